/*
 * Wraps a single like result rather than a list. Value is one baseLike holding Like and DisLike
 * counts as strings plus its own Result, which is a separate key from the outer Result.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiFroumLike {

    @Expose
    @SerializedName("Result")
    private String Result;
    @Expose
    @SerializedName("Message")
    private String Message;
    @Expose
    @SerializedName("Value")
    private baseLike Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public baseLike getValue() {
        return Value;
    }

    public class baseLike {
        @Expose
        @SerializedName("Like")
        private String Like;
        @Expose
        @SerializedName("DisLike")
        private String DisLike;
        /**
         * Nested inside Value, so it is read as getValue().getResult(), distinct from the outer
         * getResult().
         */
        @Expose
        @SerializedName("Result")
        private String Result;

        public String getResult() {
            return Result;
        }
        public String getLike() {
            return Like;
        }
        public String getDisLike() {
            return DisLike;
        }
    }
}
