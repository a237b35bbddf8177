/*
 * Lists forum questions in a RecyclerView with scroll-triggered paging. A listener attached in the
 * constructor calls the OnLoadMoreItems listener when the last visible row comes within five of
 * the end. setLoaded must be called after the new rows are added to allow the next call. Each row
 * shows the asker's name and photo, the title, category, answer count, visit count and date, and a
 * tap on the row passes its position and item to OnSelect.OnClick.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumQustion;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpFroumQustion extends RecyclerView.Adapter<AdpFroumQustion.CustomViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private int lastVisibleItem, totalItemCount;
    /**
     * With 30 items the load starts once position 25 is visible, since 30 <= 25 + 5.
     */
    private int visibleThreshold = 5;
    /**
     * Stays true from the moment a load is requested until setLoaded runs, which blocks repeated
     * requests while scrolling.
     */
    private boolean isLoading;
    private OnLoadMoreItems mOnLoadMoreListener;
    Context context;
    ArrayList<MdlapiFroumQustion.baseQustion> arrayList;
    LayoutInflater inflater;
    OnSelect onSelect;

    public interface OnSelect {

        void OnClick(int pos, MdlapiFroumQustion.baseQustion mdl);
    }

    public AdpFroumQustion(Context context, RecyclerView recyclerView, OnSelect onSelect) {
        this.context = context;
        this.onSelect = onSelect;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);

        // The RecyclerView must already have a LinearLayoutManager, because the cast fails for any
        // other kind.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null)
                        mOnLoadMoreListener.LoadItems();
                    // Set whether or not a listener is registered, so nothing more is requested
                    // until setLoaded.
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreItems mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries report VIEW_TYPE_LOADING and all others VIEW_TYPE_ITEM.
        return (arrayList.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void add(MdlapiFroumQustion.baseQustion mdl) {
        arrayList.add(mdl);
        notifyDataSetChanged();
    }

    public void set(int position, MdlapiFroumQustion.baseQustion mdl) {
        arrayList.set(position, mdl);
        notifyDataSetChanged();

    }

    public void remove(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView; the display updates at the next add, set or remove.
     */
    public void clear() {
        arrayList.clear();
    }

    public MdlapiFroumQustion.baseQustion getItems(int position) {
        return arrayList.get(position);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout linBody;
        TextView txtUsetName, txtTitle, txtCategory, txtCountAnswer, txtCountVisit, txtCountTime;
        CircleImageView imgPhotoUser;

        public CustomViewHolder(View v) {
            super(v);
            linBody = v.findViewById(R.id.linBody);
            txtUsetName = v.findViewById(R.id.txtUsetName);
            txtTitle = v.findViewById(R.id.txtTitle);
            txtCategory = v.findViewById(R.id.txtCategory);
            txtCountAnswer = v.findViewById(R.id.txtCountAnswer);
            txtCountVisit = v.findViewById(R.id.txtCountVisit);
            txtCountTime = v.findViewById(R.id.txtCountTime);
            imgPhotoUser = v.findViewById(R.id.imgPhotoUser);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_froum_qustion, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int pos) {
        final MdlapiFroumQustion.baseQustion mdl = arrayList.get(pos);
        // Copied into a final local so the click listener can capture it; because add, set and
        // remove rebind every row, the captured value matches the list index.
        final int position = pos;

        holder.txtUsetName.setText(mdl.getMemberName());
        holder.txtTitle.setText(mdl.getTitle());
        holder.txtCategory.setText(mdl.getCategoryTitle());
        // The answer and visit counts are shown with a fixed Persian word appended after the
        // number, so a count of 3 shows as the digit followed by that suffix.
        holder.txtCountAnswer.setText(mdl.getAnswerCount() + " پاسخ ");
        holder.txtCountVisit.setText(mdl.getVisit() + " بار ");
        holder.txtCountTime.setText(mdl.getDateFa());
        // A new BaseDialog is created on each bind just to fill the member photo, passing
        // ic_person_ along with the image value and the target view.
        new BaseDialog(context).fillImage(mdl.getMbrImage(), R.drawable.ic_person_, holder.imgPhotoUser);

        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect.OnClick(position, mdl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
