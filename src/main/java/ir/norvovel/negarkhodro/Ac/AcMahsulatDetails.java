/*
 * Shows the details of one product. The product id and an optional notification id come from the
 * launching intent, and the product id is appended to a stored list. When bd.checkNet() holds, the
 * screen sends a visit request and a details request, plus a notification-shown report if a
 * notification id is present. A successful details response fills mdl, which the share, attachment
 * and download paths read later, and then starts the gallery request that feeds the parallax
 * pager, its indicator and an auto-advance loop on mHandler. Three tabs switch between the
 * scrolling body and two lists whose data is fetched when each tab is first opened. onDestroy
 * nulls mdl and clears mHandler so that late callbacks stop.
 */
package ir.norvovel.negarkhodro.Ac;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gohn.parallaxviewpager.ParallaxViewPager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.norvovel.negarkhodro.Adp.AdpMahsulatCatalog;
import ir.norvovel.negarkhodro.Adp.AdpMahsulatVideo;
import ir.norvovel.negarkhodro.Adp.AdpSlider1;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpMahsulatCatalog;
import ir.norvovel.negarkhodro.InterFace.OnAdpMahsulatVideo;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatCatalog;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatDetails;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatGallery;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatVideo;
import ir.norvovel.negarkhodro.Mdl.MdlapiImageList;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulat;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatCatalog;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatVideo;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.TooltipIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the screen itself, the class serves as an Html.ImageGetter: getDrawable returns a
 * placeholder at once and Picasso fills it in later, sized to the width of txtNoteNews.
 */
public class AcMahsulatDetails extends BaseActivity implements Html.ImageGetter {

    /**
     * Holds the gallery slides; its adapter is replaced each time getListMahsulatGallery succeeds.
     */
    private ParallaxViewPager pagerParex;
    /**
     * Kept on the pager's current page by the page-change listener set in _Event.
     */
    private TooltipIndicator tooltip_indicator;
    /**
     * Created on the activity's thread, so the auto-advance runnable posted here runs on the UI
     * thread; onDestroy removes everything queued on it.
     */
    private Handler mHandler = new Handler();
    ImageView imgSender;
    TextView txtSender, txtCounterView, txtDateNews, txtTitle, txtNoteNews, txtNews;
    /**
     * Stays null until getMahsulat gets an "ok" result and is set back to null in onDestroy; the
     * share paths and onPostExecute treat null as "nothing to act on".
     */
    MdlapiMahsulat mdl;
    LinearLayout linMahsulat;
    /**
     * Set in _XML to the public Downloads folder when bd.checkSD() holds, otherwise to the app's
     * internal files folder.
     */
    String BasePath2 = "";
    private Drawable empty;
    TextView ic_attach;
    TextView txtCarSupport;
    TextView txtWarranty, txtInventoryStatus, txtExist;
    ScrollView scrollBody;
    RecyclerView recyclerCatalog, recyclerVideo;
    LinearLayout linHelpCatalog, linClip, linFani;
    TextView txtClip, txtHelpCatalog, txtFani;
    /**
     * Defaults to "0" and is replaced by the "pdtID" extra; every API call in this class sends it
     * as a string.
     */
    String pdtID = "0";
    /**
     * Zero means the screen was not opened from a notification; a positive value triggers
     * reportNotificationShown and changes what onBackPressed does.
     */
    int idnotification = 0;
    AdpMahsulatVideo adpMahsulatVideo;
    AdpMahsulatCatalog adpMahsulatCatalog;

    @Override
    public int getLayout() {
        return R.layout.ac_mahsulat_details;
    }

