/*
 * Wraps a lookup response as Result, Message and a single Pelak value that pairs one Province with
 * a list of city names. basePelak maps the same Cities key to one String instead of a list.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiSearchPelak {

	@SerializedName("Result")
	@Expose
	private String Result;
	/**
	 * A single object, not a list; it stays null when the response omits Value.
	 */
	@SerializedName("Value")
	@Expose
	private Pelak Value;
	@SerializedName("Message")
	@Expose
	private String Message;

	
	public class Pelak{
		@SerializedName("Province")
		@Expose
		private String Province;
		@SerializedName("Cities")
		@Expose
		private List<String> Cities;
		public String getProvince() {
			return Province;
		}
		public List<String> getCities() {
			return Cities;
		}
		
	}
	
	public class basePelak{
		@SerializedName("Cities")
		@Expose
		private String Cities;

		public String getCities() {
			return Cities;
		}
		
		
	}
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public Pelak getValue() {
		return Value;
	}

	
}
