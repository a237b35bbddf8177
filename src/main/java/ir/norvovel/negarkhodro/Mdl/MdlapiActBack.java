/*
 * Decodes a reply with string Result and Message keys and a Value array of baseActBack records.
 * Each record holds the Date, DeviceSerial, AgentName and DeviceName strings, filled by Gson and
 * returned unchanged by the getters.
 */
package ir.norvovel.negarkhodro.Mdl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MdlapiActBack {
    @SerializedName("Result")
    @Expose
    private String Result;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Value")
    @Expose
    private List<baseActBack> Value;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public List<baseActBack> getValue() {
        return Value;
    }

    /**
     * baseActBack is a non-static inner class, so creating one with new needs an enclosing
     * MdlapiActBack instance.
     */
    public class baseActBack {
        /**
         * Date is kept as the raw string from the JSON, and no parsing or format check happens
         * here.
         */
        @SerializedName("Date")
        @Expose
        private String Date;
        @SerializedName("DeviceSerial")
        @Expose
        private String DeviceSerial;
        @SerializedName("AgentName")
        @Expose
        private String AgentName;
        @SerializedName("DeviceName")
        @Expose
        private String DeviceName;

        public String getDeviceName() {
            return DeviceName;
        }

        public String getAgentName() {
            return AgentName;
        }

        public String getDeviceSerial() {
            return DeviceSerial;
        }

        public String getDate() {
            return Date;
        }
    }
}
