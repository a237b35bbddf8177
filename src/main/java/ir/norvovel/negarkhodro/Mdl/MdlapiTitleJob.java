/*
 * Maps a response whose Value is a list of baseTitleJob items, each an ID and a Title with a
 * selected flag that code can set. baseTitleJob is static, so instances can be created directly,
 * either empty or through the three-argument constructor, without an enclosing MdlapiTitleJob.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiTitleJob {

    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private List<baseTitleJob> Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public static class baseTitleJob {

        @SerializedName("ID")
        @Expose
        private String ID;
        @SerializedName("Title")
        @Expose
        private String Title;

        /**
         * The only mutable field; setSelected changes it in place, and a null value unboxed in a
         * condition throws NullPointerException.
         */
        @SerializedName("selected")
        @Expose
        private Boolean selected;

        public baseTitleJob(String ID, String title, Boolean selected) {
            this.ID = ID;
            Title = title;
            this.selected = selected;
        }

        public baseTitleJob() {

        }

        public Boolean getSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

    }

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public List<baseTitleJob> getValue() {
        return Value;
    }


}
