/*
 * Lists standard parameter entries, binding each entry's Persian title, English title and notes
 * into a lay_adp_parametrstandard row. The constructor attaches a scroll listener to the given
 * RecyclerView. It calls the OnLoadMoreItems listener once the last visible row is within five
 * rows of the end, then suppresses further calls through isLoading until setLoaded. Rows have no
 * click handling. add, set and remove redraw the whole list; clear does not notify.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiParametrStandard;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpParametrStandard extends RecyclerView.Adapter<AdpParametrStandard.CustomViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<MdlapiParametrStandard.baseParametrStandard> arrayList;

    /**
     * getItemViewType reports a null entry as VIEW_TYPE_LOADING, though every type inflates the
     * same row layout.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    private boolean isLoading;
    /**
     * visibleThreshold sets how close to the end a load is requested; the counters are refreshed
     * on every scroll event.
     */
    private int visibleThreshold = 5, lastVisibleItem, totalItemCount;
    private OnLoadMoreItems mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreItems mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return arrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * The owner calls this after a page arrives so scrolling can request the next one.
     */
    public void setLoaded() {
        isLoading = false;
    }


    public void add(MdlapiParametrStandard.baseParametrStandard mdl) {
        arrayList.add(mdl);
        notifyDataSetChanged();
    }

    public void set(int pos, MdlapiParametrStandard.baseParametrStandard mdl) {
        arrayList.set(pos, mdl);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();

    }

    public void clear() {
        // Does not notify the adapter; visible rows stay until the next notification.
        arrayList.clear();
    }

    public MdlapiParametrStandard.baseParametrStandard getItems(int pos) {
        return arrayList.get(pos);
    }

    /**
     * Expects the RecyclerView to already use a LinearLayoutManager, which is cast here and
     * captured by the scroll listener.
     */
    public AdpParametrStandard(Context c, RecyclerView recyclerView) {
        this.context = c;
        arrayList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any exception in this check is swallowed and scrolling continues. If LoadItems
                // throws, isLoading stays false and the next scroll event tries again.
                try {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();

                    // Example: 12 items with the last visible row at position 7 gives 12 <= 7 + 5,
                    // so a load fires; at position 6 it does not.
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

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_parametrstandard, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder customViewHolder, final int position) {
        final MdlapiParametrStandard.baseParametrStandard mdl = arrayList.get(position);
        customViewHolder.txtNameFa.setText(mdl.getTitleFa());
        customViewHolder.txtNameEn.setText(mdl.getTitleEn());
        customViewHolder.txtValue.setText(mdl.getNotes());

        // The font is loaded from assets on every bind, and only for the Persian title and the
        // value; the English title keeps the layout's font.
        customViewHolder.txtNameFa.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        customViewHolder.txtValue.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));


    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the three text views, found once per inflated row.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txtNameFa, txtNameEn, txtValue;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            txtValue = itemView.findViewById(R.id.txtValue);
            txtNameFa = itemView.findViewById(R.id.txtNameFa);
            txtNameEn = itemView.findViewById(R.id.txtNameEn);

        }


    }
}
