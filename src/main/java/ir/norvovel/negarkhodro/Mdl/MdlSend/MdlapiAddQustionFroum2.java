/*
 * Gson fills these private fields from the Result, Message and Value keys, and callers read them
 * only through getters.
 */
package ir.norvovel.negarkhodro.Mdl.MdlSend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.norvovel.negarkhodro.Mdl.MdlapiFroumQustionDetails;

public class MdlapiAddQustionFroum2 {

    /**
     * A key absent from the JSON leaves its field null, so any getter can return null.
     */
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Value")
    @Expose
    private MdlapiFroumQustionDetails.baseAnswerAnswer Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public MdlapiFroumQustionDetails.baseAnswerAnswer getValue() {
        return Value;
    }
}
