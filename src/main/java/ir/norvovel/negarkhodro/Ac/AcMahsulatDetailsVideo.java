/*
 * Shows a product video screen. _XML reads the item id from the intent extras and picks a storage
 * base: the public Downloads folder or the app's files dir. When online, it records a visit and
 * fetches the item through Retrofit. The fetch callback fills the views, then decides whether the
 * video frame shows and whether a local copy exists under BasePath2/.NegarKhodro/NewsVideo; on API
 * 23+ it asks for storage permission first and finishes in onPermissionsGranted. The download
 * button streams the film on a worker thread while ProgressManager drives the progress button, and
 * sharing fetches an image in an AsyncTask. mdl is the shared state: set by the fetch, read by
 * clicks and tasks, cleared in onDestroy.
 */
package ir.norvovel.negarkhodro.Ac;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.Base.BaseApp;
import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatVideoDetails;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatVideo;
import ir.norvovel.negarkhodro.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As an Html.ImageGetter, getDrawable hands back a placeholder drawable at once; Picasso fills it
 * in later, and it is sized against the width of txtNoteNews.
 */
public class AcMahsulatDetailsVideo extends BaseActivity implements Html.ImageGetter {

    /**
     * Null until getMahsulatVideo gets an "ok" result, and null again after onDestroy. The click
     * handlers, onPermissionsGranted and DownloadTask.onPostExecute all read it.
     */
    public MdlapiMahsulatVideo mdl;
    ScrollView scrollBody;
    ImageView imhFull;
    ImageView imgNews;
    TextView txtCounterView;
    TextView txtTitle;
    TextView txtNoteNews;
    TextView txtDateNews;
    ImageView imhDownload;
    DownloadButtonProgress progressPlayStop;
    FrameLayout frmVideo;
    VideoView videoView;
    MediaController mediaController;

    /**
     * Stays "0" when the intent has no extras; otherwise it takes the "KEY_ID" extra. Both
     * requests send it as text.
     */
    String KEY_ID = "0";

    int positionPlayer = 0;
    /**
     * Root for the app's folder. Every local video path is built as BasePath2 +
     * "/.NegarKhodro/NewsVideo/" + the last segment of the film URL.
     */
    String BasePath2 = "";


    /**
     * Assigned in startDownload before the worker thread starts, so the thread always sees it set.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * The newest ProgressInfo seen so far. Its id decides which progress events may update the
     * button, and it is kept across later downloads from this screen.
     */
    private ProgressInfo mLastDownloadingInfo;
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted from
     * onError touch views on that thread.
     */
    Handler handler = new Handler();

    @Override
    public int getLayout() {
        return R.layout.ac_mahsulat_details_video;
    }


