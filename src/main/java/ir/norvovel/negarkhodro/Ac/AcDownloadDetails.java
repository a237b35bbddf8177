/*
 * Shows one download item, looked up by the KEY_ID extra, and lets the user view its image, open
 * its attached file or share it. _XML appends the id to a comma list in shared preferences and
 * binds the views. When the network is up it sends a visit count, fetches the item and, if opened
 * from a notification, reports that notification as shown. The fetched model mdl is the shared
 * state: getDownload's callback fills it, and the image, attachment and share handlers and
 * DownloadTask read it. Sharing sends plain text, or downloads the share image in the background
 * and sends it through a FileProvider URI.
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
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackDownloadDetails;
import ir.norvovel.negarkhodro.Mdl.MdlapiDownload;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatGallery;
import ir.norvovel.negarkhodro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Html.ImageGetter so HTML image sources can be handed a placeholder drawable at once
 * and filled when Picasso finishes loading.
 */
public class AcDownloadDetails extends BaseActivity implements Html.ImageGetter {
    /**
     * Null until getDownload gets a response whose result is "ok"; every user handler returns
     * early while it is null.
     */
    public MdlapiDownload mdl;

    ImageView imgNews;
    TextView txtCounterView, txtSender, txtDateNews, txtTitle, txtNoteNews, ic_attach, txtNews, txtPrice;
    /**
     * Set in _XML to the public Downloads folder when bd.checkSD() is true, otherwise to the app's
     * internal files folder; createFile builds its folders under it.
     */
    String BasePath2 = "";
    LinearLayout linMahsulat;
    ImageView imgSender;
    String KEY_ID = "0";
    /**
     * A value above zero marks a launch from a notification; Bundle.getInt gives 0 when the extra
     * is absent, which counts as a normal launch.
     */
    int idnotification = 0;
    ScrollView scrollBody;

    @Override
    public int getLayout() {
        return R.layout.ac_download_details;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {

        // get values
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            KEY_ID = extras.getString("KEY_ID");

            idnotification = extras.getInt("idnotification");
        }

        // The id is appended with no duplicate check, so stored "0,12" and KEY_ID "15" become
        // "0,12,15", and reopening 15 appends it again; commit writes synchronously.
        String allIds = myshare.getString("KEY_ALL_ID_NITIFICATION", "0");
        String valId = allIds + "," + KEY_ID;
        SharedPreferences.Editor editor = myshare.edit();
        editor.putString("KEY_ALL_ID_NITIFICATION", valId);
        editor.commit();
        setSupportActionBar(findViewById(R.id.toolbar));
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);


        imgNews = findViewById(R.id.imgNews);
        txtCounterView = findViewById(R.id.txtCounterView);
        txtSender = findViewById(R.id.txtSender);
        txtDateNews = findViewById(R.id.txtDateNews);
        txtTitle = findViewById(R.id.txtTitle);
        txtNoteNews = findViewById(R.id.txtNoteNews);

