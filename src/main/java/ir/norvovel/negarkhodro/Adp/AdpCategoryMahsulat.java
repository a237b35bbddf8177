/*
 * Shows product categories as a RecyclerView list where each row displays a title, an image and an
 * optional background color. Tapping a row forwards its position and model to the
 * OnAdpCategoryMahsulat callback. Items live in one ArrayList owned by the adapter: add, set and
 * remove change it and then redraw all rows, while clear only empties it. onCreateViewHolder
 * inflates the row layout, CustomViewHolder looks up its views once, and onBindViewHolder fills
 * them from the item at the bound position.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.InterFace.OnAdpCategoryMahsulat;
import ir.norvovel.negarkhodro.Mdl.MdlapiCategoryMahsulat;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpCategoryMahsulat extends RecyclerView.Adapter<AdpCategoryMahsulat.CustomViewHolder> {
    Context context;
    ArrayList<MdlapiCategoryMahsulat> arrayList;
    LayoutInflater inflater;
    OnAdpCategoryMahsulat onAdpCategoryMahsulat;

    public AdpCategoryMahsulat(Context context, OnAdpCategoryMahsulat onAdpCategoryMahsulat) {
        this.context = context;
        this.onAdpCategoryMahsulat = onAdpCategoryMahsulat;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void add(MdlapiCategoryMahsulat mdl) {
        arrayList.add(mdl);
        notifyDataSetChanged();
    }

    public void set(int pos, MdlapiCategoryMahsulat mdl) {
        // set and remove throw IndexOutOfBoundsException unless 0 <= pos < size.
        arrayList.set(pos, mdl);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        // Later items shift down by one, e.g. remove(2) on five items moves items 3 and 4 to
        // positions 2 and 3.
        arrayList.remove(pos);
        notifyDataSetChanged();
    }

    public void clear() {
        // No notify call follows, so the RecyclerView shows the empty list only after a later
        // notify, such as the one in add.
        arrayList.clear();
    }

    public MdlapiCategoryMahsulat getItems(int pos) {
        return arrayList.get(pos);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_category_learn, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int pos) {
        final MdlapiCategoryMahsulat mdl = arrayList.get(pos);
        customViewHolder.txtCategory.setText(mdl.getTitle());
        // Hands the item's image value, the ic_download_app_2 drawable and the row's image view to
        // BaseDialog.fillImage, creating a new BaseDialog on each bind.
        new BaseDialog(context).fillImage(mdl.getImage(), R.drawable.ic_download_app_2, customViewHolder.imgCategory);
        // When the color is null, setBackgroundColor is not called. parseColor accepts strings
        // such as "#FF0000" and throws IllegalArgumentException for unrecognized ones.
        if (mdl.getColor() != null) {
            customViewHolder.linBody.setBackgroundColor(Color.parseColor(mdl.getColor()));
        }
        customViewHolder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, together with the same model object
                // that filled the row.
                onAdpCategoryMahsulat.onClickOneNews(pos, mdl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linBody;
        TextView txtCategory;
        ImageView imgCategory;

        public CustomViewHolder(View view) {
            super(view);
            linBody = view.findViewById(R.id.linBody);
            txtCategory = view.findViewById(R.id.txtCategory);
            imgCategory = view.findViewById(R.id.imgCategory);
        }
    }
}
