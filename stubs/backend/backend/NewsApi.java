/*
 * Part of the backend stand-in (see Backend): News: the list (newest first, paged by 10,
 * filtered by category), search in title and body, and one item, whose visits it counts. Starts
 * from stubs/data/news.json; the files it names (stubs/data/news/) are served under /files/.
 */
package backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class NewsApi extends Part {

    /** A news item as MdlapiNews reads it; newsTag is its category. */
    public static class News {
        public String newsID, newsTitle, newsBody, newsImage, newsThumb, newsAttach, newsFilm, newsFilmUType,
                newsSender, newsDateEn, newsDateFa, newsTag, newsStatus, newsIsNew, newsIsTop, ShareText, ShareImage;
        public int newsVisit;
    }

    public static class Data {
        public List<News> news = new ArrayList<>();
    }

    /** "همه" (all) as the filter means no filter. */
    public static final String ALL = "همه";

    public Data data = new Data();
    private final Map<String, String> urls = new HashMap<>();

    @Override
    protected void register() {
        Data d = Backend.sample("news.json", Data.class);
        if (d != null) {
            data = d;
            for (News n : d.news) {
                n.newsImage = url(n.newsImage);
                n.newsThumb = url(n.newsThumb);
                n.newsAttach = url(n.newsAttach);
                n.newsFilm = url(n.newsFilm);
                n.ShareImage = url(n.ShareImage);
            }
        }
        backend.route("News/GetAllNews", r -> {
            String filter = r.p("filter");
            return Backend.ok(Backend.page(list(n -> filter.isEmpty() || filter.equals(ALL) || filter.equals(n.newsTag)),
                    r.page(), 10), "");
        });
        backend.route("News/SearchNews", r -> {
            String query = r.p("search").trim().toLowerCase();
            return Backend.ok(Backend.page(list(n -> (n.newsTitle + " " + n.newsBody).toLowerCase().contains(query)), r.page(), 10), "");
        });
        backend.route("News/GetNews", r -> {
            for (News n : data.news)
                if (n.newsID.equals(r.p("id"))) {
                    n.newsVisit++;
                    return Backend.ok(n, "");
                }
            return Backend.error("خبر پیدا نشد", null);
        });
    }

    /** The items that pass, newest first. */
    private List<News> list(Predicate<News> keep) {
        return data.news.stream().filter(keep)
                .sorted(Comparator.comparing((News n) -> n.newsDateEn).thenComparing(n -> Integer.parseInt(n.newsID)).reversed())
                .collect(Collectors.toList());
    }

    /** The served URL of a sample file of stubs/data/news ("" stays ""). */
    private String url(String name) {
        if (name == null || name.isEmpty())
            return name;
        return urls.computeIfAbsent(name, k -> {
            try {
                return backend.saveFile(k, Files.readAllBytes(Paths.get("stubs/data/news", k)));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
