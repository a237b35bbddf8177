/*
 * A form screen for creating or editing one record: a name, notes, phone, mobile, work hours,
 * address, ticked job titles, a province and city, an optional map point and an optional photo,
 * sent by addTamirgah or editTamirgah. With a network, _XML starts a chain of requests.
 * getTamirgah fills the form from the first saved record, then calls getJobTitle, which calls
 * getOstan, and each province selection then loads its cities. The baseTamirgah field decides
 * whether Ok adds a new record or edits the loaded one. The static LatN and LngN hold the chosen
 * point as text; the location listener, the loaded record and the tick box write them, and Ok and
 * onResume read them. BasePath2 and photoName together name the one photo file that
 * image_attachment writes and the upload reads.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.norvovel.negarkhodro.Adp.AspSpinnerSelect;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.ImageAttachmentListener;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackOstan;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackOstanMini;
import ir.norvovel.negarkhodro.Mdl.MdlSpinnerSelect;
import ir.norvovel.negarkhodro.Mdl.MdlapiOstan;
import ir.norvovel.negarkhodro.Mdl.MdlapiOstanMini;
import ir.norvovel.negarkhodro.Mdl.MdlapiTamirgah;
import ir.norvovel.negarkhodro.Mdl.MdlapiTitleJob;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;
import ir.norvovel.negarkhodro.Wg.Imageutils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ImageAttachmentListener and passes itself to Imageutils as the listener, so a picked
 * or captured photo arrives in image_attachment. All network replies, location fixes and map
 * callbacks come back to the shared fields declared below.
 */
public class AcTamirgahAdd extends BaseActivity implements ImageAttachmentListener {

    /**
     * Built in _XML with this activity as both context and listener; onActivityResult forwards
     * every activity result to it.
     */
    private Imageutils imageutils;
    Spinner spinJobTitle, spinOstan, spinShahrestan;
    ButtonTanin btnNok, btnOk;
    EditText edtName, edtNote, edtPhone, edtMobile, edtTimeWork, edtAddress;
    SupportMapFragment frmMap;
    TextView txtShowMapBig, txtShowLoc;
    /**
     * The photo file is always BasePath2 + "/.NegarKhodro/" + photoName + ".jpg". photoName is set
     * once per instance from the clock, so a new pick overwrites the same file, and a file from an
     * earlier visit to this screen is never uploaded.
     */
    String BasePath2 = "", photoName = "";
    private LocationManager locMan;
    private LocationListener locList;
    private GoogleMap mMap;
    /**
     * Set by the first location fix so that later fixes from either provider are ignored;
     * checkLocTick resets it to false before it registers a new listener.
     */
    boolean peydaKard = false;
    /**
     * The provider states read on the last checkLocTick run; only the enabled providers are asked
     * for updates.
     */
    boolean gps, network;
    /**
     * The chosen point as decimal text, with "" meaning no point. Being public static, the value
     * is shared by every instance and any class can read or write it, so _XML clears both values
     * at start. Map code turns the text back into numbers with Double.parseDouble.
     */
    public static String LatN = "";
    public static String LngN = "";
    CheckBox checkShowLoc;
    LinearLayout linBoxLoc;
    List<MdlapiTitleJob.baseTitleJob> baseTitleJobs;
    CircleImageView imgPhotoUser;
    TagFlowLayout fly;
    /**
     * Holds the job-title rows: a placeholder with id "0" first, then one row per title with its
     * own selected flag. These flags drive both the tag strip and the id string that Ok sends.
     */
    AspSpinnerSelect adpSpinnerSelect;
    /**
     * Stays null when the server has no saved record, and Ok then calls addTamirgah; once set, Ok
     * calls editTamirgah with its ID.
     */
    MdlapiTamirgah.baseTamirgah baseTamirgah = null;
    /**
     * Province ids in the same order as the province spinner rows, so a spinner position is also
     * an index here; index 0 is "0" for the placeholder.
     */
    ArrayList<String> aryOstanID, aryOstanMiniID;