    /**
     * Runs the setup in order: read the extras, record the product id, bind the views, set the
     * default tab, pick a storage folder, then start the network requests. The requests come last,
     * so their callbacks find every view already bound.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void _XML(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pdtID = extras.getString("pdtID");
            idnotification = extras.getInt("idnotification");
        }
        String KEY_ALL_ID_NITIFICATION = myshare.getString("KEY_ALL_ID_NITIFICATION", "0");
        // Appends rather than replaces, so the stored value grows as a comma list with no
        // duplicate check. For example, a stored "0,12" with pdtID "7" becomes "0,12,7", and
        // opening product 7 again gives "0,12,7,7".
        KEY_ALL_ID_NITIFICATION += "," + pdtID;
        SharedPreferences.Editor shareEd = myshare.edit();
        shareEd.putString("KEY_ALL_ID_NITIFICATION", KEY_ALL_ID_NITIFICATION);
        // commit writes synchronously, so the updated list is on disk before the screen goes on.
        shareEd.commit();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);
        ic_attach = findViewById(R.id.ic_attach);
        pagerParex = findViewById(R.id.pagerParex);
        tooltip_indicator = findViewById(R.id.tooltip_indicator);
        txtCounterView = findViewById(R.id.txtCounterView);
        txtSender = findViewById(R.id.txtSender);
        txtDateNews = findViewById(R.id.txtDateNews);
        txtTitle = findViewById(R.id.txtTitle);
        txtNoteNews = findViewById(R.id.txtNoteNews);
        txtNews = findViewById(R.id.txtNews);
        linMahsulat = findViewById(R.id.linMahsulat);
        imgSender = findViewById(R.id.imgSender);
        txtCarSupport = findViewById(R.id.txtCarSupport);
        txtWarranty = findViewById(R.id.txtWarranty);
        txtInventoryStatus = findViewById(R.id.txtInventoryStatus);
        txtExist = findViewById(R.id.txtExist);
        scrollBody = findViewById(R.id.scrollBody);
        recyclerCatalog = findViewById(R.id.recyclerCatalog);
        recyclerVideo = findViewById(R.id.recyclerVideo);
        linFani = findViewById(R.id.linFani);
        linHelpCatalog = findViewById(R.id.linHelpCatalog);
        linClip = findViewById(R.id.linClip);
        txtClip = findViewById(R.id.txtClip);
        txtHelpCatalog = findViewById(R.id.txtHelpCatalog);
        txtFani = findViewById(R.id.txtFani);

        // Starts hidden even though getMahsulat later sets its text and background; nothing shown
        // here makes it visible again.
        txtExist.setVisibility(View.GONE);
        // Both lists start hidden and the body starts visible, which matches the technical tab
        // highlighted a few lines below.
        recyclerCatalog.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerCatalog.setVisibility(View.GONE);
        recyclerVideo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerVideo.setVisibility(View.GONE);
        scrollBody.setVisibility(View.VISIBLE);
        // Tapping a catalog row opens the catalog detail screen and passes the row's id under
        // "KEY_ID"; the video adapter below does the same for its screen.
        adpMahsulatCatalog = new AdpMahsulatCatalog(this, new OnAdpMahsulatCatalog() {
            @Override
            public void onClickOneNews(int getPos, MdlapiMahsulatCatalog item) {
                Intent iNext = new Intent(getApplicationContext(), AcMahsulatDetailsCatalog.class);
                iNext.putExtra("KEY_ID", item.getID());
                startActivity(iNext);
            }
        });
        recyclerCatalog.setAdapter(adpMahsulatCatalog);
        adpMahsulatVideo = new AdpMahsulatVideo(this, new OnAdpMahsulatVideo() {
            @Override
            public void onClickOneNews(int getPos, MdlapiMahsulatVideo item) {
                Intent iNext = new Intent(getApplicationContext(), AcMahsulatDetailsVideo.class);
                iNext.putExtra("KEY_ID", item.getID());
                startActivity(iNext);
            }
        });
        recyclerVideo.setAdapter(adpMahsulatVideo);
        // Starting colours: the technical tab (linFani) has the primary colour and the other two
        // have the muted colour, matching what its click handler sets.
        linClip.setBackgroundColor(getResources().getColor(R.color.colorApp15));
        linHelpCatalog.setBackgroundColor(getResources().getColor(R.color.colorApp15));
        linFani.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // _XML already runs on the UI thread, so runOnUiThread executes this scroll straight away
        // rather than queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollBody.smoothScrollTo(0, 0);
            }
        });
        if (bd.checkSD()) {
            BasePath2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "";//مشخص کردن محل ذخیره
        } else {
            BasePath2 = getFilesDir() + "";
        }

        // The three requests are sent only when bd.checkNet() holds; otherwise the screen keeps
        // its empty views and nothing here tries again.
        if (bd.checkNet()) {
            addVisit();
            getMahsulat();
            if (idnotification > 0) {
                reportNotificationShown();
            }
        }
        // This icon always shares plain text, while onShareNews may attach the share image.
        View pdtIconShare = findViewById(R.id.pdtIconShare);
        pdtIconShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mdl is set only after getMahsulat succeeds, so tapping share earlier does nothing.
                if (mdl == null) {
                    return;
                }
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, mdl.getShareText());
                startActivity(Intent.createChooser(sharingIntent, "انتخاب کنید.."));
            }
        });
    }

    /**
     * Registers the click handlers for back, help, the three tabs and the attachment, plus the
     * listener that keeps the pager indicator in step.
     */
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
            public void onClick(View view) {
                bd.getHelp("AppHelp");
            }
        });
        // Video tab: highlight it, show only recyclerVideo, and fetch its list only while the
        // adapter is empty. The first open loads the list and later opens reuse it, but an empty
        // server list is requested again on every open.
        bd.setOnTouch(txtClip, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linClip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                linHelpCatalog.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                linFani.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                scrollBody.setVisibility(View.GONE);
                recyclerCatalog.setVisibility(View.GONE);
                recyclerVideo.setVisibility(View.VISIBLE);
                if (adpMahsulatVideo.getItemCount() == 0) {
                    getListMahsulatVideo();
                }
            }
        });
        // Catalog tab: same pattern as the video tab, using recyclerCatalog and its own lazy
        // fetch.
        bd.setOnTouch(txtHelpCatalog, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linClip.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                linHelpCatalog.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                linFani.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                scrollBody.setVisibility(View.GONE);
                recyclerVideo.setVisibility(View.GONE);
                recyclerCatalog.setVisibility(View.VISIBLE);
                if (adpMahsulatCatalog.getItemCount() == 0) {
                    getListMahsulatCatalog();
                }
            }
        });
        // Technical tab: restores the scrolling body and fetches nothing, because getMahsulat
        // already filled it.
        bd.setOnTouch(txtFani, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linClip.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                linHelpCatalog.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                linFani.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                scrollBody.setVisibility(View.VISIBLE);
                recyclerVideo.setVisibility(View.GONE);
                recyclerCatalog.setVisibility(View.GONE);
            }
        });

        // onPageSelected also fires for the auto-advance's setCurrentItem calls, so the indicator
        // follows both swipes and automatic moves.
        pagerParex.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tooltip_indicator.selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens mdl's attachment link through a chooser; getMahsulat shows this icon only when the
        // attachment is non-null and non-empty.
        bd.setOnTouch(ic_attach, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iAttach = new Intent(Intent.ACTION_VIEW, Uri.parse(mdl.getAttach()));
                startActivity(Intent.createChooser(iAttach, "انتخاب کنید.."));
            }
        });
    }

    /**
     * Request code 1000 is the one onShareNews passes to requestAppPermissions; once it is
     * granted, the share image download starts here.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == 1000) {
            new DownloadTask(AcMahsulatDetails.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    mdl.getShareImage());
        }
    }

    /**
     * A refused permission is ignored, so the share simply does not happen.
     */
    @Override
    public void onPermissionsError(int requestCode) {

    }

    /**
     * From a notification, the screen just closes if the notification list is flagged open
     * (default true) or the app is flagged open. Otherwise it starts AcHome in a cleared task so
     * the user lands on home rather than leaving the app. For example, APP_OPEN false and
     * NOTIFI_LIST_OPEN false gives AcHome.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (idnotification > 0) {
            boolean APP_OPEN = myshare.getBoolean("APP_OPEN", false);
            boolean NOTIFI_LIST_OPEN = myshare.getBoolean("NOTIFI_LIST_OPEN", true);
            if (NOTIFI_LIST_OPEN) {
                finish();
            } else if (APP_OPEN) {
                finish();
            } else {
                Intent mainIntent = new Intent(getApplicationContext(), AcHome.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Picks one of three share paths. With no share image it shares text at once. On API 23 and
     * above it first asks for storage permissions and continues in onPermissionsGranted. On older
     * versions it starts the download directly.
     */
    public void onShareNews(View view) {
        if (mdl == null) {
            return;
        }
        if (mdl.getShareImage().equals("")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, mdl.getShareText());
            startActivity(Intent.createChooser(sharingIntent, "انتخاب کنید.."));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestAppPermissions(new
                            String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    R.string.mdtp_ok,
                    1000);
        } else {
            new DownloadTask(AcMahsulatDetails.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    mdl.getShareImage());
        }
    }

    /**
     * Clearing mdl here is the signal that onPostExecute and the share handlers check to do
     * nothing after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mdl = null;
        // Stops the gallery's auto-advance, which reposts itself.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * An inner, non-static task, so it reaches the activity's mdl, getExternalFilesDir and
     * startActivity directly. The constructor shows the wait dialog, and onPostExecute closes it.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        Activity activity;
        BaseDialog baseDialog;

        public DownloadTask(Activity activity) {
            this.activity = activity;
            baseDialog = new BaseDialog(activity);
            baseDialog.DialogShowPliz();
        }

        /**
         * The returned string is either the saved file's path or error text; onPostExecute tells
         * them apart only by File.exists. For example, a 404 returns "Server returned HTTP 404
         * ..." (with the server's message), which names no file, so the text-only share follows.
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
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                // download the file
                input = connection.getInputStream();
                // The millisecond timestamp keeps the names of successive downloads apart; the
                // file goes in the app's own external pictures folder.
                String file_name = "ads_convert_" + System.currentTimeMillis() + ".jpg";
                String file_path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + file_name;
                output = new FileOutputStream(file_path);

                // Reads in 4096-byte chunks. Progress is total*100/fileLength, so 2048 of 8192
                // bytes gives 25; it is skipped when the length is -1 or 0.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop when the task was cancelled
                    if (isCancelled()) {
                        // A cancelled task returns null here; the finally block still closes both
                        // streams and the connection.
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

                // Reached only after the stream ends, so the path names a fully written file.
                return file_path;
            } catch (Exception e) {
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
            // The screen was left while the picture downloaded: it and its wait dialog are gone.
            if (mdl == null) {
                return;
            }
            // The dialog is closed only after the mdl check above, so an early return leaves it to
            // the destroyed screen.
            baseDialog.DialogClosePliz();
            Log.v("AppLog", result);
            File file = new File(result);
            String shareText = mdl.getShareText();
            int l = mdl.getBody().length();
            // With a file, it shares the image through a FileProvider content URI along with the
            // text. Without a file (error text or null), it falls back to plain text, so the user
            // is still offered a share.
            if (file.exists()) {
                Uri myUri = FileProvider.getUriForFile(AcMahsulatDetails.this, "ir.norvovel.negarkhodro.provider", file);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, myUri);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent, "انتخاب کنید.."));
            } else {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent, "انتخاب کنید.."));
            }
        }
    }

    /**
     * Sends the visit request and ignores the outcome; neither the response nor a failure changes
     * the screen.
     */
    private void addVisit() {
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiAddVisitProduct(pdtID + "").enqueue(new Callback<MdlCallBackAll>() {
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
     * Shows the wait dialog and closes it on both response and failure. Only an HTTP success with
     * result "ok" fills the screen; another result shows the server's message, and an HTTP error
     * closes the dialog and shows nothing.
     */
    private void getMahsulat() {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiGetProduct(pdtID + "").enqueue(new Callback<MdlCallBackMahsulatDetails>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(final Call<MdlCallBackMahsulatDetails> call, final Response<MdlCallBackMahsulatDetails> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        mdl = response.body().getValue();
                        try {
                            // A null attachment, an empty one, or any exception while checking it
                            // hides the icon; only a non-empty value shows it.
                            if (mdl.getAttach() == null) {
                                ic_attach.setVisibility(View.GONE);
                            } else if (mdl.getAttach().equals("")) {
                                ic_attach.setVisibility(View.GONE);
                            } else {
                                ic_attach.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            ic_attach.setVisibility(View.GONE);
                        }
                        // INVISIBLE rather than GONE keeps the space the sender image takes in the
                        // layout.
                        imgSender.setVisibility(View.INVISIBLE);
                        // isNew arrives as a string and only the exact text "true" shows the
                        // badge.
                        if (mdl.getIsNew().equals("true")) {
                            txtNews.setVisibility(View.VISIBLE);
                        } else {
                            txtNews.setVisibility(View.GONE);
                        }
                        txtCounterView.setText(mdl.getVisit());
                        txtWarranty.setText(mdl.getWarranty());
                        txtInventoryStatus.setText(mdl.getInventoryStatus());
                        // A status equal to the fixed status string gets bg_price; any other
                        // status, or null, gets bg_free.
                        if (mdl.getInventoryStatus() != null) {
                            if (mdl.getInventoryStatus().equals("موجود")) {
                                txtExist.setBackgroundResource(R.drawable.bg_price);
                            } else {
                                txtExist.setBackgroundResource(R.drawable.bg_free);
                            }
                        } else {
                            txtExist.setBackgroundResource(R.drawable.bg_free);
                        }
                        txtExist.setText(mdl.getInventoryStatus());
                        txtTitle.setText(mdl.getTitle());
                        WebView webView = findViewById(R.id.webView);
                        WebSettings settings = webView.getSettings();
                        webView.setBackgroundColor(Color.TRANSPARENT);
                        // The body is loaded as HTML with a null base URL and UTF-8 encoding; the
                        // transparent background lets the layout's colour show through.
                        webView.loadDataWithBaseURL(null, mdl.getBody()
                                ,
                                "text/html",
                                "utf-8",
                                null);
                        txtNoteNews.setVisibility(View.GONE);
                        txtDateNews.setText(mdl.getDateFa());
                        // The gallery is requested only after the details succeed, so a failed
                        // details call leaves the slider empty.
                        getListMahsulatGallery();
                    } else {
                        Toast.makeText(AcMahsulatDetails.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackMahsulatDetails> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(AcMahsulatDetails.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the wait dialog and appends the returned items one at a time to the adapter. It relies
     * on the empty-adapter check in the tab handler to avoid adding the same items twice.
     */
    private void getListMahsulatCatalog() {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiGetProductAllCatalog(pdtID + "").enqueue(new Callback<MdlCallBackMahsulatCatalog>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(final Call<MdlCallBackMahsulatCatalog> call, final Response<MdlCallBackMahsulatCatalog> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        for (int i = 0; i < response.body().getValue().size(); i++) {
                            adpMahsulatCatalog.add(response.body().getValue().get(i));
                        }
                    } else {
                        Toast.makeText(AcMahsulatDetails.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackMahsulatCatalog> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(AcMahsulatDetails.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as the catalog loader, feeding adpMahsulatVideo for the video tab.
     */
    private void getListMahsulatVideo() {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiGetProductAllVideo(pdtID + "").enqueue(new Callback<MdlCallBackMahsulatVideo>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(final Call<MdlCallBackMahsulatVideo> call, final Response<MdlCallBackMahsulatVideo> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        for (int i = 0; i < response.body().getValue().size(); i++) {
                            adpMahsulatVideo.add(response.body().getValue().get(i));
                        }
                    } else {
                        Toast.makeText(AcMahsulatDetails.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackMahsulatVideo> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(AcMahsulatDetails.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the gallery without a wait dialog and ignores failures, so a missing gallery just
     * leaves the pager empty.
     */
    private void getListMahsulatGallery() {
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiGetProductAllGallery(pdtID + "").enqueue(new Callback<MdlCallBackMahsulatGallery>() {
            @Override
            public void onResponse(Call<MdlCallBackMahsulatGallery> call, Response<MdlCallBackMahsulatGallery> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        List<MdlapiImageList> sliderList = new ArrayList<>();
                        for (int i = 0; i < response.body().getValue().size(); i++) {
                            // Each gallery ID must be a numeric string, because Integer.parseInt
                            // converts it for MdlapiImageList.
                            MdlapiImageList item = new MdlapiImageList(Integer.parseInt(response.body().getValue().get(i).getID()),
                                    response.body().getValue().get(i).getImage()
                            );
                            sliderList.add(item);
                        }
                        // A new adapter is made per response, replacing any earlier pager content.
                        AdpSlider1 adpSlider1 = new AdpSlider1(sliderList, getLayoutInflater(), AcMahsulatDetails.this);
                        pagerParex.setAdapter(adpSlider1);

                        // The indicator and the auto-advance start only for a non-empty list; with
                        // no slides the pager stays empty and nothing is posted.
                        if (sliderList.size() > 0) {
                            tooltip_indicator.setupViewPager(sliderList.size());
                            // Starts an auto-advance loop that moves to the next slide and
                            // re-posts itself every 10000 ms until onDestroy. After the last
                            // slide it wraps to index 0. For example, with 3 slides the order is
                            // 0, 1, 2, 0, and so on.
                            runOnUiThread(new Runnable() {
                                // Retrofit delivers this callback on the main thread, so
                                // runOnUiThread runs the first step at once and the move from
                                // slide 0 to 1 happens immediately; later steps wait 10000 ms
                                // each.
                                @Override
                                public void run() {
                                    int nextPos = pagerParex.getCurrentItem() + 1;
                                    // With a single slide, nextPos is 1, which equals the size and
                                    // resets to 0, so the pager stays still while the loop keeps
                                    // reposting.
                                    if (nextPos == sliderList.size()) {
                                        nextPos = 0;
                                    }
                                    pagerParex.setCurrentItem(nextPos);
                                    mHandler.postDelayed(this, 10000);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackMahsulatGallery> call, Throwable t) {

            }
        });
    }

    /**
     * Null and empty sources are passed on unchanged; a source starting with "/" is prefixed with
     * a fixed host, so relative image paths in the HTML become absolute. The source is logged
     * before and after that change.
     */
    @Override
    public Drawable getDrawable(String source) {
        Log.v("AppLog", "RC:" + source);
        if (source != null) {
            if (!source.equals("")) {
                if (source.substring(0, 1).equals("/")) {
                    source = "https://www.shop.example" + source;
                }
            }
        }
        Log.v("AppLog", "RC:" + source);
        // The placeholder is returned at once and Picasso fills it asynchronously; a failed load
        // shows ic_news_2 through onBitmapFailed.
        BitmapDrawablePlaceHolder drawable = new BitmapDrawablePlaceHolder();
        Picasso.with(this).load(source).error(R.drawable.ic_news_2).into(drawable);
        return drawable;
    }

    /**
     * Reports the notification id, the stored user id (empty if none is stored) and the app's
     * versionName. Both outcomes only log.
     */
    private void reportNotificationShown() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        String user_id = myshare.getString("ID_USER", "");
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Log.v("AppLog", user_id + "");
        Log.v("AppLog", version + "");
        apiService.apiShowNotification(idnotification + "", user_id, version).enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    boolean isOk = response.body().getResult().equals("ok");
                    if (isOk) {
                    }
                }
                Log.v("AppLog", response.body() + "");
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                Log.v("AppLog", t.getMessage() + "|t");
            }
        });
    }

    /**
     * Stands in for an HTML image until Picasso delivers one. It draws nothing until a non-null
     * drawable is set, then sizes the image to txtNoteNews.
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

        /**
         * Null is ignored, so onPrepareLoad with no placeholder leaves the current drawable in
         * place.
         */
        @SuppressWarnings("deprecation")
        public void setDrawable(Drawable drawable) {
            if (drawable != null) {
                this.drawable = drawable;
                checkBounds();
            }
        }

        /**
         * The image width is the smaller of the text width and its own width, and the height keeps
         * the aspect ratio; the outer bounds span the text width and the image is centred. For
         * example, text width 1000 and a 400x200 image give ratio 2, width 400 and height 200,
         * with the image at 300..700.
         */
        private void checkBounds() {
            float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            int width = Math.min(txtNoteNews.getWidth(), drawable.getIntrinsicWidth());
            int height = (int) ((float) width / ratio);
            // Changes are applied only when the bounds differ. draw calls this method, and setText
            // makes the text redraw, so without this check every draw would trigger another
            // layout.
            if (getBounds().right != txtNoteNews.getWidth() || getBounds().bottom != height) {
                setBounds(0, 0, txtNoteNews.getWidth(), height);
                int left = (int) (getBounds().right / 2f) - (int) (width / 2f);
                int right = (int) (getBounds().right / 2f) + (int) (width / 2f);
                drawable.setBounds(left, 0, right, height);
                // Setting the same text again makes the TextView measure the spans again with the
                // new drawable size.
                txtNoteNews.setText(txtNoteNews.getText());
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Wrapping with the activity's resources gives the bitmap the screen's density.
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
}
