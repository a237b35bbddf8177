/*
 * Stand-in for com.gohn.parallaxviewpager.ParallaxViewPager (a ViewPager library no registry here
 * serves): a plain androidx ViewPager, whose paging, adapter and listener members the app uses.
 */
package com.gohn.parallaxviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ParallaxViewPager extends ViewPager {

    public ParallaxViewPager(Context context) {
        super(context);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
