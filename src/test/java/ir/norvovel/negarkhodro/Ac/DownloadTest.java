/*
 * Robolectric tests of the download screens, using LearnTest's helpers to follow intents and tap
 * rows. They cover the path from the home screen through a category and its list to the details,
 * opening a download's file and counting the visit, paging again after a failed page, sharing
 * plain text or an image stream, and an id with no download.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import static ir.norvovel.negarkhodro.Ac.LearnTest.adapter;
import static ir.norvovel.negarkhodro.Ac.LearnTest.clickRow;
import static ir.norvovel.negarkhodro.Ac.LearnTest.follow;
import static ir.norvovel.negarkhodro.Ac.LearnTest.loadMoreAfterAFailure;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.LearnApi;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class DownloadTest extends AppTest {

    /**
     * Opens the details screen for one download, passing the id under KEY_ID.
     */
    private AcDownloadDetails details(String id) {
        return start(AcDownloadDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), AcDownloadDetails.class).putExtra("KEY_ID", id));
    }

    @Test
    public void homeOpensDownloadsOfACategoryAndOneOpensItsFile() {
        JsonObject stored = LearnApi.find(backend.learn.data.downloads, "dnID", "2");
        // Giving download 2 a file is what makes its attach icon visible later.
        stored.addProperty("dnFile", backend.saveFile("map.pdf", new byte[]{1, 2}));
        AcHome home = start(AcHome.class);
        tap(home.findViewById(R.id.btnDownload));
        AcDownloadCategory cats = follow(home, AcDownloadCategory.class);
        waitUntil(() -> adapter(cats, R.id.recycleCategoryLearn).getItemCount() == 2);
        // Row 1 is the second category, which holds the one download checked next.
        clickRow(cats, R.id.recycleCategoryLearn, 1);

        AcDownload downloads = follow(cats, AcDownload.class);
        waitUntil(() -> adapter(downloads, R.id.recycleNews).getItemCount() == 1);
        clickRow(downloads, R.id.recycleNews, 0);

        AcDownloadDetails a = follow(downloads, AcDownloadDetails.class);
        waitUntil(() -> a.mdl != null);
        assertEquals("نقشه سیم‌کشی پژو ۲۰۶", text(a, R.id.txtTitle));
        // Opening the details raises the stored visit count from nothing to "1".
        waitUntil(() -> stored.get("dnVisit").getAsString().equals("1"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ic_attach).getVisibility());
        tap(a.findViewById(R.id.ic_attach));
        // The started intent wraps the real one under EXTRA_INTENT, so the view intent is taken
        // from there.
        Intent view = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is opened straight from the stored dnFile value.
        assertEquals(stored.get("dnFile").getAsString(), view.getDataString());
    }

    @Test
    public void aFailedPageSaysSoAndIsAskedForAgain() {
        // Ten downloads in category 7 fill the first page exactly, so the next scroll asks for
        // another page.
        for (int i = 1; i <= 10; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("dnID", String.valueOf(100 + i));
            d.addProperty("dnDcID", "7");
            d.addProperty("dnTitle", "فایل " + i);
            d.addProperty("dnIsNew", "false");
            backend.learn.data.downloads.add(d);
        }
        // The category is set on the static field before the screen starts, because the screen
        // reads it from there.
        AcDownload.dnDcID = "7";
        AcDownload a = start(AcDownload.class);
        waitUntil(() -> adapter(a, R.id.recycleNews).getItemCount() == 10);
        // The failure helper must report page 2 twice, once for the failed request and once for
        // the repeat.
        assertEquals(List.of(2, 2), loadMoreAfterAFailure(backend, a, "Download/GetAllDownloadCategory"));
    }

    @Test
    public void shareSendsTheShareText() {
        AcDownloadDetails a = details("1");
        waitUntil(() -> a.mdl != null);
        assertEquals(View.GONE, a.findViewById(R.id.ic_attach).getVisibility()); // no file
        a.findViewById(R.id.txtShare).performClick();
        // The share intent is also wrapped under EXTRA_INTENT.
        Intent send = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("به‌روزرسانی نرم‌افزار دیاگ", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pictureZoomsAndIsSharedAsAContentStream() {
        JsonObject stored = LearnApi.find(backend.learn.data.downloads, "dnID", "1");
        stored.addProperty("dnImage", backend.saveFile("update.png", new byte[]{1}));
        stored.addProperty("dnFile", backend.saveFile("update.zip", new byte[]{2}));
        stored.addProperty("ShareImage", backend.saveFile("share.jpg", new byte[]{3, 4}));
        // Storage permissions are granted so the image share takes the path that attaches the
        // picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AcDownloadDetails a = details("1");
        waitUntil(() -> a.mdl != null);

        a.findViewById(R.id.imgNews).performClick();
        assertEquals(AcCustomZoom.class.getName(), nextStarted(a).getComponent().getClassName());
        // The zoom screen gets the picture through its static slider list, not through an intent
        // extra.
        assertEquals(stored.get("dnImage").getAsString(), AcCustomZoom.sliderList.get(0).getImage());

        a.findViewById(R.id.txtShare).performClick();
        // The image share starts its activity only after the picture is ready, so the test waits
        // for it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent send = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("به‌روزرسانی نرم‌افزار دیاگ", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared as a content URI, not as a file path.
        assertEquals("content", stream.getScheme());
    }

    @Test
    public void unknownDownloadLeavesTheScreenEmpty() {
        // No download has id 999, so once loading ends the screen holds no data.
        AcDownloadDetails a = details("999");
        waitUntil(() -> a.bd.dialPliz == null);
        assertNull(a.mdl);
        assertEquals("", text(a, R.id.txtTitle));
        a.findViewById(R.id.imgNews).performClick();
        tap(a.findViewById(R.id.ic_attach));
        a.findViewById(R.id.txtShare).performClick();
        // None of the three taps starts an activity, because there is no data to act on.
        assertNull(nextStarted(a));
    }
}
