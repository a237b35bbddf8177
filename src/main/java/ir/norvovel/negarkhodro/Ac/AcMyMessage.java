/*
 * Shows all notifications for the stored user and opens one in detail on tap. getNotifications
 * loads the whole list once, if online, then switches between the list and an empty message. The
 * NOTIFI_LIST_OPEN preference is set true on each resume and false when the screen is destroyed.
 * Back always leads to a fresh home screen instead of the previous screen.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.norvovel.negarkhodro.Adp.AdpNotification;
import ir.norvovel.negarkhodro.Base.BaseActivity;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiClient;
import ir.norvovel.negarkhodro.BaseRetrofit.ApiService;
import ir.norvovel.negarkhodro.InterFace.OnAdpNotification;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackNotificationAll;
import ir.norvovel.negarkhodro.Mdl.MdlapiNotification;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcMyMessage extends BaseActivity {

    //------------XML-------------
    RecyclerView recycleBody;
    TextView txtNull;
    //----------------------------
    //------------Adapter---------
    AdpNotification adpNotification;
    //----------------------------

    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    @Override
    public void onPermissionsError(int requestCode) {
    }

    @Override
    public int getLayout() {
        return R.layout.ac_my_message;
    }

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);

        recycleBody = findViewById(R.id.recycleBody);
        txtNull = findViewById(R.id.txtNull);

        adpNotification = new AdpNotification(AcMyMessage.this, new OnAdpNotification() {
            @Override
            public void onClickOneNews(int position, MdlapiNotification notification) {
                // The item is marked seen only in the local model and redrawn; nothing here tells
                // the server.
                notification.setViewStatus(true);
                adpNotification.notifyDataSetChanged();
                // The notification's id, title, body, image and Persian date travel as extras to
                // the detail screen.
                Intent intent = new Intent(AcMyMessage.this, AcShowNotifi.class);
                intent.putExtra("KEY_NOTIF_ID", notification.getID());
                intent.putExtra("KEY_NOTIF_TITLE", notification.getTitle());
                intent.putExtra("KEY_NOTIF_BODY", notification.getBody());
                intent.putExtra("KEY_NOTIF_IMG", notification.getImage_());
                intent.putExtra("KEY_NOTIF_DATE", notification.getDateFa());
                startActivity(intent);
            }
        });

        recycleBody.setLayoutManager(new LinearLayoutManager(AcMyMessage.this, LinearLayoutManager.VERTICAL, false));
        recycleBody.setAdapter(adpNotification);

        if (bd.checkNet()) {
            getNotifications();
        } else {
            Toast.makeText(AcMyMessage.this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void _Event() {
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set on every resume but cleared only in onDestroy, so it stays true while
        // the screen is paused or in the background. commit writes synchronously before returning.
        SharedPreferences.Editor editor = myshare.edit();
        editor.putBoolean("NOTIFI_LIST_OPEN", true);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences.Editor editor = myshare.edit();
        editor.putBoolean("NOTIFI_LIST_OPEN", false);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), AcHome.class);
        // NEW_TASK with CLEAR_TASK starts the home screen as the only activity of a new task;
        // super then finishes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        super.onBackPressed();
    }

    // ---------------------------------------------------
    private void getNotifications() {
        String idUser = myshare.getString("ID_USER", "");
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        Call<MdlCallBackNotificationAll> call = apiService.apiGetAllNotification(idUser);
        call.enqueue(new Callback<MdlCallBackNotificationAll>() {
            @Override
            public void onResponse(Call<MdlCallBackNotificationAll> call, Response<MdlCallBackNotificationAll> response) {
                bd.DialogClosePliz();
                if (response.isSuccessful()) {
                    // The whole list arrives in one reply and is appended at once; there is no
                    // paging here.
                    if (response.body().getResult().equals("ok")) {
                        for (int i = 0; i < response.body().getValue().size(); i++) {
                            adpNotification.add(response.body().getValue().get(i));
                        }
                        // Zero notifications shows txtNull and hides the list; any notification
                        // reverses that.
                        if (adpNotification.getItemCount() != 0) {
                            txtNull.setVisibility(View.GONE);
                            recycleBody.setVisibility(View.VISIBLE);
                        } else {
                            txtNull.setVisibility(View.VISIBLE);
                            recycleBody.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MdlCallBackNotificationAll> call, Throwable t) {
                bd.DialogClosePliz();
                Toast.makeText(AcMyMessage.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                // Log.v rejects a null message, so the failure text is made null-safe
                Log.v("appdebug", String.valueOf(t.getMessage()));
            }
        });
    }
    // ---------------------------------------------------
}
