/*
 * Shows MdlapiMahsulat records as cards in a RecyclerView and asks the owner for another page when
 * scrolling nears the end. A scroll listener added in the constructor calls
 * OnLoadMoreItems.LoadItems once and sets isLoading. Until the owner calls setLoaded, no further
 * request is made. Cards reuse the shared news layout with the price tag hidden, and a tap is
 * passed to OnAdpMahsulat.onClickOneNews with the position and record.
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
import ir.norvovel.negarkhodro.InterFace.OnAdpMahsulat;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulat;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpMahsulat extends RecyclerView.Adapter<AdpMahsulat.CustomViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreItems mOnLoadMoreListener;
    /**
     * Set when a page is requested and cleared only by setLoaded; while it is true, scrolling
     * triggers nothing.
     */
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    Context context;
    ArrayList<MdlapiMahsulat> arrayList;
    LayoutInflater inflater;
    OnAdpMahsulat onAdpMahsulat;

    public AdpMahsulat(Context context, RecyclerView recyclerView,
                       OnAdpMahsulat onAdpMahsulat) {
        this.context = context;
        this.onAdpMahsulat = onAdpMahsulat;
        this.arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);

        // Requires the RecyclerView to already hold a LinearLayoutManager; any other manager type
        // fails this cast.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        // Ask for more items once the list is scrolled close to its end
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx,
                                           int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        // Example with threshold 5: 30 items and last visible position 25 gives 30
                        // <= 30 and loads, while position 24 gives 30 <= 29 and does not.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.LoadItems();
                            }
                            isLoading = true;
                        }
                    }
                });
    }

    public void setOnLoadMoreListener(OnLoadMoreItems mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }


    /** @noinspection ConstantConditions*/
    @Override
    public int getItemViewType(int position) {
        // Null entries are reported as the loading type; records as normal items.
        return (arrayList.get(position) == null) ? VIEW_TYPE_LOADING
                : VIEW_TYPE_ITEM;
    }



    /**
     * Call this after a requested page has been added so the next scroll near the end can ask
     * again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void add(MdlapiMahsulat item) {
        arrayList.add(item);
        notifyDataSetChanged();
    }

    public void set(int index, MdlapiMahsulat item) {
        arrayList.set(index, item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        arrayList.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Unlike the learning adapter, clearing here notifies, so the list empties on screen at once.
     */
    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }

    public MdlapiMahsulat getItems(int pos) {

        return arrayList.get(pos);
    }



    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CustomViewHolder(
                inflater.inflate(R.layout.lay_adp_news, parent, false));

    }


    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int pos) {

        final MdlapiMahsulat mdl = arrayList.get(pos);

        holder.txtDateNews.setText(mdl.getDateFa());
        holder.txtTitleNew.setText(mdl.getTitle());
        // This card has no price, so the tag is hidden with GONE on every bind of a recycled
        // holder.
        holder.txtPrice.setVisibility(View.GONE);
        // Only the exact string "true" shows the badge; other values use INVISIBLE, keeping its
        // space so the layout does not shift.
        if (mdl.getIsNew().equals("true")) {
            holder.txtNews.setVisibility(View.VISIBLE);
        } else {
            holder.txtNews.setVisibility(View.INVISIBLE);
        }
        holder.txtTitleNew.setSelected(true);
        // API 24 and up use explicit compact flags, older versions the one-argument parse, and any
        // exception shows the raw body.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.txtNoteNews.setText(Html.fromHtml(mdl.getBody(), 0 | Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE | Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
            } else {
                holder.txtNoteNews.setText(Html.fromHtml(mdl.getBody()));
            }
        } catch (Exception ex) {
            holder.txtNoteNews.setText(mdl.getBody());
        }
        new BaseDialog(context).fillImage(mdl.getImage(), R.drawable.ic_moarefi_mahsulat_2, holder.imgNews);

        // Rebound on each bind, capturing the position and record of this row.
        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdpMahsulat.onClickOneNews(pos, mdl);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the card's child views once per inflated layout.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linBody;
        TextView txtNews, txtPrice, txtTitleNew, txtNoteNews, txtDateNews;
        ImageView imgNews;

        public CustomViewHolder(final View convertView) {
            super(convertView);

            linBody = convertView.findViewById(R.id.linBody);
            txtNews = convertView.findViewById(R.id.txtNews);
            txtPrice = convertView.findViewById(R.id.txtPrice);
            txtTitleNew = convertView.findViewById(R.id.txtTitleNew);
            txtNoteNews = convertView.findViewById(R.id.txtNoteNews);
            txtDateNews = convertView.findViewById(R.id.txtDateNews);
            imgNews = convertView.findViewById(R.id.imgNews);

        }

    }
}
