package ir.norvovel.negarkhodro.Base;

import android.app.Application;

import me.jessyan.progressmanager.ProgressManager;
import okhttp3.OkHttpClient;

/**
 * The application: holds the OkHttpClient that the download screens share; ProgressManager
 * instruments it, so downloads made through it report their progress.
 */
public class BaseApp extends Application {

    private OkHttpClient mOkHttpClient;

    public OkHttpClient getOkHttpClient() {
        // Built on first use and then reused, so every download shares one instrumented client.
        if (mOkHttpClient == null)
            mOkHttpClient = ProgressManager.getInstance().with(new OkHttpClient.Builder()).build();
        return mOkHttpClient;
    }
}
