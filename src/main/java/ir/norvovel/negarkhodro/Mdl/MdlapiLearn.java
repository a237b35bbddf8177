/*
 * Carries one ln record from a JSON service as parsed by Gson: identifiers, title and body text,
 * image, attachment and film fields, price, two date strings, flags, visit count, tag, status and
 * share text, each read from the @SerializedName key on its field. Gson sets the private fields by
 * reflection, so the class exposes only getters, and a key absent from the JSON leaves its field
 * null. Every field is a String, including lnPrice, lnVisit, lnIsNew and lnIsTop, so callers parse
 * or compare the text themselves.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiLearn {
    @SerializedName("lnID")
    @Expose
    private String lnID;
    @SerializedName("lnLcID")
    @Expose
    private String lnLcID;
    @SerializedName("lnTitle")
    @Expose
    private String lnTitle;
    /**
     * lnBody is kept as the raw string from the JSON; nothing in this class decodes or trims it.
     */
    @SerializedName("lnBody")
    @Expose
    private String lnBody;
    @SerializedName("lnImage")
    @Expose
    private String lnImage;
    @SerializedName("lnAttach")
    @Expose
    private String lnAttach;
    @SerializedName("lnFilmUType")
    @Expose
    private String lnFilmUType;
    @SerializedName("lnFilm")
    @Expose
    private String lnFilm;
    @SerializedName("lnPrice")
    @Expose
    private String lnPrice;
    @SerializedName("lnDateFa")
    @Expose
    private String lnDateFa;
    @SerializedName("lnDateEn")
    @Expose
    private String lnDateEn;
    @SerializedName("lnIsNew")
    @Expose
    private String lnIsNew;
    @SerializedName("lnIsTop")
    @Expose
    private String lnIsTop;
    @SerializedName("lnVisit")
    @Expose
    private String lnVisit;
    @SerializedName("lnTag")
    @Expose
    private String lnTag;
    @SerializedName("lnStatus")
    @Expose
    private String lnStatus;

    /**
     * The share getters sit above their fields; neither Java nor Gson depends on declaration
     * order, so this has no effect on parsing.
     */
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

    public String getLnID() {
        return lnID;
    }

    public String getLnLcID() {
        return lnLcID;
    }

    public String getLnTitle() {
        return lnTitle;
    }

    public String getLnBody() {
        return lnBody;
    }

    public String getLnImage() {
        return lnImage;
    }

    public String getLnAttach() {
        return lnAttach;
    }

    public String getLnFilmUType() {
        return lnFilmUType;
    }

    public String getLnFilm() {
        return lnFilm;
    }

    public String getLnPrice() {
        return lnPrice;
    }

    public String getLnDateFa() {
        return lnDateFa;
    }

    public String getLnDateEn() {
        return lnDateEn;
    }

    public String getLnIsNew() {
        return lnIsNew;
    }

    public String getLnIsTop() {
        return lnIsTop;
    }

    public String getLnVisit() {
        return lnVisit;
    }

    public String getLnTag() {
        return lnTag;
    }

    public String getLnStatus() {
        return lnStatus;
    }
}
