/*
 * Shows a vertical list of items fetched with apiGetTranslate and, after each tap, leaves only the
 * tapped row flagged as selected. _XML sets up the toolbar, hides the help icon and builds an
 * AdpTranslate whose click callback clears every row's flag before setting the tapped row's. It
 * then starts getTransportation only when bd.checkNet() passes, and otherwise shows the no-network
 * toast. getTransportation shows a wait dialog, enqueues the call and appends the returned items
 * once the server answers "ok". _Event sends taps on the back image to onBackPressed.
 */
package ir.norvovel.negarkhodro.Ac;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpTranslate;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackTranslate;
import ir.norvovel.negarkhodro.Mdl.MdlapiTranslate;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that lists transport options from the server and lets the user pick exactly one of them.
 */
public class AcPay extends BaseActivity {


    //from layout
    RecyclerView recycleBody;
    /**
     * Used both by the click callback, to rewrite row flags, and by the network callback, to
     * append rows.
     */
    AdpTranslate adpTranslate;

    @Override
    public void _XML(Bundle savedInstanceState) {
        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.imgHelp).setVisibility(View.GONE);
        //============================================================================================== set value ==================================================
        recycleBody = findViewById(R.id.recycleBody);
        recycleBody.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Rows are replaced with new MdlapiTranslate objects rather than changed in place; each
        // copy repeats ID, title, notes and price, and the last constructor argument is the
        // selected flag.
        adpTranslate = new AdpTranslate(AcPay.this, (Position, Item) -> {

            //clear Selecet
            for (int i = 0; i < adpTranslate.getItemCount(); i++) {
                // Every row is reset first. For example, with three rows and row 1 tapped, rows 0,
                // 1 and 2 get false, and the next statement sets row 1 to true.
                adpTranslate.set(i, new MdlapiTranslate(adpTranslate.getItems(i).getPtrID(), adpTranslate.getItems(i).getPtrTitle(), adpTranslate.getItems(i).getPtrNotes(), adpTranslate.getItems(i).getPtrPrice(), false));
            }
            //mark the clicked item as selected
            adpTranslate.set(Position, new MdlapiTranslate(Item.getPtrID(), Item.getPtrTitle(), Item.getPtrNotes(), Item.getPtrPrice(), true));

        });
        recycleBody.setAdapter(adpTranslate);
        // With no network, no request is sent and the list stays empty.
        if (bd.checkNet()) {
            getTransportation();
        } else {
            Toast.makeText(AcPay.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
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

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public int getLayout() {
        return R.layout.ac_pay;
    }


    //============================================================================================== getTransportation ==================================================
    private void getTransportation() {
        // The dialog is opened before enqueue, and both callbacks close it, so it does not stay on
        // screen after either outcome.
        bd.DialogShowPliz();
        ApiService mApiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackTranslate> call = mApiService.apiGetTranslate();
        call.enqueue(new Callback<MdlCallBackTranslate>() {
            @Override
            public void onResponse(Call<MdlCallBackTranslate> call, Response<MdlCallBackTranslate> response) {
                bd.DialogClosePliz();
                // The result must equal "ok" exactly. Any other result or an unsuccessful HTTP
                // status leaves the list as it is, with no message to the user.
                if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        // Items are appended in server order, after any rows already in the
                        // adapter.
                        adpTranslate.add(response.body().getValue().get(i));
                    }
                }


            }

            @Override
            public void onFailure(Call<MdlCallBackTranslate> call, Throwable t) {
                // A failed call only closes the dialog; the user sees no toast.
                bd.DialogClosePliz();
            }
        });
    }
    //============================================================================================== getTransportation ==================================================


}
