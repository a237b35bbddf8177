/*
 * Holds a Gson-parsed response made of a Result string, a Message string and a Value list, where
 * each row pairs an ID and a Title with the SystemID it belongs to.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiDetailsSystem {

    @Expose
    @SerializedName("Result")
    private String Result;
    @Expose
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the key is absent from the JSON, so check it before iterating.
     */
    @Expose
    @SerializedName("Value")
    private List<baseDetailsSystem> Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public List<baseDetailsSystem> getValue() {
        return Value;
    }

    /**
     * Non-static, so code outside Gson can create one only through an outer instance. All three
     * values stay strings, so numeric IDs need parsing by the caller.
     */
    public class baseDetailsSystem {
        @Expose
        @SerializedName("ID")
        private String ID;
        @Expose
        @SerializedName("Title")
        private String Title;
        @Expose
        @SerializedName("SystemID")
        private String SystemID;

        public String getSystemID() {
            return SystemID;
        }
        public String getID() {
            return ID;
        }
        public String getTitle() {
            return Title;
        }
    }
}
