/*
 * Wraps one JSON response parsed by Gson: Result and Message strings and a Value list of
 * baseNamayandegi entries, each with ID, Name, Province, City and a Boolean Status. Fields are set
 * by reflection from their @SerializedName keys, so the class exposes getters only, and an absent
 * key yields null.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiNamayandegiAct {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Null when Value is absent from the JSON.
     */
    public List<baseNamayandegi> getValue() {
        return Value;
    }

    @SerializedName("Value")
    @Expose
    private List<baseNamayandegi> Value;

    /**
     * Non-static inner class, so constructing one with new requires an enclosing
     * MdlapiNamayandegiAct instance.
     */
    public class baseNamayandegi{
        @SerializedName("ID")
        @Expose
        private String ID;
        @SerializedName("Name")
        @Expose
        private String Name;
        @SerializedName("Province")
        @Expose
        private String Province;
        @SerializedName("City")
        @Expose
        private String City;
        @SerializedName("Status")
        @Expose
        private Boolean Status;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getProvince() {
            return Province;
        }

        public String getCity() {
            return City;
        }

        public Boolean getStatus() {
            return Status;
        }
    }
}
