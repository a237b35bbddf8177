/*
 * Pages through a list of image entries, loading each page's picture from the entry's URL, with
 * the same create, attach and remove cycle as the gallery slider. A tap on any page copies every
 * URL of the whole list into the static list held by AcCustomZoom, wrapping each URL in a gallery
 * item whose other fields are empty strings. It then starts that activity, so this click fills
 * shared static state just before the launch.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import ir.norvovel.negarkhodro.Ac.AcCustomZoom;
import ir.norvovel.negarkhodro.Mdl.MdlapiImageList;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatGallery;
import ir.norvovel.negarkhodro.R;

import java.util.List;

public class AdpSlider1 extends PagerAdapter {

    List<MdlapiImageList> sliderList;
    LayoutInflater inflater;
    Context context;

    public AdpSlider1(List<MdlapiImageList> sliderList, LayoutInflater inflater, Context context) {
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

        View v = inflater.inflate(R.layout.lay_slider, null);
        ImageView imgSlider = v.findViewById(R.id.imgSlider);
        try {
            Picasso.with(context)
                    .load(sliderList.get(pos).getUrl())
                    .into(imgSlider);

        } catch (Exception ex) {

        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cleared first so that repeated taps don't stack copies; the zoom list then
                // matches this adapter's list entry for entry and in order, e.g. three URLs give
                // exactly three entries.
                AcCustomZoom.sliderList.clear();

                for (int h=0;h<sliderList.size();h++)
                {
                    AcCustomZoom.sliderList.add(new MdlapiMahsulatGallery("","",sliderList.get(h).getUrl(),"",""));
                }

                // The static list is complete before the activity starts, whichever page was
                // tapped.
                context.startActivity(new Intent(context, AcCustomZoom.class));

            }
        });

        cont.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup cont, int pos, Object object) {
        // The object is the page view returned by instantiateItem.
        cont.removeView((View) object);
    }


}
