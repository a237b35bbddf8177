/*
 * Maps a response envelope of Result, Message and a list of baseTamirgah entries, each with ids,
 * title, image, notes, coordinates, phone numbers, province, city, address, work hours, a date and
 * a list of job title ids. MdlapiSearchTamirgah.babkTamirgah shares the first fourteen keys but
 * lacks JobTitleList, so the two types are not interchangeable.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiTamirgah {
	
	@SerializedName("Result")
	@Expose
	private String Result;
	/**
	 * Gson builds one baseTamirgah per array element, in order; a missing Value key leaves the
	 * list null.
	 */
	@SerializedName("Value")
	@Expose
	private List<baseTamirgah> Value;
	@SerializedName("Message")
	@Expose
	private String Message;

	
	public class baseTamirgah {

		@SerializedName("ID")
		@Expose
		private String ID;
		@SerializedName("MemberID")
		@Expose
		private String MemberID;
		@SerializedName("Title")
		@Expose
		private String Title;
		@SerializedName("Image")
		@Expose
		private String Image;
		@SerializedName("Notes")
		@Expose
		private String Notes;
		/**
		 * Latitude and Longitude are Strings, so any map placement must parse them first, and
		 * empty text makes Double.parseDouble throw NumberFormatException.
		 */
		@SerializedName("Latitude")
		@Expose
		private String Latitude;
		@SerializedName("Longitude")
		@Expose
		private String Longitude;
		@SerializedName("Phone")
		@Expose
		private String Phone;
		@SerializedName("Mobile")
		@Expose
		private String Mobile;
		@SerializedName("Province")
		@Expose
		private String Province;
		@SerializedName("City")
		@Expose
		private String City;
		@SerializedName("Address")
		@Expose
		private String Address;
		@SerializedName("WorkHours")
		@Expose
		private String WorkHours;
		@SerializedName("Date")
		@Expose
		private String Date;
		/**
		 * The shop's job title ids, as strings; null, not empty, when the key is absent.
		 */
		@SerializedName("JobTitleList")
		@Expose
		private List<String> JobTitleList;
	
		public String getID() {
			return ID;
		}
		public String getMemberID() {
			return MemberID;
		}
		public String getTitle() {
			return Title;
		}
		public String getImage() {
			return Image;
		}
		public String getNotes() {
			return Notes;
		}
		public String getLatitude() {
			return Latitude;
		}
		public String getLongitude() {
			return Longitude;
		}
		public String getPhone() {
			return Phone;
		}
		public String getMobile() {
			return Mobile;
		}
		public String getProvince() {
			return Province;
		}
		public String getCity() {
			return City;
		}
		public String getAddress() {
			return Address;
		}
		public String getWorkHours() {
			return WorkHours;
		}
		public String getDate() {
			return Date;
		}
		/**
		 * Returns the list object itself, not a copy, so changes made through it show up in this
		 * entry.
		 */
		public List<String> getJobTitleList() {
			return JobTitleList;
		}
		
		
		
	}
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public List<baseTamirgah> getValue() {
		return Value;
	}
}
