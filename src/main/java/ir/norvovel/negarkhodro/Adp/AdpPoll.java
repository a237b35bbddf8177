/*
 * Adapter that shows each poll's title, date and options as radio buttons, and writes the user's
 * pick back into that poll's MdlapiPoll; the caller reads the answers from the items through
 * getItems. Each bind rebuilds the buttons, restores a stored choice and only then reattaches the
 * listener.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Mdl.MdlapiPoll;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

/**
 * One poll with its options (plQuez1..10, empty ones left out) as radio buttons; the chosen
 * option's number (1..10) is kept in the item's selectRad, 0 while none is chosen. A poll the user
 * has answered shows that answer and cannot be changed.
 */
public class AdpPoll extends RecyclerView.Adapter<AdpPoll.CustomViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<MdlapiPoll> arrayList;

    public AdpPoll(Context c) {
        this.context = c;
        arrayList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void add(MdlapiPoll m) {
        arrayList.add(m);
        // Each add redraws the whole list.
        notifyDataSetChanged();
    }

    /**
     * pos must lie in 0..getItemCount()-1; callers read each item's selectRad from here.
     */
    public MdlapiPoll getItems(int pos) {
        return arrayList.get(pos);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_poll, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int pos) {
        final MdlapiPoll mdl = arrayList.get(pos);
        holder.txtTitle.setText(mdl.getPlTitle());
        holder.txtDate.setText(mdl.getPlDateFa());
        String[] options = {mdl.getPlQuez1(), mdl.getPlQuez2(), mdl.getPlQuez3(), mdl.getPlQuez4(), mdl.getPlQuez5(),
                mdl.getPlQuez6(), mdl.getPlQuez7(), mdl.getPlQuez8(), mdl.getPlQuez9(), mdl.getPlQuez10()};
        // A null state counts as not answered.
        boolean answered = Boolean.TRUE.equals(mdl.getPollUserState());
        // Detached before the buttons are removed and the stored choice checked, so the listener
        // left from this holder's previous poll does not write these changes into that poll.
        holder.radGroup.setOnCheckedChangeListener(null);
        holder.radGroup.removeAllViews();
        for (int i = 0; i < options.length; i++) {
            // Null or empty options get no button, but numbering keeps each option's slot: with
            // plQuez3 empty, the fourth option still gets id 4.
            if (options[i] == null || options[i].isEmpty())
                continue;
            RadioButton rad = new RadioButton(context);
            // The option's number is the button's id, so the group hands it back on a check.
            rad.setId(i + 1);
            rad.setText(options[i]);
            // An answered poll's buttons stay visible but are disabled.
            rad.setEnabled(!answered);
            holder.radGroup.addView(rad);
        }
        Integer select = mdl.getSelectRad();
        // Null and 0 both mean that no choice is stored.
        if (select != null && select > 0)
            holder.radGroup.check(select);
        // Set after check, so restoring the choice does not fire it; from here on, each tap stores
        // the option's number in the item.
        holder.radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mdl.setSelectRad(checkedId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtDate;
        RadioGroup radGroup;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDate = itemView.findViewById(R.id.txtDate);
            radGroup = itemView.findViewById(R.id.radGroup);
        }
    }
}
