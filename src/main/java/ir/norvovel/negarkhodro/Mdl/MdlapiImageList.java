/*
 * Pairs an Integer ID with a Url string, filled by Gson from the ID and Url keys or built directly
 * through the two-argument constructor.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiImageList {
    @SerializedName("ID")
    @Expose
    private Integer ID;
    @SerializedName("Url")
    @Expose
    private String Url;

    /**
     * Stores both arguments unchanged, null included.
     */
    public MdlapiImageList(Integer ID, String url) {
        this.ID = ID;
        this.Url = url;
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public MdlapiImageList() {
    }

    public Integer getID() {
        return ID;
    }

    public String getUrl() {
        return Url;
    }

}
