/*
 * Decodes a reply with string Result and Message keys and a Value array of baseCompany entries,
 * each with ID and Title strings that Gson fills by reflection.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiCompany {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Value")
    @Expose
    private List<baseCompany> Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public List<baseCompany> getValue() {
        return Value;
    }

    /**
     * baseCompany is a non-static inner class, so creating one with new needs an enclosing
     * MdlapiCompany instance.
     */
    public class baseCompany {
        @SerializedName("ID")
        @Expose
        private String ID;
        @SerializedName("Title")
        @Expose
        private String Title;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }
    }
}
