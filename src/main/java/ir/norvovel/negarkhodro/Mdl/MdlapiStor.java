/*
 * Holds one store item read from JSON: ids, title, body, type, a single image string, file fields,
 * count, price, tag, visit count, status and two date strings. Count is the only field with a
 * setter, so it is the one value callers can change after Gson fills the object.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiStor {

	@SerializedName("ID")
	@Expose
	private Integer ID;

	@SerializedName("SpID")
	@Expose
	private Integer SpID;

	@SerializedName("PdtID")
	@Expose
	private Integer PdtID;

	@SerializedName("Title")
	@Expose
	private String Title;

	@SerializedName("Body")
	@Expose
	private String body;

	@SerializedName("Type")
	@Expose
	private String type;

	@SerializedName("Image")
	@Expose
	private String image;

	@SerializedName("FileUType")
	@Expose
	private String FileUType;

	@SerializedName("File")
	@Expose
	private String file;

	/**
	 * Integer, so a missing key leaves it null, and int n = getCount() then throws
	 * NullPointerException on unboxing.
	 */
	@SerializedName("Count")
	@Expose
	private Integer Count;

	@SerializedName("Price")
	@Expose
	private Integer Price;

	@SerializedName("Tag")
	@Expose
	private String Tag;

	@SerializedName("Visit")
	@Expose
	private Integer Visit;

	@SerializedName("Status")
	@Expose
	private Boolean Status;

	@SerializedName("DateFa")
	@Expose
	private String DateFa;

	@SerializedName("DateEn")
	@Expose
	private String DateEn;

	public Integer getCount() {
		return Count;
	}

	public void setCount(Integer count) {
		Count = count;
	}

	public Integer getSpID() {
		return SpID;
	}

	public Integer getID() {
		return ID;
	}

	public String getTitle() {
		return Title;
	}

	public String getBody_() {
		return body;
	}

	public String getType_() {
		return type;
	}

	public String getImage_() {
		return image;
	}

	public String getFileUType() {
		return FileUType;
	}

	public String getFile_() {
		return file;
	}

	public Integer getPrice() {
		return Price;
	}

	public Integer getPdtID() {
		return PdtID;
	}

	public String getTag() {
		return Tag;
	}

	public Integer getVisit() {
		return Visit;
	}

	public Boolean getStatus() {
		return Status;
	}

	public String getDateFa() {
		return DateFa;
	}

	public String getDateEn() {
		return DateEn;
	}

}
