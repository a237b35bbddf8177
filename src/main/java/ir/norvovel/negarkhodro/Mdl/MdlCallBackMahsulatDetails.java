/*
 * Gson reply envelope holding one MdlapiMahsulat object as Value. An array at that key would make
 * Gson fail to parse.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackMahsulatDetails {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiMahsulat Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiMahsulat getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
