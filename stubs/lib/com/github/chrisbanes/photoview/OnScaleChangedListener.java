/*
 * Stand-in for com.github.chrisbanes.photoview.OnScaleChangedListener (PhotoView), which no
 * registry here serves: told when a PhotoView's zoom changes.
 */
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    /** scaleFactor is the zoom now shown (1 = fitted), about the pinch focus (focusX, focusY). */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
