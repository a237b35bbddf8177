/*
 * Two-step login screen: the mobile number goes to apiRequestSms, and the code typed in reply
 * goes, with device details, to apiSendVerification. The first call's value is kept in requestId,
 * and the code section (linCode) appears only after that call answers ok. On ok, the second call
 * stores the phone, the member id and KEY_ONE_ENTER_APP, then replaces this screen with AcHome.
 * Each call shows the wait dialog and closes it in both of its callbacks. Both buttons check for
 * empty input and for a network before calling.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackRegistery;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login by mobile number: the server sends a code, and the verified code gives the member id
 * (ID_USER) that every other screen sends.
 */
public class AcLogin extends BaseActivity {

    EditText edtMobile, edtCode;
    ButtonTanin btnSend, btnVerify;
    LinearLayout linCode;
    // The request id that Register/RequestCode returns; Register/VerifyCode takes it back.
    String requestId = "";

    @Override
    public int getLayout() {
        return R.layout.ac_login;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        edtMobile = findViewById(R.id.edtMobile);
        edtCode = findViewById(R.id.edtCode);
        btnSend = findViewById(R.id.btnSend);
        btnVerify = findViewById(R.id.btnVerify);
        linCode = findViewById(R.id.linCode);
    }

    @Override
    public void _Event() {
        // A blank or whitespace-only number stops here with a toast; otherwise the trimmed number
        // is sent as typed, with no format check.
        bd.setOnTouch(btnSend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = edtMobile.getText().toString().trim();
                if (mobile.isEmpty())
                    Toast.makeText(AcLogin.this, getString(R.string.login_empty_mobile), Toast.LENGTH_SHORT).show();
                else if (!bd.checkNet())
                    Toast.makeText(AcLogin.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                else
                    requestCode(mobile);
            }
        });
        // verify reads the mobile field again at tap time, rather than keeping the number the code
        // was requested for.
        bd.setOnTouch(btnVerify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edtCode.getText().toString().trim();
                if (code.isEmpty())
                    Toast.makeText(AcLogin.this, getString(R.string.login_empty_code), Toast.LENGTH_SHORT).show();
                else if (!bd.checkNet())
                    Toast.makeText(AcLogin.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                else
                    verify(edtMobile.getText().toString().trim(), code);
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
    private void requestCode(String mobile) {
        // Every way out of the call closes this dialog again, in both onResponse and onFailure.
        bd.DialogShowPliz();
        ApiService serv = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        serv.apiRequestSms(mobile).enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                bd.DialogClosePliz();
                // requestId changes only on an ok result; a repeated send overwrites it, so verify
                // always takes the id of the latest ok request.
                if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                    requestId = String.valueOf(response.body().getValue());
                    linCode.setVisibility(View.VISIBLE);
                }
                // Any successful HTTP reply shows the server's own message, ok or not; non-2xx
                // replies fall back to error_server.
                if (response.isSuccessful())
                    Toast.makeText(AcLogin.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(AcLogin.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(AcLogin.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void verify(final String mobile, String code) {
        bd.DialogShowPliz();
        // The version name falls back to empty when the package lookup throws, so the request
        // still goes out.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The operator is empty when no telephony service is returned; otherwise it is the SIM
        // operator's name.
        String operator = tm == null ? "" : tm.getSimOperatorName();
        // ANDROID_ID is the device id sent along with the code.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiService serv = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        // The argument order follows ApiService: the mobile number and the code each appear twice,
        // and the last argument is empty.
        serv.apiSendVerification(requestId, mobile, code, mobile, version, deviceId, operator, Build.DISPLAY,
                Build.VERSION.RELEASE, String.valueOf(Build.VERSION.SDK_INT), code, "").enqueue(new Callback<MdlCallBackRegistery>() {
            @Override
            public void onResponse(Call<MdlCallBackRegistery> call, Response<MdlCallBackRegistery> response) {
                bd.DialogClosePliz();
                // A non-2xx reply gets the generic error; an ok body logs the member in, and any
                // other result shows the server's message.
                if (!response.isSuccessful()) {
                    Toast.makeText(AcLogin.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                } else if (response.body().getResult().equals("ok")) {
                    // ID_USER is taken from the verified member's mbrID; KEY_ONE_ENTER_APP makes
                    // the next AcHome open AcProfile.
                    myshare.edit()
                            .putString("KEY_PHONE", mobile)
                            .putString("ID_USER", response.body().getValue().getMbrID())
                            .putBoolean("KEY_ONE_ENTER_APP", true)
                            .apply();
                    startActivity(new Intent(getApplicationContext(), AcHome.class));
                    // Finishing takes login off the back stack, so Back from home does not return
                    // to the login form.
                    finish();
                } else {
                    Toast.makeText(AcLogin.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackRegistery> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(AcLogin.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
