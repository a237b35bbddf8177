/*
 * Shows the products the stored user has bought, or an empty-list message when there are none.
 * After the list and adapter are set up, getMyMahsulat runs once if the network is up and appends
 * every returned item. Tapping an item opens the product details screen with that item's product
 * id. The adapter's load-more callback calls getMyMahsulat again whenever the item count is a
 * multiple of ten.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpAllBuy;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpAllBuy;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlCBAllBuy;
import ir.norvovel.negarkhodro.Mdl.MdlapiAllBuy;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcMyMahsulat extends BaseActivity {

    //------------XML-------------
    RecyclerView recycler;
    TextView txtNull;
    //----------------------------
    //------------Adapter---------
    AdpAllBuy adpAllBuy;
    //----------------------------
    int numberPage=1;

    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    @Override
    public void onPermissionsError(int requestCode) {
    }

    @Override
    public int getLayout() {
        return R.layout.ac_my_mahsulat;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        recycler = findViewById(R.id.recycler);
        txtNull = findViewById(R.id.txtNull);
        adpAllBuy = new AdpAllBuy(AcMyMahsulat.this, recycler, new OnAdpAllBuy() {
            @Override
            public void onClickOneNews(int position, MdlapiAllBuy mdlapiAllBuy) {
                Intent intent = new Intent(getApplicationContext(), AcStorDetails.class);
                // The details screen gets getProductID as pid, not the purchase row's own
                // identifier.
                intent.putExtra("pid", mdlapiAllBuy.getProductID());
                startActivity(intent);
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(AcMyMahsulat.this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adpAllBuy);

        // When offline, only a toast is shown, and nothing retries the load later.
        if (bd.checkNet()) {
            getMyMahsulat();
        } else {
            Toast.makeText(AcMyMahsulat.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void _Event() {
        adpAllBuy.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {
                try {
                    int itemCount = adpAllBuy.getItemCount();
                    // A count that is a multiple of ten, e.g. 10 or 20, triggers another request;
                    // the network is checked again each time.
                    if (itemCount % 10 == 0) {
                        if (bd.checkNet()) {
                            numberPage = numberPage + 1;
                            getMyMahsulat();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {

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

    // ---------------------------------------------------
    private void getMyMahsulat() {
        String idUser = myshare.getString("ID_USER", "");
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        // The request carries only the stored user id, "" when none is saved.
        Call<MdlCBAllBuy> call = apiService.apiGetMyMahsulat(idUser);
        call.enqueue(new Callback<MdlCBAllBuy>() {
            @Override
            public void onResponse(Call<MdlCBAllBuy> call, Response<MdlCBAllBuy> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        for (int i = 0; i < response.body().getValue().size(); i++) {
                            adpAllBuy.add(response.body().getValue().get(i));
                        }
                        // Visibility follows the adapter's total after appending. Zero items shows
                        // txtNull and hides the list; any item reverses that.
                        if (adpAllBuy.getItemCount()!=0){
                            txtNull.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                        }else {
                            txtNull.setVisibility(View.VISIBLE);
                            recycler.setVisibility(View.GONE);
                        }
                        adpAllBuy.setLoaded();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCBAllBuy> call, Throwable t) {
                // On failure the dialog closes and both views keep their current visibility.
                bd.DialogClosePliz();
            }
        });
    }
    // ---------------------------------------------------
}
