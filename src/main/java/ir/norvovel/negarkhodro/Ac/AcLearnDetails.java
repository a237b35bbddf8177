/*
 * Shows one learning item whose id comes from the launching intent. getLearn loads the item
 * through Retrofit into mdl and then fills the price, title, HTML body, image, attachment icon and
 * an optional video frame. The image, attachment, share and video taps all read mdl, so they can
 * only act after that response arrives. For a video, the code looks for a saved copy under
 * BasePath2 plus "/.NegarKhodro/LearnVideo" and draws a preview frame with BitmapVideo;
 * startDownload saves the file with OkHttp while ProgressManager drives the progress button.
 * Sharing with an image goes through DownloadTask, which saves the picture before opening a
 * chooser.
 */
package ir.norvovel.negarkhodro.Ac;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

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
import ir.norvovel.negarkhodro.Mdl.MdlCallBackLearnDetails;
import ir.norvovel.negarkhodro.Mdl.MdlapiLearn;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatGallery;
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
 * Also serves as an Html.ImageGetter. getDrawable hands back a placeholder at once, and Picasso
 * fills it in later.
 */
public class AcLearnDetails extends BaseActivity implements Html.ImageGetter {
    TextView txtTitle, txtNews, txtSender, txtNoteNews, txtDateNews, ic_attach, txtCounterView, txtPrice, txtExist;
    FrameLayout frmVideo;
    LinearLayout linMahsulat;
    VideoView videoView;
    WebView mWebView;
    DownloadButtonProgress progressPlayStop;
    MediaController mediaController;
    ImageView imhDownload, imgNews, imhFull, imgSender;
    public MdlapiLearn mdl;
    ScrollView scrollBody;
    /**
     * Starts empty, and _XML appends one base directory to it exactly once. Every video path is
     * then built as this value plus "/.NegarKhodro/LearnVideo/" plus a file name.
     */
    String BasePath2 = "";
    Handler handler = new Handler();
    /**
     * Item id. It is sent to both the visit and the detail services and appended to the stored id
     * list. "0" remains only when the intent carries no extras.
     */
    String KEY_ID = "0";
    /**
     * A value above zero means the screen was opened from a notification. That turns on
     * reportNotificationShown and the special back handling in onBackPressed.
     */
    int idnotification = 0;
    BroadcastReceiver onComplete;

