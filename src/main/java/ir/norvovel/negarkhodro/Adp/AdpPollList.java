/*
 * Adapter that lists polls by title, date and an answered or not-answered label, and passes a
 * tapped row with its position to the OnAdpPollList listener. Items come in through add, which
 * redraws the list for each item, and clear empties the list before a reload.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.InterFace.OnAdpPollList;
import ir.norvovel.negarkhodro.Mdl.MdlapiPoll;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

/**
 * The user's polls, one row each with its title, date and whether the user has answered it.
 */
public class AdpPollList extends RecyclerView.Adapter<AdpPollList.CustomViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<MdlapiPoll> arrayList;
    OnAdpPollList onAdpPollList;

    public AdpPollList(Context c, OnAdpPollList onAdpPollList) {
        this.context = c;
        this.onAdpPollList = onAdpPollList;
        arrayList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void add(MdlapiPoll m) {
        arrayList.add(m);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, so a reload does not add duplicates after the old rows.
     */
    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_poll_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, int pos) {
        final MdlapiPoll mdl = arrayList.get(pos);
        holder.txtTitle.setText(mdl.getPlTitle());
        holder.txtDate.setText(mdl.getPlDateFa());
        // A null state shows as not answered, as in AdpPoll.
        holder.txtState.setText(Boolean.TRUE.equals(mdl.getPollUserState()) ? R.string.poll_answered : R.string.poll_not_answered);
        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it follows rows that moved after binding;
                // it is RecyclerView.NO_POSITION (-1) while the row is being removed.
                onAdpPollList.onClick(holder.getAdapterPosition(), mdl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linBody;
        TextView txtTitle, txtDate, txtState;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            linBody = itemView.findViewById(R.id.linBody);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtState = itemView.findViewById(R.id.txtState);
        }
    }
}
