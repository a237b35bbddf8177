/*
 * Collects a suggestion or complaint from the user and posts it to the server. The OK button
 * checks the fields in a fixed order, then sends the chosen report type's label together with the
 * entered texts. The button's progress state both signals that a request is in flight and blocks a
 * second submit until a callback clears it. The cancel button and the toolbar back icon both
 * simply leave the screen.
 */
package ir.norvovel.negarkhodro.Ac;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll1;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcContactNote extends BaseActivity {


    /**
     * Holds a fixed three-entry list whose entry 0 is a prompt, so position 0 means no type has
     * been chosen.
     */
    Spinner spinTypeReport;

    ButtonTanin btnOk, btnNok;

    EditText edtName, edtPhone, edtNoteError, edtEmail;

    @Override
    public int getLayout() {
        return R.layout.ac_contact_note;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.imgHelp).setVisibility(View.GONE);
        spinTypeReport = findViewById(R.id.spinTypeReport);

        edtPhone = findViewById(R.id.edtPhone);
        edtEmail = findViewById(R.id.edtEmail);
        edtName = findViewById(R.id.edtName);
        edtNoteError = findViewById(R.id.edtNoteError);
        btnOk = findViewById(R.id.btnOk);
        btnNok = findViewById(R.id.btnNok);

        // Rows use the lay_spin layout with txtSpin as the text view. These labels are also the
        // values later sent as the report type.
        ArrayAdapter<String> adapterSpin = new ArrayAdapter<>(AcContactNote.this, R.layout.lay_spin, R.id.txtSpin, new String[]{"انتخاب کنید..", "پیشنهاد", "شکایت"});
        spinTypeReport.setAdapter(adapterSpin);


    }

    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bd.setOnTouch(btnNok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bd.setOnTouch(btnOk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first empty field, in the order name, phone, message, then
                // type. Email is never checked and may be sent empty.
                if (edtName.getText().length() == 0) {
                    Toast.makeText(AcContactNote.this, "نام خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                } else if (edtPhone.getText().length() == 0) {
                    Toast.makeText(AcContactNote.this, "شماره تماس خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                } else if (edtNoteError.getText().length() == 0) {
                    Toast.makeText(AcContactNote.this, "متن پیام را وارد نمایید", Toast.LENGTH_SHORT).show();
                } else if (spinTypeReport.getSelectedItemPosition() == 0) {
                    Toast.makeText(AcContactNote.this, "نوع پیام را انتخاب نمایید", Toast.LENGTH_SHORT).show();
                } else {
                    // While a request is in flight the button shows progress, so further taps do
                    // nothing until a callback turns it off.
                    if (!btnOk.isShowProgress()) {
                        myshare.getString("ID_USER", "");
                        if (bd.checkNet()) {
                            // The type sent is the selected entry's display text, not its
                            // position.
                            addContact(spinTypeReport.getSelectedItem().toString(), edtName.getText().toString(), edtPhone.getText().toString(), edtEmail.getText().toString(), edtNoteError.getText().toString());
                        } else {
                            Toast.makeText(AcContactNote.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                        }
                    }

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

    //_______________Function______________________________________________________
    private void addContact(String type, String name, String phone, String email, String text) {
        // Set before enqueuing, so a tap that arrives before the response is rejected by the guard
        // in _Event.
        btnOk.setShowProgress(true);
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackAll1> call = apiService.apiAddContact(type, name, phone, email, text);
        call.enqueue(new Callback<MdlCallBackAll1>() {
            @Override
            public void onResponse(Call<MdlCallBackAll1> call, Response<MdlCallBackAll1> response) {
                if (response.isSuccessful()) {
                    // On success the fields are cleared and the button is free for the next message.
                    if (response.body().getResult().equals("ok")) {
                        btnOk.setShowProgress(false);
                        Toast.makeText(AcContactNote.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        edtEmail.setText("");
                        edtName.setText("");
                        edtNoteError.setText("");
                        edtPhone.setText("");
                    } else {
                        // A result other than "ok" only releases the button. No message is shown,
                        // and the fields keep their text for another try.
                        btnOk.setShowProgress(false);
                    }
                } else {
                    btnOk.setShowProgress(false);
                    Toast.makeText(AcContactNote.this,getString(R.string.error_server),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MdlCallBackAll1> call, Throwable t) {
                // Each callback branch turns progress off, so the button becomes usable again
                // after any outcome.
                btnOk.setShowProgress(false);
                Toast.makeText(AcContactNote.this,getString(R.string.error_server),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
