/*
 * Stand-in for com.github.chuross.flinglayout.FlingLayout (FlingLayout), which no registry here
 * serves: a frame whose child can be dragged up or down; the listener hears how far it moved,
 * and a drag past a third of the height dismisses it when dismissing is enabled, otherwise the
 * child springs back.
 */
package com.github.chuross.flinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public class FlingLayout extends FrameLayout {
    private boolean dragEnabled = true;
    private boolean dismissEnabled = true;
    private Function0<Unit> dismissListener;
    private Function3<Integer, Integer, Float, Unit> positionChangeListener;
    private final int slop;
    private float downY;
    private boolean dragging;

    public FlingLayout(Context context) {
        this(context, null);
    }

    public FlingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDismissEnabled(boolean enabled) {
        dismissEnabled = enabled;
    }

    public void setDismissListener(Function0<Unit> listener) {
        dismissListener = listener;
    }

    /** The listener gets the child's top and left and the fraction of the height it moved. */
    public void setPositionChangeListener(Function3<Integer, Integer, Float, Unit> listener) {
        positionChangeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled || getChildCount() == 0) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1
                && Math.abs(ev.getY() - downY) > slop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnabled || getChildCount() == 0) return false;
        View child = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(child, ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dismissEnabled && fraction(child) > 1f / 3f && dismissListener != null) {
                    dismissListener.invoke();
                } else {
                    moveTo(child, 0);
                }
                return true;
        }
        return false;
    }

    private float fraction(View child) {
        return getHeight() == 0 ? 0f : Math.min(1f, Math.abs(child.getTranslationY()) / getHeight());
    }

    private void moveTo(View child, float dy) {
        child.setTranslationY(dy);
        if (positionChangeListener != null) {
            positionChangeListener.invoke(child.getTop() + (int) dy, child.getLeft(), fraction(child));
        }
    }
}
