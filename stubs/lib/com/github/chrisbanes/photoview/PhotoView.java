/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView), which no registry here
 * serves: an ImageView zoomed by pinching (1x to 3x) and reset by a double tap.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX = 3f;
    private float zoom = 1f;
    private OnScaleChangedListener listener;
    private final ScaleGestureDetector pinch;
    private final GestureDetector taps;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomTo(zoom * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap here always goes straight back to 1x, unlike PhotoView, which steps
                // through its medium and maximum scales before it returns to the minimum.
                zoomTo(1f, getWidth() / 2f, getHeight() / 2f);
                return true;
            }
        });
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        this.listener = listener;
    }

    private void zoomTo(float z, float fx, float fy) {
        zoom = Math.max(1f, Math.min(MAX, z));
        setPivotX(fx);
        setPivotY(fy);
        // The whole view is scaled about the focus and cannot be panned, unlike PhotoView, which
        // zooms its image matrix.
        setScaleX(zoom);
        setScaleY(zoom);
        if (listener != null) listener.onScaleChange(zoom, fx, fy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        taps.onTouchEvent(event);
        // While zoomed the view keeps the gesture; at 1x a parent may take a drag.
        if (zoom > 1f) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
