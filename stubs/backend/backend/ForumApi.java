/*
 * Part of the backend stand-in (see Backend): Forum. Categories come from
 * stubs/data/forum.json; questions, answers, replies, votes and reports are kept in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Answers the app's forum requests from in-memory lists. Questions, answers and replies are all
 * Post objects, each linked to its parent by QGUID, which holds the parent's GUID; votes and
 * reports point at a post by its GUID. Every response is built as JSON at request time, so the
 * answer counts, like counts and question counts per category are worked out afresh rather than
 * stored. New questions go to the front of their list, so pages show the newest first, while
 * answers and replies are appended.
 */
public class ForumApi extends Part {

    public static class Category {
        public String ID, Title, Rank;
    }

    /** A question, or a post under one: an answer (Type "question") or a reply to an answer (Type "answer"). */
    public static class Post {
        public String ID, GUID, QGUID, QuestionID, CategoryID, MemberID, Type, Title, Body, File = "", DateFa;
        public int Visit;
    }

    public static class Vote {
        public String MemberID, Type, GUID, Status;
    }

    public static class Report {
        public String MemberID, Type, GUID, Body;
    }

    static class Sample {
        List<Category> categories = new ArrayList<>();
    }

    public List<Category> categories = new ArrayList<>();
    public final List<Post> questions = new ArrayList<>();
    public final List<Post> answers = new ArrayList<>();
    public final List<Post> replies = new ArrayList<>();
    public final List<Vote> votes = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    private int nextId;

    @Override
    protected void register() {
        Sample s = Backend.sample("forum.json", Sample.class);
        if (s != null)
            categories = s.categories;

        backend.route("Forum/Categories", r -> {
            JsonArray list = new JsonArray();
            for (Category c : categories) {
                JsonObject o = Backend.GSON.toJsonTree(c).getAsJsonObject();
                o.addProperty("QuestionCount", String.valueOf(questions.stream().filter(q -> q.CategoryID.equals(c.ID)).count()));
                list.add(o);
            }
            return Backend.ok(list, "");
        });
        backend.route("Forum/GetAllQuestions", r -> questionPage(questions, r.page()));
        backend.route("Forum/CategoryQuestions", r -> questionPage(
                questions.stream().filter(q -> q.CategoryID.equals(r.p("CategoryID"))).collect(Collectors.toList()), r.page()));
        backend.route("Forum/MyQuestions", r -> questionPage(
                questions.stream().filter(q -> q.MemberID.equals(r.p("MemberID"))).collect(Collectors.toList()), r.page()));
        backend.route("Forum/MyAnswers", r -> {
            JsonArray list = new JsonArray();
            for (List<Post> posts : List.of(answers, replies))
                for (Post p : posts)
                    if (p.MemberID.equals(r.p("MemberID")))
                        list.add(post(p));
            return Backend.ok(list, "");
        });
        backend.route("Forum/GetQuestion", r -> {
            Post q = find(questions, r.p("QuestionID"), null);
            if (q == null)
                return Backend.error("پرسش پیدا نشد", null);
            q.Visit++;
            JsonObject question = questionJson(q);
            question.addProperty("MemberImage", image(q.MemberID));
            JsonArray list = new JsonArray();
            for (Post a : answers)
                if (a.QGUID.equals(q.GUID))
                    list.add(post(a));
            JsonObject v = new JsonObject();
            v.add("Question", question);
            v.add("Answers", list);
            return Backend.ok(v, "");
        });
        backend.route("Forum/AddQuestion", r -> {
            if (!backend.members.containsKey(r.p("MemberID")))
                return Backend.error("ابتدا وارد حساب خود شوید", null);
            if (categories.stream().noneMatch(c -> c.ID.equals(r.p("CategoryID"))))
                return Backend.error("دسته پرسش را انتخاب کنید", null);
            if (r.p("Title").trim().isEmpty() || r.p("Body").trim().isEmpty())
                return Backend.error("عنوان و متن سوال را وارد نمایید", null);
            Post q = newPost(r, "");
            q.CategoryID = r.p("CategoryID");
            q.Title = r.p("Title");
            questions.add(0, q);
            return Backend.ok(null, "سوال شما ثبت شد");
        });
        backend.route("Forum/AddAnswer", r -> {
            if (!backend.members.containsKey(r.p("MemberID")))
                return Backend.error("ابتدا وارد حساب خود شوید", null);
            if (r.p("Body").trim().isEmpty())
                return Backend.error("متن پاسخ را وارد نمایید", null);
            boolean reply = r.p("Type").equals("answer");
            Post target = reply ? find(answers, null, r.p("QGUID")) : find(questions, null, r.p("QGUID"));
            if (target == null || !r.p("Type").equals(reply ? "answer" : "question"))
                return Backend.error("پرسش یا پاسخ پیدا نشد", null);
            Post p = newPost(r, target.GUID);
            p.QuestionID = reply ? target.QuestionID : target.ID;
            (reply ? replies : answers).add(p);
            return Backend.ok(post(p), "پاسخ شما ثبت شد");
        });
        backend.route("Forum/AddLike", r -> {
            String guid = r.p("QGUID"), status = r.p("Status");
            if (target(r.p("Type"), guid) == null || !(status.equals("like") || status.equals("dislike")))
                return Backend.error("پرسش یا پاسخ پیدا نشد", null);
            if (!backend.members.containsKey(r.p("MemberID")))
                return Backend.error("ابتدا وارد حساب خود شوید", null);
            votes.removeIf(v -> v.GUID.equals(guid) && v.MemberID.equals(r.p("MemberID")));
            Vote v = new Vote();
            v.MemberID = r.p("MemberID");
            v.Type = r.p("Type");
            v.GUID = guid;
            v.Status = status;
            votes.add(v);
            JsonObject o = new JsonObject();
            o.addProperty("Like", count(guid, "like"));
            o.addProperty("DisLike", count(guid, "dislike"));
            return Backend.ok(o, "");
        });
        backend.route("Forum/AddReport", r -> {
            if (target(r.p("Type"), r.p("QGUID")) == null)
                return Backend.error("پرسش یا پاسخ پیدا نشد", null);
            if (r.p("Body").trim().isEmpty())
                return Backend.error("متن گزارش را وارد نمایید", null);
            Report rep = new Report();
            rep.MemberID = r.p("MemberID");
            rep.Type = r.p("Type");
            rep.GUID = r.p("QGUID");
            rep.Body = r.p("Body");
            reports.add(rep);
            return Backend.ok(null, "گزارش شما ثبت شد");
        });
    }

