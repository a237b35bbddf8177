/*
 * Carries one report record read from JSON, with fifteen String fields each bound to a key by
 * @SerializedName. There is no declared constructor and no setter, so values arrive only through
 * Gson's reflective field writes, and an instance made with new stays all null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiReport {

	/**
	 * Every field, ids and dates included, is a String, so numeric or date handling must parse the
	 * text first; keys missing from the JSON leave their fields null.
	 */
	@SerializedName("rptID")
	@Expose
	private String rptID;
	@SerializedName("rptUsername")
	@Expose
	private String rptUsername;
	@SerializedName("rptType")
	@Expose
	private String rptType;
	@SerializedName("rptPdtID")
	@Expose
	private String rptPdtID;
	@SerializedName("rptSection")
	@Expose
	private String rptSection;
	@SerializedName("rptCarName")
	@Expose
	private String rptCarName;
	@SerializedName("rptECU")
	@Expose
	private String rptECU;
	@SerializedName("rptEPROM")
	@Expose
	private String rptEPROM;
	@SerializedName("rptSectionStart")
	@Expose
	private String rptSectionStart;
	@SerializedName("rptModel")
	@Expose
	private String rptModel;
	@SerializedName("rptReport")
	@Expose
	private String rptReport;
	@SerializedName("rptErrorCode")
	@Expose
	private String rptErrorCode;
	/**
	 * Holds whatever text arrives under File; nothing here checks or resolves it.
	 */
	@SerializedName("rptFile")
	@Expose
	private String rptFile;
	@SerializedName("rptDateFa")
	@Expose
	private String rptDateFa;
	@SerializedName("rptDateEn")
	@Expose
	private String rptDateEn;

	public String getRptID() {
		return rptID;
	}

	public String getRptUsername() {
		return rptUsername;
	}

	public String getRptType() {
		return rptType;
	}

	public String getRptPdtID() {
		return rptPdtID;
	}

	public String getRptSection() {
		return rptSection;
	}

	public String getRptCarName() {
		return rptCarName;
	}

	public String getRptECU() {
		return rptECU;
	}

	public String getRptEPROM() {
		return rptEPROM;
	}

	public String getRptSectionStart() {
		return rptSectionStart;
	}

	public String getRptModel() {
		return rptModel;
	}

	public String getRptReport() {
		return rptReport;
	}

	public String getRptErrorCode() {
		return rptErrorCode;
	}

	public String getRptFile() {
		return rptFile;
	}

	public String getRptDateFa() {
		return rptDateFa;
	}

	public String getRptDateEn() {
		return rptDateEn;
	}
	
	
}
