package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of Register/VerifyCode and AppInstall/InstallRegister; Value is the member that the
 * code verified (its mbrID is the app's ID_USER).
 */
public class MdlCallBackRegistery {
    /**
     * Field names follow the JSON keys through SerializedName; callers compare Result with "ok".
     */
    @SerializedName("Result")
    @Expose
    private String Result;
    /**
     * AcLogin reads Value only when Result is "ok".
     */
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
