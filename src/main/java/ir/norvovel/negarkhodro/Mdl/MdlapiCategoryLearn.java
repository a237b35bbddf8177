/*
 * Maps one category entry from the JSON keys lcID, lcTitle, lcImage, lcColor and lcRank to private
 * strings. The getters return them as decoded.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiCategoryLearn {
    @SerializedName("lcID")
    @Expose
    private String lcID;
    @SerializedName("lcTitle")
    @Expose
    private String lcTitle;
    @SerializedName("lcImage")
    @Expose
    private String lcImage;
    @SerializedName("lcColor")
    @Expose
    private String lcColor;
    /**
     * lcRank is text, so sorting by it orders '10' before '2' unless it is parsed first.
     */
    @SerializedName("lcRank")
    @Expose
    private String lcRank;

    public String getLcColor() {
        return lcColor;
    }

    public String getLcID() {
        return lcID;
    }

    public String getLcTitle() {
        return lcTitle;
    }

    public String getLcImage() {
        return lcImage;
    }

    public String getLcRank() {
        return lcRank;
    }
}
