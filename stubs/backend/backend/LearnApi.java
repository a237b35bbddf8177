/*
 * Part of the backend stand-in (see Backend): Learn and Download. Course and download
 * categories, the courses and downloads of each (paged by 10), one item, a course search and the
 * visit counters, all from the lists below (started from stubs/data/learn.json). Items carry the
 * fields the app reads (lcID/lnID/dcID/dnID...); their media fields are absolute URLs or "".
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class LearnApi extends Part {

    public static final int PAGE = 10;

    /** The sample file's shape. */
    public static class Data {
        public List<JsonObject> learnCategories = new ArrayList<>();
        public List<JsonObject> learns = new ArrayList<>();
        public List<JsonObject> downloadCategories = new ArrayList<>();
        public List<JsonObject> downloads = new ArrayList<>();
    }

    public Data data = new Data();

    @Override
    protected void register() {
        Data sample = Backend.sample("learn.json", Data.class);
        if (sample != null)
            data = sample;

        backend.route("LearnCategory/GetAllLearnCategory", r -> Backend.ok(data.learnCategories, ""));
        backend.route("Learn/GetAllLearnCategory", r -> Backend.ok(
                Backend.page(select(data.learns, l -> str(l, "lnLcID").equals(r.p("id"))), r.page(), PAGE), ""));
        backend.route("Learn/SearchLearn", r -> {
            String q = r.p("search").trim();
            return Backend.ok(Backend.page(select(data.learns, l -> !q.isEmpty()
                    && (str(l, "lnTitle").contains(q) || str(l, "lnBody").contains(q))), r.page(), PAGE), "");
        });
        backend.route("Learn/GetLearn", r -> {
            JsonObject l = find(data.learns, "lnID", r.p("id"));
            return l == null ? Backend.error("دوره پیدا نشد", null) : Backend.ok(l, "");
        });
        backend.route("Learn/ChangeVisit", r -> visit(data.learns, "lnID", "lnVisit", r.p("id")));

        backend.route("DownloadCategory/GetAllDownloadCategory", r -> Backend.ok(data.downloadCategories, ""));
        backend.route("Download/GetAllDownloadCategory", r -> Backend.ok(
                Backend.page(select(data.downloads, d -> str(d, "dnDcID").equals(r.p("id"))), r.page(), PAGE), ""));
        backend.route("Download/GetDownload", r -> {
            JsonObject d = find(data.downloads, "dnID", r.p("ID"));
            return d == null ? Backend.error("فایل پیدا نشد", null) : Backend.ok(d, "");
        });
        backend.route("Download/ChangeVisit", r -> visit(data.downloads, "dnID", "dnVisit", r.p("id")));
    }

    /** The item with this id, or null. */
    public static JsonObject find(List<JsonObject> items, String idField, String id) {
        for (JsonObject o : items)
            if (str(o, idField).equals(id))
                return o;
        return null;
    }

    /** Counts a visit of an item; an unknown id (the app sends other ids too) still answers ok. */
    private static JsonObject visit(List<JsonObject> items, String idField, String visitField, String id) {
        JsonObject o = find(items, idField, id);
        if (o != null)
            o.addProperty(visitField, String.valueOf(Integer.parseInt(str(o, visitField).isEmpty() ? "0" : str(o, visitField)) + 1));
        return Backend.ok(null, "");
    }

    private static List<JsonObject> select(List<JsonObject> items, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items)
            if (p.test(o))
                out.add(o);
        return out;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
