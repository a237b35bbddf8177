/*
 * Menu screen with links to the plate search and to the service-note screen; it loads no data of
 * its own. The help icon in the toolbar is hidden, but the linHelp row opens the general help.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.R;

public class AcServiceCar extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.ac_service_car;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

    }

    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bd.setOnTouch(findViewById(R.id.linHelp), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("AppHelp");
            }
        });

        // Each tap starts a new activity with no intent flags, so repeated taps can stack several
        // copies.
        bd.setOnTouch(findViewById(R.id.onSearchPelak), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AcSearchPelak.class);
                startActivity(intent);
            }
        });

        // Opens AcServiceNote in the same way as the plate search link.
        bd.setOnTouch(findViewById(R.id.onServiceNot), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AcServiceNote.class);
                startActivity(intent);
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
