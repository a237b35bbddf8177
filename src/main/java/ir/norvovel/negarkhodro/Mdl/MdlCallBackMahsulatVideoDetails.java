/*
 * Gson reply envelope whose Value is one MdlapiMahsulatVideo object, not a list. Gson fails to
 * parse the reply if the server sends an array under Value.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackMahsulatVideoDetails {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiMahsulatVideo Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiMahsulatVideo getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
