/*
 * Gson reply envelope holding Result, Message and a list of MdlapiAllBuy entries. A missing Value
 * key yields a null list rather than an empty one.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCBAllBuy {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiAllBuy> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiAllBuy> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
