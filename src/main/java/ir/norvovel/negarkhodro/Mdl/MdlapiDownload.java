/*
 * Maps one download record from JSON onto private String fields that Gson fills by reflection and
 * that callers only read through getters. Two share fields sit beside the dn-prefixed record
 * fields at the same level, so one object carries both the entry and what to share about it. No
 * setters exist, so a parsed instance keeps the values the server sent.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiDownload {

    @Expose
    @SerializedName("ShareText")
    private String ShareText;
    @Expose
    @SerializedName("ShareImage")
    private String ShareImage;
    @Expose
    @SerializedName("dnID")
    private String dnID;
    @Expose
    @SerializedName("dnDcID")
    private String dnDcID;
    @Expose
    @SerializedName("dnTag")
    private String dnTag;
    @Expose
    @SerializedName("dnStatus")
    private String dnStatus;
    @Expose
    @SerializedName("dnTitle")
    private String dnTitle;
    /**
     * Kept as a String like every field here, so a visit count or a flag needs parsing before
     * arithmetic or comparison.
     */
    @Expose
    @SerializedName("dnVisit")
    private String dnVisit;
    @Expose
    @SerializedName("dnBody")
    private String dnBody;
    @Expose
    @SerializedName("dnFile")
    private String dnFile;
    @Expose
    @SerializedName("dnDateFa")
    private String dnDateFa;
    @Expose
    @SerializedName("dnDateEn")
    private String dnDateEn;
    @Expose
    @SerializedName("dnIsNew")
    private String dnIsNew;
    @Expose
    @SerializedName("dnImage")
    private String dnImage;

    public String getShareImage() {
        return ShareImage;
    }
    public String getShareText() {
        return ShareText;
    }
    public String getDnImage() {
        return dnImage;
    }
    public String getDnID() {
        return dnID;
    }
    public String getDnDcID() {
        return dnDcID;
    }
    public String getDnTitle() {
        return dnTitle;
    }
    public String getDnBody() {
        return dnBody;
    }
    public String getDnFile() {
        return dnFile;
    }
    public String getDnDateFa() {
        return dnDateFa;
    }
    public String getDnDateEn() {
        return dnDateEn;
    }
    public String getDnIsNew() {
        return dnIsNew;
    }

    public String getDnVisit() {
        return dnVisit;
    }
    public String getDnTag() {
        return dnTag;
    }
    public String getDnStatus() {
        return dnStatus;
    }
}
