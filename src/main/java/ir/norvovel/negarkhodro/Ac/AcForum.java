/*
 * Shows a forum screen with three tabs, each of which puts its own page fragment into the frmFroum
 * container. _XML looks up the tab rows, icons and labels, colours tab 1 as selected and shows the
 * first page. _Event then sets a handler on each tab row that recolours all three tabs and
 * replaces the fragment. The tab fields are assigned in _XML and read by the handlers set in
 * _Event, so _XML has to run first.
 */
package ir.norvovel.negarkhodro.Ac;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.Fr.FrFroumPage1;
import ir.norvovel.negarkhodro.Fr.FrFroumPage2;
import ir.norvovel.negarkhodro.Fr.FrFroumPage3;
import ir.norvovel.negarkhodro.R;

public class AcForum extends BaseActivity {
    /**
     * Tab icons: the selected tab's icon is tinted colorPrimaryDark and the other two colorApp17.
     */
    ImageView imgPage1;
    ImageView imgPage2;
    ImageView imgPage3;
    /**
     * Tab rows that take the taps, one per page.
     */
    LinearLayout linPage1;
    LinearLayout linPage2;
    LinearLayout linPage3;
    /**
     * Tab labels, coloured with the same two-colour rule as the icons.
     */
    TextView txtPage1;
    TextView txtPage2;
    TextView txtPage3;

    /**
     * Left empty, because nothing in this class reacts to permission results.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public int getLayout() {
        // This layout must provide every id that _XML and _Event look up, including frmFroum.
        return R.layout.ac_forum;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        // The help icon is made visible here, and the linHelp handler in _Event opens the forum
        // help.
        imgHelp.setVisibility(View.VISIBLE);

        linPage1 = findViewById(R.id.linPage1);
        linPage2 = findViewById(R.id.linPage2);
        linPage3 = findViewById(R.id.linPage3);
        imgPage1 = findViewById(R.id.imgPage1);
        imgPage2 = findViewById(R.id.imgPage2);
        imgPage3 = findViewById(R.id.imgPage3);
        txtPage1 = findViewById(R.id.txtPage1);
        txtPage2 = findViewById(R.id.txtPage2);
        txtPage3 = findViewById(R.id.txtPage3);

        // The starting colours match what the linPage1 handler sets, so the highlighted tab agrees
        // with the page 1 fragment shown below.
        txtPage1.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        txtPage2.setTextColor(getResources().getColor(R.color.colorApp17));
        txtPage3.setTextColor(getResources().getColor(R.color.colorApp17));

        imgPage1.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
        imgPage2.setColorFilter(getResources().getColor(R.color.colorApp17));
        imgPage3.setColorFilter(getResources().getColor(R.color.colorApp17));

        // replace keeps a single page in the container, and without addToBackStack the Back key
        // leaves the screen instead of stepping back through tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.frmFroum,new FrFroumPage1()).commit();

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
                // Asks for the help entry keyed "help_app_forum".
                bd.getHelp("help_app_forum");
            }
        });
        // Each tab handler sets its own tab to colorPrimaryDark and the others to colorApp17, then
        // commits a new fragment instance, so tapping the current tab again rebuilds its page.
        bd.setOnTouch(linPage1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtPage1.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                txtPage2.setTextColor(getResources().getColor(R.color.colorApp17));
                txtPage3.setTextColor(getResources().getColor(R.color.colorApp17));

                imgPage1.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
                imgPage2.setColorFilter(getResources().getColor(R.color.colorApp17));
                imgPage3.setColorFilter(getResources().getColor(R.color.colorApp17));
                getSupportFragmentManager().beginTransaction().replace(R.id.frmFroum,new FrFroumPage1()).commit();
            }
        });

        // Same pattern as tab 1, with tab 2 highlighted and FrFroumPage2 shown.
        bd.setOnTouch(linPage2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtPage1.setTextColor(getResources().getColor(R.color.colorApp17));
                txtPage2.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                txtPage3.setTextColor(getResources().getColor(R.color.colorApp17));

                imgPage1.setColorFilter(getResources().getColor(R.color.colorApp17));
                imgPage2.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
                imgPage3.setColorFilter(getResources().getColor(R.color.colorApp17));
                getSupportFragmentManager().beginTransaction().replace(R.id.frmFroum,new FrFroumPage2()).commit();
            }
        });

        // Same pattern again, with tab 3 highlighted and FrFroumPage3 shown.
        bd.setOnTouch(linPage3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtPage1.setTextColor(getResources().getColor(R.color.colorApp17));
                txtPage2.setTextColor(getResources().getColor(R.color.colorApp17));
                txtPage3.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                imgPage1.setColorFilter(getResources().getColor(R.color.colorApp17));
                imgPage2.setColorFilter(getResources().getColor(R.color.colorApp17));
                imgPage3.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
                getSupportFragmentManager().beginTransaction().replace(R.id.frmFroum,new FrFroumPage3()).commit();
            }
        });
    }
}
