/*
 * Decodes a reply whose Value key is an array of MdlapiNotification beside string Result and
 * Message keys. Its fields and JSON keys are the same as MdlCallBackNotification's, so the two
 * differ only by type.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCallBackNotificationAll {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiNotification> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiNotification> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
