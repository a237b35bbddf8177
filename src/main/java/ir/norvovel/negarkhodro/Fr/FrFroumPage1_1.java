/*
 * Shows every forum question in a paged list, opens a question's details on tap, and opens the
 * add-question screen from the floating button. _XML builds the adapter and asks for page 1.
 * _Event uses that adapter, so it must run after _XML; it hooks the adapter's load-more callback
 * to ask for the next page. getQustion sends the current numberPage, appends the returned items,
 * and calls setLoaded on both success and failure. numberPage and the adapter are the state these
 * callbacks share.
 */
package ir.norvovel.negarkhodro.Fr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Ac.AcFroumAdd;
import ir.norvovel.negarkhodro.Ac.AcFroumQustionDetails;
import ir.norvovel.negarkhodro.Adp.AdpFroumQustion;
import ir.norvovel.negarkhodro.Base.BaseFragment;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnLoadMoreItems;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumQustion;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrFroumPage1_1 extends BaseFragment {

    AdpFroumQustion adpFroumQustion;
    RecyclerView recycler;
    /**
     * The page number sent to the server starts at 1, goes up in the load-more callback and back
     * down when that page's request fails.
     */
    int numberPage=1;

    @Override
    public void _XML(Bundle savedInstanceState) {

        recycler = myView.findViewById(R.id.recycler);

        // A tap passes the tapped question's ID to AcFroumQustionDetails under the key
        // "idQustion".
        adpFroumQustion = new AdpFroumQustion(getContext(),recycler, new AdpFroumQustion.OnSelect() {
            @Override
            public void OnClick(int position, MdlapiFroumQustion.baseQustion baseQustion) {
              startActivity(new Intent(getContext() , AcFroumQustionDetails.class).putExtra("idQustion",baseQustion.getID()));
            }
        } );
        recycler.setAdapter(adpFroumQustion);

        // When offline, only a toast is shown and no page is requested from here.
        if (bd.checkNet()){
            getQustion();
        }else {
            Toast.makeText(getContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }



    }

    @Override
    public void _Event() {

        adpFroumQustion.setOnLoadMoreListener(new OnLoadMoreItems() {
            @Override
            public void LoadItems() {
                // Another page is requested only when the item count is a multiple of 10. With 20
                // items, numberPage goes to 3 and page 3 is requested; with 15 items, the last
                // page came back short and nothing is sent.
                if (adpFroumQustion.getItemCount()%10==0){
                    if (bd.checkNet()){
                        numberPage++;
                        getQustion();
                    }else {
                        Toast.makeText(getContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
                    }
                }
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
        return R.layout.fr_froum_page1_1;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }


    //ALL QUSTION
    private void getQustion()
    {
        // The progress dialog opened here is closed first thing in both callbacks.
        bd.DialogShowPliz();
        ApiClient.retrofit( getContext()).create(ApiService.class).apiGetFroumAllQustion(String.valueOf(numberPage)).enqueue(new Callback<MdlapiFroumQustion>() {
            @Override
            public void onResponse(Call<MdlapiFroumQustion> call, Response<MdlapiFroumQustion> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()){
                    // Each page is appended to the list (a reply with no list adds nothing).
                    // setLoaded then reopens the adapter for the next load-more trigger.
                    if (response.body().getValue() != null) {
                        for (int i = 0; i <response.body().getValue().size() ; i++) {
                            adpFroumQustion.add(response.body().getValue().get(i));
                        }
                    }
                    adpFroumQustion.setLoaded();
                } else {
                    // A non-success HTTP status is handled the same way as a network failure;
                    // onFailure never reads the null throwable passed to it.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<MdlapiFroumQustion> call, Throwable t) {
                // If page 1 fails, numberPage drops to 0, and the increment on the next trigger
                // brings it back to 1.
                bd.DialogClosePliz();
                // The page that failed is asked for again on the next load-more trigger.
                numberPage--;
                adpFroumQustion.setLoaded();
                Toast.makeText(myView.getContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
