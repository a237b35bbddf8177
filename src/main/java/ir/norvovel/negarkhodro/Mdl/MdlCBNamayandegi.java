/*
 * Gson-filled response envelope that is read only through its getters: a Result string, a Value
 * list of agent records and a Message string.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCBNamayandegi {

    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiNamayandegi> Value = null;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiNamayandegi> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
