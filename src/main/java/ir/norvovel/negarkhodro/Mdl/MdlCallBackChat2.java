/*
 * Gson reply envelope whose Value is a single MdlapiChat object rather than a list. A JSON array
 * under Value would make Gson fail to parse.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackChat2 {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiChat Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiChat getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
