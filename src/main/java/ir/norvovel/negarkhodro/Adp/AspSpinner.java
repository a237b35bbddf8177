/*
 * Feeds a spinner with named entries, inflating the spinner row layout for each position and
 * showing the entry's name. Item IDs are just positions, and entries are added one at a time with
 * a refresh after each.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.norvovel.negarkhodro.Mdl.MdlSpinner;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AspSpinner extends BaseAdapter {

    Context context;

    public AspSpinner(Context context) {
        this.context = context;
        // The list is created here, before any add can run.
        arrayList=new ArrayList<>();
    }
    ArrayList<MdlSpinner> arrayList;

    public void add(MdlSpinner mdlSpinner)
    {
        arrayList.add(mdlSpinner);
        notifyDataSetChanged();
    }
    public void clear()
    {
        // Empties the list without notifying; the spinner shows the change at the next add.
        arrayList.clear();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public MdlSpinner getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row and fills it from the entry at this position, so nothing
        // from an earlier row carries over.
        CustonViewHolder viewHolder = new CustonViewHolder();
        View v = LayoutInflater.from(context).inflate(R.layout.lay_spin, parent, false);
        viewHolder.txtSpin = v.findViewById(R.id.txtSpin);
        viewHolder.txtSpin.setText(arrayList.get(position).getName());
        return v;
    }

    class CustonViewHolder {
        TextView txtSpin;

    }
}
