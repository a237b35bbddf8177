/*
 * Shows MdlapiSearchTamirgah.babkTamirgah results as rows with title, province and city, cover
 * image, a label shown only when getNgConfirm is true, and a route button. It also asks for
 * further pages as the user nears the end. The constructor hooks a scroll listener onto the given
 * RecyclerView; once the last visible row is within visibleThreshold of the end, it calls the
 * OnLoadMoreItems listener and sets isLoading. That flag blocks further requests until the owner
 * calls setLoaded after adding the new page. Row taps go to OnSelect.OnClick, and route taps go to
 * OnSelect.OnRute with parsed coordinates.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiSearchTamirgah;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import java.util.ArrayList;

public class AdpSearchTamirgah extends RecyclerView.Adapter<AdpSearchTamirgah.CustomViewHolder> {
    Context context;
    ArrayList<MdlapiSearchTamirgah.babkTamirgah> arrayList;
    LayoutInflater inflater;
    OnSelect onSelect;
    BaseDialog baseDialog;

    public AdpSearchTamirgah(Context context, RecyclerView recyclerView, OnSelect onSelect) {
        this.context = context;
        this.onSelect = onSelect;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        baseDialog = new BaseDialog(context);
        // The RecyclerView must already have a LinearLayoutManager: another manager type throws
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
                // Example: with 20 items and row 15 the last visible, 20 <= 15 + 5 holds and a
                // page is requested; with row 14 the last visible, 20 > 19 and nothing happens.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.LoadItems();
                    }
                    // Set even when no listener is registered, so a burst of scroll events
                    // requests at most one page until setLoaded clears the flag.
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Optional; while it is null, reaching the end only sets isLoading.
     */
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
     * How many rows past the last visible one may remain before the next page is requested.
     */
    private int visibleThreshold = 5;


    /**
     * The owner calls this after appending a requested page, which re-arms the scroll listener for
     * the next one.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void add(MdlapiSearchTamirgah.babkTamirgah m) {
        arrayList.add(m);
        notifyDataSetChanged();
    }

    public void set(int pos, MdlapiSearchTamirgah.babkTamirgah m) {
        arrayList.set(pos, m);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }

    public void clear() {
        // Only empties the list and sends no change notification, unlike add, set and remove.
        arrayList.clear();
    }

    public MdlapiSearchTamirgah.babkTamirgah getItems(int pos) {
        return arrayList.get(pos);
    }


    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_search_tamirgah, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder cvh, int position) {
        final int pos = position;
        final MdlapiSearchTamirgah.babkTamirgah mdl = arrayList.get(position);

        cvh.txtTitleNew.setText(mdl.getTitle());
        // Selecting the title lets it scroll as a marquee when the layout sets that ellipsize
        // mode.
        cvh.txtTitleNew.setSelected(true);
        // createFromAsset builds a new Typeface from the app's assets on each call and throws
        // RuntimeException if the font file is missing.
        cvh.txtTitleNew.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "Fonts/IRANSansMobile.ttf"));
        cvh.txtTaiid.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "Fonts/IRANSansMobile.ttf"));
        cvh.txtTitleNew.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "Fonts/IRANSansMobile.ttf"));
        cvh.txtAddress.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "Fonts/IRANSansMobile.ttf"));

        baseDialog.fillImage(mdl.getImage(), R.drawable.ic_logo_null, cvh.imgCover);

        // Both branches set visibility so a recycled row does not keep the label from an earlier
        // item.
        if (mdl.getNgConfirm()) {
            cvh.txtTaiid.setVisibility(View.VISIBLE);
        } else {
            cvh.txtTaiid.setVisibility(View.GONE);
        }

        // Example: province "Tehran" and city "Karaj" give "Tehran - Karaj"; a null part prints as
        // "null".
        cvh.txtAddress.setText(mdl.getProvince() + " - " + mdl.getCity());

        // The route button is hidden for a missing, empty or zero coordinate; this also guards
        // parseDouble in the click handler.
        if (mdl.getLatitude() == null || mdl.getLongitude() == null || mdl.getLatitude().equals("") || mdl.getLongitude().equals("") || mdl.getLatitude().equals("0") || mdl.getLongitude().equals("0") || mdl.getLatitude().equals("0.0") || mdl.getLongitude().equals("0.0")) {
            cvh.btnRute.setVisibility(View.GONE);
        } else {
            cvh.btnRute.setVisibility(View.VISIBLE);
        }

        cvh.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect.OnClick(pos, mdl);
            }
        });
        cvh.btnRute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are parsed at tap time from the stored strings; a value that is not
                // a number throws NumberFormatException.
                onSelect.OnRute(cvh.btnRute, Double.parseDouble(mdl.getLatitude()), Double.parseDouble(mdl.getLongitude()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linBody;
        ImageView imgCover;
        ButtonTanin btnRute;
        TextView txtTitleNew;
        TextView txtAddress;
        TextView txtTaiid;

        public CustomViewHolder(View itemView) {
            super(itemView);

            linBody = itemView.findViewById(R.id.linBody);
            txtTaiid = itemView.findViewById(R.id.txtTaiid);
            txtTitleNew = itemView.findViewById(R.id.txtTitleNew);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            btnRute = itemView.findViewById(R.id.btnRute);
            imgCover = itemView.findViewById(R.id.imgCover);
        }
    }

    /**
     * OnRute also receives the tapped button view along with the coordinates.
     */
    public interface OnSelect {
        void OnClick(int pos, MdlapiSearchTamirgah.babkTamirgah mdl);

        void OnRute(ButtonTanin btnRute, double Latitude, double Longitude);
    }
}
