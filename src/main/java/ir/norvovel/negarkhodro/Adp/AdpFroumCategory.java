/*
 * Fills a spinner or list with forum categories, one row per baseCategory, showing its title and
 * question count in the IRANSansMobile asset font. Items arrive through add or set, which notify
 * the view, while clear does not.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norvovel.negarkhodro.Mdl.MdlapiFroumCategory;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpFroumCategory extends BaseAdapter {
    Context context;
    ArrayList<MdlapiFroumCategory.baseCategory> arrayList;

    public AdpFroumCategory(Context context) {
        this.context = context;
        arrayList = new ArrayList<>();
    }

    public void add(MdlapiFroumCategory.baseCategory mdl) {
        arrayList.add(mdl);
        notifyDataSetChanged();
    }

    public void set(int position, MdlapiFroumCategory.baseCategory mdl) {
        arrayList.set(position, mdl);
        notifyDataSetChanged();
    }

    public void clear() {
        arrayList.clear();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public MdlapiFroumCategory.baseCategory getItem(int i) {
        return arrayList.get(i);
    }

    /**
     * The row position serves as the ID.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A new row is inflated on every call and the passed view is not reused, so the holder lives
     * only for this call.
     */
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View view1 = view;
        CustonViewHolder holder = new CustonViewHolder();

        LayoutInflater inflater = LayoutInflater.from(context);
        view1 = inflater.inflate(R.layout.lay_adp_forum_category, parent, false);

        holder.txtSpin = view1.findViewById(R.id.txtSpin);
        holder.txtCount = view1.findViewById(R.id.txtCount);
        holder.linBody = view1.findViewById(R.id.linBody);

        // The font is loaded from assets again for each text view on each call.
        holder.txtSpin.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        holder.txtSpin.setText(arrayList.get(i).getTitle());

        holder.txtCount.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        // A question count of "-1" shows a single space; any other value is wrapped in brackets,
        // so "12" shows as "(12)".
        if (arrayList.get(i).getQuestionCount().equals("-1")) {
            holder.txtCount.setText(" ");
        } else {
            holder.txtCount.setText("(" + arrayList.get(i).getQuestionCount() + ")");
        }

        return view1;
    }

    class CustonViewHolder {
        TextView txtCount, txtSpin;
        LinearLayout linBody;
    }
}
