/*
 * Maps one record from JSON, where ID, UserID, ProductID and Count decode as nullable Integer and
 * the other keys as strings. The getters return the stored values unchanged.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiAllBuy {

    @SerializedName("ID")
    @Expose
    private Integer ID;
    @SerializedName("UserID")
    @Expose
    private Integer UserID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Money")
    @Expose
    private String Money;
    /**
     * The JSON key Type is stored in Type_, and Image likewise in Image_. The SerializedName
     * value, not the field name, fixes the wire key.
     */
    @SerializedName("Type")
    @Expose
    private String Type_;
    @SerializedName("Image")
    @Expose
    private String Image_;
    @SerializedName("ProductID")
    @Expose
    private Integer ProductID;
    /**
     * Integer fields hold null when a key is missing, and unboxing that null into an int throws
     * NullPointerException.
     */
    @SerializedName("Count")
    @Expose
    private Integer Count;
    @SerializedName("Date")
    @Expose
    private String Date;

    public Integer getID() {
        return ID;
    }

    public Integer getUserID() {
        return UserID;
    }

    public Integer getProductID() {
        return ProductID;
    }

    public String getTitle() {
        return Title;
    }

    public String getImage_() {
        return Image_;
    }

    public String getType_() {
        return Type_;
    }

    public String getMoney() {
        return Money;
    }

    public Integer getCount() {
        return Count;
    }

    public String getDate() {
        return Date;
    }
}
