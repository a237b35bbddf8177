/*
 * Shows one poll and lets the user answer it. The poll comes in through the static mdlapiPoll
 * field, which AcPollList sets before it starts this activity. _XML puts a copy of that poll into
 * a one-item adapter; if the user has already answered, it carries over the stored answer and
 * hides both buttons. _Event wires the buttons. On submit, addPoll sends the chosen option and
 * closes through onBackPressed once the server returns "ok". onBackPressed decides whether to
 * simply finish or to relaunch the home screen when the screen was opened from a notification.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpPoll;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlapiPoll;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcPoll extends BaseActivity {
    RecyclerView recyclePoll;
    AdpPoll adpPoll;
    /**
     * Static, so the value is shared by every instance and stays set after this screen closes; it
     * must be assigned before the activity starts because _XML reads it at once.
     */
    public static MdlapiPoll mdlapiPoll;
    ButtonTanin btnOk;
    /**
     * Zero means the screen was not opened from a notification; Bundle.getInt also returns 0 when
     * the key is absent.
     */
    int idnotification = 0;

    @Override
    public int getLayout() {
        return R.layout.ac_poll;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idnotification = extras.getInt("idnotification");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        recyclePoll = findViewById(R.id.recyclePoll);
        recyclePoll.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adpPoll = new AdpPoll(this);
        recyclePoll.setAdapter(adpPoll);
        btnOk = findViewById(R.id.btnOk);

        // Stays 0 unless the user has already answered, and 0 is the value the submit handler
        // treats as "nothing chosen".
        int resp = 0;
        if (mdlapiPoll != null) {
            if (mdlapiPoll.getPollUserState()) {
                resp = mdlapiPoll.getPollUserResp();
                btnOk.setVisibility(View.GONE);
                findViewById(R.id.btnNok).setVisibility(View.GONE);
            }
            // The adapter gets a new object rather than the shared one, so later changes to the
            // copy's fields leave mdlapiPoll's own fields as they were; resp fills the slot after
            // the status, so an answered poll opens with the stored choice.
            MdlapiPoll copy = new MdlapiPoll(mdlapiPoll.getPlID(),
                    mdlapiPoll.getPlTitle(),
                    mdlapiPoll.getPlQuez1(),
                    mdlapiPoll.getPlQuez2(),
                    mdlapiPoll.getPlQuez3(),
                    mdlapiPoll.getPlQuez4(),
                    mdlapiPoll.getPlQuez5(),
                    mdlapiPoll.getPlQuez6(),
                    mdlapiPoll.getPlQuez7(),
                    mdlapiPoll.getPlQuez8(),
                    mdlapiPoll.getPlQuez9(),
                    mdlapiPoll.getPlQuez10(),
                    mdlapiPoll.getPlDateFa(),
                    mdlapiPoll.getPlDateEn(),
                    mdlapiPoll.getPlStatus(),
                    resp,
                    mdlapiPoll.getPollUserResp(),
                    mdlapiPoll.getPollUserState());

            // The adapter holds exactly this one item, which is why the submit handler and addPoll
            // always read index 0.
            adpPoll.add(copy);
        } else {
            // With no poll there is nothing to answer.
            btnOk.setVisibility(View.GONE);
        }
        // Reports the notification as seen only when the screen was opened from one. This reads
        // mdlapiPoll, so it is skipped while that field is unset.
        if (bd.checkNet() && idnotification > 0 && mdlapiPoll != null) {
            reportNotificationShown();
        }
    }

    @Override
    public void _Event() {
        // Back and cancel both go through onBackPressed, so the notification navigation rules
        // apply to either.
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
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
        bd.setOnTouch(btnOk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowProgress is true while addPoll's request is in flight, so repeated taps
                // during that time send nothing.
                if (!btnOk.isShowProgress()) {
                    // A selection of 0 means no option has been picked yet.
                    if (adpPoll.getItems(0).getSelectRad() == 0) {
                        Toast.makeText(AcPoll.this, "ابتدا نظر خود را انتخاب کنید", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (bd.checkNet()) {
                        addPoll();
                    } else {
                        Toast.makeText(AcPoll.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Only a launch from a notification needs special handling. Example: with NOTIFI_LIST_OPEN
        // false and APP_OPEN false, the home screen is started in a fresh task; if either flag is
        // true, the screen just finishes. Note that NOTIFI_LIST_OPEN defaults to true when unset.
        if (idnotification > 0) {
            boolean isopen = myshare.getBoolean("APP_OPEN", false);
            boolean isopen_list = myshare.getBoolean("NOTIFI_LIST_OPEN", true);
            if (isopen_list) {
                finish();
            } else {
                if (isopen) {
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), AcHome.class);
                    // CLEAR_TASK together with NEW_TASK drops the existing task stack, so the home
                    // screen becomes the only activity left.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Sends the poll id, the stored user id (an empty string if none is saved) and the chosen
     * option as a string; for example, choice 3 is sent as "3".
     */
    private void addPoll() {
        String idUser = myshare.getString("ID_USER", "");
        btnOk.setShowProgress(true);
        ApiService ApiCall = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        ApiCall.apiPollRespRegister(adpPoll.getItems(0).getPlID()
                , idUser
                , "" + adpPoll.getItems(0).getSelectRad()
        ).enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                // Progress is cleared before any result check, so the button works again after
                // every reply.
                btnOk.setShowProgress(false);
                if (response.isSuccessful()) {
                    Toast.makeText(AcPoll.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Any result other than "ok" only shows the server message and keeps the
                    // screen open for another try.
                    if (response.body().getResult().equals("ok")) {
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                btnOk.setShowProgress(false);
                Toast.makeText(AcPoll.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    /**
     * Looks up the installed version name through PackageManager, then reports the poll id, the
     * user id and that version to the server. The reply is only logged.
     */
    private void reportNotificationShown() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = info.versionCode;
        String versionName = info.versionName;
        final String idUser = myshare.getString("ID_USER", "");
        ApiService ApiCall = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Log.v("AppTrace", idUser + "");
        Log.v("AppTrace", versionName + "");
        // The poll id is turned into a string by concatenation before it is sent.
        ApiCall.apiShowNotification(mdlapiPoll.getPlID() + "", idUser, versionName).enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {

                    }
                }
                Log.v("AppTrace", response.body() + "");
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                Log.v("AppTrace", t.getMessage() + "|t");
            }
        });

    }
}
