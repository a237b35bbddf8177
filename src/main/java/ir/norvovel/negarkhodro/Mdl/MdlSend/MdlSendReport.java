/*
 * Bundles ten report strings set only by the constructor; the fields are package-private, have no
 * getters, and accept null unchecked.
 */
package ir.norvovel.negarkhodro.Mdl.MdlSend;

public class MdlSendReport {
    String rptUserID, rptType, rptSection, rptCarName, rptECU, rptReport, rptErrorCode, rptEPROM, rptSectionStart, rptModel;

    /**
     * Arguments map one-to-one to the fields of the same name, so swapping two string arguments
     * still compiles without complaint.
     */
    public MdlSendReport(String rptUserID, String rptType, String rptSection, String rptCarName, String rptECU, String rptReport, String rptErrorCode, String rptEPROM, String rptSectionStart, String rptModel) {
        this.rptUserID = rptUserID;
        this.rptType = rptType;
        this.rptSection = rptSection;
        this.rptCarName = rptCarName;
        this.rptECU = rptECU;
        this.rptReport = rptReport;
        this.rptErrorCode = rptErrorCode;
        this.rptEPROM = rptEPROM;
        this.rptSectionStart = rptSectionStart;
        this.rptModel = rptModel;
    }
}
