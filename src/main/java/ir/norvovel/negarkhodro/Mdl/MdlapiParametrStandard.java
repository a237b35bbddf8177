/*
 * Wraps a JSON response parsed by Gson: Result and Message strings and a Value list of
 * baseParametrStandard entries, each with ID, PropertyID, TitleEn, TitleFa and Notes strings. The
 * nested class is static, so code can also build entries directly, either empty or through the
 * three-argument constructor.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiParametrStandard {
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

    public List<baseParametrStandard> getValue() {
        return Value;
    }

    @SerializedName("Value")
    @Expose
    private List<baseParametrStandard> Value;

    public static class baseParametrStandard{
        @SerializedName("ID")
        @Expose
        private String ID;
        @SerializedName("PropertyID")
        @Expose
        private String PropertyID;
        @SerializedName("TitleEn")
        @Expose
        private String TitleEn;
        @SerializedName("TitleFa")
        @Expose
        private String TitleFa;
        @SerializedName("Notes")
        @Expose
        private String Notes;

        /**
         * Fixes ID and PropertyID at "0", so new baseParametrStandard("a", "b", "c") returns "0"
         * from getID() and getPropertyID() and "a", "b", "c" from the title and notes getters.
         */
        public baseParametrStandard(String titleEn, String titleFa, String notes) {
            ID = "0";
            PropertyID = "0";
            TitleEn = titleEn;
            TitleFa = titleFa;
            Notes = notes;
        }

        /**
         * Leaves every field null; Gson uses it when parsing and then sets the fields.
         */
        public baseParametrStandard() {

        }

        public String getID() {
            return ID;
        }

        public String getPropertyID() {
            return PropertyID;
        }

        public String getTitleEn() {
            return TitleEn;
        }

        public String getTitleFa() {
            return TitleFa;
        }

        public String getNotes() {
            return Notes;
        }

    }
}
