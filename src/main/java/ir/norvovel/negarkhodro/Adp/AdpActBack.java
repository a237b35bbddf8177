/*
 * Feeds a RecyclerView with rows for MdlapiActBack.baseActBack items, each showing device name,
 * agent name, device serial and date. The constructor hooks a scroll listener onto the given list.
 * When the user scrolls near the end, it calls the OnLoadMoreItems listener's LoadItems and then
 * blocks further calls until setLoaded is called. Items live only in this adapter's list, and add,
 * set and remove each redraw every row.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiActBack;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpActBack extends RecyclerView.Adapter<AdpActBack.CustomViewHolder> {

    Context context;
    ArrayList<MdlapiActBack.baseActBack> arrayList;
    LayoutInflater inflater;

    private OnLoadMoreItems mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * Sets how close to the end a request fires: with 20 items, a last visible position of 15
     * gives 20 <= 15 + 5, so more items are requested, while at position 14 nothing happens.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public AdpActBack(final Context context, RecyclerView recList) {
        this.context = context;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // The list must already have a LinearLayoutManager when the adapter is built, because the
        // cast is done once here and its result is reused in every scroll callback.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recList.getLayoutManager();
        recList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // ask for more items once the end of the list comes near
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.LoadItems();
                    }
                    // isLoading turns true even when no listener is set, so one end-of-list scroll
                    // without a listener stops all later requests until setLoaded is called.
                    isLoading = true;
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
     * Must be called once a requested page has been handled, or the scroll listener never asks
     * again.
     */
    public void setLoaded() {
        isLoading = false;
    }



    public void add(MdlapiActBack.baseActBack item) {
        arrayList.add(item);
        notifyDataSetChanged();
    }

    public void set(int position, MdlapiActBack.baseActBack item) {
        arrayList.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Unlike add, set and remove, clear does not notify the RecyclerView, so the shown rows change
     * only at the next notifying call.
     */
    public void clear() {
        arrayList.clear();
    }

    public MdlapiActBack.baseActBack getItems(int pos) {
        return arrayList.get(pos);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_list_activ_back, parent, false));
    }


    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
          final MdlapiActBack.baseActBack baseActBack = arrayList.get(position);
          holder.txtNameDevice.setText(baseActBack.getDeviceName());
          holder.txtNamayande.setText(baseActBack.getAgentName());
          holder.txtNumberSeryal.setText(baseActBack.getDeviceSerial());
          holder.txtDate.setText(baseActBack.getDate());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txtNamayande;
        TextView txtNameDevice;
        TextView txtNumberSeryal;
        TextView txtDate;

        public CustomViewHolder(View view) {
            super(view);
            txtNameDevice = view.findViewById(R.id.txtNameDevice);
            txtNamayande = view.findViewById(R.id.txtNamayande);
            txtNumberSeryal = view.findViewById(R.id.txtNumberSeryal);
            txtDate = view.findViewById(R.id.txtDate);

        }
    }
}
