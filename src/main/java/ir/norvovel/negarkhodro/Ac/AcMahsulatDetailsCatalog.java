/*
 * Shows one product catalogue entry chosen by the KEY_ID intent extra: its title, visit count,
 * date, image, an HTML body in a WebView, and an attachment link that opens AcShowPDF. When
 * online, the screen reports a visit and loads the details. The loaded model mdl is the state that
 * the share, attachment and permission handlers read, and onDestroy clears it. Sharing asks for
 * storage permission with code 1000. DownloadTask then saves the share image and opens a send
 * chooser carrying the image and text, or text alone when no file was saved. Attachment files are
 * looked for under BasePath2/.NegarKhodro/Catalog, and getDrawable supplies Picasso-loaded images
 * sized to txtNoteNews.
 */
package ir.norvovel.negarkhodro.Ac;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatCatalogDetails;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatCatalog;
import ir.norvovel.negarkhodro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Response;

public class AcMahsulatDetailsCatalog extends BaseActivity implements Html.ImageGetter {
    /**
     * Keeps "0" when the activity is started without extras; whatever value ends up here is sent
     * as a string to both the visit and details requests.
     */
    String KEY_ID = "0";
    ImageView imgNews;
    TextView txtTitle;
    TextView txtCounterView;
    TextView txtNoteNews;
    TextView txtDateNews;
    /**
     * Stays null until the details request succeeds with result "ok", and is set back to null in
     * onDestroy.
     */
    public MdlapiMahsulatCatalog mdl;
    TextView ic_attach;
    String BasePath2 = "";
    ScrollView scrollBody;
    /**
     * Set true when the attachment is found on disk after permission code 2000, or when a
     * download-complete broadcast arrives.
     */
    boolean fileExist = false;
    @Override
    public void _XML(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            KEY_ID = bundle.getString("KEY_ID");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);
        imgNews = findViewById(R.id.imgNews);
        txtCounterView = findViewById(R.id.txtCounterView);
        txtTitle = findViewById(R.id.txtTitle);
        txtNoteNews = findViewById(R.id.txtNoteNews);
        scrollBody = findViewById(R.id.scrollBody);
        scrollBody.setVisibility(View.VISIBLE);
        ic_attach = findViewById(R.id.ic_attach);
        txtDateNews = findViewById(R.id.txtDateNews);


