/*
 * Shows a list of notifications from MdlapiNotification in the lay_adp_news row layout, with no
 * scroll paging. Each bind sets the date and title and colours the row by its view status. It
 * renders the body as HTML and loads the image through BaseDialog. A tap on the row passes the
 * position and model to the OnAdpNotification callback. add, set and remove redraw the whole list,
 * while clear leaves the adapter un-notified.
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
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.InterFace.OnAdpNotification;
import ir.norvovel.negarkhodro.Mdl.MdlapiNotification;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpNotification extends RecyclerView.Adapter<AdpNotification.CustomViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<MdlapiNotification> arrayList;
    OnAdpNotification onAdpNotification;


    public void add(MdlapiNotification item) {
        arrayList.add(item);
        notifyDataSetChanged();
    }

    public void set(int pos, MdlapiNotification item) {
        arrayList.set(pos, item);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();

    }

    public void clear() {
        // Does not notify the adapter, so rows on screen remain until the next notification.
        arrayList.clear();
    }

    public MdlapiNotification getItems(int pos) {
        return arrayList.get(pos);
    }

    /**
     * Unlike the paged adapters, this takes no RecyclerView and attaches no scroll listener.
     */
    public AdpNotification(Context c,  final OnAdpNotification onAdpNotification) {
        this.context = c;
        this.onAdpNotification = onAdpNotification;
        arrayList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);


    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Reuses the news row layout, so onBindViewHolder hides the price and badge views it does
        // not use.
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_news, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder customViewHolder, final int pos) {
        final MdlapiNotification mdl = arrayList.get(pos);
        customViewHolder.txtDateNews.setText(mdl.getDateFa());
        customViewHolder.txtTitleNew.setText(mdl.getTitle());
        customViewHolder.txtPrice.setVisibility(View.GONE);
        // Kept INVISIBLE rather than GONE so rows keep the same spacing as in the news list.
        customViewHolder.txtNews.setVisibility(View.INVISIBLE);
        customViewHolder.txtTitleNew.setSelected(true);

        // A true status picks colorApp18 and false picks colorApp17. Both branches set a colour,
        // so a recycled row never keeps the previous item's background.
        if (mdl.getViewStatus()) {
            customViewHolder.linBody.setBackgroundColor(context.getResources().getColor(R.color.colorApp18));
        } else {
            customViewHolder.linBody.setBackgroundColor(context.getResources().getColor(R.color.colorApp17));
        }

        // API 24 and later take the flags overload of Html.fromHtml; on any exception the raw body
        // string is shown.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                customViewHolder.txtNoteNews.setText(Html.fromHtml(mdl.getBody(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                customViewHolder.txtNoteNews.setText(Html.fromHtml(mdl.getBody()));
            }
        } catch (Exception e) {
            customViewHolder.txtNoteNews.setText(mdl.getBody());

        }


        // A new BaseDialog is created per bind to load the image into imgNews, with ic_news_2
        // passed as the drawable argument.
        new BaseDialog(context).fillImage(mdl.getImage_(), R.drawable.ic_news_2, customViewHolder.imgNews);

        customViewHolder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time.
                onAdpNotification.onClickOneNews(pos, mdl);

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
