/*
 * Shows MdlapiLearn records as cards in a RecyclerView and asks the owner for another page when
 * scrolling nears the end. The constructor adds a scroll listener that calls
 * OnLoadMoreItems.LoadItems and then sets isLoading. After that, nothing more is requested until
 * the owner appends results with add and calls setLoaded. onBindViewHolder fills each card with
 * title, date, HTML body, image, new badge and price, and sends taps to OnAdpLearn.onClickOneNews.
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
import ir.norvovel.negarkhodro.InterFace.OnAdpLearn;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiLearn;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpLearn extends RecyclerView.Adapter<AdpLearn.CustomViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreItems mOnLoadMoreListener;
    /**
     * True from the moment LoadItems is requested until setLoaded runs, so repeated scroll events
     * during one fetch ask only once.
     */
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    Context context;
    ArrayList<MdlapiLearn> arrayList;
    LayoutInflater inflater;
    OnAdpLearn onAdpLearn;

    public AdpLearn(Context context, RecyclerView recyclerView,
                   OnAdpLearn onAdpLearn) {
        this.context = context;
        this.onAdpLearn = onAdpLearn;
        this.arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);

        // The cast needs a LinearLayoutManager already set on the RecyclerView before this adapter
        // is built; any other manager type throws ClassCastException here.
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
                        // Example with threshold 5: 20 items and last visible position 15 gives 20
                        // <= 20, so it loads; at position 14 it is 20 <= 19 and nothing happens.
                        // isLoading is set even with no listener, which keeps the trigger off
                        // until setLoaded.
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
        // A null list entry is reported as the loading type and any record as a normal item.
        return (arrayList.get(position) == null) ? VIEW_TYPE_LOADING
                : VIEW_TYPE_ITEM;
    }



    /**
     * Re-arms the scroll trigger; without this call no later LoadItems request is made.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Each mutation calls notifyDataSetChanged, so all visible rows are rebound, not just the
     * changed one.
     */
    public void add(MdlapiLearn item) {
        arrayList.add(item);
        notifyDataSetChanged();
    }

    public void set(int index, MdlapiLearn item) {
        arrayList.set(index, item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        arrayList.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without a change notification, so rows on screen stay until the next
     * notify, such as the one add performs.
     */
    public void clear() {
        arrayList.clear();
    }

    public MdlapiLearn getItems(int pos) {

        return arrayList.get(pos);
    }



    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CustomViewHolder(
                inflater.inflate(R.layout.lay_adp_news, parent, false));

    }


    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int pos) {

        final MdlapiLearn mdl = arrayList.get(pos);

        holder.txtDateNews.setText(mdl.getLnDateFa());
        holder.txtTitleNew.setText(mdl.getLnTitle());
        // Visibility is reset on every bind because holders are recycled from other rows.
        holder.txtPrice.setVisibility(View.VISIBLE);
        // Only the exact string "true" shows the badge; any other value hides it with GONE, which
        // also frees its space.
        if (mdl.getLnIsNew().equals("true")) {
            holder.txtNews.setVisibility(View.VISIBLE);
        } else {
            holder.txtNews.setVisibility(View.GONE);
        }
        // A marquee-ellipsized TextView scrolls only while selected.
        holder.txtTitleNew.setSelected(true);
        // API 24 and up parse with explicit compact flags, older versions use the one-argument
        // form, and a parse exception falls back to the raw body text.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.txtNoteNews.setText(Html.fromHtml(mdl.getLnBody(), 0 | Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE | Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
            } else {
                holder.txtNoteNews.setText(Html.fromHtml(mdl.getLnBody()));
            }
        } catch (Exception ex) {
            holder.txtNoteNews.setText(mdl.getLnBody());
        }
        final BaseDialog bd = new BaseDialog(context);
        bd.fillImage(mdl.getLnImage(), R.drawable.ic_amuzesh_2, holder.imgNews);

        // A null price and the string "0" both give the fixed free label on bg_free; any other
        // value goes through CV3Number and gets a currency suffix on bg_price.
        if (mdl.getLnPrice() == null) {

            holder.txtPrice.setText("رایگان");
            holder.txtPrice.setBackgroundResource(R.drawable.bg_free);
        } else {
            if (mdl.getLnPrice().equals("0")) {
                holder.txtPrice.setText("رایگان");
                holder.txtPrice.setBackgroundResource(R.drawable.bg_free);
            } else {
                holder.txtPrice.setBackgroundResource(R.drawable.bg_price);
                holder.txtPrice.setText(bd.CV3Number(mdl.getLnPrice()) + " ریال ");
            }
        }

        // Replaced on each bind; it captures pos and mdl as they were when this row was bound.
        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdpLearn.onClickOneNews(pos, mdl);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the card's child views once per inflated layout so binding avoids repeated
     * findViewById calls.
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
