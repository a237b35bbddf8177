/*
 * Menu screen whose tiles each open another screen. Plate search and service notes open their own
 * activities. The two inquiry tiles both open AcWeb, each passing a page address under "path" and
 * a help key under "pathHelp". Every tap is registered through bd.setOnTouch, and the permission
 * callbacks do nothing here.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.R;

public class AcCarMe extends BaseActivity {

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar help icon is hidden on this screen; help is reached through the linHelp view
        // wired in _Event instead.
        final ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);
    }


    @Override
    public void _Event() {
        // The back arrow defers to the normal back behaviour, so it leaves this screen just as the
        // system back key would.
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AcCarMe.this.onBackPressed();
            }
        });
        bd.setOnTouch(findViewById(R.id.linHelp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bd.getHelp("AppHelp");
            }
        });
        bd.setOnTouch(findViewById(R.id.onSearchPelak), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AcSearchPelak.class));
            }
        });
        // Both extras go to AcWeb: path is the inquiry page address and pathHelp a help key. The
        // next tile repeats this pattern with a different pair.
        bd.setOnTouch(findViewById(R.id.onKhalafi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), AcWeb.class);
                i.putExtra("path", "https://www.company-site.example/CarCrashInquiry");
                i.putExtra("pathHelp", "help_app_carkhalafi");
                startActivity(i);
            }
        });
        bd.setOnTouch(findViewById(R.id.onNomreMenus), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), AcWeb.class);
                i.putExtra("path", "https://www.company-site.example/NegativeCertificationScoreInquiry");
                i.putExtra("pathHelp", "help_app_nomrehmanfi");
                startActivity(i);
            }
        });
        bd.setOnTouch(findViewById(R.id.onServiceCar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AcServiceNote.class));
            }
        });

    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public int getLayout() {
        // The layout resource that supplies every view id looked up in this class; findViewById
        // returns null for any id missing from it.
        return R.layout.ac_car_me;
    }
}
