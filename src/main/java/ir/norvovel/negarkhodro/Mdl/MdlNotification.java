/*
 * Carries one notification item with keys ID, Title, Body, Image, Date and Visit. It is either
 * decoded from JSON or built in code through the constructor, and the getters only read the stored
 * values.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlNotification {
    /**
     * id and visit are int, so a missing key reads as 0, not null, and 0 cannot be told apart from
     * a real zero.
     */
    @SerializedName("ID")
    @Expose
    int id;
    @SerializedName("Title")
    @Expose
    String title;
    @SerializedName("Body")
    @Expose
    String body;
    /**
     * The JSON key Image lands in pathImage, so renaming the field keeps the wire name unchanged.
     */
    @SerializedName("Image")
    @Expose
    String pathImage;
    @SerializedName("Date")
    @Expose
    String date;
    @SerializedName("Visit")
    @Expose
    int visit;

    public MdlNotification(int id, String title, String body, String pathImage, String date, int visit) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.pathImage = pathImage;
        this.date = date;
        this.visit = visit;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getPathImage() {
        return pathImage;
    }

    public String getDate() {
        return date;
    }

    public int getVisit() {
        return visit;
    }
}
