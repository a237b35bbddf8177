/*
 * Runs a text search over learning items and shows the results in a vertical list that loads
 * further pages as the user scrolls. The search text comes from the "searchNote" extra that
 * AcLearnCategory sends. numberPage holds the page most recently asked for, starting at 1. _XML
 * sets up the list and fetches page 1. _Event registers the adapter's load-more listener, which
 * asks for the next page only when the item count is a multiple of 10. getLearns appends each
 * page, shows the empty text when nothing has been found, and on any failure steps numberPage back
 * so the same page is asked for again.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpLearn;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpLearn;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackLearn;
import ir.norvovel.negarkhodro.Mdl.MdlapiLearn;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcLearnSearch extends BaseActivity {

    RecyclerView recycleNews;
    AdpLearn adpLearn;
    LinearLayout linSearch;
    TextView txtNull;
    String searchNote = "";
    /**
     * This is a 1-based page number, sent to the server as a string. It is raised before each
     * load-more request and lowered on failure, never below 1.
     */
    int numberPage = 1;
    public static String lcTitle = "";
    public static String lnLcID = "";
    @Override
    public int getLayout() {
        return R.layout.ac_news;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            // With extras that lack "searchNote", getString returns null and that null is what
            // gets sent as the search text.
            searchNote = getIntent().getExtras().getString("searchNote");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtNull = findViewById(R.id.txtNull);

        linSearch = findViewById(R.id.linSearch);
        // This screen has no search box of its own, so the shared layout's search row is hidden.
        linSearch.setVisibility(View.GONE);
        txtNull.setVisibility(View.GONE);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);
        recycleNews = findViewById(R.id.recycleNews);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycleNews.setLayoutManager(layoutManager);
        adpLearn = new AdpLearn(this, recycleNews, new OnAdpLearn() {
            @Override
            public void onClickOneNews(int position, MdlapiLearn currentLearn) {
                Intent intent = new Intent(getApplicationContext(), AcLearnDetails.class);
                // AcLearnDetails receives the item's ID under the "KEY_ID" extra.
                intent.putExtra("KEY_ID", currentLearn.getLnID());
                startActivity(intent);
            }
        });
        recycleNews.setAdapter(adpLearn);

        if (bd.checkNet()) {
            getLearns();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void _Event() {
        adpLearn.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {
                // With 10 items the check passes and page 2 is asked for. With 17 items it fails,
                // so a page of 7 ends paging for this screen.
                if (adpLearn.getItemCount() % 10 == 0) {
                    if (bd.checkNet()) {
                        // The page is increased before the request; if the request fails, it is
                        // put back so the next load asks for that page again.
                        numberPage++;
                        getLearns();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bd.setOnTouch(findViewById(R.id.imgHelp), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("AppHelp");
            }
        });

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    private void getLearns() {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        // The page comes first and the search text second. On load-more calls, numberPage already
        // holds the new page.
        Call<MdlCallBackLearn> call = apiService.apiGetAllLearnSearch(String.valueOf(numberPage), searchNote);
        call.enqueue(new Callback<MdlCallBackLearn>() {
            @Override
            public void onResponse(Call<MdlCallBackLearn> call, Response<MdlCallBackLearn> response) {
                bd.DialogClosePliz();
                // A non-success status is passed to onFailure with a null Throwable. Both paths
                // then close the dialog, show the error toast, step the page back and call
                // setLoaded.
                if (response.isSuccessful()) {


                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpLearn.add(response.body().getValue().get(i));

                    }
                    // setLoaded is called after adding items so the adapter can trigger the next
                    // page load.
                    adpLearn.setLoaded();
                    // The choice uses the total item count, so the empty text shows only when
                    // nothing at all has been found. An empty later page leaves the filled list
                    // visible.
                    if (adpLearn.getItemCount() == 0) {
                        txtNull.setVisibility(View.VISIBLE);
                        recycleNews.setVisibility(View.GONE);
                    } else {
                        txtNull.setVisibility(View.GONE);
                        recycleNews.setVisibility(View.VISIBLE);
                    }
                } else
                    onFailure(call, null);
            }

            @Override
            public void onFailure(Call<MdlCallBackLearn> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(AcLearnSearch.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                // Page 1 is never lowered, so after a failed first load the next request asks for
                // page 1 again.
                if (numberPage > 1)
                    numberPage--;
                adpLearn.setLoaded();
            }
        });
    }


}
