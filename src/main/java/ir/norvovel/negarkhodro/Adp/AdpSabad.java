/*
 * Shows MdlapiStor items as rows with count, title, formatted price and image. Taps on the row
 * body and on the plus, minus and delete icons go to an OnAdpStor callback with the row position
 * and item. The adapter never changes a count or drops a row on its own. The list changes only
 * through add, set and remove, each of which redraws the whole list, and through clear, which does
 * not notify.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.InterFace.OnAdpStor;
import ir.norvovel.negarkhodro.Mdl.MdlapiStor;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpSabad extends RecyclerView.Adapter<AdpSabad.CustomViewHolder> {
    Context context;
    ArrayList<MdlapiStor> arrayList;
    OnAdpStor onAdpStor;
    LayoutInflater inflater;
    boolean showDelete;
    /**
     * Helper used for price formatting in every bind.
     */
    BaseDialog bd;


    public AdpSabad(Context context, boolean showDelete, OnAdpStor onAdpStor) {
        this.context = context;
        this.onAdpStor = onAdpStor;
        this.showDelete = showDelete;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        bd = new BaseDialog(context);
    }


    public void add(MdlapiStor item) {
        arrayList.add(item);
        // add, set and remove all call notifyDataSetChanged, so every visible row is rebound after
        // any single change.
        notifyDataSetChanged();
    }

    public void set(int pos, MdlapiStor item) {
        arrayList.set(pos, item);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }

    public void clear() {
        arrayList.clear();
    }

    public MdlapiStor getItems(int pos) {
        // Returns the stored item itself; an out-of-range position throws
        // IndexOutOfBoundsException.
        return arrayList.get(pos);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_sabad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, final int position) {

        final int pos = position;
        final MdlapiStor mdl = arrayList.get(position);


        // Appending "" turns the count into text before setText.
        holder.txtCount.setText(mdl.getCount() + "");
        holder.txtName.setText(mdl.getTitle());
        // The price is turned into a string and passed through bd.CV3Number, and its result is
        // what the row shows.
        holder.txtPrice.setText(bd.CV3Number(mdl.getPrice() + ""));
        new BaseDialog(context).fillImage(mdl.getImage_(), R.drawable.ic_news_2, holder.imgCategory);


        // Each listener captures pos and mdl from this bind, so the callback gets the same item
        // instance the list holds.
        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdpStor.onClickOneNews(pos, mdl);
            }
        });


        holder.imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdpStor.onClickPlus(pos, mdl);
            }
        });


        holder.imgMines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdpStor.onClickMines(pos, mdl);
            }
        });

        // The delete icon is wired on every row; the row stays in the list until remove or set
        // changes it.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdpStor.onClickDelete(pos, mdl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the row's view lookups so binding does not repeat findViewById.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linBody;
        TextView txtCount;
        TextView txtPrice;
        TextView txtName;
        ImageView imgDelete;
        ImageView imgPlus;
        ImageView imgMines;
        ImageView imgCategory;


        public CustomViewHolder(View itemView) {
            super(itemView);
            linBody = itemView.findViewById(R.id.linBody);
            txtCount = itemView.findViewById(R.id.txtCount);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtName = itemView.findViewById(R.id.txtName);
            imgCategory = itemView.findViewById(R.id.imgCategory);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            imgPlus = itemView.findViewById(R.id.imgPlus);
            imgMines = itemView.findViewById(R.id.imgMines);
        }
    }
}
