/*
 * Reply envelope parsed by Gson, with Result and Message strings and a Value list of AgentApiModel
 * entries. Value is null when the key is absent, so check it before iterating.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgentCallbackModel {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Value")
    @Expose
    private List<AgentApiModel> Value;

    public String getResult() {
        return Result;
    }

    public List<AgentApiModel> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
