/*
 * Shows MdlapiServiceNote.baseServiceNote entries as rows with title, the getCurrentKM and
 * getNextKM values, and date. It also asks for further pages as the user nears the end. The
 * constructor hooks a scroll listener onto the given RecyclerView that calls the OnLoadMoreItems
 * listener and sets isLoading once the last visible row is within visibleThreshold of the end. The
 * owner must call setLoaded after appending the page to allow the next request. Taps on the row
 * body or the edit icon call OnSelect.OnClick, and taps on the delete icon call OnSelect.OnDelete.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiServiceNote;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpServiceNote extends RecyclerView.Adapter<AdpServiceNote.CustomViewHolder> {
    Context context;
    ArrayList<MdlapiServiceNote.baseServiceNote> arrayList;
    LayoutInflater inflater;
    OnSelect onSelect;

    public AdpServiceNote(Context context, RecyclerView recyclerView, OnSelect onSelect) {
        this.context = context;
        this.onSelect = onSelect;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // Needs a LinearLayoutManager already set on recyclerView: another type throws
        // ClassCastException here, and with none set the listener throws NullPointerException on
        // the first scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Ask for more items once the list is scrolled close to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 10 items and row 5 the last visible, 10 <= 5 + 5 holds and a page
                // is requested; with row 4 the last visible, 10 > 9 and nothing happens.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.LoadItems();
                    }
                    // Set even with no listener registered, and it stays set until setLoaded, so
                    // one approach to the end yields at most one request.
                    isLoading = true;
                }
            }
        });
    }

    private OnLoadMoreItems mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreItems mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return arrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    /**
     * Rows allowed to remain past the last visible one before the next page is requested.
     */
    private int visibleThreshold = 5;


    /**
     * Re-arms the scroll listener; call it once the requested page is in the list.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void add(MdlapiServiceNote.baseServiceNote m) {
        arrayList.add(m);
        // Each change redraws the whole list rather than only the affected row.
        notifyDataSetChanged();
    }

    public void set(int pos, MdlapiServiceNote.baseServiceNote m) {
        arrayList.set(pos, m);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }

    public void clear() {
        // Sends no change notification, unlike add, set and remove.
        arrayList.clear();
    }

    public MdlapiServiceNote.baseServiceNote getItems(int pos) {
        return arrayList.get(pos);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_service_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        final int pos = position;
        final MdlapiServiceNote.baseServiceNote mdl = arrayList.get(position);
        holder.txtTitle.setText(mdl.getTitle());
        holder.txtKmStart.setText(mdl.getCurrentKM());
        holder.txtKmStop.setText(mdl.getNextKM());
        holder.txtDate.setText(mdl.getDate());
        // Selecting the title lets it scroll as a marquee when the layout sets that ellipsize
        // mode.
        holder.txtTitle.setSelected(true);

        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect.OnClick(pos, mdl);
            }
        });
        // Body and edit taps both reach OnClick with the same arguments, so the callback cannot
        // tell which one was tapped.
        holder.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect.OnClick(pos, mdl);
            }
        });
        // The adapter does not drop the row itself; the row stays until remove or set changes the
        // list.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect.OnDelete(pos, mdl);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linBody;
        TextView txtDate;
        TextView txtTitle;
        TextView txtKmStart;
        TextView txtKmStop;
        ImageView imgEdit;
        ImageView imgDelete;

        public CustomViewHolder(View itemView) {
            super(itemView);

            linBody = itemView.findViewById(R.id.linBody);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtKmStart = itemView.findViewById(R.id.txtKmStart);
            txtKmStop = itemView.findViewById(R.id.txtKmStop);
            imgEdit = itemView.findViewById(R.id.imgEdit);
            imgDelete = itemView.findViewById(R.id.imgDelete);

        }

    }

    public interface OnSelect {
        void OnClick(int pos, MdlapiServiceNote.baseServiceNote mdl);

        void OnDelete(int pos, MdlapiServiceNote.baseServiceNote mdl);
    }
}