    @Override
    public void _XML(Bundle savedInstanceBundle) {
        // With no extras, KEY_ID keeps its default.
        Bundle bundleget = getIntent().getExtras();
        if (bundleget != null) {
            KEY_ID = bundleget.getString("KEY_ID");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        imhFull = findViewById(R.id.imhFull);

        imgNews = findViewById(R.id.imgNews);
        txtCounterView = findViewById(R.id.txtCounterView);
        txtTitle = findViewById(R.id.txtTitle);

        txtNoteNews = findViewById(R.id.txtNoteNews);
        scrollBody = findViewById(R.id.scrollBody);
        scrollBody.setVisibility(View.VISIBLE);
        txtDateNews = findViewById(R.id.txtDateNews);
        frmVideo = findViewById(R.id.frmVideo);
        videoView = findViewById(R.id.videoView);


        progressPlayStop = findViewById(R.id.progressPlayStop);
        imhDownload = findViewById(R.id.imhDownload);

        // From API 26 this registerReceiver overload takes an export flag; RECEIVER_EXPORTED lets
        // system DownloadManager broadcasts reach it. onDestroy unregisters the same receiver, so
        // the two calls must stay paired.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollBody.smoothScrollTo(0, 0);
            }
        });
        // bd.checkSD() chooses between the public Downloads directory and internal app storage;
        // every later path hangs off this choice.
        if (bd.checkSD()) {
            // Concatenating with "" turns the File into its path string.
            BasePath2 = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            BasePath2 = "" + getFilesDir();
        }

        // Both requests are skipped offline, so mdl stays null until getMahsulatVideo
        // succeeds.
        if (bd.checkNet()) {
            addVisit();
            getMahsulatVideo();
        } else {
            Toast.makeText(this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void _Event() {

        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bd.setOnTouch(findViewById(R.id.imgHelp), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("AppHelp");
            }
        });

        // Always opens AcFullVideo with the remote film URL, whether or not a local copy exists.
        bd.setOnTouch(progressPlayStop, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AcMahsulatDetailsVideo.this.getApplicationContext(), AcFullVideo.class);
                intent.putExtra("pathFilme", mdl.getFilm());
                startActivity(intent);
            }
        });

        // Example: a film ending in "/v/a.mp4" gives filename "a.mp4" and ouputfile
        // BasePath2/.NegarKhodro/NewsVideo/a.mp4.
        bd.setOnTouch(imhFull, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filename = mdl.getFilm().substring(mdl.getFilm().lastIndexOf("/") + 1);
                String ouputfile = BasePath2 + "/.NegarKhodro/NewsVideo/" + filename;
                Intent intent = new Intent(getApplicationContext(), AcFullVideo2.class);
                // The visibility of the download icon acts as the "no local copy" flag. It is set
                // from a file-existence check in onPermissionsGranted and getMahsulatVideo, and
                // cleared after a finished download. While visible, the remote URL is streamed
                // with onlonShow true; otherwise the local file is passed.
                if (imhDownload.getVisibility() == View.VISIBLE) {
                    intent.putExtra("onlonShow", true);
                    intent.putExtra("pathFilme", mdl.getFilm());
                } else {
                    intent.putExtra("onlonShow", false);
                    intent.putExtra("pathFilme", ouputfile);
                }
                startActivity(intent);
            }
        });

        bd.setOnTouch(imhDownload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the URL has no slash, lastIndexOf gives -1, so +1 makes the substring start
                // at 0 and the whole string becomes the name.
                String filename = mdl.getFilm().substring(mdl.getFilm().lastIndexOf("/") + 1);
                startDownload(mdl.getFilm(), filename);
            }
        });
    }


    @Override
    public void onPermissionsGranted(int requestCode) {
        // Request codes must match the callers: 1000 comes from onShareNews and 2000 from
        // getMahsulatVideo.
        if (requestCode == 1000) {
            // Runs the share-image download that onShareNews would have started directly below API
            // 23.
            new DownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getShareImage());
        } else if (requestCode == 2000) {
            // The folders must exist before the existence check and before any download, because
            // startDownload writes straight into NewsVideo without creating it.
            createFile();
            try {
                String nameFile = mdl.getFilm().substring(mdl.getFilm().lastIndexOf("/") + 1);
                String pathFile = BasePath2 + "/.NegarKhodro/NewsVideo/" + nameFile;

                File videoFile = new File(pathFile);
                imhDownload.clearAnimation();
                // A file already at the expected path means the video was downloaded earlier, so
                // the download icon is hidden.
                if (videoFile.exists()) {
                    imhDownload.setVisibility(View.GONE);
                } else {
                    imhDownload.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    /**
     * Makes the two folder levels one at a time, parent first, because File.mkdir does not create
     * missing parents; both results are ignored.
     */
    private void createFile() {
        File appFolder = new File(BasePath2, ".NegarKhodro");
        if (!appFolder.exists()) {
            appFolder.mkdir();
        }

        File videoFolder = new File(BasePath2 + "/.NegarKhodro", "NewsVideo");
        if (!videoFolder.exists()) {
            videoFolder.mkdir();
        }
    }


    public void onShareNews(View view) {
        // Nothing to share until the video has loaded.
        if (mdl == null) {
            return;
        }
        // On API 23+ the share goes through the permission flow with code 1000 and resumes in
        // onPermissionsGranted; older systems start the task at once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestAppPermissions(new String[]{READ_EXTERNAL_STORAGE,
                            WRITE_EXTERNAL_STORAGE},
                    R.string.mdtp_ok, 1000);
        } else {
            new DownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getShareImage());
        }
    }


    @Override
    protected void onDestroy() {
        // Clearing mdl here is what makes a still-running DownloadTask return early in
        // onPostExecute.
        super.onDestroy();
        mdl = null;

        // Playback is stopped only if it is running at this moment.
        if (videoView != null) {
            if (videoView.isPlaying())
                videoView.stopPlayback();
        }

        // Balances the registration made in _XML.
        unregisterReceiver(onComplete);

    }

    /**
     * Fire-and-forget: both the response and a failure are ignored, so nothing on screen depends
     * on this call.
     */
    private void addVisit() {
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackAll> call = apiService.apiAddVisitProduct(KEY_ID + "");
        call.enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
            }
        });
    }

    /**
     * Registers the progress listener before the request starts, keyed by the same url string the
     * worker thread requests, so that request's first events have somewhere to go.
     */
    private void startDownload(final String url, final String name) {

        // The spinner stays indeterminate until a positive percent arrives.
        progressPlayStop.setIndeterminate();
        mOkHttpClient = ((BaseApp) getApplicationContext()).getOkHttpClient();
        ProgressManager.getInstance().addResponseListener(url, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {

                // The first event seeds the tracked info, so the id comparisons below always have
                // a value to compare against.
                if (mLastDownloadingInfo == null) {
                    mLastDownloadingInfo = progressInfo;
                }
                // ignore events from an older request
                if (progressInfo.getId() < mLastDownloadingInfo.getId()) {
                    return;
                }
                // a newer request replaces the tracked one
                if (progressInfo.getId() > mLastDownloadingInfo.getId()) {
                    mLastDownloadingInfo = progressInfo;
                }
                int percent = mLastDownloadingInfo.getPercent();

                // A percent of 0 keeps the indeterminate spinner instead of showing an empty bar.
                if (percent > 0) {
                    progressPlayStop.setDeterminate();
                    progressPlayStop.setProgress(percent);
                }

                // On finish, the file on disk decides the outcome. If it exists, it becomes the
                // VideoView source and only the full-screen button stays. If not, the progress
                // button returns to idle.
                if (mLastDownloadingInfo.isFinish()) {
                    progressPlayStop.setIdle();
                    try {

                        String ouputfile = BasePath2 + "/.NegarKhodro/NewsVideo/" + name;

                        File videoFile = new File(ouputfile);

                        if (videoFile.exists()) {
                            videoView.setVideoPath(ouputfile);
                            progressPlayStop.setVisibility(View.GONE);
                            imhDownload.setVisibility(View.GONE);
                            imhFull.setVisibility(View.VISIBLE);
                        } else {
                            imhFull.setVisibility(View.GONE);
                            progressPlayStop.setVisibility(View.VISIBLE);
                            progressPlayStop.setIdle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(long id, Exception e) {
                // The Runnable goes through the main-thread handler so the button is reset on the
                // UI thread. The reset clears the progress, sets idle and restores the
                // cloud-download icon.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressPlayStop.setProgress(0);
                        progressPlayStop.setIdle();
                        progressPlayStop.setIdleIcon(getResources().getDrawable(R.drawable.ic_cloud_download_black_24dp));
                    }
                });
            }
        });

        // Copies the response body to NewsVideo/name in 1024-byte reads. On an IOException it
        // reports through ProgressManager with the same url, which leads to the onError reset
        // above.
        Thread downloadTask = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(url).build();
                    InputStream inputStream = mOkHttpClient.newCall(request).execute().body().byteStream();
                    File outputFile = new File(BasePath2 + "/.NegarKhodro/NewsVideo", name);
                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    BufferedInputStream in = new BufferedInputStream(inputStream);
                    byte[] data = new byte[1024];
                    int count = 0;
                    while ((count = in.read(data)) != -1) {
                        fileOutputStream.write(data, 0, count);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    in.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ProgressManager.getInstance().notifyOnErorr(url, e);
                }
            }
        });
        downloadTask.start();
    }


    /**
     * The wait dialog shown here is closed first thing in both callbacks, so it never outlives the
     * request.
     */
    private void getMahsulatVideo() {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);

        Call<MdlCallBackMahsulatVideoDetails> call = apiService.apiGetProductVideo(KEY_ID + "");
        call.enqueue(new Callback<MdlCallBackMahsulatVideoDetails>() {
            @Override
            public void onResponse(Call<MdlCallBackMahsulatVideoDetails> call, Response<MdlCallBackMahsulatVideoDetails> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // Only a result of "ok" fills the screen; any other result shows the server's
                    // message as a toast.
                    if (response.body().getResult().equals("ok")) {
                        mdl = response.body().getValue();
                        txtCounterView.setText(mdl.getVisit());
                        txtTitle.setText(mdl.getTitle());
                        bd.fillImage(mdl.getImage(), R.drawable.ic_news_2, imgNews);
                        WebView webview = findViewById(R.id.webView);
                        webview.getSettings();
                        webview.setBackgroundColor(Color.TRANSPARENT);
                        // A null base URL means the body is rendered as plain HTML with no origin
                        // for relative links.
                        webview.loadDataWithBaseURL(null, mdl.getBody(), "text/html", "utf-8", null);
                        // The body goes to the WebView, so the text view is hidden. checkBounds
                        // still reads its width when sizing images.
                        txtNoteNews.setVisibility(View.GONE);
                        txtDateNews.setText(mdl.getDateFa());
                        // A null or empty film hides the whole video frame, and no permission
                        // request or thumbnail work follows.
                        if (mdl.getFilm() == null) {
                            frmVideo.setVisibility(View.GONE);
                        } else {
                            if (mdl.getFilm().equals("")) {
                                frmVideo.setVisibility(View.GONE);
                            } else {
                                frmVideo.setVisibility(View.VISIBLE);
                                // On API 23+ the rest continues in onPermissionsGranted under code
                                // 2000; the branch below is the same work done inline for older
                                // systems.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestAppPermissions(new String[]{READ_EXTERNAL_STORAGE,
                                                    WRITE_EXTERNAL_STORAGE},
                                            R.string._BtnTitleOk, 2000);
                                } else {
                                    createFile();
                                    try {

                                        String nameFile = mdl.getFilm().substring(mdl.getFilm().lastIndexOf("/") + 1);
                                        String pathFile = BasePath2 + "/.NegarKhodro/NewsVideo/" + nameFile;
                                        File videoFile = new File(pathFile);
                                        imhDownload.clearAnimation();
                                        if (videoFile.exists()) {
                                            imhDownload.setVisibility(View.GONE);
                                            // The thumbnail comes from the local copy when there
                                            // is one, otherwise from the remote URL.
                                            BitmapVideo bitmapVideo = new BitmapVideo(videoView);
                                            bitmapVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pathFile);
                                        } else {
                                            imhDownload.setVisibility(View.VISIBLE);
                                            BitmapVideo bitmapVideo = new BitmapVideo(videoView);
                                            bitmapVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getFilm());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<MdlCallBackMahsulatVideoDetails> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(getApplicationContext(), getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * The constructor runs on the calling thread and shows a wait dialog. doInBackground returns
     * either the saved image path or an error text. onPostExecute tells the two apart only by
     * whether a file with that name exists.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        Activity activity;
        BaseDialog baseDialog;

        public DownloadTask(Activity activity) {
            this.activity = activity;
            baseDialog = new BaseDialog(activity);
            baseDialog.DialogShowPliz();
        }

        @Override
        protected String doInBackground(String... params) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // An error text is returned instead of a path. onPostExecute then finds no
                    // such file and shares the text alone.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // The current time in milliseconds makes each saved name distinct, e.g.
                // ads_convert_<millis>.jpg in the app's external Pictures folder.
                String nameFile = "ads_convert_" + System.currentTimeMillis() + ".jpg";
                output = new FileOutputStream(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + nameFile);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // total is a long, so total * 100 cannot overflow. For example, 4096 bytes
                    // read of 8000 gives 409600 / 8000 = 51 percent.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
                return getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + nameFile;
            } catch (Exception e) {
                // The exception text takes the place of a path, which leads to the text-only
                // share.
                return e.toString();
            } finally {
                // Runs on every exit, including the early returns for a bad status or a cancel.
                // Close errors are ignored, and the connection is dropped last.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen was left while the picture downloaded: it and its wait dialog are gone.
            if (mdl == null) {
                return;
            }
            // The dialog created in the constructor is closed only once the activity is known to
            // be alive.
            baseDialog.DialogClosePliz();

            Log.v("shareImage", result);
            File fileWithinMyDir = new File(result);
            String shareText = mdl.getShareText();

            if (fileWithinMyDir.exists()) {

                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(AcMahsulatDetailsVideo.this, "ir.norvovel.negarkhodro.provider", fileWithinMyDir);
                final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent, "انتخاب کنید.."));
            } else {
                // Fallback when no image was saved: only the share text is sent.
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent, "انتخاب کنید.."));
            }
        }
    }

    /**
     * Reads one frame off the UI thread and sets it as the VideoView background, so the frame
     * shows a still before playback. The argument may be a local path or a remote URL.
     */
    public class BitmapVideo extends AsyncTask<String, String, Bitmap> {
        VideoView videoView;

        public BitmapVideo(VideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                // The overload with a headers map accepts a remote URL as well as a file path; an
                // empty map sends no extra headers.
                mediaMetadataRetriever.setDataSource(strings[0], new HashMap<String, String>());
                // Time -1 leaves the frame choice to the retriever.
                bitmap = mediaMetadataRetriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The retriever is released on every path, including a failed setDataSource.
                if (mediaMetadataRetriever != null) {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            // Null when retrieval failed or no frame was found.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Drawable drawable = new BitmapDrawable(bitmap);
            videoView.setBackground(drawable);
        }
    }

    /**
     * Returns at once with an empty placeholder; Picasso loads the source into it later and falls
     * back to ic_news_2 on error.
     */
    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawablePlaceHolder bitmapDrawablePlaceHolder = new BitmapDrawablePlaceHolder();
        Picasso.with(this)
                .load(source)
                .error(R.drawable.ic_news_2)
                .into(bitmapDrawablePlaceHolder);
        return bitmapDrawablePlaceHolder;
    }


    /**
     * Draws nothing until Picasso supplies a drawable. The drawable Picasso delivers, whether the
     * loaded bitmap, the error image or a placeholder, is passed through setDrawable.
     */
    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

        protected Drawable drawable;

        @Override
        public void draw(final Canvas canvas) {
            if (drawable != null) {
                checkBounds();
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            // A null drawable is ignored, so an earlier image stays in place.
            if (drawable != null) {
                this.drawable = drawable;
                checkBounds();
            }
        }

        /**
         * Fits the image to the text width, keeping its aspect ratio and centring it. Example: an
         * 800x400 image in a 600-wide view gives ratio 2, width 600, height 300, outer bounds
         * 0,0,600,300 and inner left 300-300=0, right 300+300=600. A 200x100 image gives width
         * 200, height 100, left 200 and right 400.
         */
        private void checkBounds() {

            float bitmapWidth = drawable.getIntrinsicWidth();
            float bitmapHeight = drawable.getIntrinsicHeight();

            final float actualBitmapRatio = bitmapWidth / bitmapHeight;

            final float width = Math.min(txtNoteNews.getWidth(), drawable.getIntrinsicWidth());

            final int height = (int) (width / actualBitmapRatio);

            // Bounds change only when the width or height differs, so repeated draw calls do not
            // keep resetting the text.
            if (getBounds().right != txtNoteNews.getWidth() || getBounds().bottom != height) {
                setBounds(0, 0, txtNoteNews.getWidth(), height);

                int left = (int) (getBounds().right / 2f);
                int top = 0;
                int right = left + (int) (width / 2f);
                int bottom = top + height;

                left = left - (int) (width / 2f);

                drawable.setBounds(left, top, right, bottom);

                // Setting the same text again makes the view lay out anew with the placeholder's
                // new height.
                txtNoteNews.setText(txtNoteNews.getText());
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The bitmap is wrapped with the app's resources, which set its density for intrinsic
            // sizing.
            setDrawable(new BitmapDrawable(getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            setDrawable(errorDrawable);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            setDrawable(placeHolderDrawable);
        }
    }

    /**
     * Hides the download icon for every DownloadManager completion broadcast it receives. The
     * download id is read but no check depends on it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            imhDownload.clearAnimation();
            imhDownload.setVisibility(View.GONE);
        }
    };

    /**
     * Shows the spinner and attaches a MediaController anchored to the VideoView. Playback starts
     * only in onPrepared, which clears the thumbnail background and hides the spinner.
     */
    public void playvideo(String path) {
        try {
            progressPlayStop.clearAnimation();
            progressPlayStop.setIndeterminate();
            progressPlayStop.setVisibility(View.VISIBLE);
            // A translucent window format lets the video surface blend with the views around it.
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            mediaController = new MediaController(AcMahsulatDetailsVideo.this);
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(path);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoView.setBackground(getResources().getDrawable(R.drawable.bg_null));
                    progressPlayStop.setVisibility(View.GONE);
                    videoView.start();
                }
            });
        } catch (Exception ex) {
            // A failure while setting up leaves the progress button visible and shows a toast.
            progressPlayStop.setVisibility(View.VISIBLE);
            Toast.makeText(AcMahsulatDetailsVideo.this, "خطا در پخس ویدئو", Toast.LENGTH_SHORT).show();
        }
    }

}
