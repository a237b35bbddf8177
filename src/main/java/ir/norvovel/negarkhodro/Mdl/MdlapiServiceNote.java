/*
 * Maps a response whose Value is a list of baseServiceNote records, each holding an id, a member
 * id, a title, current and next KM readings and a date, all as Strings. MdlapiServiceNoteAdd
 * reuses the same record type for a single note.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiServiceNote {
	
	@SerializedName("Result")
	@Expose
	private String Result;
	@SerializedName("Value")
	@Expose
	private List<MdlapiServiceNote.baseServiceNote> Value;
	@SerializedName("Message")
	@Expose
	private String Message;


	public class baseServiceNote{
		@SerializedName("ID")
		@Expose
		private String ID;
		@SerializedName("MemberID")
		@Expose
		private String MemberID;
		@SerializedName("Title")
		@Expose
		private String Title;
		/**
		 * Kept as a String, so any arithmetic with NextKM needs both parsed first; "15000" and
		 * "20000" parse to values that differ by 5000.
		 */
		@SerializedName("CurrentKM")
		@Expose
		private String CurrentKM;
		@SerializedName("NextKM")
		@Expose
		private String NextKM;
		@SerializedName("Date")
		@Expose
		private String Date;
		public String getID() {
			return ID;
		}
		public String getMemberID() {
			return MemberID;
		}
		public String getTitle() {
			return Title;
		}
		public String getCurrentKM() {
			return CurrentKM;
		}
		public String getNextKM() {
			return NextKM;
		}
		public String getDate() {
			return Date;
		}
		
		
	}
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public List<MdlapiServiceNote.baseServiceNote> getValue() {
		return Value;
	}
	
	
}
