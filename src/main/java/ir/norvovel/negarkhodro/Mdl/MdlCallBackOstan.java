/*
 * Holds a decoded JSON reply of string Result and Message keys plus a Value array of MdlapiOstan
 * items. Gson sets the private fields by reflection, since the class has no setters or
 * constructor.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlCallBackOstan {

    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<MdlapiOstan> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public List<MdlapiOstan> getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
