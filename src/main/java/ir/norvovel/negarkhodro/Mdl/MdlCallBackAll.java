/*
 * Generic reply envelope with Result and Message strings and an untyped Value.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackAll {
    @SerializedName("Result")
    @Expose
    private String Result;
    /**
     * Typed Object, so Gson fills Value with its default tree types: LinkedTreeMap for objects,
     * ArrayList for arrays, Double for numbers and String for text.
     */
    @SerializedName("Value")
    @Expose
    private Object Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public MdlCallBackAll(String result, String value, String message) {
    }

    public MdlCallBackAll() {

    }

    public String getResult() {
        return Result;
    }

    public Object getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
