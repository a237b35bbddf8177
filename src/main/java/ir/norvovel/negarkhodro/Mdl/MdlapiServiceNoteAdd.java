/*
 * Maps a response that returns one MdlapiServiceNote.baseServiceNote under Value instead of a
 * list, alongside Result and Message strings; Value stays null when the key is absent.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiServiceNoteAdd {
	
	public MdlapiServiceNoteAdd(){}
	
	@SerializedName("Result")
	@Expose
	private String Result;
	@SerializedName("Value")
	@Expose
	private MdlapiServiceNote.baseServiceNote Value;
	@SerializedName("Message")
	@Expose
	private String Message;

	public String getResult() {
		return Result;
	}

	public String getMessage() {
		return Message;
	}

	public MdlapiServiceNote.baseServiceNote getValue() {
		return Value;
	}
	
}
