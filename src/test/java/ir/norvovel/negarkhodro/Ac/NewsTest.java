/*
 * Covers the news list, its category filter, search, the details screen and back navigation from a
 * notification, all against the news backend. The tests expect lists to load ten items per page,
 * newest first. scrollTo lays the RecyclerView out at a fixed size so a scroll can reach the end
 * of a page, and ids reads the loaded ids from the AdpNews adapter. add appends items to
 * backend.news.data.news before a screen starts, so they are served alongside the existing items.
 * The details tests read the loaded item through the activity's mdl field and check the intents
 * that taps start.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static ir.norvovel.negarkhodro.Ac.LearnTest.loadMoreAfterAFailure;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import backend.NewsApi;
import ir.norvovel.negarkhodro.Adp.AdpNews;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class NewsTest extends AppTest {

    private static AdpNews list(Activity a) {
        return (AdpNews) ((RecyclerView) a.findViewById(R.id.recycleNews)).getAdapter();
    }

    private static List<String> ids(Activity a) {
        AdpNews adp = list(a);
        return java.util.stream.IntStream.range(0, adp.getItemCount()).mapToObj(i -> adp.getItems(i).getNewsID())
                .collect(Collectors.toList());
    }

    /** Lays the list out showing its row `pos`, as a user scrolling to it. */
    private static RecyclerView scrollTo(Activity a, int pos) {
        RecyclerView r = a.findViewById(R.id.recycleNews);
        // scrollToPosition alone only requests a position; the measure and layout with exact sizes
        // bind the rows around it, which findViewHolderForAdapterPosition and the next-page load
        // depend on.
        r.scrollToPosition(pos);
        r.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 360, 640);
        return r;
    }

    /**
     * Builds a complete item that repeats the title in the HTML body, uses one date for both date
     * fields, is marked new and has an empty share image; it must be added before the screen
     * loads.
     */
    private NewsApi.News add(String id, String title, String date) {
        NewsApi.News n = new NewsApi.News();
        n.newsID = id;
        n.newsTitle = title;
        n.newsBody = "<p>" + title + "</p>";
        n.newsDateEn = date;
        n.newsDateFa = date;
        n.newsTag = "عمومی";
        n.newsIsNew = "true";
        n.ShareImage = "";
        backend.news.data.news.add(n);
        return n;
    }

    @Test
    public void homeOpensNewsWhichPagesNewestFirstAndOpensAnItem() {
        AcHome home = start(AcHome.class);
        tap(home.findViewById(R.id.btnNews));
        Intent open = nextStarted(home);
        assertEquals(AcNews.class.getName(), open.getComponent().getClassName());

        AcNews a = start(AcNews.class, open);
        // The first page holds ten items, and with ids running from 12 down to 1 the first three
        // are 12, 11 and 10.
        waitUntil(() -> list(a).getItemCount() >= 10);
        assertEquals(List.of("12", "11", "10"), ids(a).subList(0, 3));
        // Scrolling to row 9, the last row of the first page, brings in the second page: 12 rows
        // in all, ending with 2 and 1.
        scrollTo(a, 9);
        waitUntil(() -> list(a).getItemCount() == 12);
        assertEquals(List.of("2", "1"), ids(a).subList(10, 12));

        // Back at the top, row 0 is item 12, the newest, so tapping it must start the details
        // screen with KEY_ID "12".
        View row = scrollTo(a, 0).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("دوره پیشرفته ریمپ ECU", ((TextView) row.findViewById(R.id.txtTitleNew)).getText().toString());
        row.performClick();
        Intent details = nextStarted(a);
        assertEquals(AcNewsDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("12", details.getStringExtra("KEY_ID"));
    }

    @Test
    public void aFailedPageSaysSoAndIsAskedForAgain() {
        AcNews a = start(AcNews.class);
        waitUntil(() -> list(a).getItemCount() >= 10);
        // The failure-and-retry check lives in LearnTest.loadMoreAfterAFailure and is reused here
        // with this screen's endpoint name.
        assertEquals(List.of(2, 2), loadMoreAfterAFailure(backend, a, "News/GetAllNews"));
    }

    @Test
    public void filterReloadsTheListForItsCategory() {
        AcNews a = start(AcNews.class);
        waitUntil(() -> list(a).getItemCount() >= 10);
        tap(a.findViewById(R.id.relBuy));
        Dialog dlg = ShadowDialog.getLatestDialog();
        // The filter dialog opens with radAll checked before any category has been chosen.
        assertTrue(((RadioButton) dlg.findViewById(R.id.radAll)).isChecked());
        ((RadioButton) dlg.findViewById(R.id.radHamayesh)).setChecked(true);
        tap(dlg.findViewById(R.id.btnOk));
        // Choosing radHamayesh and pressing OK reloads the list with only that category, which
        // holds items 8 and 2, newest first.
        waitUntil(() -> ids(a).equals(List.of("8", "2")));

        tap(a.findViewById(R.id.relBuy));
        // Reopening the dialog shows the category chosen last still checked, so the choice
        // outlives the dialog.
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radHamayesh)).isChecked());
    }

    @Test
    public void searchFromTheListShowsMatchesAndPagesWithoutRepeats() {
        // Adds thirteen matching items, ids 100 to 112 dated 2027-01-10 to 2027-01-22, so they
        // sort above the other items and fill more than one page.
        for (int i = 0; i < 13; i++)
            add(String.valueOf(100 + i), "کیت ایموبلایزر " + i, "2027-01-" + (10 + i));
        AcNews news = start(AcNews.class);
        ((EditText) news.findViewById(R.id.edtSearch)).setText("ایموبلایزر");
        // The search icon starts AcNewsSearch and passes the typed text in "searchNote".
        news.findViewById(R.id.imgSearch).performClick();
        Intent open = nextStarted(news);
        assertEquals("ایموبلایزر", open.getStringExtra("searchNote"));

        AcNewsSearch a = start(AcNewsSearch.class, open);
        waitUntil(() -> list(a).getItemCount() >= 10);
        scrollTo(a, 9);
        // 13 added plus sample item 7, each once
        waitUntil(() -> list(a).getItemCount() >= 14);
        // A set size equal to the row count shows that no id appears twice across the two pages.
        assertEquals(14, new HashSet<>(ids(a)).size());
        assertEquals(14, list(a).getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.txtNull).getVisibility());
    }

    @Test
    public void searchWithNoMatchShowsNothingFound() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AcNewsSearch.class).putExtra("searchNote", "ناموجود");
        AcNewsSearch a = start(AcNewsSearch.class, i);
        waitUntil(() -> a.findViewById(R.id.txtNull).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.recycleNews).getVisibility());
    }

    @Test
    public void itemShowsItsFieldsCountsTheVisitAndIsMarkedSeen() {
        // Seeds the seen list with 0 and 5 so the test can check that id 2 is appended after them.
        prefs().edit().putString("KEY_ALL_ID_NITIFICATION", "0,5").apply();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AcNewsDetails.class).putExtra("KEY_ID", "2");
        AcNewsDetails a = start(AcNewsDetails.class, i);
        // mdl stays null until the item has loaded, so the field checks below wait for it.
        waitUntil(() -> a.mdl != null);
        assertEquals("همایش سالانه تعمیرکاران برق خودرو", ((TextView) a.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("1405/08/13", ((TextView) a.findViewById(R.id.txtDateNews)).getText().toString());
        assertEquals("4", ((TextView) a.findViewById(R.id.txtCounterView)).getText().toString());
        // For item 2, both txtNews and the video frame stay hidden.
        assertEquals(View.GONE, a.findViewById(R.id.txtNews).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.frmVideo).getVisibility());
        assertEquals("0,5,2", prefs().getString("KEY_ALL_ID_NITIFICATION", ""));

        a.findViewById(R.id.imgNews).performClick();
        assertEquals(AcCustomZoom.class.getName(), nextStarted(a).getComponent().getClassName());
        // Tapping the image fills the static slider list with exactly one entry, the item's own
        // image, and opens the zoom screen.
        assertEquals(a.mdl.getNewsImage(), AcCustomZoom.sliderList.get(0).getImage());
        assertEquals(1, AcCustomZoom.sliderList.size());

        tap(a.findViewById(R.id.ic_attach));
        // The attachment and share taps start a chooser, and the intent the user would pick is
        // held in EXTRA_INTENT.
        Intent attach = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, attach.getAction());
        // The URL in the VIEW intent is fetched and must return the same bytes the backend serves
        // for the attachment.
        assertArrayEquals(backend.file(a.mdl.getNewsAttach()), readUrl(attach.getData().toString()));

        a.findViewById(R.id.imgShare).performClick();
        Intent share = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("همایش سالانه تعمیرکاران برق خودرو — نگار خودرو", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Reads the whole response at url and rethrows I/O errors unchecked, so the helper can be
     * called inside an assertion.
     */
    private static byte[] readUrl(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void videoStreamsOrDownloadsWithProgressThenPlaysTheLocalCopy() throws Exception {
        // Storage permissions are granted first so the download has somewhere to write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AcNewsDetails.class).putExtra("KEY_ID", "4");
        AcNewsDetails a = start(AcNewsDetails.class, i);
        waitUntil(() -> a.findViewById(R.id.frmVideo).getVisibility() == View.VISIBLE);
        String film = a.mdl.getNewsFilm();

        // Before any download, progressPlayStop streams the video: it starts AcFullVideo2 with
        // onlonShow true and the remote film path.
        tap(a.findViewById(R.id.progressPlayStop));
        Intent stream = nextStarted(a);
        assertEquals(AcFullVideo2.class.getName(), stream.getComponent().getClassName());
        assertTrue(stream.getBooleanExtra("onlonShow", false));
        assertEquals(film, stream.getStringExtra("pathFilme"));

        tap(a.findViewById(R.id.imhDownload));
        // When the download finishes, progressPlayStop is hidden and imhFull appears; imhFull then
        // plays the local file with onlonShow false.
        waitUntil(() -> a.findViewById(R.id.progressPlayStop).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imhFull).getVisibility());
        tap(a.findViewById(R.id.imhFull));
        Intent local = nextStarted(a);
        assertFalse(local.getBooleanExtra("onlonShow", true));
        File saved = new File(local.getStringExtra("pathFilme"));
        // The file is saved under .NegarKhodro/NewsVideo with the last segment of the film URL as
        // its name, so a URL ending in /clip.mp4 is saved as .NegarKhodro/NewsVideo/clip.mp4.
        assertTrue(saved.getPath().endsWith("/.NegarKhodro/NewsVideo/" + film.substring(film.lastIndexOf('/') + 1)));
        // The bytes are compared only once the file has reached the full length the backend
        // serves.
        waitUntil(() -> saved.length() == backend.file(film).length);
        assertArrayEquals(backend.file(film), Files.readAllBytes(saved.toPath()));

        // a later visit plays the stored copy
        AcNewsDetails again = start(AcNewsDetails.class, i);
        waitUntil(() -> again.findViewById(R.id.frmVideo).getVisibility() == View.VISIBLE);
        tap(again.findViewById(R.id.imhFull));
        assertEquals(saved.getPath(), nextStarted(again).getStringExtra("pathFilme"));
    }

    @Test
    public void unknownItemLeavesTheScreenEmptyAndIgnoresTaps() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AcNewsDetails.class).putExtra("KEY_ID", "999");
        AcNewsDetails a = start(AcNewsDetails.class, i);
        // A null dialPliz is taken as the end of loading, and the unknown id 999 leaves mdl null.
        waitUntil(() -> a.bd.dialPliz == null);
        assertNull(a.mdl);
        a.findViewById(R.id.imgNews).performClick();
        tap(a.findViewById(R.id.ic_attach));
        a.findViewById(R.id.imgShare).performClick();
        // With no item loaded, none of the three taps starts a screen.
        assertNull(nextStarted(a));
    }

    @Test
    public void backFromANotifiedItemOpensHomeOnlyWhenTheAppWasClosed() {
        // With both flags false, back from an item opened with idnotification starts home.
        prefs().edit().putBoolean("APP_OPEN", false).putBoolean("NOTIFI_LIST_OPEN", false).apply();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AcNewsDetails.class)
                .putExtra("KEY_ID", "1").putExtra("idnotification", 7);
        AcNewsDetails a = start(AcNewsDetails.class, i);
        a.onBackPressed();
        assertEquals(AcHome.class.getName(), nextStarted(a).getComponent().getClassName());

        // With NOTIFI_LIST_OPEN set to true, back only finishes the screen and starts nothing.
        prefs().edit().putBoolean("NOTIFI_LIST_OPEN", true).apply();
        AcNewsDetails b = start(AcNewsDetails.class, i);
        b.onBackPressed();
        assertTrue(b.isFinishing());
        assertEquals(null, nextStarted(b));
    }
}
