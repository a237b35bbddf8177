/*
 * Shows news items matching a search text passed in the launching intent, fetched page by page
 * from the server into a vertical list. _XML reads the text, builds the adapter and asks for the
 * first page. _Event hooks the adapter's load-more callback, which raises numberPage and asks for
 * the next page while the list looks full. Both paths go through getNewsSerch, whose callbacks
 * append rows, switch between the list and the empty-state text, and step numberPage back on
 * failure. Tapping a row opens AcNewsDetails for that news id.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpNews;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpNews;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackNews;
import ir.norvovel.negarkhodro.Mdl.MdlapiNews;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcNewsSearch extends BaseActivity {

    RecyclerView recycleNews;
    AdpNews adpNews;
    LinearLayout linSearch;
    TextView txtNull;
    /**
     * Search text sent with every page request; it stays empty when the activity is started
     * without extras.
     */
    String searchNote = "";
    /**
     * One-based page index sent with each search request; it is raised before each load-more
     * request.
     */
    int numberPage = 1;

    @Override
    public int getLayout() {
        return R.layout.ac_news;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchNote = bundle.getString("searchNote");

        }

        setSupportActionBar(findViewById(R.id.toolbar));
        // The news layout is shared, so its help icon and search bar are hidden on this results
        // screen.
        findViewById(R.id.imgHelp).setVisibility(View.GONE);
        txtNull = findViewById(R.id.txtNull);
        linSearch = findViewById(R.id.linSearch);
        linSearch.setVisibility(View.GONE);
        recycleNews = findViewById(R.id.recycleNews);
        recycleNews.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each tapped row opens the details screen, passing the item's news id under KEY_ID.
        adpNews = new AdpNews(this, recycleNews, new OnAdpNews() {
            @Override
            public void onClickOneNews(int position, MdlapiNews item) {
                Intent intent = new Intent(getApplicationContext(), AcNewsDetails.class);
                intent.putExtra("KEY_ID", item.getNewsID());
                startActivity(intent);
            }
        });
        recycleNews.setAdapter(adpNews);
        // Without a connection no request is made and the list stays empty.
        if (bd.checkNet()) {
            getNewsSerch(searchNote);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void _Event() {
        adpNews.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {
                // A page is asked for only while the row count is a multiple of ten, so a short
                // page ends paging: 20 rows asks for page 3, while 17 rows asks for nothing. An
                // empty list also passes, since 0 % 10 is 0.
                if (adpNews.getItemCount() % 10 == 0) {
                    if (bd.checkNet()) {
                        numberPage++;
                        getNewsSerch(searchNote);

                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bd.setOnTouch(findViewById(R.id.imgHelp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bd.getHelp("AppHelp");
            }
        });
    }

    //search News
    private void getNewsSerch(String s) {
        // Sends the current numberPage as a string together with s, so callers must set numberPage
        // before calling; the loading dialog opened here is closed in both callbacks.
        bd.DialogShowPliz();
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiGetNewsSearch(String.valueOf(numberPage), s).enqueue(new Callback<MdlCallBackNews>() {
            @Override
            public void onResponse(Call<MdlCallBackNews> call, Response<MdlCallBackNews> response) {
                bd.DialogClosePliz();
                // A reply without a 2xx status is passed to onFailure with a null Throwable, so it
                // gets the same toast and page rollback as a network error.
                if (response.isSuccessful()) {
                    // Rows are appended, never replaced, so each page extends the list already
                    // shown.
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpNews.add(response.body().getValue().get(i));
                    }
                    adpNews.setLoaded();
                    // The empty check uses the adapter's total count, so a later empty page does
                    // not hide rows already loaded.
                    if (adpNews.getItemCount() == 0) {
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
            public void onFailure(Call<MdlCallBackNews> call, Throwable t) {
                // A failed request closes the dialog and says so; the list keeps its earlier items
                // and the failed page is asked for again on the next scroll to the end.
                bd.DialogClosePliz();
                Toast.makeText(AcNewsSearch.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                // Page 1 is never lowered, so a failed first search keeps page 1.
                if (numberPage > 1)
                    numberPage--;
                adpNews.setLoaded();
            }
        });
    }
}
