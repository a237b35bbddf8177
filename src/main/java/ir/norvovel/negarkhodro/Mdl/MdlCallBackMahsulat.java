/*
 * Gson reply envelope with Result, Message and a list of MdlapiMahsulat entries. A missing Value
 * key leaves the list null, so check for null before iterating over it.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCallBackMahsulat {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiMahsulat> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiMahsulat> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
