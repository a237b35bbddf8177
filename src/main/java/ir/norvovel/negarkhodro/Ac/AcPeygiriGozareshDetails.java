/*
 * Shows the message thread of one report and lets the user reply with text or with text plus a
 * file. The report id arrives in the intent extras, and getReport loads the thread from the server
 * into an AdpReportChat list. A chosen attachment is copied into a hidden ".NegarKhodro" folder
 * under BasePath2. The copy's path is kept in the static pathFile, and linAttach is shown. When
 * imgSend is tapped, linAttach's visibility decides whether setFile sends a multipart upload or
 * sendReport sends plain text. A file type derived from each message's file extension decides how
 * a tapped message opens. Back navigation depends on idnotification and two shared-preference
 * flags.
 */
package ir.norvovel.negarkhodro.Ac;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpReportChat;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.IF_Dialog;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackChat;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackChat2;
import ir.norvovel.negarkhodro.Mdl.MdlapiChat;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatGallery;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getLayout supplies the layout and _XML builds the views; _Event wires the listeners. bd and
 * myshare are not declared here, so they are inherited from BaseActivity.
 */
public class AcPeygiriGozareshDetails extends BaseActivity {

    RecyclerView recycleBody;
    ProgressBar progress;

    EditText edtPm;
    /**
     * Both icons are hidden while a send is in flight and shown again in either callback, so the
     * user can't start a second send meanwhile.
     */
    ImageView imgSend, imgAtach;
    AdpReportChat adpReport;

    /**
     * Read from the extras. It is sent to the server as KEY_ID + "" in every call, so a missing
     * extra travels as the text "null".
     */
    String KEY_ID;
    /**
     * Holds the message returned by the server only between the response and adpReport.add; it is
     * set back to null right after.
     */
    MdlapiChat mdlNewAdd;

    /**
     * Root of the attachment copy folder. It is empty until _XML sets it to the public Downloads
     * directory or, when bd.checkSD() is false, to the app's files directory.
     */
    String BasePath2 = "";
    LinearLayout linAttach;
    TextView txtPath;
    /**
     * Being public and static, the value outlives any single instance and can be set from any
     * class. onResume treats a non-empty value as a file still to be copied.
     */
    public static String pathFile = "";

    /**
     * Stays 0 when the extra is absent. A value above 0 triggers reportNotificationShown and
     * changes what onBackPressed does.
     */
    int idnotification = 0;

