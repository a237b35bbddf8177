/*
 * Models the response for one question with its answers. Value is a single baseQustionDetails
 * holding the question and a list of answers, and each answer holds a further list of replies as
 * baseAnswerAnswer. baseAnswerAnswer has no Answers key, so the tree stops two levels below the
 * question. The question, each answer and each reply share the baseMember type for their Member
 * object. Every nested class is static, so any of them can be created without an outer instance.
 * Only the like and dislike counts and the pressed flags on answers and replies have setters.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiFroumQustionDetails {

    @Expose
    @SerializedName("Result")
    private String Result;
    @Expose
    @SerializedName("Message")
    private String Message;
    /**
     * One object, not a list. It is null when the key is missing, so check it before calling
     * getValue().getQuestion().
     */
    @Expose
    @SerializedName("Value")
    private baseQustionDetails Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public baseQustionDetails getValue() {
        return Value;
    }

    /**
     * Gson fills Question and Answers from keys of those names. An absent Answers key gives null,
     * while an empty array gives an empty list.
     */
    public static class baseQustionDetails {

        @Expose
        @SerializedName("Question")
        private baseQustion Question;
        @Expose
        @SerializedName("Answers")
        private List<baseAnswer> Answers;

        public baseQustion getQuestion() {
            return Question;
        }
        public List<baseAnswer> getAnswers() {
            return Answers;
        }
    }

    /**
     * Shares its simple name with MdlapiFroumQustion.baseQustion but is static and has different
     * fields. It has MemberImage and a Member object instead of the mbr-prefixed name fields, and
     * no DateFa.
     */
    public static class baseQustion {
        @Expose
        @SerializedName("ID")
        private String ID;
        @Expose
        @SerializedName("GUID")
        private String GUID;
        @Expose
        @SerializedName("CategoryID")
        private String CategoryID;
        @Expose
        @SerializedName("CategoryTitle")
        private String CategoryTitle;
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
        @SerializedName("Title")
        private String Title;
        @Expose
        @SerializedName("Body")
        private String Body;
        @Expose
        @SerializedName("File")
        private String File;
        @Expose
        @SerializedName("Date")
        private String Date;
        @Expose
        @SerializedName("Visit")
        private String Visit;
        /**
         * A boxed Boolean, null when the key is absent; unboxing it then throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("Status")
        private Boolean Status;
        @Expose
        @SerializedName("Member")
        private baseMember Member;
        /**
         * Counts arrive as strings. This class has no setters, so an updated count has to be
         * tracked outside the parsed question.
         */
        @Expose
        @SerializedName("LikeCount")
        private String LikeCount;
        @Expose
        @SerializedName("DisLikeCount")
        private String DisLikeCount;
        @Expose
        @SerializedName("AnswerCount")
        private String AnswerCount;

        public String getID() {
            return ID;
        }

        public String getGUID() {
            return GUID;
        }

        public baseMember getMember() {
            return Member;
        }

        public String getCategoryID() {
            return CategoryID;
        }

        public String getCategoryTitle() {
            return CategoryTitle;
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

        public String getTitle() {
            return Title;
        }

        public String getBody() {
            return Body;
        }

        public String getFile() {
            return File;
        }

        public String getDate() {
            return Date;
        }

        public String getVisit() {
            return Visit;
        }

        public Boolean getStatus() {
            return Status;
        }

        public String getAnswerCount() {
            return AnswerCount;
        }

        public String getLikeCount() {
            return LikeCount;
        }

        public String getDisLikeCount() {
            return DisLikeCount;
        }
    }

    /**
     * One answer to the question. It links back through QGUID and QuestionID, both kept as
     * strings, and may carry replies in Answers.
     */
    public static class baseAnswer {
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
        @SerializedName("GUID")
        private String GUID;
        @Expose
        @SerializedName("QGUID")
        private String QGUID;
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
         * Null when absent, as with the question's Status, so unboxing it without a check throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("Status")
        private Boolean Status;
        @Expose
        @SerializedName("Member")
        private baseMember Member;
        /**
         * The pressed flags and the two counts below are the fields a caller can change after
         * parsing, through the setters. This lets a like or dislike be shown by updating this
         * object in place.
         */
        @Expose
        @SerializedName("ShowPressLike")
        private Boolean ShowPressLike;
        @Expose
        @SerializedName("ShowPressDisLike")
        private Boolean ShowPressDisLike;
        @Expose
        @SerializedName("LikeCount")
        private String LikeCount;
        @Expose
        @SerializedName("DisLikeCount")
        private String DisLikeCount;
        @Expose
        @SerializedName("Attach")
        private String Attach;
        /**
         * Replies to this answer. baseAnswerAnswer has no Answers field, so Gson ignores any
         * deeper nesting in the JSON.
         */
        @Expose
        @SerializedName("Answers")
        private List<baseAnswerAnswer> Answers;
        /**
         * DateFa1 and DateFa2 are two separate date strings beside Date, and none of the three is
         * parsed here.
         */
        @Expose
        @SerializedName("DateFa1")
        private String DateFa1;
        @Expose
        @SerializedName("DateFa2")
        private String DateFa2;

        public String getDateFa1() {
            return DateFa1;
        }

        public String getDateFa2() {
            return DateFa2;
        }

        public String getAttach() {
            return Attach;
        }

        public Boolean getShowPressLike() {
            return ShowPressLike;
        }

        public String getGUID() {
            return GUID;
        }

        public String getLikeCount() {
            return LikeCount;
        }

        public String getDisLikeCount() {
            return DisLikeCount;
        }

        public List<baseAnswerAnswer> getAnswers() {
            return Answers;
        }

        /**
         * Stores the string as given with no numeric check, so callers pass the count already
         * formatted as text.
         */
        public void setLikeCount(String likeCount) {
            LikeCount = likeCount;
        }

        /**
         * Works like setLikeCount for the dislike count. The two counts are independent, so
         * changing one never adjusts the other here.
         */
        public void setDisLikeCount(String disLikeCount) {
            DisLikeCount = disLikeCount;
        }

        public baseMember getMember() {
            return Member;
        }

        /**
         * Setting this leaves ShowPressDisLike unchanged. A caller that treats like and dislike as
         * exclusive has to clear the other flag itself.
         */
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
        public String getQGUID() {
            return QGUID;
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
     * A reply under an answer. It has the same fields as baseAnswer except Attach and the nested
     * Answers list, so it cannot hold replies of its own.
     */
    public static class baseAnswerAnswer {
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
         * Replies carry QGUID and QuestionID as answers do, but no key linking to the parent
         * answer. The parent is known only from which Answers list holds the reply.
         */
        @Expose
        @SerializedName("QGUID")
        private String QGUID;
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
         * Boxed like the question's Status, so it is null when missing.
         */
        @Expose
        @SerializedName("Status")
        private Boolean Status;

        /**
         * The pressed flags and counts are mutable here too, with the same setter behaviour as in
         * baseAnswer.
         */
        @Expose
        @SerializedName("ShowPressLike")
        private Boolean ShowPressLike;
        @Expose
        @SerializedName("ShowPressDisLike")
        private Boolean ShowPressDisLike;
        @Expose
        @SerializedName("Member")
        private baseMember Member;
        @Expose
        @SerializedName("LikeCount")
        private String LikeCount;
        @Expose
        @SerializedName("DisLikeCount")
        private String DisLikeCount;
        @Expose
        @SerializedName("GUID")
        private String GUID;
        @Expose
        @SerializedName("DateFa1")
        private String DateFa1;
        @Expose
        @SerializedName("DateFa2")
        private String DateFa2;

        public String getDateFa1() {
            return DateFa1;
        }

        public String getDateFa2() {
            return DateFa2;
        }

        /**
         * Null when the reply has no Member object, so check it before calling getMbrDateFa.
         */
        public baseMember getMember() {
            return Member;
        }

        public String getLikeCount() {
            return LikeCount;
        }

        public String getDisLikeCount() {
            return DisLikeCount;
        }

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
        public String getGUID() {
            return GUID;
        }
        /**
         * As in the answer class, stores the string unchecked and leaves the dislike count alone.
         */
        public void setLikeCount(String likeCount) {
            LikeCount = likeCount;
        }
        public void setDisLikeCount(String disLikeCount) {
            DisLikeCount = disLikeCount;
        }
        public String getQGUID() {
            return QGUID;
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
     * Shared by the question, each answer and each reply. Only mbrDateFa is mapped, and Gson
     * ignores other Member keys.
     */
    public static class baseMember {
        @Expose
        @SerializedName("mbrDateFa")
        private String mbrDateFa;

        public String getMbrDateFa() {
            return mbrDateFa;
        }
    }
}
