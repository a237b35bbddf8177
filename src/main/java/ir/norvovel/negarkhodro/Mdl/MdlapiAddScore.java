/*
 * Decodes a reply with string Result and Message keys and a Value object of type baseScore. That
 * object carries ID, MemberID, RepairShopID, Specialty, Amount, DeliveryTime, Behavior and
 * Comments. Gson fills both levels through reflection, and every getter returns its field as
 * decoded.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiAddScore {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Value")
    @Expose
    private baseScore Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public baseScore getValue() {
        return Value;
    }

    /**
     * baseScore is a non-static inner class, so constructing one outside decoding needs an
     * enclosing MdlapiAddScore instance.
     */
    public class baseScore {
        /**
         * All identifiers and ratings are strings, so numeric JSON values arrive in text form and
         * callers must parse them before doing arithmetic.
         */
        @SerializedName("ID")
        @Expose
        private String ID;
        @SerializedName("MemberID")
        @Expose
        private String MemberID;
        @SerializedName("RepairShopID")
        @Expose
        private String RepairShopID;
        @SerializedName("Specialty")
        @Expose
        private String Specialty;
        /**
         * Amount, DeliveryTime and Behavior stay as text, so comparing them as strings orders '10'
         * before '9'.
         */
        @SerializedName("Amount")
        @Expose
        private String Amount;
        @SerializedName("DeliveryTime")
        @Expose
        private String DeliveryTime;
        @SerializedName("Behavior")
        @Expose
        private String Behavior;
        @SerializedName("Comments")
        @Expose
        private String Comments;

        public String getID() {
            return ID;
        }

        public String getMemberID() {
            return MemberID;
        }

        public String getRepairShopID() {
            return RepairShopID;
        }

        public String getSpecialty() {
            return Specialty;
        }

        public String getAmount() {
            return Amount;
        }

        public String getDeliveryTime() {
            return DeliveryTime;
        }

        public String getBehavior() {
            return Behavior;
        }

        public String getComments() {
            return Comments;
        }
    }
}
