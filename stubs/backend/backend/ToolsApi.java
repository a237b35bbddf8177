/*
 * Part of the backend stand-in (see Backend): Car tools and service notes.
 * Reference data (company → car → system → property → error codes and standard parameters,
 * backlight amperes, plates) comes from stubs/data/tools.json; service notes are kept per member.
 */
package backend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ToolsApi extends Part {

    /** The sample file's shape: lists of rows as the app's models read them. */
    public static class Data {
        public List<Map<String, Object>> companies = new ArrayList<>(), cars = new ArrayList<>(),
                systems = new ArrayList<>(), properties = new ArrayList<>(), errorCodes = new ArrayList<>(),
                parameters = new ArrayList<>(), backLights = new ArrayList<>(), plaques = new ArrayList<>();
    }

    /** A service note of a member. */
    public static class ServiceNote {
        public String ID, MemberID, Title, CurrentKM, NextKM, Date;
    }

    public Data data = new Data();
    public final List<ServiceNote> notes = new ArrayList<>();
    private int lastNoteId;

    @Override
    protected void register() {
        Data d = Backend.sample("tools.json", Data.class);
        if (d != null)
            data = d;
        File img = new File("stubs/data/backlight.png");
        if (img.exists()) {
            try {
                String url = backend.saveFile(img.getName(), Files.readAllBytes(img.toPath()));
                for (Map<String, Object> b : data.backLights)
                    b.putIfAbsent("Image", url);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        backend.route("Tools/CarCompaniesAll", r -> Backend.ok(data.companies, ""));
        backend.route("Tools/CarsList", r -> Backend.ok(where(data.cars, "CompanyID", r.p("CompanyID")), ""));
        backend.route("Tools/CarSystemsList", r -> Backend.ok(where(data.systems, "CarID", r.p("CarID")), ""));
        backend.route("Tools/CarSystemPropertiesList", r -> Backend.ok(where(data.properties, "SystemID", r.p("SystemID")), ""));
        backend.route("Tools/StandardParametersList", r -> Backend.ok(where(data.parameters, "PropertyID", r.p("PropertyID")), ""));
        backend.route("Tools/GetCarErrorCode", r -> {
            String code = r.p("ErrorCode").trim();
            List<Map<String, Object>> found = filter(data.errorCodes,
                    e -> e.get("PropertyID").equals(r.p("PropertyID")) && code.equalsIgnoreCase((String) e.get("ErrorCode")));
            return Backend.ok(found, found.isEmpty() ? "کد خطا یافت نشد" : "");
        });
        backend.route("Tools/GetBackLightAll", r -> Backend.ok(Backend.page(data.backLights, r.page(), 24), ""));
        backend.route("CarTools/GetCarPlaques", r -> {
            for (Map<String, Object> p : data.plaques)
                if (p.get("Number").equals(r.p("Number").trim())
                        && (p.get("Alphabet").equals("") || p.get("Alphabet").equals(r.p("Alphabet").trim())))
                    return Backend.ok(p, "");
            return Backend.error("پلاکی با این مشخصات یافت نشد", null);
        });

        backend.route("CarTools/GetAllCarServices", r -> {
            List<ServiceNote> mine = new ArrayList<>();
            for (ServiceNote n : notes)
                if (n.MemberID.equals(r.p("MemberID")))
                    mine.add(n);
            return Backend.ok(Backend.page(mine, r.page(), 10), "");
        });
        backend.route("CarTools/AddCarService", r -> {
            ServiceNote n = new ServiceNote();
            String wrong = fill(n, r);
            if (wrong != null)
                return Backend.error(wrong, null);
            n.ID = String.valueOf(++lastNoteId);
            notes.add(n);
            return Backend.ok(n, "سرویس ثبت شد");
        });
        backend.route("CarTools/EditCarService", r -> {
            ServiceNote n = note(r.p("ID"));
            if (n == null || !n.MemberID.equals(r.p("MemberID")))
                return Backend.error("سرویس یافت نشد", null);
            ServiceNote changed = new ServiceNote();
            String wrong = fill(changed, r);
            if (wrong != null)
                return Backend.error(wrong, null);
            n.Title = changed.Title;
            n.CurrentKM = changed.CurrentKM;
            n.NextKM = changed.NextKM;
            n.Date = changed.Date;
            return Backend.ok(n, "سرویس ویرایش شد");
        });
        backend.route("CarTools/DeleteCarService", r -> {
            ServiceNote n = note(r.p("ServiceID"));
            if (n == null)
                return Backend.error("سرویس یافت نشد", "");
            notes.remove(n);
            return Backend.ok("", "سرویس حذف شد");
        });
    }

    /** Fills a note from the form; returns what is wrong, or null. */
    private String fill(ServiceNote n, Backend.Req r) {
        n.MemberID = r.p("MemberID");
        n.Title = r.p("Title").trim();
        n.CurrentKM = r.p("CurrentKM").trim();
        n.NextKM = r.p("NextKM").trim();
        n.Date = r.p("Date").trim();
        if (!backend.members.containsKey(n.MemberID))
            return "کاربر یافت نشد";
        if (n.Title.isEmpty())
            return "عنوان را وارد نمایید";
        if (!n.CurrentKM.matches("\\d+") || !n.NextKM.matches("\\d+"))
            return "کیلومتر باید عدد باشد";
        if (!n.Date.matches("\\d{4}/\\d{1,2}/\\d{1,2}"))
            return "تاریخ معتبر نیست";
        return null;
    }

    private ServiceNote note(String id) {
        for (ServiceNote n : notes)
            if (n.ID.equals(id))
                return n;
        return null;
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, String value) {
        return filter(rows, row -> value.equals(row.get(key)));
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows)
            if (keep.test(row))
                out.add(row);
        return out;
    }
}
