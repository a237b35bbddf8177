/*
 * Lists the downloads of one category page by page, showing each page in a vertical RecyclerView
 * through AdpDownload. The category id comes from the static dnDcID, which the category screen
 * sets before starting this activity. The first page loads in _XML. The adapter's load-more
 * callback loads further pages while the item count is a multiple of 10. Each request shows a wait
 * dialog, then either appends the items or shows an error and rolls the page number back, and in
 * both cases it clears the adapter's loading flag.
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

import ir.norvovel.negarkhodro.Adp.AdpDownload;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpDownload;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackDownload;
import ir.norvovel.negarkhodro.Mdl.MdlapiDownload;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcDownload extends BaseActivity {

    /**
     * Set by the category screen before launch; dnDcID is sent with every page request.
     */
    public static String dnDcID = "";
    public static String dnTitle = "";


    RecyclerView recycleNews;
    AdpDownload adpDownload;


    /**
     * The 1-based page to request. It is raised before a load-more request and lowered again if
     * that request fails.
     */
    int numberPage = 1;


    @Override
    public void _XML(Bundle savedInstanceState) {


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        LinearLayout linSearch = findViewById(R.id.linSearch);
        linSearch.setVisibility(View.GONE);

        checkBuy(false);

        recycleNews = findViewById(R.id.recycleNews);
        recycleNews.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // A tap opens the details screen with the item's id under KEY_ID.
        adpDownload = new AdpDownload(this, recycleNews, new OnAdpDownload() {
            @Override
            public void onClickOneNews(int pos, MdlapiDownload model) {
                Intent intent = new Intent(getApplicationContext(), AcDownloadDetails.class);
                intent.putExtra("KEY_ID", model.getDnID());
                startActivity(intent);
            }
        });
        recycleNews.setAdapter(adpDownload);


        // With no network, the first page is not requested and only a toast is shown.
        if (bd.checkNet()) {
            getDownloads();
        } else
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();


    }

    @Override
    public void _Event() {

        adpDownload.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {

                // Treats a full last page as a sign that there may be more. For example, 20 items
                // requests page 3, while 17 items stops loading.
                if (adpDownload.getItemCount() % 10 == 0) {
                    if (bd.checkNet()) {


                        numberPage++;
                        getDownloads();


                    } else
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();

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

    private void getDownloads() {
        bd.DialogShowPliz();
        // The page number is sent as a string together with the category id.
        Call<MdlCallBackDownload> call = ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiGetAllDownloadCategory(dnDcID, String.valueOf(numberPage));
        call.enqueue(new Callback<MdlCallBackDownload>() {
            @Override
            public void onResponse(Call<MdlCallBackDownload> call, Response<MdlCallBackDownload> response) {
                bd.DialogClosePliz();
                // A non-successful status goes to onFailure with a null throwable, so it gets the
                // same toast, page rollback and setLoaded call.
                if (response.isSuccessful()) {

                    // Items are appended in server order after those already loaded.
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpDownload.add(response.body().getValue().get(i));
                    }
                    // Clears the adapter's loading flag so the next scroll to the end can load
                    // another page.
                    adpDownload.setLoaded();
                } else
                    onFailure(call, null);
            }

            @Override
            public void onFailure(Call<MdlCallBackDownload> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(AcDownload.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                // The failed page is asked for again on the next scroll to the end.
                if (numberPage > 1)
                    numberPage--;
                // Without this call the adapter would stay in its loading state and never ask for
                // more.
                adpDownload.setLoaded();
            }
        });

    }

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
}
