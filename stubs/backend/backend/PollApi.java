/*
 * Part of the backend stand-in (see Backend): Polls and notifications.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PollApi extends Part {

    /** The part's data: polls {plID, plTitle, plQuez1..10, plDateFa, plDateEn, plStatus} and
     *  notifications {ID (int), Title, Body, Image, DateFa, DateEn, Type, rType, rTypeID, and the
     *  audience Mobile, Province, City: "" for everyone}. */
    public static class Data {
        public List<JsonObject> polls = new ArrayList<>();
        public List<JsonObject> notifications = new ArrayList<>();
    }

    /** A member's answer to a poll (Resp is the option's number, 1..10). */
    public static class Response {
        public String PollID, UserID;
        public int Resp;
    }

    /** A notification (or any other id, such as a poll's) seen by a member. */
    public static class View {
        public String ID, UserID, AppVer;
    }

    public Data data = new Data();
    public final List<Response> responses = new ArrayList<>();
    public final List<View> views = new ArrayList<>();

    @Override
    protected void register() {
        Data sample = Backend.sample("poll.json", Data.class);
        if (sample != null)
            data = sample;

        backend.route("Poll/GetAllPoll", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int i = data.polls.size() - 1; i >= 0; i--) {
                JsonObject poll = data.polls.get(i);
                if (!active(poll))
                    continue;
                Response resp = response(poll.get("plID").getAsString(), r.p("UserID"));
                JsonObject o = poll.deepCopy();
                o.addProperty("PollUserState", resp != null);
                o.addProperty("PollUserResp", resp == null ? 0 : resp.Resp);
                list.add(o);
            }
            return Backend.ok(list, "");
        });
        backend.route("Poll/PollRespRegister", r -> {
            JsonObject poll = poll(r.p("PollID"));
            if (!backend.members.containsKey(r.p("UserID")))
                return Backend.error("کاربر شناخته نشد", null);
            if (poll == null || !active(poll))
                return Backend.error("این نظرسنجی وجود ندارد یا بسته شده است", null);
            int resp = r.p("Resp").matches("\\d{1,2}") ? Integer.parseInt(r.p("Resp")) : 0;
            String option = resp >= 1 && resp <= 10 && poll.has("plQuez" + resp) && !poll.get("plQuez" + resp).isJsonNull()
                    ? poll.get("plQuez" + resp).getAsString() : "";
            if (option.isEmpty())
                return Backend.error("گزینه انتخاب شده معتبر نیست", null);
            if (response(r.p("PollID"), r.p("UserID")) != null)
                return Backend.error("شما قبلا در این نظرسنجی شرکت کرده‌اید", null);
            Response a = new Response();
            a.PollID = r.p("PollID");
            a.UserID = r.p("UserID");
            a.Resp = resp;
            responses.add(a);
            return Backend.ok(null, "نظر شما ثبت شد");
        });

        backend.route("Notification/GetAllNotification", r -> Backend.ok(notifications(r.p("UserID"), false), ""));
        backend.route("Notification/GetAllNotificationNoView", r -> Backend.ok(notifications(r.p("UserID"), true), ""));
        // Screens opened from a notification send their own item's id (a poll's plID, ...), so any id is taken.
        backend.route("Notification/NotificationViewSave", r -> {
            if (!seen(r.p("ID"), r.p("UserID"))) {
                View v = new View();
                v.ID = r.p("ID");
                v.UserID = r.p("UserID");
                v.AppVer = r.p("AppVer");
                views.add(v);
            }
            return Backend.ok(null, "");
        });
    }

    /** Adds a notification for everyone (as the staff's panel would) and returns its id. */
    public int addNotification(String title, String body, String dateFa) {
        int id = 1;
        for (JsonObject n : data.notifications)
            id = Math.max(id, n.get("ID").getAsInt() + 1);
        JsonObject n = new JsonObject();
        n.addProperty("ID", id);
        n.addProperty("Title", title);
        n.addProperty("Body", body);
        n.addProperty("Image", "");
        n.addProperty("DateFa", dateFa);
        data.notifications.add(n);
        return id;
    }

    /** The member's notifications, newest first, each with IsViewMember; only the unseen ones if asked. */
    private List<JsonObject> notifications(String userId, boolean unseenOnly) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject member = backend.members.get(userId);
        for (int i = data.notifications.size() - 1; i >= 0; i--) {
            JsonObject n = data.notifications.get(i);
            if (member == null || !forMember(n, member))
                continue;
            boolean seen = seen(n.get("ID").getAsString(), userId);
            if (seen && unseenOnly)
                continue;
            JsonObject o = n.deepCopy();
            o.addProperty("IsViewMember", seen);
            list.add(o);
        }
        return list;
    }

    /** A notification is for a member when each audience field it sets matches the member's. */
    private static boolean forMember(JsonObject n, JsonObject member) {
        String[][] audience = {{"Mobile", "mbrMobile"}, {"Province", "mbrProvince"}, {"City", "mbrCity"}};
        for (String[] a : audience) {
            String want = n.has(a[0]) && !n.get(a[0]).isJsonNull() ? n.get(a[0]).getAsString() : "";
            String has = member.has(a[1]) && !member.get(a[1]).isJsonNull() ? member.get(a[1]).getAsString() : "";
            if (!want.isEmpty() && !want.equals(has))
                return false;
        }
        return true;
    }

    private boolean seen(String id, String userId) {
        for (View v : views)
            if (v.ID.equals(id) && v.UserID.equals(userId))
                return true;
        return false;
    }

    private static boolean active(JsonObject poll) {
        return !poll.has("plStatus") || !"false".equals(poll.get("plStatus").getAsString());
    }

    private JsonObject poll(String id) {
        for (JsonObject p : data.polls)
            if (p.get("plID").getAsString().equals(id))
                return p;
        return null;
    }

    private Response response(String pollId, String userId) {
        for (Response a : responses)
            if (a.PollID.equals(pollId) && a.UserID.equals(userId))
                return a;
        return null;
    }
}
