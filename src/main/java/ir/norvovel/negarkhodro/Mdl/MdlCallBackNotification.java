/*
 * Holds a decoded JSON reply with string Result and Message keys and a Value array of
 * MdlapiNotification. The class matches MdlCallBackNotificationAll field for field, so either can
 * decode the same JSON.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCallBackNotification {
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
