/*
 * Shows job titles in a RecyclerView and reports taps to the host through OnSelecte, passing the
 * row position and item. Each row is coloured from the item's nullable selected flag, and the
 * adapter never changes selection itself. The host has to update the item and call set, which
 * notifies the view, for the new colours to appear. Unlike the forum adapters, it has no scroll
 * paging.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Mdl.MdlapiTitleJob;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpJobTitle extends RecyclerView.Adapter<AdpJobTitle.CustomViewHolder> {

    Context context;
    ArrayList<MdlapiTitleJob.baseTitleJob> arrayList;
    LayoutInflater inflater;
    OnSelecte onSelecte;

    public interface OnSelecte {
        void OnClick(int pos, MdlapiTitleJob.baseTitleJob mdl);
    }

    public AdpJobTitle(Context context, OnSelecte onSelecte) {
        this.context = context;
        this.onSelecte = onSelecte;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void add(MdlapiTitleJob.baseTitleJob mdl) {
        arrayList.add(mdl);
        notifyDataSetChanged();
    }

    /**
     * Replaces one item and rebinds all rows, which is how a changed selection flag gets redrawn.
     */
    public void set(int position, MdlapiTitleJob.baseTitleJob mdl) {
        arrayList.set(position, mdl);
        notifyDataSetChanged();

    }

    public void remove(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Leaves the RecyclerView unnotified until the next add, set or remove.
     */
    public void clear() {
        arrayList.clear();
    }

    public MdlapiTitleJob.baseTitleJob getItems(int position) {
        return arrayList.get(position);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linBody;
        TextView txtName;

        public CustomViewHolder(View v) {
            super(v);
            linBody = v.findViewById(R.id.linBody);
            txtName = v.findViewById(R.id.txtName);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_title_shoql, parent, false));
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int pos) {
        final MdlapiTitleJob.baseTitleJob mdl = arrayList.get(pos);
        // Final copy for the click listener; rebinding after each add, set or remove keeps it in
        // step with the list.
        final int position = pos;

        holder.txtName.setText(mdl.getTitle());
        // The font is read from assets again on every bind.
        holder.txtName.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));

        // Three states: true gives colorApp9 with white text, while null and false both give
        // colorApp2 with black text, so an item with no flag looks unselected.
        if (mdl.getSelected() == null) {
            holder.linBody.setBackgroundColor(context.getResources().getColor(R.color.colorApp2));
            holder.txtName.setTextColor(Color.BLACK);
        } else {
            if (mdl.getSelected()) {
                holder.linBody.setBackgroundColor(context.getResources().getColor(R.color.colorApp9));
                holder.txtName.setTextColor(Color.WHITE);
            } else {
                holder.linBody.setBackgroundColor(context.getResources().getColor(R.color.colorApp2));
                holder.txtName.setTextColor(Color.BLACK);
            }
        }

        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; no colours or flags change here.
                onSelecte.OnClick(position, mdl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
