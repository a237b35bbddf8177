/*
 * Decodes the same three-key reply as MdlCallBackOstan, but types the Value array as
 * MdlapiOstanMini, so the one JSON shape is read into MdlapiOstanMini items instead. Absent keys
 * leave their field null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCallBackOstanMini {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiOstanMini> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiOstanMini> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
