/*
 * Robolectric tests of the shop screens against an in-process fake backend reached through the
 * inherited backend field. The screens covered are the basket, the choice of transport at payment,
 * the credit-code form, the store with its kind tabs and paging, an item's details, favourites and
 * purchased products. Each test seeds backend.shop lists or maps directly, often through the line
 * and item helpers. It then starts a screen, drives it by clicks and polls with waitUntil, because
 * the screens load through background calls. Results are checked both on the views and on the
 * backend's recorded state, and a new screen is checked through the next started intent rather
 * than by running it.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.ShopApi;
import ir.norvovel.negarkhodro.Adp.AdpTranslate;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class ShopTest extends AppTest {

    /**
     * Appends a basket line for the given member and product to the fake backend and returns that
     * same object, so a test can later read the Count the screen changed through the backend. The
     * ID is the basket size plus one, so three lines added in a row get IDs 1, 2 and 3.
     */
    private ShopApi.Line line(String user, int spId, int count) {
        ShopApi.Line l = new ShopApi.Line();
        l.ID = backend.shop.basket.size() + 1;
        l.user = user;
        l.SpID = spId;
        l.Count = count;
        backend.shop.basket.add(l);
        return l;
    }

    /**
     * A RecyclerView only binds holders for laid-out positions, so the list is scrolled to
     * position i and laid out first; without that, findViewHolderForAdapterPosition returns null
     * for an off-screen row.
     */
    private static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        layout(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Presses OK on the most recently shown dialog, which the delete actions use as their
     * confirmation.
     */
    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
    }

    /**
     * Three lines are seeded but one belongs to another member, so the basket must list two and
     * the toolbar counter must read 2. The first row shows product 1's name and its price in
     * grouped form, and the second row shows its count of 3.
     */
    @Test
    public void basketChangesCountsRemovesLinesAndGoesOnToPay() {
        String me = loggedIn("09120000001");
        ShopApi.Line first = line(me, 1, 1);
        line(me, 2, 3);
        line("99", 3, 1);
        AcMySabadKharid a = start(AcMySabadKharid.class);
        RecyclerView list = a.findViewById(R.id.recycleBody);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2", text(a.findViewById(R.id.toolbar), R.id.txtCounter));
        assertEquals("دزدگیر تصویری نگار ۱", text(row(list, 0), R.id.txtName));
        assertEquals("12,500,000", text(row(list, 0), R.id.txtPrice));
        assertEquals("3", text(row(list, 1), R.id.txtCount));

        // Plus raises the first line from 1 to 2, and the backend's line object must follow. Minus
        // then brings it back to 1.
        row(list, 0).findViewById(R.id.imgPlus).performClick();
        waitUntil(() -> "2".equals(text(row(list, 0), R.id.txtCount)));
        assertEquals(2, first.Count);
        row(list, 0).findViewById(R.id.imgMines).performClick();
        waitUntil(() -> "1".equals(text(row(list, 0), R.id.txtCount)));
        // at 1 the minus sends nothing (no wait dialog opens) and the count stays
        int shown = ShadowDialog.getShownDialogs().size();
        row(list, 0).findViewById(R.id.imgMines).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(1, first.Count);

        // Deleting the second line, after the confirmation dialog, removes it from the list and
        // sets both the counter and the stored KEY_COUNT_BUY preference to 1. The backend keeps 2
        // of its 3 lines: the other member's line and the first line.
        row(list, 1).findViewById(R.id.imgDelete).performClick();
        confirm();
        waitForToast("از سبد خرید حذف شد");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", text(a.findViewById(R.id.toolbar), R.id.txtCounter));
        assertEquals(1, prefs().getInt("KEY_COUNT_BUY", 0));
        assertEquals(2, backend.shop.basket.size());

        // Pay is checked only by the class of the screen it starts.
        tap(a.findViewById(R.id.btnPay));
        assertEquals(AcPay.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    /**
     * The transport list holds three entries. Clicking row 1 and then row 2 must leave only row 2
     * selected, so each choice clears the previous one in the adapter's items.
     */
    @Test
    public void payListsTransportsAndKeepsOneChosen() {
        AcPay a = start(AcPay.class);
        RecyclerView list = a.findViewById(R.id.recycleBody);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        AdpTranslate adp = (AdpTranslate) list.getAdapter();
        assertEquals("تیپاکس", text(row(list, 1), R.id.txtTitle));
        row(list, 1).performClick();
        row(list, 2).performClick();
        assertEquals(false, adp.getItems(1).isSelectPay());
        assertEquals(true, adp.getItems(2).isSelectPay());
        assertEquals(false, adp.getItems(0).isSelectPay());
    }

    /**
     * The toolbar basket takes its count from the KEY_COUNT_BUY preference set before the screen
     * starts; no basket lines are seeded on the backend.
     */
    @Test
    public void toolbarBasketShowsCountAndOpensBasket() {
        prefs().edit().putInt("KEY_COUNT_BUY", 2).apply();
        AcCodeDehi a = start(AcCodeDehi.class);
        View relBuy = a.findViewById(R.id.relBuy);
        assertEquals(View.VISIBLE, relBuy.getVisibility());
        assertEquals("2", text(relBuy, R.id.txtCounter));
        tap(relBuy);
        assertEquals(AcMySabadKharid.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    /**
     * With a logged-in member and a 12-character serial, the request reaches the backend, which
     * records the serial in codeRequests and refuses it. The refusal text must show in linError
     * while linShowCode stays hidden.
     */
    @Test
    public void creditCodeServerRefusalIsShown() {
        loggedIn("09120000001");
        AcCodeDehi a = start(AcCodeDehi.class);
        ((EditText) a.findViewById(R.id.edtCode)).setText("NK1234567890");
        tap(a.findViewById(R.id.btnGetCode));
        waitUntil(() -> !text(a.findViewById(R.id.linError), R.id.txtError).isEmpty());
        assertEquals(List.of("NK1234567890"), backend.shop.codeRequests);
        assertTrue(text(a.findViewById(R.id.linError), R.id.txtError).startsWith("سرور صدور کد اعتبار"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.linError).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linShowCode).getVisibility());
    }

    /**
     * Both checks run on the device before any request is made. An empty serial and a 21-character
     * serial each get their own message, and codeRequests stays empty.
     */
    @Test
    public void creditCodeEmptyOrTooLongSerialIsRefusedWithoutRequest() {
        AcCodeDehi a = start(AcCodeDehi.class);
        EditText serial = a.findViewById(R.id.edtCode);
        tap(a.findViewById(R.id.btnGetCode));
        assertEquals("کد محصول را وارد نمایید", text(a.findViewById(R.id.linError), R.id.txtError));
        serial.setText("123456789012345678901");
        tap(a.findViewById(R.id.btnGetCode));
        assertEquals("کد محصول صحیح نیست", text(a.findViewById(R.id.linError), R.id.txtError));
        assertEquals(View.VISIBLE, a.findViewById(R.id.linError).getVisibility());
        assertTrue(backend.shop.codeRequests.isEmpty());
    }

    /** Scrolls the list to its end until it holds n rows (each scroll may ask for the next page). */
    private static void waitForRows(RecyclerView list, int n) {
        waitUntil(() -> {
            // Scrolling to the last row on every poll is what lets the screen ask for its next
            // page; the condition then compares the running total with n.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout(list);
            return list.getAdapter().getItemCount() == n;
        });
    }

    /**
     * Adds a catalogue item of the given kind with a numbered title, an empty body and a price of
     * 1000, and returns it. The tests use it to push the store and favourites lists past their
     * first page.
     */
    private ShopApi.Item item(int id, String type) {
        ShopApi.Item it = new ShopApi.Item();
        it.ID = id;
        it.Type = type;
        it.Title = "کالا " + id;
        it.Body = "";
        it.Price = 1000;
        backend.shop.items.add(it);
        return it;
    }

    /**
     * Each of the four home buttons is tapped in turn and must start the screen at the same index
     * in screens.
     */
    @Test
    public void homeEntriesOpenShopScreens() {
        AcHome home = start(AcHome.class);
        int[] ids = {R.id.btnStor, R.id.btnMyFav, R.id.btnMyMahsulat, R.id.btnCodeDehi};
        Class<?>[] screens = {AcStor.class, AcMyFav.class, AcMyMahsulat.class, AcCodeDehi.class};
        for (int i = 0; i < ids.length; i++) {
            tap(home.findViewById(ids[i]));
            assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
        }
    }

    /**
     * The store opens on a tab with three items, the software tab shows two, and the hardware tab
     * shows three again. Clicking the first row passes pid 1, and the details screen is then
     * started from that very intent.
     */
    @Test
    public void storeItemFavouriteOnOffAndAddToBasket() {
        String me = loggedIn("09120000001");
        AcStor s = start(AcStor.class);
        RecyclerView list = s.findViewById(R.id.recycleBody);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        tap(s.findViewById(R.id.txtStorSoftware));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("نرم‌افزار قفل مرکزی", text(row(list, 1), R.id.txtTitleNew));
        tap(s.findViewById(R.id.txtStorHardware));
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        row(list, 0).findViewById(R.id.linBody).performClick();
        Intent open = nextStarted(s);
        assertEquals(1, open.getIntExtra("pid", 0));

        AcStorDetails d = start(AcStorDetails.class, open);
        waitUntil(() -> "دزدگیر تصویری نگار ۱".equals(((TextView) d.findViewById(R.id.txtTitle)).getText().toString()));
        // The details screen shows the raw price with the unit appended, not the grouped form used
        // in the basket, and a pager of three pictures.
        assertEquals("12500000 ریال", ((TextView) d.findViewById(R.id.txtPrice)).getText().toString());
        assertEquals(3, ((ViewPager) d.findViewById(R.id.pagerParex)).getAdapter().getCount());

        // Favourite is toggled on the server. The first click adds pid 1 to the member's set, and
        // the second click, made once the icon is visible again, empties the set.
        d.findViewById(R.id.imgFav).performClick();
        waitUntil(() -> backend.shop.favs.get(me).contains(1));
        waitUntil(() -> d.findViewById(R.id.imgFav).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.imgFav).performClick();
        waitUntil(() -> backend.shop.favs.get(me).isEmpty());

        // Adding the same item twice keeps one basket line and raises its Count to 2, so the
        // counter and KEY_COUNT_BUY both stay at 1. Toasts are reset between the taps so the
        // second wait cannot be satisfied by the first toast.
        tap(d.findViewById(R.id.btnPay));
        waitForToast("این محصول به سبد خرید شما اضافه گردید.");
        assertEquals("1", text(d.findViewById(R.id.relBuy), R.id.txtCounter));
        ShadowToast.reset();
        tap(d.findViewById(R.id.btnPay));
        waitForToast("این محصول به سبد خرید شما اضافه گردید.");
        assertEquals(2, backend.shop.basket.get(0).Count);
        assertEquals(1, prefs().getInt("KEY_COUNT_BUY", 0));

        // Technical details open AcMahsulatDetails with the product id as the string extra pdtID,
        // not as the int extra pid.
        tap(d.findViewById(R.id.txtShowFani));
        Intent specs = nextStarted(d);
        assertEquals(AcMahsulatDetails.class.getName(), specs.getComponent().getClassName());
        assertEquals("1", specs.getStringExtra("pdtID"));
    }

    /**
     * Item 3 is shared as text alone; the actual share intent is wrapped in EXTRA_INTENT of the
     * started intent. Item 1, once storage permissions are granted, is shared as an image stream
     * with its title as text. That start happens later, so the test waits for it before reading
     * it.
     */
    @Test
    public void shareSendsTheTextOrTheFirstPicture() {
        AcStorDetails plain = start(AcStorDetails.class, new Intent().putExtra("pid", 3));
        waitUntil(() -> ((TextView) plain.findViewById(R.id.txtTitle)).length() > 0);
        plain.findViewById(R.id.imgShare).performClick();
        Intent text = nextStarted(plain).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("قفل مرکزی ۴ درب", text.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AcStorDetails d = start(AcStorDetails.class, new Intent().putExtra("pid", 1));
        waitUntil(() -> ((TextView) d.findViewById(R.id.txtTitle)).length() > 0);
        d.findViewById(R.id.imgShare).performClick();
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent picture = nextStarted(d).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picture.getType());
        assertEquals("دزدگیر تصویری نگار ۱", picture.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(picture.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void itemWaitsForItsDetailsStopsTurningWhenLeftAndSharesItsShareImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // before the details arrive, share and the technical details do nothing
        System.setProperty("api.base", "http://localhost:1/WebService/");
        AcStorDetails down = start(AcStorDetails.class, new Intent().putExtra("pid", 1));
        waitUntil(() -> down.bd.dialPliz == null);
        down.findViewById(R.id.imgShare).performClick();
        tap(down.findViewById(R.id.txtShowFani));
        assertNull(nextStarted(down));
        // The base URL is restored so that the later parts of this test reach the fake backend
        // again.
        System.setProperty("api.base", backend.baseUrl());

        // the slider stops turning once the screen is gone
        ActivityController<AcStorDetails> left = Robolectric.buildActivity(AcStorDetails.class, new Intent().putExtra("pid", 1)).setup();
        ViewPager pager = left.get().findViewById(R.id.pagerParex);
        waitUntil(() -> pager.getAdapter() != null);
        // After destroy, ten seconds of main-looper time must not move the pager, which shows that
        // the slider's timer stops with the screen.
        left.pause().stop().destroy();
        int at = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(at, pager.getCurrentItem());

        // an item with no pictures of its own still shares its share image
        String share = backend.saveFile("share.png", new byte[]{5});
        // The details route is replaced so that item 3 comes back with an empty Image list and a
        // ShareImage path saved on the backend. The shared stream must then open through the
        // content resolver and hold exactly the single saved byte.
        backend.route("StoreProduct/GetStoreProduct", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("ID", 3);
            o.addProperty("Title", "قفل مرکزی ۴ درب");
            o.add("Image", new JsonArray());
            o.addProperty("FavState", false);
            o.addProperty("ShareText", "قفل مرکزی ۴ درب");
            o.addProperty("ShareImage", share);
            return Backend.ok(o, "");
        });
        AcStorDetails d = start(AcStorDetails.class, new Intent().putExtra("pid", 3));
        waitUntil(() -> ((TextView) d.findViewById(R.id.txtTitle)).length() > 0);
        d.findViewById(R.id.imgShare).performClick();
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Uri stream = ((Intent) nextStarted(d).getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = d.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(new byte[]{5}, in.readAllBytes());
        }
    }

    /**
     * Nine more items of the starting kind are added to the three sample ones, so the kind spans
     * more than one page; waitForRows scrolls until all 12 have arrived. Switching to the
     * education tab must then replace them with that tab's single item rather than append it.
     */
    @Test
    public void storePagesAKindAndATabSwitchStartsOver() {
        for (int i = 0; i < 9; i++)
            item(100 + i, "1");
        AcStor s = start(AcStor.class);
        RecyclerView list = s.findViewById(R.id.recycleBody);
        waitForRows(list, 12);
        tap(s.findViewById(R.id.txtStorEducation));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("دوره آموزش نصب دزدگیر", text(row(list, 0), R.id.txtTitleNew));
    }

    /**
     * Favourites 2 and 5 are seeded, and the list puts 5 first; clicking that row opens pid 5.
     * Deleting it after the confirmation leaves only product 2, both on screen and in the
     * backend's set.
     */
    @Test
    public void favouritesListOpensItemAndRemovesOne() {
        String me = loggedIn("09120000001");
        backend.shop.favs.put(me, new java.util.LinkedHashSet<>(List.of(2, 5)));
        AcMyFav a = start(AcMyFav.class);
        RecyclerView list = a.findViewById(R.id.recycleBody);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("نرم‌افزار قفل مرکزی", text(row(list, 0), R.id.txtTitleNew));
        row(list, 0).findViewById(R.id.linBody).performClick();
        assertEquals(5, nextStarted(a).getIntExtra("pid", 0));

        row(list, 0).findViewById(R.id.imgDelete).performClick();
        confirm();
        waitForToast("از محصولات محبوب شما حذف شد");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("دزدگیر ساده نگار ۲", text(row(list, 0), R.id.txtTitleNew));
        assertEquals(java.util.Set.of(2), backend.shop.favs.get(me));
    }

    /**
     * Twenty-one favourites of one member must all arrive by scrolling, so the list has to keep
     * asking for pages beyond the first.
     */
    @Test
    public void favouritesLoadEveryPage() {
        String me = loggedIn("09120000001");
        java.util.Set<Integer> favs = new java.util.LinkedHashSet<>();
        for (int i = 0; i < 21; i++)
            favs.add(item(100 + i, "2").ID);
        backend.shop.favs.put(me, favs);
        AcMyFav a = start(AcMyFav.class);
        waitForRows(a.findViewById(R.id.recycleBody), 21);
    }

    /**
     * A purchase by another member must leave the screen empty with txtNull shown. After the
     * logged-in member buys two of product 2, a single row shows its name, kind label, count and
     * the price as recorded, and clicking it opens pid 2.
     */
    @Test
    public void purchasedProductsAreTheMembersOwnAndOpenTheItem() {
        String me = loggedIn("09120000001");
        backend.shop.buy("99", 1, 1, "12,500,000", "1403/05/01");
        AcMyMahsulat empty = start(AcMyMahsulat.class);
        waitUntil(() -> empty.findViewById(R.id.txtNull).getVisibility() == View.VISIBLE);

        backend.shop.buy(me, 2, 2, "19,600,000", "1403/05/02");
        AcMyMahsulat a = start(AcMyMahsulat.class);
        RecyclerView list = a.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.txtNull).getVisibility());
        View row = row(list, 0);
        assertEquals("دزدگیر ساده نگار ۲", text(row, R.id.txtName));
        assertEquals("سخت‌افزار", text(row, R.id.txtType));
        assertEquals("2", text(row, R.id.txtCount));
        assertEquals("19,600,000", text(row, R.id.txtPrice));
        row.findViewById(R.id.linBody).performClick();
        assertEquals(2, nextStarted(a).getIntExtra("pid", 0));
    }
}
