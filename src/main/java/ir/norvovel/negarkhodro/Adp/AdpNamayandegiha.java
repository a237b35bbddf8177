/*
 * Backs a RecyclerView of agent entries, binding each AgentApiModel into a lay_adp_namayandegi
 * row, and pages in more entries as the user scrolls. The constructor attaches a scroll listener
 * to the given RecyclerView. That listener asks the OnLoadMoreItems listener for more once the
 * last visible row is within five rows of the end. It then holds off further requests through
 * isLoading until the owner calls setLoaded. add, set and remove each redraw the whole list; a tap
 * on the phone text opens the dialer, and a tap on the row body passes the position and model to
 * the OnAdpNamayandegiha callback.
 */
package ir.norvovel.negarkhodro.Adp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.InterFace.OnAdpNamayandegiha;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.AgentApiModel;
import ir.norvovel.negarkhodro.R;

import java.util.ArrayList;

public class AdpNamayandegiha extends RecyclerView.Adapter<AdpNamayandegiha.CustomViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<AgentApiModel> arrayList;
    OnAdpNamayandegiha onAdpNamayandegiha;
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    /**
     * Set to true when a load-more request fires and reset to false only by setLoaded, so the
     * listener is asked at most once between two setLoaded calls.
     */
    private boolean isLoading;
    /**
     * visibleThreshold is how many rows before the end trigger loading; the other two values are
     * refreshed on every scroll event.
     */
    private int visibleThreshold = 5, lastVisibleItem, totalItemCount;
    private OnLoadMoreItems mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreItems mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry counts as a loading row, but onCreateViewHolder inflates the same layout
        // for both types.
        return arrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * The owner calls this after a page has arrived; until then the scroll listener sends no
     * further requests.
     */
    public void setLoaded() {
        isLoading = false;
    }


    public void add(AgentApiModel agentApiModel) {
        arrayList.add(agentApiModel);
        notifyDataSetChanged();
    }

    public void set(int pos, AgentApiModel agentApiModel) {
        arrayList.set(pos, agentApiModel);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();

    }

    /**
     * Unlike add, set and remove, this does not notify the adapter, so rows already on screen stay
     * until the next notification.
     */
    public void clear() {
        arrayList.clear();
    }

    public AgentApiModel getItems(int pos) {
        return arrayList.get(pos);
    }

    /**
     * The RecyclerView must already have a LinearLayoutManager set, because it is read and cast
     * here once and then used on every scroll event.
     */
    public AdpNamayandegiha(Context c, RecyclerView recyclerView, final OnAdpNamayandegiha onAdpNamayandegiha) {
        this.context = c;
        this.onAdpNamayandegiha = onAdpNamayandegiha;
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

                // Example: with 20 items and the last visible row at position 15, 20 <= 15 + 5
                // holds and a load is requested; at position 14 it does not. isLoading is set even
                // when no listener is registered.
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
        return new CustomViewHolder(inflater.inflate(R.layout.lay_adp_namayandegi, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder customViewHolder, final int i) {
        final AgentApiModel mdl = arrayList.get(i);
        customViewHolder.txtTitle.setText(mdl.getTitle());
        customViewHolder.txtType.setText(mdl.getType());
        customViewHolder.txtManager.setText(mdl.getName());
        customViewHolder.txtPhone.setText(mdl.getPhone());
        // Province and city are joined with a hyphen into a single line.
        customViewHolder.txtOstan.setText(mdl.getProvine() + "-" + mdl.getCity());

        // A TextView only scrolls marquee text while it is selected, so the title is selected on
        // every bind.
        customViewHolder.txtTitle.setSelected(true);


        customViewHolder.txtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mdl.getPhone()));
                context.startActivity(intent);

            }
        });

        customViewHolder.linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed is the one captured when this row was bound, not one read at
                // click time.
                onAdpNamayandegiha.onClickOneNews(i,mdl);

            }
        });

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the view tree
     * again.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle,txtType,txtManager,txtPhone,txtOstan;
        LinearLayout linBody;


        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            linBody=itemView.findViewById(R.id.linBody);
            txtPhone=itemView.findViewById(R.id.txtPhone);
            txtOstan=itemView.findViewById(R.id.txtOstan);
            txtTitle=itemView.findViewById(R.id.txtTitle);
            txtType=itemView.findViewById(R.id.txtType);
            txtManager=itemView.findViewById(R.id.txtManager);

        }


    }
}
