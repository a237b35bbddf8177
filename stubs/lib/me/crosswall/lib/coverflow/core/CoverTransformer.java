/*
 * Stand-in for me.crosswall.lib.coverflow.core.CoverTransformer (Android-Coverflow), which no
 * registry here serves: a page transformer that shrinks, shifts and turns pages as they move away
 * from the centre.
 */
package me.crosswall.lib.coverflow.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverTransformer implements ViewPager.PageTransformer {
    private final float scale;
    private final float pagerMargin;
    private final float spaceValue;
    private final float rotationY;

    /**
     * @param scale       how much a page one place from the centre shrinks (0 = none)
     * @param pagerMargin pixels a page is pulled towards the centre per place
     * @param spaceValue  pixels a page is pushed away from the centre per place
     * @param rotationY   degrees a page one place from the centre turns about its vertical axis
     */
    public CoverTransformer(float scale, float pagerMargin, float spaceValue, float rotationY) {
        this.scale = scale;
        this.pagerMargin = pagerMargin;
        this.spaceValue = spaceValue;
        this.rotationY = rotationY;
    }

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        if (scale != 0f) {
            float s = 1f - scale * Math.abs(p);
            page.setScaleX(s);
            page.setScaleY(s);
        }
        page.setTranslationX((spaceValue - pagerMargin) * position);
        if (rotationY != 0f) {
            page.setPivotX(p < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() / 2f);
            page.setRotationY(-rotationY * p);
        }
    }
}
