/*
 * Fills a RecyclerView with MdlapiCategoryDownload items. Each row shows the title, a picture
 * filled through BaseDialog.fillImage, and a background tinted with the item's color string. Row
 * taps go to the OnAdpCategoryDownload callback with the position and item. There is no paging:
 * the owner pushes items through add, set and remove, each of which redraws every row, while clear
 * empties the list without notifying.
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
import ir.norvovel.negarkhodro.InterFace.OnAdpCategoryDownload;
import ir.norvovel.negarkhodro.Mdl.MdlapiCategoryDownload;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpCategoryDownload extends RecyclerView.Adapter<AdpCategoryDownload.CustomViewHolder> {

    Context context;
    OnAdpCategoryDownload onAdpCategoryDownload;
    ArrayList<MdlapiCategoryDownload> arrayList;
    LayoutInflater inflater;

    /**
     * No RecyclerView is taken here, so unlike the paging adapters this one never attaches a
     * scroll listener.
     */
    public AdpCategoryDownload(Context context, OnAdpCategoryDownload onAdpCategoryDownload) {
        this.context = context;
        this.onAdpCategoryDownload = onAdpCategoryDownload;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void add(MdlapiCategoryDownload item) {
        arrayList.add(item);
        notifyDataSetChanged();
    }

    public void set(int position, MdlapiCategoryDownload item) {
        arrayList.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        // Does not notify the RecyclerView, so the old rows stay on screen until a later notifying
        // call.
        arrayList.clear();
    }

    public MdlapiCategoryDownload getItems(int pos) {
        return arrayList.get(pos);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Shares the lay_adp_category_learn layout with AdpCategoryLearn, so both lists
                // rely on the same view ids linBody, txtCategory and imgCategory.
                return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_category_learn, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int pos) {

            final MdlapiCategoryDownload mdl = arrayList.get(pos);
            holder.txtCategory.setText(mdl.getDcTitle());
            // A new BaseDialog is built with the adapter's context on every bind, only to call
            // fillImage with the image value, a drawable and the target view.
            BaseDialog bd =new BaseDialog(context);
            bd.fillImage(
                    mdl.getDcImage(),
                    R.drawable.ic_download_app_2,
                    holder.imgCategory
            );
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on other text. With a null color, the row gets the
            // layout's default background back, since a recycled row may hold another's.
            if (mdl.getDcColor() != null) {
            holder.linBody.setBackgroundColor(Color.parseColor(mdl.getDcColor()));
        } else
            holder.linBody.setBackgroundResource(R.color.colorApp2);
        // Set again on each bind, so onClickOneNews receives this bind's position and item.
        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdpCategoryDownload.onClickOneNews(pos, mdl);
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
