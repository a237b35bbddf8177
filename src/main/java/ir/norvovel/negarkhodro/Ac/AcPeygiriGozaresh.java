/*
 * Lists the current user's reports from apiGetReport and opens AcPeygiriGozareshDetails for a
 * tapped row. _XML shows the help icon, which calls bd.getHelp with the key help_app_report_trace.
 * It also builds an AdpReport whose click callback passes the row's report ID on, and calls
 * getReport only when bd.checkNet() passes. getReport reads ID_USER from myshare, shows a wait
 * dialog and enqueues the call. On an "ok" response each returned report is appended to the
 * adapter; both callbacks close the dialog and write a line under the devtrace log tag.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpReport;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpReport;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackReport;
import ir.norvovel.negarkhodro.Mdl.MdlapiReport;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AcPeygiriGozaresh extends BaseActivity {


    //from layout
    RecyclerView recycleBody;
    /**
     * Filled only from getReport's response callback, one report at a time.
     */
    AdpReport adpReport;

    @Override
    public void _XML(Bundle savedInstanceState) {
        setSupportActionBar(findViewById(R.id.toolbar));
        ImageView imgHelp = findViewById(R.id.imgHelp);
        // The help icon is made visible here, unlike AcPay, where it is set to GONE.
        imgHelp.setVisibility(View.VISIBLE);
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("help_app_report_trace");
            }
        });
        //============================================================================================== set value ==================================================
        recycleBody = findViewById(R.id.recycleBody);
        recycleBody.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adpReport = new AdpReport(AcPeygiriGozaresh.this, new OnAdpReport() {
            @Override
            public void onClickOneNews(int position, MdlapiReport report) {
                // Only the report ID travels to the details screen, under the KEY_ID extra; the
                // position argument is not used.
                Intent intent = new Intent(getApplicationContext(), AcPeygiriGozareshDetails.class);
                intent.putExtra("KEY_ID", report.getRptID());
                startActivity(intent);
            }
        });
        recycleBody.setAdapter(adpReport);
        // Without network the request is skipped, and the toast uses the application context
        // rather than the activity.
        if (bd.checkNet()) {
            getReport();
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

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public int getLayout() {
        return R.layout.ac_my_peygiri_gozaresh;
    }


    //============================================================================================== getReport ==================================================
    private void getReport() {
        // If no ID_USER is stored, the default is an empty string, and the request is still sent
        // with that value.
        String ID_USER = myshare.getString("ID_USER", "");
        bd.DialogShowPliz();
        Retrofit mRetrofit = ApiClient.retrofit(getApplicationContext());
        ApiService mApiService = mRetrofit.create(ApiService.class);
        Call<MdlCallBackReport> call = mApiService.apiGetReport(ID_USER);
        call.enqueue(new Callback<MdlCallBackReport>() {
            @Override
            public void onResponse(Call<MdlCallBackReport> call, Response<MdlCallBackReport> response) {
                bd.DialogClosePliz();
                // The ":1" suffix marks the response path, and ":2" in onFailure marks the failure
                // path, so both can be told apart in the log.
                Log.v("devtrace", response.message() + ":1");
                // Rows are added only for a successful status whose result equals "ok" exactly;
                // otherwise the list stays unchanged without notice.
                if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        // Each report is added through AdpReport.add in the order the server
                        // returns them.
                        adpReport.add(response.body().getValue().get(i));
                    }
                }


            }

            @Override
            public void onFailure(Call<MdlCallBackReport> call, Throwable t) {
                bd.DialogClosePliz();
                // String concatenation turns a null exception message into the text "null:2"
                // instead of failing.
                Log.v("devtrace", t.getMessage() + ":2");
            }
        });
    }
    //============================================================================================== getReport ==================================================


}
