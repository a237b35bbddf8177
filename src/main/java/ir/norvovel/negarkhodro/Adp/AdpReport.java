/*
 * Adapter that shows each report's type, date and text in a row, and passes the tapped row's
 * position and MdlapiReport to the OnAdpReport listener. Reports are appended through add, which
 * redraws the whole list each time.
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

import ir.norvovel.negarkhodro.InterFace.OnAdpReport;
import ir.norvovel.negarkhodro.Mdl.MdlapiReport;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

/**
 * The member's reports: type, date and the report text; a tap opens the report's chat.
 */
public class AdpReport extends RecyclerView.Adapter<AdpReport.CustomViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<MdlapiReport> arrayList;
    OnAdpReport onAdpReport;

    public AdpReport(Context c, OnAdpReport onAdpReport) {
        this.context = c;
        this.onAdpReport = onAdpReport;
        arrayList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void add(MdlapiReport m) {
        arrayList.add(m);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_report, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int pos) {
        final MdlapiReport mdl = arrayList.get(pos);
        // Type, date and report text are set from the item's fields as they are, with no
        // formatting.
        holder.txtType.setText(mdl.getRptType());
        holder.txtDate.setText(mdl.getRptDateFa());
        holder.txtReport.setText(mdl.getRptReport());
        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is the position captured when this row was bound, not read again at tap
                // time.
                onAdpReport.onClickOneNews(pos, mdl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linBody;
        TextView txtType, txtDate, txtReport;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            linBody = itemView.findViewById(R.id.linBody);
            txtType = itemView.findViewById(R.id.txtType);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtReport = itemView.findViewById(R.id.txtReport);
        }
    }
}
