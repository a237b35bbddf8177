/*
 * Shows one web address in an in-app WebView under a toolbar. The address and a help key come from
 * the launching intent's extras "path" and "pathHelp", and an empty or absent path is replaced by
 * a fixed home page. The address is echoed in a text view, and a progress bar follows page loading
 * through a WebChromeClient. The back icon behaves like the system back button, and the help icon
 * hands pathHelp to getHelp.
 */
package ir.norvovel.negarkhodro.Ac;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.R;

public class AcWeb extends BaseActivity {
    Toolbar toolbar;
    /**
     * Both start empty, so the equals check below never meets null when the intent carries no
     * extras.
     */
    String path = "",pathHelp="";
    TextView txtLink;
    ProgressBar pregress;
    WebView webShow;

    @Override
    public void _XML(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The empty default keeps path non-null when the key is missing, so a missing path and
            // an empty path both reach the fallback.
            path = extras.getString("path", "");
            pathHelp = extras.getString("pathHelp", "");
        }
        if (path.equals("")){
            path ="http://www.homepage.example";
        }
        txtLink = findViewById(R.id.txtLink);
        pregress = findViewById(R.id.pregress);
        webShow = findViewById(R.id.webview);
        webShow.setVisibility(View.VISIBLE);
        txtLink.setSelected(true);
        txtLink.setText(path);
        try {
            // Settings and the chrome client are applied before loadUrl, so the first page already
            // runs with scripts, DOM storage and progress updates.
            webShow.getSettings().setJavaScriptEnabled(true);
            webShow.getSettings().setDomStorageEnabled(true);
            webShow.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // 100 means the page has finished; any lower value shows the bar again, so
                    // following a link inside the page brings it back.
                    if (newProgress >= 100) {
                        pregress.setVisibility(View.GONE);
                    } else {
                        pregress.setVisibility(View.VISIBLE);
                    }
                }
            });

            webShow.loadUrl(path);
        } catch (Exception e) {

        }

    }

    @Override
    public void _Event() {
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.imgHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp(pathHelp);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.ac_web;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }
}
