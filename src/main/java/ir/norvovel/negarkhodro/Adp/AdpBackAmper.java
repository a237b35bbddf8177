/*
 * Lists MdlapiBackAmper.babkAmper items in a RecyclerView. Each row shows the getTitleFa text in a
 * font loaded from the app assets, plus a round picture loaded by Picasso. A tap on the row goes
 * to the nested OnSelect callback given to the constructor. The constructor also adds a scroll
 * listener that asks the OnLoadMoreItems listener for more items near the end, then stays quiet
 * until setLoaded is called. add, set and remove redraw every row, while clear does not notify.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiBackAmper;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpBackAmper extends RecyclerView.Adapter<AdpBackAmper.CustomViewHolder> {

    Context context;
    OnSelect onSelect;
    ArrayList<MdlapiBackAmper.babkAmper> arrayList;
    LayoutInflater inflater;

    private OnLoadMoreItems mOnLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public AdpBackAmper(final Context context, RecyclerView recList, OnSelect onSelect) {
        this.context = context;
        this.onSelect = onSelect;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // The list must already use a LinearLayoutManager when this adapter is created, because
        // the cast is made once and reused on every scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recList.getLayoutManager();
        recList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // ask for more items once the end of the list comes near
                try {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With the threshold of 5, a list of 30 items triggers a request once position
                    // 25 is the last visible one, and isLoading then holds back further requests.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.LoadItems();
                        }
                        isLoading = true;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreItems onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return arrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Must follow each handled request, or the scroll listener never calls LoadItems again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void add(MdlapiBackAmper.babkAmper item) {
        arrayList.add(item);
        notifyDataSetChanged();
    }

    public void set(int position, MdlapiBackAmper.babkAmper item) {
        arrayList.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list without notifying, so the screen keeps the old rows until a later add,
        // set, remove or explicit notify.
        arrayList.clear();
    }

    public MdlapiBackAmper.babkAmper getItems(int pos) {
        return arrayList.get(pos);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_backamper, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int pos) {
            final MdlapiBackAmper.babkAmper mdl = arrayList.get(pos);
            // The typeface file is read from the assets folder again on every bind, and
            // createFromAsset throws if the file is missing.
            holder.txtName.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
            holder.txtName.setText(mdl.getTitleFa());
            // Selecting the text view lets a marquee ellipsize, if the layout sets one, scroll a
            // long title.
            holder.txtName.setSelected(true);

            {

                try {
                    // The cover drawable serves as both the loading placeholder and the error
                    // image. If load throws at once, for example on an empty path, the catch sets
                    // the same drawable directly.
                    Picasso.with(context).load(mdl.getImage()).
                            placeholder(R.drawable.ic_back_amper).
                            error(R.drawable.ic_back_amper).
                            into(holder.imgCover);
                } catch (Exception e) {
                    holder.imgCover.setImageResource(R.drawable.ic_back_amper);
                }
            }
            // The listener is replaced on each bind, so OnClick receives this bind's position and
            // item.
            holder.linBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelect.OnClick(pos, mdl);
                }
            });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    class CustomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linBody;
        TextView txtName;
        CircleImageView imgCover;

        public CustomViewHolder(View view) {
            super(view);
            linBody = view.findViewById(R.id.linBody);
            txtName = view.findViewById(R.id.txtName);
            imgCover = view.findViewById(R.id.imgCover);


        }
    }

    /**
     * Implemented by the adapter's owner, OnClick gets the tapped row's position and item as they
     * were at the latest bind.
     */
    public interface OnSelect {
        void OnClick(int pos, MdlapiBackAmper.babkAmper mdl);
    }
}
