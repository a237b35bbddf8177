/*
 * Shows download entries in a RecyclerView using the news row layout: date, title, HTML body,
 * image and a "new" badge, with the price view hidden. The constructor hooks a scroll listener
 * onto the given RecyclerView. When the last visible row comes within five of the end, it asks the
 * OnLoadMoreItems listener for more items, then blocks further requests until setLoaded is called.
 * Items are held in one ArrayList changed through add, set, remove and clear. A row tap reports
 * its position and model to OnAdpDownload.onClickOneNews.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.InterFace.OnAdpDownload;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiDownload;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpDownload extends RecyclerView.Adapter<AdpDownload.CustomViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    Context context;
    ArrayList<MdlapiDownload> arrayList;
    LayoutInflater inflater;
    OnAdpDownload onAdpDownload;

    /**
     * The RecyclerView must already hold a LinearLayoutManager, because the manager is cast and
     * captured here for the scroll listener.
     */
    public AdpDownload(Context context, RecyclerView mRecyclerView, OnAdpDownload onAdpDownload) {
        this.context = context;
        this.onAdpDownload = onAdpDownload;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // Example: with 12 items and last visible position 7, 12 <= 7 + 5 holds, so a load
                // is requested; at position 6, 12 <= 11 fails.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.LoadItems();
                    }
                    // Set whether or not a listener exists, so only setLoaded turns the trigger
                    // back on.
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Java initializes these fields before the constructor body runs, even though they are
     * declared after it.
     */
    private OnLoadMoreItems mOnLoadMoreListener;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;

    public void setOnLoadMoreListener(OnLoadMoreItems loadMoreItems) {
        this.mOnLoadMoreListener = loadMoreItems;
    }


    @Override
    public int getItemViewType(int position) {
        // Null entries report type 1 and all others type 0; onCreateViewHolder inflates
        // lay_adp_news for both.
        return (arrayList.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void add(MdlapiDownload mdl) {
        arrayList.add(mdl);
        notifyDataSetChanged();
    }

    /**
     * set and remove throw IndexOutOfBoundsException unless 0 <= pos < size.
     */
    public void set(int pos, MdlapiDownload mdl) {
        arrayList.set(pos, mdl);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }

    public void clear() {
        // No notify call follows, so the old rows stay on screen until a later notify, such as the
        // one in add.
        arrayList.clear();
    }

    public MdlapiDownload getItems(int pos) {
        return arrayList.get(pos);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_news, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int pos) {
        final MdlapiDownload mdl = arrayList.get(pos);
        customViewHolder.txtDateNews.setText(mdl.getDnDateFa());
        customViewHolder.txtTitleNew.setText(mdl.getDnTitle());
        // Each bind hides the price view from the row layout.
        customViewHolder.txtPrice.setVisibility(View.GONE);
        // Only the exact lowercase string "true" shows the badge; values such as "True" or "1"
        // hide it.
        if (mdl.getDnIsNew().equals("true")) customViewHolder.txtNews.setVisibility(View.VISIBLE);
        else customViewHolder.txtNews.setVisibility(View.GONE);

        // A TextView runs marquee scrolling only while selected, so this lets a long title scroll
        // if the layout enables marquee.
        customViewHolder.txtTitleNew.setSelected(true);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later the compact HTML mode is used; older versions use the
                // one-argument fromHtml. If either call throws, the catch shows the raw body text.
                customViewHolder.txtNoteNews.setText(Html.fromHtml(mdl.getDnBody(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                customViewHolder.txtNoteNews.setText(Html.fromHtml(mdl.getDnBody()));
            }
        } catch (Exception ex) {
            customViewHolder.txtNoteNews.setText(mdl.getDnBody());
        }
        // Hands the download image, the ic_news_2 drawable and the row's image view to
        // BaseDialog.fillImage, using a new BaseDialog on each bind.
        new BaseDialog(context).fillImage(mdl.getDnImage(), R.drawable.ic_news_2, customViewHolder.imgNews);
        customViewHolder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, together with the model that filled
                // the row.
                onAdpDownload.onClickOneNews(pos, mdl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linBody;
        TextView txtNews;
        TextView txtPrice;
        TextView txtTitleNew;
        TextView txtNoteNews;
        TextView txtDateNews;
        ImageView imgNews;

        public CustomViewHolder(View view) {
            super(view);
            linBody = view.findViewById(R.id.linBody);
            txtNews = view.findViewById(R.id.txtNews);
            txtPrice = view.findViewById(R.id.txtPrice);
            txtTitleNew = view.findViewById(R.id.txtTitleNew);
            txtNoteNews = view.findViewById(R.id.txtNoteNews);
            txtDateNews = view.findViewById(R.id.txtDateNews);
            imgNews = view.findViewById(R.id.imgNews);
        }
    }
}
