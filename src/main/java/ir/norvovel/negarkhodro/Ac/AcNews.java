/*
 * Shows news in a paged RecyclerView filtered by a category, with a text search that opens a
 * separate screen. getNews sends numberPage and typeFilter to the server and appends the result;
 * the load-more callback advances numberPage and calls it again, and on failure getNews steps the
 * page back. showFilterSearch opens a dialog whose radio buttons map to the category strings;
 * confirming it stores the new category, clears the list and restarts from page 1. The search icon
 * and the keyboard's Done action both start AcNewsSearch with the typed text under "searchNote",
 * and tapping an item starts AcNewsDetails with its ID under "KEY_ID".
 */
package ir.norvovel.negarkhodro.Ac;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpNews;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.IF_Dialog;
import ir.norvovel.negarkhodro.InterFace.OnAdpNews;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackNews;
import ir.norvovel.negarkhodro.Mdl.MdlapiNews;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcNews extends BaseActivity
{
    AdpNews adpNews;
    RecyclerView recycleNews;
    EditText edtSearch;
    ImageView imgCloseSearch,imgSearch;

    /**
     * Category sent to apiGetNews; its values are exactly the strings used in showFilterSearch's
     * switch and OK handler, and the starting value is the one that checks radAll.
     */
    String typeFilter = "همه";
    /**
     * 1-based page number: the filter dialog resets it to 1, load-more raises it, and getNews
     * lowers it again when that page fails.
     */
    int numberPage = 1;

    @Override
    public void _XML(Bundle savedInstanceState)
    {
        setSupportActionBar(findViewById(R.id.toolbar));

        ImageView imgHelp = findViewById(R.id.imgHelp);
        RelativeLayout relBuy = findViewById(R.id.relBuy);
        TextView txtCounter = findViewById(R.id.txtCounter);
        ImageView imgFilter = findViewById(R.id.imgFilter);
        imgCloseSearch = findViewById(R.id.imgCloseSearch);
        edtSearch = findViewById(R.id.edtSearch);
        imgSearch = findViewById(R.id.imgSearch);

        imgHelp.setVisibility(View.GONE);
        // relBuy serves as the filter button on this screen and opens showFilterSearch.
        relBuy.setVisibility(View.VISIBLE);
        txtCounter.setVisibility(View.GONE);
        // Starts hidden because the search box starts empty; the TextWatcher below keeps it in
        // step after that.
        imgCloseSearch.setVisibility(View.INVISIBLE);
        imgFilter.setImageResource(R.drawable.ic_filter);

        bd.setOnTouch(relBuy,new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showFilterSearch();
            }
        });

        recycleNews = findViewById(R.id.recycleNews);
        recycleNews.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        adpNews = new AdpNews(this,recycleNews,new OnAdpNews()
        {
            @Override
            public void onClickOneNews(int Position,MdlapiNews mdlapiNews)
            {
                Intent i = new Intent(getApplicationContext(),AcNewsDetails.class);
                // The detail screen receives only the news ID, under KEY_ID.
                i.putExtra("KEY_ID",mdlapiNews.getNewsID());
                startActivity(i);
            }
        });

        recycleNews.setAdapter(adpNews);

        // Offline at start leaves the list empty; the filter dialog's OK button can load it later
        // once the network is back.
        if(!bd.checkNet())
        {
            Toast.makeText(getApplicationContext(),getString(R.string._NONET),Toast.LENGTH_SHORT).show();
        }
        else
        {
            getNews();
        }
    }

    @Override
    public void _Event()
    {
        adpNews.setOnLoadMoreListener(new OnLoadMoreItems()
        {
            @Override
            public void LoadItems()
            {
                // Another page is requested only at a multiple of 10 items, so a page with fewer
                // than 10 items ends paging: 30 items ask for page 4, 34 do not. An empty list
                // also passes, since 0 % 10 == 0.
                if(adpNews.getItemCount() % 10 == 0)
                {
                    if(bd.checkNet())
                    {
                        numberPage = numberPage + 1;
                        // getNews keeps the current typeFilter, so extra pages stay in the chosen
                        // category.
                        getNews();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),getString(R.string._NONET),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        bd.setOnTouch(findViewById(R.id.imgBack),new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        bd.setOnTouch(findViewById(R.id.imgHelp),new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bd.getHelp("AppHelp");
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence,int start,int count,int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence,int start,int before,int count)
            {
                // Shows the clear icon only while there is text; clearing through imgCloseSearch
                // also comes back through here and hides it.
                if (charSequence.length() == 0)
                    imgCloseSearch.setVisibility(View.INVISIBLE);
                else
                    imgCloseSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        imgCloseSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                edtSearch.setText("");
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Empty text does nothing, so this button never starts AcNewsSearch with an empty
                // searchNote.
                if (edtSearch.getText().length() > 0)
                {
                    if (bd.checkNet())
                    {
                        Intent i = new Intent(getApplicationContext(),AcNewsSearch.class);
                        i.putExtra("searchNote",edtSearch.getText().toString());
                        startActivity(i);
                    }
                    else
                    {
                        Toast.makeText(AcNews.this,getString(R.string._NONET),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView,int actionId,KeyEvent keyEvent)
            {
                // Only the Done action is consumed, and it returns true even when the box is
                // empty; every other action returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    if (edtSearch.getText().length() > 0)
                    {
                        if (bd.checkNet())
                        {
                            Intent i = new Intent(getApplicationContext(),AcNewsSearch.class);
                            i.putExtra("searchNote",edtSearch.getText().toString());
                            startActivity(i);
                        }
                        else
                        {
                            Toast.makeText(AcNews.this,getString(R.string._NONET),Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void getNews()
    {
        // The wait dialog is shown for every page, load-more pages included, and both callbacks
        // close it.
        bd.DialogShowPliz();
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiGetNews(String.valueOf(numberPage),typeFilter).enqueue(new Callback<MdlCallBackNews>()
        {
            @Override
            public void onResponse(Call<MdlCallBackNews> call,Response<MdlCallBackNews> response)
            {
                bd.DialogClosePliz();
                // A non-success response is routed to onFailure with a null Throwable, which works
                // because onFailure never reads t; both outcomes then share the error toast and
                // the page rollback.
                if(response.isSuccessful())
                {
                    for (int i = 0; i < response.body().getValue().size(); i++)
                        adpNews.add(response.body().getValue().get(i));
                    adpNews.setLoaded();
                }
                else
                    onFailure(call,null);
            }

            @Override
            public void onFailure(Call<MdlCallBackNews> call,Throwable t)
            {
                bd.DialogClosePliz();
                Toast.makeText(AcNews.this,getString(R.string.error_server),Toast.LENGTH_SHORT).show();
                // The failed page is asked for again on the next scroll to the end.
                if (numberPage > 1)
                    numberPage = numberPage - 1;
                // Called after a failure as well as after success, so the adapter gets the same
                // signal either way; for example page 3 fails, numberPage drops to 2, and the next
                // load-more raises it back to 3.
                adpNews.setLoaded();
            }
        });
    }

    private void showFilterSearch()
    {
        bd.DialogShow(true,new IF_Dialog()
        {
            @Override
            public int getView()
            {
                return R.layout.lay_dlg_filter;
            }

            @Override
            public void controlPage(Dialog dlg)
            {
                RadioButton radAll = dlg.findViewById(R.id.radAll);
                RadioButton radOmumi = dlg.findViewById(R.id.radOmumi);
                RadioButton radHamayesh = dlg.findViewById(R.id.radHamayesh);
                RadioButton radNamayeshgah = dlg.findViewById(R.id.radNamayeshgah);
                RadioButton radTakhasos = dlg.findViewById(R.id.radTakhasos);
                ButtonTanin btnNo = dlg.findViewById(R.id.btnNok);
                ButtonTanin btnOk = dlg.findViewById(R.id.btnOk);

                // Pre-checks the radio that matches the current category; within this class the OK
                // handler below is the only place that changes typeFilter, so it always holds one
                // of these five strings.
                switch (typeFilter)
                {
                    case "همه":
                        radAll.setChecked(true);
                        break;
                    case "عمومی":
                        radOmumi.setChecked(true);
                        break;
                    case "همایش":
                        radHamayesh.setChecked(true);
                        break;
                    case "نمایشگاه":
                        radNamayeshgah.setChecked(true);
                        break;
                    case "دوره تخصصی":
                        radTakhasos.setChecked(true);
                        break;
                }

                bd.setOnTouch(btnOk,new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Offline, the dialog stays open and typeFilter is left unchanged, because
                        // the radios are read only inside this branch.
                        if(bd.checkNet())
                        {
                            // If no radio is checked, none of these branches runs and typeFilter
                            // keeps its old value.
                            if (radAll.isChecked())
                                typeFilter = "همه";
                            else if (radOmumi.isChecked())
                                typeFilter = "عمومی";
                            else if (radHamayesh.isChecked())
                                typeFilter = "همایش";
                            else if (radNamayeshgah.isChecked())
                                typeFilter = "نمایشگاه";
                            else if (radTakhasos.isChecked())
                                typeFilter = "دوره تخصصی";

                            // The radio values have already been read, so closing the dialog here
                            // loses nothing.
                            dlg.cancel();

                            // Clearing before numberPage returns to 1 keeps the new category's
                            // first page from being appended to the old list.
                            adpNews.clear();
                            recycleNews.removeAllViews();

                            numberPage = 1;

                            getNews();
                        }
                        else
                        {
                            Toast.makeText(AcNews.this,getString(R.string._NONET),Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                bd.setOnTouch(btnNo,new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dlg.cancel();
                    }
                });
            }
        });
    }
    @Override
    public int getLayout()
    {
        return R.layout.ac_news;
    }
    @Override
    public void onPermissionsGranted(int request)
    {
    }
    @Override
    public void onPermissionsError(int request)
    {
    }
}
