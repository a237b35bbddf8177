/*
 * Shows MdlapiChat messages in a RecyclerView. Every row holds two alternative bubbles, and each
 * bind shows exactly one: bubble 1 for any user type other than "member", bubble 2 for "member".
 * Callers fill the list with add, set and remove, each of which redraws the whole list, and read
 * entries back by position with getItems. Binding fills the visible bubble's date, body,
 * attachment icon and read mark. Taps on either attachment image go to the OnSelect callback with
 * the row position and message.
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
import ir.norvovel.negarkhodro.Mdl.MdlapiChat;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpReportChat extends RecyclerView.Adapter<AdpReportChat.CustomViewHolder> {
    /**
     * Backing list owned by this adapter; every position argument below indexes into it, and an
     * out-of-range position throws IndexOutOfBoundsException.
     */
    ArrayList<MdlapiChat> arrayList;
    Context context;
    BaseDialog baseDialog;
    OnSelect onSelect;
    LayoutInflater inflater;

    public AdpReportChat(Context context, OnSelect onSelect) {
        this.context = context;
        arrayList = new ArrayList<>();
        this.onSelect = onSelect;
        inflater = LayoutInflater.from(context);
        // Built once here and reused by every bind to load picture attachments.
        baseDialog = new BaseDialog(context);
    }

    public void add(MdlapiChat m) {
        arrayList.add(m);
        // Redraws every row, not just the appended one.
        notifyDataSetChanged();
    }

    public void set(int pos, MdlapiChat m) {
        arrayList.set(pos, m);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Only empties the list; unlike add, set and remove it sends no change notification, so the
     * screen keeps the old rows until something else notifies the adapter.
     */
    public void clear() {
        arrayList.clear();
    }

    public MdlapiChat getItems(int pos) {
        return arrayList.get(pos);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row whatever viewType is, since it carries both bubbles.
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        final int pos = position;
        final MdlapiChat mdl = arrayList.get(position);
        // A null user type throws NullPointerException here. Each branch sets the visibility of
        // both containers because a recycled holder may still show the other bubble.
        if (!mdl.getUserType().equals("member")) {
            holder.linChat2.setVisibility(View.GONE);
            holder.linChat1.setVisibility(View.VISIBLE);
            holder.txtDate1.setText(mdl.getDateFa());
            holder.txtNote1.setText(mdl.getBody());

            // The attachment icon shows only for a non-null, non-empty file; both other paths hide
            // it so a recycled row does not keep an old icon.
            if (mdl.getFile() != null) {
                if (!mdl.getFile().equals("")) {
                    holder.imgAttach1.setVisibility(View.VISIBLE);
                    // Example: fileType "picture" passes the file itself to fillImage together
                    // with ic_news_2, "video" and "pdf" get fixed icons, and any other value such
                    // as "doc" gets the generic attach icon; a null fileType throws
                    // NullPointerException in the switch.
                    switch (mdl.getFileType()) {
                        case "picture":
                            baseDialog.fillImage(mdl.getFile(), R.drawable.ic_news_2, holder.imgAttach1);
                            break;
                        case "video":
                            holder.imgAttach1.setImageResource(R.drawable.ic_videocam_);
                            break;
                        case "pdf":
                            holder.imgAttach1.setImageResource(R.drawable.ic_pdf_);
                            break;
                        default:
                            holder.imgAttach1.setImageResource(R.drawable.ic_attach_file);
                            break;
                    }
                } else {
                    holder.imgAttach1.setVisibility(View.GONE);
                }
            } else {
                holder.imgAttach1.setVisibility(View.GONE);
            }

            // The two-tick icon is set when getRead is true and the one-tick icon otherwise;
            // setting it in both cases overwrites whatever a recycled row showed.
            if (mdl.getRead()) {
                holder.imgRead1.setImageResource(R.drawable.ic_done_all_black_);
            } else {
                holder.imgRead1.setImageResource(R.drawable.ic_done_black_);
            }
        } else {
            // Same steps as the branch above, applied to the second set of views.
            holder.linChat2.setVisibility(View.VISIBLE);
            holder.linChat1.setVisibility(View.GONE);
            holder.txtDate2.setText(mdl.getDateFa());
            holder.txtNote2.setText(mdl.getBody());

            if (mdl.getFile() != null) {
                if (!mdl.getFile().equals("")) {
                    holder.imgAttach2.setVisibility(View.VISIBLE);
                    switch (mdl.getFileType()) {
                        case "picture":
                            baseDialog.fillImage(mdl.getFile(), R.drawable.ic_news_2, holder.imgAttach2);
                            break;
                        case "video":
                            holder.imgAttach2.setImageResource(R.drawable.ic_videocam_);
                            break;
                        case "pdf":
                            holder.imgAttach2.setImageResource(R.drawable.ic_pdf_);
                            break;
                        default:
                            holder.imgAttach2.setImageResource(R.drawable.ic_attach_file);
                            break;
                    }
                } else {
                    holder.imgAttach2.setVisibility(View.GONE);
                }
            } else {
                holder.imgAttach2.setVisibility(View.GONE);
            }

            if (mdl.getRead()) {
                holder.imgRead2.setImageResource(R.drawable.ic_done_all_black_);
            } else {
                holder.imgRead2.setImageResource(R.drawable.ic_done_black_);
            }
        }

        // Both attachment views get a listener on every bind, but only the visible one can fire,
        // since a GONE view takes no touches. pos and mdl are the values captured at this bind.
        holder.imgAttach1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect.Onclick(pos, mdl);
            }
        });

        holder.imgAttach2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect.Onclick(pos, mdl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linChat1;
        LinearLayout linChat2;
        TextView txtNote1;
        TextView txtNote2;
        TextView txtDate1;
        TextView txtDate2;
        ImageView imgAttach1;
        ImageView imgAttach2;
        ImageView imgRead1;
        ImageView imgRead2;

        public CustomViewHolder(View itemView) {
            super(itemView);

            linChat1 = itemView.findViewById(R.id.linChat1);
            linChat2 = itemView.findViewById(R.id.linChat2);
            txtNote1 = itemView.findViewById(R.id.txtNote1);
            txtNote2 = itemView.findViewById(R.id.txtNote2);
            txtDate1 = itemView.findViewById(R.id.txtDate1);
            txtDate2 = itemView.findViewById(R.id.txtDate2);
            imgAttach1 = itemView.findViewById(R.id.imgAttach1);
            imgAttach2 = itemView.findViewById(R.id.imgAttach2);
            imgRead1 = itemView.findViewById(R.id.imgRead1);
            imgRead2 = itemView.findViewById(R.id.imgRead2);
        }
    }

    /**
     * Receives attachment taps with the row position and the tapped message.
     */
    public interface OnSelect {
        void Onclick(int pos, MdlapiChat mdl);
    }
}
