/*
 * Drives the splash and login screens under Robolectric and checks which screen each path opens
 * and what a login leaves in the preferences. afterSplash runs the splash, advances the main
 * looper past its delay and returns the intent it started. The first two tests differ only in
 * whether loggedIn stored a phone beforehand. The login tests send a number, then type back either
 * the code the backend put in its login outbox or a different one.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;

import java.time.Duration;

import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class LoginTest extends AppTest {

    private static Intent afterSplash() {
        AcSplash splash = start(AcSplash.class);
        // 2300 ms of main-looper time is advanced in one step, so the splash must finish within
        // that time for the isFinishing assertion to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertTrue(splash.isFinishing());
        return nextStarted(splash);
    }

    @Test
    public void splashWithoutPhoneOpensLogin() {
        assertEquals(AcLogin.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void splashWithPhoneOpensHome() {
        loggedIn("09120000001");
        assertEquals(AcHome.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void loginWithSmsCodeOpensHome() {
        AcLogin a = start(AcLogin.class);
        ((EditText) a.findViewById(R.id.edtMobile)).setText("09121234567");
        tap(a.findViewById(R.id.btnSend));
        // The code can only be read once the backend outbox holds an entry, and index 0 is the
        // single code sent in this test.
        waitUntil(() -> !backend.login.outbox.isEmpty());
        ((EditText) a.findViewById(R.id.edtCode)).setText(backend.login.outbox.get(0).code);
        tap(a.findViewById(R.id.btnVerify));
        waitUntil(a::isFinishing);

        assertEquals(AcHome.class.getName(), nextStarted(a).getComponent().getClassName());
        // The member is looked up by the stored ID_USER, so this also checks that the saved id
        // belongs to the member created for this number.
        String id = prefs().getString("ID_USER", "");
        assertEquals("09121234567", backend.members.get(id).get("mbrMobile").getAsString());
        assertEquals("09121234567", prefs().getString("KEY_PHONE", ""));
        assertTrue(prefs().getBoolean("KEY_ONE_ENTER_APP", false));
    }

    @Test
    public void emptyNumberAndWrongCodeAreRefused() {
        AcLogin a = start(AcLogin.class);
        tap(a.findViewById(R.id.btnSend));
        waitForToast(a.getString(R.string.login_empty_mobile));
        assertTrue(backend.login.outbox.isEmpty());

        ((EditText) a.findViewById(R.id.edtMobile)).setText("09121234567");
        tap(a.findViewById(R.id.btnSend));
        waitUntil(() -> !backend.login.outbox.isEmpty());
        tap(a.findViewById(R.id.btnVerify));
        waitForToast(a.getString(R.string.login_empty_code));

        // Picks whichever of two codes differs from the one sent: a sent 11111 gives 22222 and
        // anything else gives 11111, so the typed code is wrong in every case.
        String wrong = backend.login.outbox.get(0).code.equals("11111") ? "22222" : "11111";
        ((EditText) a.findViewById(R.id.edtCode)).setText(wrong);
        tap(a.findViewById(R.id.btnVerify));
        waitForToast("کد تایید اشتباه است");
        // A refused code leaves no user id saved and starts no next screen.
        assertEquals("", prefs().getString("ID_USER", ""));
        assertNull(nextStarted(a));
    }
}
