/*
 * Shows the details of one listing held in the static mdl record: text fields, a star rating, a
 * tag list of services, a map marker, a reverse-geocoded address line and a list of comments
 * loaded from the server. _XML binds the views, fills them from mdl and starts the comment
 * request, while _Event wires the taps for calling, opening a larger map, rating and routing. The
 * rating dialog keeps its four values in the myStar fields and sends them through addScore, which
 * on success clears the comment adapter and calls getComment again. Routing asks for location
 * permissions, waits in checkLocTick for the first location fix and passes origin and destination
 * to a maps directions URL.
 */
package ir.norvovel.negarkhodro.Ac;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.norvovel.negarkhodro.Adp.AdpComment;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.IF_Dialog;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.Mdl.MdlapiAddScore;
import ir.norvovel.negarkhodro.Mdl.MdlapiGetComment;
import ir.norvovel.negarkhodro.Mdl.MdlapiSearchTamirgah;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcTamirgahDetails extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this screen. It must be non-null before _XML
     * runs, because _XML dereferences it at once with no null check.
     */
    public static MdlapiSearchTamirgah.babkTamirgah mdl;
    private GoogleMap mMap;

    /**
     * Parsed coordinates of the listing. They stay 0 unless both coordinate strings are present,
     * so in that case the map is centred on 0,0 and the big-map button does nothing.
     */
    private double LAT=0, LOG=0;
    private ImageView imgPhone;
    private ImageView imgMobile;

    private AdpComment adpComment;

    private TextView txtNote;
    private TextView txtTimeWork;
    private TextView txtAddress;
    private TextView txtShahrestan;
    private TextView txtOstan;
    private TextView txtPhone;
    private TextView txtMobile;
    private TextView txtManager;
    private TextView txtTitle;
    private TextView txtAddressMap;
    private RecyclerView recyclerComment;
    private TextView txtTitleNazarat;
    CircleImageView imgPhotoUser;
    private TextView txtTaiid;
    private TagFlowLayout fly;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    /**
     * The last ratings chosen in the dialog, kept from 1 to 5. The seek bar listeners write them,
     * so reopening the dialog on the same screen shows the previous choice. They start at 3 until
     * the user moves a bar.
     */
    int myStar1 = 3;
    int myStar2 = 3;
    int myStar3 = 3;
    int myStar4 = 3;


    /**
     * Binds every view and fills it from mdl before any tap handler runs. It also creates the
     * comment adapter before getComment is called, because the response callback adds rows to
     * adpComment. The raw coordinate strings go to LatN and LngN for routing. The parsed doubles
     * go to LAT and LOG for the map and the address lookup.
     */
    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.imgHelp).setVisibility(View.GONE);


        imgPhone=findViewById(R.id.imgPhone);
        imgMobile=findViewById(R.id.imgMobile);

        txtNote=findViewById(R.id.txtNote);
        txtTimeWork=findViewById(R.id.txtTimeWork);
        txtAddress=findViewById(R.id.txtAddress);
        txtShahrestan=findViewById(R.id.txtShahrestan);
        txtOstan=findViewById(R.id.txtOstan);
        txtShahrestan=findViewById(R.id.txtShahrestan);
        txtMobile=findViewById(R.id.txtMobile);
        txtAddress=findViewById(R.id.txtAddress);
        txtPhone=findViewById(R.id.txtPhone);
        txtManager=findViewById(R.id.txtManager);
        txtTitle=findViewById(R.id.txtTitle);
        txtAddressMap=findViewById(R.id.txtAddressMap);
        recyclerComment=findViewById(R.id.recyclerComment);
        txtTitleNazarat=findViewById(R.id.txtTitleNazarat);
        imgPhotoUser=findViewById(R.id.imgPhotoUser);
        txtTaiid=findViewById(R.id.txtTaiid);
        fly=findViewById(R.id.fly);
        star1=findViewById(R.id.star1);
        star2=findViewById(R.id.star2);
        star3=findViewById(R.id.star3);
        star4=findViewById(R.id.star4);
        star5=findViewById(R.id.star5);
        recyclerComment=findViewById(R.id.recyclerComment);

        txtTitleNazarat.setVisibility(View.GONE);
        imgRute=findViewById(R.id.imgRute);


        // LatN and LngN keep the unparsed strings exactly as mdl holds them, and checkLocTick
        // later puts them straight into the destination part of the directions URL.
        LatN=mdl.getLatitude();
        LngN=mdl.getLongitude();
        // locMan must be set here, because checkLocTick and onDestroy both use it without a null
        // check.
        locMan = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // The route button shows only when both coordinate strings are present and non-empty.
        if(mdl.getLatitude()!=null && mdl.getLongitude()!=null
                && !mdl.getLatitude().equals("") && !mdl.getLongitude().equals("") ){
            imgRute.setVisibility(View.VISIBLE);
        }else{
            imgRute.setVisibility(View.GONE);
        }

        // Rows in this list have no tap action; the OnSelect callback is empty.
        adpComment = new AdpComment(getApplicationContext(), recyclerComment, new AdpComment.OnSelect() {
            @Override
            public void OnClick(int pos, MdlapiGetComment.baseScore mdl) {

            }
        });
        recyclerComment.setAdapter(adpComment);
        // Nested scrolling is turned off so the list scrolls together with the surrounding page
        // and does not scroll on its own inside it.
        recyclerComment.setNestedScrollingEnabled(false);

        // checkBuy is called with false before the fields are filled.
        checkBuy(false);

        txtTitle.setText(mdl.getTitle());
        txtManager.setText(mdl.getMbrName()+" "+mdl.getMbrFamily());
        txtOstan.setText(mdl.getProvince());
        txtShahrestan.setText(mdl.getCity());
        txtAddress.setText(mdl.getAddress());
        txtPhone.setText(mdl.getPhone());
        // The phone icon shows only for a non-null, non-empty number, so a listing without a phone
        // gets no tappable dial icon. The mobile block below uses the same rule.
        if(mdl.getPhone()==null){
            imgPhone.setVisibility(View.GONE);
        }else{
            if(mdl.getPhone().equals("")){
                imgPhone.setVisibility(View.GONE);
            }else{
                imgPhone.setVisibility(View.VISIBLE);
            }
        }
        txtMobile.setText(mdl.getMobile());
        if(mdl.getMobile()==null){
            imgMobile.setVisibility(View.GONE);
        }else{
            if(mdl.getMobile().equals("")){
                imgMobile.setVisibility(View.GONE);
            }else{
                imgMobile.setVisibility(View.VISIBLE);
            }
        }
        txtTimeWork.setText(mdl.getWorkHours());
        bd.fillImage(mdl.getImage(),R.drawable.ic_logo_null,imgPhotoUser);

        // getNgConfirm returns a boolean, and the confirmation label shows only when it is true.
        if(mdl.getNgConfirm()){
            txtTaiid.setVisibility(View.VISIBLE);
        }else{
            txtTaiid.setVisibility(View.GONE);
        }


        // Score arrives as a string from "0" to "5". Each case lights that many stars with
        // ic_star_2, counting from star1. For example, "3" changes star1 to star3 and leaves star4
        // and star5 as the layout draws them. "0" sets all five to ic_star_1. Any other string
        // matches no case and leaves all five stars unchanged.
        switch (mdl.getScore()){
            case "0":
                star1.setImageResource(R.drawable.ic_star_1);
                star2.setImageResource(R.drawable.ic_star_1);
                star3.setImageResource(R.drawable.ic_star_1);
                star4.setImageResource(R.drawable.ic_star_1);
                star5.setImageResource(R.drawable.ic_star_1);
                break;
            case "1":
                star1.setImageResource(R.drawable.ic_star_2);
                break;
            case "2":
                star1.setImageResource(R.drawable.ic_star_2);
                star2.setImageResource(R.drawable.ic_star_2);
                break;
            case "3":
                star1.setImageResource(R.drawable.ic_star_2);
                star2.setImageResource(R.drawable.ic_star_2);
                star3.setImageResource(R.drawable.ic_star_2);
                break;
            case "4":
                star1.setImageResource(R.drawable.ic_star_2);
                star2.setImageResource(R.drawable.ic_star_2);
                star3.setImageResource(R.drawable.ic_star_2);
                star4.setImageResource(R.drawable.ic_star_2);
                break;
            case "5":
                star1.setImageResource(R.drawable.ic_star_2);
                star2.setImageResource(R.drawable.ic_star_2);
                star3.setImageResource(R.drawable.ic_star_2);
                star4.setImageResource(R.drawable.ic_star_2);
                star5.setImageResource(R.drawable.ic_star_2);
                break;
        }

        // Notes may contain HTML. From API 24 the flagged fromHtml overload is used; older
        // versions take the one-argument form. If parsing throws, the raw string is shown as it
        // is.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txtNote.setText(Html.fromHtml( mdl.getNotes(), Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
            } else {
                txtNote.setText(Html.fromHtml( mdl.getNotes()));
            }
        }catch (Exception ex) {
            txtNote.setText(mdl.getNotes());
        }

        // Services come as one string joined by dashes. For example, "a-b-c" becomes three tags:
        // a, b and c. An empty string skips the adapter, so no tags appear.
        if(mdl.getGetServicesList().length()>0){
            String[] strings=mdl.getGetServicesList().split("-");
            List<String> list=new ArrayList<>();
            for (int i = 0; i <strings.length; i++) {
                list.add(strings[i]);
            }
            fly.setAdapter(new AdpTag(list));
        }

        // The same presence check as for the route button is applied again before parsing.
        // Double.parseDouble is reached only with non-null, non-empty strings. The address lookup
        // runs on the thread pool so the geocoder does not block the UI thread.
        if(mdl.getLatitude()!=null && mdl.getLongitude()!=null
                && !mdl.getLatitude().equals("") && !mdl.getLongitude().equals("")){
            LAT=Double.parseDouble(mdl.getLatitude());
            LOG=Double.parseDouble(mdl.getLongitude());
            new getAddress().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,LAT,LOG);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map callback reads LAT and LOG when the map becomes ready. They are already set by
        // then, because the parsing above runs earlier in this method. The zoom level 12 frames
        // the area around the marker.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                mMap.addMarker(new MarkerOptions().position(new LatLng(LAT, LOG)).title(getString(R.string.app_name)));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LAT, LOG), 12.0f));
            }
        });

        // Comments are requested only when bd.checkNet() returns true. Otherwise a short toast
        // shows the no-network string and the comment list stays empty.
        if (bd.checkNet()) {
            getComment();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds one TextView per service tag for the TagFlowLayout. Each tag gets black 12sp text,
     * the font loaded from the assets folder, and 8dp by 4dp padding on the label_bg background.
     */
    class AdpTag extends TagAdapter<String> {
        public AdpTag(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = new TextView(getApplicationContext());
            tv.setText(s);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            tv.setTypeface(Typeface.createFromAsset(getAssets(), "Fonts/IRANSansMobile.ttf"));
            tv.setPadding((int) dpToPx(8), (int) dpToPx(4), (int) dpToPx(8), (int) dpToPx(4));
            tv.setBackgroundResource(R.drawable.label_bg);
            return tv;
        }
    }

    /**
     * Converts density-independent pixels to pixels with the current display metrics. For example,
     * with a density of 2.0, 8dp becomes 16px; the callers cast the result to int.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * Takes latitude and longitude as its two parameters and reverse-geocodes them off the UI
     * thread with a Persian-locale Geocoder. Only the first match is used. It is formatted as
     * "country - province - city - street", and the street becomes "..." when the geocoder has
     * none. If there is no match or an IOException occurs, the empty string is returned and the
     * address line is left blank.
     */
    class getAddress extends AsyncTask<Double, String, String> {
        @Override
        protected String doInBackground(Double... params) {
            String address="";
            Locale persianLocale = new Locale("fa");
            Geocoder gcd = new Geocoder(getApplicationContext(), persianLocale);
            List<Address> addresses;
            try {
                addresses = gcd.getFromLocation(params[0], params[1], 1);
                if (addresses != null && addresses.size() > 0) {
                    String country = addresses.get(0).getCountryName();
                    String Ostan = addresses.get(0).getAdminArea();
                    String shahrestan = addresses.get(0).getLocality();
                    String rasta = addresses.get(0).getThoroughfare();

                    if (rasta == null)
                        rasta = "...";
                    address=country+" - "+Ostan+" - "+shahrestan+" - "+rasta;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return address;
        }

        /**
         * onPostExecute runs on the UI thread, so it may set the address text directly.
         */
        @Override
        protected void onPostExecute(String s) {
            txtAddressMap.setText(s);
        }
    }

    /**
     * Wires all tap handlers. It uses the views that _XML found, including imgRute, txtPhone and
     * txtMobile, so those must already be bound when this runs.
     */
    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The larger map opens only when both coordinates are greater than zero. They are passed
        // to AcMap as the extras KEY_LAT and KEY_LOG.
        bd.setOnTouch(findViewById(R.id.imgShowMapBig), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LAT>0 && LOG>0){
                    Intent itn=new Intent(getApplicationContext(),AcMap.class);
                    itn.putExtra("KEY_LAT",LAT);
                    itn.putExtra("KEY_LOG",LOG);
                    startActivity(itn);
                }
            }
        });

        bd.setOnTouch(findViewById(R.id.imgHelp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bd.getHelp("AppHelp");
            }
        });

        // Opens the rating dialog with the lay_dial_star layout. Any exception thrown while the
        // dialog is set up is caught here, and nothing is shown.
        findViewById(R.id.btnStat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    bd.DialogShow(true, new IF_Dialog() {
                        @Override
                        public void controlPage(Dialog d) {
                            final Dialog dlg=d;
                            final AppCompatSeekBar  seekStar1=d.findViewById(R.id.seekStar1);
                            final AppCompatSeekBar  seekStar2=d.findViewById(R.id.seekStar2);
                            final AppCompatSeekBar  seekStar3=d.findViewById(R.id.seekStar3);
                            final AppCompatSeekBar  seekStar4=d.findViewById(R.id.seekStar4);
                            final ButtonTanin btnOk=d.findViewById(R.id.btnOk);
                            final TextView txtCountStar1=d.findViewById(R.id.txtCountStar1);
                            final TextView txtCountStar2=d.findViewById(R.id.txtCountStar2);
                            final TextView txtCountStar3=d.findViewById(R.id.txtCountStar3);
                            final TextView txtCountStar4=d.findViewById(R.id.txtCountStar4);
                            final EditText edtComment=d.findViewById(R.id.edtComment);

                            // The seek bars run from 0 to 4 while the ratings run from 1 to 5, so
                            // each bar is set to its rating minus one. For example, myStar1 = 3
                            // gives progress 2 and the label "3". The bars are restored only if at
                            // least one rating differs from 1. When all four are 1, the layout's
                            // own defaults stay.
                            if((myStar1-1)!=0 || (myStar2-1)!=0 || (myStar3-1)!=0 || (myStar4-1)!=0){
                                seekStar1.setProgress(myStar1-1);
                                seekStar2.setProgress(myStar2-1);
                                seekStar3.setProgress(myStar3-1);
                                seekStar4.setProgress(myStar4-1);
                                txtCountStar1.setText(String.valueOf(myStar1));
                                txtCountStar2.setText(String.valueOf(myStar2));
                                txtCountStar3.setText(String.valueOf(myStar3));
                                txtCountStar4.setText(String.valueOf(myStar4));
                            }


                            // Each listener keeps the label and its myStar field in step with the
                            // bar, using progress plus one. For example, progress 4 shows "5" and
                            // stores 5. It also fires for programmatic setProgress calls, so
                            // restoring the bars above rewrites the same values.
                            seekStar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    txtCountStar1.setText(String.valueOf(progress + 1));
                                    myStar1 = progress + 1;
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });
                            seekStar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    txtCountStar2.setText(String.valueOf(progress + 1));
                                    myStar2 = progress + 1;
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });
                            seekStar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    txtCountStar3.setText(String.valueOf(progress + 1));
                                    myStar3 = progress + 1;
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });
                            seekStar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    txtCountStar4.setText(String.valueOf(progress + 1));
                                    myStar4 = progress + 1;
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });

                            // Submits only when bd.checkNet() returns true. The dialog is
                            // cancelled first, then the four ratings are read from the bars as
                            // progress plus one and sent as strings with the comment text. If the
                            // check fails, a toast appears and the dialog stays open.
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(bd.checkNet()){
                                        dlg.cancel();
                                        addScore( (seekStar1.getProgress()+1)+"", (seekStar2.getProgress()+1)+"",
                                                (seekStar3.getProgress()+1)+"", (seekStar4.getProgress()+1)+"",edtComment.getText().toString());
                                    }else{
                                        Toast.makeText(getApplicationContext(),getString(R.string._NONET),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public int getView() {
                            return R.layout.lay_dial_star;
                        }
                    });
                }catch (Exception e){}
            }
        });

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed. The icon handlers below do the same for the same numbers.
        txtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txtPhone.getText().toString()));
                startActivity(intent);
            }
        });

        txtMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txtMobile.getText().toString()));
                startActivity(intent);
            }
        });


        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txtPhone.getText().toString()));
                startActivity(intent);
            }
        });

        imgMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txtMobile.getText().toString()));
                startActivity(intent);
            }
        });

        // From API 23 the location permissions are requested at run time with request code 1020,
        // and the route starts from onPermissionsGranted. On older versions the permissions are
        // granted at install, so checkLocTick runs at once.
        imgRute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestAppPermissions(new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WAKE_LOCK},
                            R.string.mdtp_ok,
                            1020);
                }else {
                    checkLocTick();
                }
            }
        });
    }

    /**
     * Only request code 1020, the code used by the route button, leads to checkLocTick.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
       if(requestCode==1020){
           checkLocTick();
       }
    }

    /**
     * Adds the server's comments to whatever adpComment already holds and does not replace them. A
     * caller that reloads must clear the adapter first, as addScore does. The wait dialog is
     * closed on success, on an unsuccessful HTTP response and on failure alike. A null value list
     * leaves the header as it was. A result other than "ok" shows the server's message.
     */
    private void getComment() {
        bd.DialogShowPliz();
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiGetComment(mdl.getID()).enqueue(new Callback<MdlapiGetComment>() {
            @Override
            public void onResponse(Call<MdlapiGetComment> call, Response<MdlapiGetComment> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpComment.add(response.body().getValue().get(i));
                            }
                            if (adpComment.getItemCount() == 0) {
                                txtTitleNazarat.setVisibility(View.GONE);
                            } else {
                                txtTitleNazarat.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<MdlapiGetComment> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * The four rating parameters shadow the int fields of the same names, so inside this method
     * they are the string values from the dialog. The user id is read from myshare under the key
     * ID_USER, with an empty default. On an "ok" result the comment list is emptied, and then
     * getComment reloads it. Without the clear, every earlier comment would appear twice.
     */
    private void addScore(String myStar1, String myStar2, String myStar3, String myStar4,String Comment) {

        String id=myshare.getString("ID_USER","");
        bd.DialogShowPliz();
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class)
                .apiAddScor(id,mdl.getID(),myStar1,myStar2,myStar3,myStar4,Comment)
                .enqueue(new Callback<MdlapiAddScore>() {
                    @Override
                    public void onResponse(Call<MdlapiAddScore> call, Response<MdlapiAddScore> response) {
                        bd.DialogClosePliz();
                        if (response.isSuccessful()) {
                            if (response.body().getResult().equals("ok")) {
                                adpComment.clear();
                                recyclerComment.removeAllViews();
                                getComment();
                            } else {
                                Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<MdlapiAddScore> call, Throwable t) {
                        bd.DialogClosePliz();
                    }
                });
    }



    /**
     * State for the route flow. locList is the current location listener, and peydaKard records
     * whether that listener has already handled a fix. LatN and LngN are static, so they are
     * shared across instances and hold the last listing's raw coordinate strings.
     */
    private LocationManager locMan;
    private LocationListener locList;
    boolean gps ;
    boolean network ;
    public static String LatN="",LngN="";
    boolean peydaKard=false;
    private ImageView imgRute;
    /**
     * If GPS is off, shows a dialog whose confirm button opens the system location settings, and
     * nothing else happens. Otherwise it shows the wait dialog and registers one listener on GPS
     * and, when enabled, on the network provider as well. A minimum time and distance of 0 ask for
     * fixes as soon as possible. Any exception, such as a missing permission, closes the wait
     * dialog.
     */
    private void checkLocTick(){
        if (!locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            bd.DialogBox(true, getString(R.string.app_name),
                    "جی پی اس دستگاه خاموش است!",
                    "روشن کردن جی پی اس", "", false, new OnDialogPm() {
                        @Override
                        public void onClickOk(ButtonTanin Btn) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                        @Override
                        public void onClickNok(ButtonTanin Btn) {
                        }
                    });
        }else {
            bd.DialogShowPliz();
            try{
                // A new tap drops the listener of an earlier one and handles its own first fix.
                if(locList!=null) locMan.removeUpdates(locList);
                peydaKard=false;
                locList = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Both providers can report a fix, so peydaKard makes sure only the first
                        // one starts a route. Updates are then removed so the listener stops
                        // firing.
                        if(!peydaKard){
                            peydaKard=true;
                            double lat=location.getLatitude();
                            double lng=location.getLongitude();
                            try {
                                locMan.removeUpdates(locList);
                            }catch (Exception e){}
                            bd.DialogClosePliz();
                            // The origin is the device's current fix and the destination is the
                            // shop's stored coordinates.
                            String origin="&origin="+lat+","+lng;
                            String destination="&destination="+LatN+","+LngN;
                            String mapApiLink ="https://www.google.com/maps/dir/?api=1&travelmode=driving";
                            // Worked example: a fix at 10.0,20.0 with LatN "11" and LngN "21"
                            // gives ...travelmode=driving&origin=10.0,20.0&destination=11,21.
                            mapApiLink =mapApiLink +origin +destination;
                            Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(mapApiLink));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // setClassName pins the intent to the named maps activity, so
                            // startActivity throws if that component is not installed.
                            // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            startActivity(intent);
                        }
                    }
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }
                    @Override
                    public void onProviderEnabled(String provider) {
                    }
                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                gps = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network = locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (gps) locMan.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locList);
                if (network) locMan.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locList);
            }catch (Exception e){
                bd.DialogClosePliz();
            }
        }
    }

    /**
     * A denied permission request leaves the screen unchanged, and no route is started.
     */
    @Override
    public void onPermissionsError(int requestCode) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates if the screen closes before a fix arrives.
        if(locList!=null) locMan.removeUpdates(locList);
    }

    /**
     * Returns the layout resource for this screen, which holds every view id that _XML looks up.
     */
    @Override
    public int getLayout() {
        return R.layout.ac_tamirgah_details;
    }
}
