/*
 * Shows the privacy-policy page that the server returns as HTML, inside a WebView. _XML makes the
 * WebView transparent and calls getPrivacyPolicy if the network is up. getPrivacyPolicy asks for
 * the "AppPrivacyPolicy" entry through the retrofitOrgin client and loads the returned view body
 * as HTML.
 */
package ir.norvovel.negarkhodro.Ac;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackView;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcQavanin extends BaseActivity {
    WebView webView;
    @Override
    public int getLayout() {
        return R.layout.ac_qavanin;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        webView = findViewById(R.id.webView);
        WebSettings webCont = webView.getSettings();
        // Makes the layout's own background show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (bd.checkNet()) {
            getPrivacyPolicy();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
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


    }

    private void getPrivacyPolicy() {
        bd.DialogShowPliz();
        // Uses the retrofitOrgin client with the no-header endpoint, not the retrofit client that
        // the other screens use.
        ApiService ApiCall = ApiClient.retrofitOrgin(getApplicationContext()).create(ApiService.class);
        ApiCall.apiGetHelpNoHeader("AppPrivacyPolicy").enqueue(new Callback<MdlCallBackView>() {
            @Override
            public void onResponse(Call<MdlCallBackView> call, Response<MdlCallBackView> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    String html = null;
                    // If the response has no value, html stays null, and it is still logged and
                    // passed to the WebView.
                    if (response.body().getValue()!=null){
                        html =  response.body().getValue().getViewBody();
                    }
                    Log.v("AppTrace", html + "");
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }

            }

            @Override
            public void onFailure(Call<MdlCallBackView> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(getApplicationContext(), getString(R.string.error_server), Toast.LENGTH_SHORT).show();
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
