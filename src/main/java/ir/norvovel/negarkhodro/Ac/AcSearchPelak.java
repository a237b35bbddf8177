/*
 * Finds the region that a plate code belongs to. The user types a number in edtPelac3 and a letter
 * in txtPelac. The search button checks that both are filled and that the network is up, then
 * calls searchPelak. searchPelak hides the result panel, queries the server and, on "ok", fills in
 * the province and the city list and shows the panel again. Share and copy build their text from
 * the inputs and from whatever the result views currently hold.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlapiSearchPelak;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcSearchPelak extends BaseActivity {
    EditText edtPelac3, txtPelac;
    RelativeLayout relResult;
    TextView txtResultPelak, txtResultCity;
    @Override
    public int getLayout() {
        return R.layout.ac_search_pelak;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.VISIBLE);

        edtPelac3 = findViewById(R.id.edtPelac3);
        txtPelac = findViewById(R.id.txtPelac);
        txtResultPelak = findViewById(R.id.txtResultPelak);
        relResult = findViewById(R.id.relResult);
        txtResultCity = findViewById(R.id.txtResultCity);

        // The panel stays hidden until a search succeeds.
        relResult.setVisibility(View.GONE);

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
                bd.getHelp("help_app_plaques");
            }
        });

        edtPelac3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the number field reaches two characters, focus moves to the letter field;
                // for example, typing "1" then "2" jumps to the letter. This also happens when
                // deleting brings "123" down to "12".
                if (s.length() == 2){
                    txtPelac.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bd.setOnTouch(findViewById(R.id.btnSearch), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked first, so if both fields are empty only the number message
                // appears.
                if (edtPelac3.getText().length() == 0) {
                    Toast.makeText(AcSearchPelak.this, "شماره را وارد نمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (txtPelac.getText().length() == 0) {
                    Toast.makeText(AcSearchPelak.this, "حرف را وارد نمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bd.checkNet()) {
                    searchPelak(edtPelac3.getText().toString(), txtPelac.getText().toString());
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the shared text from the app name, the number and the letter joined by "
                // - ", and the province and city views as they are at that moment.
                String shareBody = getString(R.string.app_name) + "شماره پلاک:\n" +
                        edtPelac3.getText().toString() + " - " + txtPelac.getText().toString()
                        + "\n\nمربوط به شهر:\n" + txtResultPelak.getText().toString() +
                        "\n" + txtResultCity.getText().toString() + "\nhttps://plates.example";
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string._titleSelect)));
            }
        });

        findViewById(R.id.imgCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the province line and the city text, separated by a newline.
                ClipData clip = ClipData.newPlainText("Copied Text", txtResultPelak.getText().toString() + "\n" + txtResultCity.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "نام شهر در حافظه موقت ذخیره شد",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    private void searchPelak(String number, String letter) {
        bd.DialogShowPliz();
        // Hiding the panel before the request keeps an earlier result from showing while a new
        // search is running or after it fails.
        relResult.setVisibility(View.GONE);
        ApiService ApiCall = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        ApiCall.apiSearchPelak(number, letter).enqueue(new Callback<MdlapiSearchPelak>() {
            @Override
            public void onResponse(Call<MdlapiSearchPelak> call, Response<MdlapiSearchPelak> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // A result other than "ok" shows the server message and leaves the panel
                    // hidden.
                    if (response.body().getResult().equals("ok")) {
                        txtResultPelak.setText(response.body().getValue().getProvince());
                        // A null or empty city list clears the city text, so cities from an
                        // earlier search do not carry over.
                        if (response.body().getValue().getCities() != null) {
                            if (response.body().getValue().getCities().size() > 0) {
                                // A header line comes first, then one line per city; for example,
                                // ["A","B"] gives the header plus "A\nB\n".
                                String cities = "لیست شهرها:\n";
                                for (int i = 0; i < response.body().getValue().getCities().size(); i++) {
                                    cities += response.body().getValue().getCities().get(i) + "\n";
                                }
                                txtResultCity.setText(cities);
                            } else {
                                txtResultCity.setText("");
                            }
                        } else {
                            txtResultCity.setText("");
                        }
                        relResult.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<MdlapiSearchPelak> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(getApplicationContext(), getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
