/*
 * Shows one store item and lets the user favorite it, add it to the cart, share it, or open its
 * linked product. _XML reads the item id and optional notification id from the intent and appends
 * the item id to a stored list. If the network is up, it also starts the visit, details and
 * notification-report requests. The details response fills mdlStorDetails, which the share,
 * linked-product and download code all read, and it also fills the views and starts a slider that
 * mHandler reposts until onDestroy. Sharing sends plain text, or downloads the share image in
 * DownloadTask and sends it through a FileProvider URI. Back navigation depends on whether a
 * notification opened the screen.
 */
package ir.norvovel.negarkhodro.Ac;

import android.Manifest;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.gohn.parallaxviewpager.ParallaxViewPager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.norvovel.negarkhodro.Adp.AdpSlider1;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackBuy;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackStorDetails;
import ir.norvovel.negarkhodro.Mdl.MdlapiImageList;
import ir.norvovel.negarkhodro.Mdl.MdlapiStorDetails;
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
 * Also acts as an Html.ImageGetter: getDrawable hands back an empty placeholder at once and
 * Picasso fills it in later.
 */
public class AcStorDetails extends BaseActivity implements Html.ImageGetter {
    /**
     * Follows the pager's current page; set up with the image count once details arrive.
     */
    private TooltipIndicator tooltip_indicator;
    private ParallaxViewPager pagerParex;//viewpager
    TextView txtTitle, txtCounterView, txtShowFani, txtNoteNews, txtPrice;
    ProgressBar progress;
    /**
     * Item id from the intent; every request on this screen sends it as a string. It stays 0 when
     * the intent has no extras.
     */
    int pid;


    /**
     * Runs the slider's self-reposting runnable on the main thread; onDestroy clears all of its
     * callbacks.
     */
    private Handler mHandler = new Handler();
    ImageView imgFav;
    /**
     * Mirrors the server's favorite state and decides whether a tap on imgFav adds or removes. It
     * is seeded from the details response and changed only after a successful favorite call.
     */
    boolean beforFav = false;
    /**
     * Zero means the screen was not opened from a notification; Bundle.getInt returns 0 for a
     * missing key, so that case is zero too.
     */
    int idnotification = 0;
    int PdtID;

    @Override
    public int getLayout() {
        return R.layout.ac_stor_details;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        // Without extras, pid and idnotification both keep 0, and the requests below still run
        // with id "0".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pid = extras.getInt("pid");
            idnotification = extras.getInt("idnotification");
        }
        Log.v("hossein",pid+"");
        Toolbar toolbar = findViewById(R.id.toolbar);
        imgFav = findViewById(R.id.imgFav);

        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        // Appends without checking for duplicates. If the key is absent, the default "0" with pid
        // 7 gives "0,7"; then "0,7" with pid 12 gives "0,7,12". Opening the same item twice adds
        // its id twice.
        String list_notifi = myshare.getString("KEY_ALL_ID_NITIFICATION", "0") + "," + pid;
        SharedPreferences.Editor editor = myshare.edit();
        editor.putString("KEY_ALL_ID_NITIFICATION", list_notifi);
        // commit writes synchronously, so the list is on disk before the requests start.
        editor.commit();


        txtTitle = findViewById(R.id.txtTitle);
        progress = findViewById(R.id.progress);
        txtCounterView = findViewById(R.id.txtCounterView);
        txtShowFani = findViewById(R.id.txtShowFani);
        txtNoteNews = findViewById(R.id.txtNoteNews);
        pagerParex = findViewById(R.id.pagerParex);
        txtPrice = findViewById(R.id.txtPrice);
        tooltip_indicator = findViewById(R.id.tooltip_indicator);
        // The spinner only replaces imgFav while a favorite request is in flight.
        progress.setVisibility(View.GONE);


        // Called before the connectivity check, so it runs even when offline.
        checkBuy(true);

