/*
 * Routes an incoming link to the matching detail screen: the first segment of the URI path picks
 * the screen and the second is passed as its id. This activity then finishes, so it does not stay
 * on the back stack. When the intent carries no data, nothing is started and the activity stays on
 * its own layout.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.R;

public class AcOpenApp extends BaseActivity {


    @Override
    public int getLayout() {
        return R.layout.ac_open_app;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        if (getIntent().getData() != null) {
            String[] segments;
            // The path begins with "/", so segments[0] is "" and the screen name is in segments[1];
            // for "/GetNews/12" segments is ["", "GetNews", "12"].
            segments = getIntent().getData().getPath().split("/");
            Intent intent;
            // A path without both a screen name and an id goes home, like an unknown one.
            switch (segments.length > 2 ? segments[1] : "") {
                case "GetProduct":
                    intent = new Intent(getApplicationContext(), AcMahsulatDetails.class);
                    // Product details read their id under pdtID; the news, download and learn
                    // screens read it under KEY_ID, all as strings.
                    intent.putExtra("pdtID", segments[2]);
                    break;

                case "GetDownload":
                    intent = new Intent(getApplicationContext(), AcDownloadDetails.class);
                    intent.putExtra("KEY_ID", segments[2]);
                    break;

                case "GetLearn":
                    intent = new Intent(getApplicationContext(), AcLearnDetails.class);
                    intent.putExtra("KEY_ID", segments[2]);
                    break;

                case "GetNews":
                    intent = new Intent(getApplicationContext(), AcNewsDetails.class);
                    intent.putExtra("KEY_ID", segments[2]);
                    break;

                case "GetStore":
                    intent = new Intent(getApplicationContext(), AcStorDetails.class);
                    // The store screen takes the id as an int under pid; a non-numeric segment
                    // makes Integer.parseInt throw NumberFormatException before any screen starts.
                    intent.putExtra("pid", Integer.parseInt(segments[2]));
                    break;

                default:
                    intent = new Intent(getApplicationContext(), AcHome.class);
                    break;
            }
            // Home is started for unknown or short paths too, so every link that carries data
            // leaves this screen.
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void _Event() {

    }
}
