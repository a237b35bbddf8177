/*
 * Lists the stored user's favourite products page by page and lets the user open or remove one.
 * getStor asks the server for page numberPage and appends the returned items to the adapter. The
 * adapter's load-more callback raises numberPage and calls getStor again. A delete, after
 * confirmation and a network check, calls the remove endpoint; on an "ok" result it rebuilds the
 * list from page 1.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpStor;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpStor;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackStor;
import ir.norvovel.negarkhodro.Mdl.MdlapiStor;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcMyFav extends BaseActivity {
    //-------------------------XML-------------
    RecyclerView recycleBody;
    //-----------------------------------------
    //------------ADP------------
    AdpStor adpStor;
    /**
     * Page to request next, starting at 1. The initial load, load-more and the reload after a
     * delete all share it.
     */
    int numberPage = 1;

    //---------------------------

    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    @Override
    public void onPermissionsError(int requestCode) {
    }

    @Override
    public int getLayout() {
        return R.layout.ac_my_fav;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        recycleBody = findViewById(R.id.recycleBody);
        recycleBody.setLayoutManager(new LinearLayoutManager(AcMyFav.this, LinearLayoutManager.VERTICAL, false));
        adpStor = new AdpStor(AcMyFav.this, true, recycleBody, new OnAdpStor() {
            @Override
            public void onClickOneNews(int pos, MdlapiStor mdl) {
                Log.v("appdebug", mdl.getID() + "");
                // Opening an item passes its ID as the pid extra to the product details screen.
                Intent intent = new Intent(getApplicationContext(), AcStorDetails.class);
                intent.putExtra("pid", mdl.getID());
                startActivity(intent);
            }

            @Override
            public void onClickDelete(int pos, MdlapiStor mdl) {


                // Nothing is sent until the user confirms. When offline, a no-network toast is
                // shown instead of the request.
                bd.DialogBox(true, "پیام حذف", "آیا میخواهید محصول موردنظر را از لیست محصولات محبوب حذف نمایید؟", null, null, true, new OnDialogPm() {
                    @Override
                    public void onClickOk(ButtonTanin buttonTanin) {
                        if (bd.checkNet()) {
                            // The user id comes from shared preferences and is sent as "" when
                            // none is stored.
                            String idUser = myshare.getString("ID_USER", "");
                            bd.DialogShowPliz();
                            ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
                            Call<MdlCallBackAll> call = apiService.apiRemoveFav(mdl.getID() + "", idUser);
                            call.enqueue(new Callback<MdlCallBackAll>() {
                                @Override
                                public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                                    bd.DialogClosePliz();
                                    if (response.isSuccessful()) {
                                        // The server's message is shown for every successful HTTP
                                        // reply, whether or not its result is "ok".
                                        Toast.makeText(AcMyFav.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        if (response.body().getResult().equals("ok")) {
                                            // Page, views and adapter are all emptied before
                                            // reloading; otherwise the fresh first page would be
                                            // appended after the stale items.
                                            numberPage = 1;
                                            recycleBody.removeAllViews();
                                            adpStor.clear();
                                            getStor();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                                    // A failed request only closes the progress dialog, and the
                                    // list stays as it was.
                                    bd.DialogClosePliz();
                                }
                            });
                        } else {
                            Toast.makeText(AcMyFav.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onClickNok(ButtonTanin buttonTanin) {

                    }
                });
            }

            @Override
            public void onClickPlus(int pos, MdlapiStor mdl) {

            }

            @Override
            public void onClickMines(int pos, MdlapiStor mdl) {

            }
        });

        recycleBody.setAdapter(adpStor);
        numberPage = 1;
        getStor();


    }

    @Override
    public void _Event() {
        adpStor.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {
                int shomareEnd = adpStor.getItemCount();
                // Ten items make a full page, so a count that is a multiple of ten means more may
                // follow. After page 1 brings 10 items, page 2 is asked for; a following page of 7
                // leaves 17 and stops further loads. A count of 0 also passes this test.
                if (shomareEnd % 10 == 0) {

                        numberPage = numberPage + 1;
                        getStor();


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

    /**
     * Fetches page numberPage for the stored user and appends its items in server order. The
     * progress dialog opened here is closed on both response and failure.
     */
    private void getStor() {
        String idUser = myshare.getString("ID_USER", "");
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackStor> call = apiService.apiGetFav(numberPage + "", idUser);
        call.enqueue(new Callback<MdlCallBackStor>() {
            @Override
            public void onResponse(Call<MdlCallBackStor> call, Response<MdlCallBackStor> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {

                        for (int i = 0; i < response.body().getValue().size(); i++) {
                            adpStor.add(response.body().getValue().get(i));
                        }
                        // The adapter is told the page is in only after an "ok" result. Other
                        // replies and failures skip this call.
                        adpStor.setLoaded();


                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackStor> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }


}