    @Override
    public int getLayout() {
        return R.layout.ac_tamirgah_add;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        imageutils = new Imageutils(this, this);

        // When bd.checkSD() is true the photo folder goes under the public Downloads directory,
        // otherwise under the app's private files directory. Joining the File to "" gives its path
        // as text.
        if (bd.checkSD()) {
            BasePath2 = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            BasePath2 = "" + getFilesDir();
        }

        // For example, a clock reading of 1234567890123 names the photo file 1234567890123.jpg.
        photoName = "" + System.currentTimeMillis();

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        spinShahrestan = findViewById(R.id.spinShahrestan);
        spinOstan = findViewById(R.id.spinOstan);
        spinJobTitle = findViewById(R.id.spinJobTitle);
        fly = findViewById(R.id.fly);

        checkShowLoc = findViewById(R.id.checkShowLoc);
        linBoxLoc = findViewById(R.id.linBoxLoc);
        txtShowLoc = findViewById(R.id.txtShowLoc);
        txtShowMapBig = findViewById(R.id.txtShowMapBig);
        edtName = findViewById(R.id.edtName);
        edtNote = findViewById(R.id.edtNote);
        btnNok = findViewById(R.id.btnNok);
        btnOk = findViewById(R.id.btnOk);
        edtPhone = findViewById(R.id.edtPhone);
        edtMobile = findViewById(R.id.edtMobile);
        edtAddress = findViewById(R.id.edtAddress);
        edtTimeWork = findViewById(R.id.edtTimeWork);
        imgPhotoUser = findViewById(R.id.imgPhotoUser);

        frmMap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frmMap);

        // Both values are static and would otherwise keep a point from an earlier instance, which
        // would then be drawn and sent with this record.
        LatN = "";
        LngN = "";
        locMan = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        // Each click flips the selected flag of the clicked row and rebuilds the whole tag strip
        // from the flags. For example, with rows [placeholder, A, B] and only B selected, a click
        // on A gives the tags [A, B]: tags follow adapter order, not click order.
        adpSpinnerSelect = new AspSpinnerSelect(getApplicationContext(), new AspSpinnerSelect.OnSelect() {
            @Override
            public void OnClick(int position, MdlSpinnerSelect mdlSpinnerSelect) {
                fly.removeAllViews();

                if (mdlSpinnerSelect.isSelect()) {
                    mdlSpinnerSelect.setSelect(false);
                } else {
                    mdlSpinnerSelect.setSelect(true);
                }
                // The toggled row is written back to the adapter at its position before the loop
                // below reads the flags.
                adpSpinnerSelect.set(position, mdlSpinnerSelect);

                List<String> strings = new ArrayList<>();

                for (int i = 0; i < adpSpinnerSelect.getCount(); i++) {
                    if (adpSpinnerSelect.getItem(i).isSelect()) {
                        strings.add(adpSpinnerSelect.getItem(i).getName());
                    }
                }

                fly.setAdapter(new AdpTag(strings));

            }
        });
        spinJobTitle.setAdapter(adpSpinnerSelect);


        // Without a network nothing loads and both location spinners stay empty; the null check in
        // the Ok handler then stops the submit.
        if (bd.checkNet()) getTamirgah();
        else
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the bitmap is used; from, filename and uri are ignored. The old file is deleted first,
     * so the file on disk always comes from the latest pick.
     */
    @Override
    public void image_attachment(int from, String filename, Bitmap file, Uri uri) {
        File oldPhoto = new File(BasePath2 + "/.NegarKhodro/" + photoName + ".jpg");

        if (oldPhoto.exists()) {
            oldPhoto.delete();
        }

        // createFile has already made the folder before the camera or gallery opened, so
        // createImage can write into it.
        imageutils.createImage(file, photoName + ".jpg", BasePath2 + "/.NegarKhodro/", false);

        Bitmap bitmap = BitmapFactory.decodeFile(BasePath2 + "/.NegarKhodro/" + photoName + ".jpg");
        // SaveImage overwrites the same file with a copy whose longer side is 300 px. The upload
        // sends that smaller copy, while the view below shows the larger bitmap decoded before the
        // resize.
        SaveImage(getResizedBitmap(bitmap, 300));
        imgPhotoUser.setImageBitmap(bitmap);
    }

