/*
 * Shows the signed-in user's shopping cart and lets each item be removed or have its quantity
 * changed on the server. _XML builds the adapter with callbacks for delete, plus and minus, then
 * loads the cart with getStor. Every request is bracketed by DialogShowPliz and DialogClosePliz.
 * The shared preference KEY_COUNT_BUY stores the cart size, and checkBuy(true) runs after it is
 * written. A delete is confirmed through a dialog, then reloads the whole list. Quantity changes
 * update only the tapped item in place, using the count the server returns.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpSabad;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpStor;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackBuy;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackCountSabad;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackStor;
import ir.norvovel.negarkhodro.Mdl.MdlapiStor;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcMySabadKharid extends BaseActivity {

    /**
     * The list view and its adapter are fields because the delete callback clears both before
     * reloading.
     */
    RecyclerView recycleBody;
    AdpSabad adpSabad;

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The help icon is shown here, and its click listener is set directly with
        // setOnClickListener instead of through setOnTouch.
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.VISIBLE);
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("help_app_basket");
            }
        });

        recycleBody = findViewById(R.id.recycleBody);
        recycleBody.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is created with true and a callback object. Its four handlers receive the
        // tapped position and item.
        adpSabad = new AdpSabad(this, true, new OnAdpStor() {
            // Tapping an item body does nothing on this screen.
            @Override
            public void onClickOneNews(int position, MdlapiStor mDataWS) {

            }

            @Override
            public void onClickDelete(int position, MdlapiStor mDataWS) {
                // The removal runs only from onClickOk. onClickNok is empty, so cancelling leaves
                // the cart untouched.
                bd.DialogBox(true, "پیام حذف", "آیا میخواهید محصول موردنظر را از سبد خرید حذف نمایید؟", null, null, true, new OnDialogPm() {
                    @Override
                    public void onClickOk(ButtonTanin btn) {
                        if (bd.checkNet()) {
                            String mId = myshare.getString("ID_USER", "");
                            bd.DialogShowPliz();
                            ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
                            // The item is identified by getSpID here, while the quantity calls
                            // below use getID.
                            apiService.apiRemoveSabadKharid(mDataWS.getSpID() + "", mId).enqueue(new Callback<MdlCallBackBuy>() {
                                @Override
                                public void onResponse(Call<MdlCallBackBuy> call, Response<MdlCallBackBuy> response) {
                                    bd.DialogClosePliz();
                                    if (response.isSuccessful()) {
                                        // The server message is shown as a toast for any
                                        // successful HTTP response, whether or not the result is
                                        // ok.
                                        Toast.makeText(AcMySabadKharid.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        if (response.body().getResult().equals("ok")) {
                                            int count = myshare.getInt("KEY_COUNT_BUY", 0);
                                            SharedPreferences.Editor editor = myshare.edit();
                                            // The cart count is taken from the server's value in
                                            // the delete response. getStor then overwrites it with
                                            // the size of the reloaded list.
                                            editor.putInt("KEY_COUNT_BUY", response.body().getValue());
                                            editor.apply();
                                            checkBuy(true);

                                            // The views and the adapter are cleared before getStor
                                            // runs because getStor only appends. Without this, the
                                            // remaining items would appear twice.
                                            recycleBody.removeAllViews();
                                            adpSabad.clear();
                                            getStor();

                                        }
                                    }
                                    // The HTTP status message is logged whether or not the call
                                    // succeeded.
                                    Log.v("AppLog", response.message());
                                }

                                @Override
                                public void onFailure(Call<MdlCallBackBuy> call, Throwable t) {
                                    Log.v("AppLog", String.valueOf(t.getMessage()));
                                    bd.DialogClosePliz();
                                }
                            });
                        } else
                            Toast.makeText(AcMySabadKharid.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onClickNok(ButtonTanin btn) {

                    }
                });
            }

            // Plus sends the new absolute quantity, not a delta. For example, a count of 2 sends
            // "3".
            @Override
            public void onClickPlus(int position, MdlapiStor mDataWS) {
                int mCountBuy = mDataWS.getCount();
                mCountBuy += 1;
                if (bd.checkNet()) {
                    bd.DialogShowPliz();
                    ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
                    apiService.apiPlusSabadKharid(mDataWS.getID() + "", mCountBuy + "").enqueue(new Callback<MdlCallBackCountSabad>() {
                        @Override
                        public void onResponse(Call<MdlCallBackCountSabad> call, Response<MdlCallBackCountSabad> response) {
                            bd.DialogClosePliz();
                            if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                                // The item takes the count from the response instead of the
                                // locally computed value, so a server-side limit is reflected.
                                // Only notifyDataSetChanged runs, with no reload.
                                mDataWS.setCount(response.body().getValue());
                                adpSabad.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<MdlCallBackCountSabad> call, Throwable t) {
                            bd.DialogClosePliz();
                        }
                    });
                } else {
                    Toast.makeText(AcMySabadKharid.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onClickMines(int position, MdlapiStor mDataWS) {
                // Minus goes through the same endpoint as plus, with the new total. For example, a
                // count of 1 becomes 0, fails the check below, and no request or message is sent,
                // so the quantity cannot drop below 1 here. Deleting the item is the only way to
                // remove it.
                int mCountBuy = mDataWS.getCount();
                mCountBuy -= 1;
                if (mCountBuy > 0) {
                    if (bd.checkNet()) {
                        bd.DialogShowPliz();
                        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
                        apiService.apiPlusSabadKharid(mDataWS.getID() + "", mCountBuy + "").enqueue(new Callback<MdlCallBackCountSabad>() {
                            @Override
                            public void onResponse(Call<MdlCallBackCountSabad> call, Response<MdlCallBackCountSabad> response) {
                                bd.DialogClosePliz();
                                // As with plus, a non-ok result or an HTTP error leaves the
                                // displayed count unchanged.
                                if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                                    mDataWS.setCount(response.body().getValue());
                                    adpSabad.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(Call<MdlCallBackCountSabad> call, Throwable t) {
                                bd.DialogClosePliz();
                            }
                        });
                    } else {
                        Toast.makeText(AcMySabadKharid.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        recycleBody.setAdapter(adpSabad);
        getStor();
    }

    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Payment opens AcPay without passing any cart data in the intent.
        bd.setOnTouch(findViewById(R.id.btnPay), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AcPay.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.ac_my_sabad_kharid;
    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Fetches the cart for the stored user id and appends each returned item to adpSabad. Callers
     * must clear the adapter first if it already has items. Unlike the delete and quantity
     * requests, this call is not gated by checkNet.
     */
    private void getStor() {
        String mId = myshare.getString("ID_USER", "");
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackStor> call = apiService.apiGetSabadKharid(mId);

        call.enqueue(new Callback<MdlCallBackStor>() {
            @Override
            public void onResponse(Call<MdlCallBackStor> call, Response<MdlCallBackStor> response) {
                bd.DialogClosePliz();
                // A non-ok result or an HTTP error only closes the dialog. The list and
                // KEY_COUNT_BUY keep their previous values.
                if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpSabad.add(response.body().getValue().get(i));
                    }
                    Log.v("AppLog", adpSabad.getItemCount() + "");
                    SharedPreferences.Editor editor = myshare.edit();
                    // The stored cart count is the number of distinct items returned, not the sum
                    // of their quantities. For example, two items with counts 3 and 1 store 2.
                    editor.putInt("KEY_COUNT_BUY", response.body().getValue().size());
                    editor.apply();
                    checkBuy(true);
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackStor> call, Throwable t) {
                // A network failure only closes the dialog. No message is shown, and the list
                // stays as it was.
                bd.DialogClosePliz();
            }
        });

    }


}