        ic_attach = findViewById(R.id.ic_attach);
        txtNews = findViewById(R.id.txtNews);
        txtPrice = findViewById(R.id.txtPrice);
        linMahsulat = findViewById(R.id.linMahsulat);
        imgSender = findViewById(R.id.imgSender);
        scrollBody = findViewById(R.id.scrollBody);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollBody.smoothScrollTo(0, 0);
            }
        });


        // GONE removes these sections from the layout, while INVISIBLE keeps the space of the
        // sender image and price.
        linMahsulat.setVisibility(View.GONE);

        imgSender.setVisibility(View.INVISIBLE);
        txtPrice.setVisibility(View.INVISIBLE);


        if (bd.checkSD()) {

            BasePath2 = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            BasePath2 = "" + getFilesDir();

        }

        // With no network nothing is requested, so mdl stays null. The image, attach and share
        // handlers do nothing until it is loaded.
        if (bd.checkNet()) {
            addVisit();

            getDownload();

            // The shown-report goes out only for notification launches, and only when the network
            // check passed.
            if (idnotification > 0)
                reportNotificationShown();
        }

    }

    @Override
    public void _Event() {
        // Routed through onBackPressed so the notification-specific navigation below also applies
        // to the toolbar button.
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
        imgNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdl == null)
                    return;
                // AcCustomZoom reads its images from this static list, so it is cleared and given
                // the single item image before the zoom screen starts.
                AcCustomZoom.sliderList.clear();
                AcCustomZoom.sliderList.add(new MdlapiMahsulatGallery("", "", mdl.getDnImage(), "", ""));
                Intent in = new Intent(getApplicationContext(), AcCustomZoom.class);
                startActivity(in);
            }
        });

        bd.setOnTouch(ic_attach, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mdl == null)
                    return;
                // Opens the file URL with any app that handles ACTION_VIEW; this icon is only made
                // visible when the URL is non-null and non-empty.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mdl.getDnFile()));
                startActivity(Intent.createChooser(intent, "انتخاب کنید"));
            }
        });

    }

    /**
     * Creates the hidden ".NegarKhodro" folder and then "DownloadVideo" inside it; the order
     * matters because mkdir makes no missing parents, and its result is not checked.
     */
    private void createFile() {
        File file = new File(BasePath2, ".NegarKhodro");
        if (!file.exists()) {

            file.mkdir();
        }

        File file2 = new File(BasePath2 + "/.NegarKhodro", "DownloadVideo");
        if (!file2.exists()) {

            file2.mkdir();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Request code 2000 builds the folders; 3000 is the code onShareNews asks with and starts
        // the share-image download.
        switch (requestCode) {
            case 2000:
                createFile();
                break;
            case 3000:
                new DownloadTask(AcDownloadDetails.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getShareImage());
                break;
        }
    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        // For notification launches, back only finishes if the notification list (default true) or
        // the app is flagged open; otherwise AcHome starts as a fresh task that clears the current
        // one, and this screen finishes.
        if (idnotification > 0) {

            boolean APP_OPEN = myshare.getBoolean("APP_OPEN", false);
            boolean NOTIFI_LIST_OPEN = myshare.getBoolean("NOTIFI_LIST_OPEN", true);
            if (NOTIFI_LIST_OPEN) {

                finish();

            } else if (APP_OPEN) {

                finish();
            } else {

                Intent intent = new Intent(getApplicationContext(), AcHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } else
            finish();

    }


    /**
     * With an empty share image only the share text is sent. Otherwise, from API 23 the storage
     * permissions are requested with code 3000 and the download runs in onPermissionsGranted; on
     * older APIs it starts directly.
     */
    public void onShareNews(View view) {
        if (mdl == null)
            return;
        if (mdl.getShareImage().equals("")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, mdl.getShareText());
            startActivity(Intent.createChooser(sendIntent, "انتخاب کنید.."));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                requestAppPermissions(new String[]{

                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.mdtp_ok, 3000);
            } else {
                new DownloadTask(AcDownloadDetails.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getShareImage());
            }
        }
    }

    /**
     * Fire-and-forget visit count for KEY_ID; neither the response nor a failure changes the
     * screen.
     */
    private void addVisit() {


        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackAll> call = apiService.apiAddVisitDownload(KEY_ID);
        call.enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                response.isSuccessful();
            }


            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {

            }
        });
    }

    private void getDownload() {
        // The wait dialog opened here is closed in both onResponse and onFailure, before anything
        // else runs.
        bd.DialogShowPliz();

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackDownloadDetails> call = apiService.apiGetDownload(KEY_ID);
        call.enqueue(new Callback<MdlCallBackDownloadDetails>() {
            @Override
            public void onResponse(Call<MdlCallBackDownloadDetails> call, Response<MdlCallBackDownloadDetails> response) {
                bd.DialogClosePliz();
                if (!response.isSuccessful()) {

                    return;
                }

                // Any other result leaves mdl null and the views as laid out in _XML.
                if (response.body().getResult().equals("ok")) {
                    mdl = response.body().getValue();

                    try {

                        // The new badge shows only for the exact string "true"; null, any other
                        // text or an exception hides it.
                        if (mdl.getDnIsNew() == null) {
                            txtNews.setVisibility(View.GONE);

                        } else
                        if (mdl.getDnIsNew().equals("true")) {
                            txtNews.setVisibility(View.VISIBLE);
                        } else {
                            txtNews.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        txtNews.setVisibility(View.GONE);
                    }
                    // Concatenating with "" makes the visit count text, whatever its type, before
                    // it reaches setText.
                    txtCounterView.setText("" + mdl.getDnVisit());
                    txtTitle.setText(mdl.getDnTitle());

                    WebView webView = findViewById(R.id.webView);
                    webView.getSettings();

                    webView.setBackgroundColor(Color.TRANSPARENT);
                    // The body is HTML rendered as UTF-8 with no base URL, so relative links in it
                    // do not resolve; the transparent background lets the screen's own background
                    // show.
                    webView.loadDataWithBaseURL(null, mdl.getDnBody(), "text/html", "utf-8", null);


                    txtNoteNews.setVisibility(View.GONE);
                    txtDateNews.setText(mdl.getDnDateFa());
                    txtSender.setVisibility(View.INVISIBLE);

                    bd.fillImage(mdl.getDnImage(), R.drawable.ic_download_app_2, imgNews);
                    // The attachment icon is hidden for a null or empty file URL, which keeps the
                    // ic_attach handler from parsing an empty link.
                    if (mdl.getDnFile() == null)
                        ic_attach.setVisibility(View.GONE);
                    else if (mdl.getDnFile().equals(""))
                        ic_attach.setVisibility(View.GONE);
                    else
                        ic_attach.setVisibility(View.VISIBLE);


                }
            }


            @Override
            public void onFailure(Call<MdlCallBackDownloadDetails> call, Throwable t) {
                Toast.makeText(AcDownloadDetails.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Sends the notification id, the stored user id (empty if none) and the app's version name;
     * the response and any failure are only logged.
     */
    private void reportNotificationShown() {

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = info.versionCode;
        String versionName = info.versionName;
        String idUser = myshare.getString("ID_USER", "");

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Log.v("tracelog", "" + idUser);
        Log.v("tracelog", "" + versionName);
        Call<MdlCallBackAll> call = apiService.apiShowNotification("" + idnotification, idUser, versionName);
        call.enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                if (response.isSuccessful()) {
                    response.body().getResult().equals("ok");
                }
                Log.v("tracelog", "" + String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                Log.v("tracelog", t.getMessage() + "|t");
            }
        });
    }

    @Override
    public Drawable getDrawable(String source) {
        // The placeholder is returned before loading ends; Picasso later fills it through its
        // Target callbacks, using ic_news_2 when the load fails.
        BitmapDrawablePlaceHolder mdrawable = new BitmapDrawablePlaceHolder();

        Picasso.with(AcDownloadDetails.this).load(source).error(R.drawable.ic_news_2).into(mdrawable);
        return mdrawable;
    }

    /**
     * Downloads one image to app-specific storage. doInBackground returns the saved path on
     * success or an error message otherwise, and onPostExecute tells them apart by whether a file
     * exists at that string.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        Activity activity;
        BaseDialog baseDialog;

        public DownloadTask(Activity activity) {
            this.activity = activity;
            // Has its own wait dialog, opened when the task is built and closed first thing in
            // onPostExecute.
            baseDialog = new BaseDialog(activity);
            baseDialog.DialogShowPliz();

        }


        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first argument is used as the URL.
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
                // The millisecond timestamp keeps names unique between shares; the file goes in
                // the app's external Pictures folder.
                String fileName = "ads_convert_" + System.currentTimeMillis() + ".jpg";
                String filePath = (getExternalFilesDir(Environment.DIRECTORY_PICTURES)) + "/" + fileName;
                // Output stream
                output = new FileOutputStream(filePath);


                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        // Returning after cancellation means AsyncTask calls onCancelled instead
                        // of onPostExecute, so no share starts.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }


                return filePath;
            } catch (Exception e) {
                // The exception text is returned in place of a path; no file exists there, so
                // onPostExecute falls back to a text share.
                return e.toString();
            } finally {
                // Runs on every exit, including the early HTTP-error and cancel returns, closing
                // both streams and disconnecting.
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
        protected void onPostExecute(String path) {
            baseDialog.DialogClosePliz();
            Log.v("tracelog", "" + path);
            File file = new File(path);
            String msg = mdl.getShareText();
            if (file.exists()) {
                // FileProvider needs a provider declared with this same authority; the image is
                // shared as a content URI together with the share text.
                Uri uriForFile = FileProvider.getUriForFile(AcDownloadDetails.this, "ir.norvovel.negarkhodro.provider", file);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(shareIntent, "انتخاب کنید.."));
            } else {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(sendIntent, "انتخاب کنید.."));
            }

        }

    }

    /**
     * Drawable handed to HTML before its image exists; it draws nothing until one of the three
     * Picasso callbacks supplies a placeholder, error or loaded drawable.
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
            if (drawable != null) {
                this.drawable = drawable;
                checkBounds();
            }
        }

        private void checkBounds() {
            // The image keeps its aspect ratio, is capped at the text view's width and is centred.
            // E.g. 800x400 in a 600-wide view: ratio 2, width 600, height 300. A 200x100 image
            // there: outer bounds 600x100, inner 200..400.
            float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            float widthNew = Math.min(txtNoteNews.getWidth(), drawable.getIntrinsicWidth());
            int newHeight = (int) (widthNew / ratio);

            // Bounds change and the text is re-set only when width or height differ, so repeated
            // draw calls do not re-lay out the text each time.
            if (getBounds().right != txtNoteNews.getWidth() || getBounds().bottom != newHeight) {
                setBounds(0, 0, txtNoteNews.getWidth(), newHeight);
                int centerX = (int) ((float) getBounds().right / 2);
                int halfWidth = (int) (widthNew / 2);
                drawable.setBounds(centerX - halfWidth, 0, centerX + halfWidth, newHeight);
                // re-set the text so the text view lays out again with the new bounds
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

}
