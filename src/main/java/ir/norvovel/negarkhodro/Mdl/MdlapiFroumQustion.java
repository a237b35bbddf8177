/*
 * Deserialises a list of questions. Each row carries its category, its author under both the
 * mbr-prefixed keys and MemberName, two date forms, a GUID, and answer, like and dislike counts.
 * Every value except Status arrives as a string, and no setters exist, so each row keeps the
 * values Gson filled in. Keys absent from the JSON leave their fields null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for a question list; each row is a baseQustion.
 */
public class MdlapiFroumQustion {

    @Expose
    @SerializedName("Result")
    private String Result;
    @Expose
    @SerializedName("Message")
    private String Message;
    /**
     * Declared with the short name, which resolves to this file's inner class, not
     * MdlapiFroumQustionDetails.baseQustion.
     */
    @Expose
    @SerializedName("Value")
    private List<baseQustion> Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * The return type is written qualified but names the same inner class as the Value field's
     * type.
     */
    public List<MdlapiFroumQustion.baseQustion> getValue() {
        return Value;
    }

    /**
     * Non-static inner class. The name clashes with MdlapiFroumQustionDetails.baseQustion, so
     * importing both needs qualified names.
     */
    public class baseQustion {

        @Expose
        @SerializedName("ID")
        private String ID;
        @Expose
        @SerializedName("CategoryID")
        private String CategoryID;
        @Expose
        @SerializedName("MemberID")
        private String MemberID;
        @Expose
        @SerializedName("Title")
        private String Title;
        @Expose
        @SerializedName("Body")
        private String Body;
        /**
         * File and Visit are plain strings. An empty or absent value needs handling before it is
         * used as a path or a number.
         */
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
         * Status is a boxed Boolean and the only non-string field. It is null when missing, so
         * avoid unboxing it directly.
         */
        @Expose
        @SerializedName("Status")
        private Boolean Status;
        /**
         * mbrFamily, mbrImage and mbrName are read from their own keys, independent of MemberName
         * further down. The getters return each value as received and never fall back from one to
         * the other.
         */
        @Expose
        @SerializedName("mbrFamily")
        private String mbrFamily;
        @Expose
        @SerializedName("mbrImage")
        private String mbrImage;
        @Expose
        @SerializedName("mbrName")
        private String mbrName;
        @Expose
        @SerializedName("CategoryTitle")
        private String CategoryTitle;
        /**
         * The three counts are strings. Integer.parseInt on a null or non-numeric value throws, so
         * parse them with a guard.
         */
        @Expose
        @SerializedName("AnswerCount")
        private String AnswerCount;
        @Expose
        @SerializedName("DisLikeCount")
        private String DisLikeCount;
        @Expose
        @SerializedName("LikeCount")
        private String LikeCount;
        @Expose
        @SerializedName("MemberName")
        private String MemberName;
        /**
         * DateFa is a second date key beside Date. Neither is parsed or converted here, so pick
         * the one the display needs.
         */
        @Expose
        @SerializedName("DateFa")
        private String DateFa;
        @Expose
        @SerializedName("GUID")
        private String GUID;

        public String getDateFa() {
            return DateFa;
        }

        public String getGUID() {
            return GUID;
        }

        public String getID() {
            return ID;
        }

        public String getCategoryID() {
            return CategoryID;
        }

        public String getMemberID() {
            return MemberID;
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

        public String getMbrName() {
            return mbrName;
        }
        public String getMbrFamily() {
            return mbrFamily;
        }
        public String getMemberName() {
            return MemberName;
        }

        public String getMbrImage() {
            return mbrImage;
        }

        public String getCategoryTitle() {
            return CategoryTitle;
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
}
