/*
 * Gson reply envelope whose Value is a boxed Integer. When the JSON omits Value it stays null, and
 * unboxing it to int throws NullPointerException.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackAll1 {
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
