/*
 * Checks the home screen and the pages it leads to: the update offer and its DownloadManager
 * request, the quiet check at start-up versus the check the user asks for, the HTML of the privacy
 * and about pages, and the header name and APP_OPEN flag kept in preferences. It also checks that
 * EditTextTanin keeps its digit filter when an input type is set. The backend's home data is
 * changed before the screen starts, because the version check runs during start-up. shownHtml and
 * shownWith read what WebViews and dialogs are showing.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.EditTextTanin;

public class HomeTest extends AppTest {

    private static String shownHtml(WebView w) {
        // Robolectric keeps the last loadDataWithBaseURL call on the WebView, and its data is the
        // HTML that was passed in.
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void newerBuildIsOfferedAndDownloaded() {
        // Publishing build 137 with a file makes the backend offer a newer build, and the offer
        // dialog's text must name 1.3.7.
        backend.home.publish(137, "1.3.7", "1403/02/01", new byte[]{1, 2, 3});
        AcHome home = start(AcHome.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dlg.findViewById(R.id.txtNote)).getText().toString().contains("1.3.7"));
        tap(dlg.findViewById(R.id.btnOk));

        DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        String url = backend.home.version.get("appFile").getAsString();
        // Exactly one download request is queued, and it is for the appFile URL the backend
        // published.
        assertEquals(url, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void aNewerBuildWithNoAppCodeIsStillDownloaded() {
        backend.home.publish(137, "1.3.7", "1403/02/01", new byte[]{1, 2, 3});
        // Even with appCode removed from the version data and the app's versionCode set to 5, the
        // offer still appears and the download starts.
        backend.home.version.remove("appCode");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
        AcHome home = start(AcHome.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        assertEquals(1, shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void aVersionCheckAndHelpAtOnceLeaveNoWaitOpen() {
        AcHome home = start(AcHome.class);
        // A version check and a help request are fired together, and both dialogs must show while
        // no showing dialog may contain gif1.
        home.bd.checkVersion(true, true, home.onDownload);
        home.bd.getHelp("AppHelp");
        waitUntil(() -> shownWith(R.id.webView) && shownWith(R.id.txtNote));
        assertFalse(shownWith(R.id.gif1));
    }

    private static boolean shownWith(int id) {
        // The isShowing check skips dialogs that Robolectric listed as shown but that have since
        // been dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(id) != null)
                return true;
        return false;
    }

    @Test
    public void editTextTaninKeepsItsDigitsWithAnInputType() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.etDigits, "0123456789").addAttribute(R.attr.etInputType, "0").build();
        EditTextTanin e = new EditTextTanin(RuntimeEnvironment.getApplication(), attrs);
        EditText edt = (EditText) e.getChildAt(1);
        assertEquals("12", ((DigitsKeyListener) edt.getKeyListener()).filter("1a2", 0, 3, new SpannableString(""), 0, 0).toString());
    }

    @Test
    public void sameBuildChecksQuietlyAndTellsOnlyWhenAsked() {
        AcHome home = start(AcHome.class);
        // Long enough for the stand-in's answer to arrive and be handled.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        // With no newer build, the start-up check shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        tap(home.findViewById(R.id.btnUpdate));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtNote) != null);
        // Tapping btnUpdate asks for the check explicitly, so the up-to-date note is shown even
        // though nothing changed.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtNote)).getText().toString().contains("آخرین نسخه"));
    }

    @Test
    public void privacyPageShowsTheServersText() {
        AcQavanin a = start(AcQavanin.class);
        WebView w = a.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
        assertEquals(backend.home.views.get("AppPrivacyPolicy").get("viewBody").getAsString(), shownHtml(w));
    }

    @Test
    public void aboutOpensWithTheServersText() {
        AcHome home = start(AcHome.class);
        tap(home.findViewById(R.id.btnAbout));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webView) != null);
        WebView w = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        assertTrue(shownHtml(w).contains(backend.home.views.get("app_about").get("viewBody").getAsString()));
    }

    @Test
    public void headerShowsTheStoredNameAndHomeMarksItselfOpen() {
        // A controller is used so the screen can be destroyed: APP_OPEN is true while home is up
        // and false after it is destroyed.
        ActivityController<AcHome> c = Robolectric.buildActivity(AcHome.class).setup();
        assertEquals(c.get().getString(R.string.home_guest), ((TextView) c.get().findViewById(R.id.txtName)).getText().toString());
        assertTrue(prefs().getBoolean("APP_OPEN", false));
        c.destroy();
        assertFalse(prefs().getBoolean("APP_OPEN", true));

        // A stored KEY_NAME replaces the guest label in the header.
        prefs().edit().putString("KEY_NAME", "علی رضایی").apply();
        AcHome home = start(AcHome.class);
        assertEquals("علی رضایی", ((TextView) home.findViewById(R.id.txtName)).getText().toString());
    }
}