    {
        // Hides the download icon whenever a DownloadManager completion broadcast arrives. It is
        // registered in _XML and unregistered in onDestroy, both under the same Android O check,
        // so the two calls always pair.
        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                imhDownload.clearAnimation();
                imhDownload.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public int getLayout() {
        return R.layout.ac_learn_details;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            KEY_ID = bundle.getString("KEY_ID");
            idnotification = bundle.getInt("idnotification");

        }
        // save idNotification
        String allIds = myshare.getString("KEY_ALL_ID_NITIFICATION", "0");
        // Appends with a comma separator. For example, a stored "0" and KEY_ID "15" give "0,15",
        // and opening "15" again gives "0,15,15", so repeat visits add duplicates.
        allIds = allIds + "," + KEY_ID;
        SharedPreferences.Editor SE = myshare.edit();
        SE.putString("KEY_ALL_ID_NITIFICATION", allIds);
        SE.apply();
        setSupportActionBar(findViewById(R.id.toolbar));
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);
        mWebView = findViewById(R.id.webview1);
        imhDownload = findViewById(R.id.imhDownload);
        imhFull = findViewById(R.id.imhFull);
        imgNews = findViewById(R.id.imgNews);
        txtCounterView = findViewById(R.id.txtCounterView);
        txtSender = findViewById(R.id.txtSender);
        txtDateNews = findViewById(R.id.txtDateNews);
        txtTitle = findViewById(R.id.txtTitle);
        txtNoteNews = findViewById(R.id.txtNoteNews);
        ic_attach = findViewById(R.id.ic_attach);
        frmVideo = findViewById(R.id.frmVideo);
        videoView = findViewById(R.id.videoView);
        txtNews = findViewById(R.id.txtNews);
        txtPrice = findViewById(R.id.txtPrice);
        linMahsulat = findViewById(R.id.linMahsulat);
        imgSender = findViewById(R.id.imgSender);
        txtExist = findViewById(R.id.txtExist);
        progressPlayStop = findViewById(R.id.progressPlayStop);
        scrollBody = findViewById(R.id.scrollBody);
        // Uses the three-argument registerReceiver overload that takes an export flag; that
        // overload needs API 26. Below O the receiver is never registered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        }
        // Posted so the scroll runs after the current layout work, leaving the long page at its
        // top.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollBody.smoothScrollTo(0, 0);
            }
        });
        // These optional parts stay hidden until getLearn decides whether the item has them.
        // INVISIBLE on imgSender keeps its space in the layout, whereas GONE removes it.
        txtExist.setVisibility(View.GONE);
        linMahsulat.setVisibility(View.GONE);
        imgSender.setVisibility(View.INVISIBLE);
        frmVideo.setVisibility(View.GONE);
        // مسیر دانلود فایل ها
        if (bd.checkSD()) {
            // Appending a File to the empty string stores its path text. bd.checkSD picks the
            // public Downloads folder; otherwise the app's internal files folder is used.
            BasePath2 += Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            BasePath2 += getFilesDir();
        }
        Log.v("LearnDetails", BasePath2);
        // All three network calls depend on bd.checkNet. Without a connection mdl stays null, the
        // optional sections stay hidden and the guarded taps do nothing.
        if (bd.checkNet()) {
            addVisit();
            getLearn();
            if (idnotification > 0) {
                reportNotificationShown();
            }
        }

    }

    @Override
    public void _Event() {
        // The listeners read mdl, which stays null until getLearn gets a successful response. The
        // image, attachment and share taps do nothing before then; the video controls stay hidden.
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bd.setOnTouch(findViewById(R.id.imgHelp), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("AppHelp");
            }
        });
        // Opens the full-screen player with the remote film link, not a downloaded copy.
        bd.setOnTouch(progressPlayStop, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent(getApplicationContext(), AcFullVideo.class);
                next.putExtra("pathFilme", mdl.getLnFilm());
                startActivity(next);
            }
        });

        // AcCustomZoom reads the static sliderList. Clearing it first means only this single image
        // is shown, instead of entries left over from an earlier screen.
        imgNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdl == null)
                    return;
                AcCustomZoom.sliderList.clear();
                AcCustomZoom.sliderList.add(new MdlapiMahsulatGallery("", "", mdl.getLnImage(), "", ""));
                Intent i = new Intent(getApplicationContext(), AcCustomZoom.class);
                startActivity(i);
            }
        });

        bd.setOnTouch(ic_attach, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdl == null)
                    return;
                Intent i = new Intent(getApplicationContext(), AcShowPDF.class);
                i.putExtra("path", mdl.getLnAttach());
                startActivity(i);
            }
        });
        // Like the play button, this passes the remote film link to AcFullVideo even after a local
        // copy has been saved.
        bd.setOnTouch(imhFull, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = mdl.getLnFilm().substring(mdl.getLnFilm().lastIndexOf('/') + 1);
                String path = BasePath2;
                Intent next = new Intent(getApplicationContext(), AcFullVideo.class);
                next.putExtra("pathFilme", mdl.getLnFilm());
                startActivity(next);
            }
        });
        // The file name is the text after the last slash. For example, ".../films/intro.mp4" gives
        // "intro.mp4", which startDownload then uses as the saved name.
        bd.setOnTouch(imhDownload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = mdl.getLnFilm().substring(mdl.getLnFilm().lastIndexOf('/') + 1);
                startDownload(mdl.getLnFilm(), fileName);
            }
        });

    }

    /**
     * Creates the hidden folder first and its LearnVideo subfolder second. mkdir makes only one
     * level, so the order matters. It runs before the local-copy check in getLearn and on
     * permission code 2000.
     */
    private void createFile() {
        File file = new File(BasePath2, ".NegarKhodro");
        if (!file.exists()) {
            file.mkdir();
        }
        File file2 = new File(BasePath2 + "/.NegarKhodro", "LearnVideo");
        if (!file2.exists()) {
            file2.mkdir();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only notification launches need extra care, since there may be no app screen below this
        // one. The two flags are read from myshare under keys this class never writes. The list
        // flag defaults to true when it is missing.
        if (idnotification > 0) {
            boolean appOpen = myshare.getBoolean("APP_OPEN", false);
            boolean notifiListOpen = myshare.getBoolean("NOTIFI_LIST_OPEN", true);
            if (notifiListOpen) {
                finish();
            } else if (appOpen) {
                finish();
            } else {
                // Neither the notification list nor the app was open, so the home screen is
                // started in a fresh task. The user then lands inside the app instead of leaving
                // it.
                Intent i = new Intent(getApplicationContext(), AcHome.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        } else {
            finish();
        }
    }

    public void onShareNews(View view) {
        if (mdl == null)
            return;
        // An empty share-image link means text-only sharing, with no download and no permission
        // request.
        if (mdl.getShareImage().equals("")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, mdl.getShareText());
            startActivity(Intent.createChooser(sendIntent, "انتخاب کنید.."));
        } else {
            // From Android M on, storage access is asked at run time with request code 3000, and
            // the download starts in onPermissionsGranted. Older versions start it at once.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                final String[] PERMISSIONS_STORAGE = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestAppPermissions(PERMISSIONS_STORAGE, R.string.mdtp_ok, 3000);
            } else {
                new DownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getShareImage());
            }

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // 2000 is the request made in getLearn for the video. 3000 is the request made in
        // onShareNews for sharing.
        if (requestCode == 2000) {
            // Same steps as the pre-M branch of getLearn. The folders are created, then the saved
            // copy is looked up by the file name after the last slash of the film link.
            createFile();
            try {
                String fileName = mdl.getLnFilm().substring(mdl.getLnFilm().lastIndexOf('/') + 1);
                String path = BasePath2 + "/.NegarKhodro/LearnVideo/" + fileName;
                Log.v("LearnDetails", "01:" + mdl.getLnFilm());
                Log.v("LearnDetails", "02:" + fileName);
                Log.v("LearnDetails", "03:" + path);
                File file = new File(path);
                imhDownload.clearAnimation();
                // With a saved copy, the preview frame comes from the local file and the download
                // icon is hidden. Otherwise the icon is shown and the frame is read from the
                // remote link.
                if (file.exists()) {
                    imhDownload.setVisibility(View.GONE);
                    BitmapVideo bitmapVideo = new BitmapVideo(videoView);
                    bitmapVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
                } else {
                    imhDownload.setVisibility(View.VISIBLE);
                    BitmapVideo bitmapVideo = new BitmapVideo(videoView);
                    bitmapVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getLnFilm());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3000) {
            // mdl.getShareImage is non-empty here, because onShareNews only asks with code 3000 in
            // that case.
            new DownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getShareImage());
        }
    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here. The share download still running after this point finds it null and stops.
        mdl = null;
        // Stops a video that is still playing as the screen is torn down.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        }
        // the receiver is only registered on Android O and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            unregisterReceiver(onComplete);
        }
    }

    // WEB_SERVICE
    private void addVisit() {
        // Records one visit for KEY_ID on the server. The response is not read, and a failure is
        // silently dropped.
        Log.v("LearnDetails", KEY_ID);
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiAddVisitLirn(KEY_ID).enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
            }
        });
    }

    /**
     * Progress record currently tracked. A lower id is dropped and a higher id replaces it. The
     * field is not reset between downloads, so a later download is compared against the last
     * record of an earlier one.
     */
    private ProgressInfo mLastDownloadingInfo;
    /**
     * Taken from BaseApp in startDownload, so the download uses the application's shared client.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Order matters. The listener is registered with ProgressManager for downloadUrl before the
     * request starts, so no early progress is missed. The body is then streamed to disk on a plain
     * background thread.
     */
    private void startDownload(String downloadUrl, String fileName) {
        progressPlayStop.setIndeterminate();
        mOkHttpClient = ((BaseApp) getApplicationContext()).getOkHttpClient();
        ProgressManager.getInstance().addResponseListener(downloadUrl, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // The first callback has nothing to compare against, so it becomes the tracked
                // record.
                if (mLastDownloadingInfo == null) {
                    mLastDownloadingInfo = progressInfo;
                }

                if (progressInfo.getId() < mLastDownloadingInfo.getId()) {
                    return;
                } else if (progressInfo.getId() > mLastDownloadingInfo.getId()) {
                    mLastDownloadingInfo = progressInfo;
                }
                // A percent of 0 keeps the spinning indeterminate state. For example, 37 switches
                // the button to determinate and shows 37.
                int percent = mLastDownloadingInfo.getPercent();
                if (percent > 0) {
                    progressPlayStop.setDeterminate();
                    progressPlayStop.setProgress(percent);
                }
                // When finished, the result is checked on disk rather than trusted. A present file
                // is loaded into videoView, and the full-screen button replaces the download
                // controls.
                if (mLastDownloadingInfo.isFinish()) {
                    progressPlayStop.setIdle();
                    try {
                        // Must match the folder and name that the writing thread below uses.
                        String path = BasePath2 + "/.NegarKhodro/LearnVideo/" + fileName;
                        File file = new File(path);
                        if (file.exists()) {
                            videoView.setVideoPath(path);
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
                // Posted through the main-thread handler so the button is reset on the UI thread.
                // The cloud icon then offers a new download.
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
        // Writes to BasePath2 "/.NegarKhodro/LearnVideo/" plus fileName. An IOException is
        // forwarded through notifyOnErorr for the same URL, which reaches the listener's onError
        // above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    BufferedInputStream bis = null;
                    Request request = new Request.Builder()
                            .url(downloadUrl)
                            .build();
                    // execute is a blocking call, which is why it runs on this thread and not on
                    // the UI thread.
                    okhttp3.Response response = mOkHttpClient.newCall(request).execute();
                    inputStream = response.body().byteStream();
                    File fileDownload = new File(BasePath2 + "/.NegarKhodro/LearnVideo", fileName);
                    outputStream = new FileOutputStream(fileDownload);
                    bis = new BufferedInputStream(inputStream);
                    // Copies in 1 KB chunks until read returns -1, which marks the end of the
                    // body.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = bis.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                    outputStream.close();
                    bis.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ProgressManager.getInstance().notifyOnErorr(downloadUrl, e);
                }
            }
        }).start();
    }

    private void getLearn() {
        // Shows a wait dialog, which both the response and the failure callbacks close.
        bd.DialogShowPliz();
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).GetLearn(KEY_ID).enqueue(new Callback<MdlCallBackLearnDetails>() {
            @Override
            public void onResponse(Call<MdlCallBackLearnDetails> call, Response<MdlCallBackLearnDetails> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // Views are filled only when the body carries a value. Otherwise the page
                    // keeps its hidden sections and mdl stays null.
                    if (response.body().getValue() != null) {
                        mdl = response.body().getValue();
                        // A null or "0" price shows a fixed free label, as in the list. Otherwise the
                        // amount is formatted and followed by the currency word.
                        if (mdl.getLnPrice() == null || mdl.getLnPrice().equals("0")) {
                            txtPrice.setText("رایگان");
                        } else {
                            txtPrice.setText(bd.CV3Number(mdl.getLnPrice()) + " ریال ");
                        }

                        // The new-item marker compares against the string "true", so any other
                        // text hides it.
                        if (mdl.getLnIsNew().equals("true")) {
                            txtNews.setVisibility(View.VISIBLE);
                        } else {
                            txtNews.setVisibility(View.GONE);
                        }
                        txtCounterView.setText(mdl.getLnVisit());
                        txtTitle.setText(mdl.getLnTitle());

                        // The item body goes into the WebView with id webView, not into mWebView.
                        // The transparent background lets the page background show through.
                        WebView simpleWebView = findViewById(R.id.webView);
                        WebSettings ws = simpleWebView.getSettings();
                        simpleWebView.setBackgroundColor(Color.TRANSPARENT);
                        // With a null base URL, relative links in the body have no site to resolve
                        // against.
                        simpleWebView.loadDataWithBaseURL(null, mdl.getLnBody(), "text/html", "utf-8", null);
                        txtNoteNews.setVisibility(View.GONE);
                        txtDateNews.setText(mdl.getLnDateFa());
                        txtSender.setVisibility(View.INVISIBLE);
                        // A null or empty film link leaves the frame hidden, as set in _XML.
                        if (mdl.getLnFilm() != null && !mdl.getLnFilm().equals("")) {
                            String last = mdl.getLnFilm().substring(mdl.getLnFilm().length() - 1);
                            Log.v("LearnDetails", "01 1:Last Char: " + last);
                            Log.v("LearnDetails", "02 2:Compare: " + last.equals("/"));
                            // A link ending in "/" names a folder, not a file. For example,
                            // ".../films/" keeps the frame hidden, while ".../films/a.mp4" shows
                            // it.
                            if (last.equals("/")) {
                                frmVideo.setVisibility(View.GONE);
                            } else {
                                frmVideo.setVisibility(View.VISIBLE);
                                // Permission
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                    final String[] PERMISSIONS_STORAGE = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    // The grant comes back through onPermissionsGranted with code
                                    // 2000, which runs the local-copy check.
                                    requestAppPermissions(PERMISSIONS_STORAGE, R.string._BtnTitleOk, 2000);
                                } else {
                                    // Below Android M there is no run-time permission step, so the
                                    // local-copy check runs here directly.
                                    createFile();
                                    try {
                                        String fileName = mdl.getLnFilm().substring(mdl.getLnFilm().lastIndexOf('/') + 1);
                                        String path = BasePath2 + "/.NegarKhodro/LearnVideo/" + fileName;
                                        Log.v("LearnDetails", "1:" + mdl.getLnFilm());
                                        Log.v("LearnDetails", "2:" + fileName);
                                        Log.v("LearnDetails", "3:" + path);
                                        File file = new File(path);
                                        imhDownload.clearAnimation();
                                        if (file.exists()) {
                                            imhDownload.setVisibility(View.GONE);
                                            BitmapVideo bitmapVideo = new BitmapVideo(videoView);
                                            bitmapVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
                                        } else {
                                            imhDownload.setVisibility(View.VISIBLE);
                                            BitmapVideo bitmapVideo = new BitmapVideo(videoView);
                                            bitmapVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getLnFilm());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }

                        // Falls back to the given drawable for the item image.
                        bd.fillImage(mdl.getLnImage(), R.drawable.ic_amuzesh_2, imgNews);
                        // The attachment icon is shown only for a non-null, non-empty link.
                        if (mdl.getLnAttach() == null) {
                            ic_attach.setVisibility(View.GONE);
                        } else if (mdl.getLnAttach().equals("")) {
                            ic_attach.setVisibility(View.GONE);
                        } else {
                            ic_attach.setVisibility(View.VISIBLE);
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<MdlCallBackLearnDetails> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Reads one frame from a local path or a remote link in the background and sets it as the
     * VideoView background, as a poster before playback. playvideo's prepared listener later
     * replaces that background.
     */
    public class BitmapVideo extends AsyncTask<String, String, Bitmap> {
        VideoView videoView;

        public BitmapVideo(VideoView view) {
            videoView = view;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            MediaMetadataRetriever mMMR = null;
            try {
                mMMR = new MediaMetadataRetriever();
                // Uses the overload that takes a header map, here with no headers.
                mMMR.setDataSource(params[0], new HashMap<String, String>());
                // A negative time lets the retriever return any frame it considers representative.
                // Any failure leaves the bitmap null.
                bitmap = mMMR.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (Exception m_e) {
                m_e.printStackTrace();
            } finally {
                if (mMMR != null) {
                    try {
                        mMMR.release();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread, so setting the background here is allowed.
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            videoView.setBackground(drawable);

        }
    }

    /**
     * Tells the server this notification was shown. It sends the notification id, the stored user
     * id (empty if none) and the app version name. The reply is only logged.
     */
    private void reportNotificationShown() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = info.versionCode;
        String versionName = info.versionName;
        String id = myshare.getString("ID_USER", "");
        ApiService service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Log.v("LearnDetails", "" + id);
        Log.v("LearnDetails", "" + versionName);
        service.apiShowNotification(idnotification + "", id, versionName).enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                if (response.isSuccessful()) {
                    String res = response.body().getResult();
                    if (res.equals("ok")) {
                    }
                }
                Log.v("LearnDetails", "" + response.body());
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                Log.v("LearnDetails", "" + t.getMessage() + "|t");
            }
        });

    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned before the image arrives. Picasso later calls the Target methods, which give
        // the holder its real drawable. The error drawable is used when loading fails.
        BitmapDrawablePlaceHolder holder = new BitmapDrawablePlaceHolder();
        Picasso.with(this).load(source).error(R.drawable.ic_news_2).into(holder);
        return holder;
    }

    /**
     * Drawable that is also a Picasso Target. It draws nothing until a drawable is set, then
     * scales that drawable to txtNoteNews' width.
     */
    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

        /**
         * The drawable actually painted. It stays null until one of the Target callbacks supplies
         * a non-null one.
         */
        protected Drawable drawable;

        @Override
        public void draw(final Canvas canvas) {
            if (drawable != null) {
                checkBounds();
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            if (drawable != null) {
                this.drawable = drawable;
                checkBounds();
            }
        }

        /**
         * Keeps the aspect ratio and caps the width at the text view's width. For example, an
         * 800x400 image with a 600 width gives ratio 2, height 300 and inner bounds 0..600. A
         * 200x100 image gives height 100 and inner bounds 200..400, centred.
         */
        private void checkBounds() {
            float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            float restrictedMultiplyWidth = Math.min(txtNoteNews.getWidth(), drawable.getIntrinsicWidth());
            int multiplyHeight = (int) ((restrictedMultiplyWidth) / ratio);

            // Resizes only when the outer bounds differ. Since draw calls this too, the check
            // keeps every draw from forcing another layout.
            if (!(getBounds().right == txtNoteNews.getWidth()) || !(getBounds().bottom == multiplyHeight)) {
                // Change size and center image
                setBounds(0, 0, txtNoteNews.getWidth(), multiplyHeight);
                int x = (int) (getBounds().right / 2.0f);
                int restrictedX = (int) (restrictedMultiplyWidth / 2.0f);
                drawable.setBounds(x - restrictedX, 0, x + restrictedX, multiplyHeight);
                // Setting the same text again makes the view lay out again, so its line grows to
                // the new image height.
                txtNoteNews.setText(txtNoteNews.getText()); // Relayout
            }
        }

        /**
         * Wraps the loaded bitmap with the activity's resources, so density scaling applies.
         */
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            setDrawable(drawable);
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

    // Download
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        Activity activity;
        BaseDialog BD;

        /**
         * Built on the UI thread, which is why the wait dialog can be shown in the constructor.
         * onPostExecute closes it.
         */
        public DownloadTask(Activity a) {
            this.activity = a;
            BD = new BaseDialog(a);
            BD.DialogShowPliz();
        }

        /**
         * Returns the saved file path on success, and otherwise a message such as "Server returned
         * HTTP 404 Not Found" or an exception text. onPostExecute tells the two apart by checking
         * whether the result exists as a file.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                // download the file
                input = connection.getInputStream();
                // A name built from the current time gives each share its own file. Earlier shares
                // are not overwritten.
                String FileName = "ads_convert_" + System.currentTimeMillis() + ".jpg";
                String pathFileSave = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + FileName;
                // The app's own external pictures folder, so writing there does not depend on the
                // storage permission asked earlier.
                output = new FileOutputStream(pathFileSave);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }

                return pathFileSave;
            } catch (Exception e) {
                // An error text is returned instead of a path. In onPostExecute it names no
                // existing file, so sharing falls back to plain text.
                return e.toString();
            } finally {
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
            // The screen was left meanwhile: its windows are gone and there is nothing to share.
            if (mdl == null)
                return;
            // Closes the dialog opened in the constructor before any chooser appears.
            BD.DialogClosePliz();
            Log.v("LearnDetails", result);
            File file = new File(result);
            String shareText = mdl.getShareText();
            if (file.exists()) {
                // Wraps the file in a content URI so the receiving app can read it. The authority
                // has to match a FileProvider declared for this app.
                Uri contentUri = FileProvider.getUriForFile(AcLearnDetails.this, "ir.norvovel.negarkhodro.provider", file);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendIntent, "انتخاب کنید.."));
            } else {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendIntent, "انتخاب کنید.."));
            }
        }
    }

    /**
     * Shows the spinner and prepares playback from the given path or URL. Playback starts only
     * once the player reports that it is prepared.
     */
    public void playvideo(String videofile) {
        try {
            progressPlayStop.clearAnimation();
            progressPlayStop.setIndeterminate();
            progressPlayStop.setVisibility(View.VISIBLE);

            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(videofile);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            // Once prepared, the poster background set by BitmapVideo is replaced, the spinner is
            // hidden and playback begins.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.setBackground(getResources().getDrawable(R.drawable.bg_null));
                    progressPlayStop.setVisibility(View.GONE);
                    videoView.start();
                }
            });
        } catch (Exception e) {
            // On any setup error the spinner stays visible and a short error toast is shown.
            progressPlayStop.setVisibility(View.VISIBLE);
            Toast.makeText(this, "خطا در پخس ویدئو", Toast.LENGTH_SHORT).show();
        }
    }
}
