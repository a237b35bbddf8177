/*
 * Holds one image entry linked by ProductID, with its own ID, an Image string and two date
 * strings; Gson fills it from JSON through the no-argument constructor and field reflection, or
 * code builds it with the five-argument constructor.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiMahsulatGallery {
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("ProductID")
    @Expose
    private String ProductID;
    @SerializedName("Image")
    @Expose
    private String Image;
    @SerializedName("DateFa")
    @Expose
    private String DateFa;
    @SerializedName("DateEn")
    @Expose
    private String DateEn;

    /**
     * Arguments are stored in the order ID, productID, image, dateFa, dateEn with no checks, so
     * swapping two String arguments compiles but misplaces the values.
     */
    public MdlapiMahsulatGallery(String ID, String productID, String image, String dateFa, String dateEn) {
        this.ID = ID;
        this.ProductID = productID;
        this.Image = image;
        this.DateFa = dateFa;
        this.DateEn = dateEn;
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public MdlapiMahsulatGallery() {
    }


    public String getID() {
        return ID;
    }

    public String getProductID() {
        return ProductID;
    }

    public String getImage() {
        return Image;
    }

    public String getDateFa() {
        return DateFa;
    }

    public String getDateEn() {
        return DateEn;
    }

}
