/*
 * Decodes the same Result, Value and Message reply shape as the news list reply, except that Value
 * is one MdlapiNews object rather than an array. Absent keys stay null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackNewsDetails {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiNews Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiNews getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
