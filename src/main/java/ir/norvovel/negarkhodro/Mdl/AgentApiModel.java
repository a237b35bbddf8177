/*
 * Holds one JSON record parsed by Gson, which fills each private field from the key named in its
 * @SerializedName annotation. Only getters exist, so an instance is read-only after parsing. A key
 * that is missing from the JSON leaves its field null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgentApiModel {
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("Phone")
    @Expose
    private String Phone;
    /**
     * The annotation value must match the server key Provine exactly; the Java field can be
     * renamed freely.
     */
    @SerializedName("Provine")
    @Expose
    private String Provine;
    @SerializedName("City")
    @Expose
    private String City;
    @SerializedName("Address")
    @Expose
    private String Address;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * These are boxed Booleans, so absent keys yield null and unboxing to boolean throws
     * NullPointerException.
     */
    @SerializedName("IsSale")
    @Expose
    private Boolean IsSale;
    @SerializedName("IsService")
    @Expose
    private Boolean IsService;
    /**
     * Coordinates stay strings; callers must parse them, for example with Double.parseDouble, and
     * handle null or malformed text.
     */
    @SerializedName("Longitude")
    @Expose
    private String Longitude;
    @SerializedName("Latitude")
    @Expose
    private String Latitude;
    @SerializedName("Status")
    @Expose
    private Boolean Status;

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getProvine() {
        return Provine;
    }

    public String getCity() {
        return City;
    }

    public String getAddress() {
        return Address;
    }

    public String getType() {
        return Type;
    }

    public Boolean getIsSale() {
        return IsSale;
    }

    public Boolean getIsService() {
        return IsService;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public Boolean getStatus() {
        return Status;
    }
}
