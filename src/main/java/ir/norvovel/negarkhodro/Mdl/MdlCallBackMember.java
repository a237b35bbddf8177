/*
 * Holds a decoded JSON reply whose Result and Message keys are strings and whose Value key is a
 * single MdlapiMember. Gson fills the private fields, and the getters return them unchanged.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackMember {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiMember Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiMember getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
