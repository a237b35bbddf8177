/*
 * Screen for filing a support report and, optionally, attaching one file to it. The report-type
 * spinner decides which input groups are shown. The Ok button maps the same spinner position to
 * one of the addReport methods, each of which posts an MdlSendReport through Retrofit. When
 * pathFile is non-empty, setFile then uploads that file, tagged with the value the server returned
 * for the report. Files come from AcFileManager or the media picker, behind a storage-permission
 * request from API 23 on, and are copied into a ".NegarKhodro" folder under BasePath2 before use.
 * At start the screen fetches help HTML into txtHelp, and its images are loaded by Picasso into
 * placeholder drawables.
 */
package ir.norvovel.negarkhodro.Ac;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.IF_Dialog;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll1;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackView;
import ir.norvovel.negarkhodro.Mdl.MdlSend.MdlSendReport;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;
import ir.norvovel.negarkhodro.Wg.MyHttpEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Html.ImageGetter so that each img tag in the help HTML is turned into a drawable by
 * getDrawable.
 */
public class AcGozaresh extends BaseActivity implements Html.ImageGetter {
    Spinner spinKodumqesmat, spinTypeReport;
    LinearLayout linKodomQesmat, linName, linIsio, linCodeKhata, linNoteReport, linSelectFile, linIpiram;
    TextView lblKodumqesmat, lblName, lblIsio, lblCodeKhata, linNoteError, txtHelp;
    TextView txtSelectFile, edtSelectFile;
    EditText edtName, edtIsio, edtCodeKhata, edtNoteError, edtIpiram;
    ButtonTanin btnOk, btnNok;
    /**
     * Path of the file to attach. An empty string means no attachment, and every addReport
     * callback checks that to choose between finishing and calling setFile. Being static, it
     * outlives a single instance, so _XML resets it to empty on setup, and onResume and
     * onActivityResult repoint it at the copy inside ".NegarKhodro".
     */
    public static String pathFile = "";
    /**
     * Parent folder of ".NegarKhodro", chosen once in _XML. createFile, onResume and
     * onActivityResult all build their paths from it, so it must be set before any file is picked.
     */
    String BasePath2 = "";

    @Override

