/*
 * Shows store items in a RecyclerView as cards with title, formatted price, HTML-rendered body and
 * image, plus a delete icon when enabled. Items sit in an internal list changed through add, set,
 * remove and clear, each of which refreshes every row. A scroll listener set up in the constructor
 * asks the load-more listener for the next batch when the end nears and then makes no more
 * requests until setLoaded is called. Taps on a card body or its delete icon go to the OnAdpStor
 * callback with the row's position and item.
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
import ir.norvovel.negarkhodro.InterFace.OnAdpStor;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiStor;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpStor extends RecyclerView.Adapter<AdpStor.CustomViewHolder> {

    ArrayList<MdlapiStor> arrayList;
    Context context;
    LayoutInflater inflater;
    OnAdpStor onAdpStor;
    /**
     * Chosen at construction and applied on every bind, so all rows either show or hide the delete
     * icon.
     */
    boolean showDelete;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    BaseDialog bd;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load-more request fires until setLoaded; while true, scrolling
     * triggers nothing.
     */
    private boolean isLoading;
    /**
     * How many rows from the end the last visible row may be before more items are requested.
     */
    private int visibleThreshold = 5;
    private OnLoadMoreItems mOnLoadMoreListener;

    public AdpStor(Context context, boolean showDelete, RecyclerView recyclerView, OnAdpStor onAdpStor) {

        this.context = context;
        this.onAdpStor = onAdpStor;
        this.showDelete = showDelete;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        bd = new BaseDialog(context);
        // The RecyclerView must already have a LinearLayoutManager when this adapter is built,
        // since the cast happens here and the scroll listener keeps using this manager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager
                        .findLastVisibleItemPosition();
                // Example: with 20 items and row 15 last visible, 20 <= 15 + 5 holds and loading
                // starts; with row 14 last visible, 20 <= 19 fails and nothing happens.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold
                )) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.LoadItems();
                    }
                    // Set even when no listener is registered, so once triggered no request goes
                    // out until setLoaded resets it.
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
        // A null entry in the list is reported as the loading type, while real items are the item
        // type.
        return arrayList.get(position) == null ? VIEW_TYPE_LOADING
                : VIEW_TYPE_ITEM;
    }
    public void setLoaded() {
        // Call after a requested batch has been added, otherwise scrolling never asks for more.
        isLoading = false;
    }

    public void add(MdlapiStor item)
    {
        arrayList.add(item);
        notifyDataSetChanged();
    }
    public void set(int position,MdlapiStor item)
    {
        arrayList.set(position,item);
        notifyDataSetChanged();
    }
    public void remove(int pos)
    {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }
    public void clear()
    {
        arrayList.clear();
        notifyDataSetChanged();
    }

    public MdlapiStor getItems(int pos)
    {
        return arrayList.get(pos);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = inflater.inflate(R.layout.lay_adp_news, viewGroup, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int pos) {

        // The item and position are captured here for the click listeners below; as every mutator
        // refreshes all rows, they are rebound and stay current after a change.
        final MdlapiStor mdl = arrayList.get(pos);
        customViewHolder.txtDateNews.setText(mdl.getDateFa());
        customViewHolder.txtTitleNew.setText(mdl.getTitle());
        customViewHolder.txtPrice.setText(bd.CV3Number(mdl.getPrice() + ""));
        // Store rows hide the news text and the date; the date is still set above but stays
        // invisible.
        customViewHolder.txtNews.setVisibility(View.GONE);
        customViewHolder.txtDateNews.setVisibility(View.GONE);
        if (showDelete) {

            customViewHolder.imgDelete.setVisibility(View.VISIBLE);
        } else {
            customViewHolder.imgDelete.setVisibility(View.GONE);
        }
        // Selecting the title lets it scroll when the layout gives it marquee ellipsizing.
        customViewHolder.txtTitleNew.setSelected(true);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_COMPACT combines the FROM_HTML_SEPARATOR bits of the block
                // elements; on API 24+ fromHtml needs the flags argument.
                customViewHolder.txtNoteNews.setText(Html.fromHtml(mdl.getBody_(), 0 | Html.FROM_HTML_MODE_COMPACT));

            } else {
                customViewHolder.txtNoteNews.setText(Html.fromHtml(mdl.getBody_()));
            }
        } catch (Exception ex) {
            // If HTML parsing throws, the raw body text is shown unformatted.
            customViewHolder.txtNoteNews.setText(mdl.getBody_());
        }

        new BaseDialog(context).fillImage(mdl.getImage_(),R.drawable.ic_news_2,customViewHolder.imgNews);

        customViewHolder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdpStor.onClickOneNews(pos, mdl);

            }
        });
        customViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdpStor.onClickDelete(pos, mdl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding only sets values.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linBody;
        TextView txtNews, txtTitleNew, txtNoteNews, txtDateNews,txtPrice;
        ImageView imgNews, imgDelete;

        public CustomViewHolder(View itemView) {
            super(itemView);
            linBody = itemView.findViewById(R.id.linBody);
            txtNews = itemView.findViewById(R.id.txtNews);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtTitleNew = itemView.findViewById(R.id.txtTitleNew);
            txtNoteNews = itemView.findViewById(R.id.txtNoteNews);
            txtDateNews = itemView.findViewById(R.id.txtDateNews);
            imgNews = itemView.findViewById(R.id.imgNews);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }

}
