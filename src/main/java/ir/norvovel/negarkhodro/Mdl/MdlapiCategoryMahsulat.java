/*
 * Maps one category entry from the JSON keys ID, Title, Image, Color and Rank to private strings.
 * It uses the same field layout as the dc and lc category types, but with unprefixed keys.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiCategoryMahsulat {
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Image")
    @Expose
    private String Image;
    @SerializedName("Color")
    @Expose
    private String Color;
    /**
     * Rank is a string, so text ordering puts '10' before '2'.
     */
    @SerializedName("Rank")
    @Expose
    private String Rank;

    public String getColor() {
        return Color;
    }

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getImage() {
        return Image;
    }

    public String getRank() {
        return Rank;
    }
}
