/*
 * Gson reply envelope whose Value is one MdlapiLearn object, not a list. An array in the JSON at
 * Value would make Gson fail to parse.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackLearnDetails {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiLearn Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiLearn getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
