/*
 * Decodes a reply with string Result and Message keys and a Value array of baseCar entries, each
 * holding ID, CompanyID and Title strings.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiCar {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Value")
    @Expose
    private List<baseCar> Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public List<baseCar> getValue() {
        return Value;
    }

    /**
     * baseCar is an inner class, so new needs an enclosing MdlapiCar instance.
     */
    public class baseCar {
        @SerializedName("ID")
        @Expose
        private String ID;
        /**
         * CompanyID is held as a string, so matching it against another identifier compares text,
         * and '07' and '7' count as different.
         */
        @SerializedName("CompanyID")
        @Expose
        private String CompanyID;
        @SerializedName("Title")
        @Expose
        private String Title;

        public String getCompanyID() {
            return CompanyID;
        }

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }
    }
}
