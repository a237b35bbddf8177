/*
 * Part of the backend stand-in (see Backend): Reports, chat, contact, device activation.
 * Dealers and past activations come from stubs/data/support.json; reports, their chat and contact
 * messages are kept in memory. Support's replies come only from reply() (a test or the data).
 * DeviceActivations/DeviceActivations stands in for the vendor's licence server and always
 * refuses: no activation code is made here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class SupportApi extends Part {

    /** A report as MdlSendReport sends it, with its id, file and date. */
    public static class Report {
        public int rptID;
        public String rptUserID, rptType, rptSection, rptCarName, rptECU, rptReport, rptErrorCode, rptEPROM,
                rptSectionStart, rptModel, rptFile = "", rptDateFa;
    }

    /** One chat message of a report: UserType "member" (the reporter) or "admin" (support). */
    public static class Message {
        public String ID, ReportID, UserType, UserID, Body, File = "", DateFa;
        public boolean IsRead;
    }

    public static class Contact {
        public int ID;
        public String Type, Name, Mobile, Email, Body;
    }

    public static class Agent {
        public String ID, Name, Province, City;
        public boolean Status;
    }

    public static class Activation {
        public String MemberID, DeviceName, AgentID, Serial, DateFa;
    }

    static class Sample {
        List<Agent> agents = new ArrayList<>();
        List<Activation> activations = new ArrayList<>();
    }

    /** The message the licence server's stand-in refuses every activation with. */
    public static final String LICENCE_REFUSAL = "سرور صدور مجوز سازنده در دسترس نیست؛ کد فعال‌سازی صادر نشد.";

    public final List<Report> reports = new ArrayList<>();
    public final List<Message> chat = new ArrayList<>();
    public final List<Contact> contacts = new ArrayList<>();
    public List<Agent> agents = new ArrayList<>();
    public List<Activation> activations = new ArrayList<>();
    /** Every activation request the licence server's stand-in refused: its query parameters. */
    public final List<JsonObject> refused = new ArrayList<>();

    @Override
    protected void register() {
        Sample s = Backend.sample("support.json", Sample.class);
        if (s != null) {
            agents = s.agents;
            activations = s.activations;
        }

        backend.route("Report/ReportRegister", r -> {
            Report rep = Backend.GSON.fromJson(r.json(), Report.class);
            if (rep == null || !backend.members.containsKey(rep.rptUserID))
                return Backend.error("ابتدا وارد حساب خود شوید", null);
            if (blank(rep.rptType) || blank(rep.rptReport))
                return Backend.error("نوع گزارش و متن گزارش را وارد نمایید", null);
            rep.rptID = reports.size() + 1;
            rep.rptFile = "";
            rep.rptDateFa = ForumApi.persianDate(LocalDate.now());
            reports.add(rep);
            return Backend.ok(rep.rptID, "گزارش شما ثبت شد");
        });
        backend.route("Upload/ReportFile", r -> {
            Report rep = report(r.p("ID"));
            if (rep == null)
                return Backend.error("گزارش پیدا نشد", null);
            if (r.file == null)
                return Backend.error("فایلی ارسال نشد", null);
            rep.rptFile = backend.saveFile(r.file.name, r.file.data);
            return Backend.ok(rep.rptFile, "گزارش و فایل پیوست ثبت شد");
        });
        backend.route("Report/GetReportUser", r -> {
            List<Report> mine = new ArrayList<>();
            for (Report rep : reports)
                if (rep.rptUserID.equals(r.p("UserID")))
                    mine.add(0, rep);
            return Backend.ok(mine, "");
        });
        backend.route("Report/GetReportResponse", r -> {
            List<Message> list = new ArrayList<>();
            for (Message m : chat)
                if (m.ReportID.equals(r.p("ReportID")))
                    list.add(m);
            return Backend.ok(list, "");
        });
        backend.route("Report/ReportResponseRegister", r -> {
            Report rep = report(r.p("ReportID"));
            if (rep == null || !rep.rptUserID.equals(r.p("UserID")))
                return Backend.error("گزارش پیدا نشد", null);
            if (blank(r.p("Message")))
                return Backend.error("متن پیام را وارد نمایید", null);
            Message m = message(rep, "member", r.p("UserID"), r.p("Message"));
            if (r.file != null)
                m.File = backend.saveFile(r.file.name, r.file.data);
            return Backend.ok(m, "پیام شما ثبت شد");
        });

        backend.route("Contact/ContactRegister", r -> {
            if (!r.p("Type").equals("پیشنهاد") && !r.p("Type").equals("شکایت"))
                return Backend.error("نوع پیام را انتخاب نمایید", null);
            if (blank(r.p("Name")) || blank(r.p("Mobile")) || blank(r.p("Body")))
                return Backend.error("نام، شماره تماس و متن پیام را وارد نمایید", null);
            Contact c = new Contact();
            c.ID = contacts.size() + 1;
            c.Type = r.p("Type");
            c.Name = r.p("Name");
            c.Mobile = r.p("Mobile");
            c.Email = r.p("Email");
            c.Body = r.p("Body");
            contacts.add(c);
            return Backend.ok(c.ID, "پیام شما ثبت شد، با تشکر");
        });

        backend.route("DeviceActivations/GetAllAgentActivation", r -> Backend.ok(agents, ""));
        backend.route("DeviceActivations/GetDeviceActivationMember", r -> {
            JsonArray list = new JsonArray();
            for (Activation a : activations)
                if (a.MemberID.equals(r.p("MemberID"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("DeviceName", a.DeviceName);
                    o.addProperty("AgentName", agents.stream().filter(g -> g.ID.equals(a.AgentID)).map(g -> g.Name).findFirst().orElse(""));
                    o.addProperty("DeviceSerial", a.Serial);
                    o.addProperty("Date", a.DateFa);
                    list.add(o);
                }
            return Backend.ok(list, "");
        });
        backend.route("DeviceActivations/DeviceActivations", r -> {
            refused.add(Backend.GSON.toJsonTree(r.params).getAsJsonObject());
            return Backend.error(LICENCE_REFUSAL, null);
        });
    }

    /** Support's reply in a report's chat (what the staff's panel would add): the member's messages before it are read. */
    public Message reply(int rptID, String body, String file) {
        for (Message earlier : chat)
            if (earlier.ReportID.equals(String.valueOf(rptID)))
                earlier.IsRead = true;
        Message m = message(report(String.valueOf(rptID)), "admin", "", body);
        m.File = file;
        return m;
    }

    private Message message(Report rep, String userType, String userId, String body) {
        Message m = new Message();
        m.ID = String.valueOf(chat.size() + 1);
        m.ReportID = String.valueOf(rep.rptID);
        m.UserType = userType;
        m.UserID = userId;
        m.Body = body;
        m.DateFa = ForumApi.persianDate(LocalDate.now());
        chat.add(m);
        return m;
    }

    private Report report(String id) {
        for (Report rep : reports)
            if (String.valueOf(rep.rptID).equals(id))
                return rep;
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
