/*
 * Parses the Result, Message and Value envelope whose Value is a list of categories carrying ID,
 * Title, Rank and QuestionCount as strings. baseCategory is static and has public constructors, so
 * code can build rows directly as well as receive them from Gson.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiFroumCategory {

    @Expose
    @SerializedName("Result")
    private String Result;
    @Expose
    @SerializedName("Message")
    private String Message;
    @Expose
    @SerializedName("Value")
    private List<MdlapiFroumCategory.baseCategory> Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public List<MdlapiFroumCategory.baseCategory> getValue() {
        return Value;
    }

    public static class baseCategory {

        @Expose
        @SerializedName("ID")
        private String ID;
        @Expose
        @SerializedName("Title")
        private String Title;
        @Expose
        @SerializedName("Rank")
        private String Rank;
        @Expose
        @SerializedName("QuestionCount")
        private String QuestionCount;

        /**
         * Parameters come in ID, rank, questionCount, title order, not field order. For example,
         * new baseCategory("4", "1", "12", "Brakes") sets Title to "Brakes" and Rank to "1".
         */
        public baseCategory(String ID, String rank, String questionCount, String title) {
            this.ID = ID;
            this.Rank = rank;
            this.QuestionCount = questionCount;
            this.Title = title;
        }

        /**
         * Leaves all four fields null. Gson can use this no-argument constructor when it builds a
         * row.
         */
        public baseCategory() {

        }

        public String getRank() {
            return Rank;
        }
        public String getQuestionCount() {
            return QuestionCount;
        }
        public String getID() {
            return ID;
        }
        public String getTitle() {
            return Title;
        }
    }
}
