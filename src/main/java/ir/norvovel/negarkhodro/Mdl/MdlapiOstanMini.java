/*
 * Holds an Integer cntID, a cntName string and a cntProvinceID string, filled by Gson from the
 * same-named JSON keys.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiOstanMini {
    @SerializedName("cntID")
    @Expose
    private Integer cntID;
    @SerializedName("cntName")
    @Expose
    private String cntName;
    /**
     * cntProvinceID is a String though cntID is an Integer, so comparing the two kinds of ID needs
     * a conversion.
     */
    @SerializedName("cntProvinceID")
    @Expose
    private String cntProvinceID;

    public Integer getCntID() {
        return cntID;
    }

    public String getCntProvinceID() {
        return cntProvinceID;
    }

    public String getCntName() {
        return cntName;
    }
}
