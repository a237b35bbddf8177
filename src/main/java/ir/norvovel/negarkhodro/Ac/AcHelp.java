package ir.norvovel.negarkhodro.Ac;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.R;

public class AcHelp extends BaseActivity {
    String getUrl = "";

    @Override
    public int getLayout() {
        return R.layout.ac_help;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Now check if we were passed info from the previous activity
        //getIntent() returns the intent that was used to start this activity
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getUrl = extras.getString("getUrl");
        }
        // Uses a default value when the extra is an empty string.
        if (getUrl.equals("")){
            getUrl = "https://www.company.example";
        }
        WebView wikiView = findViewById(R.id.webView);
        // The string is an address, so the page is loaded from it.
        wikiView.loadUrl(getUrl);
    }

    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack) , new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
