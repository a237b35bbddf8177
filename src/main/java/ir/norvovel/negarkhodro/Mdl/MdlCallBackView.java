/*
 * Holds a decoded JSON reply with string Result and Message keys and one MdlapiView object under
 * Value. Any key absent from the JSON leaves its getter returning null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackView {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiView Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiView getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
