/*
 * Shows forum questions filtered by a category picked from a spinner, with paging, question
 * details on tap, and the add-question screen from the floating button. _XML fills the spinner
 * from the server through getCategory and requests no questions itself. Questions are first loaded
 * by the spinner's selection listener, which clears the list, resets numberPage to 1, and calls
 * getQustion() for position 0 or getQustion(ID) for a category. The load-more callback makes the
 * same choice from the spinner's current position, so the selected position decides which request
 * every page comes from. Both question loaders share numberPage and the adapter, and they use the
 * same append, setLoaded and rollback logic.
 */
package ir.norvovel.negarkhodro.Fr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Ac.AcFroumAdd;
import ir.norvovel.negarkhodro.Ac.AcFroumQustionDetails;
import ir.norvovel.negarkhodro.Adp.AdpFroumCategory;
import ir.norvovel.negarkhodro.Adp.AdpFroumQustion;
import ir.norvovel.negarkhodro.Base.BaseFragment;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumCategory;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumQustion;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrFroumPage1_2 extends BaseFragment {
    Spinner spinCategory;
    AdpFroumCategory adpFroumCategory;
    AdpFroumQustion adpFroumQustion;
    RecyclerView recycler;
    /**
     * The page sent with the next question request. It is reset to 1 when the spinner selection
     * changes, raised by load-more, and lowered when a request fails.
     */
    int numberPage =1;

    @Override
    public void _XML(Bundle savedInstanceState) {

        spinCategory = myView.findViewById(R.id.spinCategory);
        recycler = myView.findViewById(R.id.recycler);

        // The category adapter starts empty and is filled only after getCategory succeeds.
        adpFroumCategory = new AdpFroumCategory(getContext());
        spinCategory.setAdapter(adpFroumCategory);

        // A tap passes the question's ID to AcFroumQustionDetails under the key "idQustion".
        adpFroumQustion = new AdpFroumQustion(getContext(),recycler, new AdpFroumQustion.OnSelect() {
            @Override
            public void OnClick(int position, MdlapiFroumQustion.baseQustion baseQustion) {
                startActivity(new Intent(getContext() , AcFroumQustionDetails.class).putExtra("idQustion",baseQustion.getID()));
            }
        } );
        recycler.setAdapter(adpFroumQustion);



        // When offline, neither categories nor questions are requested, so the spinner stays
        // empty.
        if (bd.checkNet())
        {
            getCategory();
        }else {
            Toast.makeText(getContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void _Event() {

        adpFroumQustion.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {
                // Later pages come from the same list as the first: all questions, or the
                // selected category's.
                if (adpFroumQustion.getItemCount()%10==0){
                    if (bd.checkNet()){
                        numberPage++;
                        int position = spinCategory.getSelectedItemPosition();
                        if (position > 0) getQustion(adpFroumCategory.getItem(position).getID()); else getQustion();
                    }else {
                        Toast.makeText(getContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        spinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (bd.checkNet())
                {
                    // Both branches empty the adapter and restart at page 1 before loading, so
                    // items from the previous selection are not mixed with the new ones. Position
                    // 0 is the placeholder entry that getCategory adds first.
                    if (position==0){
                        recycler.removeAllViews();
                        adpFroumQustion.clear();
                        numberPage = 1;
                        getQustion();//ALL QUSTION
                    }else {
                        recycler.removeAllViews();
                        adpFroumQustion.clear();
                        numberPage = 1;
                        getQustion(adpFroumCategory.getItem(position).getID());//QUSTION OF CATEGORY
                    }
                }else {
                    // When offline, the list keeps whatever the previous selection loaded.
                    Toast.makeText(getContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        myView.findViewById(R.id.fabAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),AcFroumAdd.class));
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.fr_froum_page1_2;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    //GET CATEGORY
    private void getCategory()
    {
        // The placeholder is added only when the reply is "ok" and its list is not null. An error
        // result shows the server's message, while a failed or non-success call only closes the
        // dialog.
        bd.DialogShowPliz();
        ApiClient.retrofit( getContext()).create(ApiService.class).apiGetFroumCategory().enqueue(new Callback<MdlapiFroumCategory>()  {
            @Override
            public void onResponse(Call<MdlapiFroumCategory> call, Response<MdlapiFroumCategory> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()){
                    if (response.body().getResult().equals("ok")){
                        if (response.body().getValue()!=null){
                            // This entry is added ahead of the server's categories so it sits at
                            // position 0, the index both listeners treat as all questions.
                            adpFroumCategory.add(new MdlapiFroumCategory.baseCategory("0","0","-1","تمام دسته ها"));
                            for (int i = 0; i < response.body().getValue().size(); i++) {
                                adpFroumCategory.add(response.body().getValue().get(i));
                            }
                        }
                    }else {
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiFroumCategory> call, Throwable t) {
                bd.DialogClosePliz();
            }
        });
    }

    //ALL QUSTION
    private void getQustion()
    {
        // The unfiltered loader sends the same request as FrFroumPage1_1 for numberPage and
        // appends the page to whatever the adapter already holds.
        bd.DialogShowPliz();
        ApiClient.retrofit( getContext()).create(ApiService.class).apiGetFroumAllQustion(String.valueOf(numberPage)).enqueue(new Callback<MdlapiFroumQustion>() {
            @Override
            public void onResponse(Call<MdlapiFroumQustion> call, Response<MdlapiFroumQustion> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()){
                    if (response.body().getValue() != null) {
                        for (int i = 0; i <response.body().getValue().size() ; i++) {
                            adpFroumQustion.add(response.body().getValue().get(i));
                        }
                    }
                    adpFroumQustion.setLoaded();
                } else {
                    // A non-success status goes through the same rollback as a network failure.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<MdlapiFroumQustion> call, Throwable t) {
                bd.DialogClosePliz();
                // The page that failed is asked for again on the next load-more trigger.
                numberPage--;
                adpFroumQustion.setLoaded();
                Toast.makeText(myView.getContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        });
    }
    //QUSTION when get ID
    private void getQustion(String ID)
    {
        // The category loader sends the category ID along with numberPage and handles the reply
        // the same way as the unfiltered loader.
        bd.DialogShowPliz();
        ApiClient.retrofit( getContext()).create(ApiService.class).apiGetFroumAllQustion(ID,String.valueOf(numberPage)).enqueue(new Callback<MdlapiFroumQustion>() {
            @Override
            public void onResponse(Call<MdlapiFroumQustion> call, Response<MdlapiFroumQustion> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()){
                    if (response.body().getValue() != null) {
                        for (int i = 0; i <response.body().getValue().size() ; i++) {
                            adpFroumQustion.add(response.body().getValue().get(i));
                        }
                    }
                    adpFroumQustion.setLoaded();
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<MdlapiFroumQustion> call, Throwable t) {
                // Rolling back, for example from page 2 to page 1, keeps the next load-more asking
                // for the same page of the same category.
                bd.DialogClosePliz();
                // The page that failed is asked for again on the next load-more trigger.
                numberPage--;
                adpFroumQustion.setLoaded();
                Toast.makeText(myView.getContext(), R.string.error_server, Toast.LENGTH_SHORT).show();

            }
        });
    }

}
