/*
 * Gson reply envelope with Result, Message and a list of MdlapiChat entries. If the JSON has no
 * Value key, getValue returns null rather than an empty list.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCallBackChat {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiChat> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiChat> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
