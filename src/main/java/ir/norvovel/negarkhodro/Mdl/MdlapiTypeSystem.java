/*
 * Maps a response whose Value is a list of baseTypeSystem entries, each an ID, a CarID and a
 * Title, all Strings. Matching CarID against an Integer needs conversion, since String.equals
 * never matches an Integer.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiTypeSystem {

	
	@SerializedName("Result")
	@Expose
	private String Result;
	@SerializedName("Value")
	@Expose
	private List<baseTypeSystem> Value;
	@SerializedName("Message")
	@Expose
	private String Message;


	public class baseTypeSystem {
		@SerializedName("ID")
		@Expose
		private String ID;
		@SerializedName("CarID")
		@Expose
		private String CarID;
		@SerializedName("Title")
		@Expose
		private String Title;
		
		public String getCarID() {
			return CarID;
		}
		public String getID() {
			return ID;
		}
		public String getTitle() {
			return Title;
		}
		
		
		
	}
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public List<baseTypeSystem> getValue() {
		return Value;
	}
	
	
}
