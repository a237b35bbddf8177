/*
 * Stand-in for me.crosswall.lib.coverflow.core.PagerContainer (Android-Coverflow), which no
 * registry here serves: a frame around a ViewPager child that lets the neighbouring pages show
 * beside it and passes touches outside the pager on to it.
 */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout {
    private ViewPager pager;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager) {
                pager = (ViewPager) child;
                pager.setClipChildren(false);
                break;
            }
        }
        if (pager == null) throw new IllegalStateException("PagerContainer needs a ViewPager child");
    }

    /** The ViewPager held in this container's layout. */
    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch beside the pager (on a neighbour page) is moved into the pager's coordinates.
        MotionEvent e = MotionEvent.obtain(ev);
        e.offsetLocation(-pager.getLeft(), -pager.getTop());
        boolean handled = pager.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }
}
