/*
 * Maps one category entry from the JSON keys dcID, dcTitle, dcImage, dcColor and dcRank to private
 * strings. The getters return them as decoded.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiCategoryDownload {
    @SerializedName("dcID")
    @Expose
    private String dcID;
    @SerializedName("dcTitle")
    @Expose
    private String dcTitle;
    @SerializedName("dcImage")
    @Expose
    private String dcImage;
    @SerializedName("dcColor")
    @Expose
    private String dcColor;
    /**
     * dcRank is text, so sorting by it orders '10' before '2' unless it is parsed first.
     */
    @SerializedName("dcRank")
    @Expose
    private String dcRank;

    public String getDcColor() {
        return dcColor;
    }

    public String getDcID() {
        return dcID;
    }

    public String getDcTitle() {
        return dcTitle;
    }

    public String getDcImage() {
        return dcImage;
    }

    public String getDcRank() {
        return dcRank;
    }
}
