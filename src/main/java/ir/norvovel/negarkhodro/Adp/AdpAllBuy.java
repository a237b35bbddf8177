/*
 * Lists MdlapiAllBuy records in a RecyclerView, showing count, money, type, title and a picture
 * loaded by Picasso. A tapped row is reported to the OnAdpAllBuy callback with its position and
 * record. Paging works through a scroll listener set up in the constructor: near the end of the
 * list it calls the OnLoadMoreItems listener once, then waits for setLoaded before calling again.
 * add, set and remove change the backing list and redraw every row, while clear only empties it.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.norvovel.negarkhodro.InterFace.OnAdpAllBuy;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiAllBuy;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpAllBuy extends RecyclerView.Adapter<AdpAllBuy.CustomViewHolder> {

    Context context;
    OnAdpAllBuy onAdpAllBuy;
    ArrayList<MdlapiAllBuy> arrayList;
    LayoutInflater inflater;

    private OnLoadMoreItems mOnLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public AdpAllBuy(final Context context, RecyclerView recList, OnAdpAllBuy onAdpAllBuy) {
        this.context = context;
        this.onAdpAllBuy = onAdpAllBuy;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // recList needs a LinearLayoutManager before the adapter is built, because this cast
        // result is kept for every scroll event.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recList.getLayoutManager();
        recList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // ask for more items once the end of the list comes near
                try {
                    // Any exception in this check is swallowed by the catch below, and that scroll
                    // event then requests nothing.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 12 items and a last visible position of 7, the test is 12 <=
                    // 12, so a load is requested and isLoading then blocks repeats.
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
     * Clears the flag that was set after a request; without this call, scrolling never asks for
     * another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void add(MdlapiAllBuy item) {
        arrayList.add(item);
        notifyDataSetChanged();
    }

    public void set(int position, MdlapiAllBuy item) {
        arrayList.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        // No notify here, so the RecyclerView keeps showing the old rows until the next add, set,
        // remove or explicit notify.
        arrayList.clear();
    }

    public MdlapiAllBuy getItems(int pos) {
        return arrayList.get(pos);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_all_buy, parent, false));
    }


    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int pos) {
            final MdlapiAllBuy mdl = arrayList.get(pos);
            // Concatenating with an empty string turns the count into text, so setText treats it
            // as characters rather than, for an int, as a string resource id.
            holder.txtCount.setText(mdl.getCount()+"");
            holder.txtPrice.setText(mdl.getMoney());
            holder.txtType.setText(mdl.getType_());
            holder.txtName.setText(mdl.getTitle());

            {

                try {
                    // The placeholder shows while the image loads, and the same drawable shows on
                    // a failed load. load throws at once for some input, such as an empty path,
                    // and the catch then sets that drawable directly.
                    Picasso.with(context).load(mdl.getImage_()).
                            placeholder(R.drawable.ic_amuzesh_2).
                            error(R.drawable.ic_amuzesh_2).
                            into(holder.imgCategory);
                } catch (Exception e) {
                    holder.imgCategory.setImageResource(R.drawable.ic_amuzesh_2);
                }
            }
            // A new listener is set on each bind, so the pos and mdl it passes on are those of
            // this bind; every notifying mutator rebinds all rows.
            holder.linBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdpAllBuy.onClickOneNews(pos, mdl);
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
        TextView txtPrice;
        TextView txtType;
        TextView txtCount;
        ImageView imgCategory;

        public CustomViewHolder(View view) {
            super(view);
            linBody = view.findViewById(R.id.linBody);
            txtName = view.findViewById(R.id.txtName);
            imgCategory = view.findViewById(R.id.imgCategory);
            txtPrice = view.findViewById(R.id.txtPrice);
            txtCount = view.findViewById(R.id.txtCount);
            txtType = view.findViewById(R.id.txtType);


        }
    }
}
