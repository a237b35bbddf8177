/*
 * Gson reply envelope whose Value is a single MdlapiMahsulatCatalog object. Gson fails to parse
 * the reply if the server sends a JSON array under Value.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MdlCallBackMahsulatCatalogDetails {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Value")
    @Expose
    private MdlapiMahsulatCatalog Value;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public MdlapiMahsulatCatalog getValue() {
        return Value;
    }

    public String getMessage() {
        return Message;
    }
}
