/*
 * Home screen that wires each menu view to the screen it opens and keeps the member's name, avatar
 * and basket count current. On creation it sets APP_OPEN in the shared preferences, opens
 * AcProfile on top when KEY_ONE_ENTER_APP is set, and runs a version check whose download callback
 * is onDownload. onDestroy clears APP_OPEN again. Each return to the screen re-reads the basket
 * count, name and avatar, so changes made on other screens show without a restart.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.InterFace.On_Download_version;
import ir.norvovel.negarkhodro.R;

/**
 * The home screen, root of the task: its entries open the app's parts. APP_OPEN is true while it
 * lives, so screens opened from a notification know whether home is behind them.
 */
public class AcHome extends BaseActivity {

    ImageView imgAvatar;
    TextView txtName;

    // A newer build's file, handed on by the update dialog's OK, is downloaded.
    final On_Download_version onDownload = new On_Download_version() {
        @Override
        public void getVersion(String version, int is_Force) {
            // Only the version string is used here; is_Force plays no part in this callback.
            bd.startDownload(version, Environment.DIRECTORY_DOWNLOADS, "NegarKhodro.apk");
        }
    };

    @Override
    public int getLayout() {
        return R.layout.ac_home;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.imgBack).setVisibility(View.GONE);
        imgAvatar = findViewById(R.id.imgAvatar);
        txtName = findViewById(R.id.txtName);
        // Written before any screen is started from here, so a screen opened below already sees
        // home as open.
        myshare.edit().putBoolean("APP_OPEN", true).apply();
        // AcLogin sets this flag after a verified code, so the home opened after login brings the
        // profile up over it, with home underneath for Back.
        if (myshare.getBoolean("KEY_ONE_ENTER_APP", false)) startActivity(new Intent(this, AcProfile.class));
        // This is the same check the update button runs, differing only in the first argument; a
        // newer build reaches onDownload.
        bd.checkVersion(false, true, onDownload);
    }

    @Override
    public void _Event() {
        entry(R.id.btnPoll, AcPollList.class);
        entry(R.id.btnForum, AcForum.class);
        entry(R.id.btnNews, AcNews.class);
        entry(R.id.btnMyMessage, AcMyMessage.class);
        entry(R.id.btnMyMessage2, AcMyMessage2.class);
        entry(R.id.btnProfile, AcProfile.class);
        // The update, about and contact entries open dialogs instead of screens, so they take
        // their own listeners rather than going through entry.
        bd.setOnTouch(findViewById(R.id.btnUpdate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.checkVersion(true, true, onDownload);
            }
        });
        bd.setOnTouch(findViewById(R.id.btnAbout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.DialogAboutMe();
            }
        });
        bd.setOnTouch(findViewById(R.id.btnContact), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.DialogContact1();
            }
        });
        entry(R.id.btnQavanin, AcQavanin.class);
        entry(R.id.btnLearn, AcLearnCategory.class);
        entry(R.id.btnDownload, AcDownloadCategory.class);
        entry(R.id.btnMahsulat, AcMahsulatCategory.class);
        entry(R.id.btnCodeError, AcCodeError.class);
        entry(R.id.btnParametrStandard, AcParametrStandard.class);
        entry(R.id.btnBackAmper, AcBackAmper.class);
        entry(R.id.btnCarMe, AcCarMe.class);
        entry(R.id.btnGozaresh, AcGozaresh.class);
        entry(R.id.btnPeygiriGozaresh, AcPeygiriGozaresh.class);
        entry(R.id.btnContactNote, AcContactNote.class);
        entry(R.id.btnActivector, AcActivector.class);
        entry(R.id.btnTamirgah, AcTamirgah.class);
        entry(R.id.btnNamayandegiha, AcNamayandegiha.class);
        entry(R.id.btnStor, AcStor.class);
        entry(R.id.btnMyFav, AcMyFav.class);
        entry(R.id.btnMyMahsulat, AcMyMahsulat.class);
        entry(R.id.btnCodeDehi, AcCodeDehi.class);
    }

    /** Makes the view with this id open the given screen. */
    private void entry(int id, final Class<?> screen) {
        // Each tap starts a new instance of the screen on top of home; screen is final so the
        // anonymous listener can capture it.
        bd.setOnTouch(findViewById(id), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AcHome.this, screen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done here rather than in _XML, so a basket changed on another screen shows its new count
        // when the user comes back.
        checkBuy(true);
        // The member's name and avatar, which AcProfile stores; a placeholder while unset.
        String name = myshare.getString("KEY_NAME", "");
        // Whitespace-only names count as unset: "  " trims to empty and shows the home_guest
        // string instead.
        txtName.setText(name.trim().isEmpty() ? getString(R.string.home_guest) : name);
        // AVATAR_USER defaults to the empty string, and ic_person_ is handed to fillImage as the
        // placeholder.
        bd.fillImage(myshare.getString("AVATAR_USER", ""), R.drawable.ic_person_, imgAvatar);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so screens opened from a notification afterwards see
        // that home is gone.
        myshare.edit().putBoolean("APP_OPEN", false).apply();
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }
}
