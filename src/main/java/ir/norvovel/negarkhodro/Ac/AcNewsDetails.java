/*
 * Shows one news item whose id comes in the launching intent. It fetches the details over
 * Retrofit, fills the text views, renders the body in a WebView and, when a film is attached,
 * either plays a saved copy or offers a download or a remote stream. The visibility of imhDownload
 * is the shared signal for which one applies: the play and full-screen handlers read it, and a
 * finished download or a DownloadManager broadcast hides it. mdl stays null until getNews succeeds
 * and is cleared in onDestroy, and BasePath2 must be set in _XML before any video path is built
 * from it. Sharing sends either plain text or the downloaded news image through a FileProvider
 * URI.
 */
package ir.norvovel.negarkhodro.Ac;

import android.Manifest;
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
import android.widget.LinearLayout;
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
import ir.norvovel.negarkhodro.Mdl.MdlCallBackNewsDetails;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatGallery;
import ir.norvovel.negarkhodro.Mdl.MdlapiNews;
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
import retrofit2.Response;

public class AcNewsDetails extends BaseActivity implements Html.ImageGetter
{
    /**
     * Filled only by a successful getNews response and reset to null in onDestroy. The image,
     * attachment and share click handlers return early while it is null.
     */
    public MdlapiNews mdl;
    TextView txtCounterView;
    TextView txtSender;
    TextView txtDateNews;
    TextView txtTitle;
    TextView txtNoteNews;
    TextView txtExist;
    TextView txtPrice;
    TextView txtNews;
    VideoView videoView;
    ImageView imhDownload;
    ImageView imhFull;
    ImageView imgNews;
    TextView ic_attach;
    MediaController mediaController;
    /**
     * Read from the intent extras. It is both the argument of the news request and the id appended
     * to the stored notification list; it stays null when the intent has no extras.
     */
    String KEY_ID;
    FrameLayout frmVideo;
    ScrollView scrollBody;
    LinearLayout linMahsulat;
    /**
     * Newest ProgressInfo seen by the download listener. Reports whose id is lower than this one
     * are dropped, so a stale transfer of the same URL cannot move the button backwards.
     */
    private ProgressInfo mLastDownloadingInfo;
    private OkHttpClient mOkHttpClient;
    int positionPlayer = 0;
    /**
     * Storage root for saved videos: the public Downloads directory when bd.checkSD() is true,
     * otherwise the app's internal files directory. Every video path is this root plus
     * "/.NegarKhodro/NewsVideo/" plus the file name.
     */
    String BasePath2 = "";
    DownloadButtonProgress progressPlayStop;
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread.
     * Download errors are posted through it so that their view updates run there.
     */
    Handler handler = new Handler();
    /**
     * getInt returns 0 when the extra is absent, so any value above 0 means the screen was opened
     * from a notification. That triggers the shown-report and changes what back navigation does.
     */
    int idnotification = 0;

    @Override
    public void _XML(Bundle savedInstanceState)
    {
        // When there are no extras, KEY_ID stays null and idnotification stays 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            KEY_ID = extras.getString("KEY_ID");
            Log.v("appdebug", KEY_ID);
            idnotification = extras.getInt("idnotification");
        }

