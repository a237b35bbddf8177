/*
 * Supplies a ViewPager with one page per gallery item, each page built from the slider layout with
 * its image loaded by Picasso from the item's image address. Pages are made on demand in
 * instantiateItem, added to the pager's container and returned as their own key. Because the key
 * is the page view itself, isViewFromObject can compare by identity and destroyItem can remove
 * that same view from the container.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatGallery;
import ir.norvovel.negarkhodro.R;

import java.util.List;

public class AdpSlider extends PagerAdapter {

    List<MdlapiMahsulatGallery> sliderList;
    LayoutInflater inflater;
    Context context;

    public AdpSlider(List<MdlapiMahsulatGallery> sliderList, LayoutInflater inflater, Context context) {
        this.sliderList = sliderList;
        this.inflater = inflater;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderList.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup cont, final int pos) {

        // Inflated without a parent, since the page is attached to the pager's container
        // explicitly just before it is returned.
        View v = inflater.inflate(R.layout.lay_slider, null);
        ImageView imgSlider = v.findViewById(R.id.imgSlider);
        try {
            Picasso.with(context)
                    .load(sliderList.get(pos).getImage())
                    .into(imgSlider);

        } catch (Exception ex) {

            // If setting up the Picasso request throws, the page shows this bundled drawable
            // instead of a blank image.
            imgSlider.setImageResource(R.drawable.ic_amuzesh_2);

        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        cont.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup cont, int pos, Object object) {
        // The object is the view returned by instantiateItem, so the cast always holds for pages
        // this adapter made.
        cont.removeView((View) object);
    }


}
