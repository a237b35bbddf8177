/*
 * Stand-in for me.jessyan.progressmanager.ProgressManager (JessYanCoding ProgressManager), which
 * no registry here serves. with() adds an interceptor to an OkHttp client that counts the bytes of
 * each response body as the caller reads them and reports them, on the main thread, to the
 * listeners registered for the request's URL.
 */
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Counts each response body's bytes as they are read and posts progress to the URL's listeners on
 * the main thread. This stub reports once per whole percent and once at the end, and has no
 * setRefreshTime. The library instead reports on a refresh interval, 150 ms by default, that
 * setRefreshTime can change.
 */
public final class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    private final Map<String, List<ProgressListener>> listeners = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    /** Makes the clients built from this builder report download progress. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            List<ProgressListener> ls = listenersFor(chain.request().url().toString());
            if (ls.isEmpty() || response.body() == null) return response;
            return response.newBuilder().body(new CountingBody(response.body(), ls)).build();
        });
    }

    public void addResponseListener(String url, ProgressListener listener) {
        synchronized (listeners) {
            listeners.computeIfAbsent(key(url), k -> new ArrayList<>()).add(listener);
        }
    }

    /** Reports a failure of the transfer of url (e.g. thrown while saving it) to its listeners. */
    public void notifyOnErorr(String url, Exception e) {
        long id = IDS.incrementAndGet();
        for (ProgressListener l : listenersFor(url)) main.post(() -> l.onError(id, e));
    }

    private List<ProgressListener> listenersFor(String url) {
        synchronized (listeners) {
            List<ProgressListener> ls = listeners.get(key(url));
            return ls == null ? new ArrayList<>() : new ArrayList<>(ls);
        }
    }

    private static String key(String url) {
        HttpUrl u = HttpUrl.parse(url);
        return u == null ? url : u.toString();
    }

    private final class CountingBody extends ResponseBody {
        private final ResponseBody body;
        private final List<ProgressListener> ls;
        private final ProgressInfo info = new ProgressInfo(IDS.incrementAndGet());
        private BufferedSource source;

        CountingBody(ResponseBody body, List<ProgressListener> ls) {
            this.body = body;
            this.ls = ls;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;
                int lastPercent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n;
                    try {
                        n = super.read(sink, byteCount);
                    } catch (IOException e) {
                        for (ProgressListener l : ls) main.post(() -> l.onError(info.getId(), e));
                        throw e;
                    }
                    boolean finish = n == -1;
                    if (finish && info.isFinish()) return n;
                    if (n > 0) read += n;
                    info.update(read, contentLength(), finish);
                    // One report per whole percent, and one at the end.
                    if (finish || info.getPercent() != lastPercent) {
                        lastPercent = info.getPercent();
                        for (ProgressListener l : ls) main.post(() -> l.onProgress(info));
                    }
                    return n;
                }
            });
            return source;
        }
    }
}
