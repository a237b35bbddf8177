/*
 * Shows an animated full-screen splash, then opens the login or home screen depending on whether a
 * phone number is stored. The images and version row start their animations at once. After a
 * 2.2-second delay the handler reads KEY_PHONE from the package-named shared preferences, starts
 * the next screen and finishes this one.
 */
package ir.norvovel.negarkhodro.Ac;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.norvovel.negarkhodro.R;

public class AcSplash extends AppCompatActivity {

    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The platform requires this call before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.ac_splash_1);

        ImageView img2 = findViewById(R.id.img2);
        ImageView img3 = findViewById(R.id.img3);
        ImageView img4 = findViewById(R.id.img4);

        LinearLayout layVerCode = findViewById(R.id.layVerCode);
        TextView lblVerCode = findViewById(R.id.lblVerCode);

        lblVerCode.setText("1.3.6");

        img2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate));
        Animation _anim = AnimationUtils.loadAnimation(this, R.anim.anim_trans);
        img3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_null_show));
        img4.startAnimation(_anim);
        // One Animation object drives both views, so img4 and the version row move together.
        layVerCode.startAnimation(_anim);


        final SharedPreferences myshare = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        new Handler().postDelayed(() -> {

            String strPhone = myshare.getString("KEY_PHONE", "");

            // An absent or empty phone number, where the default is "", leads to AcLogin. In
            // either branch finish removes the splash from the back stack.
            if (strPhone.isEmpty()) {

                startActivity(new Intent(getApplicationContext(), AcLogin.class));
                finish();

            } else {
                startActivity(new Intent(getApplicationContext(), AcHome.class));
                finish();
            }

        }, 2200);// 2.2 seconds
    }
}
