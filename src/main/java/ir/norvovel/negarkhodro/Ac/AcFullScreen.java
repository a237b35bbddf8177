package ir.norvovel.negarkhodro.Ac;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.FullScreenVideoView;

import java.io.IOException;
import java.util.HashMap;

/**
 * Plays a video full screen in one of two modes chosen by the "onlonShow" extra: playvideo() with
 * a spinner, or a plain VideoView with seek-to-position and auto-start.
 */
public class AcFullScreen extends BaseActivity {

    FullScreenVideoView videoView;
    DownloadButtonProgress progressPlayStop;
    MediaController mediaController;
    /**
     * Grabs a frame from the video off the UI thread and shows it as the VideoView background, so
     * something is visible while the stream prepares.
     */
    public class BitmapVideo extends AsyncTask<String, String, Bitmap> {
        VideoView videoView;
        public BitmapVideo(VideoView videoView){
            this.videoView = videoView;
        }
        @Override
        protected Bitmap doInBackground(String... strings) {
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                HashMap<String, String> headers = new HashMap<String, String>();
                // The headers map is empty, so the path goes to the retriever with no extra
                // request headers.
                mediaMetadataRetriever.setDataSource(strings[0], headers);
                // A time of -1 lets the retriever choose the frame; OPTION_CLOSEST picks the frame
                // nearest that time rather than the nearest sync frame.
                return mediaMetadataRetriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST);
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // The retriever holds native resources, so it is released on both the success and
                // the failure path.
                if (mediaMetadataRetriever!=null){
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            // Reached only when setDataSource or getFrameAtTime threw; onPostExecute then gets
            // null.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread, which is why the background is set here and not in
            // doInBackground. Once the player is prepared (the spinner is gone) the frame would
            // cover the playing video, so it is dropped.
            if (progressPlayStop.getVisibility() == View.GONE)
                return;
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            videoView.setBackground(drawable);
        }
    }




    /**
     * Defaults stay in place when the activity is started with no extras.
     */
    String pathFilme = "";
    /**
     * Playback start offset in milliseconds; it stays 0 here, so the prepared listener always
     * starts playback.
     */
    int positionPlayer = 0;
    boolean onlonShow = true;

    @Override
    public int getLayout() {
        return R.layout.ac_full_video;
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
        videoView = findViewById(R.id.videoView);
        progressPlayStop = findViewById(R.id.progressPlayStop);
        // The frame task and playvideo run in parallel; a frame that arrives after playvideo has
        // prepared the video and cleared the background is not shown.
        if (onlonShow){
            // THREAD_POOL_EXECUTOR keeps the frame grab from queuing behind other AsyncTasks on
            // the default serial executor.
            new BitmapVideo(videoView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pathFilme);
            playvideo(pathFilme);
        }else {
            videoView.setBackground(getResources().getDrawable(R.drawable.bg_null));
            progressPlayStop.setVisibility(View.GONE);
            mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.requestFocus();
            videoView.setVideoPath(pathFilme);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoView.seekTo(positionPlayer);
                    // Playback starts only from the beginning; a non-zero position seeks and waits
                    // for the user to press play.
                    if (positionPlayer == 0) {
                        videoView.start();
                    }
                    // Re-anchoring after a size change keeps the controller placed over the
                    // resized video.
                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            mediaController.setAnchorView(videoView);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback is called only while playing, so a paused or unprepared view is left as it
        // is.
        if (videoView!=null && videoView.isPlaying()){
            videoView.stopPlayback();
        }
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


    /**
     * Shows an indeterminate spinner until the player is prepared, then hides it, clears the
     * preview frame and starts playback.
     */
    public void playvideo(String pathFilme) {
        try {
            progressPlayStop.clearAnimation();
            progressPlayStop.setIndeterminate();
            progressPlayStop.setVisibility(View.VISIBLE);
            // A translucent window format is set before the video surface is attached.
            getWindow().setFormat(PixelFormat.TRANSLUCENT);

            //Creating MediaController
            mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);

            //specify the location of media file
            Uri uri = Uri.parse(pathFilme);

            //Setting MediaController and URI; playback starts once prepared
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    progressPlayStop.setVisibility(View.GONE);
                    videoView.setBackground(getResources().getDrawable(R.drawable.bg_null));
                    videoView.start();
                }
            });


        } catch (Exception e) {
            // The spinner stays visible after a failure, and a short toast reports the error.
            progressPlayStop.setVisibility(View.VISIBLE);
            Toast.makeText(this, "خطا در پخس ویدئو", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }
}
