/*
 * Shows all learning categories in a three-column grid, reusing the category layout with its
 * search row, help icon and empty text hidden. _XML reads the "searchNote" extra, builds the grid
 * and adapter, and loads the categories once if the network is up. The request carries no search
 * text, so the grid holds the full category list. A tap stores the category's ID and title in
 * AcLearn's static fields and opens AcLearn, in the same way as AcLearnCategory.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpCategoryLearn;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpCategoryLearn;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackCategoryLearn;
import ir.norvovel.negarkhodro.Mdl.MdlapiCategoryLearn;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcLearnCategorySearch extends BaseActivity {

    RecyclerView recycleCategoryLearn;
    AdpCategoryLearn adpCategoryLearn;
    LinearLayout linSearch;
    TextView txtNull;
    /**
     * This stays empty unless the starting Intent has extras. If the extras lack the "searchNote"
     * key, Bundle.getString returns null and the field becomes null.
     */
    String searchNote = "";

    @Override
    public int getLayout() {
        return R.layout.ac_learn_category;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            searchNote = getIntent().getExtras().getString("searchNote");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);
        txtNull = findViewById(R.id.txtNull);
        linSearch = findViewById(R.id.linSearch);
        linSearch.setVisibility(View.GONE);
        txtNull.setVisibility(View.GONE);
        recycleCategoryLearn = findViewById(R.id.recycleCategoryLearn);
        // Three columns here, where AcLearnCategory uses one.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recycleCategoryLearn.setLayoutManager(layoutManager);
        adpCategoryLearn = new AdpCategoryLearn(this, new OnAdpCategoryLearn() {
            @Override
            public void onClickOneNews(int position, MdlapiCategoryLearn currentLearn) {
               // AcLearn reads these static fields, so they are set before startActivity. A later
               // tap overwrites them.
               AcLearn.lnLcID = currentLearn.getLcID();
                AcLearn.lcTitle = currentLearn.getLcTitle();
                Intent intent = new Intent(getApplicationContext(), AcLearn.class);
                startActivity(intent);

            }
        });
        recycleCategoryLearn.setAdapter(adpCategoryLearn);

        // The categories are requested only from here. When the device is offline at start, the
        // grid stays empty.
        if (bd.checkNet()) {
            getCategoryLearn();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void _Event() {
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
    private void getCategoryLearn() {
         // The dialog opened here is closed in both onResponse and onFailure.
         bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackCategoryLearn> call = apiService.apiGetAllLearnCategory();
        call.enqueue(new Callback<MdlCallBackCategoryLearn>() {
            @Override
            public void onResponse(Call<MdlCallBackCategoryLearn> call, Response<MdlCallBackCategoryLearn> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {


                    // Items are appended in server order. A non-success status only closes the
                    // dialog, with no toast.
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpCategoryLearn.add(response.body().getValue().get(i));

                    }

                }
            }

            @Override
            public void onFailure(Call<MdlCallBackCategoryLearn> call, Throwable t) {
                 bd.DialogClosePliz();
                // The grid is left as it was, and nothing is retried.
                Toast.makeText(AcLearnCategorySearch.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
