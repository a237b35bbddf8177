/*
 * Lets the user narrow down by company, car, system type and system detail in four chained
 * spinners, then shows a table of standard parameters for the chosen detail. Only the company list
 * is fetched at start. Selecting an entry in one spinner empties every spinner below it, reseeds
 * each with a placeholder of id "0", and fetches the children of the chosen id into the next one.
 * The search button sends the id picked in the last spinner and fills the recycler with a header
 * row followed by the returned rows. Every request shows the shared loading dialog and closes it
 * in both callbacks.
 */
package ir.norvovel.negarkhodro.Ac;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpParametrStandard;
import ir.norvovel.negarkhodro.Adp.AspSpinner;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlSpinner;
import ir.norvovel.negarkhodro.Mdl.MdlapiCar;
import ir.norvovel.negarkhodro.Mdl.MdlapiCompany;
import ir.norvovel.negarkhodro.Mdl.MdlapiDetailsSystem;
import ir.norvovel.negarkhodro.Mdl.MdlapiParametrStandard;
import ir.norvovel.negarkhodro.Mdl.MdlapiTypeSystem;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcParametrStandard extends BaseActivity {

    Spinner spinCompany, spinCar, spinTypeSystem, spinDetailsSystem;
    AspSpinner adpCompany, adpCar, adpTypeSystem, adpDetailsSystem;
    ButtonTanin btnSearch;
    RecyclerView recycler;
    AdpParametrStandard adpParametrStandard;

    @Override
    public int getLayout() {
        return R.layout.ac_parametr_standard;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        // FLAG_SECURE makes Android treat the window as secure, blocking screenshots and display
        // on non-secure screens, so the parameter table cannot be captured from the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setSupportActionBar(findViewById(R.id.toolbar));
        // The help icon is shown here, but the help click is bound to linHelp in _Event.
        findViewById(R.id.imgHelp).setVisibility(View.VISIBLE);
        spinCompany = findViewById(R.id.spinCompany);
        spinCar = findViewById(R.id.spinCar);
        spinTypeSystem = findViewById(R.id.spinTypeSystem);
        spinDetailsSystem = findViewById(R.id.spinDetailsSystem);
        btnSearch = findViewById(R.id.btnSearch);
        recycler = findViewById(R.id.recycler);
        adpCompany = new AspSpinner(this);
        adpCar = new AspSpinner(this);
        adpTypeSystem = new AspSpinner(this);
        adpDetailsSystem = new AspSpinner(this);
        adpParametrStandard = new AdpParametrStandard(getApplicationContext(), recycler);
        recycler.setAdapter(adpParametrStandard);
        // The recycler does not dispatch nested scroll events to its parent.
        recycler.setNestedScrollingEnabled(false);
        // Each adapter starts with a placeholder at position 0 whose id is "0"; the selection
        // listeners skip position 0, and fetched items are appended after it.
        adpCompany.add(new MdlSpinner("0", getString(R.string._titleSelect)));
        adpCar.add(new MdlSpinner("0", getString(R.string._titleSelect)));
        adpTypeSystem.add(new MdlSpinner("0", getString(R.string._titleSelect)));
        adpDetailsSystem.add(new MdlSpinner("0", getString(R.string._titleSelect)));
        spinCompany.setAdapter(adpCompany);
        spinCar.setAdapter(adpCar);
        spinTypeSystem.setAdapter(adpTypeSystem);
        spinDetailsSystem.setAdapter(adpDetailsSystem);
        // Only the company list is fetched here; the other three are filled when an entry is
        // chosen in the spinner above them.
        if (bd.checkNet()) {
            getCompany();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bd.setOnTouch(findViewById(R.id.linHelp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bd.getHelp("help_app_parameters");
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bd.checkNet()) {
                    // The id is read from the last spinner's adapter at its selected position;
                    // with the placeholder selected, the request is sent with id "0".
                    getParametrStandard(adpDetailsSystem.getItem(spinDetailsSystem.getSelectedItemPosition()).getId());
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }
        });


        spinCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Lower lists are emptied and reseeded before any fetch, so cars of a previously
                // chosen company never mix with the new car list. A Spinner also reports its first
                // selection at position 0, and that call only resets the lists.
                adpCar.clear();
                adpTypeSystem.clear();
                adpDetailsSystem.clear();
                adpCar.add(new MdlSpinner("0", getString(R.string._titleSelect)));
                adpTypeSystem.add(new MdlSpinner("0", getString(R.string._titleSelect)));
                adpDetailsSystem.add(new MdlSpinner("0", getString(R.string._titleSelect)));
                // Position 0 is the placeholder, so choosing it leaves the lower spinners with
                // only their placeholders and sends no request.
                if (i > 0) {
                    if (bd.checkNet()) {
                        getCar(adpCompany.getItem(spinCompany.getSelectedItemPosition()).getId());
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinCar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a car resets only the type and detail lists; the company choice and its
                // car list stay.
                adpTypeSystem.clear();
                adpDetailsSystem.clear();
                adpTypeSystem.add(new MdlSpinner("0", getString(R.string._titleSelect)));
                adpDetailsSystem.add(new MdlSpinner("0", getString(R.string._titleSelect)));
                if (i > 0) {
                    if (bd.checkNet()) {
                        getTypeSystem(adpCar.getItem(spinCar.getSelectedItemPosition()).getId());
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinTypeSystem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the detail list depends on the system type, so it alone is reset here.
                adpDetailsSystem.clear();
                adpDetailsSystem.add(new MdlSpinner("0", getString(R.string._titleSelect)));
                if (i > 0) {
                    if (bd.checkNet()) {
                        getDetailsSystem(adpTypeSystem.getItem(spinTypeSystem.getSelectedItemPosition()).getId());
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Selecting a detail starts nothing; its id is read only when the search button is
        // pressed.
        spinDetailsSystem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    //get company
    private void getCompany() {
        // Fills the company spinner. The car, system type and system detail fetches repeat the
        // same pattern: close the dialog, and if the body's result is "ok", append each item's ID
        // and Title after the placeholder; otherwise toast the server's message.
        bd.DialogShowPliz();
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiCompany().enqueue(new Callback<MdlapiCompany>() {
            @Override
            public void onResponse(Call<MdlapiCompany> call, Response<MdlapiCompany> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // A successful HTTP reply with a result other than "ok" shows the server's
                    // message. An unsuccessful reply or a network failure only closes the dialog,
                    // leaving the list with its placeholder.
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpCompany.add(new MdlSpinner(response.body().getValue().get(i).getID(), response.body().getValue().get(i).getTitle()));
                                // The adapter is notified inside the loop, once for each appended
                                // item.
                                adpCompany.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiCompany> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    //get car
    private void getCar(String id) {
        // Fetches the cars of company id into adpCar, which the company listener has already
        // reduced to its placeholder.
        bd.DialogShowPliz();
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiCar(id).enqueue(new Callback<MdlapiCar>() {
            @Override
            public void onResponse(Call<MdlapiCar> call, Response<MdlapiCar> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpCar.add(new MdlSpinner(response.body().getValue().get(i).getID(), response.body().getValue().get(i).getTitle()));
                                adpCar.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiCar> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    //get type system
    private void getTypeSystem(String id) {
        // Fetches the system types of car id into adpTypeSystem, following the getCompany pattern.
        bd.DialogShowPliz();
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiTypeSystem(id).enqueue(new Callback<MdlapiTypeSystem>() {
            @Override
            public void onResponse(Call<MdlapiTypeSystem> call, Response<MdlapiTypeSystem> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpTypeSystem.add(new MdlSpinner(response.body().getValue().get(i).getID(), response.body().getValue().get(i).getTitle()));
                                adpTypeSystem.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiTypeSystem> call, Throwable t) {
                bd.DialogClosePliz();

            }
        });
    }

    //get details system
    private void getDetailsSystem(String id) {
        // Fetches the system details of type id into the last spinner, whose selection the search
        // button later reads.
        bd.DialogShowPliz();
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiDetailsSystem(id).enqueue(new Callback<MdlapiDetailsSystem>() {
            @Override
            public void onResponse(Call<MdlapiDetailsSystem> call, Response<MdlapiDetailsSystem> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpDetailsSystem.add(new MdlSpinner(response.body().getValue().get(i).getID(), response.body().getValue().get(i).getTitle()));
                                adpDetailsSystem.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiDetailsSystem> call, Throwable t) {
                bd.DialogClosePliz();

            }
        });
    }

    //get Parametr Standard
    private void getParametrStandard(String id) {
        // Sends the chosen detail id and rebuilds the table from the reply.
        bd.DialogShowPliz();
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiParametrStandard(id).enqueue(new Callback<MdlapiParametrStandard>() {
            @Override
            public void onResponse(Call<MdlapiParametrStandard> call, Response<MdlapiParametrStandard> response) {
                bd.DialogClosePliz();
                // Old rows are removed before the success check, so an unsuccessful HTTP reply
                // leaves an empty table, while a network failure in onFailure keeps the previous
                // rows.
                recycler.removeAllViews();
                adpParametrStandard.clear();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            // A header row of three column captions is added first, using the same
                            // model type as the data, so data rows start at adapter position 1; an
                            // "ok" reply with an empty list shows only the header.
                            adpParametrStandard.add(new MdlapiParametrStandard.baseParametrStandard("عنوان انگلیسی", "عنوان فارسی", "توضیحات"));

                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpParametrStandard.add(response.body().getValue().get(i));

                            }
                        }
                    } else {
                        // When the result is not "ok", the table stays empty and the server's
                        // message is shown.
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiParametrStandard> call, Throwable t) {
                bd.DialogClosePliz();
                // Unlike the spinner fetches, a failed parameter request tells the user with a
                // toast.
                Toast.makeText(getApplicationContext(), getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
