/*
 * Shows a list of forum answers in a RecyclerView and raises more pages as the user scrolls near
 * the end. Each row shows the author, date, HTML body, like and dislike counts, an attachment icon
 * and a nested list of replies driven by AdpFroumAnswerAnswer. Taps go to the OnSelect callback
 * with the row position and the answer's GUID; reply taps also carry the reply position. The
 * constructor's scroll listener calls the OnLoadMoreItems listener once, then waits for setLoaded
 * before it can call again, so callers must pair each load with setLoaded.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumQustionDetails;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import java.util.ArrayList;

public class AdpFroumAnswer extends RecyclerView.Adapter<AdpFroumAnswer.CustomViewHolder> {

    /**
     * Callbacks fired by row taps. Methods with one position get the answer's index in this
     * adapter, and the ...Answe methods get that index plus the reply's index in the nested list.
     * GUID is the tapped item's getGUID() value. OnClickAttach gets the raw attachment string and
     * one of "picture", "pdf", "video" or "file".
     */
    public interface OnSelect {
        void OnClickTakhalof(int posAnswer, String GUID);

        void OnClickLike(int posAnswer, String GUID);

        void OnClickDislike(int posAnswer, String GUID);

        void OnClickLikeAnswe(int posAnswer, int posAnswerAnsew, String GUID);

        void OnClickDislikeAnswe(int posAnswer, int posAnswerAnsew, String GUID);

        void OnClickTakhalofAnswe(int posAnswer, int posAnswerAnsew, String GUID);

        void OnClickReAnswer(int position, String GUID);

        void OnClickAttach(int position, String file, String typeattach);
    }

    Context context;
    ArrayList<MdlapiFroumQustionDetails.baseAnswer> arrayList;
    LayoutInflater inflater;
    AdpFroumAnswerAnswer adpFroumAnswerAnswer;
    BaseDialog bd;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Number of rows from the end at which the scroll listener asks for more items.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set when a load request fires and cleared only by setLoaded, so a burst of scroll events
     * triggers at most one request.
     */
    private boolean isLoading;
    OnSelect onSelect;
    private OnLoadMoreItems mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreItems mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public AdpFroumAnswer(Context context, RecyclerView recyclerView, OnSelect onSelect) {

        this.context = context;
        this.onSelect = onSelect;
        this.arrayList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        bd = new BaseDialog(context);
        // The cast requires the RecyclerView to already have a LinearLayoutManager or subclass
        // before this constructor runs; another manager type throws ClassCastException here.
        final LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Fires when the last visible index is within visibleThreshold of the
                        // count. With 20 items, last visible 15 gives 20 <= 20 and triggers; last
                        // visible 14 gives 20 <= 19 and does not.
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (mOnLoadMoreListener != null)
                                mOnLoadMoreListener.LoadItems();
                            // Set even when no listener is registered, so a listener added later
                            // gets no call until setLoaded runs.
                            isLoading = true;
                        }
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry reports VIEW_TYPE_LOADING and any other entry VIEW_TYPE_ITEM;
        // onCreateViewHolder inflates lay_adp_froum_answer for both.
        return arrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Call after the requested page has been added; until then the scroll listener makes no more
     * load requests.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Each call notifies a full data change, so adding a page one item at a time rebinds the
     * visible rows once per item.
     */
    public void add(MdlapiFroumQustionDetails.baseAnswer itemsAdp) {
        arrayList.add(itemsAdp);
        notifyDataSetChanged();
    }

    /**
     * Returns the reply adapter built by the most recent bind of an answer that had replies; it is
     * null until such a bind happens.
     */
    public AdpFroumAnswerAnswer getAdapter() {
        return adpFroumAnswerAnswer;
    }

    public void set(int pos, MdlapiFroumQustionDetails.baseAnswer itemsAdp) {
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

    public MdlapiFroumQustionDetails.baseAnswer getItems(int pos) {
        return arrayList.get(pos);
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_froum_answer, viewGroup, false));
    }

    /**
     * Holds the row's views, looked up once at inflation so binding does not repeat findViewById.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgPhotoUser;
        TextView txtUsetName;
        TextView txtNote;
        LinearLayout linLike;
        TextView txtCountDisLike;
        ImageView imgLike;
        ProgressBar progressLike;
        ImageView imgAttach;
        LinearLayout linDiclike;
        TextView txtCountLike;
        ImageView imgDisLike;
        TextView txtDate;
        ProgressBar progressDisLike;
        ButtonTanin btnTakhalof;
        ButtonTanin btnReanswer;
        RecyclerView recyclerAnswerAnswer;


        public CustomViewHolder(View view) {
            super(view);

            this.imgPhotoUser = view.findViewById(R.id.imgPhotoUser);
            this.txtUsetName = view.findViewById(R.id.txtUsetName);
            this.txtNote = view.findViewById(R.id.txtNote);
            this.linLike = view.findViewById(R.id.linLike);
            this.imgAttach = view.findViewById(R.id.imgAttach);
            this.txtCountDisLike = view.findViewById(R.id.txtCountDisLike);
            this.imgLike = view.findViewById(R.id.imgLike);
            this.progressLike = view.findViewById(R.id.progressLike);
            this.linDiclike = view.findViewById(R.id.linDiclike);
            this.txtCountLike = view.findViewById(R.id.txtCountLike);
            this.imgDisLike = view.findViewById(R.id.imgDisLike);
            this.txtDate = view.findViewById(R.id.txtDate);
            this.progressDisLike = view.findViewById(R.id.progressDisLike);
            this.btnTakhalof = view.findViewById(R.id.btnTakhalof);
            this.btnReanswer = view.findViewById(R.id.btnReanswer);
            this.recyclerAnswerAnswer = view.findViewById(R.id.recyclerAnswerAnswer);

        }
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int pos) {

        // Stays "file" unless the attachment's extension matches a picture, video or pdf type
        // below.
        String category = "file";
        final MdlapiFroumQustionDetails.baseAnswer mdl = arrayList.get(pos);
        customViewHolder.txtUsetName.setText(mdl.getMemberName());
        customViewHolder.txtDate.setText(mdl.getDateFa2());

        // The font is loaded from assets again on every bind, once for each of the five text
        // views.
        customViewHolder.txtCountDisLike.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        customViewHolder.txtCountLike.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        customViewHolder.txtDate.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        customViewHolder.txtNote.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        customViewHolder.txtUsetName.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));

        // Android N and later use the flags overload of fromHtml, and older versions the
        // single-argument one. Any exception while parsing falls back to the raw body text.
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


        // Null and empty reply lists both hide the nested list with GONE. Row views are recycled,
        // so hiding it here stops a previous row's replies from showing.
        if (mdl.getAnswers() != null) {


            if (mdl.getAnswers().size() > 0) {
                // A new reply adapter is made for each bind. Its callbacks add this row's pos, so
                // the outer OnSelect knows which answer the reply belongs to. The field keeps only
                // the latest adapter.
                adpFroumAnswerAnswer = new AdpFroumAnswerAnswer(context, new AdpFroumAnswerAnswer.OnSelect() {
                    @Override
                    public void OnClickTakhalof(int replyPos, String GUID) {
                        onSelect.OnClickTakhalofAnswe(pos, replyPos, GUID);
                    }

                    @Override
                    public void OnClickLike(int replyPos, String GUID) {
                        onSelect.OnClickLikeAnswe(pos, replyPos, GUID);
                    }

                    @Override
                    public void OnClickDislike(int replyPos, String GUID) {
                        onSelect.OnClickDislikeAnswe(pos, replyPos, GUID);
                    }
                });
                customViewHolder.recyclerAnswerAnswer.setVisibility(View.VISIBLE);
                customViewHolder.recyclerAnswerAnswer.setAdapter(adpFroumAnswerAnswer);

                for (int i = 0; i < mdl.getAnswers().size(); i++) {
                    adpFroumAnswerAnswer.add(mdl.getAnswers().get(i));
                }
            } else {
                customViewHolder.recyclerAnswerAnswer.setVisibility(View.GONE);
            }
        } else {
            customViewHolder.recyclerAnswerAnswer.setVisibility(View.GONE);
        }
        // ShowPressLike has three states: true shows the spinner in place of the like icon, while
        // null and false both show the icon. Every branch sets both views, so a recycled row never
        // keeps the other state.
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


        int type = -1;
        String typeoffil = "";
        // A null or empty attachment hides the icon with INVISIBLE, so it still takes up its space
        // in the layout.
        if (mdl.getAttach() == null) {
            customViewHolder.imgAttach.setVisibility(View.INVISIBLE);
        } else {
            if (mdl.getAttach().equals("")) {
                customViewHolder.imgAttach.setVisibility(View.INVISIBLE);
            } else {

                customViewHolder.imgAttach.setVisibility(View.VISIBLE);
                // Classify the attachment by the text after its last dot
                String extension = "file";
                try {
                    // This takes the segment after the last dot, so "http://host.ir/a.png" gives
                    // "png". A name with no dot gives the whole name, which matches no type.
                    String[] parts = mdl.getAttach().split("\\.");
                    extension = parts[parts.length - 1].toLowerCase();
                    Log.v("AppDebug",extension);
                } catch (Exception e) {
                    Log.v("AppDebug",e.getMessage());
                }
                // Example: "doc/report.PDF" gives "pdf" after lowercasing, so category becomes
                // "pdf", type 1, and the pdf icon is shown.
                if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") || extension.equals("gif")) {
                    category = "picture";

                } else if (extension.equals("mkv") || extension.equals("mp4") || extension.equals("mov") || extension.equals("avi") || extension.equals("wmv") || extension.equals("mpeg-2")) {
                    category = "video";
                } else if (extension.equals("pdf")) {
                    category = "pdf";
                }


                // Turns category into a number for the icon switch and into the label passed to
                // OnClickAttach; anything unmatched gets type -1 and label "file".
                switch (category) {
                    case "picture":
                        type = 0;
                        typeoffil = "picture";
                        break;
                    case "pdf":
                        type = 1;
                        typeoffil = "pdf";

                        break;
                    case "video":
                        type = 2;
                        typeoffil = "video";

                        break;

                    default:
                        type = -1;
                        typeoffil = "file";
                        break;
                }
                switch (type) {
                    case 0:
                        // Picture attachments pass the attachment path itself to fillImage, with
                        // ic_news_2 as the drawable argument; the other types get a fixed icon.
                        bd.fillImage(mdl.getAttach(), R.drawable.ic_news_2, customViewHolder.imgAttach);

                        break;
                    case 1:
                        customViewHolder.imgAttach.setImageResource(R.drawable.ic_pdf_);

                        break;
                    case 2:
                        customViewHolder.imgAttach.setImageResource(R.drawable.ic_videocam_);

                        break;


                    default:
                        customViewHolder.imgAttach.setImageResource(R.drawable.ic_attach_file);

                        break;
                }
            }
        }
        // The tap is passed on only when ShowPressLike is null or false, so taps while the like
        // spinner shows are ignored.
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
        // An effectively-final copy lets the click listener capture the label worked out above.
        final String finalTypeFileAnswer = typeoffil;
        // pos and mdl are captured at bind time. add, set and remove all notify a full change, so
        // rows are rebound and these captured values refreshed.
        customViewHolder.imgAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onSelect.OnClickAttach(pos, mdl.getAttach(), finalTypeFileAnswer);
            }
        });
        customViewHolder.btnTakhalof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onSelect.OnClickTakhalof(pos, mdl.getGUID());
            }
        });
        customViewHolder.btnReanswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onSelect.OnClickReAnswer(pos, mdl.getGUID());
            }
        });


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
