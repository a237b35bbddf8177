/*
 * Holds one item read from JSON or built in code: an id, a title, notes, an Integer price and a
 * selectPay flag. getSelectPay and isSelectPay both return that same field, and with no setter the
 * flag changes only by building a new object.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiTranslate {

	public MdlapiTranslate(){}
	
	@SerializedName("ptrID")
	@Expose
	private Integer ptrID;
	@SerializedName("ptrTitle")
	@Expose
	private String ptrTitle;
	@SerializedName("ptrNotes")
	@Expose
	private String ptrNotes;
	/**
	 * Integer, so it may be null; summing prices with int arithmetic unboxes it and throws
	 * NullPointerException on null.
	 */
	@SerializedName("ptrPrice")
	@Expose
	private Integer ptrPrice;
	
	@SerializedName("selectPay")
	@Expose
	private Boolean selectPay;

	public MdlapiTranslate(Integer ptrID, String ptrTitle, String ptrNotes,
			Integer ptrPrice, Boolean selectPay) {
		super();
		this.ptrID = ptrID;
		this.ptrTitle = ptrTitle;
		this.ptrNotes = ptrNotes;
		this.ptrPrice = ptrPrice;
		this.selectPay = selectPay;
	}

	public Boolean getSelectPay() {
		return selectPay;
	}

	public Boolean isSelectPay() {
		return selectPay;
	}

	public Integer getPtrID() {
		return ptrID;
	}

	public String getPtrTitle() {
		return ptrTitle;
	}

	public String getPtrNotes() {
		return ptrNotes;
	}

	public Integer getPtrPrice() {
		return ptrPrice;
	}
	
	
	
}
