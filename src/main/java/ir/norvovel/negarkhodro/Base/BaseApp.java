package ir.norvovel.negarkhodro.Base;

import android.app.Application;

import okhttp3.OkHttpClient;

/**
 * The application: holds the OkHttpClient that the download screens share.
 */
public class BaseApp extends Application {

    private OkHttpClient mOkHttpClient;

    public OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null)
            mOkHttpClient = new OkHttpClient.Builder().build();
        return mOkHttpClient;
    }
}
