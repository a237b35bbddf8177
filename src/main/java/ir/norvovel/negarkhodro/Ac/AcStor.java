/*
 * Shows a paged list of store items fetched from a server and filtered by one of three category
 * tabs. _XML wires up the views and the adapter, highlights the hardware tab and loads page 1 of
 * type "1". _Event adds the scroll-driven load-more handler and the tab handlers. Every load goes
 * through getStor, which reads the shared numberPage and type_ fields, appends the returned items
 * to the adapter, and steps numberPage back on error. Tapping an item opens AcStorDetails with
 * that item's id.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpStor;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpStor;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackStor;
import ir.norvovel.negarkhodro.Mdl.MdlapiStor;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcStor extends BaseActivity {

    RecyclerView recycleBody;
    /**
     * Page number sent to the server, starting at 1. Load-more raises it, a tab switch resets it
     * to 1, and a failed request lowers it again, though never below 1.
     */
    int numberPage = 1;
    AdpStor adpStor;
    TextView txtStorEducation;
    TextView txtStorSoftware;
    TextView txtStorHardware;

    LinearLayout linStorEducation;
    LinearLayout linStorSoftware;
    LinearLayout linStorHardware;
    /**
     * Category code sent with each request. The tab handlers use "1" for hardware, "2" for
     * software and "3" for education. The default "1" matches the hardware tab, which _XML
     * highlights at start.
     */
    String type_ = "1";

    @Override
    public int getLayout() {
        return R.layout.ac_stor;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        setSupportActionBar(findViewById(R.id.toolbar));
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.VISIBLE);
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        bd.getHelp("help_app_store");
            }
        });
        recycleBody = findViewById(R.id.recycleBody);
        txtStorEducation = findViewById(R.id.txtStorEducation);
        txtStorSoftware = findViewById(R.id.txtStorSoftware);
        txtStorHardware = findViewById(R.id.txtStorHardware);

        linStorEducation = findViewById(R.id.linStorEducation);
        linStorSoftware = findViewById(R.id.linStorSoftware);
        linStorHardware = findViewById(R.id.linStorHardware);

        recycleBody.setLayoutManager(new LinearLayoutManager(AcStor.this, LinearLayoutManager.VERTICAL, false));
        // Of the four callbacks only the item tap does anything here; minus, plus and delete are
        // left empty on this screen.
        adpStor = new AdpStor(AcStor.this, false, recycleBody, new OnAdpStor() {
            @Override
            public void onClickMines(int position, MdlapiStor stor) {

            }

            @Override
            public void onClickPlus(int position, MdlapiStor stor) {

            }

            @Override
            public void onClickDelete(int position, MdlapiStor stor) {

            }

            @Override
            public void onClickOneNews(int position, MdlapiStor stor) {
                Intent intent = new Intent(getApplicationContext(), AcStorDetails.class);
                // Passes the tapped item's id under the key "pid".
                intent.putExtra("pid", stor.getID());
                startActivity(intent);
            }
        });
        recycleBody.setAdapter(adpStor);
        // Initial highlight: hardware gets colorPrimary and the other two get colorApp15, matching
        // the default type_ "1".
        linStorEducation.setBackgroundColor(getResources().getColor(R.color.colorApp15));
        linStorSoftware.setBackgroundColor(getResources().getColor(R.color.colorApp15));
        linStorHardware.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Without a network only a toast is shown and the list stays empty until a tab is tapped.
        if (bd.checkNet()) {
            recycleBody.removeAllViews();
            numberPage = 1;
            getStor();
        } else {
            Toast.makeText(AcStor.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void _Event() {
        adpStor.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {
                // a full page holds 10 items; only then is another page requested
                if (adpStor.getItemCount() % 10 == 0) {
                    if (bd.checkNet()) {
                        // numberPage is raised before the request and lowered again if the call
                        // fails, so a failed page is asked for again on the next scroll.
                        numberPage++;
                        getStor();
                    } else {
                        Toast.makeText(AcStor.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bd.setOnTouch(txtStorEducation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linStorEducation.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                linStorSoftware.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                linStorHardware.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                if (bd.checkNet()) {
                    // Switching category resets to page 1 and clears the adapter before loading,
                    // so the new category's items replace the old list instead of being appended
                    // to it.
                    recycleBody.removeAllViews();
                    numberPage = 1;
                    type_ = "3";
                    adpStor.clear();
                    getStor();
                } else {
                    Toast.makeText(AcStor.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }
        });
        bd.setOnTouch(txtStorSoftware, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linStorEducation.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                linStorSoftware.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                linStorHardware.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                if (bd.checkNet()) {
                    recycleBody.removeAllViews();
                    numberPage = 1;
                    type_ = "2";
                    adpStor.clear();
                    getStor();
                } else {
                    Toast.makeText(AcStor.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }
        });
        bd.setOnTouch(txtStorHardware, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linStorEducation.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                linStorSoftware.setBackgroundColor(getResources().getColor(R.color.colorApp15));
                linStorHardware.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (bd.checkNet()) {
                    // Same reset as the other tabs, but back to type "1".
                    recycleBody.removeAllViews();
                    numberPage = 1;
                    type_ = "1";
                    adpStor.clear();
                    getStor();
                } else {
                    Toast.makeText(AcStor.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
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
    protected void onResume() {
        super.onResume();
        // Runs checkBuy(true) each time the screen comes back to the foreground, not only at
        // creation.
        checkBuy(true);
    }

    private void getStor() {
        // The progress dialog opened here is closed first thing in both onResponse and onFailure.
        bd.DialogShowPliz();
        // The page number is sent as text by string concatenation, so page 2 becomes "2", together
        // with the current type_.
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiGetStor("" + numberPage, type_).enqueue(new Callback<MdlCallBackStor>() {
            @Override
            public void onResponse(Call<MdlCallBackStor> call, Response<MdlCallBackStor> response) {
                bd.DialogClosePliz();
                // Both conditions must hold: a successful HTTP status and a body result equal to
                // "ok". The items are then appended in the order the server returned them, after
                // any already in the list.
                if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpStor.add(response.body().getValue().get(i));
                    }
                } else {
                    // Only pages after the first are stepped back. For example, a failed page 3
                    // leaves numberPage at 2, so the next full-page scroll asks for page 3 again,
                    // while a failed page 1 stays at 1.
                    if (numberPage > 1) {
                        numberPage--;
                    }
                    Toast.makeText(AcStor.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and server error, and onFailure calls it as well, so
                // every finished request ends with setLoaded.
                adpStor.setLoaded();
            }

            @Override
            public void onFailure(Call<MdlCallBackStor> call, Throwable t) {
                bd.DialogClosePliz();
                // A transport failure, such as no connection or a timeout, gets the same page
                // rollback and error toast as a server error.
                if (numberPage > 1) {
                    numberPage--;
                }
                adpStor.setLoaded();
                Toast.makeText(AcStor.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
