package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.R;

/**
 * The home screen, root of the task: its entries open the app's parts. APP_OPEN is true while it
 * lives, so screens opened from a notification know whether home is behind them.
 */
public class AcHome extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.ac_home;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.imgBack).setVisibility(View.GONE);
        myshare.edit().putBoolean("APP_OPEN", true).apply();
    }

    @Override
    public void _Event() {
        entry(R.id.btnNews, AcNews.class);
        entry(R.id.btnLearn, AcLearnCategory.class);
        entry(R.id.btnDownload, AcDownloadCategory.class);
        entry(R.id.btnStor, AcStor.class);
        entry(R.id.btnMyFav, AcMyFav.class);
        entry(R.id.btnMyMahsulat, AcMyMahsulat.class);
        entry(R.id.btnCodeDehi, AcCodeDehi.class);
    }

    /** Makes the view with this id open the given screen. */
    private void entry(int id, final Class<?> screen) {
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
        checkBuy(true);
    }

    @Override
    protected void onDestroy() {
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
