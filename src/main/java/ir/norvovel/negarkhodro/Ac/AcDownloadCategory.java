/*
 * Loads every download category in one request and shows them in a single-column grid. Tapping a
 * category writes its id and title into the static fields of AcDownload and then starts that
 * activity. The help icon is shown here and opens the "help_app_download" help entry.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpCategoryDownload;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpCategoryDownload;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackCategoryDownload;
import ir.norvovel.negarkhodro.Mdl.MdlapiCategoryDownload;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcDownloadCategory extends BaseActivity {


    RecyclerView recycleCategoryLearn;
    AdpCategoryDownload adpCategoryDownload;


    @Override
    public void _XML(Bundle savedInstanceState) {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.VISIBLE);
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bd.getHelp("help_app_download");

            }
        });

        LinearLayout linSearch = findViewById(R.id.linSearch);
        linSearch.setVisibility(View.GONE);

        checkBuy(false);

        recycleCategoryLearn = findViewById(R.id.recycleCategoryLearn);
        // A grid with one span lays items out like a vertical list.
        recycleCategoryLearn.setLayoutManager(new GridLayoutManager(this, 1));
        adpCategoryDownload = new AdpCategoryDownload(this, new OnAdpCategoryDownload() {
            @Override
            public void onClickOneNews(int pos, MdlapiCategoryDownload model) {

                // These statics must be set before startActivity, because AcDownload reads dnDcID
                // when it requests its first page.
                AcDownload.dnDcID = model.getDcID();
                AcDownload.dnTitle = model.getDcTitle();
                startActivity(new Intent(getApplicationContext(), AcDownload.class));


            }
        });
        recycleCategoryLearn.setAdapter(adpCategoryDownload);


        // Categories are fetched once with no paging; with no network only a toast is shown.
        if (bd.checkNet()) {
            getCategoryDownload();
        } else
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();


    }

    @Override
    public void _Event() {

        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    private void getCategoryDownload() {
        bd.DialogShowPliz();
        Call<MdlCallBackCategoryDownload> call = ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiGetAllDownloadCategory();
        call.enqueue(new Callback<MdlCallBackCategoryDownload>() {
            @Override
            public void onResponse(Call<MdlCallBackCategoryDownload> call, Response<MdlCallBackCategoryDownload> response) {
                bd.DialogClosePliz();
                // A non-successful status just closes the dialog and leaves the list empty, with
                // no toast.
                if (response.isSuccessful()) {

                    // Each category is appended in the order the server returned it.
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpCategoryDownload.add(response.body().getValue().get(i));
                    }

                }
            }

            @Override
            public void onFailure(Call<MdlCallBackCategoryDownload> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(AcDownloadCategory.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.ac_learn_category;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }


}
