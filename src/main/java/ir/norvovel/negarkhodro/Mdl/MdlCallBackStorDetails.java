/*
 * Decodes the same Result, Value and Message reply as MdlCallBackStor, but with Value as one
 * MdlapiStorDetails object instead of an array. Missing keys leave their fields null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackStorDetails {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiStorDetails Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiStorDetails getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
