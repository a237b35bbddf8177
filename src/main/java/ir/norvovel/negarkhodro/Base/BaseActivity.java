/*
 * Template for screens: onCreate sets the layout, creates bd and myshare, then calls _XML and
 * _Event, so both hooks can use these fields. It also provides the toolbar basket through
 * checkBuy, and a permission flow. In that flow, requestAppPermissions and
 * onRequestPermissionsResult end in exactly one of the two abstract permission callbacks, except
 * when the rationale dialog is cancelled.
 */
package ir.norvovel.negarkhodro.Base;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ir.norvovel.negarkhodro.InterFace.OnDialogPm;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

/**
 * Base of every screen: sets the layout from getLayout, then gives the screen its dialogs (bd) and
 * the app's preferences (myshare) before _XML and _Event run.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public BaseDialog bd;
    public SharedPreferences myshare;

    public abstract int getLayout();

    public abstract void _XML(Bundle savedInstanceState);

    public abstract void _Event();

    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsError(int requestCode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Created before _XML runs, so subclasses can already use bd while setting up their views.
        bd = new BaseDialog(this);
        // The same preferences file AcSplash opens.
        myshare = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        _XML(savedInstanceState);
        _Event();
    }

    /**
     * Shows or hides the toolbar basket (relBuy) with the basket count stored in KEY_COUNT_BUY.
     */
    public void checkBuy(boolean show) {
        View relBuy = findViewById(R.id.relBuy);
        // Layouts without a basket skip everything below.
        if (relBuy == null)
            return;
        relBuy.setVisibility(show ? View.VISIBLE : View.GONE);
        // A tap on the basket opens AcMySabadKharid.
        bd.setOnTouch(relBuy, v -> startActivity(new android.content.Intent(this, ir.norvovel.negarkhodro.Ac.AcMySabadKharid.class)));
        TextView txtCounter = findViewById(R.id.txtCounter);
        int count = myshare.getInt("KEY_COUNT_BUY", 0);
        txtCounter.setText(String.valueOf(count));
        // A count of 0 hides the badge; a count of 3 shows "3".
        txtCounter.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks for the permissions that are not granted yet; the answer comes back through
     * onPermissionsGranted or onPermissionsError with the same request code.
     */
    public void requestAppPermissions(final String[] permissions, int stringResId, final int requestCode) {
        boolean granted = true;
        boolean rationale = false;
        // Only missing permissions are considered; rationale becomes true when any one of them
        // calls for an explanation.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, p);
            }
        }
        if (granted) {
            // All permissions are already held: the granted callback runs at once, with no system
            // prompt.
            onPermissionsGranted(requestCode);
        } else if (rationale) {
            // The explanation is the given string resource. Cancelling does nothing, so neither
            // callback runs.
            bd.DialogBox(true, null, "برای ادامه، این دسترسی لازم است", getString(stringResId), null, false, new OnDialogPm() {
                @Override
                public void onClickOk(ButtonTanin btn) {
                    ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                }

                @Override
                public void onClickNok(ButtonTanin btn) {
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as denied; a single
        // denial among several also leads to onPermissionsError.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults)
            granted &= r == PackageManager.PERMISSION_GRANTED;
        if (granted)
            onPermissionsGranted(requestCode);
        else
            onPermissionsError(requestCode);
    }
}
