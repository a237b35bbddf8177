/*
 * Stand-in for TagFlowLayout of hongyang's FlowLayout library (com.zhy.view.flowlayout), which no
 * registry here serves: a FlowLayout that shows the views of a TagAdapter.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the shown tags with one view per item of the adapter. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        // Tags here never become selected when tapped, unlike the library's TagFlowLayout, which
        // tracks selection.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++)
            addView(adapter.getView(this, i, adapter.getItem(i)));
    }
}
