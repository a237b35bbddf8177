/*
 * Stand-in for com.khizar1556.mkvideoplayer.MKPlayer (MKVideoPlayer), a player no registry here
 * serves: it plays through the first VideoView of the activity's layout, with the platform's
 * MediaController.
 */
package com.khizar1556.mkvideoplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

public class MKPlayer {
    private final VideoView videoView;

    public MKPlayer(Activity activity) {
        videoView = find(activity.findViewById(android.R.id.content));
        if (videoView == null) throw new IllegalStateException("MKPlayer needs a VideoView in the layout");
        MediaController controller = new MediaController(activity);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
    }

    private static VideoView find(View v) {
        if (v instanceof VideoView) return (VideoView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                VideoView found = find(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Plays a URL or a local file path from the start. */
    public void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnPreparedListener(mp -> videoView.start());
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        videoView.requestLayout();
    }
}
