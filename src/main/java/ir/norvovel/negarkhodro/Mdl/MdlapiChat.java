/*
 * Holds one entry with ID, ReportID, UserType, UserID, Body, two date strings, a read flag, a file
 * and a file type, each mapped from its JSON key. It is built either by decoding through the
 * no-argument constructor or locally through the nine-argument one. Afterwards the getters read it
 * and setFileType is the only way to change a field.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiChat {

    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("ReportID")
    @Expose
    private String ReportID;
    @SerializedName("UserType")
    @Expose
    private String UserType;
    @SerializedName("UserID")
    @Expose
    private String UserID;
    @SerializedName("Body")
    @Expose
    private String Body;

    @SerializedName("DateFa")
     @Expose
    private String DateFa;
    @SerializedName("DateEn")
    @Expose
    private String DateEn;

    @SerializedName("IsRead")
    @Expose
    private Boolean IsRead;

    @SerializedName("File")
    @Expose
    private String File;

    @SerializedName("FileType")
    @Expose
    private String FileType;


    /**
     * Gson can use this no-argument constructor, which leaves every field null until decoding sets
     * it.
     */
    public MdlapiChat() {
    }

    /**
     * The parameter order ends DateEn, File, IsRead. FileType is not a parameter, so it stays null
     * until setFileType is called.
     */
    public MdlapiChat(String ID, String ReportID, String UserType, String UserID, String Body, String DateFa,String DateEn, String File, Boolean IsRead) {
        this.ID = ID;
        this.ReportID = ReportID;
        this.UserType = UserType;
        this.UserID = UserID;
        this.Body = Body;
        this.DateFa = DateFa;
        this.DateEn = DateEn;
        this.IsRead = IsRead;
        this.File = File;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getFile() {
        return File;
    }

    public String getID() {
        return ID;
    }

    public String getReportID() {
        return ReportID;
    }

    public String getUserType() {
        return UserType;
    }

    public String getUserID() {
        return UserID;
    }

    public String getBody() {
        return Body;
    }

    public String getDateFa() {
        return DateFa;
    }

    public String getDateEn() {
        return DateEn;
    }

    /**
     * Returns a Boolean that is null if IsRead was never set, so unboxing it directly can throw
     * NullPointerException.
     */
    public Boolean getRead() {
        return IsRead;
    }
}
