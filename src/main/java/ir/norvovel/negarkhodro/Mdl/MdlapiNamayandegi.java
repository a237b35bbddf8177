/*
 * Models one agent record from the list carried in MdlCBNamayandegi's Value, with each field bound
 * by @SerializedName to the JSON key of the same name. Gson sets the fields directly, so the
 * getters only expose them and no value is checked.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiNamayandegi {

    @SerializedName("agtID")
    @Expose
    private String agtID;
    @SerializedName("agtTitle")
    @Expose
    private String agtTitle;
    @SerializedName("agtName")
    @Expose
    private String agtName;
    @SerializedName("agtPhone")
    @Expose
    private String agtPhone;
    /**
     * The JSON key is spelled agtProvine, exactly as the field is, so renaming the key breaks
     * binding for this field.
     */
    @SerializedName("agtProvine")
    @Expose
    private String agtProvine;
    @SerializedName("agtCity")
    @Expose
    private String agtCity;
    @SerializedName("agtAddress")
    @Expose
    private String agtAddress;
    @SerializedName("agtType")
    @Expose
    private String agtType;
    /**
     * Boxed Boolean, so a missing or null key leaves it null rather than false, and unboxing it in
     * a condition would then throw.
     */
    @SerializedName("agtIsSale")
    @Expose
    private Boolean agtIsSale;
    @SerializedName("agtIsService")
    @Expose
    private Boolean agtIsService;
    /**
     * Coordinates arrive as strings and must be parsed before any numeric use.
     */
    @SerializedName("agtLongitude")
    @Expose
    private String agtLongitude;
    @SerializedName("agtLatitude")
    @Expose
    private String agtLatitude;
    @SerializedName("agtStatus")
    @Expose
    private Boolean agtStatus;

    public String getAgtID() {
        return agtID;
    }

    public String getAgtTitle() {
        return agtTitle;
    }

    public String getAgtName() {
        return agtName;
    }

    public String getAgtPhone() {
        return agtPhone;
    }

    public String getAgtProvine() {
        return agtProvine;
    }

    public String getAgtCity() {
        return agtCity;
    }

    public String getAgtAddress() {
        return agtAddress;
    }

    public String getAgtType() {
        return agtType;
    }

    public Boolean getAgtIsSale() {
        return agtIsSale;
    }

    public Boolean getAgtIsService() {
        return agtIsService;
    }

    public String getAgtLongitude() {
        return agtLongitude;
    }

    public String getAgtLatitude() {
        return agtLatitude;
    }

    public Boolean getAgtStatus() {
        return agtStatus;
    }
}
