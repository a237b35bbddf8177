/*
 * Edits the profile of the member whose KEY_PHONE is stored in myshare. getMember fetches the
 * stored record and fills the fields, then starts getJobTitle, which fills the multi-select job
 * list and then calls GetOstan to load provinces; the province spinner's listener then loads the
 * matching cities. The requests run one after another, each callback starting the next, and the
 * saved province and city names are passed along so spinner rows can be preselected. The save
 * button checks the input, including a ten-digit checksum on edtCodeMeli, and posts it through
 * addMember. Tapping the photo leads through permissions to the gallery, and image_attachment
 * writes, shrinks and uploads the picked picture through setAvatar.
 */
package ir.norvovel.negarkhodro.Ac;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.norvovel.negarkhodro.Adp.AspSpinnerSelect;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.ImageAttachmentListener;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll2;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMember;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackOstan;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackOstanMini;
import ir.norvovel.negarkhodro.Mdl.MdlSpinnerSelect;
import ir.norvovel.negarkhodro.Mdl.MdlapiTitleJob;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;
import ir.norvovel.negarkhodro.Wg.Imageutils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ImageAttachmentListener so the Imageutils helper built in _XML can hand picked images
 * back to image_attachment.
 */
public class AcProfile extends BaseActivity implements ImageAttachmentListener {


    EditText edtName, edtFamili, edtCodeMeli, edtAddress;


    CircleImageView imgPhotoUser;
    ButtonTanin btnOk, btnNok;
    Spinner spinOstan, spinShahrestan, spinJobTitle;
    /**
     * ID lists kept in step with the spinner entries. Index 0 holds "0" for the placeholder row,
     * and index i+1 holds the ID of the i-th server entry, so a spinner position can index them
     * directly.
     */
    ArrayList<String> aryOstanID, aryOstanMiniID;
    /**
     * Holds every job title along with its own select flag. The tag row, the save handler and the
     * initial load all read these flags, so this adapter is the only record of which jobs are
     * chosen.
     */
    AspSpinnerSelect adpSpinnerSelect;
    TagFlowLayout fly;
    private Imageutils imageutils;


    /**
     * Root folder for the avatar. Images go in its .NegarKhodro subfolder as <KEY_PHONE>.jpg, and
     * the value is set once in _XML.
     */
    String BasePath2 = "";
    /**
     * Phone key read from myshare in _XML. It names the avatar file and identifies the member in
     * getMember and setAvatar.
     */
    String KEY_PHONE = "";

    @Override
    public int getLayout() {
        return R.layout.ac_profile;
    }

