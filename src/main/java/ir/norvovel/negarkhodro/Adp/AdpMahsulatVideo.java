/*
 * Shows MdlapiMahsulatVideo records as cards in a RecyclerView and has no paging. The list changes
 * only through add, set, remove and clear, and each call notifies the adapter. Each card reuses
 * the shared news layout with title, date, HTML body and image, and hides the price tag and new
 * badge. Tapping a card calls OnAdpMahsulatVideo.onClickOneNews with the row position and record.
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

import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.InterFace.OnAdpMahsulatVideo;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatVideo;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpMahsulatVideo extends RecyclerView.Adapter<AdpMahsulatVideo.CustomViewHolder> {


    Context context;
    ArrayList<MdlapiMahsulatVideo> arrayList;
    LayoutInflater inflater;
    OnAdpMahsulatVideo onAdpMahsulatVideo;

    public AdpMahsulatVideo(Context context,
                              OnAdpMahsulatVideo onAdpMahsulatVideo) {
        this.context = context;
        this.onAdpMahsulatVideo = onAdpMahsulatVideo;
        this.arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);

    }



    /**
     * Each mutation calls notifyDataSetChanged, so every visible row is rebound.
     */
    public void add(MdlapiMahsulatVideo item) {
        arrayList.add(item);
        notifyDataSetChanged();
    }

    public void set(int index, MdlapiMahsulatVideo item) {
        arrayList.set(index, item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        arrayList.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException when pos is outside the list.
     */
    public MdlapiMahsulatVideo getItems(int pos) {

        return arrayList.get(pos);
    }



    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CustomViewHolder(
                inflater.inflate(R.layout.lay_adp_news, parent, false));

    }


    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int pos) {

        final MdlapiMahsulatVideo mdl = arrayList.get(pos);

        holder.txtDateNews.setText(mdl.getDateFa());
        holder.txtTitleNew.setText(mdl.getTitle());
        // Visibility is reset on every bind because holders come from other rows: the price tag is
        // GONE, and the badge is INVISIBLE, which keeps its space.
        holder.txtPrice.setVisibility(View.GONE);
        holder.txtNews.setVisibility(View.INVISIBLE);
        // A marquee-ellipsized TextView scrolls only while selected.
        holder.txtTitleNew.setSelected(true);
        // API 24 and up parse with compact flags, older versions use the one-argument form, and
        // any exception leaves the raw body text.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.txtNoteNews.setText(Html.fromHtml(mdl.getBody(), 0 | Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE | Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
            } else {
                holder.txtNoteNews.setText(Html.fromHtml(mdl.getBody()));
            }
        } catch (Exception ex) {
            holder.txtNoteNews.setText(mdl.getBody());
        }
        new BaseDialog(context).fillImage(mdl.getImage(), R.drawable.ic_news_2, holder.imgNews);

        // Replaced on each bind and captures this row's pos and mdl.
        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdpMahsulatVideo.onClickOneNews(pos, mdl);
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
