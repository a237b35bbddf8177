/*
 * Lets the user pick a point on a Google map and hands its coordinates back to one of two other
 * screens through their static string fields. The KEY_AZ_KOJA_OMADE extra picks which screen that
 * is. onMapReady reads the starting point back from that screen's fields, places a marker and the
 * camera there, and starts a background geocoder lookup that fills the address label. Each map tap
 * replaces lat/log, redraws a single marker and starts a new lookup; showAddress drops any result
 * whose point is no longer the current pick. The confirm button writes lat/log as text into the
 * chosen screen's fields and closes the activity.
 */
package ir.norvovel.negarkhodro.Ac;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.R;

import java.util.List;
import java.util.Locale;

public class AcMap extends BaseActivity implements OnMapReadyCallback {
    //---------------------XML-----------
    private TextView txtShowLoc;
    private Button btnOkLoc;
    //-----------------------------------
    private String koja = "";
    /**
     * Current pick. It is written only on the main thread (in _XML, onMapReady and map taps), and
     * showAddress compares lookup results against it.
     */
    private double lat = 0.00;
    private double log = 0.00;
    private GoogleMap mMap;

    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    @Override
    public void onPermissionsError(int requestCode) {
    }

    @Override
    public int getLayout() {
        return R.layout.ac_map;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        txtShowLoc = findViewById(R.id.txtShowLoc);
        btnOkLoc = findViewById(R.id.btnOkLoc);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key yields the empty default.
            koja = extras.getString("KEY_AZ_KOJA_OMADE", "");
            // The details screens send the point to show as KEY_LAT/KEY_LOG.
            lat = extras.getDouble("KEY_LAT", lat);
            log = extras.getDouble("KEY_LOG", log);
        }

        // onMapReady is called later, after the extras above have been read, so koja is already
        // set when it runs.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        btnOkLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Concatenation turns the double into text, e.g. 35.6892 becomes "35.6892".
                    // When koja matches neither key, nothing is written, yet the screen still
                    // closes.
                    if (koja.equals("ADD_TARAKONESH")) {
                        AcTamirgahAdd.LatN = lat + "";
                        AcTamirgahAdd.LngN = log + "";
                    } else if (koja.equals("SEARCH_TAMIRGAH")) {
                        AcTamirgah.LatNSearch = lat + "";
                        AcTamirgah.LngNSearch = log + "";
                    }
                } catch (Exception e) {
                    try {
                        lat = 0.00;
                        log = 0.00;
                    } catch (Exception ex) {
                    }
                }
                // finish runs whatever happened above, so the button always leaves the map.
                try {
                    finish();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void _Event() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        try {
            // When koja names a caller, that caller's stored strings replace any KEY_LAT/KEY_LOG
            // values. Only other callers keep the extras' coordinates.
            if (koja.equals("ADD_TARAKONESH")) {
                if (AcTamirgahAdd.LatN.equals("") && AcTamirgahAdd.LatN.equals(null)) {
                    lat = 0.00;
                } else {
                    // parseDouble throws on an empty or non-numeric string, and a null field
                    // throws when equals is called on it; both land in the catch below.
                    lat = Double.parseDouble(AcTamirgahAdd.LatN);
                }
                if (AcTamirgahAdd.LngN.equals("") && AcTamirgahAdd.LngN.equals(null)) {
                    log = 0.00;
                } else {
                    log = Double.parseDouble(AcTamirgahAdd.LngN);
                }
            } else if (koja.equals("SEARCH_TAMIRGAH")) {
                if (AcTamirgah.LatNSearch.equals("") && AcTamirgah.LatNSearch.equals(null)) {
                    lat = 0.00;
                } else {
                    lat = Double.parseDouble(AcTamirgah.LatNSearch);
                }
                if (AcTamirgah.LngNSearch.equals("") && AcTamirgah.LngNSearch.equals(null)) {
                    log = 0.00;
                } else {
                    log = Double.parseDouble(AcTamirgah.LngNSearch);
                }
            }
        } catch (Exception e) {
            // Any failure resets both values, so a parsed latitude is never paired with a stale
            // longitude. For example, LatN "35.7" with LngN "" opens the map at 0,0.
            try {
                lat = 0.00;
                log = 0.00;
            } catch (Exception ex) {
            }
        }


        try {
            // The first marker and the camera use whatever lat/log ended up as after the block
            // above.
            LatLng pick = new LatLng(lat, log);
            mMap.addMarker(new MarkerOptions()
                    .position(pick)
                    .title(getString(R.string.app_name))
                    .snippet(getString(R.string.app_name)));
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(pick) // Sets the center of the map to location user
                    .zoom(12)       // Sets the zoom
                    .build();       // Creates a CameraPosition from the builder
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            // The "fa" locale asks the geocoder for place names in Persian where it has them.
            Locale loc = new Locale("fa");
            final Geocoder geocoder = new Geocoder(AcMap.this, loc);
            // Geocoding may go to the network, so it runs off the main thread; the label is set
            // back on it unless a tap has moved the pick meanwhile.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses;

                    try {
                        // Geocoding is asked for a single result only. An error here leaves the
                        // label text unchanged.
                        addresses = geocoder.getFromLocation(pick.latitude, pick.longitude, 1);
                        // The label reads country - admin area - locality - street. A missing
                        // street prints as "...", while other null parts print as "null" through
                        // string concatenation.
                        if (addresses != null && !addresses.isEmpty()) {
                            if (addresses.size() > 0) {
                                String country = addresses.get(0).getCountryName();
                                String admin = addresses.get(0).getAdminArea();
                                String locality = addresses.get(0).getLocality();
                                String throughfare = addresses.get(0).getThoroughfare();
                                if (throughfare == null) {
                                    throughfare = "...";
                                }
                                // Passing pick lets showAddress skip this text if a tap has
                                // already moved the pick.
                                showAddress(pick, country + " - " + admin + " - " + locality + " - " + throughfare);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
        }

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                try {
                    // The tap becomes the new pick before its lookup starts, so any earlier lookup
                    // that finishes later no longer matches and is discarded.
                    lat = latLng.latitude;
                    log = latLng.longitude;
                    // clear also removes the starting marker, leaving only the tapped one.
                    mMap.clear();
                    mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title("Custom location")
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                    Locale loc = new Locale("fa");
                    final Geocoder geocoder = new Geocoder(AcMap.this, loc);
                    // Off the main thread, as above. A point with no address (an empty list or
                    // an error) empties the label rather than leave the previous point's address.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<Address> addresses;
                            String text = "";
                            try {
                                addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                                if (addresses != null && !addresses.isEmpty()) {
                                    String country = addresses.get(0).getCountryName();
                                    String admin = addresses.get(0).getAdminArea();
                                    String locality = addresses.get(0).getLocality();
                                    String throughfare = addresses.get(0).getThoroughfare();
                                    if (throughfare == null) {
                                        throughfare = "...";
                                    }
                                    text = country + " - " + admin + " - " + locality + " - " + throughfare;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showAddress(latLng, text);
                        }
                    }).start();
                } catch (Exception e) {
                }
            }
        });
    }

    /** Sets the label on the main thread, if the point is still the current pick. */
    private void showAddress(final LatLng point, final String text) {
        // Taps write lat/log on the main thread and this check runs there too, so it compares
        // against the latest tap. Exact double equality holds because the same values were stored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (point.latitude == lat && point.longitude == log)
                    txtShowLoc.setText(text);
            }
        });
    }
}
