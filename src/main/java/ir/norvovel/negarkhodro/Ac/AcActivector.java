/*
 * Shows the user's past device activations and issues new activation codes. On creation the
 * activity fetches the user's activation list into the recycler adapter. The activate button
 * fetches the list of representatives and then opens a dialog whose widgets are stored in fields
 * of this activity. Submitting that dialog checks the input lengths, asks for location permission
 * on Android M and later, waits in checkLocTick for a location fix stored in LatN and LngN, and
 * then calls addCode. The dialog then shows either the returned code, with copy and share actions,
 * or the server's message.
 */
package ir.norvovel.negarkhodro.Ac;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpActBack;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.IF_Dialog;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlapiActBack;
import ir.norvovel.negarkhodro.Mdl.MdlapiNamayandegiAct;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;
import ir.norvovel.negarkhodro.Wg.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcActivector extends BaseActivity {
    AdpActBack adpActBack;

    // Namayanged Activ
    MdlapiNamayandegiAct actNamayandegi;
    private LocationManager locMan;
    /**
     * Holds the listener most recently built by checkLocTick. It stays null until a submit reaches
     * the listening step, which is why the cancel button checks for null and onDestroy wraps
     * removal in a try.
     */
    private LocationListener locList;
    /**
     * Provider flags recorded by checkLocTick when it registers; updates are requested only from
     * providers that were enabled at that moment.
     */
    boolean network;

    //---GPS---
    boolean gps;
    /**
     * Latitude and longitude of the latest fix, kept as decimal strings and sent with the
     * activation request. addCode is called only from the location callback, so these are filled
     * before any request goes out.
     */
    public String LatN = "";
    public String LngN = "";

    //---Widget Dlg---
    Spinner spinDeviceName;
    SearchableSpinner spinNamayandegi;
    EditText edtSeryalDevice;
    EditText edtCodeDarkhasti;
    ScrollView scrolBody;
    ButtonTanin btnOk;
    LinearLayout linShowCode;
    TextView edtCodeEtebar;

    RecyclerView recycle;
    TextView txtError1;

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Obtained once here; checkLocTick, the dialog's cancel button and onDestroy all use this
        // same manager.
        locMan = (LocationManager) getSystemService(LOCATION_SERVICE);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        recycle = findViewById(R.id.recycle);
        adpActBack = new AdpActBack(getApplicationContext(), recycle);
        recycle.setAdapter(adpActBack);

        // The history is loaded once on creation. Without a connection only a toast is shown, and
        // the list stays empty for the life of this activity.
        if (bd.checkNet()) {
            getNews();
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

        bd.setOnTouch(findViewById(R.id.linHelp), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("DeviceActivations");
            }
        });
        // Activation starts by fetching representatives; the dialog opens only after they arrive.
        bd.setOnTouch(findViewById(R.id.btnActive), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bd.checkNet()) {
                    getNamayandegi();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.ac_activector;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // 1020: location permission request from the activation dialog
        if (requestCode == 1020) {
            checkLocTick();
        }
    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    /**
     * Fetches the activation history for the stored user ID, or an empty string when none is
     * stored, and appends each returned item to the adapter in order. setLoaded runs after any
     * successful response, even one with a null list. A failed call only closes the wait dialog.
     */
    private void getNews() {
        String idUser = myshare.getString("ID_USER", "");
        bd.DialogShowPliz();
        ApiService servise = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        servise.apiGetListAct(idUser).enqueue(new Callback<MdlapiActBack>() {
            @Override
            public void onResponse(Call<MdlapiActBack> call, Response<MdlapiActBack> response) {
                // The wait dialog is closed first, whatever the outcome.
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getValue() != null) {
                        for (int i = 0; i < response.body().getValue().size(); i++) {
                            adpActBack.add(response.body().getValue().get(i));
                        }
                    }
                    adpActBack.setLoaded();
                }
            }

            @Override
            public void onFailure(Call<MdlapiActBack> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Sends the activation request with the user ID, the chosen device title as plain text, the
     * selected representative's ID, the stored coordinates, the serial and the request code. On
     * result "ok" the form is hidden and the returned value is shown as the code. Any other result
     * keeps the form and shows the server's message under it. The progress flag set here and
     * cleared in both callbacks is what makes the OK handler ignore a second tap.
     */
    private void addCode() {
        btnOk.setShowProgress(true);
        String idUser = myshare.getString("ID_USER", "");
        int selectId = spinNamayandegi.getSelectedItemPosition();
        // Positions in spinNamayandegi index the same list that filled it in getNamayandegi; for
        // example, the third entry shown maps to getValue().get(2).
        String idNamayndegi = actNamayandegi.getValue().get(selectId).getID();

        ApiService servise = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        servise.apiGetCodeAct(idUser, spinDeviceName.getSelectedItem().toString(), idNamayndegi, LatN, LngN, edtSeryalDevice.getText().toString(), edtCodeDarkhasti.getText().toString())
                .enqueue(new Callback<MdlCallBackAll>() {
                    @Override
                    public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                        btnOk.setShowProgress(false);
                        if (response.isSuccessful()) {
                            Log.v("Dariush", "1:" + response.body().getResult());
                            Log.v("Dariush", "2:" + response.body().getMessage());

                            if (response.body().getResult().equals("ok")) {
                                scrolBody.setVisibility(View.GONE);
                                txtError1.setVisibility(View.GONE);
                                linShowCode.setVisibility(View.VISIBLE);
                                edtCodeEtebar.setText(response.body().getValue().toString());
                            } else {
                                linShowCode.setVisibility(View.GONE);
                                txtError1.setVisibility(View.VISIBLE);
                                txtError1.setText(response.body().getMessage());
                            }
                        } else {
                            // A non-2xx reply shows the HTTP status message in a toast and leaves
                            // the form unchanged.
                            Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                        btnOk.setShowProgress(false);
                        Toast.makeText(getApplicationContext(), getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads the representative list and, on success, opens the activation dialog built in
     * controlPage. Any exception while building the dialog is only logged, so no dialog or message
     * appears. A failed call just closes the wait dialog.
     */
    private void getNamayandegi() {
        myshare.getString("ID_USER", "");
        bd.DialogShowPliz();
        ApiService servise = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        servise.apiGetNamayandegiAct().enqueue(new Callback<MdlapiNamayandegiAct>() {
            @Override
            public void onResponse(Call<MdlapiNamayandegiAct> call, Response<MdlapiNamayandegiAct> response) {
                bd.DialogClosePliz();
                try {
                    if (response.isSuccessful()) {
                        bd.DialogShow(true, new IF_Dialog() {
                            @Override
                            public int getView() {
                                return R.layout.lay_dlg_activector;
                            }

                            @Override
                            public void controlPage(Dialog dialog) {
                                // Back presses and outside touches do not close the dialog, so the
                                // cancel button is the way out and the place where location
                                // updates are stopped.
                                dialog.setCancelable(false);
                                spinDeviceName = dialog.findViewById(R.id.spinDeviceName);
                                spinNamayandegi = dialog.findViewById(R.id.spinNamayandegi);
                                edtSeryalDevice = dialog.findViewById(R.id.edtSeryalDevice);
                                edtCodeDarkhasti = dialog.findViewById(R.id.edtCodeDarkhasti);
                                scrolBody = dialog.findViewById(R.id.scrolBody);
                                btnOk = dialog.findViewById(R.id.btnOk);
                                linShowCode = dialog.findViewById(R.id.linShowCode);
                                edtCodeEtebar = dialog.findViewById(R.id.edtCodeEtebar);
                                txtError1 = dialog.findViewById(R.id.txtError1);

                                // Each newly opened dialog starts with the form visible and the
                                // result and error views hidden.
                                scrolBody.setVisibility(View.VISIBLE);
                                linShowCode.setVisibility(View.GONE);
                                txtError1.setVisibility(View.GONE);

                                spinNamayandegi.setTitle("انتخاب نمایندگی");
                                spinNamayandegi.setPositiveButton("تایید");

                                // The first entry is a prompt. addCode sends the chosen entry's
                                // text itself, not an index.
                                String[] strTitle = {"انتخاب کنید..",
                                        "دستگاه پرتابل OBD Tools 1",
                                        "دستگاه پرتابل OBD Tools 2",
                                        "دستگاه پروگرامر ECUPROG 1",
                                        "دستگاه پروگرامر ECUPROG 2",
                                        "دستگاه انژکتورشور مدل 5000_ تخلیه دستی",
                                        "دستگاه انژکتورشور مدل 7000_ تخلیه اتوماتیک"};

                                ArrayAdapter<String> adapterAnj = new ArrayAdapter<String>(AcActivector.this, R.layout.lay_spin, R.id.txtSpin, strTitle);
                                spinDeviceName.setAdapter(adapterAnj);

                                // Stored so that addCode can map the selected spinner position
                                // back to a representative ID.
                                actNamayandegi = response.body();

                                List<String> listData = new ArrayList<>();
                                // Each entry is shown as the name followed by the city in
                                // parentheses, in the same order as the model list.
                                for (int i = 0; i < response.body().getValue().size(); i++) {
                                    listData.add(response.body().getValue().get(i).getName() + "  (" + response.body().getValue().get(i).getCity() + ")");
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter(AcActivector.this, R.layout.lay_spin, R.id.txtSpin, listData);
                                spinNamayandegi.setAdapter(adapter);

                                bd.setOnTouch(dialog.findViewById(R.id.btnNok), view -> {
                                    // A location wait of this form ends with it, so no request
                                    // is sent after the form is closed.
                                    if (locList != null) {
                                        locMan.removeUpdates(locList);
                                    }
                                    dialog.cancel();
                                });

                                // Shares the code currently shown in edtCodeEtebar, with the app
                                // name and a site line, through the system chooser.
                                bd.setOnTouch(dialog.findViewById(R.id.imgShare), view -> {
                                    String sAux = getString(R.string.app_name) + "کد فعالسازی:\n" + edtCodeEtebar.getText().toString() + "\n\nسایت شرکت:\nhttps://company.example";
                                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                                    startActivity(Intent.createChooser(intent, getString(R.string._titleSelect)));
                                });

                                bd.setOnTouch(dialog.findViewById(R.id.imgCopy), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Gets a handle to the clipboard service.
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                                        // Creates a new text clip to put on the clipboard
                                        ClipData clip = ClipData.newPlainText("Copied Text", edtCodeEtebar.getText().toString());

                                        // Set the clipboard's primary clip.
                                        clipboard.setPrimaryClip(clip);

                                        Toast.makeText(AcActivector.this, "کداعتبار در حافظه موقت ذخیره شد", Toast.LENGTH_SHORT).show();
                                    }
                                });


                                // Taps are ignored while a request or a location wait shows
                                // progress. The serial must be exactly 10 characters and the
                                // request code either 16 or 20; for example, a 12-character
                                // request code stops here with a toast. On Android M and later the
                                // location permissions are requested with code 1020, and
                                // onPermissionsGranted then continues to checkLocTick. Earlier
                                // versions go there directly.
                                bd.setOnTouch(btnOk, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (bd.checkNet()) {
                                            if (!btnOk.isShowProgress()) {
                                                if (edtSeryalDevice.getText().length() != 10) {
                                                    Toast.makeText(getApplicationContext(), "سریال دستگاه نامعتبر است", Toast.LENGTH_SHORT).show();
                                                } else if (edtCodeDarkhasti.getText().length() != 20 && edtCodeDarkhasti.getText().length() != 16) {
                                                    Toast.makeText(getApplicationContext(), "کد درخواستی نامعتبر است", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                        requestAppPermissions(new String[]{
                                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                                Manifest.permission.WAKE_LOCK}, R.string.mdtp_ok, 1020);
                                                    } else {
                                                        checkLocTick();
                                                    }
                                                }
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.v("Dariush", "List Nemayandegi: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<MdlapiNamayandegiAct> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Stops any pending location wait so that no fix reaches addCode after the activity is gone.
     * The try lets onDestroy finish when no listener was ever created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            locMan.removeUpdates(locList);
        } catch (Exception e) {
        }
    }

    /**
     * If GPS is off, it only offers the location settings screen, and the user must submit again
     * after turning GPS on. Otherwise it shows progress and listens with zero minimum time and
     * distance, so the first fix arrives as soon as a provider has one.
     */
    private void checkLocTick() {
        if (!locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            bd.DialogBox(true, getString(R.string.app_name), "جی پی اس دستگاه خاموش است!", "روشن کردن جی پی اس", "", false, new OnDialogPm() {
                @Override
                public void onClickOk(ButtonTanin btnOk) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }

                @Override
                public void onClickNok(ButtonTanin btnNok) {

                }
            });
        } else {
            btnOk.setShowProgress(true);
            try {
                // The first location fix triggers the activation request.
                locList = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Coordinates are stored as their double text through concatenation with
                        // an empty string.
                        LatN = location.getLatitude() + "";
                        LngN = location.getLongitude() + "";
                        try {
                            // Removal comes before addCode so that a second fix from the other
                            // provider cannot fire a duplicate request. This listener removes
                            // itself, not whichever one locList holds by now.
                            locMan.removeUpdates(this);
                        } catch (Exception e) {
                        }
                        // Progress is cleared here so that addCode can set it again for the
                        // network request itself.
                        btnOk.setShowProgress(false);
                        addCode();
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }
                };

                // The check above means GPS is enabled at this point. The network provider is
                // added when it is also enabled, and both providers feed the same listener.
                gps = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network = locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (gps) {
                    locMan.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locList);
                }
                if (network) {
                    locMan.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locList);
                }
            } catch (Exception e) {
                // If registering throws, for example when location permission is missing, progress
                // is cleared so the button can be pressed again.
                btnOk.setShowProgress(false);
            }
        }
    }
}
