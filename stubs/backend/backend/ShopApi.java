/*
 * Part of the backend stand-in (see Backend): Store, favourites, basket, purchases, credit code.
 * Store items and transport options start from stubs/data/shop.json (item pictures are files of
 * stubs/data). Purchases are only read here: the shop makes none, so a test adds its own.
 * CodeDehi/GetCode stands in for the vendor's licence server, which can't be had: it always refuses.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopApi extends Part {

    /** A store item; Type "1" hardware, "2" software, "3" education; PdtID is its catalogue product. */
    public static class Item {
        public int ID, PdtID, Price, Visit;
        public String Title, Body, Type, DateFa, ShareText;
        public List<String> Images = new ArrayList<>();
    }

    /** A basket line of a member: one store item and its count. */
    public static class Line {
        public int ID, SpID, Count;
        public String user;
    }

    /** A product a member bought (ProductID is the store item). */
    public static class Purchase {
        public int ID, ProductID, Count;
        public String UserID, Money, Date;
    }

    /** A transport option, as MdlapiTranslate reads it. */
    public static class Transport {
        public int ptrID, ptrPrice;
        public String ptrTitle, ptrNotes;
    }

    static class Data {
        List<Item> items = new ArrayList<>();
        List<Transport> transports = new ArrayList<>();
    }

    static final String[] KINDS = {"", "سخت‌افزار", "نرم‌افزار", "آموزش"};

    public final List<Item> items = new ArrayList<>();
    public final List<Transport> transports = new ArrayList<>();
    /** Favourite store item ids by member id, in the order they were added. */
    public final Map<String, Set<Integer>> favs = new HashMap<>();
    public final List<Line> basket = new ArrayList<>();
    public final List<Purchase> purchases = new ArrayList<>();
    /** Every serial sent to CodeDehi/GetCode. */
    public final List<String> codeRequests = new ArrayList<>();

    @Override
    protected void register() {
        Data d = Backend.sample("shop.json", Data.class);
        if (d != null) {
            Map<String, String> urls = new HashMap<>();
            for (Item item : d.items) {
                item.Images.replaceAll(name -> urls.computeIfAbsent(name, this::picture));
                items.add(item);
            }
            transports.addAll(d.transports);
        }
        backend.route("StoreProduct/GetStoreProductCategory", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Item item : items)
                if (item.Type.equals(r.p("type")))
                    list.add(row(item));
            return Backend.ok(Backend.page(list, r.page(), 10), "");
        });
        backend.route("StoreProduct/GetStoreProduct", r -> {
            Item item = item(r.p("ID"));
            if (item == null)
                return Backend.error("این محصول پیدا نشد", null);
            JsonObject o = row(item);
            JsonArray images = new JsonArray();
            for (int i = 0; i < item.Images.size(); i++) {
                JsonObject image = new JsonObject();
                image.addProperty("ID", i + 1);
                image.addProperty("Url", item.Images.get(i));
                images.add(image);
            }
            o.add("Image", images);
            o.addProperty("FavState", favsOf(r.p("UserID")).contains(item.ID));
            o.addProperty("ShareText", item.ShareText);
            o.addProperty("ShareImage", first(item));
            return Backend.ok(o, "");
        });
        backend.route("StoreProductFav/AddProductFav", r -> {
            Item item = item(r.p("pid"));
            if (item == null || r.p("user").isEmpty())
                return Backend.error("افزودن به محبوب‌ها ممکن نشد", "");
            favsOf(r.p("user")).add(item.ID);
            return Backend.ok("", "به محصولات محبوب شما اضافه شد");
        });
        backend.route("StoreProductFav/RempveProductFav", r -> {
            if (!favsOf(r.p("user")).remove(number(r.p("pid"))))
                return Backend.error("این محصول در محبوب‌های شما نیست", "");
            return Backend.ok("", "از محصولات محبوب شما حذف شد");
        });
        backend.route("StoreProductFav/GetAllProductFav", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int id : favsOf(r.p("user")))
                list.add(0, row(item(String.valueOf(id))));
            return Backend.ok(Backend.page(list, r.page(), 10), "");
        });
        backend.route("StoreProductBasket/AddProductBasket", r -> {
            String user = r.p("UserID");
            Item item = item(r.p("ProductID"));
            if (item == null || user.isEmpty())
                return Backend.error("افزودن به سبد خرید ممکن نشد", linesOf(user).size());
            Line line = line(user, item.ID);
            if (line == null) {
                line = new Line();
                line.ID = basket.isEmpty() ? 1 : basket.get(basket.size() - 1).ID + 1;
                line.SpID = item.ID;
                line.user = user;
                basket.add(line);
            }
            line.Count++;
            return Backend.ok(linesOf(user).size(), "به سبد خرید اضافه شد");
        });
        backend.route("StoreProductBasket/GetAllProductBasket", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Line line : linesOf(r.p("UserID"))) {
                // a basket row is the item with the line's own ID, its item as SpID and its count
                JsonObject o = row(item(String.valueOf(line.SpID)));
                o.addProperty("ID", line.ID);
                o.addProperty("SpID", line.SpID);
                o.addProperty("Count", line.Count);
                list.add(o);
            }
            return Backend.ok(list, "");
        });
        backend.route("StoreProductBasket/ChangeBasketCount", r -> {
            int count = number(r.p("Count"));
            for (Line line : basket)
                if (line.ID == number(r.p("ID"))) {
                    if (count < 1)
                        return Backend.error("تعداد باید دست‌کم یک باشد", line.Count);
                    line.Count = count;
                    return Backend.ok(line.Count, "");
                }
            return Backend.error("این ردیف در سبد خرید نیست", 0);
        });
        backend.route("StoreProductBasket/RemoveProductBasket", r -> {
            String user = r.p("UserID");
            Line line = line(user, number(r.p("ProductID")));
            if (line == null)
                return Backend.error("این محصول در سبد خرید شما نیست", linesOf(user).size());
            basket.remove(line);
            return Backend.ok(linesOf(user).size(), "از سبد خرید حذف شد");
        });
        backend.route("Member/GetAllBuyProduct", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Purchase p : purchases)
                if (p.UserID.equals(r.p("UserID"))) {
                    Item item = item(String.valueOf(p.ProductID));
                    JsonObject o = Backend.GSON.toJsonTree(p).getAsJsonObject();
                    o.addProperty("Title", item.Title);
                    o.addProperty("Type", KINDS[number(item.Type)]);
                    o.addProperty("Image", first(item));
                    list.add(0, o);
                }
            return Backend.ok(list, "");
        });
        backend.route("Transportation/GetAllTransportation", r -> Backend.ok(transports, ""));
        backend.route("CodeDehi/GetCode", r -> {
            codeRequests.add(r.p("Serial"));
            return Backend.error("سرور صدور کد اعتبار در دسترس نیست؛ برای دریافت کد با پشتیبانی تماس بگیرید", "");
        });
    }

    /** Records a purchase of the store item for the member (nothing in the shop makes one). */
    public Purchase buy(String user, int itemId, int count, String money, String date) {
        Purchase p = new Purchase();
        p.ID = purchases.size() + 1;
        p.UserID = user;
        p.ProductID = itemId;
        p.Count = count;
        p.Money = money;
        p.Date = date;
        purchases.add(p);
        return p;
    }

    /** A store item in list form: its first picture as Image. */
    private static JsonObject row(Item item) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", item.ID);
        o.addProperty("PdtID", item.PdtID);
        o.addProperty("Title", item.Title);
        o.addProperty("Body", item.Body);
        o.addProperty("Type", item.Type);
        o.addProperty("Image", first(item));
        o.addProperty("Price", item.Price);
        o.addProperty("Visit", item.Visit);
        o.addProperty("DateFa", item.DateFa);
        return o;
    }

    private static String first(Item item) {
        return item.Images.isEmpty() ? "" : item.Images.get(0);
    }

    private Item item(String id) {
        for (Item item : items)
            if (String.valueOf(item.ID).equals(id))
                return item;
        return null;
    }

    private Set<Integer> favsOf(String user) {
        return favs.computeIfAbsent(user, u -> new LinkedHashSet<>());
    }

    private List<Line> linesOf(String user) {
        List<Line> lines = new ArrayList<>();
        for (Line line : basket)
            if (line.user.equals(user))
                lines.add(line);
        return lines;
    }

    private Line line(String user, int spId) {
        for (Line line : linesOf(user))
            if (line.SpID == spId)
                return line;
        return null;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Serves a sample picture of stubs/data and returns its URL. */
    private String picture(String name) {
        try {
            return backend.saveFile(name, Files.readAllBytes(Path.of("stubs/data", name)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
