/*
 * Lists comments in a RecyclerView, each with a name, date, five-star score, HTML body and avatar,
 * and asks for more items as the user scrolls near the end. The constructor attaches a scroll
 * listener that calls the OnLoadMoreItems listener and then sets isLoading, so no further request
 * fires until the caller calls setLoaded. Items are kept in one ArrayList; add, set and remove
 * redraw all rows after changing it. Tapping a row's body reports its position and model through
 * the nested OnSelect interface.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.norvovel.negarkhodro.Base.BaseDialog;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiGetComment;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpComment extends RecyclerView.Adapter<AdpComment.CustomViewHolder> {
    /**
     * getItemViewType returns 1 for null entries and 0 otherwise, while onCreateViewHolder
     * inflates lay_adp_comment for either type.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    Context context;
    ArrayList<MdlapiGetComment.baseScore> arrayList;
    LayoutInflater inflater;
    OnSelect onSelect;

    /**
     * The RecyclerView must already hold a LinearLayoutManager. The cast fails with
     * ClassCastException for other managers, and the scroll listener keeps reading the manager
     * captured at this point.
     */
    public AdpComment(Context context, RecyclerView mRecyclerView, OnSelect onSelect) {
        this.context = context;
        this.onSelect = onSelect;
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
                // Example: with 20 items and last visible position 15, 20 <= 15 + 5 holds, so a
                // load is requested; at position 14, 20 <= 19 fails and nothing happens.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.LoadItems();
                    }
                    // isLoading is set even when no listener is registered, so the trigger stays
                    // off until setLoaded is called.
                    isLoading = true;
                }
            }
        });
    }

    /**
     * These fields are declared after the constructor, but Java runs their initializers before the
     * constructor body, so visibleThreshold is already 5 when the scroll listener first reads it.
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
        return (arrayList.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Re-arms the scroll trigger. Call it after the requested items have been added, or no further
     * load will be requested.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void add(MdlapiGetComment.baseScore mdl) {
        arrayList.add(mdl);
        notifyDataSetChanged();
    }

    /**
     * set and remove throw IndexOutOfBoundsException unless 0 <= pos < size.
     */
    public void set(int pos, MdlapiGetComment.baseScore mdl) {
        arrayList.set(pos, mdl);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }

    public void clear() {
        // No notify call follows, so the list keeps showing the old rows until a later notify,
        // such as the one in add.
        arrayList.clear();
    }

    public MdlapiGetComment.baseScore getItems(int pos) {
        return arrayList.get(pos);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int pos) {
        final MdlapiGetComment.baseScore mdl = arrayList.get(pos);
        // String concatenation turns a null part into the text "null"; for example, name "A" with
        // a null family shows "A null".
        customViewHolder.txtNameUser.setText(mdl.getMbrName() + " " + mdl.getMbrFamily());
        customViewHolder.txtDate.setText(mdl.getDeliveryTime());
        // Each bind loads the IRANSansMobile font from assets separately for each of the three
        // text views.
        customViewHolder.txtNameUser.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        customViewHolder.txtDate.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        customViewHolder.txtComment.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/IRANSansMobile.ttf"));
        // All stars are emptied first, so a recycled row keeps none filled from an earlier bind;
        // then the score ("1"-"5") fills that many. Any other score leaves all five empty.
        customViewHolder.star1.setImageResource(R.drawable.ic_star_1);
        customViewHolder.star2.setImageResource(R.drawable.ic_star_1);
        customViewHolder.star3.setImageResource(R.drawable.ic_star_1);
        customViewHolder.star4.setImageResource(R.drawable.ic_star_1);
        customViewHolder.star5.setImageResource(R.drawable.ic_star_1);
        if (mdl.getScore() != null)
            switch (mdl.getScore()) {
                case "1":
                    customViewHolder.star1.setImageResource(R.drawable.ic_star_2);
                    break;
                case "2":
                    customViewHolder.star1.setImageResource(R.drawable.ic_star_2);
                    customViewHolder.star2.setImageResource(R.drawable.ic_star_2);
                    break;
                case "3":
                    customViewHolder.star1.setImageResource(R.drawable.ic_star_2);
                    customViewHolder.star2.setImageResource(R.drawable.ic_star_2);
                    customViewHolder.star3.setImageResource(R.drawable.ic_star_2);
                    break;
                case "4":
                    customViewHolder.star1.setImageResource(R.drawable.ic_star_2);
                    customViewHolder.star2.setImageResource(R.drawable.ic_star_2);
                    customViewHolder.star3.setImageResource(R.drawable.ic_star_2);
                    customViewHolder.star4.setImageResource(R.drawable.ic_star_2);
                    break;
                case "5":
                    customViewHolder.star1.setImageResource(R.drawable.ic_star_2);
                    customViewHolder.star2.setImageResource(R.drawable.ic_star_2);
                    customViewHolder.star3.setImageResource(R.drawable.ic_star_2);
                    customViewHolder.star4.setImageResource(R.drawable.ic_star_2);
                    customViewHolder.star5.setImageResource(R.drawable.ic_star_2);
                    break;
            }
        try {
            // On API 24 and later the compact HTML mode is passed; older versions fall back to the
            // one-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                customViewHolder.txtComment.setText(Html.fromHtml(mdl.getComments(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                customViewHolder.txtComment.setText(Html.fromHtml(mdl.getComments()));
            }
        } catch (Exception ex) {
            // If the HTML conversion throws, the raw comment string is shown without HTML
            // processing.
            customViewHolder.txtComment.setText(mdl.getComments());
        }
        // Hands the member image, the ic_user_1 drawable and the circular avatar view to
        // BaseDialog.fillImage, using a new BaseDialog on each bind.
        new BaseDialog(context).fillImage(mdl.getMbrImage(), R.drawable.ic_user_1, customViewHolder.imgPhotoUser);
        customViewHolder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound, not a position looked up
                // at click time.
                onSelect.OnClick(pos, mdl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Implemented by the screen that owns the list; it receives a tapped row's bound position and
     * its model.
     */
    public interface OnSelect {
        void OnClick(int pos, MdlapiGetComment.baseScore mdl);
    }

    /**
     * Looks up the row's views once when the row is inflated, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout linBody;
        TextView txtNameUser;
        TextView txtDate;
        TextView txtComment;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
        CircleImageView imgPhotoUser;

        public CustomViewHolder(View view) {
            super(view);
            linBody = view.findViewById(R.id.linBody);
            txtDate = view.findViewById(R.id.txtDate);
            txtNameUser = view.findViewById(R.id.txtNameUser);
            txtComment = view.findViewById(R.id.txtComment);
            star1 = view.findViewById(R.id.star1);
            star2 = view.findViewById(R.id.star2);
            star3 = view.findViewById(R.id.star3);
            star4 = view.findViewById(R.id.star4);
            star5 = view.findViewById(R.id.star5);
            imgPhotoUser = view.findViewById(R.id.imgPhotoUser);
        }
    }
}
