/*
 * Holds one record read from JSON with an id, code, name, file and two date strings, all Strings
 * and read-only through getters.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiVersion {
	
	@SerializedName("appID")
	@Expose
	private String appID;
	/**
	 * Held as text; String.compareTo puts "10" before "9", so ordering codes numerically needs
	 * parsing first.
	 */
	@SerializedName("appCode")
	@Expose
	private String appCode;
	@SerializedName("appName")
	@Expose
	private String appName;
	@SerializedName("appFile")
	@Expose
	private String appFile;
	@SerializedName("appDateFa")
	@Expose
	private String appDateFa;
	@SerializedName("appDateEn")
	@Expose
	private String appDateEn;

	public String getAppID() {
		return appID;
	}

	public String getAppCode() {
		return appCode;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppFile() {
		return appFile;
	}

	public String getAppDateFa() {
		return appDateFa;
	}

	public String getAppDateEn() {
		return appDateEn;
	}
	
}
