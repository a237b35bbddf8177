package ir.norvovel.negarkhodro.Ac;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;

import androidx.appcompat.app.ActionBar;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.FullScreenVideoView;

/**
 * A full-screen video activity that hides the action bar after a delay.
 */
public class AcFullVideo extends BaseActivity {
    /**
     * Delay, in milliseconds, before the action bar is first hidden.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    /**
     * A instance for delayed actions.
     */
    private final Handler mHideHandler = new Handler();
    /**
     * Posted only to be cancelled: hide() removes it from the handler so a pending show never
     * undoes a hide.
     */
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed display of UI elements
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };

    /**
     * Posted by delayedHide(); running it hides the action bar.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Delayed hide of UI elements
            hide();
        }
    };


    FullScreenVideoView videoView;
    MediaController mediaController;
    String pathFilme = "";
    int positionPlayer = 0;
    @Override
    public int getLayout() {
        return R.layout.ac_full_video;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        // Schedules a hide after 3000 ms; the 100 ms call in onPostCreate replaces it, because
        // delayedHide cancels any pending hide first.
        delayedHide(AUTO_HIDE_DELAY_MILLIS);
        //Now check if we were passed info from the previous activity
        //getIntent() returns the intent that was used to start this activity
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pathFilme = extras.getString("pathFilme");
        }
        videoView = findViewById(R.id.videoView);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.setVideoPath(pathFilme);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback is not started here, so the user starts it from the MediaController.
                videoView.seekTo(positionPlayer);
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // Keeps the controller anchored to the view after the video's size
                        // changes.
                        mediaController.setAnchorView(videoView);
                    }
                });
            }
        });
    }

    @Override
    public void _Event() {
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView!=null && videoView.isPlaying()){
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Trigger the initial hide() shortly after the activity has been
        // created.
        delayedHide(100);
    }


    private void hide() {
        // Hide UI first
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // Cancel any pending display of UI elements
        mHideHandler.removeCallbacks(mShowPart2Runnable);
    }

    /**
     * Schedules a call to hide() in [delay] milliseconds, canceling any
     * previously scheduled calls.
     */

    private void delayedHide(int delayMillis) {
        // Removing first keeps at most one pending hide, so the latest delay wins.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }
}
