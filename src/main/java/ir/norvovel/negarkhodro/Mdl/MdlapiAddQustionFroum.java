/*
 * Decodes a reply with string Result and Message keys whose Value is one
 * MdlapiFroumQustionDetails.baseAnswer. Reusing that nested type means this reply shares its field
 * layout.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiAddQustionFroum {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Value")
    @Expose
    private MdlapiFroumQustionDetails.baseAnswer Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public MdlapiFroumQustionDetails.baseAnswer getValue() {
        return Value;
    }
}
