/*
 * Shows the details of one agent from the static model: text fields, sale and service badges, a
 * map marker, and an address text looked up from the coordinates. _XML fills the views and parses
 * the coordinates into LAT and LOG before asking for the map. The map callback and the big-map
 * button both read those fields. A background Geocoder task turns the same coordinates into a
 * Persian address line and writes it into txtAddressMap on completion.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.Mdl.AgentApiModel;
import ir.norvovel.negarkhodro.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AcDetailsNamayandegi extends BaseActivity {

    /**
     * Must be assigned before the activity starts; _XML reads it directly with no null check.
     */
    public static AgentApiModel model;
    private ImageView imgNamayandeForush;
    private ImageView imgNamayandeKhadamat;
    private TextView txtTitle;
    private TextView txtManager;
    private TextView txtType;
    private TextView txtOstan;
    private TextView txtShahrestan;
    private TextView txtAddress;
    private TextView txtAddressMap;
    private TextView txtPhone;
    private GoogleMap mMap;


    /**
     * Stay 0.0 when the model has no coordinates; the marker is then placed at 0,0 and the big-map
     * button does nothing.
     */
    private double LAT = 0.0;
    private double LOG = 0.0;

    @Override
    public void _XML(Bundle savedInstanceState) {


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        txtAddressMap = findViewById(R.id.txtAddressMap);
        txtTitle = findViewById(R.id.txtTitle);
        txtManager = findViewById(R.id.txtManager);
        txtType = findViewById(R.id.txtType);
        txtOstan = findViewById(R.id.txtOstan);
        txtShahrestan = findViewById(R.id.txtShahrestan);
        txtAddress = findViewById(R.id.txtAddress);
        txtPhone = findViewById(R.id.txtPhone);
        imgNamayandeForush = findViewById(R.id.imgNamayandeForush);
        imgNamayandeKhadamat = findViewById(R.id.imgNamayandeKhadamat);


        checkBuy(false);


        // Each text is set only when its value is non-null; otherwise the layout's own text stays.
        if (model.getTitle() != null)
            txtTitle.setText(model.getTitle());

        if (model.getName() != null)
            txtManager.setText(model.getName());

        if (model.getType() != null)
            txtType.setText(model.getType());

        if (model.getProvine() != null)
            txtOstan.setText(model.getProvine());

        if (model.getCity() != null)
            txtShahrestan.setText(model.getCity());

        if (model.getAddress() != null)
            txtAddress.setText(model.getAddress());

        if (model.getPhone() != null)
            txtPhone.setText(model.getPhone());

        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        if (model.getIsService())
            imgNamayandeKhadamat.setVisibility(View.VISIBLE);
        else
            imgNamayandeKhadamat.setVisibility(View.INVISIBLE);

        if (model.getIsSale())
            imgNamayandeForush.setVisibility(View.VISIBLE);
        else
            imgNamayandeForush.setVisibility(View.INVISIBLE);


        // Both coordinates are needed. parseDouble throws on text that is not a number. The parsed
        // values reach the task as params[0] and params[1] and run on the thread pool.
        if (model.getLatitude() != null && model.getLongitude() != null) {

            LAT = Double.parseDouble(model.getLatitude());
            LOG = Double.parseDouble(model.getLongitude());
            new getAddress().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LAT, LOG);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // LAT and LOG are assigned above before this call, so the callback sees the parsed values;
        // zoom 12 centres the camera on the marker.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                mMap = googleMap;
                mMap.addMarker(new MarkerOptions().position(new LatLng(LAT, LOG)).title(getString(R.string.app_name)));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LAT, LOG), 12f));

            }
        });

    }

    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bd.setOnTouch(findViewById(R.id.imgShowMapBig), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full map only when both values are positive, for example 35.7 and
                // 51.4; unset, zero or negative coordinates leave the tap with no effect.
                if (LAT > 0 && LOG > 0) {
                    Intent intent = new Intent(getApplicationContext(), AcMap.class);
                    intent.putExtra("KEY_LAT", LAT);
                    intent.putExtra("KEY_LOG", LOG);
                    startActivity(intent);
                }
            }
        });

        bd.setOnTouch(findViewById(R.id.imgHelp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bd.getHelp("AppHelp");
            }
        });

    }


    @Override
    public int getLayout() {
        return R.layout.ac_details_namayandegi;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }
    /**
     * Reverse-geocodes on a background thread and delivers the text to txtAddressMap on the main
     * thread.
     */
    class getAddress extends AsyncTask<Double, String, String> {


        protected String doInBackground(Double... params) {

            String address = "";

            // The "fa" locale asks Geocoder for place names in Persian.
            Locale persian = new Locale("fa");
            Geocoder geocoder = new Geocoder(getApplicationContext(), persian);
            try {
                // Only the first match is used. An IOException or an empty result returns an empty
                // string, which then clears the address text.
                List<Address> list = geocoder.getFromLocation(params[0], params[1], 1);
                if (list != null && list.size() > 0) {


                    String country = list.get(0).getCountryName();//کشور
                    String povince = list.get(0).getAdminArea();//استان
                    String shahr = list.get(0).getLocality();

                    String street = list.get(0).getThoroughfare();
                    // A missing street, or one given as the text "null", is shown as "..."
                    // instead.
                    if (street == null || street.equals("null"))
                        street = "...";


                    // Produces text in the form "country - province - city - street".
                    address = country + " - " + povince + " - " + shahr + " - " + street;
                }


            } catch (IOException e) {
                e.printStackTrace();
            }

            return address;

        }

        protected void onPostExecute(String result) {
            // Runs on the main thread, where the TextView may be updated.
            txtAddressMap.setText(result);
        }
    }
}
