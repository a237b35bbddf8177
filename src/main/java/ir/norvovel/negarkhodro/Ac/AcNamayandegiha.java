/*
 * Lists agents page by page in a RecyclerView and lets the user narrow the list by a province
 * picked in a spinner. _XML builds the adapter and, when online, calls getNamayandegiOne, which
 * requests the first unfiltered page and the province list side by side. _Event wires the
 * load-more callback and the search button, and both go through searchNamayandegi. numberPage is
 * the shared page counter: the search button clears the adapter and resets it to 1, and load-more
 * advances it. Tapping an agent hands its model to AcDetailsNamayandegi through that class's
 * static model field, then starts it.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpNamayandegiha;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpNamayandegiha;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.AgentApiModel;
import ir.norvovel.negarkhodro.Mdl.AgentCallbackModel;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackOstan;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackOstanMini;
import ir.norvovel.negarkhodro.Mdl.MdlapiOstan;
import ir.norvovel.negarkhodro.Mdl.MdlapiOstanMini;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcNamayandegiha extends BaseActivity
{
    /**
     * Created in _XML; _Event dereferences it, so _XML has to have run before _Event.
     */
    private AdpNamayandegiha adpNamayandegiha;
    private RecyclerView recycleNews;
    private Spinner spinOstan;
    private ButtonTanin btnSearch;

    /**
     * 1-based page number sent with every agent request; only the search button (back to 1) and
     * the load-more callback (plus one) change it, so getNamayandegiOne always asks for page 1.
     */
    private int numberPage = 1;

    /**
     * Province IDs as strings, parallel to the spinner's labels: index 0 holds "0" for the
     * placeholder and index k holds the ID of the k-th province, so a spinner position can be used
     * here directly as an index.
     */
    private ArrayList<String> aryOstanID;
    /**
     * City IDs for the province last selected, built the same way with "0" at index 0 and rebuilt
     * on each city response.
     */
    private ArrayList<String> aryOstanMiniID;

    @Override
    public void _XML(Bundle savedInstanceState)
    {
        setSupportActionBar(findViewById(R.id.toolbar));

        ImageView imgHelp = findViewById(R.id.imgHelp);
        recycleNews = findViewById(R.id.recycleNews);
        spinOstan = findViewById(R.id.spinOstan);
        btnSearch = findViewById(R.id.btnSearch);

        imgHelp.setVisibility(View.GONE);

        recycleNews.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        adpNamayandegiha = new AdpNamayandegiha(this,recycleNews,new OnAdpNamayandegiha()
        {
            @Override
            public void onClickOneNews(int Position,AgentApiModel mdlapiAgent)
            {
                // The detail screen gets its agent from this static field, so the field is set
                // before the activity is started instead of passing data in the Intent.
                AcDetailsNamayandegi.model = mdlapiAgent;
                startActivity(new Intent(getApplicationContext(),AcDetailsNamayandegi.class));
            }
        });

        recycleNews.setAdapter(adpNamayandegiha);

        // Offline at start leaves both the list and the province spinner empty; the search button
        // can still load agents later once the network is back.
        if(!bd.checkNet())
        {
            Toast.makeText(getApplicationContext(),getString(R.string._NONET),Toast.LENGTH_SHORT).show();
        }
        else
        {
            getNamayandegiOne();
        }
    }

    @Override
    public void _Event()
    {
        adpNamayandegiha.setOnLoadMoreListener(new OnLoadMoreItems()
        {
            @Override
            public void LoadItems()
            {
                // More is asked for only when the item count is a multiple of 10, which treats a
                // short page as the last one: with 20 items page 3 is requested, with 27 nothing
                // is. An empty list also passes, since 0 % 10 == 0.
                if (adpNamayandegiha.getItemCount() % 10 == 0)
                {
                    if (bd.checkNet())
                    {
                        numberPage = numberPage + 1;
                        // Goes through searchNamayandegi, so the next page keeps whatever province
                        // is currently selected in the spinner.
                        searchNamayandegi();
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

        bd.setOnTouch(btnSearch,new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // searchNamayandegi turns the progress on and both of its callbacks turn it off,
                // so this check ignores taps while a search request is still running.
                if(!btnSearch.isShowProgress())
                {
                    if (bd.checkNet())
                    {
                        // Old results are dropped before numberPage returns to 1, so the new first
                        // page is not appended below the previous search's items.
                        adpNamayandegiha.clear();
                        recycleNews.removeAllViews();

                        numberPage = 1;

                        searchNamayandegi();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void getNamayandegiOne()
    {
        // Requests page numberPage, still 1 here, with no province, the same call
        // searchNamayandegi makes when the placeholder is selected; both callbacks turn off the
        // search button's progress even though this method never turned it on.
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiSearchAgent(String.valueOf(numberPage)).enqueue(new Callback<AgentCallbackModel>()
        {
            @Override
            public void onResponse(Call<AgentCallbackModel> call,Response<AgentCallbackModel> response)
            {
                btnSearch.setShowProgress(false);
                if (response.isSuccessful())
                {
                    for (int i = 0; i < response.body().getValue().size(); i++)
                        adpNamayandegiha.add(response.body().getValue().get(i));
                    adpNamayandegiha.setLoaded();
                }
            }

            @Override
            public void onFailure(Call<AgentCallbackModel> call,Throwable t)
            {
                btnSearch.setShowProgress(false);
            }
        });

        // This wait dialog covers only the province request; the agent request above runs
        // alongside it with no dialog.
        bd.DialogShowPliz();
        ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiGetAllProvince().enqueue(new Callback<MdlCallBackOstan>()
        {
            @Override
            public void onResponse(Call<MdlCallBackOstan> call,Response<MdlCallBackOstan> response)
            {
                bd.DialogClosePliz();
                if (response.isSuccessful())
                {
                    ArrayList<String> spin = new ArrayList<>();
                    aryOstanID = new ArrayList<>();

                    // The placeholder takes position 0 so that every spinner position lines up
                    // with the same index in aryOstanID.
                    spin.add("انتخاب کنید..");
                    aryOstanID.add("0");
                    for (int i = 0; i < response.body().getValue().size(); i++)
                    {
                        spin.add(response.body().getValue().get(i).getPrvName());
                        aryOstanID.add(response.body().getValue().get(i).getPrvID() + "");
                    }

                    ArrayAdapter adp = new ArrayAdapter<>(AcNamayandegiha.this,R.layout.lay_spin,R.id.txtSpin,spin);
                    spinOstan.setAdapter(adp);
                    // The listener is attached only after the provinces have arrived, so a
                    // selection can never index aryOstanID before it is filled.
                    spinOstan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView,View view,int i,long l)
                        {
                            bd.DialogShowPliz();
                            // Position i maps straight into aryOstanID; selecting the placeholder
                            // sends "0".
                            ApiClient.retrofit(getApplicationContext()).create(ApiService.class).apiGetCitiesProvince(aryOstanID.get(i)).enqueue(new Callback<MdlCallBackOstanMini>()
                            {
                                @Override
                                public void onResponse(Call<MdlCallBackOstanMini> call,Response<MdlCallBackOstanMini> response)
                                {
                                    bd.DialogClosePliz();
                                    if (response.isSuccessful())
                                    {
                                        ArrayList<String> spin = new ArrayList<>();
                                        aryOstanMiniID = new ArrayList<>();

                                        spin.add("انتخاب کنید..");
                                        aryOstanMiniID.add("0");
                                        for (int i = 0; i < response.body().getValue().size(); i++)
                                        {
                                            spin.add(response.body().getValue().get(i).getCntName());
                                            aryOstanMiniID.add(response.body().getValue().get(i).getCntID() + "");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<MdlCallBackOstanMini> call,Throwable t)
                                {
                                    bd.DialogClosePliz();
                                }
                            });
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView)
                        {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackOstan> call,Throwable t)
            {
                bd.DialogClosePliz();
            }
        });
    }

    private void searchNamayandegi()
    {
        // Set before the request so the search button ignores taps until one of the callbacks
        // below clears it.
        btnSearch.setShowProgress(true);

        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);

        Call<AgentCallbackModel> call;

        // Position 0 is the placeholder, so it means no province filter and the page-only overload
        // is used.
        if (spinOstan.getSelectedItemPosition() == 0)
            call = apiService.apiSearchAgent(String.valueOf(numberPage));
        else
            call = apiService.apiSearchAgent(spinOstan.getSelectedItem().toString(),String.valueOf(numberPage));

        call.enqueue(new Callback<AgentCallbackModel>()
        {
            @Override
            public void onResponse(Call<AgentCallbackModel> call,Response<AgentCallbackModel> response)
            {
                btnSearch.setShowProgress(false);
                if (response.isSuccessful())
                {
                    for (int i = 0; i < response.body().getValue().size(); i++)
                        adpNamayandegiha.add(response.body().getValue().get(i));
                    adpNamayandegiha.setLoaded();
                }
            }

            @Override
            public void onFailure(Call<AgentCallbackModel> call,Throwable t)
            {
                btnSearch.setShowProgress(false);
            }
        });
    }

    @Override
    public int getLayout()
    {
        return R.layout.ac_namayandegiha;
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
