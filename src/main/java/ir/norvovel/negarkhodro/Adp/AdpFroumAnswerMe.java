/*
 * Shows a user's forum answers in a RecyclerView and asks the host for more when the list scrolls
 * near its end. The constructor attaches a scroll listener to the given RecyclerView, whose layout
 * manager must be a LinearLayoutManager. That listener sets isLoading and calls the
 * OnLoadMoreItems listener. The host must call setLoaded after appending rows before another load
 * can start. Rows are bound from baseAnswer items, and taps on the body, like, dislike and two
 * buttons go to the OnSelect callbacks with the row position and item ID, while nullable flags
 * swap the like and dislike icons for progress bars.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumAnswerMe;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import java.util.ArrayList;

public class AdpFroumAnswerMe extends RecyclerView.Adapter<AdpFroumAnswerMe.CustomViewHolder> {

    /**
     * getItemViewType reports VIEW_TYPE_LOADING for null list entries and VIEW_TYPE_ITEM for every
     * other entry.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Written by the scroll listener on every scroll event and read only there.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Number of rows from the end at which loading starts: with 20 items, last visible position 15
     * gives 20 <= 20 and triggers a load, while position 14 gives 20 <= 19 and does not.
     */
    private int visibleThreshold = 5;
    /**
     * Set true when a load is triggered and cleared only by setLoaded, so further scrolling asks
     * for nothing until the host reports that the page has arrived.
     */
    private boolean isLoading;
    private OnLoadMoreItems mOnLoadMoreListener;
    Context context;
    ArrayList<MdlapiFroumAnswerMe.baseAnswer> arrayList;
    LayoutInflater inflater;
    OnSelect onSelect;
    /**
     * One BaseDialog shared by all bindings and used only to fill the member photo.
     */
    BaseDialog bd;

    /**
     * Implemented by the host screen; onBindViewHolder calls OnClick, OnClickLike, OnClickDislike,
     * OnClickTakhalof and OnClickReAnswer, passing the position captured at bind time.
     */
    public interface OnSelect {

        void OnClick(int pos, MdlapiFroumAnswerMe.baseAnswer mdl);

        void OnClickLike(int pos, String id);

        void OnClickDislike(int pos, String id);

        void OnClickTakhalof(int pos, String id);

        void OnClickReAnswer(int pos, String id);

        void OnClickLikeAnswe(int pos, int posAnswer, String id);

        void OnClickDislikeAnswe(int pos, int posAnswer, String id);
    }

    public AdpFroumAnswerMe(Context context, RecyclerView recyclerView, OnSelect onSelect) {
        this.context = context;
        this.onSelect = onSelect;
        arrayList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        bd = new BaseDialog(context);

        // The cast throws ClassCastException if the RecyclerView has another kind of layout
        // manager, so a LinearLayoutManager must be attached before this adapter is built.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null)
                        mOnLoadMoreListener.LoadItems();
                    // isLoading is set even when no listener is registered, so a listener attached
                    // later gets no call until setLoaded runs.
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
        return (arrayList.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * The host must call this once a requested page has been added, or the scroll listener never
     * triggers again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Each change through add, set or remove calls notifyDataSetChanged, which rebinds every
     * visible row, so positions captured in click listeners match the list index again.
     */
    public void add(MdlapiFroumAnswerMe.baseAnswer mdl) {
        arrayList.add(mdl);
        notifyDataSetChanged();
    }

    public void set(int position, MdlapiFroumAnswerMe.baseAnswer mdl) {
        arrayList.set(position, mdl);
        notifyDataSetChanged();

    }

    public void remove(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the RecyclerView; the shown rows change at the next add,
     * set or remove.
     */
    public void clear() {
        arrayList.clear();
    }

    public MdlapiFroumAnswerMe.baseAnswer getItems(int position) {
        return arrayList.get(position);
    }

    /**
     * Looks up every child view once per inflated row, so binding only assigns values.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        ButtonTanin btnReanswer, btnTakhalof;
        TextView txtUsetName, txtCountLike, txtCountDisLike, txtDate, txtNote;
        ImageView imgLike, imgDisLike;
        CircleImageView imgPhotoUser;
        RelativeLayout linBody;
        LinearLayout linLike, linDiclike;
        ProgressBar progressLike, progressDisLike;
        RecyclerView recyclerAnswerAnswer;

        public CustomViewHolder(View v) {
            super(v);
            linBody = v.findViewById(R.id.linBody);
            imgPhotoUser = v.findViewById(R.id.imgPhotoUser);
            txtUsetName = v.findViewById(R.id.txtUsetName);
            txtNote = v.findViewById(R.id.txtNote);
            linLike = v.findViewById(R.id.linLike);
            txtCountDisLike = v.findViewById(R.id.txtCountDisLike);
            imgLike = v.findViewById(R.id.imgLike);
            txtDate = v.findViewById(R.id.txtDate);
            progressLike = v.findViewById(R.id.progressLike);
            linDiclike = v.findViewById(R.id.linDiclike);
            txtCountLike = v.findViewById(R.id.txtCountLike);
            imgDisLike = v.findViewById(R.id.imgDisLike);
            progressDisLike = v.findViewById(R.id.progressDisLike);
            btnTakhalof = v.findViewById(R.id.btnTakhalof);
            btnReanswer = v.findViewById(R.id.btnReanswer);
            recyclerAnswerAnswer = v.findViewById(R.id.recyclerAnswerAnswer);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_froum_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        final MdlapiFroumAnswerMe.baseAnswer mdl = arrayList.get(position);

        holder.txtUsetName.setText(mdl.getMemberName());
        holder.txtDate.setText(mdl.getMember().getMbrDateFa());

        // From Android N the two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY is used, and on
        // older releases the one-argument form; if parsing throws, the raw body string is shown
        // instead.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.txtNote.setText(Html.fromHtml(mdl.getBody(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.txtNote.setText(Html.fromHtml(mdl.getBody()));
            }
        } catch (Exception e) {
            holder.txtNote.setText(mdl.getBody());
        }

        bd.fillImage(mdl.getMemberImage(), R.drawable.ic_person_, holder.imgPhotoUser);

        // The nested answer list is hidden on every bind, so recycled rows never show it.
        holder.recyclerAnswerAnswer.setVisibility(View.GONE);

        // getShowPressLike is a Boolean with three states: null and false show the like icon,
        // while true hides it and shows the progress bar while a like is pending.
        if (mdl.getShowPressLike() == null) {
            holder.imgLike.setVisibility(View.VISIBLE);
            holder.progressLike.setVisibility(View.GONE);
        } else {
            if (mdl.getShowPressLike()) {
                holder.imgLike.setVisibility(View.GONE);
                holder.progressLike.setVisibility(View.VISIBLE);
            } else {
                holder.imgLike.setVisibility(View.VISIBLE);
                holder.progressLike.setVisibility(View.GONE);
            }
        }

        if (mdl.getShowPressDisLike() == null) {
            holder.imgDisLike.setVisibility(View.VISIBLE);
            holder.progressDisLike.setVisibility(View.GONE);
        } else {
            if (mdl.getShowPressDisLike()) {
                holder.imgDisLike.setVisibility(View.GONE);
                holder.progressDisLike.setVisibility(View.VISIBLE);
            } else {
                holder.imgDisLike.setVisibility(View.VISIBLE);
                holder.progressDisLike.setVisibility(View.GONE);
            }
        }

        holder.linLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored while the like progress bar is showing, so no second request
                // goes out for the same row until the host clears the flag and the row is rebound.
                if (mdl.getShowPressLike() == null || !mdl.getShowPressLike()) {
                    onSelect.OnClickLike(position, mdl.getID());
                }
            }
        });

        holder.linDiclike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same guard for dislike, read from getShowPressDisLike.
                if (mdl.getShowPressDisLike() == null || !mdl.getShowPressDisLike()) {
                    onSelect.OnClickDislike(position, mdl.getID());
                }
            }
        });

        holder.btnTakhalof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect.OnClickTakhalof(position, mdl.getID());
            }
        });

        holder.btnReanswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect.OnClickReAnswer(position, mdl.getID());
            }
        });

        // A tap on the row body hands over the whole item rather than just its ID.
        holder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect.OnClick(position, mdl);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
