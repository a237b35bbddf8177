/*
 * Lists the answers returned for the stored user ID in a single unpaged request, and opens the
 * question an answer belongs to on tap. _XML builds the adapter and calls getMyAnswer when online;
 * _Event sets nothing up. getMyAnswer appends the reply's items only when its result is "ok" and
 * otherwise shows the server's message.
 */
package ir.norvovel.negarkhodro.Fr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Ac.AcFroumQustionDetails;
import ir.norvovel.negarkhodro.Adp.AdpFroumAnswerMe;
import ir.norvovel.negarkhodro.Base.BaseFragment;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumAnswerMe;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrFroumPage3 extends BaseFragment {

    AdpFroumAnswerMe adpFroumAnswerMe;
    RecyclerView recycler;


    @Override
    public void _XML(Bundle savedInstanceState) {

        recycler = myView.findViewById(R.id.recycler);
        // Only the row tap is handled. It passes the answer's question ID, not the answer's own
        // ID, to AcFroumQustionDetails under "idQustion". The like, dislike, reply and other
        // answer callbacks are empty, so those taps do nothing here.
        adpFroumAnswerMe = new AdpFroumAnswerMe(getContext(),recycler, new AdpFroumAnswerMe.OnSelect() {
            @Override
            public void OnClick(int position, MdlapiFroumAnswerMe.baseAnswer baseAnswer) {
                startActivity(new Intent(getContext() , AcFroumQustionDetails.class).putExtra("idQustion",baseAnswer.getQuestionID()));

            }

            @Override
            public void OnClickLike(int position, String ID_Answer) {

            }

            @Override
            public void OnClickDislike(int position, String ID_Answer) {

            }

            @Override
            public void OnClickReAnswer(int position, String ID_Answer) {

            }

            @Override
            public void OnClickTakhalof(int position, String ID_Answer) {

            }

            @Override
            public void OnClickLikeAnswe(int position, int positionSub, String ID_Answer) {

            }

            @Override
            public void OnClickDislikeAnswe(int position, int positionSub, String ID_Answer) {

            }
        });
        recycler.setAdapter(adpFroumAnswerMe);

        // When offline, only a toast is shown, and nothing in this class asks again later.
        if (bd.checkNet()){
            getMyAnswer();
        }else {
            Toast.makeText(getContext(), getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void _Event() {

    }

    @Override
    public int getLayout() {
        return R.layout.fr_froum_page3;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }
    private void getMyAnswer()
    {
        bd.DialogShowPliz();
        // The user ID is read from shared preferences under "ID_USER" each time the request is
        // built.
        String UserID = myshare.getString("ID_USER","");
        ApiClient.retrofit( getContext()).create(ApiService.class).apiGetMyAnswer(UserID).enqueue(new Callback<MdlapiFroumAnswerMe>() {
            @Override
            public void onResponse(Call<MdlapiFroumAnswerMe> call, Response<MdlapiFroumAnswerMe> response) {
                bd.DialogClosePliz();
                // A non-success HTTP status only closes the dialog and shows no message.
                if (response.isSuccessful()){

                    // Items are appended rather than replaced, so a second call would add to what
                    // the list already holds.
                    if (response.body().getResult().equals("ok")) {
                        if (response.body().getValue()!=null){
                            for (int i = 0; i <response.body().getValue().size() ; i++) {
                                adpFroumAnswerMe.add(response.body().getValue().get(i));
                            }
                        }
                    }else {
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlapiFroumAnswerMe> call, Throwable t) {
                // A network failure closes the dialog and shows the generic server-error toast.
                bd.DialogClosePliz();
                Toast.makeText(myView.getContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
