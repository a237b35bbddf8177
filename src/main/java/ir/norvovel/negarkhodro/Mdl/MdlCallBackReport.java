/*
 * Holds a decoded JSON reply whose Value key is an array of MdlapiReport, next to string Result
 * and Message keys. Gson writes the private fields, which have no setters.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCallBackReport {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiReport> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiReport> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
