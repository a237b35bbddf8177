/*
 * Part of the backend stand-in (see Backend): the latest app build (App/LastVersion) and the
 * content pages (View/GetView, View/GetViewNoHeader), from stubs/data/home.json.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class HomeApi extends Part {

    static class Data {
        JsonObject version;
        Map<String, JsonObject> views = new HashMap<>();
    }

    /** The latest build: {appID, appCode, appName, appFile, appDateFa, appDateEn}. */
    public JsonObject version = new JsonObject();
    /** Content pages by viewID: {viewID, viewTitle, viewBody}. */
    public final Map<String, JsonObject> views = new HashMap<>();

    @Override
    protected void register() {
        Data d = Backend.sample("home.json", Data.class);
        if (d != null) {
            version = d.version;
            views.putAll(d.views);
        }
        backend.route("App/LastVersion", r -> Backend.ok(version, ""));
        backend.route("View/GetView", r -> Backend.ok(views.get(r.p("viewID")), ""));
        backend.route("View/GetViewNoHeader", r -> Backend.ok(views.get(r.p("viewID")), ""));
    }

    /** Publishes a new build: its file is kept and served, and LastVersion answers it. */
    public void publish(int code, String name, String dateFa, byte[] apk) {
        version = new JsonObject();
        version.addProperty("appID", code);
        version.addProperty("appCode", String.valueOf(code));
        version.addProperty("appName", name);
        version.addProperty("appFile", backend.saveFile("NegarKhodro.apk", apk));
        version.addProperty("appDateFa", dateFa);
    }
}
