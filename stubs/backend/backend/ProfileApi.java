/*
 * Part of the backend stand-in (see Backend): Member profile, provinces and cities, job titles.
 * Provinces, cities and job titles come from stubs/data/profile.json; other parts (repair shops,
 * dealers) use them through the public accessors.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ProfileApi extends Part {

    /** A province as MdlapiOstan reads it. */
    public static class Province {
        public int prvID;
        public String prvName;
    }

    /** A city as MdlapiOstanMini reads it. */
    public static class City {
        public int cntID;
        public String cntName;
        public String cntProvinceID;
    }

    /** A job title as MdlapiTitleJob.baseTitleJob reads it. */
    public static class JobTitle {
        public String ID, Title;
    }

    private static class Data {
        List<Province> provinces = new ArrayList<>();
        List<City> cities = new ArrayList<>();
        List<JobTitle> jobTitles = new ArrayList<>();
    }

    private final Data data = Backend.sample("profile.json", Data.class);

    @Override
    protected void register() {
        backend.route("Province/GetAllProvince", r -> Backend.ok(provinces(), ""));
        backend.route("Province/GetCitiesProvince", r -> Backend.ok(cities(r.p("ProvinceID")), ""));
        backend.route("RepairShop/GetJobTitles", r -> Backend.ok(jobTitles(), ""));
        backend.route("Member/GetMemberByMobile", r -> {
            JsonObject m = memberByMobile(r.p("Mobile"));
            return m == null ? Backend.error("کاربری با این شماره یافت نشد", null) : Backend.ok(view(m), "");
        });
        backend.route("Member/EditMember", r -> {
            JsonObject m = backend.members.get(r.p("MemberID"));
            if (m == null)
                return Backend.error("کاربر یافت نشد", null);
            if (r.p("Name").isEmpty() || r.p("Family").isEmpty())
                return Backend.error("نام و نام خانوادگی را وارد نمایید", null);
            if (!isCityOf(r.p("Province"), r.p("City")))
                return Backend.error("استان یا شهرستان معتبر نیست", null);
            JsonArray jobs = new JsonArray();
            for (String id : r.p("JobTitles").split("-"))
                for (JobTitle j : jobTitles())
                    if (j.ID.equals(id))
                        jobs.add(id);
            m.addProperty("mbrName", r.p("Name"));
            m.addProperty("mbrFamily", r.p("Family"));
            m.addProperty("mbrNID", r.p("NID"));
            m.addProperty("mbrProvince", r.p("Province"));
            m.addProperty("mbrCity", r.p("City"));
            m.addProperty("mbrAddress", r.p("Address"));
            m.addProperty("mbrEmail", r.p("Email"));
            m.add("MemberJobTitles", jobs);
            return Backend.ok(null, "اطلاعات شما ثبت شد");
        });
        backend.route("Upload/MemberImage", r -> {
            JsonObject m = memberByMobile(r.p("Mobile"));
            if (m == null)
                return Backend.error("کاربری با این شماره یافت نشد", null);
            if (r.file == null || r.file.data.length == 0)
                return Backend.error("تصویری ارسال نشد", null);
            m.addProperty("mbrImage", backend.saveFile(r.file.name, r.file.data));
            return Backend.ok(view(m), "تصویر شما ثبت شد");
        });
    }

    public List<Province> provinces() {
        return data.provinces;
    }

    /** The cities of a province by its id; none for an unknown id or the placeholder "0". */
    public List<City> cities(String provinceId) {
        List<City> out = new ArrayList<>();
        for (City c : data.cities)
            if (c.cntProvinceID.equals(provinceId))
                out.add(c);
        return out;
    }

    /** Whether a city of this name lies in the province of this name (other records store names). */
    public boolean isCityOf(String provinceName, String cityName) {
        for (Province p : data.provinces)
            if (p.prvName.equals(provinceName))
                for (City c : cities(String.valueOf(p.prvID)))
                    if (c.cntName.equals(cityName))
                        return true;
        return false;
    }

    public List<JobTitle> jobTitles() {
        return data.jobTitles;
    }

    /** The member with this mobile, or null. */
    public JsonObject memberByMobile(String mobile) {
        for (JsonObject m : backend.members.values())
            if (m.get("mbrMobile").getAsString().equals(mobile))
                return m;
        return null;
    }

    /** The member as MdlapiMember reads it: MemberJobTitles is always a list. */
    private static JsonObject view(JsonObject m) {
        JsonObject v = m.deepCopy();
        if (!v.has("MemberJobTitles"))
            v.add("MemberJobTitles", new JsonArray());
        return v;
    }
}
