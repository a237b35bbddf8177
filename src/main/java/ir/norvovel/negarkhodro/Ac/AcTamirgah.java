/*
 * Lists results from apiSearchTamirgah in a paged RecyclerView, filtered by free text, one
 * selected job title, the two spinner choices and an optional location point. Startup runs as a
 * chain: job titles load first, then the list for spinOstan, and a selection there loads
 * spinShahrestan and runs a fresh search. A row tap opens AcTamirgahDetails. A row's route button
 * asks for location permissions, waits for the first fix and opens driving directions, while the
 * map link stores the fix in LatNSearch/LngNSearch and opens AcMap. Both location flows share one
 * listener field and the peydaKard flag, so a newer request replaces an older one.
 */
package ir.norvovel.negarkhodro.Ac;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;

import ir.norvovel.negarkhodro.Adp.AdpJobTitle;
import ir.norvovel.negarkhodro.Adp.AdpSearchTamirgah;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackOstan;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackOstanMini;
import ir.norvovel.negarkhodro.Mdl.MdlapiOstan;
import ir.norvovel.negarkhodro.Mdl.MdlapiOstanMini;
import ir.norvovel.negarkhodro.Mdl.MdlapiSearchTamirgah;
import ir.norvovel.negarkhodro.Mdl.MdlapiTitleJob;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcTamirgah extends BaseActivity {

    ButtonTanin fabAdd;
    RecyclerView recycleNews;
    AdpSearchTamirgah adpSearchTamirgah;
    Spinner spinOstan, spinShahrestan;
    ButtonTanin btnSearch;
    EditText edtSearch;
    RecyclerView recyclerTitleShoql;
    AdpJobTitle adpJobTitle;
    ButtonTanin btnClearFilter;
    ImageView imgActLocation, imgActCity, imgActOstan, imgActSearch;
    /**
     * Page index sent to apiSearchTamirgah; it is reset to 1 by a fresh search and raised by one
     * on each load-more.
     */
    int numberPage = 1;
    /**
     * Ids kept at the same positions as the spinOstan entries, with "0" at position 0 for the
     * placeholder, so a spinner position indexes straight into this list.
     */
    ArrayList<String> aryOstanID;
    ArrayList<String> aryOstanMiniID;
    List<MdlapiTitleJob.baseTitleJob> baseTitleJobs;
    /**
     * Static strings shared across screens. LatN/LngN hold the route destination from the tapped
     * row, and LatNSearch/LngNSearch hold the search point; an empty string means "not set", and
     * _XML clears all four on each start.
     */
    public static String LatN = "", LngN = "", LatNSearch = "", LngNSearch = "";
    private GoogleMap mMap;
    /**
     * Single listener slot shared by both location flows; whichever flow registered last owns it,
     * and onDestroy unregisters it.
     */
    private LocationListener locList;
    private LocationManager locMan;
    boolean gps;
    boolean network;
    /**
     * Set on the first location fix so that later fixes from the second provider, which is also
     * registered, are ignored; it is reset to false before each new location request.
     */
    boolean peydaKard = false;
    /**
     * The route button whose spinner is waiting on the permission answer and the fix;
     * onPermissionsGranted needs it because only a request code comes back.
     */
    ButtonTanin btnRuteWaiting;
    private String filter = "";

    @Override
    public int getLayout() {
        return R.layout.ac_tamirgah;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.VISIBLE);

        fabAdd = findViewById(R.id.fabAdd);
        recycleNews = findViewById(R.id.recycleNews);
        spinOstan = findViewById(R.id.spinOstan);
        spinShahrestan = findViewById(R.id.spinShahrestan);
        btnSearch = findViewById(R.id.btnSearch);
        edtSearch = findViewById(R.id.edtSearch);
        recyclerTitleShoql = findViewById(R.id.recyclerTitleShoql);
        btnClearFilter = findViewById(R.id.btnClearFilter);
        imgActLocation = findViewById(R.id.imgActLocation);
        imgActCity = findViewById(R.id.imgActCity);
        imgActOstan = findViewById(R.id.imgActOstan);
        imgActSearch = findViewById(R.id.imgActSearch);

        // The statics outlive this screen, so values left by an earlier visit are wiped here;
        // otherwise onResume would show a stale location filter.
        LatN = "";
        LngN = "";
        LatNSearch = "";
        LngNSearch = "";
        imgActLocation.setVisibility(View.GONE);
        imgActCity.setVisibility(View.GONE);
        imgActOstan.setVisibility(View.GONE);
        imgActSearch.setVisibility(View.GONE);

        locMan = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        btnClearFilter.setVisibility(View.GONE);

        recycleNews.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adpSearchTamirgah = new AdpSearchTamirgah(getApplicationContext(), recycleNews, new AdpSearchTamirgah.OnSelect() {
            @Override
            public void OnClick(int position, MdlapiSearchTamirgah.babkTamirgah mdl) {

                AcTamirgahDetails.mdl = mdl;
                Intent intent = new Intent(getApplicationContext(), AcTamirgahDetails.class);
                startActivity(intent);
            }

            @Override
            public void OnRute(ButtonTanin btnRute, double lat, double lng) {
                // Doubles become strings by concatenation, e.g. 35.7 gives "35.7"; the directions
                // URL later joins them as "35.7,51.4".
                LatN = lat + "";
                LngN = lng + "";

                // Stored because the permission callback gets only a request code and needs to
                // know which row's button shows the progress. An earlier row's button stops
                // spinning, since its listener is dropped for this one.
                if (btnRuteWaiting != null) btnRuteWaiting.setShowProgress(false);
                btnRuteWaiting = btnRute;
                // Cleared before each request so the new listener acts on its own first fix, even
                // if an earlier flow had already set the flag.
                peydaKard = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestAppPermissions(new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WAKE_LOCK},
                            R.string.mdtp_ok, 1020);
                } else {
                    // Below API 23 location permissions are granted at install, so the fix is
                    // requested at once.
                    checkLocTick(btnRute);
                }
            }
        });
        recycleNews.setAdapter(adpSearchTamirgah);

        adpJobTitle = new AdpJobTitle(getApplicationContext(), new AdpJobTitle.OnSelecte() {
            @Override
            public void OnClick(int position, MdlapiTitleJob.baseTitleJob model) {

                // only the tapped job title stays selected
                for (int i = 0; i < adpJobTitle.getItemCount(); i++) {
                    if (i == position) {
                        adpJobTitle.getItems(i).setSelected(true);
                    } else {
                        adpJobTitle.getItems(i).setSelected(false);
                    }
                    adpJobTitle.notifyDataSetChanged();
                }


            }
        });
        recyclerTitleShoql.setAdapter(adpJobTitle);

        // Job titles are loaded only when this check passes; otherwise the spinners also stay
        // empty, because the province request is started from the job-title response.
        if (bd.checkNet()) {
            getJobTitle();
        } else
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Both coordinates must be non-empty for the location filter to count as set.
            if (!LatNSearch.equals("") && !LngNSearch.equals("")) {
                imgActLocation.setVisibility(View.VISIBLE);
                ShowHidenBtnFilter();
            } else {

                imgActLocation.setVisibility(View.GONE);
                ShowHidenBtnFilter();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The clear button is visible while at least one of the four filter markers is visible, and
     * hidden when none are. Every place that changes a marker calls this afterwards.
     */
    private void ShowHidenBtnFilter() {
        if (imgActCity.getVisibility() == View.VISIBLE ||
                imgActLocation.getVisibility() == View.VISIBLE ||
                imgActOstan.getVisibility() == View.VISIBLE ||
                imgActSearch.getVisibility() == View.VISIBLE) {
            btnClearFilter.setVisibility(View.VISIBLE);
        } else
            btnClearFilter.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The catch covers a failing removeUpdates, for example when no location request ever set
        // locList.
        try {
            locMan.removeUpdates(locList);
        } catch (Exception e) {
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
                bd.getHelp("help_app_repairshop");
            }
        });

        bd.setOnTouch(findViewById(R.id.txtShowMapBig), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                peydaKard = false;
                // Location access is asked for at runtime from API 23, as for routing; the answer
                // comes back through onPermissionsGranted with request code 1021.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestAppPermissions(new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WAKE_LOCK},
                            R.string.mdtp_ok, 1021);
                } else {
                    checkLocTick();
                }

            }
        });

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AcTamirgahAdd.class);
                startActivity(intent);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bd.checkNet()) {
                    searchTamirgah(true);
                } else
                    Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
            }
        });

        adpSearchTamirgah.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {

                // a full page of 10 means there may be more results
                if (adpSearchTamirgah.getItemCount() % 10 == 0) {
                    if (bd.checkNet()) {
                        // The page number is raised before the call; searchTamirgah(false) sends
                        // it and appends the results.
                        numberPage = numberPage + 1;
                        searchTamirgah(false);
                    } else
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnClearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the inputs and markers but runs no search directly. Moving spinOstan back
                // to 0 reaches its listener only if the selection actually changes, and that
                // listener then reloads the city list and searches again.
                btnClearFilter.setVisibility(View.GONE);
                imgActSearch.setVisibility(View.GONE);
                spinOstan.setSelection(0);
                spinShahrestan.setSelection(0);
                imgActCity.setVisibility(View.GONE);
                imgActOstan.setVisibility(View.GONE);
                imgActLocation.setVisibility(View.GONE);
                LatNSearch = "";
                LngNSearch = "";
                // Emptying the text goes through the TextWatcher below, which hides imgActSearch
                // again.
                edtSearch.setText("");
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The search marker tracks whether the field has any text, so clearing it by hand
                // also updates the clear button.
                if (s.length() == 0) {
                    imgActSearch.setVisibility(View.GONE);
                } else
                    imgActSearch.setVisibility(View.VISIBLE);
                ShowHidenBtnFilter();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

        // 1020 matches the code used when routing asked for location permissions, and 1021 the
        // one used by the map button.
        if (requestCode == 1020) {
            checkLocTick(btnRuteWaiting);
        } else if (requestCode == 1021) {
            checkLocTick();
        }
    }

    @Override
    public void onPermissionsError(int requestCode) {

    }

    /**
     * Fetches job titles and puts a locally built "all" entry, id "0", selected, at position 0,
     * ahead of the server entries, which are all set unselected. Exactly one entry is selected at
     * the start. Only an "ok" result goes on to getOstan.
     */
    private void getJobTitle() {
        bd.DialogShowPliz();
        ApiService api = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        api.apiGetJobTitle().enqueue(new Callback<MdlapiTitleJob>() {
            @Override
            public void onResponse(Call<MdlapiTitleJob> call, Response<MdlapiTitleJob> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue() != null) {
                            adpJobTitle.add(new MdlapiTitleJob.baseTitleJob("0", "تمام مشاغل", true));
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                response.body().getValue().get(i).setSelected(false);
                                adpJobTitle.add(response.body().getValue().get(i));
                            }
                        }
                        // Provinces are requested only after the job titles have arrived, so the
                        // first automatic search already sees the job-title list.
                        getOstan();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiTitleJob> call, Throwable t) {
                // On failure the chain stops here, so the spinners get no entries and no automatic
                // search runs.
                Log.v("sohrab", "" + t.getMessage());
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Fills spinOstan from apiGetAllProvince with a placeholder at position 0 and matching ids in
     * aryOstanID. Each selection then fetches the second-level list and searches.
     */
    private void getOstan() {
        bd.DialogShowPliz();
        ApiService api = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        api.apiGetAllProvince().enqueue(new Callback<MdlCallBackOstan>() {
            @Override
            public void onResponse(Call<MdlCallBackOstan> call, Response<MdlCallBackOstan> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    ArrayList<String> aryOstan = new ArrayList<>();
                    aryOstanID = new ArrayList<>();
                    aryOstan.add("انتخاب کنید..");
                    // "0" lines up with the placeholder, so position 0 still sends an id when the
                    // cities are requested.
                    aryOstanID.add("0");
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        aryOstan.add(response.body().getValue().get(i).getPrvName());
                        aryOstanID.add(response.body().getValue().get(i).getPrvID() + "");
                    }
                    ArrayAdapter adapter = new ArrayAdapter(AcTamirgah.this, R.layout.lay_spin, R.id.txtSpin, aryOstan);
                    spinOstan.setAdapter(adapter);
                    // Android reports an initial selection once the adapter is laid out, so
                    // position 0 also comes through here. That is how the first search of the
                    // screen is started.
                    spinOstan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position == 0) {
                                imgActOstan.setVisibility(View.GONE);
                            } else
                                imgActOstan.setVisibility(View.VISIBLE);
                            ShowHidenBtnFilter();
                            bd.DialogShowPliz();
                            ApiService api = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
                            // The id is taken by position from aryOstanID, e.g. position 3 sends
                            // the id that was added third after "0".
                            api.apiGetCitiesProvince(aryOstanID.get(position)).enqueue(new Callback<MdlCallBackOstanMini>() {
                                @Override
                                public void onResponse(Call<MdlCallBackOstanMini> call, Response<MdlCallBackOstanMini> response) {
                                    bd.DialogClosePliz();
                                    if (response.isSuccessful()) {
                                        ArrayList<String> aryShahrestan = new ArrayList<>();
                                        // The city list and its ids are rebuilt on every province
                                        // selection, so spinShahrestan goes back to its
                                        // placeholder whenever the province changes.
                                        aryOstanMiniID = new ArrayList<>();
                                        aryShahrestan.add("انتخاب کنید..");
                                        aryOstanMiniID.add("0");
                                        for (int i = 0; i < response.body().getValue().size(); i++) {
                                            aryShahrestan.add(response.body().getValue().get(i).getCntName());
                                            aryOstanMiniID.add(response.body().getValue().get(i).getCntID() + "");
                                        }
                                        ArrayAdapter adapterShahrestan = new ArrayAdapter(AcTamirgah.this, R.layout.lay_spin, R.id.txtSpin, aryShahrestan);
                                        spinShahrestan.setAdapter(adapterShahrestan);
                                        // Picking a city only updates its marker; it starts no
                                        // search, which the search button or the next province
                                        // change will run.
                                        spinShahrestan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                if (i == 0) {
                                                    imgActCity.setVisibility(View.GONE);
                                                } else
                                                    imgActCity.setVisibility(View.VISIBLE);
                                                ShowHidenBtnFilter();
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {

                                            }
                                        });

                                        // A province selection ends in a fresh search from page 1
                                        // with whatever filters are current.
                                        searchTamirgah(true);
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
            }

            @Override
            public void onFailure(Call<MdlCallBackOstan> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    /**
     * Collects the current filters into nullable strings, where null means that filter is not set,
     * and calls apiSearchTamirgah for numberPage. With _clear true it starts from page 1 and
     * replaces the list; with false it appends the page to what is shown.
     */
    private void searchTamirgah(boolean _clear) {

        String idFilter = null;
        String ostan = null;
        String city = null;
        String search = null;
        String _lat = null;
        String _lng = null;

        // a fresh search starts again from the first page
        if (_clear) {
            numberPage = 1;
        }

        if (!LatNSearch.equals("")) {
            _lat = LatNSearch;
        }
        if (!LngNSearch.equals("")) {
            _lng = LngNSearch;
        }
        if (spinOstan.getSelectedItemPosition() > 0) {
            // The spinner's display text is sent, not the id from aryOstanID; the same holds for
            // the city below.
            ostan = spinOstan.getSelectedItem().toString();
        }
        if (spinShahrestan.getSelectedItemPosition() > 0) {
            city = spinShahrestan.getSelectedItem().toString();
        }
        btnSearch.setShowProgress(true);
        ApiService api = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        if (edtSearch.getText().length() != 0) {
            search = edtSearch.getText().toString();
        }

        // item 0 is "all jobs", so it adds no filter
        for (int i = 1; i < adpJobTitle.getItemCount(); i++) {
            if (adpJobTitle.getItems(i).getSelected()) {
                // The title of the selected entry is sent, not its id. If the "all" entry is the
                // one selected, idFilter stays null.
                idFilter = adpJobTitle.getItems(i).getTitle();
            }
        }

        Log.v("sohrab", search + ": _search");
        Log.v("sohrab", idFilter + ": _idfilter");
        Log.v("sohrab", ostan + ": ostan");
        Log.v("sohrab", city + ": city");
        Log.v("sohrab", _lat + ": _lat");
        Log.v("sohrab", _lng + ": _lng");

        // The page number goes as a string, e.g. numberPage 2 is sent as "2".
        api.apiSearchTamirgah(String.valueOf(numberPage), search, idFilter, ostan, city, _lat, _lng).enqueue(new Callback<MdlapiSearchTamirgah>() {
            @Override
            public void onResponse(Call<MdlapiSearchTamirgah> call, Response<MdlapiSearchTamirgah> response) {
                btnSearch.setShowProgress(false);
                if (response.isSuccessful()) {
                    // The old rows are dropped only once a successful response arrives, so a
                    // failed fresh search leaves the previous results showing.
                    if (_clear) {
                        recycleNews.removeAllViews();
                        adpSearchTamirgah.clear();
                    }
                    if (response.body().getValue() != null) {
                        for (int i = 0; i < response.body().getValue().size(); i++) {
                            adpSearchTamirgah.add(response.body().getValue().get(i));
                        }
                    }
                    // Called after every successful page, including an empty one, so the adapter
                    // can ask for the next page again.
                    adpSearchTamirgah.setLoaded();
                }
            }

            @Override
            public void onFailure(Call<MdlapiSearchTamirgah> call, Throwable t) {
                btnSearch.setShowProgress(false);

            }
        });
    }

    /**
     * Route flow: if the GPS provider is off it only shows a dialog whose confirm opens the system
     * location settings, even when the network provider is on. Otherwise it spins btnRute, listens
     * on both providers and uses the first fix as the origin.
     */
    private void checkLocTick(ButtonTanin btnRute) {
        if(!locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            bd.DialogBox(true, getString(R.string.app_name),"جی پی اس دستگاه خاموش است!","روشن کردن جی پی اس","",false , new OnDialogPm() {
                @Override
                public void onClickOk(ButtonTanin btnOk) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                @Override
                public void onClickNok(ButtonTanin btnNok) {
                }
            });
        }
        else {
            // The spinner stops in one of two places: when the first fix arrives, or in the catch
            // below if registering fails.
            btnRute.setShowProgress(true);
            try {
                // A tap made before an earlier one got its fix drops that earlier listener.
                if (locList != null) locMan.removeUpdates(locList);
                locList = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {

                        // handle only the first fix, then open driving directions in Google Maps
                        if (!peydaKard) {
                            peydaKard = true;
                            double lat = location.getLatitude();
                            double lng = location.getLongitude();

                            try {
                                // locList is read when the fix arrives; it still names this
                                // listener unless a newer request has replaced it.
                                locMan.removeUpdates(locList);
                            } catch (Exception ex) {
                            }

                            btnRute.setShowProgress(false);
                            // The origin is the fix just received, and the destination is
                            // LatN/LngN from the tapped row.
                            String source = "&origin=" + lat + "," + lng;
                            String dest = "&destination=" + LatN + "," + LngN;
                            String navigation = "https://www.google.com/maps/dir/?api=1&travelmode=driving";
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(navigation + source + dest));
                            // A new-task flag lets the Maps activity be started from this
                            // listener.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The explicit class name sends the URL straight to the Google Maps
                            // app rather than letting the system choose a handler.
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
                // Both providers are checked again here, and each enabled one gets its own
                // registration with zero time and distance limits. The fastest fix wins, and
                // peydaKard makes the other one a no-op.
                gps = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network = locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (gps) {
                    locMan.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locList);
                }

                if (network) {
                    locMan.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locList);
                }

            } catch (Exception ex) {
                // A failing registration, such as a SecurityException when permissions are
                // missing, ends here with the spinner turned off.
                btnRute.setShowProgress(false);
            }
        }
    }


    /**
     * Map flow: the same GPS check and dialog as the route flow, but the first fix becomes the
     * search point and AcMap is opened. This flow has no button of its own to spin.
     */
    private void checkLocTick() {
        if(!locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            bd.DialogBox(true, getString(R.string.app_name),"جی پی اس دستگاه خاموش است!","روشن کردن جی پی اس","",false , new OnDialogPm() {
                @Override
                public void onClickOk(ButtonTanin btnOk) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                @Override
                public void onClickNok(ButtonTanin btnNok) {
                }
            });
        }
        else {
            try {
                // A tap made before an earlier one got its fix drops that earlier listener, and a
                // route button waiting for it stops spinning.
                if (locList != null) locMan.removeUpdates(locList);
                if (btnRuteWaiting != null) btnRuteWaiting.setShowProgress(false);
                locList = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {

                        // handle only the first fix, then pick the search point on the map
                        if (!peydaKard) {
                            peydaKard = true;
                            double lat = location.getLatitude();
                            double lng = location.getLongitude();

                            try {
                                locMan.removeUpdates(locList);
                            } catch (Exception ex) {
                            }

                            // Stored before AcMap opens, so when this screen resumes onResume
                            // finds both values set and shows the location marker.
                            LatNSearch = lat + "";
                            LngNSearch = lng + "";

                            Intent intent = new Intent(getApplicationContext(), AcMap.class);
                            // The extra key and value are passed to AcMap exactly as they stand
                            // here.
                            intent.putExtra("KEY_AZ_KOJA_OMADE", "SEARCH_TAMIRGAH");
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

                // Registration mirrors the route flow. A failure is swallowed by the catch below
                // with no message, so a tap can then do nothing visible.
                if (gps) {
                    locMan.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locList);
                }

                if (network) {
                    locMan.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locList);
                }

            } catch (Exception ex) {
            }

        }
    }
}