    @Override
    public int getLayout() {
        return R.layout.ac_my_peygiri_gozaresh_details;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {

        Bundle b = getIntent().getExtras();
        if (b != null) {
            KEY_ID = b.getString("KEY_ID");
            idnotification = b.getInt("idnotification");
        }
        // Cleared before onResume runs, so a path left by an earlier instance of this screen is
        // not copied and shown as a pending attachment.
        pathFile = "";

        // Appends this report id to a comma-separated list that starts as "0". Opening id 15 twice
        // gives "0,15" and then "0,15,15", because nothing checks for duplicates. commit writes
        // synchronously.
        String KEY_ALL_ID_NITIFICATION = myshare.getString("KEY_ALL_ID_NITIFICATION", "0");
        KEY_ALL_ID_NITIFICATION = KEY_ALL_ID_NITIFICATION + "," + KEY_ID;
        SharedPreferences.Editor editor = myshare.edit();
        editor.putString("KEY_ALL_ID_NITIFICATION", KEY_ALL_ID_NITIFICATION);
        editor.commit();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recycleBody = findViewById(R.id.recycleBody);

        edtPm = findViewById(R.id.edtPm);
        imgSend = findViewById(R.id.imgSend);
        progress = findViewById(R.id.progress);
        imgAtach = findViewById(R.id.imgAtach);
        linAttach = findViewById(R.id.linAttach);
        txtPath = findViewById(R.id.txtPath);


        // linAttach stays hidden until a file has been copied; its visibility is the flag imgSend
        // checks to choose the upload path.
        progress.setVisibility(View.GONE);
        linAttach.setVisibility(View.GONE);


        recycleBody.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Only messages with a non-empty file react to a tap. fileType was set from the extension
        // in getReport or setFile. A picture is opened in AcCustomZoom by refilling its static
        // sliderList with one entry, with the URL as the third constructor argument. Every other
        // type goes to an ACTION_VIEW chooser on the file URL.
        adpReport = new AdpReportChat(this, new AdpReportChat.OnSelect() {
            @Override
            public void Onclick(int position, MdlapiChat Mdl) {
                if (Mdl.getFile() != null && !Mdl.getFile().equals("")) {
                    if (Mdl.getFileType().equals("picture")) {
                        AcCustomZoom.sliderList.clear();
                        AcCustomZoom.sliderList.add(new MdlapiMahsulatGallery("", "", Mdl.getFile(), "", ""));
                        Intent intent = new Intent(getApplicationContext(), AcCustomZoom.class);
                        startActivity(intent);
                    } else if (Mdl.getFileType().equals("video")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Mdl.getFile()));
                        startActivity(Intent.createChooser(i, "انتخاب کنید.."));
                    } else if (Mdl.getFileType().equals("pdf")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Mdl.getFile()));
                        startActivity(Intent.createChooser(i, "انتخاب کنید.."));
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Mdl.getFile()));
                        startActivity(Intent.createChooser(i, "انتخاب کنید.."));
                    }
                }
            }
        });
        recycleBody.setAdapter(adpReport);

        // idnotification comes from the intent extras and is 0 when none was given. Only a value
        // above 0 also reports the notification to the server through reportNotificationShown.
        if (bd.checkNet()) {
            getReport();
            if (idnotification > 0) {
                reportNotificationShown();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }

        // This decides where createFile makes the folder and where onActivityResult and onResume
        // place copies.
        if (bd.checkSD()) {
            BasePath2 = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            BasePath2 = "" + getFilesDir();
        }


        // The help icon is reused as a refresh button. The adapter is cleared before getReport
        // runs again, because getReport only appends and would otherwise duplicate the whole
        // thread.
        ImageView imgReflish = findViewById(R.id.imgHelp);
        imgReflish.setImageResource(R.drawable.ic_refresh_);
        imgReflish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bd.checkNet()) {
                    recycleBody.removeAllViews();
                    adpReport.clear();
                    getReport();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onActivityResult. By then pathFile already names the copy
        // inside .NegarKhodro, so dest exists and this block does nothing. It only copies a path
        // set elsewhere whose copy is not there yet. A failed copy is swallowed and leaves
        // linAttach as it was.
        if (!pathFile.equals("")) {
            File file = new File(pathFile);

            File dest = new File(BasePath2 + "/.NegarKhodro/" + file.getName());
            if (!dest.exists()) {
                try {
                    copy(file, dest);
                    pathFile = BasePath2 + "/.NegarKhodro/" + file.getName();
                    linAttach.setVisibility(View.VISIBLE);
                    txtPath.setText(pathFile);
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void _Event() {
        // Routed through onBackPressed so the toolbar arrow follows the same notification-aware
        // navigation as the system back key.
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // An empty text box does nothing, even with a file attached. With text present, a visible
        // linAttach sends text and file through setFile; otherwise sendReport sends the text
        // alone.
        bd.setOnTouch(imgSend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtPm.getText().length() > 0) {
                    if (bd.checkNet()) {
                        if (linAttach.getVisibility() == View.VISIBLE) {
                            setFile(edtPm.getText().toString(), pathFile);
                        } else {
                            sendReport(edtPm.getText().toString());
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Confirming clears pathFile and hides the row, so the next send is text only. The copied
        // file stays on disk.
        linAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.DialogBox(true, "حذف", "آیا میخواهید فایل پیوست را حذف نمایید؟", null, null, true, new OnDialogPm() {
                    @Override
                    public void onClickOk(ButtonTanin btnK) {
                        linAttach.setVisibility(View.GONE);
                        txtPath.setText("");
                        pathFile = "";
                    }

                    @Override
                    public void onClickNok(ButtonTanin btnK) {

                    }
                });
            }
        });

        // The dialog offers the file manager or the gallery. On Android M and later, storage
        // permissions are requested first with codes 1000 and 2000, and the launch continues in
        // onPermissionsGranted. Older versions launch at once. createFile runs before each launch
        // so the copy folder exists when onActivityResult copies into it.
        bd.setOnTouch(imgAtach, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.DialogShow(true, new IF_Dialog() {
                    @Override
                    public int getView() {
                        return R.layout.lay_dlg_select_file;
                    }

                    @Override
                    public void controlPage(Dialog dialog) {
                        dialog.findViewById(R.id.linFileManager).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestAppPermissions(new
                                                        String[]{
                                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string
                                                        ._BtnTitleOk,
                                                1000);

                                    } else {
                                        createFile();
                                        Intent intent = new Intent(getApplicationContext(), AcFileManager.class);
                                        startActivityForResult(intent, 200);

                                    }
                                } catch (Exception e) {

                                }
                            }
                        });

                        dialog.findViewById(R.id.linGallery).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    dialog.cancel();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestAppPermissions(new
                                                        String[]{
                                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string
                                                        ._BtnTitleOk,
                                                2000);

                                    } else {
                                        createFile();
                                        Intent intent = new Intent(Intent
                                                .ACTION_PICK, MediaStore
                                                .Images.Media.EXTERNAL_CONTENT_URI);
                                        intent.setType("image/*");
                                        startActivityForResult(intent, 100);

                                    }


                                } catch (Exception e) {

                                }
                            }
                        });


                    }
                });
            }
        });

    }


    /**
     * Left empty, so a denied permission ends the attach flow with no message.
     */
    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        try {
            if (requestCode == 1000) {
                createFile();
                Intent intent = new Intent(getApplicationContext(), AcFileManager.class);
                startActivityForResult(intent, 200);
            }
            if (requestCode == 2000) {
                createFile();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 100);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; a 2500-byte file takes reads of 1024, 1024
     * and 452. FileOutputStream truncates an existing dst. The nested finally blocks close out and
     * then in, even when a read or write throws.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String path = getPath(data.getData());

            File file = new File(path);

            File dest = new File(BasePath2 + "/.NegarKhodro/" + file.getName());
            try {
                copy(file, dest);
                pathFile = BasePath2 + "/.NegarKhodro/" + file.getName();

                linAttach.setVisibility(View.VISIBLE);
                txtPath.setText(pathFile);

            } catch (IOException e) {
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            String path = data.getStringExtra("Path");

            File file = new File(path);


            File dest = new File(BasePath2 + "/.NegarKhodro/" + file.getName());
            try {
                copy(file, dest);
                pathFile = BasePath2 + "/.NegarKhodro/" + file.getName();

                linAttach.setVisibility(View.VISIBLE);
                txtPath.setText(pathFile);
            } catch (IOException e) {
            }


        }
    }

    /**
     * mkdir creates only the last level, so BasePath2 itself must already exist. Its result is
     * ignored, and a missing folder surfaces later as an IOException in copy.
     */
    private void createFile() {
        File f = new File(BasePath2, ".NegarKhodro");
        if (!f.exists()) {
            f.mkdir();
        }

    }

    /**
     * Asks the content resolver for the MediaStore DATA column of uri. It falls back to
     * uri.getPath() when the query returns no cursor, no row or no such column, or the column is
     * null or empty.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return uri.getPath();
        else {
            int column_index = cursor.getColumnIndex(projection[0]);
            String path = cursor.moveToFirst() && column_index >= 0 ? cursor.getString(column_index) : null;
            cursor.close();
            return (path == null || path.isEmpty()) ? uri.getPath() : path;
        }
    }

    /**
     * Opens the wait dialog, which both callbacks close. On result "ok", each message is appended
     * in server order. The file name is the text after the last '/'; a URL with no '/' gives
     * lastIndexOf -1, so substring(0) keeps the whole string. For ".../up/a.b.PNG" the name is
     * "a.b.PNG", the extension "png", and the type "picture". A failed or non-"ok" response adds
     * nothing.
     */
    private void getReport() {
        bd.DialogShowPliz();
        Log.v("devlog", KEY_ID + "");
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiGetChat(KEY_ID + "").enqueue(new Callback<MdlCallBackChat>() {
            @Override
            public void onResponse(Call<MdlCallBackChat> call, Response<MdlCallBackChat> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        if (response.body().getValue().get(i).getFile() != null && !response.body().getValue().get(i).getFile().equals("")) {
                            String fileName = response.body().getValue().get(i).getFile()
                                    .substring(
                                            response.body().getValue().get(i).getFile()
                                                    .lastIndexOf('/') + 1);
                            Log.v("devlog", fileName);
                            // Stays "file" when splitting fails. A name such as "..." splits into
                            // an empty array, so parts[-1] throws and is caught.
                            String extension = "file";
                            try {
                                // The text after the last dot is used, so "a.b.png" gives "png".
                                // A name with no dot gives the whole name, which matches no type.
                                String[] parts = fileName.split("\\.");
                                extension = parts[parts.length - 1].toLowerCase();
                                Log.v("devlog", extension);
                            } catch (Exception e) {
                                Log.v("devlog", e.getMessage());
                            }
                            // Extensions are compared after lowercasing. Anything outside these
                            // lists, including an empty extension, is typed "file" and opens
                            // through the generic chooser.
                            if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") || extension.equals("gif")) {
                                response.body().getValue().get(i).setFileType("picture");
                            } else if (extension.equals("mkv") || extension.equals("mp4") || extension.equals("mov") || extension.equals("avi") || extension.equals("wmv") || extension.equals("mpeg-2")) {
                                response.body().getValue().get(i).setFileType("video");
                            } else if (extension.equals("pdf")) {
                                response.body().getValue().get(i).setFileType("pdf");
                            } else {
                                response.body().getValue().get(i).setFileType("file");
                            }
                        }


                        adpReport.add(response.body().getValue().get(i));
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackChat> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * The user id comes from preferences and defaults to "". On result "ok", the text box is
     * cleared and the server's copy of the message is appended. On failure the typed text stays,
     * so it can be sent again.
     */
    private void sendReport(String msg) {

        String ID_user = myshare.getString("ID_USER", "");
        Log.v("devlog", KEY_ID + "");
        Log.v("devlog", ID_user + "");
        progress.setVisibility(View.VISIBLE);
        imgSend.clearAnimation();
        imgSend.setVisibility(View.GONE);
        imgAtach.clearAnimation();
        imgAtach.setVisibility(View.GONE);

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiSetReportChat(KEY_ID + "", ID_user, msg).enqueue(new Callback<MdlCallBackChat2>() {
            @Override
            public void onResponse(Call<MdlCallBackChat2> call, Response<MdlCallBackChat2> response) {
                progress.setVisibility(View.GONE);
                imgSend.setVisibility(View.VISIBLE);
                imgAtach.clearAnimation();
                imgAtach.setVisibility(View.VISIBLE);

                if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                    mdlNewAdd = response.body().getValue();
                    edtPm.setText("");
                    adpReport.add(mdlNewAdd);
                    mdlNewAdd = null;
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackChat2> call, Throwable t) {
                progress.setVisibility(View.GONE);
                imgSend.setVisibility(View.VISIBLE);
                imgAtach.clearAnimation();
                imgAtach.setVisibility(View.VISIBLE);

            }
        });
    }

    private void setFile(String message, String filePath) {

        String ID_user = myshare.getString("ID_USER", "");
        progress.setVisibility(View.VISIBLE);
        imgAtach.clearAnimation();
        imgAtach.setVisibility(View.GONE);
        imgSend.clearAnimation();
        imgSend.setVisibility(View.GONE);

        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("file/*"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), file.getName());

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiFileChat(KEY_ID + "", ID_user, message, filePart).enqueue(new Callback<MdlCallBackChat2>() {
            @Override
            public void onResponse(Call<MdlCallBackChat2> call, Response<MdlCallBackChat2> response) {
                progress.setVisibility(View.GONE);
                imgAtach.clearAnimation();
                imgAtach.setVisibility(View.VISIBLE);
                imgSend.clearAnimation();
                imgSend.setVisibility(View.VISIBLE);

                if (response.isSuccessful()) {

                    if (response.body().getResult().equals("ok")) {
                        // Hiding the row makes the next send text only, although pathFile keeps
                        // its value until a new pick or onResume replaces it.
                        linAttach.setVisibility(View.GONE);
                        mdlNewAdd = response.body().getValue();

                        if (mdlNewAdd.getFile() != null && !mdlNewAdd.getFile().equals("")) {
                            String fileName = mdlNewAdd.getFile()
                                    .substring(
                                            mdlNewAdd.getFile()
                                                    .lastIndexOf('/') + 1);
                            Log.v("devlog", fileName);
                            String extension = "file";
                            try {
                                String[] parts = fileName.split("\\.");
                                extension = parts[parts.length - 1].toLowerCase();
                                Log.v("devlog", extension);
                            } catch (Exception e) {
                                Log.v("devlog", e.getMessage());
                            }
                            if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") || extension.equals("gif")) {
                                mdlNewAdd.setFileType("picture");
                            } else if (extension.equals("mkv") || extension.equals("mp4") || extension.equals("mov") || extension.equals("avi") || extension.equals("wmv") || extension.equals("mpeg-2")) {
                                mdlNewAdd.setFileType("video");
                            } else if (extension.equals("pdf")) {
                                mdlNewAdd.setFileType("pdf");
                            } else {
                                mdlNewAdd.setFileType("file");
                            }
                        }


                        edtPm.setText("");
                        adpReport.add(mdlNewAdd);
                        mdlNewAdd = null;
                    } else {

                        Log.v("devlog", response.body().getMessage() + "");
                        Toast.makeText(AcPeygiriGozareshDetails.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                Log.v("devlog", response.message() + "");

            }

            @Override
            public void onFailure(Call<MdlCallBackChat2> call, Throwable t) {
                progress.setVisibility(View.GONE);
                imgAtach.clearAnimation();
                imgAtach.setVisibility(View.VISIBLE);
                imgSend.clearAnimation();
                imgSend.setVisibility(View.VISIBLE);
                Log.v("devlog", t.getMessage());
            }
        });
    }


    /**
     * Sends the notification id, user id and the app's versionName from PackageManager to the
     * server. The response is only logged; nothing on screen depends on it.
     */
    private void reportNotificationShown() {
        PackageInfo pInfo = null;
        PackageManager manager = getPackageManager();
        try {
            pInfo = manager.getPackageInfo(
                    this.getPackageName(), 0
            );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        int verCode = pInfo.versionCode;
        String ID_user = myshare.getString("ID_USER", "");

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Log.v("devlog", ID_user + "");
        Log.v("devlog", version + "");
        apiService.apiShowNotification(idnotification + "", ID_user, version).enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {

                    }

                }
                Log.v("devlog", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                Log.v("devlog", t.getMessage() + "|t");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (idnotification > 0) {
            boolean APP_OPEN = myshare.getBoolean("APP_OPEN", false);

            boolean NOTIFI_LIST_OPEN = myshare.getBoolean("NOTIFI_LIST_OPEN", true);
            if (NOTIFI_LIST_OPEN) {
                finish();
            } else {
                if (APP_OPEN) {
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), AcHome.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            finish();
        }
    }


}
