/*
 * Holds one news record from a JSON service as parsed by Gson: identifiers, title, body, image,
 * newsThumb, attachment, film fields, sender, two date strings, visit count, tag, status, IsNew
 * and IsTop flags, and share text. Each private field is filled by reflection from the key in its
 * @SerializedName, so only getters exist, and a key absent from the JSON leaves its field null.
 * Every field is a String, flags and counts included, so callers parse or compare the text.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiNews {
    @SerializedName("newsID")
    @Expose
    private String newsID;
    @SerializedName("newsTitle")
    @Expose
    private String newsTitle;
    @SerializedName("newsBody")
    @Expose
    private String newsBody;
    @SerializedName("newsImage")
    @Expose
    private String newsImage;
    @SerializedName("newsAttach")
    @Expose
    private String newsAttach;
    /**
     * newsFilmUType and newsFilm are separate raw strings; this class does not link or check them.
     */
    @SerializedName("newsFilmUType")
    @Expose
    private String newsFilmUType;
    @SerializedName("newsFilm")
    @Expose
    private String newsFilm;
    @SerializedName("newsSender")
    @Expose
    private String newsSender;
    @SerializedName("newsDateFa")
    @Expose
    private String newsDateFa;
    @SerializedName("newsDateEn")
    @Expose
    private String newsDateEn;
    /**
     * newsVisit is text, so a JSON number such as 25 arrives as "25" and must be parsed before
     * counting.
     */
    @SerializedName("newsVisit")
    @Expose
    private String newsVisit;
    @SerializedName("newsTag")
    @Expose
    private String newsTag;
    @SerializedName("newsStatus")
    @Expose
    private String newsStatus;
    @SerializedName("newsIsNew")
    @Expose
    private String newsIsNew;
    @SerializedName("newsIsTop")
    @Expose
    private String newsIsTop;

    public String getShareImage() {
        return ShareImage;
    }

    public String getShareText() {
        return ShareText;
    }

    @SerializedName("ShareImage")
    @Expose
    private String ShareImage;
    @SerializedName("ShareText")
    @Expose
    private String ShareText;

    /**
     * This getter and its field sit apart from the other news fields; declaration order does not
     * affect Gson parsing.
     */
    public String getNewsThumb() {
        return newsThumb;
    }

    @SerializedName("newsThumb")
    @Expose
    private String newsThumb;


    public String getNewsID() {
        return newsID;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsBody() {
        return newsBody;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public String getNewsAttach() {
        return newsAttach;
    }

    public String getNewsFilmUType() {
        return newsFilmUType;
    }

    public String getNewsFilm() {
        return newsFilm;
    }

    public String getNewsSender() {
        return newsSender;
    }

    public String getNewsDateFa() {
        return newsDateFa;
    }

    public String getNewsDateEn() {
        return newsDateEn;
    }

    public String getNewsVisit() {
        return newsVisit;
    }

    public String getNewsTag() {
        return newsTag;
    }

    public String getNewsStatus() {
        return newsStatus;
    }

    public String getNewsIsNew() {
        return newsIsNew;
    }

    public String getNewsIsTop() {
        return newsIsTop;
    }
}
