/*
 * Viewer that fetches the PDF at the "path" extra into a cache file on a worker thread, then
 * renders every page on the main thread into an ImageView appended to linPages. download and
 * showPages each report failure as false, and either one leads to a single pdf_error toast.
 * Without a network nothing is fetched, and only the no-network toast shows.
 */
package ir.norvovel.negarkhodro.Ac;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.Base.BaseApp;
import ir.norvovel.negarkhodro.R;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the PDF at the "path" extra (a remote URL): downloads it into the cache, then draws each
 * page with PdfRenderer, one image under the other.
 */
public class AcShowPDF extends BaseActivity {

    LinearLayout linPages;
    String path = "";

    @Override
    public int getLayout() {
        return R.layout.ac_show_pdf;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        // A missing extra leaves path empty; OkHttp's request builder then throws, and download
        // returns false.
        if (getIntent().getExtras() != null)
            path = getIntent().getExtras().getString("path", "");
        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.imgHelp).setVisibility(View.GONE);
        linPages = findViewById(R.id.linPages);
        if (bd.checkNet()) {
            bd.DialogShowPliz();
            // The file name is fixed, so each opening overwrites the previous download.
            final File file = new File(getCacheDir(), "show.pdf");
            // OkHttp's blocking execute cannot run on the main thread, so the fetch runs on its
            // own thread and hands its result back through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean ok = download(file);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the screen closed during the download, the dialog and views are
                            // left alone.
                            if (isFinishing())
                                return;
                            bd.DialogClosePliz();
                            // Short-circuit: showPages runs only when the download succeeded.
                            if (!ok || !showPages(file))
                                Toast.makeText(AcShowPDF.this, getString(R.string.pdf_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }).start();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean download(File file) {
        try {
            Request request = new Request.Builder().url(path).build();
            // The request goes through the app's shared client; try-with-resources closes the
            // response on every path.
            try (Response response = ((BaseApp) getApplicationContext()).getOkHttpClient().newCall(request).execute()) {
                // A non-2xx status writes nothing and counts as failure.
                if (!response.isSuccessful())
                    return false;
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    // The body is copied in 8 KiB chunks until read returns -1 at the end of the
                    // stream.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1)
                        out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Adds one image per page, as wide as the screen; false when the file is no readable PDF or can't be rendered. */
    private boolean showPages(File file) {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            // Each page is scaled to the screen's pixel width, and its height keeps the page's
            // aspect ratio.
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Integer arithmetic: a width of 1080 and a 612 x 792 page give 1080 * 792 /
                    // 612 = 1397 pixels high. The Math.max calls keep a zero-sized page from
                    // dividing by zero or asking for a zero-height bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
                    // Filled white first, so a page that paints no background shows white rather
                    // than transparent.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView img = new ImageView(this);
                    img.setAdjustViewBounds(true);
                    img.setImageBitmap(bitmap);
                    linPages.addView(img);
                }
            }
            // A file with no pages counts as failure, so the error toast still shows.
            return renderer.getPageCount() > 0;
        } catch (Exception | LinkageError e) { // LinkageError: a system whose renderer can't run
            return false;
        }
    }

    @Override
    public void _Event() {
        // The toolbar's back icon acts like the system Back.
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    @Override
    public void onPermissionsError(int requestCode) {
    }
}
