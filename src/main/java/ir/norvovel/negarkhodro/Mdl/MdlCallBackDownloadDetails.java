/*
 * Gson reply envelope holding one MdlapiDownload object as Value. Gson fails to parse the reply if
 * the server sends an array under Value.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackDownloadDetails {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiDownload Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiDownload getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
