/*
 * Holds one record parsed from JSON by Gson: an Integer ID, text and image fields, date strings,
 * rType and rTypeID, two Boolean flags, and contact and location strings. Fields are filled by
 * reflection from their @SerializedName keys; ViewStatus is the only one with a setter, so it is
 * the only value code can change after parsing.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiNotification {
    @SerializedName("ID")
    @Expose
    private Integer ID;

    public Boolean getViewStatus() {
        return ViewStatus;
    }

    /**
     * The JSON key IsViewMember maps onto ViewStatus, so code and JSON use different names for the
     * same flag; it is null if the key is missing.
     */
    @SerializedName("IsViewMember")
    @Expose
    private Boolean ViewStatus;

    public Integer getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getBody() {
        return Body;
    }

    public String getImage_() {
        return Image_;
    }

    public String getDateEn() {
        return DateEn;
    }

    public String getDateFa() {
        return DateFa;
    }

    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Body")
    @Expose
    private String Body;
    /**
     * Image_ and Type_ take the JSON keys Image and Type; only the Java names carry the trailing
     * underscore.
     */
    @SerializedName("Image")
    @Expose
    private String Image_;
    @SerializedName("DateEn")
    @Expose
    private String DateEn;
    @SerializedName("DateFa")
    @Expose
    private String DateFa;
    @SerializedName("rType")
    @Expose
    private String rType;

    public String getrType() {
        return rType;
    }

    public String getrTypeID() {
        return rTypeID;
    }

    @SerializedName("rTypeID")
    @Expose
    private String rTypeID;

    public Boolean getStatus() {
        return Status;
    }

    @SerializedName("Status")
    @Expose
    private Boolean Status;

    public String getVisit() {
        return Visit;
    }

    public String getType_() {
        return Type_;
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

    @SerializedName("Visit")
    @Expose
    private String Visit;
    @SerializedName("Type")
    @Expose
    private String Type_;
    @SerializedName("Mobile")
    @Expose
    private String Mobile;
    @SerializedName("Province")
    @Expose
    private String Province;
    @SerializedName("City")
    @Expose
    private String City;

    /**
     * Changes only this object's flag; nothing in this class sends the change back.
     */
    public void setViewStatus(Boolean viewStatus) {
        ViewStatus = viewStatus;
    }
}