    /**
     * Binds the views, picks the avatar folder, wires the job adapter and starts loading the
     * profile.
     */
    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.imgHelp).setVisibility(View.GONE);
        // Read before any request below, because getMember and the avatar path depend on it. An
        // absent key gives an empty string.
        KEY_PHONE = myshare.getString("KEY_PHONE", "");
        imageutils = new Imageutils(this, this);
        // Uses the public Downloads folder when bd.checkSD() is true, and the app's private files
        // directory otherwise.
        if (bd.checkSD()) {
            BasePath2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "";
        } else {
            BasePath2 = getFilesDir() + "";
        }
        imgPhotoUser = findViewById(R.id.imgPhotoUser);
        edtName = findViewById(R.id.edtName);
        edtFamili = findViewById(R.id.edtFamili);
        edtCodeMeli = findViewById(R.id.edtCodeMeli);
        edtAddress = findViewById(R.id.edtAddress);
        spinOstan = findViewById(R.id.spinOstan);
        spinShahrestan = findViewById(R.id.spinShahrestan);
        btnOk = findViewById(R.id.btnOk);
        btnNok = findViewById(R.id.btnNok);
        spinJobTitle = findViewById(R.id.spinJobTitle);
        fly = findViewById(R.id.fly);

        // Each tap on a job row flips that item's flag and writes it back. It then rebuilds the
        // tag row from all selected names in adapter order, so the tags always mirror the flags.
        // Tapping a chosen job again removes its tag.
        adpSpinnerSelect = new AspSpinnerSelect(getApplicationContext(), new AspSpinnerSelect.OnSelect() {
            @Override
            public void OnClick(int Position, MdlSpinnerSelect mdl) {
                fly.removeAllViews();
                if (mdl.isSelect()) {
                    mdl.setSelect(false);
                } else {
                    mdl.setSelect(true);
                }
                adpSpinnerSelect.set(Position, mdl);
                List<String> mdltag = new ArrayList<>();
                for (int i = 0; i < adpSpinnerSelect.getCount(); i++) {
                    if (adpSpinnerSelect.getItem(i).isSelect()) {
                        mdltag.add(adpSpinnerSelect.getItem(i).getName());
                    }
                }
                fly.setAdapter(new AdpTag(mdltag));
            }
        });
        spinJobTitle.setAdapter(adpSpinnerSelect);


        // Loading starts only when there is a connection. Without one, the fields stay empty and
        // only a toast is shown.
        if (bd.checkNet()) {
            getMember(KEY_PHONE);
        } else {
            Toast.makeText(AcProfile.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Attaches click handlers through bd.setOnTouch. Both back and cancel call onBackPressed.
     */
    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bd.setOnTouch(findViewById(R.id.imgHelp), new View.OnClickListener() {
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

        bd.setOnTouch(imgPhotoUser, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23, storage permissions are granted at install time, so the folder is
                // made and the gallery opened at once. From API 23 on, the gallery opens in
                // onPermissionsGranted when it receives request code 2000.
                imgPhotoUser.clearAnimation();
                // pick the profile image from the gallery
                if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    createFile();
                    imageutils.launchGallery(20);
                } else {
                    requestAppPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , R.string._BtnTitleOk, 2000);

                }
            }
        });

        bd.setOnTouch(btnOk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress flag doubles as a guard. addMember turns it on and both callbacks
                // turn it off, so taps while a save is pending are ignored.
                if (!btnOk.isShowProgress()) {
                    btnOk.clearAnimation();
                    // text
                    if (edtName.getText().length() == 0) {
                        Toast.makeText(AcProfile.this, "نام خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtFamili.getText().length() == 0) {
                        Toast.makeText(AcProfile.this, "نام خانوادگی خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtCodeMeli.getText().length() == 0) {
                        Toast.makeText(AcProfile.this, "کدملی خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The length must be exactly 10 before the checksum runs; for example, a
                    // nine-digit entry stops here.
                    if (edtCodeMeli.getText().length() != 10) {
                        Toast.makeText(AcProfile.this, "کدملی صحیح نیست", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!validateMelliCode(edtCodeMeli.getText().toString())) {
                        Toast.makeText(AcProfile.this, "کدملی صحیح نیست", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Position 0 is the placeholder row that GetOstan adds, so it counts as
                    // nothing chosen. The same holds for the city spinner.
                    if (spinOstan.getSelectedItemPosition() == 0) {
                        Toast.makeText(AcProfile.this, "استان خود را انتخاب نمایید", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (spinShahrestan.getSelectedItemPosition() == 0) {
                        Toast.makeText(AcProfile.this, "شهرستان خود را انتخاب نمایید", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // web service
                    if (bd.checkNet()) {
                        String KEY_PHONE = myshare.getString("KEY_PHONE", "");
                        // Joins the IDs of every flagged job with a trailing dash, so jobs 3 and 7
                        // give "3-7-". With nothing flagged, the string stays empty.
                        String jobSelected = "";
                        for (int i = 0; i < adpSpinnerSelect.getCount(); i++) {
                            if (adpSpinnerSelect.getItem(i).isSelect()) {
                                jobSelected += adpSpinnerSelect.getItem(i).getId() + "-";
                            }
                        }
                        // Province and city are sent as the names shown in the spinners, not as
                        // the IDs held in aryOstanID or aryOstanMiniID.
                        addMember(btnOk, KEY_PHONE, edtName.getText().toString(), edtFamili.getText().toString(), edtCodeMeli.getText().toString(), spinOstan.getSelectedItem().toString(), spinShahrestan.getSelectedItem().toString(), edtAddress.getText().toString(), jobSelected);
                    } else {
                        Toast.makeText(AcProfile.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * Request code 1000 opens the camera and 2000 opens the gallery. Both first make sure the
     * .NegarKhodro folder exists so image_attachment can write into it.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        // 1000 camera
        // 2000 file
        if (requestCode == 1000) {
            createFile();
            imageutils.launchCamera(10);
        } else if (requestCode == 2000) {
            createFile();
            imageutils.launchGallery(20);
        }

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    /**
     * Converts density-independent pixels using the screen density; for example, at density 2.0, 8
     * dp gives 16 px. Callers cast the result to int, which drops fractions.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * mkdir creates only the last level, so this relies on BasePath2 already existing. An existing
     * folder is left as it is.
     */
    private void createFile() {
        File mediaDir = new File(BasePath2, ".NegarKhodro");
        if (!mediaDir.exists()) {
            mediaDir.mkdir();
        }
    }

    /**
     * Runs after getMember and before GetOstan, passing the member's province and city through.
     * The list gets a placeholder row with ID "0", then one row per server job, flagged when its
     * ID is in MemberJobTitle, so saved jobs come back preselected.
     */
    private void getJobTitle(List<String> MemberJobTitle, String Province, String City) {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiGetJobTitle().enqueue(new Callback<MdlapiTitleJob>() {
            @Override
            public void onResponse(Call<MdlapiTitleJob> call, Response<MdlapiTitleJob> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            adpSpinnerSelect.add(new MdlSpinnerSelect("0", "انتخاب کنید", false));
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                if (MemberJobTitle.contains(response.body().getValue().get(i).getID())) {
                                    adpSpinnerSelect.add(new MdlSpinnerSelect(response.body().getValue().get(i).getID(), response.body().getValue().get(i).getTitle(), true));
                                } else {
                                    adpSpinnerSelect.add(new MdlSpinnerSelect(response.body().getValue().get(i).getID(), response.body().getValue().get(i).getTitle(), false));
                                }

                            }
                            // Shows tags for the preselected jobs straight away, using the same
                            // rebuild as the tap handler.
                            List<String> mdltag = new ArrayList<>();
                            for (int i = 0; i < adpSpinnerSelect.getCount(); i++) {
                                if (adpSpinnerSelect.getItem(i).isSelect()) {
                                    mdltag.add(adpSpinnerSelect.getItem(i).getName());
                                }
                            }
                            fly.setAdapter(new AdpTag(mdltag));
                        }
                        // Province loading follows whenever the result is "ok", even if no job
                        // list came back. A result other than "ok" stops the chain and only shows
                        // the server message.
                        GetOstan(Province, City);
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiTitleJob> call, Throwable t) {
                Log.v("devtag", "" + t.getMessage());
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Tag adapter for the flow layout. Each selected job name becomes a black 12 sp label in the
     * asset font, with 8 dp by 4 dp padding, over label_bg.
     */
    class AdpTag extends TagAdapter<String> {

        public AdpTag(List<String> data) {
            super(data);
        }

        @Override
        public View getView(FlowLayout parent, int position, String tag) {
            TextView tv = new TextView(getApplicationContext());
            tv.setText(tag);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            // The font file is loaded from assets every time a tag view is built.
            tv.setTypeface(Typeface.createFromAsset(getAssets(), "Fonts/" + "IRANSansMobile" + ".ttf"));
            tv.setPadding((int) dpToPx(8), (int) dpToPx(4), (int) dpToPx(8), (int) dpToPx(4));
            tv.setBackgroundResource(R.drawable.label_bg);
            return tv;
        }
    }

    /**
     * Loads the province list and preselects the row whose name equals province. It also installs
     * the listener that loads cities for each chosen province.
     */
    private void GetOstan(String province, String city) {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiGetAllProvince().enqueue(new Callback<MdlCallBackOstan>() {
            @Override
            public void onResponse(Call<MdlCallBackOstan> call, Response<MdlCallBackOstan> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // A value of -1 means no name matched. If names repeat, the last match wins
                    // because the loop keeps overwriting the value.
                    int selectOstan = -1;
                    ArrayList<String> aryOstan = new ArrayList<>();
                    // Rebuilt together with aryOstan, so both lists have the same length and
                    // order.
                    aryOstanID = new ArrayList<>();
                    aryOstan.add("انتخاب کنید..");
                    aryOstanID.add("0");
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        aryOstan.add(response.body().getValue().get(i).getPrvName());
                        aryOstanID.add(response.body().getValue().get(i).getPrvID() + "");
                        Log.v("devtag", response.body().getValue().get(i).getPrvName());
                        if (response.body().getValue().get(i).getPrvName().equals(province)) {
                            Log.v("devtag", i + "");
                            selectOstan = i;
                        }
                    }
                    ArrayAdapter adpOstan = new ArrayAdapter(AcProfile.this, R.layout.lay_spin, R.id.txtSpin, aryOstan);
                    spinOstan.setAdapter(adpOstan);
                    // The spinner list has a placeholder at index 0, so a loop index i maps to
                    // spinner position i + 1. When no province name matches, selectOstan stays -1
                    // and the placeholder is selected.
                    spinOstan.setSelection(selectOstan+1);
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackOstan> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });

        // Set at once rather than inside the callback. It reads aryOstanID by spinner position, so
        // it relies on that list being rebuilt alongside the adapter it indexes.
        spinOstan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bd.DialogShowPliz();
                ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
                // The placeholder position sends the ID "0".
                apiService.apiGetCitiesProvince(aryOstanID.get(position)).enqueue(new Callback<MdlCallBackOstanMini>() {
                    @Override
                    public void onResponse(Call<MdlCallBackOstanMini> call, Response<MdlCallBackOstanMini> response) {
                        bd.DialogClosePliz();
                        if (response.isSuccessful()) {
                            ArrayList<String> aryOstanMini = new ArrayList<>();
                            aryOstanMiniID = new ArrayList<>();
                            aryOstanMini.add("انتخاب کنید..");
                            aryOstanMiniID.add("0");
                            int selectShahrestan = -1;
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                aryOstanMini.add(response.body().getValue().get(i).getCntName());
                                aryOstanMiniID.add(response.body().getValue().get(i).getCntID() + "");
                                // Matched against the city captured when GetOstan was called, so
                                // each new city list is searched for the member's saved city.
                                if (response.body().getValue().get(i).getCntName().equals(city)) {
                                    selectShahrestan = i;
                                }
                            }
                            ArrayAdapter adpShahrestan = new ArrayAdapter(AcProfile.this, R.layout.lay_spin, R.id.txtSpin, aryOstanMini);
                            spinShahrestan.setAdapter(adpShahrestan);
                            // The same +1 offset for the placeholder applies here. An unmatched
                            // city leaves the placeholder selected.
                            spinShahrestan.setSelection(selectShahrestan + 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<MdlCallBackOstanMini> call, Throwable t) {
                        bd.DialogClosePliz();
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches the member by phone key and fills only the fields the server returned as non-null.
     * Null values leave the edit texts as they are.
     */
    private void getMember(String KEY_PHONE) {
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiGetMember(KEY_PHONE).enqueue(new Callback<MdlCallBackMember>() {
            @Override
            public void onResponse(Call<MdlCallBackMember> call, Response<MdlCallBackMember> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue().getMbrName() != null) {
                            edtName.setText(response.body().getValue().getMbrName());
                        }
                        if (response.body().getValue().getMbrFamily() != null) {
                            edtFamili.setText(response.body().getValue().getMbrFamily());
                        }
                        if (response.body().getValue().getMbrNID() != null) {
                            edtCodeMeli.setText(response.body().getValue().getMbrNID());
                        }
                        if (response.body().getValue().getMbrAddress() != null) {
                            edtAddress.setText(response.body().getValue().getMbrAddress());
                        }
                        // A non-empty image value is loaded with Picasso, falling back to
                        // ic_user_1, and cached in myshare under AVATAR_USER.
                        if (response.body().getValue().getMbrImage() != null && !response.body().getValue().getMbrImage().equals("")) {
                            try {
                                Picasso.with(AcProfile.this).load(response.body().getValue().getMbrImage()).placeholder(R.drawable.ic_user_1).error(R.drawable.ic_user_1).into(imgPhotoUser);
                                SharedPreferences.Editor myshareEd = myshare.edit();
                                myshareEd.putString("AVATAR_USER", response.body().getValue().getMbrImage());
                                myshareEd.apply();
                            } catch (Exception E) {
                                imgPhotoUser.setImageResource(R.drawable.ic_user_1);
                            }
                        }
                        // The saved province and city names are handed down the chain so spinner
                        // rows can be preselected later.
                        String mbrProvine = response.body().getValue().getMbrProvine();
                        String mbrCity = response.body().getValue().getMbrCity();
                        getJobTitle(response.body().getValue().getMemberJobTitles(), mbrProvine, mbrCity);
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackMember> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Forwards every result to imageutils, which was built with this activity as its listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageutils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void image_attachment(int from, String filename, Bitmap bitmap, Uri uri) {

        // The old file is deleted first so the new picture replaces it under the same name,
        // <KEY_PHONE>.jpg.
        File oldAvatar = new File(BasePath2 + "/.NegarKhodro/" + KEY_PHONE + ".jpg");
        if (oldAvatar.exists()) {
            oldAvatar.delete();
        }
        imageutils.createImage(bitmap, KEY_PHONE + ".jpg", BasePath2 + "/.NegarKhodro/", false);
        // The written file is read back, then SaveImage overwrites it with a copy whose longer
        // side is 300 px. As a result, setAvatar uploads the smaller version while the view shows
        // the full decoded bitmap.
        Bitmap bm = BitmapFactory.decodeFile(BasePath2 + "/.NegarKhodro/" + KEY_PHONE + ".jpg");
        SaveImage(getResizedBitmap(bm, 300));
        imgPhotoUser.setImageBitmap(bm);

        // The upload must follow SaveImage; in the reverse order it would send the unshrunk file.
        setAvatar(BasePath2 + "/.NegarKhodro/" + KEY_PHONE + ".jpg");
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio. Example: 1200x800 at
     * 300 gives 300x200. 800x1200 gives 200x300. A square image gives 300x300.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int maxSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Float division keeps the fraction. Integer division would give 0 for an 800x1200 image,
        // which would make the new width 0.
        float ratio = (float) width / height;
        int newWidth = 0, newHeight = 0;
        if (ratio > 1) {
            newHeight = (int) (maxSize / ratio);
            newWidth = maxSize;
        } else {
            newHeight = maxSize;
            newWidth = (int) (maxSize * ratio);
        }

        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    private void SaveImage(Bitmap finalBitmap) {

        // Writes to the same path that image_attachment read from and that setAvatar uploads,
        // replacing any existing file.
        File file = new File(BasePath2 + "/.NegarKhodro/", KEY_PHONE + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Compresses as JPEG at quality 90. Any I/O error is only printed.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the form fields with ID_USER from myshare and an empty string as the last argument.
     */
    private void addMember(ButtonTanin btn, String KEY_PHONE, String name, String family, String codeMeli, String ostan, String shahrestan, String address, String JobTitle) {
        btn.setShowProgress(true);
        String ID_USER = myshare.getString("ID_USER", "");
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiAddMember(ID_USER, name, family, codeMeli, ostan, shahrestan, address, JobTitle, "").enqueue(new Callback<MdlCallBackAll2>() {
            @Override
            public void onResponse(Call<MdlCallBackAll2> call, Response<MdlCallBackAll2> response) {
                btn.setShowProgress(false);
                if (response.isSuccessful()) {
                    Toast.makeText(AcProfile.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Only a saved profile ("ok") counts; otherwise the message shows and the form
                    // stays open.
                    if (response.body().getResult().equals("ok")) {
                        SharedPreferences.Editor myshareEd = myshare.edit();
                        // On success, clears KEY_ONE_ENTER_APP and stores the full name as name, a
                        // space, then family; for example, A and B give "A B". It then leaves the
                        // screen.
                        myshareEd.putBoolean("KEY_ONE_ENTER_APP", false);
                        myshareEd.putString("KEY_NAME", name + " " + family);
                        myshareEd.apply();
                        onBackPressed();
                    }
                } else {
                    Toast.makeText(AcProfile.this, response.errorBody() + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackAll2> call, Throwable t) {
                btn.setShowProgress(false);
            }
        });
    }

    private void setAvatar(String path) {
        bd.DialogShowPliz();
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), file.getName());

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiAvatar(KEY_PHONE, body).enqueue(new Callback<MdlCallBackMember>() {
            @Override
            public void onResponse(Call<MdlCallBackMember> call, Response<MdlCallBackMember> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        SharedPreferences.Editor myshareEd = myshare.edit();
                        // Caches the server's image value under AVATAR_USER, the same key
                        // getMember writes, then reloads the local file into the view.
                        myshareEd.putString("AVATAR_USER", response.body().getValue().getMbrImage());
                        myshareEd.apply();
                        try {
                            Picasso.with(AcProfile.this).load(new File(path)).placeholder(R.drawable.ic_user_1).error(R.drawable.ic_user_1).into(imgPhotoUser);
                        } catch (Exception E) {
                            imgPhotoUser.setImageResource(R.drawable.ic_user_1);
                        }
                    } else {
                        Toast.makeText(AcProfile.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackMember> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Checks a ten-digit checksum. The first nine digits are weighted 10 down to 2 and the
     * weighted sum is taken mod 11. The tenth digit must equal the remainder when it is 0 or 1,
     * and 11 minus the remainder otherwise. For example, 1234567891 has a weighted sum of 210 and
     * a remainder of 1, so it passes, while 1234567890 fails.
     */
    public boolean validateMelliCode(String melliCode) {

        String[] invalidCodes = {"0000000000", "1111111111", "2222222222", "3333333333", "4444444444", "5555555555", "6666666666", "7777777777", "8888888888", "9999999999"};

        if (melliCode.trim().isEmpty())
            return false;

        if (melliCode.length() != 10)
            return false;

        // Ten equal digits would always pass the checksum: the weights sum to 54, and 54 mod 11 is
        // 10, so the check digit works out to the repeated digit. Each such code is therefore
        // rejected explicitly.
        if (Arrays.asList(invalidCodes).contains(melliCode))
            return false;

        int sum = 0;

        for (int i = 0; i < 9; i++)
            sum += Character.getNumericValue(melliCode.charAt(i)) * (10 - i);

        int lastDigit = Character.getNumericValue(melliCode.charAt(9));

        int divideRemaining = sum % 11;

        // For example, a remainder of 6 requires a final digit of 5, and a remainder of 10
        // requires 1.
        int lastNumber = divideRemaining >= 2 ? 11 - divideRemaining : divideRemaining;

        return lastDigit == lastNumber;

    }
}
