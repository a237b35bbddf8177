/*
 * Decodes a reply with string Result and Message keys and a Value array of babkAmper entries. Each
 * entry holds ID, TitleFa, TitleEn, Image, Date and a Status flag. Gson builds the list and the
 * entries by reflection, and the getters return them unchanged.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiBackAmper {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Value")
    @Expose
    private List<babkAmper> Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public List<babkAmper> getValue() {
        return Value;
    }

    /**
     * babkAmper is a non-static inner class, so making one with new requires an enclosing
     * MdlapiBackAmper instance.
     */
    public class babkAmper {
        @SerializedName("ID")
        @Expose
        private String ID;
        @SerializedName("TitleFa")
        @Expose
        private String TitleFa;
        @SerializedName("TitleEn")
        @Expose
        private String TitleEn;
        @SerializedName("Image")
        @Expose
        private String Image;
        @SerializedName("Date")
        @Expose
        private String Date;
        /**
         * Status is a Boolean object, so it is null when the key is absent, and unboxing it then
         * throws NullPointerException.
         */
        @SerializedName("Status")
        @Expose
        private Boolean Status;

        public String getID() {
            return ID;
        }

        public String getTitleFa() {
            return TitleFa;
        }

        public String getTitleEn() {
            return TitleEn;
        }

        public String getImage() {
            return Image;
        }

        public String getDate() {
            return Date;
        }

        public Boolean getStatus() {
            return Status;
        }
    }
}
