/*
 * Maps the JSON keys mbrEmail, mbrName, mbrFamily and mbrMobile to private strings. With no
 * accessors, only reflection such as Gson's can read or write them.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlMember {
    @SerializedName("mbrEmail")
    @Expose
    private String mbrEmail;
    @SerializedName("mbrName")
    @Expose
    private String mbrName;
    @SerializedName("mbrFamily")
    @Expose
    private String mbrFamily;
    @SerializedName("mbrMobile")
    @Expose
    private String mbrMobile;
}
