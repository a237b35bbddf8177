/*
 * Holds one entry from a JSON service as parsed by Gson, linked to another record through
 * ProductID and carrying title, body, image, attachment, visit count, two date strings, a Boolean
 * Status and share text. Gson fills the private fields by reflection from the @SerializedName
 * keys, so there are only getters, and missing keys leave fields null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiMahsulatCatalog {
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("ProductID")
    @Expose
    private String ProductID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Body")
    @Expose
    private String Body;
    @SerializedName("Image")
    @Expose
    private String Image;
    @SerializedName("Attach")
    @Expose
    private String Attach;
    @SerializedName("Visit")
    @Expose
    private String Visit;
    @SerializedName("DateFa")
    @Expose
    private String DateFa;
    @SerializedName("DateEn")
    @Expose
    private String DateEn;
    /**
     * Boxed Boolean: null when the key is absent, and unboxing that null into a boolean throws
     * NullPointerException, so compare with Boolean.TRUE.equals(...).
     */
    @SerializedName("Status")
    @Expose
    private Boolean Status;

    public String getShareImage() {
        return ShareImage;
    }

    public String getShareText() {
        return ShareText;
    }

    @SerializedName("ShareImage")
    @Expose
    private String ShareImage;
    @SerializedName("ShareText")
    @Expose
    private String ShareText;


    public String getID() {
        return ID;
    }

    public String getProductID() {
        return ProductID;
    }

    public String getTitle() {
        return Title;
    }

    public String getBody() {
        return Body;
    }

    public String getImage() {
        return Image;
    }

    public String getAttach() {
        return Attach;
    }

    public String getVisit() {
        return Visit;
    }

    public String getDateFa() {
        return DateFa;
    }

    public String getDateEn() {
        return DateEn;
    }

    public Boolean getStatus() {
        return Status;
    }
}
