/*
 * Pairs an Integer prvID with a prvName string, both filled by Gson from the keys of the same
 * names and null when a key is absent.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlapiOstan {
    @SerializedName("prvID")
    @Expose
    private Integer prvID;
    @SerializedName("prvName")
    @Expose
    private String prvName;

    public Integer getPrvID() {
        return prvID;
    }

    public String getPrvName() {
        return prvName;
    }
}
