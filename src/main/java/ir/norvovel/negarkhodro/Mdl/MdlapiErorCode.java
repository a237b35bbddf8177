/*
 * Carries a Gson-parsed list of error codes, each tied to a PropertyID and titled in two languages
 * under TitleEn and TitleFa. The list sits inside the same Result, Message and Value envelope used
 * by the other list responses in this package.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiErorCode {

    @Expose
    @SerializedName("Result")
    private String Result;
    @Expose
    @SerializedName("Message")
    private String Message;
    @Expose
    @SerializedName("Value")
    private List<baseErrorCode> Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public List<baseErrorCode> getValue() {
        return Value;
    }

    public class baseErrorCode {
        @Expose
        @SerializedName("ID")
        private String ID;
        @Expose
        @SerializedName("PropertyID")
        private String PropertyID;
        @Expose
        @SerializedName("ErrorCode")
        private String ErrorCode;
        @Expose
        @SerializedName("TitleEn")
        private String TitleEn;
        @Expose
        @SerializedName("TitleFa")
        private String TitleFa;

        public String getID() {
            return ID;
        }
        public String getPropertyID() {
            return PropertyID;
        }
        public String getErrorCode() {
            return ErrorCode;
        }
        public String getTitleEn() {
            return TitleEn;
        }
        public String getTitleFa() {
            return TitleFa;
        }
    }
}
