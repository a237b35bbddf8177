/*
 * Maps a response envelope whose Value is a list of babkTamirgah entries, each read by Gson from
 * one JSON object. Every entry repeats the fourteen keys of MdlapiTamirgah.baseTamirgah, from ID
 * through Date, and adds a Status flag, member fields prefixed mbr, a Score, an IsNgConfirm flag
 * and a GetServicesList string, but has no JobTitleList.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiSearchTamirgah {

	@SerializedName("Result")
	@Expose
	private String Result;
	/**
	 * Null, not an empty list, when the JSON has no Value key, so a loop over getValue() needs a
	 * null check first.
	 */
	@SerializedName("Value")
	@Expose
	private List<babkTamirgah> Value;
	@SerializedName("Message")
	@Expose
	private String Message;

	
	public class babkTamirgah {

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
		 * Coordinates arrive as Strings, so map code has to parse them: Double.parseDouble("35.7")
		 * gives 35.7, and non-numeric text throws NumberFormatException.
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
		@SerializedName("Status")
		@Expose
		private Boolean Status;
		@SerializedName("mbrNID")
		@Expose
		private String mbrNID;
		/**
		 * Score is kept as text, so sorting entries by it compares characters, not numbers, and
		 * "10" sorts before "9".
		 */
		@SerializedName("Score")
		@Expose
		private String Score;
		@SerializedName("mbrMobile")
		@Expose
		private String mbrMobile;
		@SerializedName("mbrName")
		@Expose
		private String mbrName;
		@SerializedName("mbrFamily")
		@Expose
		private String mbrFamily;
		@SerializedName("mbrImage")
		@Expose
		private String mbrImage;
		
		@SerializedName("IsNgConfirm")
		@Expose
		private Boolean IsNgConfirm;

		@SerializedName("GetServicesList")
		@Expose
		private String GetServicesList;
		

		/**
		 * The getter drops the Is prefix of the key and returns the Boolean as sent, which is null
		 * when IsNgConfirm is absent.
		 */
		public Boolean getNgConfirm() {
			return IsNgConfirm;
		}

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

		public Boolean getStatus() {
			return Status;
		}

		public String getMbrNID() {
			return mbrNID;
		}

		public String getMbrMobile() {
			return mbrMobile;
		}

		public String getMbrName() {
			return mbrName;
		}

		public String getMbrFamily() {
			return mbrFamily;
		}

		public String getMbrImage() {
			return mbrImage;
		}

		public String getGetServicesList() {
			return GetServicesList;
		}

		public String getScore() {
			return Score;
		}

		
	}
	public String getResult() {
		return Result;
	}
	public String getMessage() {
		return Message;
	}
	public List<babkTamirgah> getValue() {
		return Value;
	}
	
	
	
}
