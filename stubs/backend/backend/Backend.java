/*
 * Stand-in for the app's backend server (which can't be had): a small HTTP server on this machine
 * that answers the app's ApiService paths from data it keeps in memory, with the app's envelope
 * {Result, Value, Message} (success is Result "ok"). Each part of the app has its own handler
 * class beside this one; uploaded files are kept and served back under /files/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {

    public static final String PREFIX = "/WebService/";
    public static final Gson GSON = new Gson();

    /** Answers one path; the returned object is sent as JSON. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public String name;
        public byte[] data;
    }

    /** One request: query and form parameters (UTF-8), a JSON body, or a multipart file part. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public byte[] body = new byte[0];
        public Upload file;

        /** The parameter, or "" when it was not sent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int page() {
            String p = p("page");
            return p.isEmpty() ? 1 : Integer.parseInt(p);
        }

        public JsonObject json() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // The parts of the app, each answering its own paths.
    public final LoginApi login = new LoginApi();
    public final HomeApi home = new HomeApi();
    public final NewsApi news = new NewsApi();
    public final LearnApi learn = new LearnApi();
    public final ProductApi product = new ProductApi();
    public final ShopApi shop = new ShopApi();
    public final ForumApi forum = new ForumApi();
    public final SupportApi support = new SupportApi();
    public final ProfileApi profile = new ProfileApi();
    public final RepairShopApi repairShop = new RepairShopApi();
    public final ToolsApi tools = new ToolsApi();
    public final PollApi poll = new PollApi();

    /** Members by id, shared by every part: {mbrID, mbrMobile, mbrName, ...} as MdlapiMember reads them. */
    public final Map<String, JsonObject> members = new HashMap<>();

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int fileCount;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        // One thread per exchange, so a slow download never holds up the other requests.
        server.setExecutor(pool);
        for (Part part : new Part[]{login, home, news, learn, product, shop, forum, support, profile, repairShop, tools, poll}) {
            part.backend = this;
            part.register();
        }
    }

    /** Starts on a free port of this machine with the sample data of stubs/data. */
    public static Backend start() throws IOException {
        return start(0);
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.server.start();
        return b;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The API base the app is pointed at (ApiClient reads it from the system property api.base). */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + PREFIX;
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** Keeps an uploaded or sample file and returns the absolute URL it is served at. */
    public synchronized String saveFile(String fileName, byte[] data) {
        int dot = fileName.lastIndexOf('.');
        String name = "f" + (++fileCount) + (dot >= 0 ? fileName.substring(dot) : "");
        files.put(name, data);
        return fileUrl(name);
    }

    public String fileUrl(String name) {
        return "http://localhost:" + server.getAddress().getPort() + "/files/" + name;
    }

    /** The bytes of a kept file, by its URL; null when there is none. */
    public synchronized byte[] file(String url) {
        return url == null ? null : files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** Reads a sample data file of stubs/data; null when it is absent. */
    public static <T> T sample(String name, Class<T> type) {
        File f = new File("stubs/data", name);
        if (!f.exists())
            return null;
        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, type);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static JsonObject ok(Object value, String message) {
        return envelope("ok", value, message);
    }

    public static JsonObject error(String message, Object value) {
        return envelope("error", value, message);
    }

    private static JsonObject envelope(String result, Object value, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        o.add("Value", value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        o.addProperty("Message", message);
        return o;
    }

    /** Page `page` (1-based) of `size` items. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** How many requests are being answered now. */
    public int inFlight() {
        return inFlight.get();
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/files/")) {
                out = file(path);
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
                type = "application/octet-stream";
            } else {
                Handler h = path.startsWith(PREFIX) ? routes.get(path.substring(PREFIX.length())) : null;
                if (h == null) {
                    status = 404;
                    out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    Req r = request(ex);
                    Object answer;
                    synchronized (this) {
                        answer = h.handle(r);
                    }
                    out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req request(HttpExchange ex) throws IOException {
        Req r = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            in.transferTo(bo);
            r.body = bo.toByteArray();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("application/x-www-form-urlencoded"))
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        else if (ct != null && ct.startsWith("multipart/"))
            parseMultipart(r, ct.substring(ct.indexOf("boundary=") + 9));
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty())
            return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Reads the part named "file" (and any plain text parts) of a multipart body. */
    private static void parseMultipart(Req r, String boundary) {
        byte[] b = r.body;
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2; // past the boundary and its CRLF
            int next = indexOf(b, sep, start);
            if (next < 0 || start >= b.length)
                break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                r.file = new Upload();
                r.file.name = fileName;
                r.file.data = data;
            } else if (name != null) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0)
            i = head.indexOf(";" + key + "=\"");
        if (i < 0)
            return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++)
                if (b[i + j] != what[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