        // Appends the current id to a comma-separated list stored in preferences. With the default
        // "0" and KEY_ID "15" the result is "0,15"; a stored "0,15" and id "20" becomes "0,15,20".
        // Opening the same item again appends its id again.
        String allIds = myshare.getString("KEY_ALL_ID_NITIFICATION", "0");
        String value = allIds + "," + KEY_ID;
        SharedPreferences.Editor editor = myshare.edit();
        editor.putString("KEY_ALL_ID_NITIFICATION", value);
        editor.apply();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.imgHelp).setVisibility(View.GONE);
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
        txtExist = findViewById(R.id.txtExist);
        progressPlayStop = findViewById(R.id.progressPlayStop);
        scrollBody = findViewById(R.id.scrollBody);

        // Listens for DownloadManager completion broadcasts. This registerReceiver overload with a
        // flags argument needs API 26, which the unregister call in onDestroy mirrors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        }

        // Resets the body scroll position to the top.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                scrollBody.smoothScrollTo(0, 0);
            }
        });

        // The price, product list, stock label and video frame start hidden. Only the video frame
        // can be revealed later, by getNews when the item has a film.
        txtPrice.setVisibility(View.INVISIBLE);
        linMahsulat.setVisibility(View.GONE);
        txtExist.setVisibility(View.GONE);
        frmVideo.setVisibility(View.GONE);
        // Picks the storage root once. createFile, the download thread and every existence check
        // rely on this value, so it has to be set before getNews runs.
        if (bd.checkSD())
        {
            BasePath2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "";
        } else
        {
            BasePath2 = getFilesDir() + "";
        }

        // Without a network only a toast is shown, so mdl stays null and the null-checking
        // handlers do nothing. The shown-report is sent only for notification launches.
        if (bd.checkNet())
        {
            getNews();
            if (idnotification > 0)
            {
                reportNotificationShown();
            }
        } else
        {
            Toast.makeText(this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionsError(int requestCode)
    {
    }

    /**
     * Continues work that depends on a granted permission request. Code 2000 comes from getNews
     * and prepares the video area; code 3000 starts the image share.
     */
    @Override
    public void onPermissionsGranted(int requestCode)
    {
        //######################################################## READ Permision
        if (requestCode == 2000)
        {
            try
            {
                // The directories must exist before the file check below and before any download
                // writes into them.
                createFile();
                // Takes the text after the last '/' as the file name, so "media/v/clip.mp4" gives
                // "clip.mp4". A string with no '/' is used whole, because lastIndexOf returns -1
                // and the substring starts at 0.
                String nameFile = mdl.getNewsFilm().substring(mdl.getNewsFilm().lastIndexOf('/') + 1);
                String downloadedVideoPath = BasePath2 + "/.NegarKhodro/NewsVideo/" + nameFile;
                File fileVideo = new File(downloadedVideoPath);


                // An existing local copy is played from disk and the download buttons are hidden.
                // Otherwise the button is reset to idle so the user can fetch it. The thumbnail
                // comes from the local file when present, otherwise from the remote URL.
                if (fileVideo.exists())
                {
                    videoView.setVideoPath(downloadedVideoPath);
                    progressPlayStop.setVisibility(View.GONE);
                    imhDownload.setVisibility(View.GONE);
                    new AcNewsDetails.BitmapVideo(videoView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadedVideoPath);
                } else
                {
                    progressPlayStop.setVisibility(View.VISIBLE);
                    progressPlayStop.setIdle();
                    imhDownload.setVisibility(View.VISIBLE);
                    new AcNewsDetails.BitmapVideo(videoView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getNewsFilm());
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        //########################################################## SHARE IMAGE
        if (requestCode == 3000)
        {
            // The task's constructor opens the wait dialog at once; onPostExecute closes it and
            // starts the share chooser.
            new DownloadTask(AcNewsDetails.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getNewsImage());
        }


    }

    /**
     * Tells the server that this notification was shown. It sends the notification id as text, the
     * stored user id (empty when none is saved) and the app's version name. The response is only
     * logged.
     */
    private void reportNotificationShown()
    {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try
        {
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        int verCode = pInfo.versionCode;
        String verName = pInfo.versionName;
        String ID_USER = myshare.getString("ID_USER", "");
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Log.v("appdebug", "" + ID_USER);
        Log.v("appdebug", "" + verName);
        // The "" prefix turns the int id into the string parameter, so 42 is sent as "42".
        Call<MdlCallBackAll> call = apiService.apiShowNotification("" + idnotification, ID_USER, verName);
        call.enqueue(new retrofit2.Callback<MdlCallBackAll>()
        {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response)
            {
                if (response.isSuccessful())
                {
                    String result = response.body().getResult();
                    if (result.equals("ok"))
                    {
                    }
                }
                // Logs the response body whether or not the call succeeded.
                Log.v("appdebug", "" + response.body() + "");
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t)
            {
                // Network or parsing failures are only logged; nothing is retried.
                Log.v("appdebug", t.getMessage() + "|t");
            }
        });
    }

    /**
     * Clearing mdl makes a DownloadTask that finishes after this point skip its share. Playback is
     * stopped only if the video is actually running.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mdl = null;
        if (videoView != null && videoView.isPlaying())
            videoView.stopPlayback();
        // the receiver is only registered on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            unregisterReceiver(onComplete);
    }

    @Override
    public int getLayout()
    {
        return R.layout.ac_news_details;
    }

    @Override
    public void _Event()
    {
        // Registers the screen's click handlers. Most of them read mdl and BasePath2, so they
        // depend on the state that _XML and getNews set up.
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        bd.setOnTouch(findViewById(R.id.imgHelp), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bd.getHelp("AppHelp");
            }
        });

        bd.setOnTouch(progressPlayStop, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Builds the same local path that onPermissionsGranted and the download use. A
                // visible download icon means there is no local copy, so the remote URL is passed
                // with "onlonShow" set to true; otherwise the saved file's path is passed with
                // false.
                String nameFile = mdl.getNewsFilm().substring(mdl.getNewsFilm().lastIndexOf('/') + 1);
                String downloadedVideoPath = BasePath2 + "/.NegarKhodro/NewsVideo/" + nameFile;
                Intent intent = new Intent(getApplicationContext(), AcFullVideo2.class);
                if (imhDownload.getVisibility() == View.VISIBLE)
                {
                    intent.putExtra("onlonShow", true);
                    intent.putExtra("pathFilme", mdl.getNewsFilm());
                } else
                {
                    intent.putExtra("onlonShow", false);
                    intent.putExtra("pathFilme", downloadedVideoPath);
                }
                startActivity(intent);
            }
        });

        imgNews.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mdl == null)
                    return;
                // sliderList is a static list shared with AcCustomZoom. Clearing it first means
                // the zoom screen shows only this news image, as a single gallery entry whose
                // other fields are empty.
                AcCustomZoom.sliderList.clear();
                AcCustomZoom.sliderList.add(new MdlapiMahsulatGallery(
                        "",
                        "",
                        mdl.getNewsImage(),
                        "",
                        ""));
                Intent intent = new Intent(getApplicationContext(), AcCustomZoom.class);
                startActivity(intent);

            }
        });

        // The icon is made visible only when the attachment URL is non-empty, and the URL is
        // opened with ACTION_VIEW through a chooser.
        bd.setOnTouch(ic_attach, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mdl == null)
                    return;
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(mdl.getNewsAttach()));
                startActivity(Intent.createChooser(in, "انتخاب کنید.."));
            }
        });

        // Chooses between the remote URL and the local path exactly as the progressPlayStop
        // handler does.
        bd.setOnTouch(imhFull, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String nameFile = mdl.getNewsFilm().substring(mdl.getNewsFilm().lastIndexOf('/') + 1);
                String downloadedVideoPath = BasePath2 + "/.NegarKhodro/NewsVideo/" + nameFile;
                Intent intent = new Intent(getApplicationContext(), AcFullVideo2.class);
                if (imhDownload.getVisibility() == View.VISIBLE)
                {
                    intent.putExtra("onlonShow", true);
                    intent.putExtra("pathFilme", mdl.getNewsFilm());
                } else
                {
                    intent.putExtra("onlonShow", false);
                    intent.putExtra("pathFilme", downloadedVideoPath);
                }
                startActivity(intent);
            }
        });

        bd.setOnTouch(imhDownload, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Derives the file name the same way the existence checks do, so the finished file
                // is found at the path they test.
                String nameFile = mdl.getNewsFilm().substring(mdl.getNewsFilm().lastIndexOf('/') + 1);
                startDownload(mdl.getNewsFilm(), nameFile);
            }
        });

        // Shares only the item's share text as text/plain. The image share goes through
        // DownloadTask instead.
        findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mdl == null)
                    return;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, mdl.getShareText());
                startActivity(Intent.createChooser(sendIntent, "انتخاب کنید.."));
            }
        });
    }

    /**
     * Creates ".NegarKhodro" and then its "NewsVideo" child. mkdir makes one level only, so the
     * parent has to come first. The return values are ignored, so a failure only shows up later
     * when the file is opened for writing.
     */
    private void createFile()
    {
        File file = new File(BasePath2, ".NegarKhodro");
        if (!file.exists())
        {
            file.mkdir();
        }
        File file2 = new File(BasePath2 + "/.NegarKhodro", "NewsVideo");
        if (!file2.exists())
        {
            file2.mkdir();
        }
    }

    /**
     * When the screen was not opened from a notification it just finishes. From a notification it
     * finishes if NOTIFI_LIST_OPEN is true (the default) or APP_OPEN is true. Only when both are
     * false does it relaunch AcHome as a fresh task, so NOTIFI_LIST_OPEN=false with APP_OPEN=false
     * leads to the home screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if (idnotification > 0)
        {
            boolean isOpenApp = myshare.getBoolean("APP_OPEN", false);
            boolean isNotifiFromList = myshare.getBoolean("NOTIFI_LIST_OPEN", true);
            if (isNotifiFromList)
            {
                finish();
            } else
            {
                if (isOpenApp == true)
                {
                    finish();
                } else
                {
                    Intent intent = new Intent(getApplicationContext(), AcHome.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        } else
        {
            finish();
        }
    }


    /**
     * Hides the download icon on each completion broadcast it receives, without comparing the
     * download id. Hiding the icon switches the play and full-screen handlers to the local-path
     * branch.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context ctxt, Intent intent)
        {
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            imhDownload.clearAnimation();
            imhDownload.setVisibility(View.GONE);
        }
    };

    /**
     * Downloads dlLink into the NewsVideo folder under the name fileName, driving progressPlayStop
     * through ProgressManager. The listener is keyed by the URL and is added before the download
     * thread starts, so no early progress is missed.
     */
    private void startDownload(String dlLink, String fileName)
    {
        // Stays indeterminate until the first report with a positive percent arrives.
        progressPlayStop.setIndeterminate();
        // The request in the worker thread below uses the application's shared OkHttp client.
        this.mOkHttpClient = ((BaseApp) getApplicationContext()).getOkHttpClient();
        ProgressManager.getInstance().addResponseListener(dlLink, new ProgressListener()
        {
            @Override
            public void onProgress(final ProgressInfo progressInfo)
            {
                // The first report seeds the tracker. After that a higher id replaces it and a
                // lower one is ignored. With a tracked id of 5, a report with id 7 becomes current
                // and a late report with id 5 is dropped.
                if (mLastDownloadingInfo == null)
                {
                    mLastDownloadingInfo = progressInfo;
                }

                if (progressInfo.getId() < mLastDownloadingInfo.getId())
                {
                    return;
                } else if (progressInfo.getId() > mLastDownloadingInfo.getId())
                {
                    mLastDownloadingInfo = progressInfo;
                }

                int percent = mLastDownloadingInfo.getPercent();
                // A percent of 0 leaves the button spinning rather than showing an empty bar.
                if (percent > 0)
                {
                    progressPlayStop.setDeterminate();
                    progressPlayStop.setProgress(percent);
                }
                // On completion the button is reset and the file is checked on disk. If the file
                // is there, the video is pointed at it and the download controls give way to the
                // full-screen icon; if not, the idle button is shown again.
                if (mLastDownloadingInfo.isFinish())
                {
                    progressPlayStop.setIdle();
                    try
                    {
                        String downloadedVideoPath = BasePath2 + "/.NegarKhodro/NewsVideo/" + fileName;
                        File fileVideo = new File(downloadedVideoPath);
                        if (fileVideo.exists())
                        {
                            videoView.setVideoPath(downloadedVideoPath);
                            progressPlayStop.setVisibility(View.GONE);
                            imhDownload.setVisibility(View.GONE);
                            imhFull.setVisibility(View.VISIBLE);
                        } else
                        {
                            imhFull.setVisibility(View.GONE);
                            progressPlayStop.setVisibility(View.VISIBLE);
                            progressPlayStop.setIdle();
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(long id, Exception e)
            {
                // The view changes are posted through the main-thread handler, because this error
                // is reported from the download's worker thread.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        progressPlayStop.setProgress(0);
                        progressPlayStop.setIdle();
                        progressPlayStop.setIdleIcon(getResources().getDrawable(R.drawable.ic_cloud_download_black_24dp));
                    }
                });
            }
        });

        // Runs the blocking OkHttp call off the main thread and copies the body to disk in 1 KB
        // chunks. Progress is reported by ProgressManager's listener for this URL, not by this
        // loop.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Request request = new Request.Builder().url(dlLink).build();
                    BufferedInputStream inputStream = new BufferedInputStream(mOkHttpClient.newCall(request).execute().body().byteStream());
                    // Writes into the directory that createFile makes, under the same name the
                    // existence checks use.
                    File file = new File(BasePath2 + "/.NegarKhodro/NewsVideo", fileName);
                    FileOutputStream outputStream = new FileOutputStream(file);
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = inputStream.read(data)) != -1)
                    {
                        outputStream.write(data, 0, count);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                    // Passes an I/O failure to the onError listener registered above, keyed by the
                    // same URL.
                    ProgressManager.getInstance().notifyOnErorr(dlLink, e);
                }
            }
        }).start();
    }

    /**
     * Loads the news item for KEY_ID with a wait dialog that both callbacks close. Views are
     * filled only when the call succeeds and the result is "ok"; any other response leaves mdl
     * null and the screen empty.
     */
    private void getNews()
    {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackNewsDetails> call = apiService.GetNews(KEY_ID);
        call.enqueue(new retrofit2.Callback<MdlCallBackNewsDetails>()
        {
            @Override
            public void onResponse(Call<MdlCallBackNewsDetails> call, Response<MdlCallBackNewsDetails> response)
            {
                bd.DialogClosePliz();
                if (response.isSuccessful() && response.body().getResult().equals("ok"))
                {
                    mdl = response.body().getValue();
                    // The flag is compared as the string "true", not as a boolean.
                    if (mdl.getNewsIsNew().equals("true"))
                    {
                        txtNews.setVisibility(View.VISIBLE);
                    } else
                    {
                        txtNews.setVisibility(View.GONE);
                    }

                    txtCounterView.setText(mdl.getNewsVisit());
                    txtTitle.setText(mdl.getNewsTitle());

                    WebView webView = findViewById(R.id.webView);
                    webView.getSettings();
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    Log.v("appdebug", mdl.getNewsBody());

                    // The body is rendered as UTF-8 HTML with no base URL.
                    webView.loadDataWithBaseURL(null, mdl.getNewsBody(), "text/html", "utf-8", null);
                    // txtNoteNews is hidden here. BitmapDrawablePlaceHolder sizes its images from
                    // this view's width.
                    txtNoteNews.setVisibility(View.GONE);
                    txtDateNews.setText(mdl.getNewsDateFa());
                    txtSender.setText(mdl.getNewsSender());
                    //############################################################# SHOW VIDOE

                    if (mdl.getNewsFilm() == null)
                    {
                        frmVideo.setVisibility(View.GONE);
                    } else if (mdl.getNewsFilm().isEmpty())
                    {
                        frmVideo.setVisibility(View.GONE);
                    } else
                    {
                        // On API 23 and above, storage permission is requested and the video setup
                        // continues in onPermissionsGranted with code 2000. Below 23 the same
                        // steps run inline here, except that progressPlayStop is left as it is.
                        frmVideo.setVisibility(View.VISIBLE);
                        //************************************ VERSION CHECK
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            requestAppPermissions(new String[]
                                            {Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string._BtnTitleOk, 2000
                            );
                        } else
                        {
                            try
                            {
                                createFile();
                                String nameFile = mdl.getNewsFilm().substring(mdl.getNewsFilm().lastIndexOf('/') + 1);
                                String downloadedVideoPath = BasePath2 + "/.NegarKhodro/NewsVideo/" + nameFile;
                                File fileVideo = new File(downloadedVideoPath);
                                // A saved copy hides the download icon and takes its thumbnail
                                // from the local file. Otherwise the icon stays visible and the
                                // thumbnail is read from the remote URL.
                                imhDownload.clearAnimation();
                                if (fileVideo.exists())
                                {
                                    imhDownload.setVisibility(View.GONE);
                                    new AcNewsDetails.BitmapVideo(videoView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadedVideoPath);
                                } else
                                {
                                    imhDownload.setVisibility(View.VISIBLE);
                                    new AcNewsDetails.BitmapVideo(videoView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getNewsFilm());
                                }

                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Loads the cover image into imgNews, with ic_news_2 as the fallback drawable.
                    bd.fillImage(mdl.getNewsImage(), R.drawable.ic_news_2, imgNews);

                    //ic_attach
                    if (mdl.getNewsAttach() == null)
                    {
                        ic_attach.setVisibility(View.GONE);
                    } else if (mdl.getNewsAttach().isEmpty())
                    {
                        ic_attach.setVisibility(View.GONE);
                    } else
                    {
                        ic_attach.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackNewsDetails> call, Throwable t)
            {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Implements Html.ImageGetter. It returns an empty placeholder at once and lets Picasso fill
     * it later, using ic_news_2 when loading fails.
     */
    @Override
    public Drawable getDrawable(String source)
    {
        final AcNewsDetails.BitmapDrawablePlaceHolder drawable = new AcNewsDetails.BitmapDrawablePlaceHolder();
        Picasso.with(this).load(source).error(R.drawable.ic_news_2).into(drawable);
        return drawable;
    }

    // downloads the news image and shares it together with the share text
    private class DownloadTask extends AsyncTask<String, Integer, String>
    {
        /**
         * The constructor opens a wait dialog right away, on the thread that creates the task.
         */
        Activity activity;
        BaseDialog baseDialog;

        public DownloadTask(Activity activity)
        {
            this.activity = activity;
            baseDialog = new BaseDialog(activity);
            baseDialog.DialogShowPliz();
        }

        /**
         * Returns either the saved file path or an error text such as "Server returned HTTP 404
         * Not Found", or e.toString(). onPostExecute tells the two apart only by whether a file
         * exists at the returned string.
         */
        @Override
        protected String doInBackground(String... sUrl)
        {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try
            {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                {
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }
                // getContentLength returns -1 when the length is unknown. In that case no progress
                // is published.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                // A timestamped name gives each share its own file in the app-specific Pictures
                // directory.
                String fileName = "ads_convert_" + System.currentTimeMillis() + ".jpg";
                String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + fileName;
                output = new FileOutputStream(path);
                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1)
                {
                    // A cancelled task returns null, and AsyncTask then skips onPostExecute.
                    if (isCancelled())
                    {
                        input.close();
                        return null;
                    }
                    total += count;
                    if (fileLength > 0)
                    {
                        // Works in long arithmetic before casting, so 2048 bytes of 8192 gives 25
                        // without overflow on large files.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
                return path;
            } catch (Exception e)
            {
                return e.toString();
            } finally
            {
                try
                {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored)
                {
                }
                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The screen was left meanwhile: onDestroy cleared mdl and its windows are gone.
            if (mdl == null)
                return;
            baseDialog.DialogClosePliz();
            Log.v("appdebug", result);
            // An error text never names an existing file, so a failed download falls back to
            // sharing plain text.
            File file = new File(result);
            String shareText = mdl.getShareText();
            if (file.exists())
            {
                // The authority must match a FileProvider declared with it, or getUriForFile
                // throws.
                Uri uriForFile = FileProvider.getUriForFile(AcNewsDetails.this, "ir.norvovel.negarkhodro.provider", file);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendIntent, "انتخاب کنید.."));
            } else
            {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendIntent, "انتخاب کنید.."));
            }
        }
    }

    /**
     * A placeholder handed out at once and later filled by Picasso as a Target. It draws the
     * loaded image scaled and centred to the width of txtNoteNews.
     */
    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target
    {
        protected Drawable drawable;

        @Override
        public void draw(final Canvas canvas)
        {
            if (drawable != null)
            {
                checkBounds();
                drawable.draw(canvas);
            }
        }

        /**
         * Null is ignored, so the previously held drawable stays.
         */
        public void setDrawable(Drawable drawable)
        {
            if (drawable != null)
            {
                this.drawable = drawable;
                checkBounds();
            }
        }

        /**
         * Caps the width at the view's width and keeps the aspect ratio. With an 800x400 image in
         * a 600-pixel view: ratio 2, width 600, height 300. A 400x200 image gives width 400 and
         * height 200, with the image placed from 100 to 500 around centre 300. While txtNoteNews
         * is GONE its width is 0, so the image gets zero size.
         */
        private void checkBounds()
        {
            final float imgRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            final float width = Math.min(txtNoteNews.getWidth(), drawable.getIntrinsicWidth());
            final int height = (int) (width / imgRatio);
            if (getBounds().right != txtNoteNews.getWidth() || getBounds().bottom != height)
            {
                setBounds(0, 0, txtNoteNews.getWidth(), height);
                final int widthCenter = (int) (getBounds().right / 2f);
                final int widthImage = (int) (width / 2f);
                drawable.setBounds(widthCenter - widthImage, 0, widthCenter + widthImage, height);
                // Resetting the same text makes the TextView lay out again with the new drawable
                // height.
                txtNoteNews.setText(txtNoteNews.getText());
            }
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from)
        {
            final Drawable d = new BitmapDrawable(getResources(), bitmap);
            setDrawable(d);
        }

        @Override
        public void onBitmapFailed(Drawable dr)
        {
            setDrawable(dr);
        }

        @Override
        public void onPrepareLoad(Drawable dr)
        {
            setDrawable(dr);
        }
    }

    /**
     * Static, so it keeps a reference to the VideoView only and not to the activity. It reads one
     * frame and sets it as the view's background, for use as a thumbnail.
     */
    public static class BitmapVideo extends AsyncTask<String, String, Bitmap>
    {
        VideoView videoView;

        public BitmapVideo(VideoView videoView)
        {
            this.videoView = videoView;
        }

        @Override
        protected Bitmap doInBackground(String... param)
        {
            MediaMetadataRetriever mediaMetadataRetriever = null;
            Bitmap bitmap = null;
            try
            {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                // Callers pass either a local path or the remote film URL, with an empty header
                // map.
                mediaMetadataRetriever.setDataSource(param[0], new HashMap<String, String>());
                // A negative time asks for a representative frame. If extraction throws, the
                // bitmap stays null.
                bitmap = mediaMetadataRetriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                if (mediaMetadataRetriever != null)
                {
                    try
                    {
                        // release declares IOException on newer platform versions; here it is
                        // rethrown unchecked.
                        mediaMetadataRetriever.release();
                    } catch (IOException ex)
                    {
                        throw new RuntimeException(ex);
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            // The frame stays as the background until playvideo's prepared listener swaps it for
            // bg_null.
            Drawable drawable = new BitmapDrawable(bitmap);
            videoView.setBackground(drawable);
        }
    }

    /**
     * Plays the URL inline with a MediaController anchored to the video view. The button spins
     * until the player is prepared; then the thumbnail background is cleared, the button hidden
     * and playback started.
     */
    public void playvideo(String url)
    {
        try
        {
            progressPlayStop.clearAnimation();
            progressPlayStop.setIndeterminate();
            progressPlayStop.setVisibility(View.VISIBLE);
            AcNewsDetails.this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
            mediaController = new MediaController(AcNewsDetails.this);
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(url);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer)
                {
                    videoView.setBackground(getResources().getDrawable(R.drawable.bg_null));
                    progressPlayStop.setVisibility(View.GONE);
                    videoView.start();
                }
            });
        } catch (Exception e)
        {
            progressPlayStop.setVisibility(View.VISIBLE);
            Toast.makeText(this, "خطا در پخس ویدئو", Toast.LENGTH_SHORT).show();
        }
    }
}
