/*
 * Part of the backend stand-in (see Backend): Repair shops and agents. Shops, their
 * users' scores and the agents (dealers) are kept in memory, starting from stubs/data/repairshop.json;
 * provinces, cities and job titles are those of ProfileApi.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RepairShopApi extends Part {

    /** A repair shop. Latitude/Longitude are "" when it has no place on the map. */
    public static class Shop {
        public String ID, MemberID = "", Title, Image = "", Notes = "", Latitude = "", Longitude = "";
        public String Phone = "", Mobile = "", Province = "", City = "", Address = "", WorkHours = "";
        public boolean IsNgConfirm;
        public List<String> JobTitleList = new ArrayList<>();
        /** The owner's name, for sample shops whose owner is no member here. */
        public String mbrName = "", mbrFamily = "";
    }

    /** One user's scores (1 to 5) and comment on a shop. */
    public static class Score {
        public String ID, MemberID, RepairShopID, Specialty, Amount, DeliveryTime, Behavior, Comments;
    }

    /** An agent (dealer) as AgentApiModel reads it; Provine is the province name. */
    public static class Agent {
        public String ID, Title, Name, Phone, Provine, City, Address, Type, Latitude, Longitude;
        public boolean IsSale, IsService, Status = true;
    }

    private static class Data {
        List<Shop> shops = new ArrayList<>();
        List<Score> scores = new ArrayList<>();
        List<Agent> agents = new ArrayList<>();
    }

    private final Data data = Backend.sample("repairshop.json", Data.class);
    public final List<Shop> shops = data.shops;
    public final List<Score> scores = data.scores;
    public final List<Agent> agents = data.agents;

    @Override
    protected void register() {
        backend.route("RepairShop/GetAllRepairShop", r -> {
            List<Shop> found = new ArrayList<>();
            String q = r.p("search").toLowerCase();
            for (int i = shops.size() - 1; i >= 0; i--) { // newest first
                Shop s = shops.get(i);
                if ((s.Title + " " + s.Notes + " " + s.Address).toLowerCase().contains(q)
                        && (r.p("filter").isEmpty() || services(s).contains(r.p("filter")))
                        && (r.p("provine").isEmpty() || r.p("provine").equals(s.Province))
                        && (r.p("city").isEmpty() || r.p("city").equals(s.City)))
                    found.add(s);
            }
            Double lat = number(r.p("latitude")), lng = number(r.p("longitude"));
            if (lat != null && lng != null) // nearest first, shops with no place last
                found.sort(Comparator.comparingDouble(s -> s.Latitude.isEmpty() ? Double.MAX_VALUE
                        : Math.hypot(Double.parseDouble(s.Latitude) - lat,
                        (Double.parseDouble(s.Longitude) - lng) * Math.cos(Math.toRadians(lat)))));
            List<JsonObject> out = new ArrayList<>();
            for (Shop s : Backend.page(found, r.page(), 10))
                out.add(listed(s));
            return Backend.ok(out, "");
        });
        backend.route("RepairShop/GetRepairShopByMemberID", r -> {
            List<JsonObject> out = new ArrayList<>();
            Shop s = shopOf(r.p("MemberID"));
            if (s != null) {
                JsonObject v = Backend.GSON.toJsonTree(s).getAsJsonObject();
                if (s.Latitude.isEmpty()) { // this screen reads "0" as no place
                    v.addProperty("Latitude", "0");
                    v.addProperty("Longitude", "0");
                }
                out.add(v);
            }
            return Backend.ok(out, "");
        });
        backend.route("RepairShop/AddRepairShop", r -> {
            if (!backend.members.containsKey(r.p("MemberID")))
                return Backend.error("ابتدا وارد حساب کاربری خود شوید", null);
            if (shopOf(r.p("MemberID")) != null)
                return Backend.error("تعمیرگاه شما قبلا ثبت شده است", null);
            Shop s = new Shop();
            String wrong = fill(s, r);
            if (wrong != null)
                return Backend.error(wrong, null);
            s.ID = String.valueOf(shops.isEmpty() ? 1 : Integer.parseInt(shops.get(shops.size() - 1).ID) + 1);
            s.MemberID = r.p("MemberID");
            shops.add(s);
            return Backend.ok(s.ID, "تعمیرگاه شما ثبت شد");
        });
        backend.route("RepairShop/EditRepairShop", r -> {
            Shop s = shop(r.p("RepairShopID"));
            if (s == null || !s.MemberID.equals(r.p("MemberID")))
                return Backend.error("تعمیرگاه شما یافت نشد", null);
            String wrong = fill(s, r);
            if (wrong != null)
                return Backend.error(wrong, null);
            return Backend.ok(s.ID, "تغییرات تعمیرگاه ثبت شد");
        });
        backend.route("RepairShop/GetAllRepairShopComment", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = scores.size() - 1; i >= 0; i--) { // newest first
                Score sc = scores.get(i);
                if (sc.RepairShopID.equals(r.p("RepairShopID"))) {
                    JsonObject v = Backend.GSON.toJsonTree(sc).getAsJsonObject();
                    v.addProperty("Score", String.valueOf(Math.round(mean(sc))));
                    JsonObject m = backend.members.get(sc.MemberID);
                    v.addProperty("mbrName", text(m, "mbrName"));
                    v.addProperty("mbrFamily", text(m, "mbrFamily"));
                    v.addProperty("mbrImage", text(m, "mbrImage"));
                    out.add(v);
                }
            }
            return Backend.ok(out, "");
        });
        backend.route("RepairShop/AddRepairShopUserScore", r -> {
            if (!backend.members.containsKey(r.p("MemberID")))
                return Backend.error("ابتدا وارد حساب کاربری خود شوید", null);
            if (shop(r.p("RepairShopID")) == null)
                return Backend.error("تعمیرگاه یافت نشد", null);
            Score sc = new Score();
            sc.Specialty = r.p("Specialty");
            sc.Amount = r.p("Amount");
            sc.DeliveryTime = r.p("DeliveryTime");
            sc.Behavior = r.p("Behavior");
            for (String v : new String[]{sc.Specialty, sc.Amount, sc.DeliveryTime, sc.Behavior})
                if (!v.matches("[1-5]"))
                    return Backend.error("امتیاز باید از ۱ تا ۵ باشد", null);
            sc.ID = String.valueOf(scores.size() + 1);
            sc.MemberID = r.p("MemberID");
            sc.RepairShopID = r.p("RepairShopID");
            sc.Comments = r.p("Comments");
            scores.add(sc);
            return Backend.ok(sc, "نظر شما ثبت شد");
        });
        backend.route("Agent/GetAllAgent", r -> {
            List<Agent> found = new ArrayList<>();
            for (Agent a : agents)
                if (r.p("provine").isEmpty() || r.p("provine").equals(a.Provine))
                    found.add(a);
            return Backend.ok(Backend.page(found, r.page(), 10), "");
        });
    }

    /** Sets the shop's fields from an add or edit request, or leaves it and says why they are not valid. */
    private String fill(Shop s, Backend.Req r) {
        if (r.p("Title").trim().isEmpty() || r.p("Phone").isEmpty() || r.p("Mobile").isEmpty()
                || r.p("Address").isEmpty() || r.p("WorkHours").isEmpty())
            return "نام، تلفن، موبایل، آدرس و ساعت کاری لازم است";
        if (!backend.profile.isCityOf(r.p("Province"), r.p("City")))
            return "استان یا شهرستان معتبر نیست";
        s.Title = r.p("Title");
        s.Notes = r.p("Notes");
        s.Phone = r.p("Phone");
        s.Mobile = r.p("Mobile");
        s.Province = r.p("Province");
        s.City = r.p("City");
        s.Address = r.p("Address");
        s.WorkHours = r.p("WorkHours");
        Double lat = number(r.p("Latitude")), lng = number(r.p("Longitude"));
        boolean placed = lat != null && lng != null && (lat != 0 || lng != 0);
        s.Latitude = placed ? r.p("Latitude") : "";
        s.Longitude = placed ? r.p("Longitude") : "";
        s.JobTitleList = new ArrayList<>();
        for (String id : r.p("JobTitles").split("-"))
            for (ProfileApi.JobTitle j : backend.profile.jobTitles())
                if (j.ID.equals(id) && !s.JobTitleList.contains(id))
                    s.JobTitleList.add(id);
        if (r.file != null && r.file.data.length > 0)
            s.Image = backend.saveFile(r.file.name, r.file.data);
        return null;
    }

    /** The shop as the search list and the details screen read it. */
    private JsonObject listed(Shop s) {
        JsonObject v = Backend.GSON.toJsonTree(s).getAsJsonObject();
        v.remove("JobTitleList");
        JsonObject m = backend.members.get(s.MemberID);
        if (m != null)
            for (String k : new String[]{"mbrName", "mbrFamily", "mbrMobile", "mbrImage", "mbrNID"})
                v.addProperty(k, text(m, k));
        double sum = 0;
        int n = 0;
        for (Score sc : scores)
            if (sc.RepairShopID.equals(s.ID)) {
                sum += mean(sc);
                n++;
            }
        v.addProperty("Score", String.valueOf(n == 0 ? 0 : Math.round(sum / n)));
        v.addProperty("GetServicesList", String.join("-", services(s)));
        v.addProperty("Status", true);
        return v;
    }

    /** The titles of the shop's job titles. */
    private List<String> services(Shop s) {
        List<String> out = new ArrayList<>();
        for (ProfileApi.JobTitle j : backend.profile.jobTitles())
            if (s.JobTitleList.contains(j.ID))
                out.add(j.Title);
        return out;
    }

    private static double mean(Score sc) {
        return (Integer.parseInt(sc.Specialty) + Integer.parseInt(sc.Amount)
                + Integer.parseInt(sc.DeliveryTime) + Integer.parseInt(sc.Behavior)) / 4.0;
    }

    private Shop shop(String id) {
        for (Shop s : shops)
            if (s.ID.equals(id))
                return s;
        return null;
    }

    private Shop shopOf(String memberId) {
        for (Shop s : shops)
            if (!memberId.isEmpty() && s.MemberID.equals(memberId))
                return s;
        return null;
    }

    private static Double number(String s) {
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(JsonObject m, String key) {
        return m == null || !m.has(key) || m.get(key).isJsonNull() ? "" : m.get(key).getAsString();
    }
}
