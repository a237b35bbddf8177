/*
 * Lists files in a RecyclerView, each row showing an icon and a name. A tapped row's position and
 * MdlFile go to OnAdpFileManager.onClick. The adapter owns one ArrayList of MdlFile: add, set and
 * remove change it and redraw every row, while clear empties it without notifying.
 * CustomViewHolder finds the row views once, and onBindViewHolder fills them from the item at the
 * bound position.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.InterFace.OnAdpFileManager;
import ir.norvovel.negarkhodro.Mdl.MdlFile;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpFileManager extends RecyclerView.Adapter<AdpFileManager.CustomViewHolder> {
    Context context;
    ArrayList<MdlFile> arrayList;
    LayoutInflater inflater;
    OnAdpFileManager onAdpFileManager;

    public AdpFileManager(Context context, OnAdpFileManager onAdpFileManager) {
        this.context = context;
        this.onAdpFileManager = onAdpFileManager;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void add(MdlFile mdl) {
        arrayList.add(mdl);
        notifyDataSetChanged();
    }

    /**
     * set and remove throw IndexOutOfBoundsException unless 0 <= pos < size; remove shifts later
     * items down by one.
     */
    public void set(int pos, MdlFile mdl) {
        arrayList.set(pos, mdl);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }

    public void clear() {
        // No notify call follows, so the screen reflects the empty list only after a later notify,
        // such as the one in add.
        arrayList.clear();
    }

    public MdlFile getItems(int pos) {
        return arrayList.get(pos);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_file, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int pos) {
        final MdlFile mdl = arrayList.get(pos);
        // The value from getIcon is used directly as a drawable resource id.
        customViewHolder.img_file_icon.setImageResource(mdl.getIcon());
        customViewHolder.txt_file_name.setText(mdl.getName());
        customViewHolder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time along with the same MdlFile shown in
                // the row.
                onAdpFileManager.onClick(pos, mdl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linBody;
        ImageView img_file_icon;
        TextView txt_file_name;


        public CustomViewHolder(View view) {
            super(view);
            linBody = view.findViewById(R.id.linBody);
            img_file_icon = view.findViewById(R.id.img_file_icon);
            txt_file_name = view.findViewById(R.id.txt_file_name);
        }
    }
}
