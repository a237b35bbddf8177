/*
 * Holds one poll record as Gson maps it from JSON: an id, a title, ten option strings plQuez1 to
 * plQuez10, two date strings, a status and three per-user values. Gson fills the private fields by
 * key using the no-argument constructor, while the long constructor lets code build a record
 * directly. After either path every field is read-only through its getter except selectRad, which
 * setSelectRad may change in place.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiPoll {
	
	/**
	 * Lets Gson or a caller create an empty record; every field stays null until deserialization
	 * or setSelectRad fills it.
	 */
	public MdlapiPoll(){}

	@SerializedName("plID")
	@Expose
	private String plID;
	@SerializedName("plTitle")
	@Expose
	private String plTitle;
	@SerializedName("plQuez1")
	@Expose
	private String plQuez1;
	@SerializedName("plQuez2")
	@Expose
	private String plQuez2;
	@SerializedName("plQuez3")
	@Expose
	private String plQuez3;
	@SerializedName("plQuez4")
	@Expose
	private String plQuez4;
	@SerializedName("plQuez5")
	@Expose
	private String plQuez5;
	@SerializedName("plQuez6")
	@Expose
	private String plQuez6;
	@SerializedName("plQuez7")
	@Expose
	private String plQuez7;
	@SerializedName("plQuez8")
	@Expose
	private String plQuez8;
	@SerializedName("plQuez9")
	@Expose
	private String plQuez9;
	@SerializedName("plQuez10")
	@Expose
	private String plQuez10;
	@SerializedName("plDateFa")
	@Expose
	private String plDateFa;
	@SerializedName("plDateEn")
	@Expose
	private String plDateEn;
	@SerializedName("plStatus")
	@Expose
	private String plStatus;
	/**
	 * Integer, not int, so it is null when the JSON lacks the key, and unboxing it into an int
	 * then throws NullPointerException.
	 */
	@SerializedName("selectRad")
	@Expose
	private Integer selectRad;
	
	
	@SerializedName("PollUserResp")
	@Expose
	private Integer PollUserResp;
	
	@SerializedName("PollUserState")
	@Expose
	private Boolean PollUserState;

	/**
	 * Arguments are positional and fifteen of them are Strings, so swapping two, say plQuez3 and
	 * plQuez4, compiles without error and silently stores each value in the other's field.
	 */
	public MdlapiPoll(String plID, String plTitle, String plQuez1,
			String plQuez2, String plQuez3, String plQuez4, String plQuez5,
			String plQuez6, String plQuez7, String plQuez8, String plQuez9,
			String plQuez10, String plDateFa, String plDateEn, String plStatus,
			Integer selectRad, Integer PollUserResp,Boolean PollUserState) {
		super();
		this.plID = plID;
		this.plTitle = plTitle;
		this.plQuez1 = plQuez1;
		this.plQuez2 = plQuez2;
		this.plQuez3 = plQuez3;
		this.plQuez4 = plQuez4;
		this.plQuez5 = plQuez5;
		this.plQuez6 = plQuez6;
		this.plQuez7 = plQuez7;
		this.plQuez8 = plQuez8;
		this.plQuez9 = plQuez9;
		this.plQuez10 = plQuez10;
		this.plDateFa = plDateFa;
		this.plDateEn = plDateEn;
		this.plStatus = plStatus;
		this.selectRad = selectRad;
		this.PollUserResp=PollUserResp;
		this.PollUserState=PollUserState;
	}

	public Integer getPollUserResp() {
		return PollUserResp;
	}

	public Boolean getPollUserState() {
		return PollUserState;
	}

	public Integer getSelectRad() {
		return selectRad;
	}

	/**
	 * The only setter in the class, so selectRad is the sole value that can change after
	 * construction.
	 */
	public void setSelectRad(Integer selectRad) {
		this.selectRad = selectRad;
	}

	public String getPlID() {
		return plID;
	}

	public String getPlTitle() {
		return plTitle;
	}

	public String getPlQuez1() {
		return plQuez1;
	}

	public String getPlQuez2() {
		return plQuez2;
	}

	public String getPlQuez3() {
		return plQuez3;
	}

	public String getPlQuez4() {
		return plQuez4;
	}

	public String getPlQuez5() {
		return plQuez5;
	}

	public String getPlQuez6() {
		return plQuez6;
	}

	public String getPlQuez7() {
		return plQuez7;
	}

	public String getPlQuez8() {
		return plQuez8;
	}

	public String getPlQuez9() {
		return plQuez9;
	}

	public String getPlQuez10() {
		return plQuez10;
	}

	public String getPlDateFa() {
		return plDateFa;
	}

	public String getPlDateEn() {
		return plDateEn;
	}

	public String getPlStatus() {
		return plStatus;
	}
	
	
}
