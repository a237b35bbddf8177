/*
 * Shows the learning categories in a one-column list loaded once from the server, with a search
 * box that passes the typed text to AcLearnSearch. _XML finds the views, builds the adapter and
 * starts the load. _Event wires the back button, the clear icon and the two search triggers.
 * _Event uses edtSearch, imgSearch and imgCloseSearch, which _XML assigns, so it has to run after
 * _XML. Tapping a category does not put its ID and title in the Intent; it stores them in static
 * fields of AcLearn and then opens that screen. Each network action first checks bd.checkNet() and
 * shows the no-network toast when that check fails.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpCategoryLearn;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpCategoryLearn;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackCategoryLearn;
import ir.norvovel.negarkhodro.Mdl.MdlapiCategoryLearn;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcLearnCategory extends BaseActivity {

    /**
     * These are fields because the listeners set in _Event and the network callback use them after
     * _XML has returned.
     */
    RecyclerView recycleCategoryLearn;
    AdpCategoryLearn adpCategoryLearn;
    ImageView imgCloseSearch;
    ImageView imgSearch;
    EditText edtSearch;

    @Override
    public int getLayout() {
        // AcLearnCategorySearch uses the same layout and hides its search row.
        return R.layout.ac_learn_category;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.VISIBLE);
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help entry with the key "help_app_learn".
                bd.getHelp("help_app_learn");

            }
        });
        imgCloseSearch = findViewById(R.id.imgCloseSearch);
        edtSearch = findViewById(R.id.edtSearch);
        imgSearch = findViewById(R.id.imgSearch);
        // The clear icon starts hidden because the box starts empty. After that, onTextChanged
        // keeps it in step with the text.
        imgCloseSearch.setVisibility(View.INVISIBLE);
        recycleCategoryLearn = findViewById(R.id.recycleCategoryLearn);

        // A span count of 1 gives a single column. AcLearnCategorySearch uses 3.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recycleCategoryLearn.setLayoutManager(layoutManager);
        adpCategoryLearn = new AdpCategoryLearn(this, new OnAdpCategoryLearn() {
            @Override
            public void onClickOneNews(int position, MdlapiCategoryLearn currentLearn) {
                // AcLearn reads the chosen category from these static fields, so they must be set
                // before startActivity. Each later tap overwrites them.
                AcLearn.lnLcID = currentLearn.getLcID();
                AcLearn.lcTitle = currentLearn.getLcTitle();
                Intent intent = new Intent(getApplicationContext(), AcLearn.class);
                startActivity(intent);
            }
        });
        recycleCategoryLearn.setAdapter(adpCategoryLearn);

        // getCategoryLearn is called only here. If the device is offline at start, the list stays
        // empty for the life of this screen.
        if (bd.checkNet()) {
            getCategoryLearn();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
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

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length 0 hides the clear icon. Any text, even a single space, shows it.
                if (s.length() == 0) {
                    imgCloseSearch.setVisibility(View.INVISIBLE);
                } else {
                    imgCloseSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable edt) {

            }
        });
        imgCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with length 0, which hides this icon
                // again.
                edtSearch.setText("");
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box does nothing. Any non-empty text, including only spaces, is sent
                // unchanged as the "searchNote" extra that AcLearnSearch reads.
                if (edtSearch.getText().length() > 0) {
                    if (bd.checkNet()) {
                        Intent intent = new Intent(getApplicationContext(), AcLearnSearch.class);
                        intent.putExtra("searchNote", edtSearch.getText().toString());
                        startActivity(intent);
                    } else {
                        Toast.makeText(AcLearnCategory.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled, and it runs the same search as imgSearch. Done
                // is consumed and returns true even when the box is empty. Other actions return
                // false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (edtSearch.getText().length() > 0) {
                        if (bd.checkNet()) {
                            Intent intent = new Intent(getApplicationContext(), AcLearnSearch.class);
                            intent.putExtra("searchNote", edtSearch.getText().toString());
                            startActivity(intent);
                        } else {
                            Toast.makeText(AcLearnCategory.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                        }
                    }

                    return true;
                }
                return false;
            }
        });

    }


    @Override
    public void onPermissionsError(int requestCode) {

    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    private void getCategoryLearn() {
        // The progress dialog opened here is closed in both callbacks.
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackCategoryLearn> call = apiService.apiGetAllLearnCategory();
        call.enqueue(new Callback<MdlCallBackCategoryLearn>() {
            @Override
            public void onResponse(Call<MdlCallBackCategoryLearn> call, Response<MdlCallBackCategoryLearn> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {


                    // Items are appended one at a time in server order. The list is not cleared
                    // first, which works because this request is made at most once per screen. A
                    // non-success status closes the dialog and adds nothing, with no message.
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpCategoryLearn.add(response.body().getValue().get(i));
                    }

                }
            }

            @Override
            public void onFailure(Call<MdlCallBackCategoryLearn> call, Throwable t) {
                // On failure the dialog closes and the list is left unchanged, with a message.
                bd.DialogClosePliz();
                Toast.makeText(AcLearnCategory.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
