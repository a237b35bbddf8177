/*
 * Shows the learning items of one category as a list that is fetched page by page from the server.
 * The list also has a search box. _XML builds the list and asks for the first page. Scrolling to
 * the end calls LoadItems, which raises numberPage and calls getLearns again. Each successful
 * response appends its items to the adapter. A failed response lowers numberPage again. Tapping an
 * item opens AcLearnDetails. Search text is handed to AcLearnSearch. The static lnLcID must hold
 * the wanted category before getLearns runs.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpLearn;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpLearn;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackLearn;
import ir.norvovel.negarkhodro.Mdl.MdlapiLearn;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcLearn extends BaseActivity {
    RecyclerView recycleNews;
    EditText edtSearch;
    ImageView imgCloseSearch,imgSearch;
    /**
     * Static, so every instance shares it. It is sent unchanged as the category argument of each
     * page request.
     */
    public static String lnLcID = "";
    public static String lcTitle ="";
    AdpLearn adpLearn;
    /**
     * 1-based number of the page to request. It is raised before each load-more request and
     * lowered after a failure, but never below 1.
     */
    int numberPage = 1;
    @Override
    public int getLayout() {
        return R.layout.ac_news;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);
        imgCloseSearch = findViewById(R.id.imgCloseSearch);
        imgSearch = findViewById(R.id.imgSearch);
        imgCloseSearch.setVisibility(View.INVISIBLE);
        edtSearch =findViewById(R.id.edtSearch);

        recycleNews = findViewById(R.id.recycleNews);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleNews.setLayoutManager(mLayoutManager);
        // Tapping an item opens AcLearnDetails and passes the item's id under "KEY_ID".
        adpLearn = new AdpLearn(this, recycleNews, new OnAdpLearn() {
            @Override
            public void onClickOneNews(int position, MdlapiLearn item) {
                Intent i = new Intent(getApplicationContext(), AcLearnDetails.class);
                i.putExtra("KEY_ID", item.getLnID());
                startActivity(i);

            }
        });
        recycleNews.setAdapter(adpLearn);
        // The first page is requested only when the network check passes. Otherwise the list
        // starts empty and a toast is shown.
        if (bd.checkNet()) {
            getLearns();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void _Event() {
        adpLearn.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {
                // A count that is a multiple of 10 is taken to mean the last page was full, so
                // more items may exist. For example, after two full pages (20 items) numberPage
                // goes from 2 to 3. With 17 items, nothing more is asked for. An empty list (0
                // items) also passes this test.
                if (adpLearn.getItemCount() % 10 == 0) {
                    if (bd.checkNet()) {
                        numberPage++;
                        getLearns();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bd.setOnTouch(findViewById(R.id.imgHelp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bd.getHelp("AppHelp");
            }
        });
        // Only shows or hides the clear icon: it is visible while the box holds text and invisible
        // when the box is empty. No search runs while typing.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    imgCloseSearch.setVisibility(View.INVISIBLE);
                } else {
                    imgCloseSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imgCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSearch.setText("");
            }
        });
        // Does nothing when the box is empty. Otherwise it opens AcLearnSearch with the text under
        // "searchNote", but only if the network check passes.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtSearch.getText().length() > 0) {
                    if (bd.checkNet()) {
                        Intent i = new Intent(getApplicationContext(), AcLearnSearch.class);
                        i.putExtra("searchNote", edtSearch.getText().toString());
                        startActivity(i);
                    } else {
                        Toast.makeText(AcLearn.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Runs the same search as imgSearch for the keyboard's Done action. Done is reported as
        // handled even when the box is empty or the network check fails, so the default Done
        // handling is skipped. Every other action returns false.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (edtSearch.getText().length() > 0) {
                        if (bd.checkNet()) {
                            Intent i = new Intent(getApplicationContext(), AcLearnSearch.class);
                            i.putExtra("searchNote", edtSearch.getText().toString());
                            startActivity(i);
                        } else {
                            Toast.makeText(AcLearn.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Shows the wait dialog and requests page numberPage of category lnLcID. Every outcome,
     * success or failure, closes the dialog.
     */
    private void getLearns() {
        bd.DialogShowPliz();

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackLearn> call = apiService.apiGetAllLearnCategory(lnLcID, String.valueOf(numberPage));
        call.enqueue(new Callback<MdlCallBackLearn>() {
            @Override
            public void onResponse(Call<MdlCallBackLearn> call, Response<MdlCallBackLearn> response) {
                bd.DialogClosePliz();
                // A response that is not successful is routed to onFailure with a null Throwable,
                // so both cases share the same error handling.
                if (response.isSuccessful()) {
                    // Items are appended one by one in server order. For example, a page of 10
                    // items keeps the count a multiple of 10, which lets the next load-more go
                    // ahead.
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpLearn.add(response.body().getValue().get(i));
                    }
                    // Resets the adapter's loading state so the next scroll can trigger LoadItems
                    // again.
                    adpLearn.setLoaded();
                } else
                    onFailure(call, null);
            }

            @Override
            public void onFailure(Call<MdlCallBackLearn> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(AcLearn.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                // The failed page is asked for again on the next scroll to the end.
                if (numberPage > 1)
                    numberPage--;
                adpLearn.setLoaded();
            }
        });

    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsError(int requestCode) {

    }
}
