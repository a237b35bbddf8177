/*
 * Checks the deep-link screen AcOpenApp: the path of a VIEW link chooses a details screen and its
 * id extra, after which AcOpenApp finishes. The manifest must route such links to this screen.
 * opened starts the screen with a link and returns the intent it started. assertOpens compares the
 * id extra with equals, so the type of the id matters as well as its value.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ir.norvovel.negarkhodro.AppTest;

public class OpenAppTest extends AppTest {

    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://negarkhodro.example" + path));
    }

    /** Opens AcOpenApp with this link and returns the screen it started (it finishes itself). */
    private static Intent opened(String path) {
        AcOpenApp a = start(AcOpenApp.class, link(path));
        assertTrue(a.isFinishing());
        return nextStarted(a);
    }

    private static void assertOpens(Class<?> screen, String key, Object id, String path) {
        Intent i = opened(path);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getExtras().get(key));
    }

    @Test
    public void aSharedLinkOpensItsItem() {
        assertOpens(AcNewsDetails.class, "KEY_ID", "12", "/GetNews/12");
        assertOpens(AcLearnDetails.class, "KEY_ID", "3", "/GetLearn/3");
        assertOpens(AcDownloadDetails.class, "KEY_ID", "4", "/GetDownload/4");
        assertOpens(AcMahsulatDetails.class, "pdtID", "5", "/GetProduct/5");
        // The store id is expected as the int 7, while every other id in this test is a String.
        assertOpens(AcStorDetails.class, "pid", 7, "/GetStore/7");
    }

    @Test
    public void anyOtherPathOpensHomeAndNoLinkNothing() {
        // An unknown first path segment and the bare root both open home.
        assertEquals(AcHome.class.getName(), opened("/GetForum/1").getComponent().getClassName());
        assertEquals(AcHome.class.getName(), opened("/").getComponent().getClassName());
        // Without a link the screen neither finishes nor starts anything.
        AcOpenApp a = start(AcOpenApp.class);
        assertFalse(a.isFinishing());
        assertNull(nextStarted(a));
    }

    @Test
    public void theManifestSendsLinksHere() {
        // resolveActivity with flags 0 uses the intent filters declared in the manifest to choose
        // the activity.
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link("/GetNews/12"), 0);
        assertEquals(AcOpenApp.class.getName(), r.activityInfo.name);
    }
}
