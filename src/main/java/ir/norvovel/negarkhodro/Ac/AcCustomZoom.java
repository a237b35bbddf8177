/*
 * Shows a list of gallery images in two ViewPagers that share one adapter and move together. The
 * pager inside the cover-flow container drives the full-size pager: its touches, scroll offsets
 * and settled page are copied across, and it updates the page counter. Each page is a FlingLayout
 * around a zoomable PhotoView filled by Picasso. The static sliderList must be filled before the
 * activity starts, because the counter, the page count and the image loads all read it.
 */
package ir.norvovel.negarkhodro.Ac;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chuross.flinglayout.FlingLayout;
import com.squareup.picasso.Picasso;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatGallery;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import me.crosswall.lib.coverflow.core.CoverTransformer;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class AcCustomZoom extends BaseActivity {

    /**
     * Read by the counter text, by the adapter's page count and by each Picasso load, so it must
     * hold the images before _XML runs; an empty list gives "1/0" and no pages.
     */
    public static List<MdlapiMahsulatGallery> sliderList = new ArrayList<>();
    TextView txtCounter;


    @Override
    public void _XML(Bundle savedInstanceState) {

        PagerContainer mContainer = findViewById(R.id.pager_container);
        txtCounter = findViewById(R.id.txtCounter);
        txtCounter.setText("1/" + sliderList.size());
        ViewPager pager = mContainer.getViewPager();
        // One adapter instance serves both pagers. Each instantiateItem call builds a new view, so
        // each pager holds its own copy of every page.
        PagerAdapter adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every page alive, so images are not
        // rebuilt and reloaded while swiping.
        pager.setOffscreenPageLimit(adapter.getCount());
        final ViewPager bindingPager = findViewById(R.id.pager);
        bindingPager.setAdapter(adapter);
        bindingPager.setOffscreenPageLimit(adapter.getCount());

        pager.setClipChildren(true);
        pager.setPageTransformer(false, new CoverTransformer(0, 0, 0, 30));


        // Touches on the full-size pager also drive the cover-flow pager
        bindingPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    // Returning false lets bindingPager handle the same event as well, so a single
                    // swipe moves both pagers; any exception from the other pager is swallowed.
                    pager.onTouchEvent(motionEvent);
                } catch (Exception e) {
                }
                return false;
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Remembers the last selected page so the idle handler can snap the full-size pager to
            // it.
            private int index=0;
            @Override
            public void onPageSelected(int position) {
                index=position;
                txtCounter.setText((position + 1) + "/" + sliderList.size());
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int pageWidth = bindingPager.getWidth();
                int paddingOffset = (int) (pageWidth * positionOffset);

                // Mirrors the cover-flow scroll in pixels: with a width of 1080, position 2 and
                // offset 0.5, the full-size pager scrolls to 2*1080+540 = 2700.
                bindingPager.scrollTo(position * pageWidth + paddingOffset, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The pixel scroll does not change bindingPager's current item, so once scrolling
                // stops setCurrentItem brings its page state in line with the selected page.
                if(state==ViewPager.SCROLL_STATE_IDLE)
                    bindingPager.setCurrentItem(index);

            }
        });

    }

    @Override
    public void _Event() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_fr_zoom;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }


    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final FlingLayout view = new FlingLayout(AcCustomZoom.this);
            view.setBackgroundColor(Color.BLACK);
            PhotoView photoView = new PhotoView(AcCustomZoom.this);
            view.setDismissEnabled(false);
            view.setDismissListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onBackPressed();
                    return Unit.INSTANCE;
                }
            });
            view.setPositionChangeListener(new Function3<Integer, Integer, Float, Unit>() {
                @Override
                public Unit invoke(Integer top, Integer left, Float fraction) {
                    // Fades the black background as the page is flung: a fraction of 0 gives alpha
                    // 255, and 0.5 gives Math.round(127.5) = 128.
                    view.setBackgroundColor(Color.argb(Math.round(255f * (1 - fraction)), 0, 0, 0));
                    return Unit.INSTANCE;
                }
            });
            photoView.setOnScaleChangeListener(new OnScaleChangedListener() {
                @Override
                public void onScaleChange(float scaleFactor, float x,
                                          float y) {
                    // Dragging is allowed only at scale 1 or below, so a zoomed image pans instead
                    // of starting a fling.
                    view.setDragEnabled(scaleFactor <= 1.0f);
                }
            });

            // fit() with centerInside() scales the image to the view's measured size without
            // cropping.
            Picasso.with(AcCustomZoom.this).load(sliderList.get(position).getImage()).fit().centerInside().into(photoView);

            view.addView(photoView);


            container.addView(view);
            // The returned key is the view itself, which is why isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return sliderList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
