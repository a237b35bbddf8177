/*
 * Holds one entry from a JSON service as parsed by Gson, linked by ProductID and carrying title,
 * body, UType, Film, Image, visit count, two date strings, a Boolean Status and share text. Each
 * private field is filled by reflection from the key in its @SerializedName, so the class has only
 * getters and any absent key leaves its field null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiMahsulatVideo {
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
    /**
     * UType is kept as a raw string; nothing in this class interprets it or relates it to Film.
     */
    @SerializedName("UType")
    @Expose
    private String UType;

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

    @SerializedName("Film")
    @Expose
    private String Film;
    @SerializedName("Image")
    @Expose
    private String Image;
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
     * Boxed Boolean that is null when the key is missing; unboxing it directly throws
     * NullPointerException.
     */
    @SerializedName("Status")
    @Expose
    private Boolean Status;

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

    public String getUType() {
        return UType;
    }

    public String getFilm() {
        return Film;
    }

    public String getImage() {
        return Image;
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
