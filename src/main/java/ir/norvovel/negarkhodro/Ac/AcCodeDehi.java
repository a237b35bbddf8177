/*
 * Exchanges a product code typed by the user for a credit code returned by the server. _XML binds
 * the views and hides the result and error panels. The button handler checks the input and the
 * network, then calls getCategoryLisearn. Its callback either shows a message in linError or swaps
 * linSendCode for linShowCode holding the returned code. That code can then be shared, copied to
 * the clipboard, or cleared after a confirmation dialog, which brings the entry panel back.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcCodeDehi extends BaseActivity {

    /**
     * linSendCode and linShowCode are swapped against each other when a code arrives or is
     * cleared; linError is shown or hidden separately, together with the text in txtError.
     */
    LinearLayout linSendCode, linShowCode, linError;
    EditText edtCode;
    ButtonTanin btnGetCode;
    /**
     * edtCodeEtebar is a TextView despite its prefix. It holds the credit code returned by the
     * server, and it is what the share and copy handlers read.
     */
    TextView edtCodeEtebar, txtError;

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);
        linSendCode = findViewById(R.id.linSendCode);
        linShowCode = findViewById(R.id.linShowCode);
        linError = findViewById(R.id.linError);
        edtCode = findViewById(R.id.edtCode);
        btnGetCode = findViewById(R.id.btnGetCode);
        edtCodeEtebar = findViewById(R.id.edtCodeEtebar);
        txtError = findViewById(R.id.txtError);

        // Only the result and error panels are hidden here, so the entry panel's starting
        // visibility comes from the layout.
        linShowCode.setVisibility(View.GONE);
        linError.setVisibility(View.GONE);
        checkBuy(true);
    }

    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AcCodeDehi.this.onBackPressed();
            }
        });
        bd.setOnTouch(findViewById(R.id.linHelp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bd.getHelp("AppHelp");
            }
        });
        bd.setOnTouch(btnGetCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens while the button reports that it is showing progress.
                if (!btnGetCode.isShowProgress()) {
                    if (edtCode.getText().length() == 0) {
                        txtError.setText("کد محصول را وارد نمایید");
                        linError.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Input of 1 to 20 characters is sent; for example, a 21-character entry shows
                    // the invalid-code message and makes no request. Without network only a toast
                    // appears, and any earlier error stays visible.
                    if (edtCode.getText().length() <= 20) {
                        if (bd.checkNet()) {
                            linError.setVisibility(View.GONE);
                            txtError.setText("");
                            getCategoryLisearn();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        linError.setVisibility(View.VISIBLE);
                        txtError.setText("کد محصول صحیح نیست");
                    }
                }


            }
        });
        bd.setOnTouch(findViewById(R.id.imgShare), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared text joins the app name, a label, the credit code and the site
                // address with line breaks; a blank code still produces a message.
                String shareBody = getString(R.string.app_name) + "کد اعتبار محصول:" + "\n" + edtCodeEtebar.getText().toString() + "" + "\n" + "\n" + "سایت شرکت:" + "\n" + "https://company-site.example";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string._titleSelect)));
            }
        });
        bd.setOnTouch(findViewById(R.id.imgCopy), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("Copied Text", AcCodeDehi.this.edtCodeEtebar.getText().toString());

                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AcCodeDehi.this, "کداعتبار در حافظه موقت ذخیره شد", Toast.LENGTH_SHORT).show();
            }
        });
        bd.setOnTouch(findViewById(R.id.imgRefresh), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only OK resets the screen. It clears both fields and the error and shows the
                // entry panel again so a new product code can be entered. The cancel callback does
                // nothing, so the shown code stays in place.
                bd.DialogBox(true, null, "آیا میخواهید کداعتبار دیگری دریافت کنید؟", null, null, true, new OnDialogPm() {
                    @Override
                    public void onClickOk(ButtonTanin buttonTanin) {
                        linShowCode.setVisibility(View.GONE);
                        linSendCode.setVisibility(View.VISIBLE);
                        edtCode.setText("");
                        edtCodeEtebar.setText("");
                        linError.setVisibility(View.GONE);
                        txtError.setText("");
                    }

                    @Override
                    public void onClickNok(ButtonTanin buttonTanin) {
                    }
                });

            }
        });
    }


    /**
     * Sends the product code together with the user ID saved under "ID_USER" (an empty string if
     * none) and updates the panels from the reply. The progress dialog opened first is closed at
     * the start of both callbacks. A non-successful HTTP response and a request failure both only
     * close that dialog, leaving the panels and any earlier error as they were.
     */
    private void getCategoryLisearn() {
        bd.DialogShowPliz();
        String myID = myshare.getString("ID_USER", "");
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiCodeDehi(edtCode.getText().toString(), myID).enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // A result other than "ok" shows the server's message field. With "ok", the
                    // value field carries either the credit code or a text meant for display.
                    if (response.body().getResult().equals("ok")) {
                        // An empty value is treated as no answer and asks the user to try again.
                        if (response.body().getValue().toString().length() == 0) {
                            linError.setVisibility(View.VISIBLE);
                            txtError.setText("پاسخی از سرور دریافت نشد، دوباره تلاش کنید");
                        } else {
                            // A Persian reply is an error message rather than a code
                            if (IsFarsiText(response.body().getValue().toString())) {
                                linError.setVisibility(View.VISIBLE);
                                txtError.setText(response.body().getValue().toString());
                            } else {
                                // On success the entry panel is swapped for the result panel and
                                // any earlier error is cleared.
                                linShowCode.setVisibility(View.VISIBLE);
                                linSendCode.setVisibility(View.GONE);
                                edtCodeEtebar.setText(response.body().getValue().toString());
                                linError.setVisibility(View.GONE);
                                txtError.setText("");
                            }
                        }
                    } else {
                        linError.setVisibility(View.VISIBLE);
                        txtError.setText(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Returns true as soon as any character of value appears in checkPersianChar, and false
     * otherwise, including for an empty string. For example, "AB12" gives false, while one
     * matching character anywhere gives true. It is static, so it needs no activity instance.
     */
    public static Boolean IsFarsiText(String value) {
        char[] chArray = value.toCharArray();
        String checkPersianChar = "\u0627\u0628\u067e\u062a\u062b\u062c\u0686\u200c \u062d\u062e\u062f\u0630\u0631\u0632\u200c \u0698\u0633\u200c \u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u06a9\u06af\u0644\u0645\u0646\u0648\u0647\u06cc";
        for (char ch : chArray) {
            if (checkPersianChar.contains(String.valueOf(ch))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public int getLayout() {
        // The layout resource that must contain every view id bound in _XML and _Event.
        return R.layout.ac_code_dehi;
    }
}
