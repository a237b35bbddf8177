/*
 * Shows a paged list of server items in a recycler and opens a detail dialog with the item's
 * titles and image when one is chosen. numberPage is shared between the load-more listener, which
 * raises it, and getBackAmpers, which sends it and lowers it again on failure. The window is
 * flagged secure, which keeps its content out of screenshots and screen recordings.
 */
package ir.norvovel.negarkhodro.Ac;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpBackAmper;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.IF_Dialog;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiBackAmper;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcBackAmper extends BaseActivity {
    /**
     * The page number last requested; it starts at 1 for the initial load in _XML.
     */
    int numberPage = 1;
    RecyclerView recycler;
    AdpBackAmper adpBackAmper;

    @Override
    public void _XML(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.VISIBLE);

        recycler = findViewById(R.id.recycler);

        // Each selection opens a new dialog filled from the chosen item; the position argument is
        // not used.
        adpBackAmper = new AdpBackAmper(getApplicationContext(), recycler, new AdpBackAmper.OnSelect() {
            @Override
            public void OnClick(int pos, MdlapiBackAmper.babkAmper mDl) {
                bd.DialogShow(true, new IF_Dialog() {
                    @Override
                    public int getView() {
                        return R.layout.lay_dlg_backamper;
                    }

                    @Override
                    public void controlPage(Dialog dialog) {
                        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
                        TextView txtTitle2 = dialog.findViewById(R.id.txtTitle2);
                        ImageView imgCover = dialog.findViewById(R.id.imgCover);
                        TextView txtNote = dialog.findViewById(R.id.txtNote);

                        txtNote.setVisibility(View.GONE);

                        txtTitle.setText(mDl.getTitleFa());
                        txtTitle2.setText(mDl.getTitleEn());
                        txtNote.setText(mDl.getDate());
                        bd.fillImage(mDl.getImage(), R.drawable.ic_back_amper, imgCover);

                    }
                });
            }
        });
        recycler.setAdapter(adpBackAmper);


        if (bd.checkNet()) {
            getBackAmpers();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void _Event() {
        // For example, after two full pages the adapter holds 48 items, and 48 % 24 is 0, so page
        // 3 is requested. With 50 items the remainder is 2, and nothing more loads.
        adpBackAmper.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {
                // Pages hold 24 items; only a full last page means more may follow.
                if (adpBackAmper.getItemCount() % 24 == 0) {
                    if (bd.checkNet()) {
                        // The page number is advanced before the request because
                        // getBackAmpers reads numberPage; a request that cannot reach the
                        // server lowers it again.
                        numberPage++;
                        getBackAmpers();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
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

        bd.setOnTouch(findViewById(R.id.linHelp), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("help_app_backlight");
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.ac_back_amper;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    /**
     * Requests the page in numberPage and appends its items after the existing ones, then calls
     * setLoaded. A result other than "ok" shows the server's message in a toast, and numberPage
     * stays advanced. A network failure shows an error, lowers numberPage and calls setLoaded, so
     * the next scroll can try the same page again.
     */
    private void getBackAmpers() {
        bd.DialogShowPliz();
        ApiService servise = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        servise.apiBackAmper(String.valueOf(numberPage)).enqueue(new Callback<MdlapiBackAmper>() {
            @Override
            public void onResponse(Call<MdlapiBackAmper> call, Response<MdlapiBackAmper> response) {
                bd.DialogClosePliz();

                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if(response.body().getValue()!=null) {
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpBackAmper.add(response.body().getValue().get(i));
                            }
                            adpBackAmper.setLoaded();
                        }
                    } else {
                        Toast.makeText(AcBackAmper.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiBackAmper> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(AcBackAmper.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                // The failed page is asked for again on the next scroll.
                numberPage--;
                adpBackAmper.setLoaded();
            }
        });
    }

}
