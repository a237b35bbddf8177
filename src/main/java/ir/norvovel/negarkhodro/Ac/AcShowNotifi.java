/*
 * Shows one notification taken from the starting Intent's extras, adds its id to the stored list
 * of seen ids, and reports the view to the server when a connection is available. The body is
 * rendered as HTML in a WebView whose links are handed to other apps, and the header image is
 * loaded with Picasso. The back button either finishes this screen or, when the stored flags say
 * neither the notification list nor the app was open, starts AcHome as a fresh task. The activity
 * also acts as an Html.ImageGetter, returning a Picasso-filled placeholder drawable sized to
 * txtBodrNotifi.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.ActivityNotFoundException;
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
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcShowNotifi extends BaseActivity implements Html.ImageGetter {


    String title;
    String body;
    String pathImage;
    String date;
    /**
     * The notification id from the extras. It stays 0 when there are no extras, and 0 is then
     * still added to the seen list and reported.
     */
    int id;

    private ImageView imgNotifi;
    private TextView txtTitleNotifi;
    private TextView txtDateNotifi;
    private TextView txtBodrNotifi;


    @Override
    public void _XML(Bundle savedInstanceState) {


        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            id = bundle.getInt("KEY_NOTIF_ID");
            title = bundle.getString("KEY_NOTIF_TITLE");
            body = bundle.getString("KEY_NOTIF_BODY");
            pathImage = bundle.getString("KEY_NOTIF_IMG");
            date = bundle.getString("KEY_NOTIF_DATE");

        }


            // remember this notification as already seen
            String AllIDNotiffication = myshare.getString("KEY_ALL_ID_NITIFICATION", "0");

            // Ids are kept as one comma-separated string that starts as "0" when nothing is
            // stored. After ids 12 and 15 it reads 0,12,15, and an id already in the list is
            // appended again.
            AllIDNotiffication += "," + id;

            SharedPreferences.Editor editor;
            editor = myshare.edit();
            editor.putString("KEY_ALL_ID_NITIFICATION", AllIDNotiffication);
            // commit writes the change synchronously, so it is stored before the rest of the
            // screen is set up.
            editor.commit();


        imgNotifi = findViewById(R.id.imgNotifi);
        txtTitleNotifi = findViewById(R.id.txtTitleNotifi);
        txtDateNotifi = findViewById(R.id.txtDateNotifi);
        txtBodrNotifi = findViewById(R.id.txtBodrNotifi);



        txtTitleNotifi.setText(title);
        txtDateNotifi.setText(date);



        WebView webView = findViewById(R.id.webView);
        webView.getSettings();

        webView.setBackgroundColor(Color.TRANSPARENT);
        // The body string is loaded as HTML text rather than fetched from a URL. The background is
        // made transparent first so the layout behind the page shows through.
        webView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String urlNewString) {
                // Each link the user follows is opened with an ACTION_VIEW intent instead of
                // inside this WebView. Returning true stops the WebView from navigating itself.
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
                // A link that no installed app opens is left as it is.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });


// Picasso shows ic_logo_null_2 while loading and on a load error. The catch covers exceptions
// thrown while the request is built or started, and falls back to the same drawable.
try{
        Picasso.with(AcShowNotifi.this).load(pathImage)
                .placeholder(R.drawable.ic_logo_null_2)
                .error(R.drawable.ic_logo_null_2)
                .into(imgNotifi);
} catch (Exception e) {
    imgNotifi.setImageResource(R.drawable.ic_logo_null_2);
}


        // The view is reported only when a connection is available at this moment. There is no
        // retry later.
        if (bd.checkNet()) {
            reportNotificationShown();
        }
    }



    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }



    @Override
    public void onBackPressed() {



        // APP_OPEN defaults to false and NOTIFI_LIST_OPEN to true. When neither is stored, this
        // screen just finishes.
        boolean _APP_OPEN = myshare.getBoolean("APP_OPEN", false);
        boolean NotifiListOpen = myshare.getBoolean("NOTIFI_LIST_OPEN", true);

        if (NotifiListOpen) {
            finish();
        } else if (_APP_OPEN) {
            finish();
        } else {

            // Only when both flags are false is AcHome started. The flags clear the existing task,
            // so AcHome becomes its root before this screen finishes.
            Intent intent = new Intent(getApplicationContext(), AcHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            finish();
        }
    }


    @Override
    public int getLayout() {
        return R.layout.ac_show_notifi;
    }

    @Override
    public void _Event() {

        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bd.setOnTouch(findViewById(R.id.imgHelp), new View.OnClickListener() {
            public void onClick(View view) {
                bd.getHelp("AppHelp");
            }
        });

    }

    /**
     * Sends the notification id, the stored user id and the app's versionName to the server. The
     * reply is only logged, and nothing on screen changes.
     */
    private void reportNotificationShown() {

        PackageManager manager = getPackageManager();
        PackageInfo mInfo = null;
        try {
            mInfo = manager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final int _VCODE = mInfo.versionCode;
        final String _VNAME = mInfo.versionName;

        String strUID = myshare.getString("ID_USER", "");

        ApiService api = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);

        Call<MdlCallBackAll> call = api.apiShowNotification( ""+id,strUID,_VNAME);
        Log.v("devlog", ""+id);
        Log.v("devlog", ""+strUID);
        Log.v("devlog", ""+_VNAME);

        call.enqueue(new Callback<MdlCallBackAll>() {

            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {

                bd.DialogClosePliz();

                if (response.isSuccessful()) {

                    if (response.body().getResult().equals("ok")) {
                    }
                }
                Log.v("devlog", ""+String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                Log.v("devlog", t.getMessage()+"|t");
            }
        });
    }


    /**
     * The drawable handed to Html right away, then filled in later by Picasso as a Target. It
     * draws nothing until one of the three callbacks supplies mDrawable.
     */
    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

        protected Drawable mDrawable;


        @Override
        public final void draw(final Canvas canvas) {
            if (mDrawable != null) {
                checkBounds();
                mDrawable.draw(canvas);
            }
        }

        /**
         * Sets the drawable used for the final rendering.
         */
        public void setDrawable(Drawable drawable) {
            // A null drawable is ignored, so the one already set stays in use.
            if (drawable == null)
                return;

            mDrawable = drawable;
            checkBounds();

        }

        /**
         * Keeps the image within the maximum size the text view allows.
         */
        private void checkBounds() {
            // Scales the image to fit the text view's width, keeping its aspect ratio, and centres
            // it. A 400x200 image in a 300-wide view gives ratio 2, w 300 and h 150, spanning 0 to
            // 300. In a 600-wide view w stays 400 and h 200, and the image spans 100 to 500.
            float ratio = (float) mDrawable.getIntrinsicWidth() / mDrawable.getIntrinsicHeight();
            float w = Math.min(txtBodrNotifi.getWidth(), mDrawable.getIntrinsicWidth());
            int h = (int) (w / ratio);
            if (getBounds().right != txtBodrNotifi.getWidth() || getBounds().bottom != h) {
                setBounds(0, 0, txtBodrNotifi.getWidth(), h);
                int left = (int) (getBounds().right / (float) 2) - (int) (w / 2);
                int right = (int) (getBounds().right / (float) 2) + (int) (w / 2);
                mDrawable.setBounds(left, 0, right, h);
                // Setting the same text again makes the TextView lay out the image span with its
                // new bounds. The outer check limits this to calls where the bounds actually
                // changed.
                txtBodrNotifi.setText(txtBodrNotifi.getText());
            }

        }

        /**
         * Once the bitmap has loaded.
         */
        @Override
        public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom from) {
            setDrawable(new BitmapDrawable(getResources(), bmp));
        }

        /**
         * Quand le bitmap echoue
         */
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            setDrawable(errorDrawable);
        }

        /**
         * Quand le bitmap combence le load
         */
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            setDrawable(placeHolderDrawable);
        }
    }


    /**
     * The Html.ImageGetter callback. The placeholder is returned at once and Picasso fills it
     * asynchronously, using ic_news_2 if the load fails.
     */
    @Override
    public Drawable getDrawable(String source) {

        BitmapDrawablePlaceHolder d = new BitmapDrawablePlaceHolder();

        Picasso.with(this).load(source)
                .error(R.drawable.ic_news_2)
                .into(d);
        return d;
    }

}
