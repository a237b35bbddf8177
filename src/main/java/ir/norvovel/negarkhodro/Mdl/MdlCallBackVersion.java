/*
 * Holds a decoded JSON reply whose Value key is a single MdlapiVersion object beside string Result
 * and Message keys. Gson fills the fields, and the getters only read them.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackVersion {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiVersion Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiVersion getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
