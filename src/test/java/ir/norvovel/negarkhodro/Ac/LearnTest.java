/*
 * Tests the learning screens: the category list, the course list paged by ten, search, the course
 * details with price, attachment, video, download and share, and the PDF viewer. Courses are added
 * as JsonObjects to backend.learn.data.learns before a screen starts. follow() checks and starts
 * whatever screen the previous one launched. layout() and scroll() give a RecyclerView a fixed 360
 * by 640 size so rows get view holders and paging is triggered. failOnce and loadMoreAfterAFailure
 * are static helpers that take the backend as a parameter.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import backend.LearnApi;
import ir.norvovel.negarkhodro.Adp.AdpLearn;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class LearnTest extends AppTest {

    /**
     * A minimal one-page PDF whose bytes are compared with what the viewer caches.
     */
    static final byte[] PDF = ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);

    /** Starts the screen `a` started last, after checking it is `screen`. */
    static <T extends Activity> T follow(Activity a, Class<T> screen) {
        Intent next = nextStarted(a);
        // The class named by the intent is checked before starting it, so a wrong screen fails
        // here rather than later.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    static RecyclerView.Adapter<?> adapter(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /** Lays the list out (at its end when it was scrolled there), as the user sees it. */
    static RecyclerView layout(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        r.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 360, 640);
        return r;
    }

    /** Lays the list out scrolled to its row `pos`. */
    static void scroll(Activity a, int id, int pos) {
        // scrollToPosition only takes effect on the next layout, which is why layout is called a
        // second time.
        layout(a, id).scrollToPosition(pos);
        layout(a, id);
    }

    /** Makes the next request of `path` fail, then answers empty pages; gives the pages asked for. */
    static List<Integer> failOnce(Backend backend, String path) {
        // The route handler writes this list while the test's waitUntil reads it.
        List<Integer> pages = new CopyOnWriteArrayList<>();
        backend.route(path, r -> {
            pages.add(r.page());
            // Only the first request fails, and each later one returns an empty page.
            if (pages.size() == 1)
                throw new Exception("down");
            return Backend.ok(List.of(), "");
        });
        return pages;
    }

    /** Scrolls to the end of a full first page whose next page fails once, then scrolls there again. */
    static List<Integer> loadMoreAfterAFailure(Backend backend, Activity a, String path) {
        List<Integer> pages = failOnce(backend, path);
        // Row 9 is the last row of a full first page, so reaching it asks for page 2, which fails.
        // Going back to 0 and then to 9 again must ask for page 2 again, which gives [2, 2].
        scroll(a, R.id.recycleNews, 9);
        waitForToast(a.getString(R.string.error_server));
        scroll(a, R.id.recycleNews, 0);
        scroll(a, R.id.recycleNews, 9);
        waitUntil(() -> pages.size() == 2);
        return pages;
    }

    /** Lays the list out and taps its row `pos`. */
    static void clickRow(Activity a, int id, int pos) {
        // Taps the row's linBody view after laying the list out.
        layout(a, id).findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.linBody).performClick();
    }

    private JsonObject course(String id, String category, String title, String price) {
        JsonObject l = new JsonObject();
        l.addProperty("lnID", id);
        l.addProperty("lnLcID", category);
        l.addProperty("lnTitle", title);
        l.addProperty("lnBody", "<p>" + title + "</p>");
        // A null price is stored as JSON null, which the free-course test relies on.
        l.addProperty("lnPrice", price);
        l.addProperty("lnIsNew", "false");
        l.addProperty("lnVisit", "0");
        l.addProperty("lnDateFa", "1405/09/20");
        l.addProperty("ShareImage", "");
        l.addProperty("ShareText", title);
        backend.learn.data.learns.add(l);
        return l;
    }

    private AcLearnDetails details(String id) {
        AcLearnDetails a = start(AcLearnDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), AcLearnDetails.class).putExtra("KEY_ID", id));
        // Waits until a.mdl is filled, which shows the details have loaded.
        waitUntil(() -> a.mdl != null);
        return a;
    }

    @Test
    public void homeOpensCoursesOfACategoryAndACourseCountsItsVisit() {
        AcHome home = start(AcHome.class);
        tap(home.findViewById(R.id.btnLearn));
        AcLearnCategory cats = follow(home, AcLearnCategory.class);
        // The backend's default data has two categories, and row 0 is the one that is opened.
        waitUntil(() -> adapter(cats, R.id.recycleCategoryLearn).getItemCount() == 2);
        clickRow(cats, R.id.recycleCategoryLearn, 0);

        AcLearn learn = follow(cats, AcLearn.class);
        waitUntil(() -> adapter(learn, R.id.recycleNews).getItemCount() == 2);
        clickRow(learn, R.id.recycleNews, 1);

        AcLearnDetails a = follow(learn, AcLearnDetails.class);
        waitUntil(() -> a.mdl != null);
        assertEquals("پاک کردن خطاهای ECU", text(a, R.id.txtTitle));
        // The price is shown with thousands separators and ends with a trailing space after the
        // currency word.
        assertEquals("250,000 ریال ", text(a, R.id.txtPrice));
        JsonObject stored = LearnApi.find(backend.learn.data.learns, "lnID", "2");
        // The course with lnID 2 has its stored visit count raised to 1 by opening it.
        waitUntil(() -> stored.get("lnVisit").getAsString().equals("1"));
    }

    @Test
    public void freeCourseShowsFreeInListAndDetails() {
        course("20", "9", "رایگان صفر", "0");
        // A price of 0 and a null price must both show as free in the list rows and on the details
        // screen.
        course("21", "9", "رایگان خالی", null);
        // AcLearn reads its category from the static lnLcID, so it is set before the screen
        // starts.
        AcLearn.lnLcID = "9";
        AcLearn learn = start(AcLearn.class);
        waitUntil(() -> adapter(learn, R.id.recycleNews).getItemCount() == 2);
        RecyclerView r = layout(learn, R.id.recycleNews);
        for (int i = 0; i < 2; i++)
            assertEquals("رایگان", ((TextView) r.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtPrice)).getText().toString());
        assertEquals("رایگان", text(details("20"), R.id.txtPrice));
        assertEquals("رایگان", text(details("21"), R.id.txtPrice));
    }

    @Test
    public void coursesArePagedByTenUntilAShortPage() {
        for (int i = 1; i <= 12; i++)
            course(String.valueOf(100 + i), "7", "دوره " + i, null);
        AcLearn.lnLcID = "7";
        AcLearn learn = start(AcLearn.class);
        waitUntil(() -> adapter(learn, R.id.recycleNews).getItemCount() >= 10);
        layout(learn, R.id.recycleNews).scrollToPosition(9);
        layout(learn, R.id.recycleNews);
        // The first page holds ten courses, and scrolling to row 9 brings the remaining two.
        waitUntil(() -> adapter(learn, R.id.recycleNews).getItemCount() == 12);
        layout(learn, R.id.recycleNews).scrollToPosition(11);
        layout(learn, R.id.recycleNews);
        // Page 2 held only two rows, so scrolling to row 11 asks for nothing more and numberPage
        // stays at 2.
        assertEquals(2, learn.numberPage);
        // Row 11 is lnID 112, the twelfth course added, so the rows keep the order in which
        // courses were added.
        assertEquals("112", ((AdpLearn) adapter(learn, R.id.recycleNews)).getItems(11).getLnID());
    }

    @Test
    public void aFailedPageSaysSoAndIsAskedForAgain() {
        for (int i = 1; i <= 10; i++)
            course(String.valueOf(100 + i), "7", "دوره " + i, null);
        AcLearn.lnLcID = "7";
        AcLearn learn = start(AcLearn.class);
        waitUntil(() -> adapter(learn, R.id.recycleNews).getItemCount() == 10);
        // Ten courses fill page 1 exactly, and the course list fetches its pages through
        // Learn/GetAllLearnCategory, the path that is made to fail once.
        assertEquals(List.of(2, 2), loadMoreAfterAFailure(backend, learn, "Learn/GetAllLearnCategory"));
    }

    @Test
    public void searchFromCategoriesFindsCoursesOrShowsNothingFound() {
        AcLearnCategory cats = start(AcLearnCategory.class);
        EditText edt = cats.findViewById(R.id.edtSearch);
        edt.setText("دینام");
        cats.findViewById(R.id.imgSearch).performClick();
        AcLearnSearch found = follow(cats, AcLearnSearch.class);
        waitUntil(() -> adapter(found, R.id.recycleNews).getItemCount() == 1);
        // One course matches the first search, so the list shows and txtNull stays hidden.
        assertEquals(View.GONE, found.findViewById(R.id.txtNull).getVisibility());

        edt.setText("هیچ");
        cats.findViewById(R.id.imgSearch).performClick();
        AcLearnSearch none = follow(cats, AcLearnSearch.class);
        // The second search matches nothing, so txtNull shows and the list is hidden.
        waitUntil(() -> none.findViewById(R.id.txtNull).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.recycleNews).getVisibility());
    }

    @Test
    public void courseOpensItsAttachmentAndVideo() throws Exception {
        JsonObject l = course("30", "1", "با فیلم", null);
        // saveFile stores the bytes and returns the URL that the course keeps in lnAttach and
        // lnFilm.
        l.addProperty("lnAttach", backend.saveFile("c.pdf", PDF));
        l.addProperty("lnFilm", backend.saveFile("c.mp4", new byte[]{0, 0, 0}));
        AcLearnDetails a = details("30");
        assertEquals(View.VISIBLE, a.findViewById(R.id.frmVideo).getVisibility());
        tap(a.findViewById(R.id.ic_attach));
        AcShowPDF pdf = follow(a, AcShowPDF.class);
        File f = new File(pdf.getCacheDir(), "show.pdf");
        // The viewer writes the download to show.pdf in its cache folder, and the test waits for
        // the full length before comparing bytes.
        waitUntil(() -> f.length() == PDF.length);
        assertArrayEquals(PDF, Files.readAllBytes(f.toPath())); // PdfRenderer has no native part here to draw it
        tap(a.findViewById(R.id.progressPlayStop));
        Intent video = nextStarted(a);
        assertEquals(AcFullVideo.class.getName(), video.getComponent().getClassName());
        // Play opens AcFullVideo and passes the film URL as pathFilme.
        assertEquals(l.get("lnFilm").getAsString(), video.getStringExtra("pathFilme"));
    }

    @Test
    public void videoIsDownloadedWhereTheScreenLooksForIt() throws Exception {
        // Storage permissions are needed for the video to be written outside the app's private
        // folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] film = new byte[5000];
        course("32", "1", "دانلودی", null).addProperty("lnFilm", backend.saveFile("v.mp4", film));
        AcLearnDetails a = details("32");
        tap(a.findViewById(R.id.imhDownload));
        waitUntil(() -> a.findViewById(R.id.imhFull).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.progressPlayStop).getVisibility() == View.GONE);
        // The video is saved under BasePath2/.NegarKhodro/LearnVideo/ using the last segment of
        // the lnFilm URL as its name.
        String name = a.mdl.getLnFilm().substring(a.mdl.getLnFilm().lastIndexOf('/') + 1);
        assertArrayEquals(film, Files.readAllBytes(new File(a.BasePath2 + "/.NegarKhodro/LearnVideo/" + name).toPath()));
        // Once the download is done, imhFull shows while progressPlayStop and imhDownload are
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.imhDownload).getVisibility());
    }

    @Test
    public void shareSendsTheShareImageAndLeavingBeforeItArrivesIsQuiet() throws Exception {
        byte[] picture = {5, 6, 7};
        JsonObject l = course("33", "1", "اشتراک", null);
        l.addProperty("lnImage", backend.saveFile("a.png", new byte[]{1}));
        l.addProperty("ShareImage", backend.saveFile("s.jpg", picture));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AcLearnDetails a = details("33");
        a.findViewById(R.id.txtShare).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The chooser wraps the send intent in EXTRA_INTENT, and its EXTRA_STREAM URI names the
        // image saved in the external Pictures folder.
        Uri stream = nextStarted(a).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        File saved = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), stream.getLastPathSegment());
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));

        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is held instead of run, so the screen can be destroyed before the share
        // image arrives.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<AcLearnDetails> left = Robolectric.buildActivity(AcLearnDetails.class, a.getIntent()).setup();
        waitUntil(() -> left.get().mdl != null);
        left.get().findViewById(R.id.txtShare).performClick();
        left.pause().stop().destroy();
        // Only the share download was queued, and running it after the screen is destroyed must
        // start nothing.
        assertEquals(1, held.size());
        held.get(0).run();
        waitUntil(() -> true);
        assertTrue(left.get().isDestroyed());
        assertNull(nextStarted(left.get()));
    }

    @Test
    public void folderFilmAndNoAttachmentAreHidden() {
        // A film URL ending in a slash names a folder, so the video frame is hidden, and with no
        // lnAttach the attach icon is hidden too.
        course("31", "1", "بی‌فیلم", null).addProperty("lnFilm", backend.fileUrl("film/"));
        AcLearnDetails a = details("31");
        assertEquals(View.GONE, a.findViewById(R.id.frmVideo).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ic_attach).getVisibility());
    }

    @Test
    public void missingPdfShowsAnError() {
        AcShowPDF a = start(AcShowPDF.class, new Intent(RuntimeEnvironment.getApplication(), AcShowPDF.class)
                .putExtra("path", backend.fileUrl("none.pdf")));
        // A PDF URL with no file behind it shows pdf_error and leaves no show.pdf in the cache.
        waitForToast(a.getString(R.string.pdf_error));
        assertFalse(new File(a.getCacheDir(), "show.pdf").exists());
    }

    @Test
    public void unknownCourseLeavesTheScreenEmpty() {
        AcLearnDetails a = start(AcLearnDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), AcLearnDetails.class).putExtra("KEY_ID", "999"));
        // Once a.bd.dialPliz is back to null, the unknown ID 999 has left mdl null and the title
        // empty, and the image, attachment and share taps must start no screen.
        waitUntil(() -> a.bd.dialPliz == null);
        assertNull(a.mdl);
        assertEquals("", text(a, R.id.txtTitle));
        a.findViewById(R.id.imgNews).performClick();
        tap(a.findViewById(R.id.ic_attach));
        a.findViewById(R.id.txtShare).performClick();
        assertNull(nextStarted(a));
    }
}
