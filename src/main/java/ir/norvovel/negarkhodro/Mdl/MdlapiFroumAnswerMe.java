/*
 * Models a response listing answers as baseAnswer rows inside the Result, Message and Value
 * envelope. Each row carries the author, the question it belongs to, its body, date and status,
 * and whether the like or dislike control has been pressed. A nested baseMember holds one extra
 * member field, mbrDateFa. The two ShowPress flags are the only fields with setters, so they are
 * the only state a caller can change after parsing. baseAnswerAnswer has the same fields as
 * baseAnswer except Member.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiFroumAnswerMe {

    @Expose
    @SerializedName("Result")
    private String Result;
    @Expose
    @SerializedName("Message")
    private String Message;
    /**
     * Gson builds each element as a baseAnswer. The list is null if the key is absent and empty if
     * the server sends an empty array.
     */
    @Expose
    @SerializedName("Value")
    private List<baseAnswer> Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public List<baseAnswer> getValue() {
        return Value;
    }

    /**
     * Non-static inner class, so code outside Gson can create one only through an
     * MdlapiFroumAnswerMe instance.
     */
    public class baseAnswer {
        @Expose
        @SerializedName("ID")
        private String ID;
        @Expose
        @SerializedName("MemberID")
        private String MemberID;
        @Expose
        @SerializedName("MemberName")
        private String MemberName;
        @Expose
        @SerializedName("MemberImage")
        private String MemberImage;
        @Expose
        @SerializedName("Type")
        private String Type;
        /**
         * QID and QuestionID are two separate keys, both kept as strings. Nothing here ties one to
         * the other.
         */
        @Expose
        @SerializedName("QID")
        private String QID;
        @Expose
        @SerializedName("QuestionID")
        private String QuestionID;
        @Expose
        @SerializedName("Body")
        private String Body;
        @Expose
        @SerializedName("Date")
        private String Date;
        /**
         * A boxed Boolean, so it is null when the key is missing. Compare with Boolean.TRUE.equals
         * rather than unboxing, which would throw NullPointerException.
         */
        @Expose
        @SerializedName("Status")
        private Boolean Status;
        @Expose
        @SerializedName("Member")
        private baseMember Member;
        /**
         * These flags can be overwritten with the setters below, which lets a caller flip the
         * pressed state in place without parsing the response again.
         */
        @Expose
        @SerializedName("ShowPressLike")
        private Boolean ShowPressLike;
        @Expose
        @SerializedName("ShowPressDisLike")
        private Boolean ShowPressDisLike;

        public Boolean getShowPressLike() {
            return ShowPressLike;
        }

        public void setShowPressLike(Boolean showPressLike) {
            ShowPressLike = showPressLike;
        }

        public Boolean getShowPressDisLike() {
            return ShowPressDisLike;
        }

        public void setShowPressDisLike(Boolean showPressDisLike) {
            ShowPressDisLike = showPressDisLike;
        }

        public baseMember getMember() {
            return Member;
        }

        public String getID() {
            return ID;
        }
        public String getMemberID() {
            return MemberID;
        }
        public String getMemberName() {
            return MemberName;
        }
        public String getMemberImage() {
            return MemberImage;
        }
        public String getType() {
            return Type;
        }
        public String getQID() {
            return QID;
        }
        public String getQuestionID() {
            return QuestionID;
        }
        public String getBody() {
            return Body;
        }
        public String getDate() {
            return Date;
        }
        public Boolean getStatus() {
            return Status;
        }
    }
    /**
     * Same keys and accessors as baseAnswer minus Member, so there is no getMember here.
     */
    public class baseAnswerAnswer {
        @Expose
        @SerializedName("ID")
        private String ID;
        @Expose
        @SerializedName("MemberID")
        private String MemberID;
        @Expose
        @SerializedName("MemberName")
        private String MemberName;
        @Expose
        @SerializedName("MemberImage")
        private String MemberImage;
        @Expose
        @SerializedName("Type")
        private String Type;
        @Expose
        @SerializedName("QID")
        private String QID;
        @Expose
        @SerializedName("QuestionID")
        private String QuestionID;
        @Expose
        @SerializedName("Body")
        private String Body;
        @Expose
        @SerializedName("Date")
        private String Date;
        @Expose
        @SerializedName("Status")
        private Boolean Status;

        /**
         * As in baseAnswer, these boxed flags are null when absent and are the only fields in this
         * class with setters.
         */
        @Expose
        @SerializedName("ShowPressLike")
        private Boolean ShowPressLike;
        @Expose
        @SerializedName("ShowPressDisLike")
        private Boolean ShowPressDisLike;

        public Boolean getShowPressLike() {
            return ShowPressLike;
        }

        public void setShowPressLike(Boolean showPressLike) {
            ShowPressLike = showPressLike;
        }

        public Boolean getShowPressDisLike() {
            return ShowPressDisLike;
        }

        public void setShowPressDisLike(Boolean showPressDisLike) {
            ShowPressDisLike = showPressDisLike;
        }

        public String getID() {
            return ID;
        }
        public String getMemberID() {
            return MemberID;
        }
        public String getMemberName() {
            return MemberName;
        }
        public String getMemberImage() {
            return MemberImage;
        }
        public String getType() {
            return Type;
        }
        public String getQID() {
            return QID;
        }
        public String getQuestionID() {
            return QuestionID;
        }
        public String getBody() {
            return Body;
        }
        public String getDate() {
            return Date;
        }
        public Boolean getStatus() {
            return Status;
        }
    }

    /**
     * Only mbrDateFa is mapped; Gson ignores any other keys inside the Member object.
     */
    public class baseMember {
        @Expose
        @SerializedName("mbrDateFa")
        private String mbrDateFa;
        public String getMbrDateFa() {
            return mbrDateFa;
        }

    }
}
