/*
 * Lists product categories in a single-column list and opens the product list for the category the
 * user taps. _XML sets up the toolbar, the help icon and the adapter, and fetches categories only
 * when checkNet reports a connection. Fetched items are appended to the adapter one at a time. The
 * tap handler passes the chosen category to AcMahsulat through its static categoryID and
 * categoryTitle fields, and it writes those fields before startActivity.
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

import ir.norvovel.negarkhodro.Adp.AdpCategoryMahsulat;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpCategoryMahsulat;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackCategoryMahsulat;
import ir.norvovel.negarkhodro.Mdl.MdlapiCategoryMahsulat;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcMahsulatCategory extends BaseActivity {
    private AdpCategoryMahsulat adpCategoryMahsulat;
    private RecyclerView recycleCategoryLearn;

    @Override
    public void _XML(Bundle savedInstanceState) {
       Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        LinearLayout linSearch = findViewById(R.id.linSearch);
        linSearch.setVisibility(View.GONE);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.VISIBLE);
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("help_app_product");
            }
        });

        recycleCategoryLearn= findViewById(R.id.recycleCategoryLearn);
        // A GridLayoutManager with a span count of 1 lays the categories out as a single vertical
        // column.
        recycleCategoryLearn.setLayoutManager(new GridLayoutManager(this, 1));
        adpCategoryMahsulat = new AdpCategoryMahsulat(this, new OnAdpCategoryMahsulat() {
            @Override
            public void onClickOneNews(int position, MdlapiCategoryMahsulat category) {

                // The category reaches the next screen through static fields on AcMahsulat, not
                // intent extras. They are written before startActivity so that AcMahsulat reads
                // this category's id and title.
                AcMahsulat.categoryID=category.getID();
                AcMahsulat.categoryTitle=category.getTitle();

                startActivity(new Intent(getApplicationContext(), AcMahsulat.class));
            }
        });
        recycleCategoryLearn.setAdapter(adpCategoryMahsulat);
        // When offline, no request is sent and the list stays empty; only the no-network toast
        // appears.
        if (bd.checkNet()) {
            getCategoryMahsulat();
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

    }

    private void getCategoryMahsulat() {
        // The wait dialog opened here is closed in both onResponse and onFailure, so every
        // finished request dismisses it.
        bd.DialogShowPliz();
        ApiService service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackCategoryMahsulat> call = service.apiGetAllProductCategory();
        call.enqueue(new Callback<MdlCallBackCategoryMahsulat>() {
            @Override
            public void onResponse(Call<MdlCallBackCategoryMahsulat> call, Response<MdlCallBackCategoryMahsulat> response) {
                bd.DialogClosePliz();
                // A non-2xx response leaves the list unchanged and shows no message. Otherwise
                // each element of the body's value list is added in the order the server sent it.
                if (response.isSuccessful()) {
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpCategoryMahsulat.add(response.body().getValue().get(i));
                  
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackCategoryMahsulat> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });

    }

    @Override
    public int getLayout() {
        // This layout must contain the ids looked up in _XML, such as toolbar, linSearch, imgHelp,
        // recycleCategoryLearn and imgBack.
        return R.layout.ac_learn_category;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }
}
