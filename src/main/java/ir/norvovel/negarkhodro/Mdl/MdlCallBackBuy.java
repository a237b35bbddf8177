/*
 * Gson reply envelope whose Value is a boxed Integer. Value is null when the key is absent, so
 * compare it carefully before unboxing to int.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackBuy {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private Integer Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public Integer getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
