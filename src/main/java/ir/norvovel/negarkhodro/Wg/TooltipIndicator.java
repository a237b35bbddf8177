/*
 * Draws a centred row of page dots. setupViewPager rebuilds the children as one bare View per page
 * and then calls selectPage, which restyles every child with new layout params and an oval
 * background. The selected dot is 10 dp in colorPrimary and the others are 7 dp in colorApp15; dp
 * turns these sizes into pixels.
 */
package ir.norvovel.negarkhodro.Wg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import ir.norvovel.negarkhodro.R;

/**
 * Page dots under a slider: one dot per page, the selected page's dot drawn larger and in the
 * app colour.
 */
public class TooltipIndicator extends LinearLayout {

    public TooltipIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public TooltipIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Shows pageCount dots, the first one selected. */
    public void setupViewPager(int pageCount) {
        // Clearing first means a second call with a new count replaces the dots rather than adding
        // to them.
        removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            addView(dot);
        }
        // The new Views have no size or background until selectPage styles them, so without this
        // call the row would stay blank.
        selectPage(0);
    }

    /**
     * Every child is restyled, not just the old and new selections, so any sequence of calls gives
     * a consistent row. A position outside 0..count-1 leaves every dot small and unselected.
     */
    public void selectPage(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean on = i == position;
            int size = dp(on ? 10 : 7);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(dp(3), 0, dp(3), 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            View dot = getChildAt(i);
            dot.setLayoutParams(lp);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(getResources().getColor(on ? R.color.colorPrimary : R.color.colorApp15));
            dot.setBackground(shape);
            dot.setSelected(on);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 7 dp at density 1.5
     * gives 10.5 + 0.5 = 11 px.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
