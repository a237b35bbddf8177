/*
 * Shows the replies to one forum answer inside that answer's nested RecyclerView. Each row shows
 * author, date, HTML body, like and dislike counts, and passes like, dislike and Takhalof taps to
 * OnSelect with the reply position and GUID. AdpFroumAnswer creates one instance per bound answer,
 * fills it through add, and its OnSelect adds the parent answer's position before passing each tap
 * on. There is no paging and no attachment handling here.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumQustionDetails;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import java.util.ArrayList;

public class AdpFroumAnswerAnswer extends RecyclerView.Adapter<AdpFroumAnswerAnswer.CustomViewHolder> {

    /**
     * Positions are the reply's index in this adapter only; the parent's implementation supplies
     * the answer index.
     */
    public interface OnSelect {
        void OnClickTakhalof(int posAnswer, String GUID);

        void OnClickLike(int posAnswer, String GUID);

        void OnClickDislike(int posAnswer, String GUID);

    }

    Context context;
    ArrayList<MdlapiFroumQustionDetails.baseAnswerAnswer> arrayList;
    LayoutInflater inflater;
    BaseDialog bd;
    OnSelect onSelect;


    /**
     * Replies arrive only through add and the other list methods; nothing here loads data itself.
     */
    public AdpFroumAnswerAnswer(Context context, OnSelect onSelect) {

        this.context = context;
        this.onSelect = onSelect;
        this.arrayList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        bd = new BaseDialog(context);

    }

    /**
     * Notifies a full data change on every call; the parent adds each reply of an answer this way
     * right after attaching the adapter.
     */
    public void add(MdlapiFroumQustionDetails.baseAnswerAnswer itemsAdp) {
        arrayList.add(itemsAdp);
        notifyDataSetChanged();
    }

    public void set(int pos, MdlapiFroumQustionDetails.baseAnswerAnswer itemsAdp) {
        arrayList.set(pos, itemsAdp);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying RecyclerView; the rows update on the next add, set or
     * remove.
     */
    public void clear() {

        arrayList.clear();
    }

    public MdlapiFroumQustionDetails.baseAnswerAnswer getItems(int pos) {
        return arrayList.get(pos);
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses one layout; there is no view-type split.
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_froum_answer_answer, viewGroup, false));
    }

    /**
     * Holds the reply row's views, looked up once at inflation so binding does not repeat
     * findViewById.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgPhotoUser;
        TextView txtUsetName;
        TextView txtNote;
        LinearLayout linLike;
        TextView txtCountDisLike;
        ImageView imgLike;
        ProgressBar progressLike;
        LinearLayout linDiclike;
        TextView txtCountLike;
        ImageView imgDisLike;
        TextView txtDate;
        ProgressBar progressDisLike;
        ButtonTanin btnTakhalof;

        public CustomViewHolder(View view) {
            super(view);

            this.imgPhotoUser = view.findViewById(R.id.imgPhotoUser);
            this.txtUsetName = view.findViewById(R.id.txtUsetName);
            this.txtNote = view.findViewById(R.id.txtNote);
            this.linLike = view.findViewById(R.id.linLike);
            this.txtCountDisLike = view.findViewById(R.id.txtCountDisLike);
            this.imgLike = view.findViewById(R.id.imgLike);
            this.progressLike = view.findViewById(R.id.progressLike);
            this.linDiclike = view.findViewById(R.id.linDiclike);
            this.txtCountLike = view.findViewById(R.id.txtCountLike);
            this.imgDisLike = view.findViewById(R.id.imgDisLike);
            this.txtDate = view.findViewById(R.id.txtDate);
            this.progressDisLike = view.findViewById(R.id.progressDisLike);
            this.btnTakhalof = view.findViewById(R.id.btnTakhalof);

        }
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int pos) {

        final MdlapiFroumQustionDetails.baseAnswerAnswer mdl = arrayList.get(pos);
        customViewHolder.txtUsetName.setText(mdl.getMemberName());
        customViewHolder.txtDate.setText(mdl.getDateFa2());

        // The font is loaded from assets again on every bind, once per text view.
        customViewHolder.txtCountDisLike.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        customViewHolder.txtCountLike.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        customViewHolder.txtDate.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        customViewHolder.txtNote.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        customViewHolder.txtUsetName.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        // Android N and later use the flags overload of fromHtml, and older versions the
        // single-argument one. Any exception while parsing shows the raw body instead.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                customViewHolder.txtNote.setText(Html.fromHtml(mdl.getBody(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                customViewHolder.txtNote.setText(Html.fromHtml(mdl.getBody()));
            }
        } catch (Exception e) {
            customViewHolder.txtNote.setText(mdl.getBody());
        }

        customViewHolder.txtCountLike.setText(mdl.getLikeCount());
        customViewHolder.txtCountDisLike.setText(mdl.getDisLikeCount());
        bd.fillImage(mdl.getMemberImage(), R.drawable.ic_person_, customViewHolder.imgPhotoUser);

        // ShowPressLike true swaps the like icon for its spinner; null and false both show the
        // icon. Both views are set in every branch so a recycled row never keeps stale state.
        if (mdl.getShowPressLike() == null) {
            customViewHolder.imgLike.setVisibility(View.VISIBLE);
            customViewHolder.progressLike.setVisibility(View.GONE);
        } else if (mdl.getShowPressLike()) {
            customViewHolder.imgLike.setVisibility(View.GONE);
            customViewHolder.progressLike.setVisibility(View.VISIBLE);

        } else {
            customViewHolder.imgLike.setVisibility(View.VISIBLE);
            customViewHolder.progressLike.setVisibility(View.GONE);
        }
        // Same three-state handling for the dislike icon and its spinner.
        if (mdl.getShowPressDisLike() == null) {
            customViewHolder.imgDisLike.setVisibility(View.VISIBLE);
            customViewHolder.progressDisLike.setVisibility(View.GONE);
        } else if (mdl.getShowPressDisLike()) {
            customViewHolder.imgDisLike.setVisibility(View.GONE);
            customViewHolder.progressDisLike.setVisibility(View.VISIBLE);

        } else {
            customViewHolder.imgDisLike.setVisibility(View.VISIBLE);
            customViewHolder.progressDisLike.setVisibility(View.GONE);
        }
        // The like tap is passed on only when ShowPressLike is null or false, so taps while the
        // spinner shows are dropped.
        customViewHolder.linLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mdl.getShowPressLike() == null) {
                    onSelect.OnClickLike(pos, mdl.getGUID());
                } else if (!mdl.getShowPressLike()) {
                    onSelect.OnClickLike(pos, mdl.getGUID());
                }
            }
        });
        // The dislike tap is passed on only when ShowPressDisLike is null or false, which ignores
        // repeat taps while a dislike is pending.
        customViewHolder.linDiclike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mdl.getShowPressDisLike() == null) {
                    onSelect.OnClickDislike(pos, mdl.getGUID());
                } else if (!mdl.getShowPressDisLike()) {
                    onSelect.OnClickDislike(pos, mdl.getGUID());
                }
            }
        });

        // The Takhalof tap is passed on with no state check, using the pos and GUID captured at
        // bind time.
        customViewHolder.btnTakhalof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onSelect.OnClickTakhalof(pos, mdl.getGUID());
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
