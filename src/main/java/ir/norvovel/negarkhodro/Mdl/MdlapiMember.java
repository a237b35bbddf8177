/*
 * Holds one member profile read from JSON by Gson: identity, mobile, name, location, image,
 * mbrNID, a Boolean status and a MemberJobTitles list. Gson writes each private field by
 * reflection from its @SerializedName key, so there are only getters, and a missing key leaves the
 * field null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiMember {
    @SerializedName("mbrID")
    @Expose
    private String mbrID;
    @SerializedName("mbrMobile")
    @Expose
    private String mbrMobile;
    @SerializedName("mbrName")
    @Expose
    private String mbrName;
    @SerializedName("mbrFamily")
    @Expose
    private String mbrFamily;
    /**
     * The JSON key is mbrProvince while the field and its getter use the name mbrProvine, so code
     * must call getMbrProvine().
     */
    @SerializedName("mbrProvince")
    @Expose
    private String mbrProvine;
    @SerializedName("mbrCity")
    @Expose
    private String mbrCity;
    @SerializedName("mbrAddress")
    @Expose
    private String mbrAddress;
    @SerializedName("mbrImage")
    @Expose
    private String mbrImage;
    @SerializedName("mbrStatus")
    @Expose
    private Boolean mbrStatus;

    /**
     * Null when the key is absent and an empty list for an empty JSON array.
     */
    @SerializedName("MemberJobTitles")
    @Expose
    private List<String> MemberJobTitles;

    public List<String> getMemberJobTitles() {
        return MemberJobTitles;
    }

    public String getMbrID() {
        return mbrID;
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

    public String getMbrProvine() {
        return mbrProvine;
    }

    public String getMbrCity() {
        return mbrCity;
    }

    public String getMbrAddress() {
        return mbrAddress;
    }

    public String getMbrImage() {
        return mbrImage;
    }

    public Boolean getMbrStatus() {
        return mbrStatus;
    }

    public String getMbrNID() {
        return mbrNID;
    }

    @SerializedName("mbrNID")
    @Expose
    private String mbrNID;
}
