/*
 * Collects a forum question with a title, text, category and optional attachment, and posts it to
 * the server. When the form opens it clears the static pathFile, picks a base directory (the
 * public Downloads folder when bd.checkSD() is true, otherwise the app's files directory) and
 * loads categories into the spinner. An attachment comes from either a file manager activity
 * (request 200) or the gallery picker (request 100). On Android 6 and later, storage permissions
 * are requested first (codes 1000 and 2000), and onPermissionsGranted launches the same pickers.
 * onActivityResult and onResume copy the chosen file into a .NegarKhodro folder under the base
 * directory and point pathFile at the copy, which addQustion uploads if it exists.
 */
package ir.norvovel.negarkhodro.Ac;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ir.norvovel.negarkhodro.Adp.AdpFroumCategory;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.IF_Dialog;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.Mdl.MdlapiAddQustionFroum;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumCategory;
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

public class AcFroumAdd extends BaseActivity {
    AdpFroumCategory adpFroumCategory;
    ButtonTanin btnNok;
    ButtonTanin btnOk;
    EditText edtNote;
    TextView edtSelectFile;
    EditText edtTitle;
    /**
     * Base directory chosen in _XML; copied attachments go in its .NegarKhodro subfolder.
     */
    String BasePath2 = "";
    /**
     * Public and static, so its value outlives this activity and can be assigned from outside.
     * _XML clears it, onActivityResult and onResume set it to the copy's path, and addQustion
     * reads it.
     */
    public static String pathFile = "";
    Spinner spinCategory;
    TextView txtSelectFile;
    TextView lblSelectFile;

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Code 1000 comes from the file-manager choice and 2000 from the gallery choice; each
        // branch repeats the pre-Android-6 path of the matching dialog handler.
        if (requestCode == 1000){
            try {
                // Creates the destination folder before picking, so the copy in onActivityResult
                // has somewhere to write.
                createFile();
                Intent intent = new Intent(this.getApplicationContext(), AcFileManager.class);
                startActivityForResult(intent, 200);
            }catch (Exception e){}

        }
        if (requestCode == 2000){
            try {
                createFile();
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 100);
            }catch (Exception e){}

        }
    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public int getLayout() {
        return R.layout.ac_froum_add;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Cleared on every open so that a path left by an earlier instance, kept alive by the
        // static field, is not uploaded again.
        pathFile="";

        if (bd.checkSD()) {
            BasePath2 = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            BasePath2 = "" + getFilesDir();
        }

        ImageView imgHelp = findViewById(R.id.imgHelp);
        // The help icon is hidden here, although a linHelp handler is still set in _Event.
        imgHelp.setVisibility(View.GONE);

        spinCategory = findViewById(R.id.spinCategory);
        edtTitle = findViewById(R.id.edtTitle);
        edtNote = findViewById(R.id.edtNote);
        btnNok = findViewById(R.id.btnNok);
        btnOk = findViewById(R.id.btnOk);
        lblSelectFile = findViewById(R.id.lblSelectFile);
        txtSelectFile = findViewById(R.id.txtSelectFile);
        edtSelectFile = findViewById(R.id.edtSelectFile);

        adpFroumCategory = new AdpFroumCategory(getApplicationContext());
        spinCategory.setAdapter(adpFroumCategory);

        // Categories load only when online; otherwise the spinner stays empty,
        // getSelectedItemPosition() returns -1, and the check in the OK handler blocks submission.
        if (bd.checkNet()){
            getCategory();
        }
        else {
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
                bd.getHelp("AppHelp");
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
                // Title and text must be non-empty and a category chosen (the list may have failed
                // to load); the attachment is not checked here.
                if (edtTitle.getText().length() == 0){
                    Toast.makeText(AcFroumAdd.this,"عنوان سوال را وارد نمایید",Toast.LENGTH_SHORT).show();
                }else if(edtNote.getText().length() == 0){
                    Toast.makeText(AcFroumAdd.this,"متن سوال را وارد نمایید",Toast.LENGTH_SHORT).show();

                }else if(spinCategory.getSelectedItemPosition() < 0){
                    Toast.makeText(AcFroumAdd.this,"دسته سوال را انتخاب نمایید",Toast.LENGTH_SHORT).show();
                }else {
                    // Network is checked again at submit time, because the connection may have
                    // changed since the form opened.
                    if (bd.checkNet()){
                        addQustion();
                    }
                    else {
                        Toast.makeText(getApplicationContext(),getString(R.string._NONET),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        txtSelectFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.DialogShow(true, new IF_Dialog() {
                    @Override
                    public int getView() {
                        return R.layout.lay_dlg_select_file;
                    }

                    @Override
                    public void controlPage(final Dialog dlg) {
                        dlg.findViewById(R.id.linFileManager).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The chooser dialog is dismissed before the permission request or
                                // picker appears.
                                dlg.cancel();
                                try {
                                    // From Android 6 the storage permissions are granted at
                                    // runtime, and code 1000 routes the grant to the file-manager
                                    // branch of onPermissionsGranted.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestAppPermissions(new String[]{
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                R.string._BtnTitleOk, 1000
                                        );
                                    } else {
                                        // Below Android 6 the permissions come with installation,
                                        // so the folder is created and the file manager opens
                                        // directly.
                                        createFile();
                                        Intent intent = new Intent(getApplicationContext(), AcFileManager.class);
                                        startActivityForResult(intent, 200);
                                    }

                                }catch (Exception e){

                                }
                            }
                        });

                        dlg.findViewById(R.id.linGallery).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    dlg.cancel();
                                    // Same split as the file-manager option, using code 2000 and
                                    // the gallery picker with request 100.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestAppPermissions(new String[]{
                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                R.string._BtnTitleOk, 2000
                                        );
                                    } else {
                                        createFile();
                                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        photoPickerIntent.setType("image/*");
                                        startActivityForResult(photoPickerIntent, 100);
                                    }

                                }catch (Exception e){

                                }
                            }
                        });

                    }
                });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File src;

        // Gallery result: the returned Uri is turned into a filesystem path by getPath. For
        // example, picking photo.jpg copies it to BasePath2/.NegarKhodro/photo.jpg.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            src = new File(getPath(data.getData()));
            File dst = new File(BasePath2 + "/.NegarKhodro/" + src.getName());

            try {
                copy(src, dst);
                pathFile = BasePath2 + "/.NegarKhodro/" + src.getName();
                // pathFile now names the copy, not the picked original; if copy throws, pathFile
                // and the text field keep their previous values.
                edtSelectFile.setText(BasePath2 + "/.NegarKhodro/" + src.getName());
            } catch (IOException e) {
            }
        }
        else if (requestCode == 200 && resultCode == RESULT_OK) {
            // File-manager result: that activity returns an absolute path in the "Path" extra,
            // which is copied the same way as a gallery pick.
            String path = data.getStringExtra("Path");
            src = new File(path);
            File dst = new File(BasePath2 + "/.NegarKhodro/" + src.getName());
            try {
                copy(src, dst);
                pathFile = BasePath2 + "/.NegarKhodro/" + src.getName();
                edtSelectFile.setText(BasePath2 + "/.NegarKhodro/" + src.getName());
            } catch (IOException e) {
            }
        }


    }

    /**
     * Streams src into dst in 1024-byte chunks, so a 2500-byte file is written as 1024, 1024 and
     * 452 bytes. An existing dst is overwritten, and the nested finally blocks close both streams
     * even when reading or writing fails.
     */
    public void copy(File src, File dst) throws IOException
    {
        InputStream in = new FileInputStream(src);
        try
        {
            OutputStream out = new FileOutputStream(dst);
            try
            {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
            }
            finally
            {
                out.close();
            }
        }
        finally
        {
            in.close();
        }
    }

    /**
     * Reads the DATA column for the Uri; if the query returns no cursor, no row or no such column,
     * or the column is null or empty, the Uri's own path is used.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor =
                getContentResolver().
                        query(uri, projection, null, null, null);
        String path = null;
        if (cursor == null) {
            path = uri.getPath();
        } else {
            int column_index =
                    cursor.getColumnIndex(projection[0]);
            // moveToFirst() is false for an empty result, and a missing column gives index -1; in
            // either case path stays null and the Uri path is used.
            if (cursor.moveToFirst() && column_index >= 0)
                path = cursor.getString(column_index);
            cursor.close();
        }
        return ((path == null || path.isEmpty()) ? (uri.getPath()) : path);
    }

    /**
     * mkdir creates only the last level, so BasePath2 must already exist; a failed mkdir is
     * ignored and surfaces later as an IOException in copy.
     */
    private void createFile() {
        File folder = new File(BasePath2, ".NegarKhodro");
        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    /**
     * If pathFile is set but no same-named file exists yet in .NegarKhodro, the file is copied in
     * and pathFile is repointed. For example, /x/a.pdf becomes BasePath2/.NegarKhodro/a.pdf; on
     * the next resume, dst is that same existing file and nothing is copied.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!pathFile.equals("")) {
            edtSelectFile.setText(pathFile);

            File src = new File(pathFile);
            File dst = new File(BasePath2 + "/.NegarKhodro/" + src.getName());
            if (!dst.exists()) {
                try {
                    copy(src, dst);
                    pathFile = BasePath2 + "/.NegarKhodro/" + src.getName();
                    edtSelectFile.setText(BasePath2 + "/.NegarKhodro/" + src.getName());
                } catch (IOException ignored) {

                }

            }
        }
    }

    /**
     * Fetches categories asynchronously, with the wait dialog closed in both callbacks. On result
     * "ok" each returned item is appended to the adapter in order; any other result shows the
     * server's message, and an unsuccessful HTTP response or network failure shows nothing.
     */
    private void getCategory(){
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlapiFroumCategory> call = apiService.apiGetFroumCategory();
        call.enqueue(new Callback<MdlapiFroumCategory>() {
            @Override
            public void onResponse(Call<MdlapiFroumCategory> call, Response<MdlapiFroumCategory> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()){
                    boolean result = response.body().getResult().equals("ok");
                    if (result){
                        if (response.body().getValue()!=null){
                            for (int i = 0;i<response.body().getValue().size();i++){
                                adpFroumCategory.add(response.body().getValue().get(i));
                            }
                        }
                    }else{
                        Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiFroumCategory> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });

    }

    /**
     * Sends the question asynchronously; the user id is read under "ID_USER" and falls back to an
     * empty string.
     */
    private void addQustion(){
        bd.DialogShowPliz();
        String ID_User = myshare.getString("ID_USER","");

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        File file = new File(pathFile);

        Call<MdlapiAddQustionFroum> call;

        // The multipart overload is used only when the file at pathFile exists; with no attachment
        // chosen, or with the copy gone, the overload without a file part is sent.
        if (file.exists()){
            // create RequestBody instance from file
            RequestBody requestFile = RequestBody.create(
                    MediaType.parse("file/*"),
                    file);
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            String descriptionString = file.getName();
            RequestBody description =
                    RequestBody.create(
                            MediaType.parse("text/plain"), descriptionString);

            // The category id comes from the adapter item at the spinner's selection, which the OK
            // handler has already required to be at least 0.
            call = apiService.apiAddQustion(body,
                    adpFroumCategory.getItem(spinCategory.getSelectedItemPosition()).getID(),
                    ID_User, edtTitle.getText().toString(),
                    edtNote.getText().toString());
        }else {
            call = apiService.apiAddQustion(
                    adpFroumCategory.getItem(spinCategory.getSelectedItemPosition()).getID(),
                    ID_User, edtTitle.getText().toString(),
                    edtNote.getText().toString());
        }
        call.enqueue(new Callback<MdlapiAddQustionFroum>() {
            @Override
            public void onResponse(Call<MdlapiAddQustionFroum> call, Response<MdlapiAddQustionFroum> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()){
                    boolean result = response.body().getResult().equals("ok");
                    // On "ok" the server message is toasted and the screen closes; any other
                    // result shows the message in a dialog whose buttons do nothing beyond closing
                    // it.
                    if (result){
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }else {
                        bd.DialogBox(true, getString(R.string.app_name), response.body().getMessage(), null, null, true, new OnDialogPm() {
                            @Override
                            public void onClickOk(ButtonTanin buttonTanin) {

                            }

                            @Override
                            public void onClickNok(ButtonTanin buttonTanin) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiAddQustionFroum> call, Throwable t) {
                // On a network failure only the wait dialog is closed, so the form stays filled in
                // for another try.
                bd.DialogClosePliz();
            }
        });
    }
}
