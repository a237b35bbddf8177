/*
 * Holds a decoded JSON reply with string Result and Message keys and a Value array of MdlapiStor.
 * An empty JSON array gives an empty list, while an absent Value gives null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCallBackStor {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiStor> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiStor> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
