/*
 * Feeds a RecyclerView of news items, binding each MdlapiNews into a lay_adp_news row, and pages
 * in more items as the user scrolls. The constructor attaches a scroll listener that calls the
 * OnLoadMoreItems listener once the last visible row is within five rows of the end. It then
 * blocks further calls through isLoading until setLoaded runs. Each bind shows the date and title,
 * shows a new badge when the item is flagged, renders the body as HTML and loads the thumbnail
 * through BaseDialog. A tap on the row passes the position and item to the OnAdpNews callback.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.InterFace.OnAdpNews;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiNews;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpNews extends RecyclerView.Adapter<AdpNews.CustomViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<MdlapiNews> arrayList;
    OnAdpNews onAdpNews;
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    /**
     * Guards against repeat requests: set when a load fires and cleared only by setLoaded.
     */
    private boolean isLoading;
    /**
     * Number of rows before the end at which the next page is requested; the two counters are
     * rewritten on each scroll event.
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
     * The owner calls this after appending a page; otherwise no further page is ever requested.
     */
    public void setLoaded() {
        isLoading = false;
    }


    public void add(MdlapiNews gsonNews) {
        arrayList.add(gsonNews);
        notifyDataSetChanged();
    }

    public void set(int pos, MdlapiNews gsonNews) {
        arrayList.set(pos, gsonNews);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();

    }

    public void clear() {
        // Does not notify the adapter, unlike the other mutators, so the screen keeps its rows
        // until the next notification.
        arrayList.clear();
    }

    public MdlapiNews getItems(int pos) {
        return arrayList.get(pos);
    }

    /**
     * The RecyclerView must already carry a LinearLayoutManager, which is cast here and reused on
     * every scroll event.
     */
    public AdpNews(Context c, RecyclerView recyclerView, final OnAdpNews onAdpNews) {
        this.context = c;
        this.onAdpNews = onAdpNews;
        arrayList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();

                // Example: 30 items with the last visible row at position 25 gives 30 <= 25 + 5,
                // so a load fires; at position 24 it waits. isLoading is set even when no listener
                // is attached.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.LoadItems();
                    }
                    isLoading = true;
                }
            }
        });


    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_news, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder customViewHolder, final int i) {
        final MdlapiNews gsonNews = arrayList.get(i);
        customViewHolder.txtDateNews.setText(gsonNews.getNewsDateFa());
        customViewHolder.txtTitleNew.setText(gsonNews.getNewsTitle());
        // The same layout also backs the notification list; the price field is hidden on every
        // bind here.
        customViewHolder.txtPrice.setVisibility(View.GONE);
        // The badge shows only when getNewsIsNew returns exactly the string "true". INVISIBLE
        // rather than GONE keeps its space, so rows line up either way.
        if (gsonNews.getNewsIsNew().equals("true")) {
            customViewHolder.txtNews.setVisibility(View.VISIBLE);
        } else {
            customViewHolder.txtNews.setVisibility(View.INVISIBLE);
        }
        // A TextView scrolls marquee text only while selected.
        customViewHolder.txtTitleNew.setSelected(true);
        // API 24 and later use the flags overload of Html.fromHtml, and older versions use the
        // one-argument form. If parsing throws, the raw body string is shown instead.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                customViewHolder.txtNoteNews.setText(Html.fromHtml(gsonNews.getNewsBody(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                customViewHolder.txtNoteNews.setText(Html.fromHtml(gsonNews.getNewsBody()));
            }
        } catch (Exception e) {
            customViewHolder.txtNoteNews.setText(gsonNews.getNewsBody());

        }


        // A new BaseDialog is created on each bind to call fillImage with the thumbnail, the
        // ic_news_2 drawable and the row's ImageView.
        new BaseDialog(context).fillImage(gsonNews.getNewsThumb(), R.drawable.ic_news_2, customViewHolder.imgNews);

        customViewHolder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time together with the bound item.
                onAdpNews.onClickOneNews(i, gsonNews);

            }
        });

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txtNews, txtTitleNew, txtPrice, txtDateNews, txtNoteNews;
        LinearLayout linBody;
        ImageView imgNews;


        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            linBody = itemView.findViewById(R.id.linBody);
            txtNews = itemView.findViewById(R.id.txtNews);
            txtPrice = itemView.findViewById(R.id.txtPrice);

            txtTitleNew = itemView.findViewById(R.id.txtTitleNew);
            txtNoteNews = itemView.findViewById(R.id.txtNoteNews);
            txtDateNews = itemView.findViewById(R.id.txtDateNews);
            imgNews = itemView.findViewById(R.id.imgNews);
        }


    }
}
