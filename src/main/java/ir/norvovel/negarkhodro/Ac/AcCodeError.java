/*
 * Lets the user look up a vehicle fault code by narrowing four cascading spinners (company, car,
 * system type, then code type), each filled from a server call keyed on the id chosen in the
 * spinner above it. Each selection listener resets the adapters below it to a single placeholder
 * row with id "0" and, only for a real choice, starts the next fetch. That fetch's callback then
 * appends rows to the reset adapter. The search button sends the chosen code-type id with the
 * typed code, and the first match fills a result panel that can be shared as plain text. Each
 * request shows a wait dialog that both its response and failure callbacks close.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.norvovel.negarkhodro.Adp.AspSpinner;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlSpinner;
import ir.norvovel.negarkhodro.Mdl.MdlapiCar;
import ir.norvovel.negarkhodro.Mdl.MdlapiCompany;
import ir.norvovel.negarkhodro.Mdl.MdlapiDetailsSystem;
import ir.norvovel.negarkhodro.Mdl.MdlapiErorCode;
import ir.norvovel.negarkhodro.Mdl.MdlapiTypeSystem;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcCodeError extends BaseActivity {

    /**
     * The cascade runs from company to car to system type to code type. Each spinner's selected
     * row supplies the id for the request that fills the next one.
     */
    Spinner spinCompany, spinCar, spinTypeCode, spinTypeSystem;

    /**
     * Adapters backing the four spinners. Index 0 of each holds the placeholder row, so real rows
     * start at index 1 and position 0 means nothing has been chosen.
     */
    AspSpinner adpCompany, adpCar, adpTypeCode, adpTypeSystem;

    /**
     * Result panel holding the three text views below. It stays hidden until a lookup returns at
     * least one match.
     */
    LinearLayout linShowCode;

    /**
     * Filled from the first search match, and also read back when building the share text.
     */
    TextView txtCodeError, txtErrorEn, txtErrorFa;

    ButtonTanin btnSearch;


    EditText edtCode;

    @Override
    public int getLayout() {
        return R.layout.ac_code_error;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        // FLAG_SECURE keeps this window's contents out of screenshots and screen recordings.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setSupportActionBar(findViewById(R.id.toolbar));

        findViewById(R.id.imgHelp).setVisibility(View.VISIBLE);
        linShowCode = findViewById(R.id.linShowCode);
        spinCompany = findViewById(R.id.spinCompany);
        spinCar = findViewById(R.id.spinCar);
        spinTypeCode = findViewById(R.id.spinTypeCode);
        spinTypeSystem = findViewById(R.id.spinTypeSystem);

        edtCode = findViewById(R.id.edtCode);
        btnSearch = findViewById(R.id.btnSearch);
        txtErrorEn = findViewById(R.id.txtErrorEn);
        txtErrorFa = findViewById(R.id.txtErrorFa);
        txtCodeError = findViewById(R.id.txtCodeError);

        //_________adapter spinner

        adpCompany = new AspSpinner(this);
        adpCar = new AspSpinner(this);
        adpTypeSystem = new AspSpinner(this);
        adpTypeCode = new AspSpinner(this);

        // Seed every adapter with a placeholder row (id "0"). The spinners then show a prompt
        // before any data arrives, and the listeners can treat position 0 as no choice.
        adpCompany.add(new MdlSpinner("0",getString(R.string._titleSelect)));
        adpTypeSystem.add(new MdlSpinner("0",getString(R.string._titleSelect)));
        adpCar.add(new MdlSpinner("0",getString(R.string._titleSelect)));
        adpTypeCode.add(new MdlSpinner("0",getString(R.string._titleSelect)));



        spinCompany.setAdapter(adpCompany);
        spinCar.setAdapter(adpCar);
        spinTypeSystem.setAdapter(adpTypeSystem);
        spinTypeCode.setAdapter(adpTypeCode);

        // The panel starts hidden; only the non-empty branch of a search result shows it.
        linShowCode.setVisibility(View.GONE);
        // Only the top of the cascade is loaded here. Every lower level is loaded from a selection
        // listener once the level above it has a real choice.
        if (bd.checkNet()){
            getCompany();
        }else {
            Toast.makeText(getApplicationContext(),getString(R.string._NONET),Toast.LENGTH_SHORT).show();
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
        bd.setOnTouch(findViewById(R.id.linHelp), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("help_app_errorcode");
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id sent is whatever row the code-type spinner has selected; with the
                // placeholder selected it is "0". The code text is sent exactly as typed,
                // including when the field is empty.
                if (bd.checkNet()){
                    getErrorCode(adpTypeCode.getItem(spinTypeCode.getSelectedItemPosition()).getId(),edtCode.getText().toString());
                }else{
                    Toast.makeText(getApplicationContext(),getString(R.string._NONET),Toast.LENGTH_SHORT).show();
                }
            }
        });

        spinCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // A new company makes every lower level stale, so all three downstream adapters
                // are reset to just the placeholder before any new cars are requested.
                adpCar.clear();
                adpTypeCode.clear();
                adpTypeSystem.clear();

                adpCar.add(new MdlSpinner("0",getString(R.string._titleSelect)));
                adpTypeCode.add(new MdlSpinner("0",getString(R.string._titleSelect)));
                adpTypeSystem.add(new MdlSpinner("0",getString(R.string._titleSelect)));

                // Android also reports the spinner's initial selection at position 0, so this
                // guard keeps the placeholder from starting a request. For example, picking the
                // first real company (position 1) fetches cars for that row's id.
                if (i > 0){
                    if (bd.checkNet()){
                        getCar(adpCompany.getItem(spinCompany.getSelectedItemPosition()).getId());
                    }else{
                        Toast.makeText(getApplicationContext(),getString(R.string._NONET),Toast.LENGTH_SHORT).show();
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

                // A new car makes its system types and code types stale but keeps the loaded
                // company and car lists.
                adpTypeCode.clear();
                adpTypeSystem.clear();
                adpTypeCode.add(new MdlSpinner("0",getString(R.string._titleSelect)));
                adpTypeSystem.add(new MdlSpinner("0",getString(R.string._titleSelect)));

                // Same placeholder guard as for the company spinner, here feeding the car id into
                // the system-type request.
                if (i > 0){
                    if (bd.checkNet()){
                        getTypeSystem(adpCar.getItem(spinCar.getSelectedItemPosition()).getId());
                    }else {
                        Toast.makeText(getApplicationContext(),getString(R.string._NONET),Toast.LENGTH_SHORT).show();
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
                // Only the code-type list depends on the system type, so it alone is reset.
                adpTypeCode.clear();
                adpTypeCode.add(new MdlSpinner("0",getString(R.string._titleSelect)));
                // Position 0 is the placeholder, so only a real system type triggers the code-type
                // request.
                if (i > 0){
                    if (bd.checkNet()){
                        getTypeCode(adpTypeSystem.getItem(spinTypeSystem.getSelectedItemPosition()).getId());
                    }else{
                        Toast.makeText(getApplicationContext(),getString(R.string._NONET),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share text is built from whatever the three result views currently show.
                // Sharing before any search therefore sends their initial contents.
                String shareBodyText = getString(R.string.app_name) + "کد خطا:" + "\n" +
                        txtCodeError.getText().toString() + "\n\n" +
                        txtErrorEn.getText().toString() + "\n" +
                        txtErrorFa.getText().toString() + "\n\n" +
                        "سایت شرکت:" + "\n" + "https://company.example";
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
                // The chooser reuses the select-prompt string as its title.
                startActivity(Intent.createChooser(intent, getString(R.string._titleSelect)));
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    //_____________Funtion_________________________________________________________________________________________________

    private void getCompany() {
        // Fetches the company list and appends one row per entry after the placeholder. The
        // adapter is not cleared here, and the only caller in this class is _XML.
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlapiCompany> call = apiService.apiCompany();
        call.enqueue(new Callback<MdlapiCompany>() {
            @Override
            public void onResponse(Call<MdlapiCompany> call, Response<MdlapiCompany> response) {
                bd.DialogClosePliz();
                // A non-2xx response only closes the dialog. An "ok" result with a null value list
                // adds nothing. Any other result shows the server's message.
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpCompany.add(new MdlSpinner(response.body().getValue().get(i).getID(),
                                        response.body().getValue().get(i).getTitle()));
                                adpCompany.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFailure(Call<MdlapiCompany> call,Throwable t) {
                // A network failure only closes the dialog, leaving the company spinner with just
                // the placeholder.
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Appends the cars of the given company id to adpCar, which the company listener has already
     * reset to the placeholder before calling.
     */
    private void getCar(String IdCompany) {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlapiCar> call = apiService.apiCar(IdCompany);
        call.enqueue(new Callback<MdlapiCar>() {
            @Override
            public void onResponse(Call<MdlapiCar> call, Response<MdlapiCar> response) {
                bd.DialogClosePliz();
                // Response handling mirrors getCompany: rows are added only on an "ok" result, and
                // a non-2xx response is dropped after the dialog closes.
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpCar.add(new MdlSpinner(response.body().getValue().get(i).getID(),
                                        response.body().getValue().get(i).getTitle()));
                                adpCar.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFailure(Call<MdlapiCar> call,Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Appends the system types for the given car id to adpTypeSystem, which the car listener has
     * reset just before calling.
     */
    private void getTypeSystem(String IdCar) {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlapiTypeSystem> call = apiService.apiTypeSystem(IdCar);
        call.enqueue(new Callback<MdlapiTypeSystem>() {
            @Override
            public void onResponse(Call<MdlapiTypeSystem> call, Response<MdlapiTypeSystem> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpTypeSystem.add(new MdlSpinner(response.body().getValue().get(i).getID(),
                                        response.body().getValue().get(i).getTitle()));
                                adpTypeSystem.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFailure(Call<MdlapiTypeSystem> call,Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Loads the code types for a system-type id through the details-system endpoint and appends
     * them to adpTypeCode after its placeholder.
     */
    private void getTypeCode(String IdTypeSystem) {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlapiDetailsSystem> call = apiService.apiDetailsSystem(IdTypeSystem);
        call.enqueue(new Callback<MdlapiDetailsSystem>() {
            @Override
            public void onResponse(Call<MdlapiDetailsSystem> call, Response<MdlapiDetailsSystem> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpTypeCode.add(new MdlSpinner(response.body().getValue().get(i).getID(),
                                        response.body().getValue().get(i).getTitle()));
                                adpTypeCode.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFailure(Call<MdlapiDetailsSystem> call,Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Looks up the typed code within the given code-type id and shows only the first match. For
     * example, a value list of three entries fills the panel from entry 0 and ignores the other
     * two.
     */
    private void getErrorCode(String idTypeCode, String code) {
        Log.v("AcCodeError","1 : " + idTypeCode);
        Log.v("AcCodeError","1 : " + code);
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlapiErorCode> call = apiService.apiErrorCode(idTypeCode, code);
        call.enqueue(new Callback<MdlapiErorCode>() {
            @Override
            public void onResponse(Call<MdlapiErorCode> call, Response<MdlapiErorCode> response) {
                bd.DialogClosePliz();
                // Non-2xx responses fall through to the last else, which does not touch the
                // panel's visibility. An earlier result therefore stays on screen alongside the
                // error toast.
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            // The panel is shown only here. An empty or null value list, or a
                            // result other than "ok", hides it and shows the server's message
                            // instead.
                            if (response.body().getValue().size() > 0) {
                                linShowCode.setVisibility(View.VISIBLE);
                                txtCodeError.setText(response.body().getValue().get(0).getErrorCode());
                                txtErrorEn.setText(response.body().getValue().get(0).getTitleEn());
                                txtErrorFa.setText(response.body().getValue().get(0).getTitleFa());
                            }else {
                                linShowCode.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            linShowCode.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        linShowCode.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // an unsuccessful response has no body to read a message from
                    Toast.makeText(getApplicationContext(),getString(R.string.error_server),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MdlapiErorCode> call, Throwable t) {
                // A failure is only logged and closes the dialog. No toast is shown, and the panel
                // keeps whatever state it had.
                Log.v("AcCodeError","" + t.getMessage());
                bd.DialogClosePliz();
            }
        });
    }

}
