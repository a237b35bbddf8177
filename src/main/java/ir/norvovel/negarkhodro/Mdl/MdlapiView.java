/*
 * Gson fills six string fields from keys of the same names, and the class exposes them only
 * through getters, with no setters.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiView {
    /**
     * A key missing from the JSON leaves its field null.
     */
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("viewID")
    @Expose
    private String viewID;
    @SerializedName("viewTitle")
    @Expose
    private String viewTitle;
    @SerializedName("viewBody")
    @Expose
    private String viewBody;
    /**
     * Both date keys are kept as raw strings, and nothing here parses or converts between them.
     */
    @SerializedName("viewDateEn")
    @Expose
    private String viewDateEn;
    @SerializedName("viewDateFa")
    @Expose
    private String viewDateFa;

    public String getID() {
        return ID;
    }

    public String getViewID() {
        return viewID;
    }

    public String getViewTitle() {
        return viewTitle;
    }

    public String getViewBody() {
        return viewBody;
    }

    public String getViewDateEn() {
        return viewDateEn;
    }

    public String getViewDateFa() {
        return viewDateFa;
    }
}
