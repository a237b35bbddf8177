/*
 * Backs a spinner whose first row is a plain caption and whose other rows each carry a checkbox
 * showing the entry's selected flag. A checkbox tap doesn't change the data; it reports the
 * position and entry to OnSelect, and the caller updates the entry, for example through set, which
 * refreshes the list. Each getView call inflates a new row, loads the font from the assets and
 * wires the listener again.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norvovel.negarkhodro.Mdl.MdlSpinnerSelect;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AspSpinnerSelect extends BaseAdapter {

    Context context;


    /**
     * Receives the position and entry of a tapped checkbox; row 0 never calls it.
     */
    public interface OnSelect {

        void OnClick(int pos, MdlSpinnerSelect item);

    }

    OnSelect onSelect;

    public AspSpinnerSelect(Context context, OnSelect onSelect) {
        this.context = context;
        this.onSelect = onSelect;
        arrayList = new ArrayList<>();
    }

    ArrayList<MdlSpinnerSelect> arrayList;

    public void add(MdlSpinnerSelect mdlSpinner) {
        arrayList.add(mdlSpinner);
        notifyDataSetChanged();
    }

    /**
     * Replacing an entry and notifying is how a new selected flag reaches the checkboxes.
     */
    public void set(int position, MdlSpinnerSelect mdlSpinner) {
        arrayList.set(position, mdlSpinner);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list without notifying; the spinner shows the change at the next add or set.
        arrayList.clear();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public MdlSpinnerSelect getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CustonViewHolder viewHolder = new CustonViewHolder();
        View v = LayoutInflater.from(context).inflate(R.layout.lay_spin_select, parent, false);
        viewHolder.txtSpin = v.findViewById(R.id.txtSpin);
        viewHolder.checkSelect = v.findViewById(R.id.checkSelect);
        viewHolder.linBody = v.findViewById(R.id.linBody);

        // Row 0 acts as a caption: its checkbox is hidden and gets no listener, so it never
        // reports a selection.
        if (position == 0) {
            viewHolder.checkSelect.setVisibility(View.GONE);
            // createFromAsset throws if the font file is missing from the assets, and it runs for
            // every row built.
            viewHolder.txtSpin.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
            viewHolder.txtSpin.setText(arrayList.get(position).getName());

        } else {

            viewHolder.checkSelect.setVisibility(View.VISIBLE);
            viewHolder.txtSpin.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
            viewHolder.txtSpin.setText(arrayList.get(position).getName());
            // The checkbox starts from the model's flag; a tap toggles the box on screen, but
            // isSelect stays unchanged until the caller replaces the entry.
            viewHolder.checkSelect.setChecked(arrayList.get(position).isSelect());

            viewHolder.checkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read from the list at click time, so a set made after this row
                    // was built shows in what is reported.
                    onSelect.OnClick(position, arrayList.get(position));
                }
            });
        }

        return v;
    }

    class CustonViewHolder {
        TextView txtSpin;
        CheckBox checkSelect;
        LinearLayout linBody;
    }
}
