/*
 * Drives the product screens through Robolectric against a local backend whose product, catalogue
 * and video lists each test reads or changes directly. The covered paths are home to categories to
 * the product list, paging of that list, the detail screen with its gallery, attachment, share and
 * tabs, and the catalogue and video screens with their attachment, player and download.
 * Robolectric only records a started activity, so each test takes the intent with nextStarted and
 * then starts the next screen itself. Screens load over HTTP in the background, so tests poll with
 * waitUntil. Pointing the "api.base" property at port 1 makes requests fail.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import backend.ProductApi;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.TooltipIndicator;

public class ProductTest extends AppTest {

    /** The clickable body of row i, after a layout pass. */
    private static View row(RecyclerView list, int i) {
        // Returns only the clickable body inside the row, not the whole item view. The layout pass
        // comes first because findViewHolderForAdapterPosition gives null for a row that has not
        // been laid out. Binding a row here is also how the paging test reaches the end of the
        // list.
        return layout(list).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.linBody);
    }

    /** The intent a chooser was opened with. */
    private static Intent chosen(Intent chooser) {
        // Share and attachment actions wrap their real intent in a chooser. Checking the action
        // first makes a plain start fail on this assert, not later on a null extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares class names because the started intent names its target component and holds no
        // class object.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void grantStorage() {
        // Grants on the application, so every activity started after this call sees both storage
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The bytes of the picture the screen's share sent. */
    private static byte[] sharedPicture(Activity a) throws Exception {
        // The picture is fetched before the chooser opens, so the chooser appears some time after
        // the tap. Peeking leaves the intent in place for nextStarted to take on the next line.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The picture travels as a content URI in EXTRA_STREAM, so it is read back through the
        // content resolver, as a receiving app would read it.
        Uri stream = chosen(nextStarted(a)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = a.getContentResolver().openInputStream(stream)) {
            return in.readAllBytes();
        }
    }

    private static ProductApi.Product product(ProductApi p, String id) {
        // Linear search by ID. It returns null when no product matches, and the callers use the
        // result directly.
        for (ProductApi.Product x : p.data.products)
            if (x.ID.equals(id))
                return x;
        return null;
    }

    @Test
    public void homeOpensCategoriesAndACategoryListsItsProducts() {
        // The number is the one the home screen is logged in with.
        loggedIn("09120000001");
        AcHome home = start(AcHome.class);
        tap(home.findViewById(R.id.btnMahsulat));
        assertOpens(AcMahsulatCategory.class, nextStarted(home));

        AcMahsulatCategory categories = start(AcMahsulatCategory.class);
        RecyclerView list = categories.findViewById(R.id.recycleCategoryLearn);
        // The backend has two categories. Tapping row 1 picks the second, whose ID "2" lands in
        // the static AcMahsulat.categoryID.
        waitUntil(() -> count(list) == 2);
        row(list, 1).performClick();
        assertOpens(AcMahsulat.class, nextStarted(categories));
        // The product list is started without extras, so it works from this static field.
        assertEquals("2", AcMahsulat.categoryID);

        AcMahsulat products = start(AcMahsulat.class);
        RecyclerView rows = products.findViewById(R.id.recycleNews);
        // Category "2" holds one seeded product, so one row. Its ID "3" is what the tap sends.
        waitUntil(() -> count(rows) == 1);
        View first = row(rows, 0);
        assertEquals("قفل مرکزی ۴ درب", ((TextView) first.findViewById(R.id.txtTitleNew)).getText().toString());
        first.performClick();
        Intent open = nextStarted(products);
        assertOpens(AcMahsulatDetails.class, open);
        // The detail screen is told which product to show only through the "pdtID" extra.
        assertEquals("3", open.getStringExtra("pdtID"));
    }

    @Test
    public void productListAsksForTheNextPageAtItsEnd() {
        // Adds twelve products to category "2". With the one seeded product that makes 13. The
        // first load shows 10 rows, and the rest are expected only after the end of the list is
        // reached.
        for (int i = 0; i < 12; i++) {
            ProductApi.Product p = new ProductApi.Product();
            p.ID = String.valueOf(500 + i);
            p.CategoryID = "2";
            p.Title = "محصول " + i;
            p.Body = "";
            p.IsNew = "false";
            backend.product.data.products.add(p);
        }
        AcMahsulat.categoryID = "2";
        AcMahsulat a = start(AcMahsulat.class);
        RecyclerView rows = a.findViewById(R.id.recycleNews);
        waitUntil(() -> count(rows) == 10);
        // a page lost to a network drop is asked for again on the next scroll
        System.setProperty("api.base", "http://localhost:1/WebService/");
        // Binding row 9, the last of the first page, asks for the next page. That request fails
        // against port 1.
        row(rows, 9);
        // Waits for the failed request to settle before the address is restored, so the lost page
        // is really lost.
        waitUntil(() -> a.bd.dialPliz == null);
        System.setProperty("api.base", backend.baseUrl());
        // Laying the list out again and binding row 9 once more stands for the next scroll. With
        // the address restored, the retried page brings the count from 10 to 13.
        rows.layout(0, 0, 1080, 100);
        row(rows, 9);
        waitUntil(() -> count(rows) == 13);
        row(rows, 12);
        // Row 12, the last, is the twelfth added product, titled with index 11. Rows therefore
        // keep the backend's order.
        assertEquals("محصول 11", ((TextView) row(rows, 12).findViewById(R.id.txtTitleNew)).getText().toString());
    }

    @Test
    public void productShowsItsDetailsGalleryAttachmentAndShareAndCountsTheVisit() {
        AcMahsulatDetails a = start(AcMahsulatDetails.class, new Intent().putExtra("pdtID", "1"));
        ViewPager pager = a.findViewById(R.id.pagerParex);
        // The gallery adapter is set only once the product has loaded, so its presence marks the
        // end of the load.
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals("دزدگیر تصویری نگار ۱", text(a, R.id.txtTitle));
        assertEquals("۱۸ ماه", text(a, R.id.txtWarranty));
        assertEquals("موجود", text(a, R.id.txtInventoryStatus));
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtNews).getVisibility());
        // Opening the product records a visit on the backend. The poll waits until product 1's
        // count has reached 13.
        waitUntil(() -> product(backend.product, "1").Visit == 13);

        // Product 1 has three gallery pictures, so the pager and the indicator each have three
        // entries.
        assertEquals(3, pager.getAdapter().getCount());
        TooltipIndicator dots = a.findViewById(R.id.tooltip_indicator);
        assertEquals(3, dots.getChildCount());
        // The selected dot follows the pager's current page, both at start and after moving to
        // page 2.
        assertTrue(dots.getChildAt(pager.getCurrentItem()).isSelected());
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected());

        View attach = a.findViewById(R.id.ic_attach);
        assertEquals(View.VISIBLE, attach.getVisibility());
        tap(attach);
        // The attachment goes out as a chooser whose data is the product's Attach URL unchanged.
        assertEquals(product(backend.product, "1").Attach, chosen(nextStarted(a)).getDataString());
        a.findViewById(R.id.pdtIconShare).performClick();
        // Sharing the product sends its title as plain text.
        assertEquals("دزدگیر تصویری نگار ۱", chosen(nextStarted(a)).getStringExtra(Intent.EXTRA_TEXT));

        pager.getChildAt(0).performClick();
        assertOpens(AcCustomZoom.class, nextStarted(a));
        // AcCustomZoom is started without the pictures in its intent; it gets them through the
        // static sliderList, which must hold all three.
        assertEquals(3, AcCustomZoom.sliderList.size());
    }

    @Test
    public void productTabsListItsCataloguesAndVideos() {
        AcMahsulatDetails a = start(AcMahsulatDetails.class, new Intent().putExtra("pdtID", "1"));
        // A non-empty title marks the product as loaded before the tabs are used.
        waitUntil(() -> !text(a, R.id.txtTitle).isEmpty());

        tap(a.findViewById(R.id.txtHelpCatalog));
        RecyclerView catalogs = a.findViewById(R.id.recyclerCatalog);
        waitUntil(() -> count(catalogs) == 2);
        // Opening the catalogue tab hides the body scroll. The list then shows the product's two
        // catalogues.
        assertEquals(View.GONE, a.findViewById(R.id.scrollBody).getVisibility());
        row(catalogs, 0).performClick();
        Intent open = nextStarted(a);
        assertOpens(AcMahsulatDetailsCatalog.class, open);
        // The first catalogue's ID "101" goes to the catalogue screen as "KEY_ID".
        assertEquals("101", open.getStringExtra("KEY_ID"));

        tap(a.findViewById(R.id.txtClip));
        RecyclerView videos = a.findViewById(R.id.recyclerVideo);
        waitUntil(() -> count(videos) == 1);
        // Switching to the video tab hides the catalogue list, so only one tab's list shows at a
        // time.
        assertEquals(View.GONE, catalogs.getVisibility());
        row(videos, 0).performClick();
        open = nextStarted(a);
        assertOpens(AcMahsulatDetailsVideo.class, open);
        assertEquals("201", open.getStringExtra("KEY_ID"));
    }

    @Test
    public void catalogueOpensItsAttachmentAsPdfAndCountsTheVisit() {
        AcMahsulatDetailsCatalog a = start(AcMahsulatDetailsCatalog.class, new Intent().putExtra("KEY_ID", "101"));
        waitUntil(() -> !text(a, R.id.txtTitle).isEmpty());
        assertEquals("راهنمای نصب نگار ۱", text(a, R.id.txtTitle));
        // As with products, opening a catalogue records a visit. The backend count for catalogue
        // 101 reaches 5.
        waitUntil(() -> backend.product.data.catalogs.get(0).Visit == 5);
        View attach = a.findViewById(R.id.ic_attach);
        assertEquals(View.VISIBLE, attach.getVisibility());
        tap(attach);
        Intent pdf = nextStarted(a);
        assertOpens(AcShowPDF.class, pdf);
        // The attachment opens in AcShowPDF, which gets the Attach URL in the "path" extra.
        assertEquals(backend.product.data.catalogs.get(0).Attach, pdf.getStringExtra("path"));

        AcMahsulatDetailsCatalog none = start(AcMahsulatDetailsCatalog.class, new Intent().putExtra("KEY_ID", "102"));
        waitUntil(() -> !text(none, R.id.txtTitle).isEmpty());
        // Catalogue 102 has no attachment, so its icon is hidden rather than left tappable.
        assertEquals(View.GONE, none.findViewById(R.id.ic_attach).getVisibility());
    }

    @Test
    public void videoStreamsPlaysFullScreenOrDownloads() throws Exception {
        // Storage permissions are needed for the download step at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AcMahsulatDetailsVideo a = start(AcMahsulatDetailsVideo.class, new Intent().putExtra("KEY_ID", "201"));
        waitUntil(() -> !text(a, R.id.txtTitle).isEmpty());
        String film = backend.product.data.videos.get(0).Film;
        assertEquals(View.VISIBLE, a.findViewById(R.id.frmVideo).getVisibility());
        // Opening the video records a visit; the backend count reaches 8.
        waitUntil(() -> backend.product.data.videos.get(0).Visit == 8);

        tap(a.findViewById(R.id.progressPlayStop));
        Intent stream = nextStarted(a);
        assertOpens(AcFullVideo.class, stream);
        // Before any download, the play control streams the remote Film URL in AcFullVideo.
        assertEquals(film, stream.getStringExtra("pathFilme"));

        tap(a.findViewById(R.id.imhFull));
        Intent full = nextStarted(a);
        assertOpens(AcFullVideo2.class, full);
        // "onlonShow" true tells the full-screen player that the file is still remote.
        assertTrue(full.getBooleanExtra("onlonShow", false));
        assertEquals(film, full.getStringExtra("pathFilme"));

        tap(a.findViewById(R.id.imhDownload));
        // The download button hides once the file is saved, which is the signal that the download
        // finished.
        waitUntil(() -> a.findViewById(R.id.imhDownload).getVisibility() == View.GONE);
        tap(a.findViewById(R.id.imhFull));
        full = nextStarted(a);
        // After the download, "onlonShow" is false and "pathFilme" becomes a local file path.
        assertEquals(false, full.getBooleanExtra("onlonShow", true));
        // the download lands where the player then looks for it
        File saved = new File(full.getStringExtra("pathFilme"));
        // The saved file must match the backend's bytes exactly.
        assertArrayEquals(backend.file(film), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void productWithoutAttachmentOrGalleryAndUnknownOrUnreachableProducts() {
        AcMahsulatDetails plain = start(AcMahsulatDetails.class, new Intent().putExtra("pdtID", "2"));
        waitUntil(() -> !text(plain, R.id.txtTitle).isEmpty());
        // Product 2 has no attachment, is not marked new, and has no gallery pictures.
        assertEquals(View.GONE, plain.findViewById(R.id.ic_attach).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.txtNews).getVisibility());
        ViewPager pager = plain.findViewById(R.id.pagerParex);
        waitUntil(() -> pager.getAdapter() != null);
        // The pager still gets an adapter, but with no pictures the indicator has no dots.
        assertEquals(0, ((TooltipIndicator) plain.findViewById(R.id.tooltip_indicator)).getChildCount());

        start(AcMahsulatDetails.class, new Intent().putExtra("pdtID", "99"));
        // An ID the backend does not know produces a not-found toast instead of a filled screen.
        waitForToast("موردی یافت نشد");

        // From here to the end of this test, every request goes to port 1 and fails. The screens
        // opened below therefore never load anything.
        System.setProperty("api.base", "http://localhost:1/WebService/");
        AcMahsulatDetails down = start(AcMahsulatDetails.class, new Intent().putExtra("pdtID", "1"));
        waitForToast(down.getString(R.string.error_server));
        // with nothing loaded, share does nothing
        grantStorage();
        AcMahsulatDetailsCatalog catalog = start(AcMahsulatDetailsCatalog.class, new Intent().putExtra("KEY_ID", "101"));
        AcMahsulatDetailsVideo video = start(AcMahsulatDetailsVideo.class, new Intent().putExtra("KEY_ID", "201"));
        // Waits until both screens have finished their failed loads before share is tried on them.
        waitUntil(() -> catalog.bd.dialPliz == null && video.bd.dialPliz == null);
        down.findViewById(R.id.pdtIconShare).performClick();
        down.onShareNews(null);
        catalog.onShareNews(null);
        video.onShareNews(null);
        // nextStarted is null when nothing was started, so each assert shows that share did
        // nothing.
        assertNull(nextStarted(down));
        assertNull(nextStarted(catalog));
        assertNull(nextStarted(video));
    }

    @Test
    public void catalogueAndVideoShareTheirSharePicture() throws Exception {
        grantStorage();
        // saveFile stores the bytes and returns their URL. The one-byte contents tell the
        // catalogue's picture apart from the video's.
        backend.product.data.catalogs.get(0).ShareImage = backend.saveFile("catalog.png", new byte[]{2});
        backend.product.data.videos.get(0).ShareImage = backend.saveFile("video.png", new byte[]{3});
        AcMahsulatDetailsCatalog c = start(AcMahsulatDetailsCatalog.class, new Intent().putExtra("KEY_ID", "101"));
        AcMahsulatDetailsVideo v = start(AcMahsulatDetailsVideo.class, new Intent().putExtra("KEY_ID", "201"));
        // Share is only tried once both screens have loaded their item.
        waitUntil(() -> c.mdl != null && v.mdl != null);
        c.onShareNews(null);
        assertArrayEquals(new byte[]{2}, sharedPicture(c));
        v.onShareNews(null);
        assertArrayEquals(new byte[]{3}, sharedPicture(v));
    }

    @Test
    public void leavingWhileThePictureDownloadsOrTheGalleryTurns() {
        grantStorage();
        // Holds every request for slow.png until the three screens are gone. The counter then
        // shows that all three requests were answered.
        CountDownLatch left = new CountDownLatch(1);
        AtomicInteger served = new AtomicInteger();
        backend.route("slow.png", r -> {
            left.await();
            served.incrementAndGet();
            // Each blocked request completes only after the latch is released, and served counts
            // those completions.
            return "x";
        });
        String slow = backend.baseUrl() + "slow.png";
        // All three screens share the same slow picture, so each share blocks on the same route.
        product(backend.product, "1").ShareImage = slow;
        backend.product.data.catalogs.get(0).ShareImage = slow;
        backend.product.data.videos.get(0).ShareImage = slow;
        // Controllers are used instead of start so the test can drive pause, stop and destroy
        // itself.
        ActivityController<AcMahsulatDetails> p = Robolectric.buildActivity(AcMahsulatDetails.class, new Intent().putExtra("pdtID", "1")).setup();
        ActivityController<AcMahsulatDetailsCatalog> c = Robolectric.buildActivity(AcMahsulatDetailsCatalog.class, new Intent().putExtra("KEY_ID", "101")).setup();
        ActivityController<AcMahsulatDetailsVideo> v = Robolectric.buildActivity(AcMahsulatDetailsVideo.class, new Intent().putExtra("KEY_ID", "201")).setup();
        ViewPager pager = p.get().findViewById(R.id.pagerParex);
        waitUntil(() -> pager.getAdapter() != null && c.get().mdl != null && v.get().mdl != null);
        // Each share starts fetching slow.png and stays blocked on the latch.
        p.get().onShareNews(null);
        c.get().onShareNews(null);
        v.get().onShareNews(null);
        // Destroys all three screens while their downloads are still pending.
        p.pause().stop().destroy();
        c.pause().stop().destroy();
        v.pause().stop().destroy();
        left.countDown();
        // Waits for all three late responses, so their completions run after the screens are
        // destroyed.
        waitUntil(() -> served.get() == 3);
        int at = pager.getCurrentItem();
        // Ten seconds of main-looper time pass. The gallery of the destroyed screen must still
        // show the same page, so nothing keeps turning it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(at, pager.getCurrentItem());
    }
}