    private Post newPost(Backend.Req r, String parentGuid) {
        Post p = new Post();
        p.ID = String.valueOf(++nextId);
        p.GUID = UUID.randomUUID().toString();
        p.QGUID = parentGuid;
        p.MemberID = r.p("MemberID");
        p.Type = r.p("Type");
        p.Body = r.p("Body");
        p.DateFa = persianDate(LocalDate.now());
        if (r.file != null)
            p.File = backend.saveFile(r.file.name, r.file.data);
        return p;
    }

    private static Post find(List<Post> posts, String id, String guid) {
        for (Post p : posts)
            if (p.ID.equals(id) || p.GUID.equals(guid))
                return p;
        return null;
    }

    /** The voted or reported post: the Type names the list its GUID is looked up in. */
    private Post target(String type, String guid) {
        switch (type) {
            case "question": return find(questions, null, guid);
            case "answer": return find(answers, null, guid);
            case "answeranswer": return find(replies, null, guid);
            default: return null;
        }
    }

    private String count(String guid, String status) {
        return String.valueOf(votes.stream().filter(v -> v.GUID.equals(guid) && v.Status.equals(status)).count());
    }

    private JsonObject questionPage(List<Post> list, int page) {
        JsonArray out = new JsonArray();
        for (Post q : Backend.page(list, page, 10))
            out.add(questionJson(q));
        return Backend.ok(out, "");
    }

    private JsonObject questionJson(Post q) {
        JsonObject o = common(q);
        o.addProperty("CategoryID", q.CategoryID);
        o.addProperty("CategoryTitle", categories.stream().filter(c -> c.ID.equals(q.CategoryID)).map(c -> c.Title).findFirst().orElse(""));
        o.addProperty("Title", q.Title);
        o.addProperty("File", q.File);
        o.addProperty("DateFa", q.DateFa);
        o.addProperty("Visit", String.valueOf(q.Visit));
        o.addProperty("AnswerCount", String.valueOf(answers.stream().filter(a -> a.QGUID.equals(q.GUID)).count()));
        o.addProperty("mbrImage", image(q.MemberID));
        return o;
    }

    /** An answer (with its replies) or a reply, as the question screen and MyAnswers read it. */
    private JsonObject post(Post p) {
        JsonObject o = common(p);
        o.addProperty("QGUID", p.QGUID);
        o.addProperty("QuestionID", p.QuestionID);
        o.addProperty("Type", p.Type);
        o.addProperty("MemberImage", image(p.MemberID));
        o.addProperty("Attach", p.File);
        o.addProperty("DateFa2", p.DateFa);
        JsonArray sub = new JsonArray();
        for (Post reply : replies)
            if (reply.QGUID.equals(p.GUID))
                sub.add(post(reply));
        o.add("Answers", sub);
        return o;
    }

    private JsonObject common(Post p) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", p.ID);
        o.addProperty("GUID", p.GUID);
        o.addProperty("MemberID", p.MemberID);
        o.addProperty("MemberName", name(p.MemberID));
        o.addProperty("Body", p.Body);
        o.addProperty("LikeCount", count(p.GUID, "like"));
        o.addProperty("DisLikeCount", count(p.GUID, "dislike"));
        JsonObject member = new JsonObject();
        member.addProperty("mbrDateFa", p.DateFa);
        o.add("Member", member);
        return o;
    }

    private String field(String memberId, String key) {
        JsonObject m = backend.members.get(memberId);
        return m != null && m.has(key) && !m.get(key).isJsonNull() ? m.get(key).getAsString() : "";
    }

    private String name(String memberId) {
        String name = (field(memberId, "mbrName") + " " + field(memberId, "mbrFamily")).trim();
        return name.isEmpty() ? field(memberId, "mbrMobile") : name;
    }

    private String image(String memberId) {
        return field(memberId, "mbrImage");
    }

    /** The Persian (Jalali) date as y/m/d, counted from 1 Farvardin 1404 (21 March 2025). */
    static String persianDate(LocalDate d) {
        int y = 1404;
        long day = d.toEpochDay() - LocalDate.of(2025, 3, 21).toEpochDay();
        while (day < 0)
            day += yearLength(--y);
        while (day >= yearLength(y))
            day -= yearLength(y++);
        int m = day < 186 ? (int) day / 31 + 1 : (int) (day - 186) / 30 + 7;
        int dm = day < 186 ? (int) day % 31 + 1 : (int) (day - 186) % 30 + 1;
        return String.format("%d/%02d/%02d", y, m, dm);
    }

    /** 366 in the leap years of the 33-year cycle. */
    private static int yearLength(int y) {
        return (y * 8 + 29) % 33 < 8 ? 366 : 365;
    }
}