    public int getLayout() {
        return R.layout.ac_gozaresh;

    }


    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);
        txtHelp = findViewById(R.id.txtHelp);
        // Clears any path left over from an earlier instance. Otherwise a new report could upload
        // the previous report's file.
        pathFile = "";
        spinTypeReport = findViewById(R.id.spinTypeReport);
        linKodomQesmat = findViewById(R.id.linKodomQesmat);
        spinKodumqesmat = findViewById(R.id.spinKodumqesmat);
        lblKodumqesmat = findViewById(R.id.lblKodumqesmat);
        linName = findViewById(R.id.linName);
        edtName = findViewById(R.id.edtName);
        lblName = findViewById(R.id.lblName);
        linIsio = findViewById(R.id.linIsio);
        edtIsio = findViewById(R.id.edtIsio);
        lblIsio = findViewById(R.id.lblIsio);
        linCodeKhata = findViewById(R.id.linCodeKhata);
        edtCodeKhata = findViewById(R.id.edtCodeKhata);
        lblCodeKhata = findViewById(R.id.lblCodeKhata);
        linNoteReport = findViewById(R.id.linNoteReport);
        edtNoteError = findViewById(R.id.edtNoteError);
        linNoteError = findViewById(R.id.linNoteError);
        btnOk = findViewById(R.id.btnOk);
        btnNok = findViewById(R.id.btnNok);
        linIpiram = findViewById(R.id.linIpiram);
        edtIpiram = findViewById(R.id.edtIpiram);

        txtSelectFile = findViewById(R.id.txtSelectFile);
        edtSelectFile = findViewById(R.id.edtSelectFile);
        linSelectFile = findViewById(R.id.linSelectFile);


        // The index of each entry drives both onItemSelected and the Ok button's switch, so
        // inserting or reordering entries shifts which inputs are shown and which addReport method
        // runs. Index 0 is the entry that shows only the help text.
        String[] strTypeReport = {"انتخاب کنید..", "پرتابل نسل 1 (OBDTOOLS1)", "پرتابل نسل 2 (OBDTOOLS2)", "پروگرامر نسل 1 (ECUPROG1)", "پروگرامر نسل 2 (ECUPROG2)", "تستر", "انژکتورشور", "مولتی پروب", "رادار", "KEYTOOL", "انتقاد یا پیشنهاد"};
        ArrayAdapter<String> arrTypeReport = new ArrayAdapter<String>(this, R.layout.lay_spin, R.id.txtSpin, strTypeReport);
        spinTypeReport.setAdapter(arrTypeReport);


        // When bd.checkSD() is true, the public Downloads folder is the base. Otherwise the app's
        // private files folder is used, for example getFilesDir() plus "/.NegarKhodro/a.jpg" for a
        // picked a.jpg.
        if (bd.checkSD()) {
            BasePath2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "";

        } else {
            BasePath2 = getFilesDir() + "";

        }


        // Help is requested only when bd.checkNet() reports a connection. With no connection,
        // txtHelp keeps its layout text and a toast is shown.
        if (bd.checkNet()) {
            getHelp("ResportHelp");

        } else {
            Toast.makeText(this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the current path and copies the file into ".NegarKhodro" only when no file of that
        // name exists there yet. After onActivityResult, pathFile already points into that folder,
        // so dst is the same existing file and nothing is copied again. An IOException is
        // swallowed and leaves pathFile at the source path.
        if (!pathFile.equals("")) {
            edtSelectFile.setText(pathFile);
            File src = new File(pathFile);
            // Only the name survives. For example, "/sdcard/DCIM/a.jpg" becomes BasePath2 +
            // "/.NegarKhodro/a.jpg", so two sources that share a name map to the same copy.
            File dst = new File(BasePath2 + "/.NegarKhodro/" + src.getName());
            if (!dst.exists()) {
                try {
                    copy(src, dst);
                    pathFile = BasePath2 + "/.NegarKhodro/" + src.getName();
                    edtSelectFile.setText(pathFile);
                } catch (IOException e) {

                }
            }

        }
    }

    @Override
    public void _Event() {
        // Opens a chooser dialog with two rows, one for the in-app file manager and one for the
        // media picker.
        txtSelectFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The IF_Dialog supplies the dialog's layout through getView, and controlPage
                // receives the built dialog to wire its rows.
                bd.DialogShow(true, new IF_Dialog() {
                    @Override
                    public void controlPage(final Dialog dlg) {
                        LinearLayout linFile = dlg.findViewById(R.id.linFileManager);
                        linFile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The chooser is cancelled first, so it is gone whether or not the
                                // next screen opens.
                                dlg.cancel();
                                try {
                                    // From API 23 on, runtime storage permissions are requested
                                    // and AcFileManager is opened from onPermissionsGranted once
                                    // they are granted. Below 23 it is opened straight away.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Log.w("dev_one", "linFileManager_onClick: ");
                                        // Request code 1000 tells onPermissionsGranted to open
                                        // AcFileManager. The picked path then comes back in
                                        // onActivityResult under code 200.
                                        requestAppPermissions(new String[]{
                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                R.string._BtnTitleOk, 1000);

                                    } else {
                                        // The folder must exist before onActivityResult copies
                                        // into it, so it is created before the picker starts.
                                        createFile();
                                        Intent myIntent = new Intent(getApplicationContext(), AcFileManager.class);
                                        startActivityForResult(myIntent, 200);
                                    }

                                } catch (Exception ex) {
                                }

                            }
                        });

                        LinearLayout linGallery = dlg.findViewById(R.id.linGallery);
                        linGallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    dlg.cancel();

                                    // The media store picker, limited to images and videos, opens
                                    // from onPermissionsGranted from API 23 on, and straight away
                                    // below that.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Log.w("dev_one", "linGallery_onClick: ");
                                        // Request code 2000 tells onPermissionsGranted to open the
                                        // media picker, whose result is handled under code 100.
                                        requestAppPermissions(new String[]{
                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                R.string._BtnTitleOk, 2000);

                                    } else {
                                        createFile();
                                        // The result for code 100 carries a content Uri, which
                                        // onActivityResult turns into a file path through getPath.
                                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        intent.setType("image/* video/*");
                                        startActivityForResult(intent, 100);
                                    }

                                } catch (Exception ex) {
                                }
                            }
                        });
                    }

                    @Override
                    public int getView() {
                        return R.layout.lay_dlg_select_file;
                    }
                });

            }
        });
        // Each type position shows its own set of inputs and sets labels on the shared TextViews.
        // Because each branch rewrites every label it shows, switching types never leaves a label
        // from the last type. Choosing a type rebuilds the section spinner's adapter, which resets
        // its choice to the first entry.
        spinTypeReport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 hides every input and both buttons, so nothing can be sent until a
                // real type is chosen.
                if (position == 0) {
                    linKodomQesmat.setVisibility(View.GONE);
                    linSelectFile.setVisibility(View.GONE);
                    btnOk.setVisibility(View.GONE);
                    btnNok.setVisibility(View.GONE);
                    linName.setVisibility(View.GONE);
                    linIsio.setVisibility(View.GONE);
                    linCodeKhata.setVisibility(View.GONE);
                    linNoteReport.setVisibility(View.GONE);
                    linIpiram.setVisibility(View.GONE);
                    txtHelp.setVisibility(View.VISIBLE);

                } else if (position == 1 || position == 2) {
                    linSelectFile.setVisibility(View.VISIBLE);
                    txtHelp.setVisibility(View.GONE);
                    linKodomQesmat.setVisibility(View.VISIBLE);
                    btnOk.setVisibility(View.VISIBLE);
                    btnNok.setVisibility(View.VISIBLE);
                    linName.setVisibility(View.VISIBLE);
                    linIsio.setVisibility(View.VISIBLE);
                    linCodeKhata.setVisibility(View.VISIBLE);
                    linNoteReport.setVisibility(View.VISIBLE);
                    linIpiram.setVisibility(View.GONE);

                    // Positions 3 and 4 reuse the same label for a different meaning, so it is set
                    // back here.
                    lblCodeKhata.setText("کد خطا:");
                    lblName.setText("نام خودرو:");
                    linNoteError.setText("گزارش دقیق خطا:");

                    String[] strKodomQesmat = {"انتخاب کنید..", "دیاگ", "دانلود و تبدیل", "تیونینگ", "تعریف سوئیچ", "دیگر موارد"};
                    ArrayAdapter<String> arrKodomQesmat = new ArrayAdapter<String>(AcGozaresh.this, R.layout.lay_spin, R.id.txtSpin, strKodomQesmat);
                    spinKodumqesmat.setAdapter(arrKodomQesmat);


                } else if (position == 3 || position == 4) {
                    linSelectFile.setVisibility(View.VISIBLE);
                    txtHelp.setVisibility(View.GONE);
                    linKodomQesmat.setVisibility(View.VISIBLE);
                    btnOk.setVisibility(View.VISIBLE);
                    btnNok.setVisibility(View.VISIBLE);
                    linIpiram.setVisibility(View.VISIBLE);
                    linName.setVisibility(View.VISIBLE);
                    linIsio.setVisibility(View.VISIBLE);
                    linCodeKhata.setVisibility(View.VISIBLE);
                    linNoteReport.setVisibility(View.VISIBLE);
                    lblCodeKhata.setText("مسیر انجام کار:");
                    lblName.setText("نام خودرو:");
                    linNoteError.setText("گزارش دقیق خطا:");

                    String[] strKodomQesmat = {"انتخاب کنید..", "پروگرام ایسیو", "رید و رایت ISP EEPROM", "پشت آمپر", "تیونینگ", "Ktag"};
                    ArrayAdapter<String> arrKodomQesmat = new ArrayAdapter<String>(AcGozaresh.this, R.layout.lay_spin, R.id.txtSpin, strKodomQesmat);
                    spinKodumqesmat.setAdapter(arrKodomQesmat);

                } else if (position == 5 || position == 6 || position == 8 || position == 9) {
                    linSelectFile.setVisibility(View.VISIBLE);
                    txtHelp.setVisibility(View.GONE);
                    linKodomQesmat.setVisibility(View.GONE);
                    btnOk.setVisibility(View.VISIBLE);
                    btnNok.setVisibility(View.VISIBLE);
                    linName.setVisibility(View.VISIBLE);
                    linIsio.setVisibility(View.GONE);
                    linIpiram.setVisibility(View.GONE);
                    linCodeKhata.setVisibility(View.GONE);
                    linNoteReport.setVisibility(View.VISIBLE);
                    lblName.setText("مدل:");
                    linNoteError.setText("گزارش دقیق خطا:");
                } else if (position == 7) {
                    linSelectFile.setVisibility(View.VISIBLE);
                    txtHelp.setVisibility(View.GONE);
                    linKodomQesmat.setVisibility(View.GONE);
                    btnOk.setVisibility(View.VISIBLE);
                    btnNok.setVisibility(View.VISIBLE);
                    linName.setVisibility(View.GONE);
                    linIsio.setVisibility(View.GONE);
                    linIpiram.setVisibility(View.GONE);
                    linCodeKhata.setVisibility(View.GONE);
                    linNoteReport.setVisibility(View.VISIBLE);
                    linNoteError.setText("گزارش دقیق خطا:");
                } else if (position == 10) {
                    linSelectFile.setVisibility(View.GONE);
                    txtHelp.setVisibility(View.GONE);
                    linKodomQesmat.setVisibility(View.GONE);
                    btnOk.setVisibility(View.VISIBLE);
                    btnNok.setVisibility(View.VISIBLE);
                    linName.setVisibility(View.GONE);
                    linIsio.setVisibility(View.GONE);
                    linIpiram.setVisibility(View.GONE);
                    linCodeKhata.setVisibility(View.GONE);
                    linNoteReport.setVisibility(View.VISIBLE);
                    linNoteError.setText("انتقاد و پیشنهاد:");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Cancel behaves exactly like the toolbar back arrow.
        bd.setOnTouch(btnNok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Sends the report for the selected type. The isShowProgress check drops taps while a
        // request is running: each addReport method turns the progress on, and only their
        // callbacks or setFile turn it off.
        bd.setOnTouch(btnOk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!btnOk.isShowProgress()) {

                    // An empty ID is sent when no ID_USER value is stored.
                    String UserID = myshare.getString("ID_USER", "");
                    if (bd.checkNet()) {
                        // Position 0 has no case, so a tap with no type chosen does nothing,
                        // although the button is hidden then anyway.
                        switch (spinTypeReport.getSelectedItemPosition()) {
                            case 1:
                            case 2:
                                // Argument order matters here: addReport1 takes the note before
                                // the error code, while addReport2 takes the error code before the
                                // note.
                                addReport1(UserID, spinTypeReport.getSelectedItem().toString(), spinKodumqesmat.getSelectedItem().toString(), edtName.getText().toString(), edtIsio.getText().toString(), edtNoteError.getText().toString(), edtCodeKhata.getText().toString());
                                break;
                            case 3:
                            case 4:
                                addReport2(UserID, spinTypeReport.getSelectedItem().toString(), spinKodumqesmat.getSelectedItem().toString(), edtName.getText().toString(), edtIsio.getText().toString(), edtIpiram.getText().toString(), edtCodeKhata.getText().toString(), edtNoteError.getText().toString());
                                break;
                            case 7:
                                // The name input is hidden for this position, so an empty string
                                // stands in for it rather than any stale edtName text.
                                addReport3(UserID, spinTypeReport.getSelectedItem().toString(), "", edtNoteError.getText().toString());
                                break;

                            case 5:
                            case 6:
                            case 8:
                            case 9:
                                addReport3(UserID, spinTypeReport.getSelectedItem().toString(), edtName.getText().toString(), edtNoteError.getText().toString());
                                break;

                            case 10:
                                addReport4(UserID, spinTypeReport.getSelectedItem().toString(), edtNoteError.getText().toString());
                                break;
                        }
                    } else {
                        Toast.makeText(AcGozaresh.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        try {
            if (requestCode == 1000) {
                createFile();

                Intent myIntent = new Intent(getApplicationContext(), AcFileManager.class);
                startActivityForResult(myIntent, 200);
            }

            if (requestCode == 2000) {

                createFile();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/* video/*");
                startActivityForResult(intent, 100);
            }

        } catch (Exception ex) {
        }
    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    /**
     * Streams src into dst in 1024-byte chunks and overwrites dst if it exists. read returns -1 at
     * end of stream, which ends the loop. The nested finally blocks close the output and then the
     * input even when a write fails, and if opening dst throws, the input is still closed.
     */
    public void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Any successful pick is resolved to a filesystem path (the gallery's Uri for 100, the "Path"
     * extra for 200) and copied into ".NegarKhodro". pathFile then points at the copy, and the
     * toast shows the path in use, which is empty if nothing was picked before.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // data.getData() is the content Uri chosen in the picker, and getPath falls back
                // to its raw path when the media store has no file path for it.
                File src = new File(getPath(data.getData()));
                File dst = new File(BasePath2 + "/.NegarKhodro/" + src.getName());
                try {
                    // Unlike onResume, this copy runs even when a file of that name is already in
                    // ".NegarKhodro", and it replaces that file. On IOException, pathFile keeps
                    // its previous value.
                    copy(src, dst);
                    pathFile = BasePath2 + "/.NegarKhodro/" + src.getName();
                    edtSelectFile.setText(pathFile);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 200) {
                // AcFileManager is expected to return the chosen file's absolute path under the
                // "Path" extra.
                String path = data.getStringExtra("Path");

                File src = new File(path);

                File dst = new File(BasePath2 + "/.NegarKhodro/" + src.getName());
                try {


                    copy(src, dst);
                    pathFile = BasePath2 + "/.NegarKhodro/" + src.getName();
                    edtSelectFile.setText(pathFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Shown for any OK result, so after a failed copy it shows the earlier path, or an
            // empty toast if none.
            Toast.makeText(getApplicationContext(), pathFile, Toast.LENGTH_SHORT).show();


        }

    }

    /**
     * Creates only the last folder level. BasePath2 itself must already exist, and an existing
     * folder is left untouched.
     */
    private void createFile() {
        File dir = new File(BasePath2, ".NegarKhodro");

        if (!dir.exists()) {
            dir.mkdir();

        }


        Log.d("dev_one", "createFile: " + BasePath2 + ".NegarKhodro");


    }

    /**
     * Turns a content Uri into a filesystem path through the media DATA column. The raw Uri path
     * is returned when there is no cursor, no row or no such column, or the column is empty.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return uri.getPath();
        else {
            // getColumnIndex gives -1 when the provider has no DATA column, and the idx >= 0 check
            // turns that into a null path.
            int idx = cursor.getColumnIndex(projection[0]);

            // For example, a cursor with no rows makes moveToFirst false, so path is null and the
            // caller gets uri.getPath() instead.
            String path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
            if (path == null || path.isEmpty()) return uri.getPath();
            return path;
        }
    }


    /**
     * Fetches the help page for the given key and renders it into txtHelp. The waiting dialog
     * opened here is closed in both onResponse and onFailure, so a failed request does not leave
     * it on screen. A non-"ok" result or an HTTP error leaves txtHelp unchanged.
     */
    private void getHelp(String value) {

        bd.DialogShowPliz();

        ApiService Service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        retrofit2.Call<MdlCallBackView> call = Service.apiGetHelp(value);
        call.enqueue(new retrofit2.Callback<MdlCallBackView>() {
            @Override
            public void onResponse(retrofit2.Call<MdlCallBackView> call, retrofit2.Response<MdlCallBackView> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {

                    if (response.body().getResult().equals("ok")) {

                        try {

                            // From API 24 on, these flags put line breaks between paragraphs,
                            // divs, headings, lists, list items and blockquotes. Passing this
                            // activity as the ImageGetter routes every img source to getDrawable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                txtHelp.setText(Html.fromHtml(response.body().getValue().getViewBody(), Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING |
                                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM,
                                        AcGozaresh.this, null));
                            } else {
                                txtHelp.setText(Html.fromHtml(response.body().getValue().getViewBody(), AcGozaresh.this, null));

                            }
                        } catch (Exception e) {
                            // If HTML parsing throws, the raw body is shown as plain text with its
                            // tags visible.
                            txtHelp.setText(response.body().getValue().getViewBody());

                        }
                    }
                }

            }

            @Override
            public void onFailure(retrofit2.Call<MdlCallBackView> call, Throwable t) {
                bd.DialogClosePliz();

            }
        });


    }

    /**
     * Sends a report for types 1 and 2. In the MdlSendReport constructor, the error code goes in
     * the seventh slot and the last three slots are null. On "ok" with no attachment it toasts the
     * server message, goes back and clears the progress. With an attachment it hands off to
     * setFile and keeps the progress on until the upload ends. A non-"ok" result only clears the
     * progress, while an HTTP error or a transport failure also shows error_server.
     */
    private void addReport1(final String UserID, String TypeReport, String KodomQesmat, String CarName, String isio, String NoteReport, final String CodeKhata) {
        btnOk.setShowProgress(true);
        ApiService Service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        retrofit2.Call<MdlCallBackAll1> call = Service.apiAddReport(new MdlSendReport(UserID, TypeReport, KodomQesmat, CarName, isio, NoteReport, CodeKhata, null, null, null));
        call.enqueue(new retrofit2.Callback<MdlCallBackAll1>() {
            @Override
            public void onResponse(retrofit2.Call<MdlCallBackAll1> call, retrofit2.Response<MdlCallBackAll1> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (pathFile.equals("")) {
                            Toast.makeText(AcGozaresh.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                            btnOk.setShowProgress(false);
                        } else {
                            // The report value is turned into text for the upload, so a null value
                            // becomes the string "null".
                            setFile(response.body().getValue() + "", pathFile);
                        }

                    } else {
                        btnOk.setShowProgress(false);
                    }

                } else {
                    btnOk.setShowProgress(false);
                    Toast.makeText(AcGozaresh.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(retrofit2.Call<MdlCallBackAll1> call, Throwable t) {
                btnOk.setShowProgress(false);
                Toast.makeText(AcGozaresh.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same flow as addReport1, for types 3 and 4. In the constructor the seventh slot is null,
     * rptIPIram fills the eighth and CodeKhata fills the ninth.
     */
    private void addReport2(final String UserID, String TypeReport, String KodomQesmat, String CarName, String isio, String rptIPIram, final String CodeKhata, String NoteReport) {
        btnOk.setShowProgress(true);

        ApiService Service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        retrofit2.Call<MdlCallBackAll1> call = Service.apiAddReport(new MdlSendReport(UserID, TypeReport, KodomQesmat, CarName, isio, NoteReport, null, rptIPIram, CodeKhata, null));
        call.enqueue(new retrofit2.Callback<MdlCallBackAll1>() {
            @Override
            public void onResponse(retrofit2.Call<MdlCallBackAll1> call, retrofit2.Response<MdlCallBackAll1> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (pathFile.equals("")) {
                            Toast.makeText(AcGozaresh.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                            btnOk.setShowProgress(false);
                        } else {
                            setFile(response.body().getValue() + "", pathFile);
                        }

                    } else {
                        btnOk.setShowProgress(false);
                    }

                } else {
                    btnOk.setShowProgress(false);
                    Toast.makeText(AcGozaresh.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(retrofit2.Call<MdlCallBackAll1> call, Throwable t) {
                btnOk.setShowProgress(false);
                Toast.makeText(AcGozaresh.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same flow as addReport1, for types 5 to 9. Only the user, type and note are filled, plus
     * rptCar in the tenth slot. Type 7 passes an empty rptCar.
     */
    private void addReport3(final String UserID, String TypeReport, String rptCar, String NoteReport) {
        btnOk.setShowProgress(true);

        ApiService Service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        retrofit2.Call<MdlCallBackAll1> call = Service.apiAddReport(new MdlSendReport(UserID, TypeReport, null, null, null, NoteReport, null, null, null, rptCar));
        call.enqueue(new retrofit2.Callback<MdlCallBackAll1>() {
            @Override
            public void onResponse(retrofit2.Call<MdlCallBackAll1> call, retrofit2.Response<MdlCallBackAll1> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (pathFile.equals("")) {
                            Toast.makeText(AcGozaresh.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                            btnOk.setShowProgress(false);
                        } else {
                            setFile(response.body().getValue() + "", pathFile);
                        }

                    } else {
                        btnOk.setShowProgress(false);
                    }

                } else {
                    btnOk.setShowProgress(false);
                    Toast.makeText(AcGozaresh.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(retrofit2.Call<MdlCallBackAll1> call, Throwable t) {
                btnOk.setShowProgress(false);
                Toast.makeText(AcGozaresh.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Same flow as addReport1, for type 10. Only the user, type and note are sent.
     */
    private void addReport4(final String UserID, String TypeReport,  String NoteReport) {
        btnOk.setShowProgress(true);

        ApiService Service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        retrofit2.Call<MdlCallBackAll1> call = Service.apiAddReport(new MdlSendReport(UserID, TypeReport, null, null, null, NoteReport, null, null, null, null));
        call.enqueue(new retrofit2.Callback<MdlCallBackAll1>() {
            @Override
            public void onResponse(retrofit2.Call<MdlCallBackAll1> call, retrofit2.Response<MdlCallBackAll1> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (pathFile.equals("")) {
                            Toast.makeText(AcGozaresh.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                            btnOk.setShowProgress(false);
                        } else {
                            setFile(response.body().getValue() + "", pathFile);
                        }

                    } else {
                        btnOk.setShowProgress(false);
                    }

                } else {
                    btnOk.setShowProgress(false);
                    Toast.makeText(AcGozaresh.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(retrofit2.Call<MdlCallBackAll1> call, Throwable t) {
                btnOk.setShowProgress(false);
                Toast.makeText(AcGozaresh.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Uploads the attachment as a multipart part named "file", using the file's own name, and
     * sends it with the report ID returned by addReport. Both callbacks clear the button's
     * progress, which the addReport method left on. A server result of "ok" toasts the message and
     * goes back, and any other result toasts the message and stays. An HTTP error or a transport
     * failure is only logged, with no toast.
     */
    private void setFile(String reportID, String fileName) {

        File file = new File(fileName);

        // The whole file is read when the request is written, so deleting or changing it before
        // the call runs changes what is sent.
        RequestBody filePart = RequestBody.create(MediaType.parse("file/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), filePart);

        RequestBody desPart = RequestBody.create(MediaType.parse("text/plain"), file.getName());


        ApiService Service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        retrofit2.Call<MdlCallBackAll> call = Service.apiFile(reportID, part);
        call.enqueue(new retrofit2.Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(retrofit2.Call<MdlCallBackAll> call, retrofit2.Response<MdlCallBackAll> response) {
                btnOk.setShowProgress(false);
                if (response.isSuccessful()) {

                    if (response.body().getResult().equals("ok")) {
                        Toast.makeText(AcGozaresh.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        onBackPressed();

                    } else {
                        Log.v("dev_two", response.body().getMessage() + "");
                        Toast.makeText(AcGozaresh.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
                Log.v("dev_two", response.message() + "");

            }

            @Override
            public void onFailure(retrofit2.Call<MdlCallBackAll> call, Throwable t) {
                btnOk.setShowProgress(false);
                Log.v("dev_two", t.getMessage() + "");

            }
        });

    }

    /**
     * The drawable handed to Html for each image. It is returned at once so the text can be laid
     * out, and Picasso, acting through the Target methods, later swaps in the real image. Until
     * then draw paints nothing.
     */
    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

        @Override
        public void draw(final Canvas canvas) {
            if (drawable != null) {
                checkBounds();
                drawable.draw(canvas);
            }
        }

        protected Drawable drawable;

        /**
         * A null argument is ignored, so the last non-null image stays in place. For example, a
         * null placeholder from onPrepareLoad leaves nothing drawn.
         */
        public void setDrawable(Drawable drawable) {
            if (drawable != null) {
                this.drawable = drawable;
                checkBounds();
            }

        }

        // Scales the image to the help text width, keeping its aspect ratio, centered horizontally
        private void checkBounds() {
            // For example, an 800x400 image in a 600-wide txtHelp gives a ratio of 2, a width of
            // 600 and a height of 300, with the image drawn from 0 to 600. A 200x100 image gives a
            // width of 200 and a height of 100, centered at x = 300, so it is drawn from 200 to
            // 400.
            float sqrRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();

            int newWidth = Math.min(txtHelp.getWidth(), drawable.getIntrinsicWidth());
            int newHeight = (int) (newWidth / sqrRatio);

            // Bounds are only reset when the width or height changed, because the setText below
            // triggers another layout and draw that would otherwise repeat the work.
            if (getBounds().right != txtHelp.getWidth() || getBounds().bottom != newHeight) {
                setBounds(0, 0, txtHelp.getWidth(), newHeight);
                int x = (int) (getBounds().right / 2f);
                int half = (int) (newWidth / 2f);
                drawable.setBounds(x - half, 0, x + half, newHeight);
                // Setting the same text again makes txtHelp measure itself afresh, so the line
                // grows to the new image height.
                txtHelp.setText(txtHelp.getText());
            }
        }

        public BitmapDrawablePlaceHolder() {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The loaded bitmap is wrapped with the activity's resources so its density matches
            // the screen.
            setDrawable(new BitmapDrawable(getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable e) {
            // On failure Picasso passes the error drawable set in getDrawable,
            // R.drawable.ic_news_2.
            setDrawable(e);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            setDrawable(placeHolderDrawable);
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawablePlaceHolder bitmapDrawablePlaceHolder = new BitmapDrawablePlaceHolder();
        // Called by Html.fromHtml for each img tag, with the tag's src as the source. The load
        // runs asynchronously and fills the returned placeholder when it completes.
        Picasso.with(this).load(source).error(R.drawable.ic_news_2).into(bitmapDrawablePlaceHolder);

        return bitmapDrawablePlaceHolder;
    }


    /**
     * AsyncTask that builds a multipart form of report fields plus a file, runs an HTTP POST off
     * the main thread, and turns the reply into an MdlCallBackAll for onPostExecute.
     */
    private class UploadAsyncTaskNew extends AsyncTask<Void, Integer, MdlCallBackAll> {

        HttpClient httpClient = new DefaultHttpClient();
        File file;
        String rptID;
        String rptUserID;
        String rptType;
        String rptSection;
        String rptCarName;
        String rptECU;
        String rptEPROM;
        String rptSectionStart;
        String rptModel;
        String rptReport;
        String rptErrorCode;
        String rptFile;
        String rptDateFa;
        String rptIP;

        /**
         * Stores every field as given. context is not kept.
         */
        public UploadAsyncTaskNew(Context context, File file, String rptID, String rptUserID, String rptType, String rptSection, String rptCarName, String rptECU, String rptEPROM, String rptSectionStart, String rptModel, String rptReport, String rptErrorCode, String rptFile, String rptDateFa, String rptIP) {
            this.file = file;
            this.rptID = rptID;
            this.rptUserID = rptUserID;
            this.rptType = rptType;
            this.rptSection = rptSection;
            this.rptCarName = rptCarName;
            this.rptECU = rptECU;
            this.rptEPROM = rptEPROM;
            this.rptSectionStart = rptSectionStart;
            this.rptModel = rptModel;
            this.rptReport = rptReport;
            this.rptErrorCode = rptErrorCode;
            this.rptFile = rptFile;
            this.rptDateFa = rptDateFa;
            this.rptIP = rptIP;

        }

        @Override
        protected void onPreExecute() {

        }


        @Override
        protected MdlCallBackAll doInBackground(Void... params) {
            MdlCallBackAll mdlCallBackAll;
            try {
                HttpPost httpPost = new HttpPost("https://api.reportservice.example/WebService/Report/ReportRegister");
                // The file goes in as "file" and its name as "name". Each report field that is not
                // null is then added as a UTF-8 text part under its own name, and null fields are
                // left out.
                MultipartEntityBuilder entity = MultipartEntityBuilder.create();
                Charset chars = Charset.forName("UTF-8");
                StringBody name = new StringBody(file.getName(), chars);
                entity.addPart("file", new FileBody(file));
                entity.addPart("name", name);

                if (rptID != null) entity.addPart("rptID", new StringBody(rptID, chars));
                if (rptUserID != null)
                    entity.addPart("rptUserID", new StringBody(rptUserID, chars));
                if (rptType != null) entity.addPart("rptType", new StringBody(rptType, chars));
                if (rptSection != null)
                    entity.addPart("rptSection", new StringBody(rptSection, chars));
                if (rptCarName != null)
                    entity.addPart("rptCarName", new StringBody(rptCarName, chars));
                if (rptECU != null) entity.addPart("rptECU", new StringBody(rptECU, chars));
                if (rptEPROM != null) entity.addPart("rptEPROM", new StringBody(rptEPROM, chars));
                if (rptSectionStart != null)
                    entity.addPart("rptSectionStart", new StringBody(rptSectionStart, chars));
                if (rptModel != null) entity.addPart("rptModel", new StringBody(rptModel, chars));
                if (rptReport != null) entity.addPart("rptReport", new StringBody(rptReport, chars));
                if (rptErrorCode != null)
                    entity.addPart("rptErrorCode", new StringBody(rptErrorCode, chars));
                if (rptFile != null) entity.addPart("rptFile", new StringBody(rptFile, chars));
                if (rptDateFa != null)
                    entity.addPart("rptDateFa", new StringBody(rptDateFa, chars));
                if (rptIP != null) entity.addPart("rptIP", new StringBody(rptIP, chars));

                new MyHttpEntity.ProgressListener() {
                    @Override
                    public void transferred(float num) {
                        publishProgress((int) (num));
                    }
                };

                // The status code decides the outcome. Only 200 has its body parsed, and any other
                // code becomes an "error" result whose message is the code as text, for example
                // "500".
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                int Code = httpResponse.getStatusLine().getStatusCode();
                if (Code == HttpStatus.SC_OK) {
                    String result = "error";
                    String value = "";
                    String message = "";
                    try {
                        // Keys are read in order, and getString throws on a missing key. For
                        // example, {"result":"ok","message":"x"} gives result "ok", while value
                        // and message stay "" because the throw on "value" skips the read of
                        // "message".
                        JSONObject jsonObject = new JSONObject(EntityUtils.toString(httpEntity));

                        result = jsonObject.getString("result");
                        value = jsonObject.getString("value");
                        message = jsonObject.getString("message");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mdlCallBackAll = new MdlCallBackAll(result, value, message);

                } else {
                    mdlCallBackAll = new MdlCallBackAll("error", "", Code + "");

                }

            } catch (UnsupportedEncodingException | ClientProtocolException e1) {
                e1.printStackTrace();
                // Encoding and protocol failures and other I/O failures all map to an "error"
                // result carrying the exception message. The concatenation turns a null message
                // into "null".
                mdlCallBackAll = new MdlCallBackAll("error", "", "" + e1.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                mdlCallBackAll = new MdlCallBackAll("error", "", "" + e.getMessage());
            }
            return mdlCallBackAll;
        }


        @Override
        protected void onPostExecute(MdlCallBackAll result) {
            Log.v("dev_two", result.getMessage() + "");
            if (result.getResult().equals("ok")) {
                Toast.makeText(AcGozaresh.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                onBackPressed();

            } else {
                Toast.makeText(AcGozaresh.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }


}
