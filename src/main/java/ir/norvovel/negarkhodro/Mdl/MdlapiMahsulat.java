/*
 * Carries one record from a JSON service as parsed by Gson: identifiers, text and media fields,
 * price and inventory fields, dates, flags, counters and share text, each filled from the key
 * named in its @SerializedName. Gson writes the private fields by reflection, so only getters
 * exist, and a key missing from the JSON leaves its field null. Every field is a String, unlike
 * MdlapiMahsulatCatalog and MdlapiMahsulatVideo, where Status is a Boolean.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiMahsulat {
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("CategoryID")
    @Expose
    private String CategoryID;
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
    /**
     * Price and PriceOld are text, so a JSON number such as 1500 is read as "1500"; parse before
     * comparing, since string order puts "900" after "1500".
     */
    @SerializedName("Price")
    @Expose
    private String Price;
    @SerializedName("PriceOld")
    @Expose
    private String PriceOld;
    @SerializedName("InventoryStatus")
    @Expose
    private String InventoryStatus;
    @SerializedName("Warranty")
    @Expose
    private String Warranty;
    @SerializedName("DateFa")
    @Expose
    private String DateFa;
    @SerializedName("DateEn")
    @Expose
    private String DateEn;
    /**
     * IsNew and IsTop are strings too; callers decide which text counts as set.
     */
    @SerializedName("IsNew")
    @Expose
    private String IsNew;
    @SerializedName("IsTop")
    @Expose
    private String IsTop;
    @SerializedName("Visit")
    @Expose
    private String Visit;
    @SerializedName("Tag")
    @Expose
    private String Tag;
    /**
     * Status is a String here, so a JSON literal true arrives as the text "true" rather than a
     * Boolean.
     */
    @SerializedName("Status")
    @Expose
    private String Status;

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

    public String getCategoryID() {
        return CategoryID;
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

    public String getPrice() {
        return Price;
    }

    public String getPriceOld() {
        return PriceOld;
    }

    public String getInventoryStatus() {
        return InventoryStatus;
    }

    public String getWarranty() {
        return Warranty;
    }

    public String getDateFa() {
        return DateFa;
    }

    public String getDateEn() {
        return DateEn;
    }

    public String getIsNew() {
        return IsNew;
    }

    public String getIsTop() {
        return IsTop;
    }

    public String getVisit() {
        return Visit;
    }

    public String getTag() {
        return Tag;
    }

    public String getStatus() {
        return Status;
    }
}
