/*
 * Decodes a reply like MdlCallBackPoll's, except that Value is an array of MdlapiPoll. Result
 * stays a string, so any success check compares text rather than a boolean.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCallBackPollList {

    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiPoll> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiPoll> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
