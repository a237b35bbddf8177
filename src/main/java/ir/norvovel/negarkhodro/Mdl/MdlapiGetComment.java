/*
 * Holds a JSON response read by Gson: Result and Message strings plus a Value list of baseScore
 * entries, each giving one member's scores and Comments for a RepairShopID together with that
 * member's mbrName, mbrFamily and mbrImage. Gson fills the private fields by reflection from the
 * @SerializedName keys, so there are getters but no setters, and a key missing from the JSON
 * leaves its field null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiGetComment {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Null when the JSON had no Value key and empty for an empty array, so check both before
     * iterating.
     */
    public List<baseScore> getValue() {
        return Value;
    }

    @SerializedName("Value")
    @Expose
    private List<baseScore> Value;

    /**
     * Non-static inner class: creating one with new in Java code needs an enclosing
     * MdlapiGetComment instance.
     */
    public class baseScore{
        /**
         * Score, Amount, DeliveryTime and Behavior are strings, so a JSON number such as 4 comes
         * back as the text "4" and must be parsed before any arithmetic.
         */
        @SerializedName("Score")
        @Expose
        private String Score;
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
        @SerializedName("mbrName")
        @Expose
        private String mbrName;
        @SerializedName("mbrFamily")
        @Expose
        private String mbrFamily;
        @SerializedName("mbrImage")
        @Expose
        private String mbrImage;

        public String getMbrName() {
            return mbrName;
        }

        public String getMbrFamily() {
            return mbrFamily;
        }

        public String getMbrImage() {
            return mbrImage;
        }

        public String getScore() {
            return Score;
        }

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
