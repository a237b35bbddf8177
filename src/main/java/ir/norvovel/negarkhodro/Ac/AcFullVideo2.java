/*
 * Plays the video whose path arrives in the "pathFilme" intent extra through an MKPlayer, and
 * keeps the screen awake while the activity is alive. _XML reads the extras, sets the
 * keep-screen-on flag, then creates the player and starts playback at once. onConfigurationChanged
 * hands each configuration change on to the player. onDestroy clears the flag again and stops the
 * player.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.khizar1556.mkvideoplayer.MKPlayer;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.R;

public class AcFullVideo2 extends BaseActivity {
    String pathFilme = "";
    int positionPlayer = 0;
    boolean onlonShow = true;
    MKPlayer mkplayer;

    @Override
    public int getLayout() {
        return R.layout.ac_full_video2;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        //Now check if we were passed info from the previous activity
        //getIntent() returns the intent that was used to start this activity
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pathFilme = extras.getString("pathFilme");
            onlonShow = extras.getBoolean("onlonShow");
        }
        // Set before the player is created, so the display cannot dim or sleep while the video
        // plays. onDestroy clears it again.
        screinOnOff(true);
        mkplayer = new MKPlayer(AcFullVideo2.this);
        if (onlonShow){
            AcFullVideo2.this.mkplayer.play(pathFilme);
        }else {
            AcFullVideo2.this.mkplayer.play(pathFilme);
        }
    }
    /**
     * Adds the window's keep-screen-on flag when onOf is true and clears it when onOf is false.
     */
    private void screinOnOff(boolean onOf){
        if (onOf){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    @Override
    public void _Event() {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        screinOnOff(false);
        // Any exception thrown while stopping the player is swallowed, so teardown ends quietly
        // after super.onDestroy has run.
        try {
            if (mkplayer!=null){
                mkplayer.stop();
            }
        }catch (Exception ex){}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hands the new configuration to the player, if one has been created, so it can react to
        // the change.
        if (mkplayer!=null){
            mkplayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }
}
