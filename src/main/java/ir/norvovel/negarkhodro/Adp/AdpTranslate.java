/*
 * Lists entries in a RecyclerView, each row showing a price, a title and an HTML-rendered note,
 * with its background and text colours showing the entry's payment selection. Entries sit in an
 * internal list edited through add, set, remove and clear. Tapping a row only reports its position
 * and entry to OnAdpTranslate; the adapter never changes selection itself, so a new state shows
 * once the entry is replaced through set or another refreshing call.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.InterFace.OnAdpTranslate;
import ir.norvovel.negarkhodro.Mdl.MdlapiTranslate;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpTranslate extends RecyclerView.Adapter<AdpTranslate.CustomViewHolder> {

    ArrayList<MdlapiTranslate> arrayList;
    Context context;
    LayoutInflater inflater;
    OnAdpTranslate onAdpTranslate;

    /**
     * Starts empty; rows appear as entries are added.
     */
    public AdpTranslate(Context context, OnAdpTranslate onAdpTranslate) {

        this.context = context;
        this.onAdpTranslate = onAdpTranslate;

        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);

    }
    public void add(MdlapiTranslate item)
    {
        arrayList.add(item);
        notifyDataSetChanged();
    }
    public void set(int position,MdlapiTranslate item)
    {
        arrayList.set(position,item);
        notifyDataSetChanged();
    }
    public void remove(int pos)
    {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }
    public void clear()
    {
        // Only the list is emptied; rows on screen change at the next call that notifies, such as
        // add.
        arrayList.clear();
    }

    public MdlapiTranslate getItems(int pos)
    {
        return arrayList.get(pos);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = inflater.inflate(R.layout.lay_adp_translate, viewGroup, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int pos) {

        final MdlapiTranslate mdl = arrayList.get(pos);
        // The price is turned into text first, because setText given a plain int would look it up
        // as a string resource ID.
        customViewHolder.txtPrice.setText(mdl.getPtrPrice() + "");
        customViewHolder.txtTitle.setText(mdl.getPtrTitle());
        customViewHolder.txtTitle.setSelected(true);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_COMPACT combines the paragraph and block separator options of
                // fromHtml on API 24+.
                customViewHolder.txtNote.setText(Html.fromHtml(mdl.getPtrNotes(), 0 | Html.FROM_HTML_MODE_COMPACT));

            } else {
                customViewHolder.txtNote.setText(Html.fromHtml(mdl.getPtrNotes()));
            }
        } catch (Exception ex) {
            // If HTML parsing throws, the raw note text is shown instead.
            customViewHolder.txtNote.setText(mdl.getPtrNotes());
        }

        // A null selection state is shown as not selected.
        if (mdl.isSelectPay()!=null)
        {
            // Both branches set background and both text colours, because a recycled holder keeps
            // the previous row's styling unless it is overwritten here.
            if (mdl.isSelectPay())
            {
                customViewHolder.linBody.setBackgroundResource(R.drawable.bg_edit6);
                customViewHolder.txtTitle.setTextColor(Color.parseColor("#EEEEEE"));
                customViewHolder.txtNote.setTextColor(Color.parseColor("#EEEEEE"));

            }
            else
            {
                // An unselected entry gets the same look as one with no selection state.
                customViewHolder.linBody.setBackgroundResource(R.drawable.bg_dialog);
                customViewHolder.txtTitle.setTextColor(Color.parseColor("#000000"));
                customViewHolder.txtNote.setTextColor(Color.parseColor("#000000"));

            }
        }
        else
        {
            customViewHolder.linBody.setBackgroundResource(R.drawable.bg_dialog);
            customViewHolder.txtTitle.setTextColor(Color.parseColor("#000000"));
            customViewHolder.txtNote.setTextColor(Color.parseColor("#000000"));
        }

        // The listener captures this bind's position and entry; as set, add and remove refresh all
        // rows, each rebind installs fresh values.
        customViewHolder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdpTranslate.onClickOneNews(pos, mdl);

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Finds the row's views once when it is inflated so each bind only assigns text and colours.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linBody;
        TextView txtPrice, txtTitle, txtNote;

        public CustomViewHolder(View itemView) {
            super(itemView);
            linBody = itemView.findViewById(R.id.linBody);
            txtNote = itemView.findViewById(R.id.txtNote);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtPrice = itemView.findViewById(R.id.txtPrice);
        }
    }

}
