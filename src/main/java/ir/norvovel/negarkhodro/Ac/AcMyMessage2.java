/*
 * Lists the signed-in user's notifications and opens one in AcShowNotifi when tapped. _XML wires
 * the toolbar, the list and its click handler, then calls getNotifications once if checkNet
 * passes. The server response fills AdpNotification and toggles between the list and the
 * empty-state text. While the activity is between onResume and onDestroy, the shared preference
 * NOTIFI_LIST_OPEN is true. Back always returns to AcHome in a fresh task.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import ir.norvovel.negarkhodro.Mdl.MdlCallBackNotification;
import ir.norvovel.negarkhodro.Mdl.MdlapiNotification;
import ir.norvovel.negarkhodro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcMyMessage2 extends BaseActivity {

    /**
     * The adapter holds the notification items, and the tap callback created in _XML refreshes it,
     * so it is a field rather than a local.
     */
    AdpNotification adpNotification;
    RecyclerView recycleBody;
    /**
     * The empty-state view; it is shown in place of recycleBody when the server returns an empty
     * list.
     */
    TextView txtNull;

    @Override
    public void _XML(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setVisibility(View.GONE);
        recycleBody = findViewById(R.id.recycleBody);
        txtNull = findViewById(R.id.txtNull);


        // Tapping a row first marks that item as viewed in memory and redraws the whole list, then
        // forwards its fields to the detail screen.
        adpNotification = new AdpNotification(this, new OnAdpNotification() {
            @Override
            public void onClickOneNews(int position, MdlapiNotification notification) {

                notification.setViewStatus(true);
                adpNotification.notifyDataSetChanged();

                // The detail screen gets each field as a separate extra, so it does not need to
                // fetch the notification again.
                Intent intent = new Intent(AcMyMessage2.this, AcShowNotifi.class);
                intent.putExtra("KEY_NOTIF_ID", notification.getID());
                intent.putExtra("KEY_NOTIF_TITLE", notification.getTitle());
                intent.putExtra("KEY_NOTIF_BODY", notification.getBody());
                intent.putExtra("KEY_NOTIF_IMG", notification.getImage_());
                intent.putExtra("KEY_NOTIF_DATE", notification.getDateFa());
                startActivity(intent);

            }
        });
        recycleBody.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleBody.setAdapter(adpNotification);
        // Without a connection, only a toast is shown and no request is sent, so the list and
        // txtNull keep their layout defaults.
        if (bd.checkNet()) {
            getNotifications();
        } else
            Toast.makeText(this, getString(R.string._NONET), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void _Event() {
        bd.setOnTouch(findViewById(R.id.imgBack), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bd.setOnTouch(findViewById(R.id.imgHelp), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bd.getHelp("AppHelp");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // commit() writes synchronously, so the flag is stored before onResume returns.
        SharedPreferences.Editor editor = myshare.edit();
        editor.putBoolean("NOTIFI_LIST_OPEN", true);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is reset only in onDestroy, not in onPause, so it stays true while another
        // screen covers this one.
        SharedPreferences.Editor editor = myshare.edit();
        editor.putBoolean("NOTIFI_LIST_OPEN", false);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TASK with NEW_TASK replaces the whole back stack with AcHome, and
        // super.onBackPressed then finishes this activity.
        Intent intent = new Intent(getApplicationContext(), AcHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public int getLayout() {
        return R.layout.ac_my_message;
    }

    @Override
    public void onPermissionsError(int requestCode) {
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    private void getNotifications() {
        // The user id is read from shared preferences, and an empty string is sent if it was never
        // stored.
        String mId = myshare.getString("ID_USER", "");
        bd.DialogShowPliz();
        ApiService apiService = ApiClient.retrofit(getApplicationContext()).create(ApiService.class);
        apiService.apiGetMyNotificationNoWiew(mId).enqueue(new Callback<MdlCallBackNotification>() {
            @Override
            public void onResponse(Call<MdlCallBackNotification> call, Response<MdlCallBackNotification> response) {
                bd.DialogClosePliz();
                // Items are only appended, never cleared first, which is consistent with this
                // method running once per activity. A non-ok result leaves the list and its
                // visibility unchanged.
                if (response.isSuccessful() && response.body().getResult().equals("ok")) {
                    for (int i = 0; i < response.body().getValue().size(); i++) {
                        adpNotification.add(response.body().getValue().get(i));
                    }
                    // The count is checked after the appends. For example, an ok response with
                    // zero items shows txtNull and hides the list.
                    if (adpNotification.getItemCount() == 0) {
                        txtNull.setVisibility(View.VISIBLE);
                        recycleBody.setVisibility(View.GONE);
                    } else {
                        txtNull.setVisibility(View.GONE);
                        recycleBody.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<MdlCallBackNotification> call, Throwable t) {
                // On a network failure the pending dialog is closed, the same as in onResponse,
                // and an error toast is shown. The list stays empty.
                bd.DialogClosePliz();
                Toast.makeText(AcMyMessage2.this, getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
