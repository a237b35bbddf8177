/*
 * Fills a RecyclerView with MdlapiCategoryLearn items. Each row shows the title, a picture filled
 * through BaseDialog.fillImage, and a background tinted from the item's color string. Row taps go
 * to the OnAdpCategoryLearn callback with position and item. Items arrive only through add, set
 * and remove, each of which redraws every row; clear empties the list without notifying, and there
 * is no scroll paging.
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
import ir.norvovel.negarkhodro.InterFace.OnAdpCategoryLearn;
import ir.norvovel.negarkhodro.Mdl.MdlapiCategoryLearn;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpCategoryLearn extends RecyclerView.Adapter<AdpCategoryLearn.CustomViewHolder> {

    Context context;
    OnAdpCategoryLearn onAdpCategoryLearn;
    ArrayList<MdlapiCategoryLearn> arrayList;
    LayoutInflater inflater;

    public AdpCategoryLearn(Context context, OnAdpCategoryLearn onAdpCategoryLearn) {
        this.context = context;
        this.onAdpCategoryLearn = onAdpCategoryLearn;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void add(MdlapiCategoryLearn item) {
        arrayList.add(item);
        notifyDataSetChanged();
    }

    public void set(int position, MdlapiCategoryLearn item) {
        arrayList.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        // No notify call here, so the RecyclerView keeps drawing the old rows until the next add,
        // set, remove or explicit notify.
        arrayList.clear();
    }

    public MdlapiCategoryLearn getItems(int pos) {
        return arrayList.get(pos);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Every view type gets this layout, which AdpCategoryDownload inflates too, so
                // changing its ids linBody, txtCategory or imgCategory affects both adapters.
                return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_category_learn, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int pos) {

            final MdlapiCategoryLearn mdl = arrayList.get(pos);
            holder.txtCategory.setText(mdl.getLcTitle());
            // A fresh BaseDialog is made with the adapter's context on each bind, only to call
            // fillImage with the image value, a drawable and the row's image view.
            BaseDialog bd =new BaseDialog(context);
            bd.fillImage(
                    mdl.getLcImage(),
                    R.drawable.ic_amuzesh_2,
                    holder.imgCategory
            );
            // parseColor throws on text that is not "#RRGGBB" or "#AARRGGBB". With a null color, a
            // reused row gets the layout's default background back.
            if (mdl.getLcColor() != null) {
            holder.linBody.setBackgroundColor(Color.parseColor(mdl.getLcColor()));
        } else
            holder.linBody.setBackgroundResource(R.color.colorApp2);
        // The listener is replaced on every bind, so onClickOneNews gets the position and item of
        // this bind.
        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdpCategoryLearn.onClickOneNews(pos, mdl);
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