    /**
     * Scales the image so that its longer side equals maxSize and keeps the aspect ratio, dropping
     * fractions with the int cast. For example, 1200x800 gives a ratio of 1.5, so the result is
     * 300x(int)(300/1.5)=300x200. 800x1200 gives a ratio of 0.667, so the result is
     * (int)(300*0.667)=200x300. A square image takes the else branch and becomes 300x300. Images
     * smaller than maxSize are scaled up, so 100x50 becomes 300x150.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Replaces the photo file with a JPEG at quality 90. An exception from opening or writing the
     * stream is only printed, so the caller goes on and shows the image either way.
     */
    private void SaveImage(Bitmap finalBitmap) {
        File file = new File(BasePath2 + "/.NegarKhodro/", photoName + ".jpg");
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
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
                // Only the first failing check shows its message and nothing is sent. The order is
                // name, phone, mobile, work hours, address, then the two spinners. Phone and
                // mobile need at least 11 characters, so a 10-character entry is refused and
                // longer ones pass. Notes, job titles, location and photo are optional.
                if (edtName.getText().length() == 0) {
                    Toast.makeText(AcTamirgahAdd.this, "نام را وارد نمایید", Toast.LENGTH_SHORT).show();
                } else if (edtPhone.getText().length() < 11) {
                    Toast.makeText(AcTamirgahAdd.this, "تلفن را صحیح وارد نمایید", Toast.LENGTH_SHORT).show();
                } else if (edtMobile.getText().length() < 11) {
                    Toast.makeText(AcTamirgahAdd.this, "موبایل را صحیح وارد نمایید", Toast.LENGTH_SHORT).show();
                } else if (edtTimeWork.getText().length() == 0) {
                    Toast.makeText(AcTamirgahAdd.this, "ساعت کاری را وارد نمایید", Toast.LENGTH_SHORT).show();
                } else if (edtAddress.getText().length() == 0) {
                    Toast.makeText(AcTamirgahAdd.this, "آدرس را وارد نمایید", Toast.LENGTH_SHORT).show();
                } else if (spinOstan.getSelectedItem() == null || spinShahrestan.getSelectedItem() == null) {
                    // The province or city list never arrived (a failed or refused request), so
                    // there is no choice to send.
                    Toast.makeText(getApplicationContext(), getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                } else {
                    if (bd.checkNet()) {
                        // Each selected row adds its id and a hyphen, in adapter order. For
                        // example, ids 3 and 7 give "3-7-", and no selection gives "". The
                        // placeholder row adds "0-" if it has been ticked.
                        String idJob = "";

                        for (int i = 0; i < adpSpinnerSelect.getCount(); i++) {
                            if (adpSpinnerSelect.getItem(i).isSelect()) {
                                idJob += adpSpinnerSelect.getItem(i).getId() + "-";
                            }
                        }

                        // Province and city are sent as the selected rows' display text, so the
                        // placeholder label is sent when the user left a spinner on it.
                        if (baseTamirgah == null) {
                            addTamirgah(edtName.getText().toString(),
                                    edtNote.getText().toString(),
                                    LatN,
                                    LngN,
                                    edtPhone.getText().toString(),
                                    edtMobile.getText().toString(),
                                    spinOstan.getSelectedItem().toString(),
                                    spinShahrestan.getSelectedItem().toString(),
                                    edtAddress.getText().toString(),
                                    edtTimeWork.getText().toString(),
                                    idJob);
                        } else {
                            editTamirgah(baseTamirgah.getID(),
                                    edtName.getText().toString(),
                                    edtNote.getText().toString(),
                                    LatN,
                                    LngN,
                                    edtPhone.getText().toString(),
                                    edtMobile.getText().toString(),
                                    spinOstan.getSelectedItem().toString(),
                                    spinShahrestan.getSelectedItem().toString(),
                                    edtAddress.getText().toString(),
                                    edtTimeWork.getText().toString(),
                                    idJob);
                        }

                    } else
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // With GPS on, this opens AcMap and passes the extra KEY_AZ_KOJA_OMADE with the value
        // "ADD_TARAKONESH". With GPS off, it unticks the location box and offers the location
        // settings. Any exception is dropped.
        bd.setOnTouch(txtShowMapBig, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (!locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        checkShowLoc.setChecked(false);
                        // The Ok handler opens the system location settings; the Nok handler does
                        // nothing.
                        bd.DialogBox(true, getString(R.string.app_name), "جی پی اس دستگاه خاموش است!", "روشن کردن جی پی اس", "", false, new OnDialogPm() {
                            @Override
                            public void onClickOk(ButtonTanin btn) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }

                            @Override
                            public void onClickNok(ButtonTanin btn) {

                            }
                        });
                    } else {
                        Intent intent = new Intent(getApplicationContext(), AcMap.class);
                        intent.putExtra("KEY_AZ_KOJA_OMADE", "ADD_TARAKONESH");
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });
        checkShowLoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    if (isChecked) {
                        if (!LatN.equals("")) {
                            // A saved or picked point is kept and shown; a fix is asked for only
                            // when there is none.
                            linBoxLoc.setVisibility(View.VISIBLE);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The request code 1020 returns through onPermissionsGranted, which
                            // calls checkLocTick. Below Android M, permissions are granted at
                            // install time, so checkLocTick is called directly.
                            requestAppPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WAKE_LOCK}, R.string.mdtp_ok, 1020);
                        } else {
                            checkLocTick();
                        }
                    } else {
                        // Unticking clears the coordinates, so the record is sent with empty
                        // latitude and longitude, and stops a lookup still waiting for its fix.
                        LatN = "";
                        LngN = "";
                        if (locList != null) locMan.removeUpdates(locList);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Offers two sources: item 0 opens the camera and item 1 opens the gallery. On Android M
        // and later, the permission requests with codes 1000 and 2000 come back through
        // onPermissionsGranted, which makes the same createFile and launch calls. Imageutils
        // receives the request codes 10 and 20.
        imgPhotoUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(AcTamirgahAdd.this);
                builder.setItems(new CharSequence[]
                                {"دوربین", "گالری"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestAppPermissions(new String[]{android.Manifest.permission.CAMERA}, R.string._BtnTitleOk, 1000);
                                        } else {
                                            // The folder is made before launching, so the later
                                            // createImage in image_attachment has somewhere to
                                            // write.
                                            createFile();
                                            imageutils.launchCamera(10);
                                        }
                                        break;
                                    case 1:

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestAppPermissions(new String[]{
                                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            }, R.string._BtnTitleOk, 2000);
                                        } else {
                                            createFile();
                                            imageutils.launchGallery(20);
                                        }
                                        break;
                                }
                            }
                        });
                builder.show();
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == 1020) {
            checkLocTick();
        } else if (requestCode == 1000) {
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
     * mkdir makes only the last folder level, so BasePath2 itself must already exist. Its boolean
     * result is not checked.
     */
    private void createFile() {
        File file = new File(BasePath2, ".NegarKhodro");
        if (!file.exists()) {
            file.mkdir();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageutils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Makes one plain label per selected job-title name for the tag strip: black 12sp text,
     * padding of 8dp by 4dp, and a font loaded from assets each time a label is built.
     */
    class AdpTag extends TagAdapter<String> {
        public AdpTag(List<String> data) {
            super(data);
        }

        @Override
        public View getView(FlowLayout parent, int position, String tagName) {
            TextView textView = new TextView(getApplicationContext());
            textView.setText(tagName);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "Fonts/IRANSansMobile.ttf"));
            textView.setPadding((int) dpToPx(8), (int) dpToPx(4), (int) dpToPx(8), (int) dpToPx(4));
            textView.setBackgroundResource(R.drawable.label_bg);

            return textView;
        }
    }

    /**
     * Makes a larger label than AdpTag, with 16sp text and 16dp by 8dp padding, on the same
     * background.
     */
    private TextView buildLabel(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding((int) dpToPx(16), (int) dpToPx(8),
                (int) dpToPx(16), (int) dpToPx(8));
        textView.setBackgroundResource(R.drawable.label_bg);
        return textView;
    }

    /**
     * Converts dp to pixels using the screen density. For example, at density 2.0, 8dp becomes
     * 16.0px, and callers cut it to an int.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Asks for the saved record of the user id stored under ID_USER ("" if absent). Only a reply
     * with result "ok" continues the chain to getJobTitle and getOstan; an HTTP error or a failure
     * just closes the waiting dialog.
     */
    private void getTamirgah() {
        String memberid = myshare.getString("ID_USER", "");
        bd.DialogShowPliz();

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlapiTamirgah> call = apiService.apiGetTamirgah(memberid);
        call.enqueue(new Callback<MdlapiTamirgah>() {
            @Override
            public void onResponse(Call<MdlapiTamirgah> call, Response<MdlapiTamirgah> response) {
                bd.DialogClosePliz();
                // A response that is not successful only closes the dialog, so the job titles and
                // spinners never load and Ok is later refused for lack of a province.
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            if (response.body().getValue().size() > 0) {
                                // Only the first returned record is used. Once it is set, Ok sends
                                // editTamirgah with its ID instead of addTamirgah.
                                baseTamirgah = response.body().getValue().get(0);

                                edtAddress.setText(baseTamirgah.getAddress());
                                edtMobile.setText(baseTamirgah.getMobile());
                                edtName.setText(baseTamirgah.getTitle());
                                edtPhone.setText(baseTamirgah.getPhone());
                                edtTimeWork.setText(baseTamirgah.getWorkHours());

                                // Loads the saved image into the photo view, with ic_logo_null
                                // given as the fallback drawable.
                                bd.fillImage(baseTamirgah.getImage(), R.drawable.ic_logo_null, imgPhotoUser);

                                // Notes may hold HTML. Android N and later take the mode argument;
                                // older versions use the one-argument form. If parsing throws, the
                                // raw text is shown.
                                try {
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        edtNote.setText(Html.fromHtml(baseTamirgah.getNotes(), Html.FROM_HTML_MODE_COMPACT));
                                    } else {
                                        edtNote.setText(Html.fromHtml(baseTamirgah.getNotes()));
                                    }
                                } catch (Exception e) {
                                    edtNote.setText(baseTamirgah.getNotes());
                                }

                                // A coordinate that is null or exactly "0" on either axis counts
                                // as no saved point, and the location box stays unticked.
                                if (baseTamirgah.getLatitude() != null && baseTamirgah.getLongitude() != null) {
                                    if (!baseTamirgah.getLatitude().equals("0") && !baseTamirgah.getLongitude().equals("0")) {
                                        // The saved point is set before the box is ticked, so
                                        // the box's listener shows it instead of asking for a
                                        // GPS fix that would replace it.
                                        LatN = baseTamirgah.getLatitude();
                                        LngN = baseTamirgah.getLongitude();
                                        checkShowLoc.setChecked(true);

                                        frmMap.getMapAsync(new OnMapReadyCallback() {
                                            @Override
                                            public void onMapReady(GoogleMap googleMap) {
                                                mMap = googleMap;
                                                // Rebuilt from the text just stored; the marker
                                                // title is the name already filled in above, and the
                                                // camera zooms to 12.
                                                LatLng latLng = new LatLng(Double.parseDouble(LatN), Double.parseDouble(LngN));

                                                mMap.addMarker(new MarkerOptions().position(latLng).title(edtName.getText().toString()).snippet(getString(R.string.app_name)));

                                                CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).build();
                                                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                            }
                                        });
                                    }
                                }

                                // Passes the saved job-title ids, so matching rows start ticked,
                                // and the saved province and city names for getOstan to select.
                                getJobTitle(baseTamirgah.getJobTitleList(), baseTamirgah.getProvince(), baseTamirgah.getCity());

                            } else {
                                // If there is no saved record, the call passes null so that no job
                                // title starts ticked. "0" names no province or city, so the
                                // placeholders stay selected.
                                getJobTitle(null, "0", "0");
                            }
                        } else {
                            getJobTitle(null, "0", "0");
                        }
                    } else
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MdlapiTamirgah> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Loads every job title into the adapter behind a placeholder row, ticks the ones whose IDs
     * appear in MemberJobTitles, redraws the tags, and then calls getOstan with the names it was
     * given. For example, with MemberJobTitles ["3"] and reply ids 2 and 3, the rows are
     * [placeholder off, 2 off, 3 on] and the strip shows the title of 3.
     */
    private void getJobTitle(final List<String> MemberJobTitles, final String nameOstan, final String nameCity) {
        bd.DialogShowPliz();

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlapiTitleJob> call = apiService.apiGetJobTitle();
        call.enqueue(new Callback<MdlapiTitleJob>() {
            @Override
            public void onResponse(Call<MdlapiTitleJob> call, Response<MdlapiTitleJob> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            baseTitleJobs = response.body().getValue();

                            // Rows are appended without clearing, so the adapter expects a single
                            // load per screen.
                            adpSpinnerSelect.add(new MdlSpinnerSelect("0", "انتخاب کنید", false));

                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                if (MemberJobTitles == null) {
                                    adpSpinnerSelect.add(new MdlSpinnerSelect(response.body().getValue().get(i).getID(), response.body().getValue().get(i).getTitle(), false));
                                } else {
                                    // contains compares with equals, so a row is ticked only when
                                    // its ID equals one of the saved entries.
                                    if (MemberJobTitles.contains(response.body().getValue().get(i).getID())) {
                                        adpSpinnerSelect.add(new MdlSpinnerSelect(response.body().getValue().get(i).getID(), response.body().getValue().get(i).getTitle(), true));
                                    } else {
                                        adpSpinnerSelect.add(new MdlSpinnerSelect(response.body().getValue().get(i).getID(), response.body().getValue().get(i).getTitle(), false));
                                    }
                                }
                            }

                            List<String> strings = new ArrayList<>();

                            for (int i = 0; i < adpSpinnerSelect.getCount(); i++) {
                                if (adpSpinnerSelect.getItem(i).isSelect()) {
                                    strings.add(adpSpinnerSelect.getItem(i).getName());
                                }
                            }

                            fly.setAdapter(new AdpTag(strings));
                        }

                        // Runs whenever the result is "ok", even if the value list was null. With
                        // another result, a message is shown and the spinners are not loaded.
                        getOstan(nameOstan, nameCity);
                    } else
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MdlapiTitleJob> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Fills the province spinner from the server and selects the row whose name equals nameOstan.
     * It then installs a selection listener that fetches the cities of the selected province and
     * selects the row whose name equals nameCity.
     */
    private void getOstan(final String nameOstan, final String nameCity) {
        bd.DialogShowPliz();

        ApiService service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackOstan> call = service.apiGetAllProvince();
        call.enqueue(new Callback<MdlCallBackOstan>() {
            @Override
            public void onResponse(Call<MdlCallBackOstan> call, Response<MdlCallBackOstan> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // Names and ids are built in step so that spinner position p maps to
                    // aryOstanID.get(p).
                    ArrayList<String> aryOstan = new ArrayList<>();
                    aryOstanID = new ArrayList<>();
                    aryOstan.add("انتخاب کنید..");
                    aryOstanID.add("0");
                    int selected = -1;

                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        aryOstan.add(response.body().getValue().get(i).getPrvName());
                        aryOstanID.add(response.body().getValue().get(i).getPrvID() + "");

                        // The province is matched by display name, not by id, because getTamirgah
                        // passes the stored province name here. addTamirgah and editTamirgah also send
                        // the selected name.
                        if (response.body().getValue().get(i).getPrvName().equals(nameOstan)) {
                            // If two provinces share the name, the later one is selected.
                            selected = i;
                        }
                    }

                    // Each row uses the lay_spin layout, with its text shown in txtSpin.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(AcTamirgahAdd.this, R.layout.lay_spin, R.id.txtSpin, aryOstan);
                    spinOstan.setAdapter(arrayAdapter);
                    // Position 0 is the placeholder, so a province at list index i sits at spinner
                    // position i + 1. When no name matches, selected stays -1 and the placeholder
                    // is chosen.
                    spinOstan.setSelection(selected + 1);

                }
            }

            @Override
            public void onFailure(Call<MdlCallBackOstan> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });

        // Installed at once, before the province reply arrives. Setting the adapter and selection
        // fires it, and so does each later user choice. After a manual change the same saved city
        // name is tried against the new list, and when it is absent the placeholder is chosen.
        spinOstan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                bd.DialogShowPliz();

                ApiService service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
                // For example, spinner position 3 sends aryOstanID.get(3), the id of the third
                // province in the reply. The placeholder position 0 sends "0".
                Call<MdlCallBackOstanMini> call = service.apiGetCitiesProvince(aryOstanID.get(position));
                call.enqueue(new Callback<MdlCallBackOstanMini>() {
                    @Override
                    public void onResponse(Call<MdlCallBackOstanMini> call, Response<MdlCallBackOstanMini> response) {
                        bd.DialogClosePliz();
                        if (response.isSuccessful()) {
                            ArrayList<String> aryShahrestan = new ArrayList<>();
                            // City ids are kept in the same order as the city rows, with "0" for
                            // the placeholder.
                            aryOstanMiniID = new ArrayList<>();

                            aryShahrestan.add("انتخاب کنید..");
                            aryOstanMiniID.add("0");
                            int selected = -1;

                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                aryShahrestan.add(response.body().getValue().get(i).getCntName());
                                aryOstanMiniID.add(response.body().getValue().get(i).getCntID() + "");

                                // The city is matched by display name, the same way the province
                                // is, so nameCity must hold the name.
                                if (response.body().getValue().get(i).getCntName().equals(nameCity)) {
                                    selected = i;
                                }
                            }

                            ArrayAdapter arrayAdapter = new ArrayAdapter(AcTamirgahAdd.this, R.layout.lay_spin, R.id.txtSpin, aryShahrestan);
                            spinShahrestan.setAdapter(arrayAdapter);
                            // Same offset as for provinces: the city at list index i is spinner
                            // position i + 1, and with no match the placeholder is chosen.
                            spinShahrestan.setSelection(selected + 1);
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
     * Sends a new record with the stored user id. If the photo file exists, it is sent as a
     * multipart part; otherwise the call without a file is used. On an "ok" result the server's
     * message is shown and the screen closes.
     */
    private void addTamirgah(String Title, String Notes, String Latitude, String Longitude, String Phone, String Mobile, String Province, String City, String Address, String WorkHours, String JobTitleIDs) {
        bd.DialogShowPliz();

        String MemberID = myshare.getString("ID_USER", "");

        ApiService service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);

        Call<MdlCallBackAll> call;

        // This is the same path that image_attachment writes, and it exists only if a photo was
        // picked during this visit.
        File imgFile = new File(BasePath2 + "/.NegarKhodro/" + photoName + ".jpg");
        if (imgFile.exists()) {
            RequestBody fileReqBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
            MultipartBody.Part img = MultipartBody.Part.createFormData("file", imgFile.getName(), fileReqBody);

            RequestBody imgname = RequestBody.create(MediaType.parse("text/plain"), imgFile.getName());

            call = service.apiAddJob(img, MemberID, Title, Notes, Latitude, Longitude, Phone, Mobile, Province, City, Address, WorkHours, JobTitleIDs);
        } else {
            call = service.apiAddJob(MemberID, Title, Notes, Latitude, Longitude, Phone, Mobile, Province, City, Address, WorkHours, JobTitleIDs);
        }


        call.enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                bd.DialogClosePliz();
                // A response that is not successful and a failed call both just close the dialog,
                // with no message, and the form stays open for another try.
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        Toast.makeText(AcTamirgahAdd.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Same flow as addTamirgah, but it sends through apiEditJob with the record's ID before the
     * member id. Each reply is logged under the tag TamirgahAdd.
     */
    private void editTamirgah(String JobID, String Title, String Notes, String Latitude, String Longitude, String Phone, String Mobile, String Province, String City, String Address, String WorkHours, String JobTitleIDs) {
        bd.DialogShowPliz();

        String MemberID = myshare.getString("ID_USER", "");

        ApiService service = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);

        Call<MdlCallBackAll> call;
        File imgFile = new File(BasePath2 + "/.NegarKhodro/" + photoName + ".jpg");
        if (imgFile.exists()) {
            RequestBody fileReqBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
            MultipartBody.Part img = MultipartBody.Part.createFormData("file", imgFile.getName(), fileReqBody);

            RequestBody imgname = RequestBody.create(MediaType.parse("text/plain"), imgFile.getName());

            call = service.apiEditJob(img, JobID, MemberID, Title, Notes, Latitude, Longitude, Phone, Mobile, Province, City, Address, WorkHours, JobTitleIDs);
        } else {
            call = service.apiEditJob(
                    JobID,
                    MemberID,
                    Title,
                    Notes,
                    Latitude,
                    Longitude,
                    Phone,
                    Mobile,
                    Province,
                    City,
                    Address,
                    WorkHours,
                    JobTitleIDs);
        }

        call.enqueue(new Callback<MdlCallBackAll>() {
            @Override
            public void onResponse(Call<MdlCallBackAll> call, Response<MdlCallBackAll> response) {
                bd.DialogClosePliz();
                // Logs the HTTP status message and the response summary, whether or not the call
                // succeeded.
                Log.v("TamirgahAdd", response.message());
                Log.v("TamirgahAdd", response.toString());
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        Toast.makeText(AcTamirgahAdd.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackAll> call, Throwable t) {
                bd.DialogClosePliz();
                // getMessage can be null, which Log.v does not accept, so it is joined to a string.
                Log.v("TamirgahAdd", "" + t.getMessage());
            }
        });
    }

    /**
     * With GPS off, this unticks the box, which makes the box listener clear LatN and LngN and
     * remove any old listener, and then offers the location settings. With GPS on, it shows the
     * location box and listens on every enabled provider with no time or distance limit; the first
     * fix from either provider is kept.
     */
    private void checkLocTick() {
        if (!locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            checkShowLoc.setChecked(false);
            bd.DialogBox(true, getString(R.string.app_name), "جی پی اس دستگاه خاموش است!", "روشن کردن جی پی اس", "", false, new OnDialogPm() {
                @Override
                public void onClickOk(ButtonTanin btn) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }

                @Override
                public void onClickNok(ButtonTanin btn) {

                }
            });
        } else {

            try {
                linBoxLoc.setVisibility(View.VISIBLE);
                // Each tick drops an earlier lookup and takes its own first fix.
                if (locList != null) locMan.removeUpdates(locList);
                peydaKard = false;
                locList = new LocationListener() {
                    @Override
                    public void onLocationChanged(final Location loc) {
                        // only the first fix is used
                        if (!peydaKard) {
                            peydaKard = true;
                            final double lat = loc.getLatitude();
                            final double lng = loc.getLongitude();

                            // Double text such as "12.5" parses back unchanged in showMap and the
                            // map callbacks.
                            LatN = "" + lat;
                            LngN = "" + lng;

                            try {
                                // Removing the listener stops further callbacks; peydaKard still
                                // blocks any fix already queued.
                                locMan.removeUpdates(locList);
                            } catch (Exception e) {
                            }

                            // The box may already be ticked. A change here reruns its listener,
                            // which keeps the point just set.
                            checkShowLoc.setChecked(true);


                            // Draws a marker at the fix, titled with the current name, and zooms
                            // the camera to 12.
                            frmMap.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    mMap = googleMap;
                                    LatLng latLng = new LatLng(lat, lng);

                                    mMap.addMarker(new MarkerOptions().position(latLng).title(edtName.getText().toString()).snippet(getString(R.string.app_name)));

                                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).build();
                                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                }
                            });
                            // Addresses are asked for in Persian. Geocoder does network or disk
                            // I/O, so it runs off the main thread and the label is set back on it.
                            Locale mylocate = new Locale("fa");
                            final Geocoder geocoder = new Geocoder(AcTamirgahAdd.this, mylocate);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    List<Address> addresses = null;
                                    try {
                                        // Asks for at most one address at the fix.
                                        addresses = geocoder.getFromLocation(lat,
                                                lng, 1);
                                        if (addresses != null && !addresses.isEmpty()) {

                                            String Country = addresses.get(0).getCountryName();
                                            String Province = addresses.get(0).getAdminArea();
                                            String City = addresses.get(0).getLocality();
                                            String Street = addresses.get(0).getThoroughfare();
                                            // Only the street is replaced with "..." here; a null
                                            // country, province or city is joined as the text
                                            // null.
                                            if (Street == null) Street = "...";
                                            final String label = Country + " - " + Province + " - " + City + " - " + Street;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    txtShowLoc.setText(label);
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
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

                // Read again after the GPS check above, so the network provider is used too
                // whenever it is on.
                gps = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network = locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (gps)
                    locMan.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locList);
                if (network)
                    locMan.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locList);

            } catch (Exception e) {
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            locMan.removeUpdates(locList);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!LatN.equals("") && !LngN.equals("")) {
                showMap();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the map, draws one marker at LatN and LngN titled with the current name, and zooms to
     * 12. It then reverse-geocodes the point to fill txtShowLoc.
     */
    private void showMap() {
        mMap.clear();
        LatLng latLng = new LatLng(Double.parseDouble(LatN), Double.parseDouble(LngN));
        mMap.addMarker(new MarkerOptions().position(latLng).title(edtName.getText().toString()).snippet(getString(R.string.app_name)));

        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        Locale mylocate = new Locale("fa");
        final Geocoder geocoder = new Geocoder(this, mylocate);
        // Geocoder does network or disk I/O, so it runs off the main thread and the label is set
        // back on it. No address (an empty list or an error) leaves the label as it is.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(
                            latLng.latitude,
                            latLng.longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {

                        String Country = addresses.get(0).getCountryName();
                        String Province = addresses.get(0).getAdminArea();
                        String City = addresses.get(0).getLocality();
                        String Street = addresses.get(0).getThoroughfare();

                        // Province, city and street are each replaced with "..." when missing; the
                        // country is joined as it comes.
                        if (Province == null) Province = "...";
                        if (City == null) City = "...";
                        if (Street == null) Street = "...";
                        final String label = Country + " - " + Province + " - " + City + " - " + Street;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txtShowLoc.setText(label);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