        // Offline, none of the three requests start and no toast appears, because getDetailsStor,
        // which holds the no-network toast, is only reached inside this branch.
        if (bd.checkNet()) {
            addVisit();
            getDetailsStor();
            // The shown-report is sent only for a positive notification id.
            if (idnotification > 0) {
                reportNotificationShown();
            }

        }
    }

    @Override
    public void _Event() {
        // Routed through onBackPressed so the back arrow follows the same notification-aware
        // navigation as the system back key.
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
        bd.setOnTouch(txtShowFani, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The linked product is known only once the details have loaded.
                if (mdlStorDetails == null) {
                    return;
                }
                // The product id is passed as a String extra under "pdtID", not as an int.
                Intent intent = new Intent(getApplicationContext(), AcMahsulatDetails.class);
                intent.putExtra("pdtID", "" + mdlStorDetails.getPdtID());
                startActivity(intent);
            }
        });
        bd.setOnTouch(findViewById(R.id.btnPay), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSabadKharid();
            }
        });

        // Uses a plain click listener rather than bd.setOnTouch. beforFav picks the request, and
        // each request swaps the icon only on success.
        imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beforFav) {
                    removeFavariate();
                } else {
                    addFavariate();
                }
            }
        });

        // setCurrentItem from the auto-advance also fires onPageSelected, so the indicator follows
        // automatic as well as manual page changes.
        pagerParex.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tooltip_indicator.selectPage(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // 1000 is the request code passed to requestAppPermissions in onShareNews. This branch
        // downloads the share image, as the pre-M path does.
        if (requestCode == 1000) {
            // mdlStorDetails is non-null here, because onShareNews returns before requesting
            // permission if the details have not loaded.
            new DownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    mdlStorDetails.getShareImage());
        }
    }

    /**
     * If the storage permission is refused, nothing is shared and no message is shown.
     */
    @Override
    public void onPermissionsError(int requestCode) {

    }

    public void onShareNews(View view) {
        // Nothing to share until the details have loaded.
        if (mdlStorDetails == null) {
            return;
        }
        // An empty share-image URL means a text-only share, with no download and no permission
        // request.
        if (mdlStorDetails.getShareImage().equals("")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, mdlStorDetails.getShareText());
            startActivity(Intent.createChooser(sharingIntent, "\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f.."));
        } else {
            // From Android M on, storage permissions are asked for at runtime, and the download
            // starts in onPermissionsGranted. Older versions start it straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        R.string.mdtp_ok, 1000);

            } else {
                new DownloadTask(AcStorDetails.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        mdlStorDetails.getShareImage());

            }
        }
    }


    /**
     * Null until a details response with result "ok" arrives. The linked-product and share
     * handlers check for null before using it.
     */
    MdlapiStorDetails mdlStorDetails;

    /**
     * Fetches the item for pid and the stored user id, then fills the title, visit count, price,
     * HTML body, favorite icon and image slider. The wait dialog opened here is closed in both
     * callbacks.
     */
    public void getDetailsStor() {
        if (bd.checkNet()) {
            bd.DialogShowPliz();
            String user = myshare.getString("ID_USER", "");
            ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
            Call<MdlCallBackStorDetails> call = apiService.apiGetDetailsStor("" + pid, user);
            call.enqueue(new retrofit2.Callback<MdlCallBackStorDetails>() {
                @Override
                public void onResponse(Call<MdlCallBackStorDetails> call, Response<MdlCallBackStorDetails> response) {
                    bd.DialogClosePliz();
                    // An HTTP success whose result is not "ok" closes the dialog but leaves every
                    // view and mdlStorDetails unchanged.
                    if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                        mdlStorDetails = response.body().getValue();
                        // The image list is copied into a local list that the slider runnable
                        // captures, so its size fixes where the auto-advance wraps.
                        List<MdlapiImageList> list = new ArrayList<>();
                        for (int i = 0; i < response.body().getValue().getImage_().size(); i++) {
                            list.add(response.body().getValue().getImage_().get(i));
                        }
                        pagerParex.setAdapter(new AdpSlider1(list, getLayoutInflater(), AcStorDetails.this));
                        txtTitle.setText(response.body().getValue().getTitle());
                        txtCounterView.setText("" + response.body().getValue().getVisit());
                        // The price is shown with a fixed unit suffix appended after a space.
                        txtPrice.setText(response.body().getValue().getPrice() + " \u0631\u06cc\u0627\u0644");

                        WebView webView = findViewById(R.id.webView);
                        WebSettings wsetings = webView.getSettings();
                        webView.setBackgroundColor(Color.TRANSPARENT);
                        // The HTML body goes to the WebView, with a transparent background so the
                        // layout behind it shows through.
                        webView.loadDataWithBaseURL(null, response.body().getValue().getBody_(), "text/html", "utf-8", null);

                        // txtNoteNews is hidden because the body is shown in the WebView instead.
                        txtNoteNews.setVisibility(View.GONE);

                        beforFav = response.body().getValue().getFavState();
                        if (response.body().getValue().getFavState()) {
                            imgFav.setImageResource(R.drawable.ic_favorite_ok);
                        } else {
                            imgFav.setImageResource(R.drawable.ic_favorite_no);
                        }

                        // With no images, the indicator is not set up and no auto-advance starts.
                        if (list.size() > 0) {
                            tooltip_indicator.setupViewPager(list.size());
                            // advance the slider every 10 seconds, wrapping to the first page
                            runOnUiThread(new Runnable() {
                                // Retrofit delivers callbacks on the main thread, so runOnUiThread
                                // runs this at once: the first step happens as soon as the details
                                // arrive, and later steps follow every 10000 ms. With one image, i
                                // goes from 0 to 1, which equals the size, so it resets to 0 and
                                // the page stays put.
                                public void run() {
                                    int i = pagerParex.getCurrentItem();
                                    i++;
                                    // Wraps to page 0 after the last page, so with 3 images the
                                    // order is 0,1,2,0. The runnable reposts itself through
                                    // mHandler every 10000 ms until onDestroy removes it.
                                    if (i == list.size()) {
                                        i = 0;
                                    }
                                    pagerParex.setCurrentItem(i);
                                    mHandler.postDelayed(this, 10000);
                                }
                            });
                        }


                    }
                }

                @Override
                public void onFailure(Call<MdlCallBackStorDetails> call, Throwable t) {
                    // A failed request only closes the wait dialog; the screen stays empty and no
                    // message appears.
                    bd.DialogClosePliz();
                }
            });

        } else {
            Toast.makeText(this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides imgFav behind the spinner until the callback, which blocks repeated taps. Only a
     * successful "ok" sets beforFav and the filled icon. Any other outcome just restores the icon
     * as it was.
     */
    public void addFavariate() {
        if (bd.checkNet()) {
            String user = myshare.getString("ID_USER", "");
            imgFav.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
            Call<MdlCallBackAll> call = apiService.apiAddFav("" + pid, user);
            call.enqueue(new retrofit2.Callback<MdlCallBackAll>() {
                @Override
                public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                    imgFav.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                        beforFav = true;
                        imgFav.setImageResource(R.drawable.ic_favorite_ok);
                    }
                }

                @Override
                public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                    imgFav.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirror of addFavariate: only a successful "ok" clears beforFav and shows the empty icon, and
     * any other outcome restores the old icon.
     */
    public void removeFavariate() {
        if (bd.checkNet()) {
            String user = myshare.getString("ID_USER", "");
            imgFav.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
            Call<MdlCallBackAll> call = apiService.apiRemoveFav("" + pid, user);
            call.enqueue(new retrofit2.Callback<MdlCallBackAll>() {
                @Override
                public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                    imgFav.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                        beforFav = false;
                        imgFav.setImageResource(R.drawable.ic_favorite_no);
                    }
                }

                @Override
                public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                    imgFav.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records a visit for pid. The response is ignored either way, so a failure has no visible
     * effect.
     */
    private void addVisit() {
        ApiService service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackAll> call = service.apiAddVisitLirn("" + pid);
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
     * Unlike the favorite calls, this does not check the network first; a failure only closes the
     * dialog. Success is judged by the HTTP status alone, with no check of a result field.
     */
    private void addSabadKharid() {

        String user = myshare.getString("ID_USER", "");
        bd.DialogShowPliz();
        ApiService service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackBuy> call = service.apiAddSabadKharid("" + pid, user);
        call.enqueue(new Callback<MdlCallBackBuy>() {
            @Override
            public void onResponse(Call<MdlCallBackBuy> call, Response<MdlCallBackBuy> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    Toast.makeText(AcStorDetails.this, "\u0627\u06cc\u0646 \u0645\u062d\u0635\u0648\u0644 \u0628\u0647 \u0633\u0628\u062f \u062e\u0631\u06cc\u062f \u0634\u0645\u0627 \u0627\u0636\u0627\u0641\u0647 \u06af\u0631\u062f\u06cc\u062f.", Toast.LENGTH_SHORT).show();
                    RelativeLayout relBuy = findViewById(R.id.relBuy);
                    relBuy.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor = myshare.edit();
                    // The response value is stored as the cart count, and apply updates the
                    // in-memory preferences at once. A read of KEY_COUNT_BUY during the checkBuy
                    // call below therefore already sees the new count, even though the disk write
                    // is asynchronous.
                    editor.putInt("KEY_COUNT_BUY", response.body().getValue());
                    editor.apply();
                    checkBuy(true);
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackBuy> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    @Override
    public Drawable getDrawable(String source) {
        // The placeholder is returned empty and draws nothing until Picasso calls one of its
        // Target methods. A failed load falls back to ic_news_2.
        BitmapDrawablePlaceHolder drawable = new BitmapDrawablePlaceHolder();
        Picasso.with(this).load(source).error(R.drawable.ic_news_2).into(drawable);
        return drawable;
    }

    /**
     * A drawable that is also a Picasso Target. It wraps whichever drawable arrives last
     * (placeholder, loaded bitmap or error image) and sizes itself to txtNoteNews.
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
            // Null is ignored, so a load with no placeholder or error image keeps the previous
            // drawable.
            if (drawable != null) {
                this.drawable = drawable;
                checkBounds();
            }
        }

        /**
         * Scales the image to the text width without enlarging it, then centers it. Text 600 wide,
         * image 1200x800: ratio 1.5, width 600, height 400, inner bounds 0 to 600. Image 300x200:
         * width 300, height 200, center 300, inner bounds 150 to 450.
         */
        private void checkBounds() {
            float imageRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            float canvasWidth = Math.min(txtNoteNews.getWidth(), drawable.getIntrinsicWidth());
            int height = (int) (canvasWidth / imageRatio);
            // Bounds change only when the size differs, so the call from draw does not reset the
            // text on every frame.
            if (getBounds().right != txtNoteNews.getWidth() || getBounds().bottom != height) {
                setBounds(0, 0, txtNoteNews.getWidth(), height);
                int center = (int) (getBounds().right / 2f);
                int halfWidth = (int) (canvasWidth / 2f);
                drawable.setBounds(center - halfWidth, 0, center + halfWidth, height);
                // Setting the same text again makes the TextView lay out anew, so it picks up the
                // span's new size.
                txtNoteNews.setText(txtNoteNews.getText());
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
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
     * Tells the server that notification idnotification was shown, sending the user id and the
     * app's versionName.
     */
    private void reportNotificationShown() {
        PackageInfo pInfo = null;
        PackageManager packageManager = getPackageManager();
        try {
            pInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = pInfo.versionCode;
        String app_ver = pInfo.versionName;
        String user = myshare.getString("ID_USER", "");

        ApiService service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Log.v("hossein", user + "");
        Log.v("hossein", app_ver + "");
        // Sent without a wait dialog; the outcome is only logged.
        Call<MdlCallBackAll> call = service.apiShowNotification("" + idnotification, user, app_ver);
        call.enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {

                    }
                }
                Log.v("hossein", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                Log.v("hossein", t.getMessage()+"|t");

            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the slider's auto-advance, which reposts itself.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification: with NOTIFI_LIST_OPEN true (the default), the screen just
        // closes. Otherwise it closes if APP_OPEN is true; with APP_OPEN false (also the default)
        // it opens AcHome in a new, cleared task.
        if (idnotification > 0) {
            boolean appOpen = myshare.getBoolean("APP_OPEN", false);
            boolean notificationListOpen = myshare.getBoolean("NOTIFI_LIST_OPEN", true);
            if (notificationListOpen) {
                finish();
            } else {
                if (appOpen) {
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), AcHome.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // Without a notification the screen always just finishes; super.onBackPressed is not
            // called.
            finish();
        }
    }

    /**
     * Downloads the share image to app storage and returns its path or an error message;
     * onPostExecute then shares either the image or plain text.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        BaseDialog baseDialog;
        Activity activity;

        /**
         * Shows its wait dialog in the constructor, so the task must be created on the main
         * thread.
         */
        public DownloadTask(Activity context) {
            this.activity = context;
            baseDialog = new BaseDialog(activity);
            baseDialog.DialogShowPliz();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first URL argument is used.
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
                // Each download gets a new millisecond-based name, so repeated shares write
                // separate files and nothing here deletes them.
                String name = "ads_convert_" + System.currentTimeMillis() + ".jpg";
                // getExternalFilesDir points to the app's own Pictures folder on external storage.
                String pathOut = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + name;
                output = new FileOutputStream(pathOut);

                // Progress is a percentage: 2048 bytes read of 8192 gives 25. When the length is
                // unknown (-1), no progress is published.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        // A cancelled task returns null, and AsyncTask then calls onCancelled
                        // instead of onPostExecute.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
                // Returns the saved path on success. The early return and the catch return a
                // message instead, and onPostExecute tells the two apart by checking whether the
                // file exists.
                return pathOut;
            } catch (Exception e) {
                return e.toString();
            } finally {
                // Streams are closed output first and then input; close errors are dropped so the
                // connection still gets disconnected.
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
            if (isDestroyed()) {
                return;
            }
            baseDialog.DialogClosePliz();

            Log.v("hossein", result);
            // The share text goes with both the image share and the text fallback.
            String bodyText = mdlStorDetails.getShareText();
            File file = new File(result);

            // A server or exception message such as "Server returned HTTP 404 Not Found" is not an
            // existing path, so it falls through to the text-only share.
            if (file.exists()) {
                // FileProvider requires this authority to match a provider the app declares; it
                // turns the private file into a content URI the receiving app can read.
                Uri uri = FileProvider.getUriForFile(AcStorDetails.this, "ir.norvovel.negarkhodro.provider", file);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, bodyText);
                startActivity(Intent.createChooser(share, "\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f.."));
            } else {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
                startActivity(Intent.createChooser(sharingIntent, "\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f.."));
            }
        }
    }
}
