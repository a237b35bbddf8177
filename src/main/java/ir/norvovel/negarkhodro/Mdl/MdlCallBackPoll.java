/*
 * Holds a decoded JSON reply with string Result and Message keys and a Value key holding one
 * MdlapiPoll object. A missing key leaves its getter returning null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackPoll {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiPoll Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiPoll getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
