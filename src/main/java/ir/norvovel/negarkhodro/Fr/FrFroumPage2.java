/*
 * Lists the questions requested for the user ID stored in shared preferences under "ID_USER",
 * loading further pages through the adapter's load-more callback, and opens a question's details
 * on tap. _XML builds the adapter and asks for page 1 when online. _Event hooks load-more, which
 * asks for the next page only when the item count is a multiple of 10. getQustion appends each
 * reply and calls setLoaded; on any failure it lowers numberPage so the same page is requested
 * next time.
 */
package ir.norvovel.negarkhodro.Fr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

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

public class FrFroumPage2 extends BaseFragment {

    AdpFroumQustion adpFroumQustion;
    RecyclerView recycler;
    /**
     * The page number sent with the request. It starts at 1 and moves up or down through the
     * load-more and failure paths.
     */
    int numberPage=1;

    @Override
    public void _XML(Bundle savedInstanceState) {
        recycler = myView.findViewById(R.id.recycler);
        // A tap passes the question's ID to AcFroumQustionDetails under the key "idQustion".
        adpFroumQustion = new AdpFroumQustion(getContext(),recycler, new AdpFroumQustion.OnSelect() {
            @Override
            public void OnClick(int position, MdlapiFroumQustion.baseQustion baseQustion) {
                startActivity(new Intent(getContext() , AcFroumQustionDetails.class).putExtra("idQustion",baseQustion.getID()));

            }
        } );
        recycler.setAdapter(adpFroumQustion);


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
                // With 10 items, page 2 is requested; with 7 items, the last reply was short and
                // nothing is sent.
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
    }



    @Override
    public int getLayout() {
        return R.layout.fr_froum_page2;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }
    private void getQustion()
    {
        // The dialog shown here is closed at the start of both callbacks.
        bd.DialogShowPliz();
        // The user ID is read again on every call, so a change to the stored ID takes effect on
        // the next page.
        String UserID = myshare.getString("ID_USER","");
        ApiClient.retrofit( getContext()).create(ApiService.class).apiGetFroumMyQustion(UserID,String.valueOf(numberPage)).enqueue(new Callback<MdlapiFroumQustion>() {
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
                    // A non-success status takes the failure path; onFailure never reads the null
                    // throwable passed to it.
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
}
