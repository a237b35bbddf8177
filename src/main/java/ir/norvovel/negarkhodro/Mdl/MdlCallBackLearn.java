/*
 * Gson reply envelope with Result, Message and a list of MdlapiLearn entries. Value is null rather
 * than empty when the key is missing from the JSON.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCallBackLearn {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiLearn> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiLearn> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