        // When checkSD is true, the public Downloads directory is used; otherwise the app's
        // internal files directory is used.
        if (bd.checkSD()) {
            BasePath2 = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            BasePath2 = "" + getFilesDir();
        }
        // The receiver is registered only on API 26 and above, and onDestroy unregisters it on the
        // same versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),Context.RECEIVER_EXPORTED);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts the page scrolled to the top.
                scrollBody.smoothScrollTo(0, 0);
            }
        });
        // The visit count and the details load only when online. Without them mdl stays null, and
        // share does nothing.
        if (bd.checkNet()) {
            addVisit();
            getMahsulatCatalog();
        } else {
            Toast.makeText(AcMahsulatDetailsCatalog.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void _Event() {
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
        bd.setOnTouch(ic_attach, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attachment's full address, not a local file path, goes to AcShowPDF as the
                // "path" extra.
                String lastSegment = mdl.getAttach().substring(mdl.getAttach().lastIndexOf('/') + 1);

                Intent intent = new Intent(getApplicationContext(), AcShowPDF.class);
                intent.putExtra("path", mdl.getAttach());
                startActivity(intent);

            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Code 1000 comes from onShareNews and starts the share-image download. Code 2000 checks
        // whether the attachment is already stored locally.
        if(requestCode==1000) {
            new DownloadTask(AcMahsulatDetailsCatalog.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getShareImage());
        }else if (requestCode==2000){
            // The folders are created first, so the existence check below runs against a directory
            // that is there.
            createFile();
            // Keeps only the part after the last '/': an address ending in docs/cat.pdf gives
            // cat.pdf, which is looked up as BasePath2/.NegarKhodro/Catalog/cat.pdf.
            String lastSegment = mdl.getAttach().substring(mdl.getAttach().lastIndexOf('/') + 1);

         String filePath = BasePath2 + "/.NegarKhodro/Catalog/" +lastSegment;
            File myFile = new File(filePath);//Create file
            // The PDF icon means the file is on disk; the download icon means it is not.
            if (myFile.exists()){
                fileExist=true;
                ic_attach.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pdf_, 0, 0, 0);
            }else {
                ic_attach.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_3, 0, 0, 0);
            }
        }

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    public void onShareNews(View v) {
        // Nothing to share until the catalogue has loaded.
        if (mdl == null) {
            return;
        }
        // From API 23 the download of getShareImage() waits for the storage permission callback
        // with code 1000; older versions start it here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] list = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestAppPermissions(list, R.string.mdtp_ok, 1000);

        } else {
            new DownloadTask(AcMahsulatDetailsCatalog.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mdl.getShareImage());
        }

    }

    /**
     * Downloads the share image and then shares it. The wait dialog opens in the constructor,
     * which runs on the calling thread before the task executes. doInBackground returns the saved
     * file's path, an error text, or null when cancelled.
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
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // sUrl[0] is the address passed to executeOnExecutor, which is
                // mdl.getShareImage().
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // used for the download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                input = connection.getInputStream();
                String path;
                // The file name carries the current time in milliseconds, so each share writes a
                // new file in the app's own Pictures directory instead of overwriting an earlier
                // one.
                output = new FileOutputStream(path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + ("ads_convert_" + System.currentTimeMillis() + ".jpg"));

                // The copy runs in 4096-byte chunks. For example, after 8192 bytes of a 16384-byte
                // file, the published progress is 8192*100/16384 = 50.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    // Each chunk is written only after the cancel check, so a cancelled task stops
                    // without writing the chunk it just read.
                    output.write(data, 0, count);
                }
                // The path is returned only after the stream reaches its end, so an existing file
                // at this path holds the whole download.
                return path;
            } catch (Exception e) {
                // Any exception becomes its text, which onPostExecute handles in the same way as a
                // non-200 status message.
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
            // The dialog is closed before sharing whether or not the download produced a file.
            baseDialog.DialogClosePliz();
            Log.v("devlog", result);
            // The result is either the saved path or a status or error text. A text names no
            // existing file, so the else branch then shares the share text alone.
            File imageFile = new File(result);
            String shareBody = mdl.getShareText();
            if (imageFile.exists()) {
                // The authority must match a FileProvider declared for the app, and the Pictures
                // directory must be among its shared paths, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(AcMahsulatDetailsCatalog.this, "ir.norvovel.negarkhodro.provider", imageFile);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "انتخاب کنید.."));
            } else {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "انتخاب کنید.."));
            }
        }
    }

    /**
     * Clearing mdl lets a DownloadTask that is still running stop at its null check. The receiver
     * is unregistered under the same API-level condition under which _XML registered it.
     */
    protected void onDestroy() {
        super.onDestroy();
        mdl = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterReceiver(onComplete);
        }

    }

    /**
     * Sends KEY_ID to the product visit endpoint. Neither outcome shows a dialog or a message, so
     * this runs alongside getMahsulatCatalog without affecting the screen.
     */
    private void addVisit() {
        ApiService service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackAll> call = service.apiAddVisitProduct("" + KEY_ID);
        call.enqueue(new retrofit2.Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
            }
        });
    }

    private Drawable empty;

    private void getMahsulatCatalog() {
        bd.DialogShowPliz();
        ApiService service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackMahsulatCatalogDetails> call = service.apiGetProductCatalog("" + KEY_ID);
        call.enqueue(new retrofit2.Callback<MdlCallBackMahsulatCatalogDetails>() {
            @Override
            public void onResponse(Call<MdlCallBackMahsulatCatalogDetails> call, Response<MdlCallBackMahsulatCatalogDetails> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // The body must report result "ok"; any other result shows the server's
                    // message as a toast. A non-2xx response only closes the dialog.
                    if (response.body().getResult().equals("ok")) {
                        // mdl is assigned here before the views use it, and from then on the
                        // share, attachment and permission handlers can read it.
                        mdl = response.body().getValue();
                        txtCounterView.setText(mdl.getVisit());
                        txtTitle.setText(mdl.getTitle());
                        bd.fillImage(mdl.getImage(), R.drawable.ic_news_2, imgNews);

                        WebView webView = findViewById(R.id.webView);
                        WebSettings set = webView.getSettings();
                        webView.setBackgroundColor(Color.TRANSPARENT);
                        // The body is rendered from the HTML string itself, with no base URL,
                        // instead of being fetched from an address.
                        webView.loadDataWithBaseURL(null, mdl.getBody(), "text/html", "utf-8", null);
                        // txtNoteNews is hidden because the WebView now shows the body, but
                        // checkBounds still uses its width to size images.
                        txtNoteNews.setVisibility(View.GONE);
                        txtDateNews.setText(mdl.getDateFa());
                        // A null or empty attachment hides the link; any other value shows it with
                        // the PDF icon and a fixed label.
                        if (mdl.getAttach() == null) {
                            ic_attach.setVisibility(View.GONE);
                        } else if (mdl.getAttach().isEmpty()) {
                            ic_attach.setVisibility(View.GONE);
                        } else {
                            ic_attach.setVisibility(View.VISIBLE);
                            ic_attach.setText("نمایش فایل پیوست");
                            ic_attach.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pdf_, 0, 0, 0);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackMahsulatCatalogDetails> call, Throwable t) {
                bd.DialogClosePliz();
                // A network failure shows the generic server-error string, whereas a reply other
                // than "ok" shows the server's own message.
                Toast.makeText(getApplicationContext(), getString(R.string.error_server), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * On each download-complete broadcast, marks the attachment as present and switches the link
     * to the PDF icon. The receiver is registered only on API 26 and above.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            fileExist=true;
            ic_attach.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pdf_, 0, 0, 0);
        }
    };

    /**
     * Used as an Html.ImageGetter: it returns an empty placeholder straight away, and Picasso
     * fills it later through the Target callbacks, or with ic_news_2 when loading fails.
     */
    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawablePlaceHolder drawable = new BitmapDrawablePlaceHolder();
        Picasso.with(this).load(source).error(R.drawable.ic_news_2).into(drawable);
        return drawable;
    }

    /**
     * Draws nothing until a drawable is supplied, then draws that drawable inside bounds
     * recomputed from txtNoteNews's width.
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
         * A null drawable is ignored, so an image that was already set stays in place.
         */
        public void setDrawable(Drawable drawable) {
            if (drawable != null) {
                this.drawable = drawable;
                checkBounds();
            }
        }

        /**
         * The image is scaled to fit the text width and centred. With an 800x400 image and a
         * 600-pixel text width: aspect 2, w=600, h=300, and the image spans 0 to 600. With a
         * 200x100 image: w=200, h=100, left=300-100=200, right=300+100=400.
         */
        private void checkBounds() {
            float aspectRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            float w = Math.min(
                    txtNoteNews.getWidth(),
                    drawable.getIntrinsicWidth()
            );
            int h = (int) (w / aspectRatio);
            // Bounds are reset only when the width or height changed, which keeps repeated draw
            // calls from re-laying out the text each time.
            if (getBounds().right != txtNoteNews.getWidth()
                    || getBounds().bottom != h) {
                setBounds(0, 0, txtNoteNews.getWidth(), h);
                int left = (int) (getBounds().right / 2f) - (int) (w / 2f);
                int right = (int) (getBounds().right / 2f) + (int) (w / 2f);
                drawable.setBounds(left, 0, right, h);
                // Setting the same text again makes the TextView lay itself out anew with the
                // placeholder's new size.
                txtNoteNews.setText(txtNoteNews.getText());
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // Wrapping the bitmap with getResources() gives it the screen's density, so its
            // intrinsic size is in screen pixels.
            setDrawable(new BitmapDrawable(getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            setDrawable(drawable);
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
            // Whatever drawable Picasso offers before loading is shown in the meantime;
            // setDrawable ignores a null one.
            setDrawable(drawable);
        }

    }

    @Override
    public int getLayout() {
        // This layout must contain the ids looked up in _XML, including webView, ic_attach,
        // txtNoteNews and scrollBody.
        return R.layout.ac_mahsulat_details_catalog;
    }
    /**
     * Creates .NegarKhodro under BasePath2 and then its Catalog subfolder. The parent comes first
     * because mkdir creates only one directory level.
     */
    private void createFile() {
        File folder = new File(BasePath2, ".NegarKhodro");
        if (!folder.exists()) {
            folder.mkdir();//If there is no folder it will be created.
        }

        File catalogFolder= new File(BasePath2 + "/.NegarKhodro", "Catalog");
        if (!catalogFolder.exists()) {
            catalogFolder.mkdir();//If there is no folder it will be created.
        }
    }

}
