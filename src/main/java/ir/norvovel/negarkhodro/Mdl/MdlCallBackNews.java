/*
 * Holds a decoded JSON reply with string Result and Message keys and a Value key holding an array
 * of MdlapiNews. Gson fills the fields, and any absent key reads back as null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCallBackNews {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiNews> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiNews> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
