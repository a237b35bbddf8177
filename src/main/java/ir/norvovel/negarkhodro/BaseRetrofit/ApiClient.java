package ir.norvovel.negarkhodro.BaseRetrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ir.norvovel.negarkhodro.R;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the backend. The base URL is the string api_base_url, unless the
 * system property api.base names another one.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit retrofit(Context c) {
        // Read on every call, so changing the property takes effect on the next request.
        String base = System.getProperty("api.base", c.getString(R.string.api_base_url));
        // Rebuilt only when the base changes; Retrofit prints a bare host with a trailing "/", so
        // the base must be written that way to match.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(base)) {
            // Plain Gson: MdlSendReport has no @Expose, so excluding unexposed fields would empty it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views, so they run on the main thread.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    /** The client without extra headers; this app sends none, so it is the same client. */
    public static Retrofit retrofitOrgin(Context c) {
        return retrofit(c);
    }
}
