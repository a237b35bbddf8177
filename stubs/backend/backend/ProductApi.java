/*
 * Part of the backend stand-in (see Backend): the product catalogue: categories, their
 * products (paged), a product with its gallery, catalogues and videos, and visit counts. Starts from
 * stubs/data/product.json; its file names (stubs/data/product/) are served under /files/.
 */
package backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Serves the catalogue from the Data lists. When the sample loads, each sample file name is turned
 * once into the URL the backend saves that file under; URLs are cached by name, so a file shared
 * by several items is saved only once. Lookups scan a list for a matching string id, and a single
 * item is the first match. A missing item answers an error rather than ok with null.
 */
public class ProductApi extends Part {

    public static class Category {
        public String ID, Title, Image, Color, Rank;
    }

    public static class Product {
        public String ID, CategoryID, Title, Body, Image, Attach, InventoryStatus, Warranty, DateFa, IsNew,
                ShareText, ShareImage;
        public int Visit;
    }

    public static class Gallery {
        public String ID, ProductID, Image;
    }

    public static class Catalog {
        public String ID, ProductID, Title, Body, Image, Attach, DateFa, ShareText, ShareImage;
        public int Visit;
    }

    public static class Video {
        public String ID, ProductID, Title, Body, Image, Film, DateFa, ShareText, ShareImage;
        public int Visit;
    }

    public static class Data {
        public List<Category> categories = new ArrayList<>();
        public List<Product> products = new ArrayList<>();
        public List<Gallery> gallery = new ArrayList<>();
        public List<Catalog> catalogs = new ArrayList<>();
        public List<Video> videos = new ArrayList<>();
    }

    public Data data = new Data();
    private final Map<String, String> urls = new HashMap<>();

    @Override
    protected void register() {
        Data d = Backend.sample("product.json", Data.class);
        if (d != null) {
            data = d;
            for (Category c : d.categories)
                c.Image = url(c.Image);
            for (Product p : d.products) {
                p.Image = url(p.Image);
                p.Attach = url(p.Attach);
                p.ShareImage = url(p.ShareImage);
            }
            for (Gallery g : d.gallery)
                g.Image = url(g.Image);
            for (Catalog c : d.catalogs) {
                c.Image = url(c.Image);
                c.Attach = url(c.Attach);
                c.ShareImage = url(c.ShareImage);
            }
            for (Video v : d.videos) {
                v.Image = url(v.Image);
                v.Film = url(v.Film);
                v.ShareImage = url(v.ShareImage);
            }
        }

        backend.route("ProductCategories/GetAllProductCategories", r -> Backend.ok(data.categories, ""));
        backend.route("Products/GetAllProductInCategory", r ->
                Backend.ok(Backend.page(of(data.products, p -> p.CategoryID.equals(r.p("id"))), r.page(), 10), ""));
        backend.route("Products/GetProduct", r -> found(one(data.products, p -> p.ID.equals(r.p("id")))));
        backend.route("Products/GetProductGallery", r ->
                Backend.ok(of(data.gallery, g -> g.ProductID.equals(r.p("id"))), ""));
        backend.route("Products/GetAllCatalog", r ->
                Backend.ok(of(data.catalogs, c -> c.ProductID.equals(r.p("id"))), ""));
        backend.route("Products/GetCatalog", r -> found(one(data.catalogs, c -> c.ID.equals(r.p("id")))));
        backend.route("Products/GetAllVideo", r ->
                Backend.ok(of(data.videos, v -> v.ProductID.equals(r.p("id"))), ""));
        backend.route("Products/GetVideo", r -> found(one(data.videos, v -> v.ID.equals(r.p("ID")))));
        // The app counts visits of products, catalogues and videos through this one path; their ids
        // don't overlap, and an unknown id still answers ok.
        backend.route("Products/ChangeVisit", r -> {
            String id = r.p("id");
            for (Product p : data.products)
                if (p.ID.equals(id))
                    p.Visit++;
            for (Catalog c : data.catalogs)
                if (c.ID.equals(id))
                    c.Visit++;
            for (Video v : data.videos)
                if (v.ID.equals(id))
                    v.Visit++;
            return Backend.ok(null, "");
        });
    }

    private static <T> List<T> of(List<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all)
            if (keep.test(t))
                out.add(t);
        return out;
    }

    private static <T> T one(List<T> all, Predicate<T> keep) {
        List<T> found = of(all, keep);
        return found.isEmpty() ? null : found.get(0);
    }

    private static Object found(Object item) {
        return item == null ? Backend.error("موردی یافت نشد", null) : Backend.ok(item, "");
    }

    /** The absolute URL of a sample file of stubs/data/product ("" stays ""). */
    private String url(String name) {
        if (name == null || name.isEmpty())
            return "";
        return urls.computeIfAbsent(name, n -> {
            try {
                return backend.saveFile(n, Files.readAllBytes(Paths.get("stubs/data/product", n)));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
