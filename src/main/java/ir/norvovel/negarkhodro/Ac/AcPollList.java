/*
 * Lists the user's polls, reusing the single-poll layout with its bottom bar hidden. onResume
 * fetches the list again each time the screen shows, provided the network is up. Tapping a row
 * stores that poll in AcPoll.mdlapiPoll and then opens AcPoll. Coming back from AcPoll triggers a
 * new fetch, so the list picks up any answer just submitted.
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

import ir.norvovel.negarkhodro.Adp.AdpPollList;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpPollList;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackPollList;
import ir.norvovel.negarkhodro.Mdl.MdlapiPoll;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcPollList extends BaseActivity {
    RecyclerView recyclePoll;
    AdpPollList adpPollList;
    LinearLayout linbuttom;

    @Override
    public int getLayout() {
        return R.layout.ac_poll;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        recyclePoll = findViewById(R.id.recyclePoll);
        recyclePoll.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The static handoff is assigned before startActivity because AcPoll reads it as soon as
        // it builds its view.
        adpPollList = new AdpPollList(this, new OnAdpPollList() {
            @Override
            public void onClick(int pos, MdlapiPoll item) {
                AcPoll.mdlapiPoll = item;
                Intent intent = new Intent(getApplicationContext(), AcPoll.class);
                startActivity(intent);
            }
        });
        recyclePoll.setAdapter(adpPollList);

        // The shared ac_poll layout has a bottom bar (linbuttom) that this screen does not use.
        linbuttom = findViewById(R.id.linbuttom);
        linbuttom.setVisibility(View.GONE);
    }

    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // btnNok sits in the shared layout; a tap on it behaves like back.
        bd.setOnTouch(findViewById(R.id.btnNok), new View.OnClickListener() {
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
    protected void onResume() {
        super.onResume();
        // onResume runs after _XML on the first show and again each time the user returns from
        // AcPoll.
        if (bd.checkNet()) {
            getPolls();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    /**
     * Shows the wait dialog, requests the polls for the stored user id and rebuilds the adapter in
     * server order; a failure only closes the dialog and leaves the old rows in place.
     */
    private void getPolls() {
        String idUser = myshare.getString("ID_USER", "");
        bd.DialogShowPliz();
        ApiService ApiCall = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        ApiCall.apiGetPollList(idUser).enqueue(new Callback<MdlCallBackPollList>() {
            @Override
            public void onResponse(Call<MdlCallBackPollList> call, Response<MdlCallBackPollList> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // Clearing first makes a reload replace the rows instead of adding to them; an
                    // empty result leaves the list empty.
                    adpPollList.clear();
                    recyclePoll.removeAllViews();
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpPollList.add(response.body().getValue().get(i));
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackPollList> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }
}
