/*
 * Requests pages of one product category and appends each page to the list. The category comes
 * from the static categoryID, which is read whenever a request is built, so it has to be set
 * before this screen starts. _XML builds the list and fetches page 1. _Event's load-more listener
 * asks for the next page only while the item count is a multiple of 10. Both response callbacks
 * step numberPage back after a failed request and then call setLoaded, so scrolling can ask again.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpMahsulat;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpMahsulat;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulat;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulat;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged product list for the category in the static categoryID; a tap opens AcMahsulatDetails with the
 * item's ID under "pdtID".
 */
public class AcMahsulat extends BaseActivity {

    RecyclerView recycleNews;
    AdpMahsulat adpMahsulat;
    /**
     * This is the 1-based page most recently requested. It never goes below 1, because both
     * failure paths check numberPage > 1 before lowering it.
     */
    int numberPage = 1;
    public static String categoryID = "";
    public static String categoryTitle = "";

    @Override
    public int getLayout() {
        return R.layout.ac_news;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);
        // This screen has no search, so the shared layout's search row is hidden.
        LinearLayout linSearch = findViewById(R.id.linSearch);
        linSearch.setVisibility(View.GONE);
        recycleNews = findViewById(R.id.recycleNews);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycleNews.setLayoutManager(layoutManager);
        adpMahsulat = new AdpMahsulat(this, recycleNews, new OnAdpMahsulat() {
            @Override
            public void onClickOneNews(int position, MdlapiMahsulat mahsulat) {
                Intent intent = new Intent(getApplicationContext(), AcMahsulatDetails.class);
                intent.putExtra("pdtID", mahsulat.getID());
                startActivity(intent);
            }
        });
        recycleNews.setAdapter(adpMahsulat);

        if (bd.checkNet()) {
            getMahsulat();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void _Event() {
        adpMahsulat.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {
                // For example, 20 items give page 3. 23 items mean the last page held 3, so no
                // further page is asked for.
                if (adpMahsulat.getItemCount() % 10 == 0) {
                    if (bd.checkNet()) {
                        // numberPage is increased before the call and is undone if the call
                        // fails.
                        numberPage++;
                        getMahsulat();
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

    /**
     * Fetches page numberPage of category categoryID and appends it. An empty result shows no
     * empty-state text here, unlike AcLearnSearch.
     */
    private void getMahsulat() {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        // The category comes first and the page second, the reverse of the order in
        // apiGetAllLearnSearch.
        Call<MdlCallBackMahsulat> call = apiService.apiGetAllProductCategory(categoryID, String.valueOf(numberPage));
        call.enqueue(new Callback<MdlCallBackMahsulat>() {
            @Override
            public void onResponse(Call<MdlCallBackMahsulat> call, Response<MdlCallBackMahsulat> response) {
                bd.DialogClosePliz();
                // Unlike AcLearnSearch, a failed request here shows no toast. Only the page number
                // is stepped back.
                if (response.isSuccessful()) {


                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpMahsulat.add(response.body().getValue().get(i));

                    }
                } else if (numberPage > 1) {
                    numberPage--;
                }
                // Re-enables load-more after every answer; a page that failed is asked for again
                // on the next scroll.
                adpMahsulat.setLoaded();
            }

            @Override
            public void onFailure(Call<MdlCallBackMahsulat> call, Throwable t) {
                bd.DialogClosePliz();
                // A failed first load leaves numberPage at 1, so the next attempt asks for page 1
                // again.
                if (numberPage > 1) {
                    numberPage--;
                }
                adpMahsulat.setLoaded();
            }
        });
    }
}
