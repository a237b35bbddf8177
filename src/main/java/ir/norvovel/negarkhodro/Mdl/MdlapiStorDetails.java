/*
 * Holds the detailed form of a store item: the keys of MdlapiStor minus SpID and Count, with Image
 * read as a list of MdlapiImageList objects instead of one string, plus FavState, ShareText and
 * ShareImage. Every field is read-only through a getter, so the object reflects exactly what Gson
 * parsed.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiStorDetails {

	@SerializedName("ID")
	@Expose
	private Integer ID;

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

	/**
	 * Mapped to a list here while MdlapiStor maps the same Image key to a String, so the two
	 * classes expect different JSON shapes for that key.
	 */
	@SerializedName("Image")
	@Expose
	private List<MdlapiImageList> image;

	@SerializedName("FileUType")
	@Expose
	private String FileUType;

	@SerializedName("File")
	@Expose
	private String file;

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

	/**
	 * Boolean, so three states reach callers: true, false, or null when the key is missing.
	 */
	@SerializedName("FavState")
	@Expose
	private Boolean FavState;

	@SerializedName("ShareText")
	@Expose
	private String ShareText;

	@SerializedName("ShareImage")
	@Expose
	private String ShareImage;

	public String getShareImage() {
		return ShareImage;
	}

	public String getShareText() {
		return ShareText;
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

	public List<MdlapiImageList> getImage_() {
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

	public Boolean getFavState() {
		return FavState;
	}

}
