/*
 * Tests the repair shop screens. These are the searchable list with its filters and location
 * order, routing from the device's place, shop details with member ratings and comments, and the
 * add and edit form with its checks, location capture and photo. Location comes from Robolectric's
 * LocationManager shadow. gpsOn grants the permissions and enables GPS. fix pushes one position
 * and then calls waitUntil with a condition that already holds. The backend's three seeded shops
 * and its score list are read and changed directly, so indexes such as shops.get(2) and counts of
 * 3 rest on that seed.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.RepairShopApi;
import ir.norvovel.negarkhodro.Adp.AspSpinnerSelect;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class RepairShopTest extends AppTest {

    private static final String MOBILE = "09121234567";

    /** The row views of a list after a layout pass. */
    static View row(RecyclerView list, int i) {
        // Measures exactly 1080 by 4000 so every row of these short lists is laid out.
        // findViewHolderForAdapterPosition gives null for rows outside the layout. This version
        // returns the whole item view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** GPS on and location allowed for this screen; returns the manager that delivers its fixes. */
    static LocationManager gpsOn(Activity a) {
        // Grants on the application, so the permissions hold for every screen, not only a.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WAKE_LOCK);
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        // Without an enabled GPS provider, the screens would have no provider to take fixes from.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    static void fix(LocationManager lm, double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // The shadow hands the fix to every listener registered on this manager.
        shadowOf(lm).simulateLocation(l);
        waitUntil(() -> true);
    }

    private AcTamirgah openList() {
        AcTamirgah a = start(AcTamirgah.class);
        // The list first shows the three seeded shops.
        waitUntil(() -> count(a, R.id.recycleNews) == 3);
        return a;
    }

    private AcTamirgahAdd openForm() {
        AcTamirgahAdd a = start(AcTamirgahAdd.class);
        // Location is made available before the form is used, so its location box can take fixes.
        gpsOn(a);
        Spinner city = a.findViewById(R.id.spinShahrestan);
        waitUntil(() -> city.getAdapter() != null);
        return a;
    }

    @Test
    public void homeOpensShopsAndDealers() {
        loggedIn(MOBILE);
        AcHome home = start(AcHome.class);
        tap(home.findViewById(R.id.btnTamirgah));
        assertEquals(AcTamirgah.class.getName(), nextStarted(home).getComponent().getClassName());
        tap(home.findViewById(R.id.btnNamayandegiha));
        assertEquals(AcNamayandegiha.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void shopsAreFoundByTextJobProvinceAndCity() {
        AcTamirgah a = openList();
        RecyclerView list = a.findViewById(R.id.recycleNews);
        assertEquals("کولر خودرو توس", text(row(list, 0), R.id.txtTitleNew));

        // The typed word is found in one shop only, and a clear-filter button appears while a
        // filter is active.
        type(a, R.id.edtSearch, "چهارباغ");
        a.findViewById(R.id.btnSearch).performClick();
        waitUntil(() -> count(a, R.id.recycleNews) == 1);
        assertEquals("مکانیکی سپاهان", text(row(list, 0), R.id.txtTitleNew));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnClearFilter).getVisibility());
        // Clearing resets the text filter before the job title filter is tried.
        a.findViewById(R.id.btnClearFilter).performClick();

        // A job title is sent by its text: "برق خودرو" is only the first shop's.
        row(a.findViewById(R.id.recyclerTitleShoql), 1).performClick();
        a.findViewById(R.id.btnSearch).performClick();
        waitUntil(() -> count(a, R.id.recycleNews) == 1);
        assertEquals("برق خودرو امید", text(row(list, 0), R.id.txtTitleNew));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txtTaiid).getVisibility());
        // Tapping the same job title again removes it from the filter.
        row(a.findViewById(R.id.recyclerTitleShoql), 0).performClick();

        // Choosing a province loads its cities and searches again by its name.
        Spinner city = a.findViewById(R.id.spinShahrestan);
        ((Spinner) a.findViewById(R.id.spinOstan)).setSelection(3);
        // Province position 3 has two cities plus the placeholder. Choosing it searches on its
        // own, and one shop matches.
        waitUntil(() -> city.getCount() == 3 && count(a, R.id.recycleNews) == 1);
        assertEquals("کولر خودرو توس", text(row(list, 0), R.id.txtTitleNew));
        // This shop's row shows no route button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btnRute).getVisibility());
        city.setSelection(2);
        a.findViewById(R.id.btnSearch).performClick();
        // City position 2 matches no shop, so the list empties.
        waitUntil(() -> count(a, R.id.recycleNews) == 0);
    }

    @Test
    public void searchFromMyPlaceListsTheNearestShopFirst() {
        // Built through a controller so pause and resume can be driven later.
        ActivityController<AcTamirgah> c = Robolectric.buildActivity(AcTamirgah.class).setup();
        AcTamirgah a = c.get();
        waitUntil(() -> count(a, R.id.recycleNews) == 3);
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        // GPS is on, but no permission is granted yet, so the tap has to request it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Location is asked for first; the place is taken once it is allowed.
        tap(a.findViewById(R.id.txtShowMapBig));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertNotNull(asked);
        gpsOn(a);
        // new int[n] is all zeros, and PERMISSION_GRANTED is 0, so this reports every requested
        // permission as granted.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        fix(lm, 32.66, 51.67);
        Intent map = nextStarted(a);
        assertEquals(AcMap.class.getName(), map.getComponent().getClassName());
        // With the place known, the map opens with "SEARCH_TAMIRGAH" as the value telling it where
        // it came from.
        assertEquals("SEARCH_TAMIRGAH", map.getStringExtra("KEY_AZ_KOJA_OMADE"));

        c.pause().resume();
        // After the screen resumes, it shows that a place is now set.
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgActLocation).getVisibility());
        a.findViewById(R.id.btnSearch).performClick();
        RecyclerView list = a.findViewById(R.id.recycleNews);
        // Searching with the place set returns all three shops, with the nearest one first.
        waitUntil(() -> count(a, R.id.recycleNews) == 3 && "مکانیکی سپاهان".equals(text(row(list, 0), R.id.txtTitleNew)));
    }

    @Test
    public void routeRunsFromHereToTheShop() {
        AcTamirgah a = openList();
        LocationManager lm = gpsOn(a);
        RecyclerView list = a.findViewById(R.id.recycleNews);
        // A second tap before the fix leaves no listener behind.
        row(list, 2).findViewById(R.id.btnRute).performClick();
        row(list, 2).findViewById(R.id.btnRute).performClick();
        fix(lm, 35.75, 51.30);
        Uri route = nextStarted(a).getData();
        // The origin is the fix's coordinates, and 51.30 prints as "51.3" because a double drops
        // the trailing zero. The destination is the shop's own coordinates.
        assertEquals("35.75,51.3", route.getQueryParameter("origin"));
        assertEquals("35.7006,51.3915", route.getQueryParameter("destination"));
        // Once the fix is used, no update listener remains, not even from the second tap.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        row(list, 2).performClick();
        assertEquals(AcTamirgahDetails.class.getName(), nextStarted(a).getComponent().getClassName());
        // The details screen is started without extras and shows the shop chosen by the last row
        // tap.
        ActivityController<AcTamirgahDetails> c = Robolectric.buildActivity(AcTamirgahDetails.class).setup();
        AcTamirgahDetails d = c.get();
        lm = gpsOn(d);
        tap(d.findViewById(R.id.imgRute));
        fix(lm, 35.76, 51.31);
        route = nextStarted(d).getData();
        assertEquals("35.76,51.31", route.getQueryParameter("origin"));
        assertEquals("35.7006,51.3915", route.getQueryParameter("destination"));
        // A second tap routes again; leaving before a fix stops the updates.
        tap(d.findViewById(R.id.imgRute));
        fix(lm, 35.77, 51.32);
        assertEquals("35.77,51.32", nextStarted(d).getData().getQueryParameter("origin"));
        tap(d.findViewById(R.id.imgRute));
        c.destroy();
        // The third tap registered for updates, and destroying the screen before a fix must remove
        // that listener.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void detailsShowTheShopAndRatingReloadsItsComments() {
        AcTamirgah list = openList();
        row(list.findViewById(R.id.recycleNews), 2).performClick();
        AcTamirgahDetails a = start(AcTamirgahDetails.class);
        // Row 2 is the shop with ID 1, the one rated below.
        assertEquals("امید کاظمی", text(a, R.id.txtManager));
        assertEquals("02166001122", text(a, R.id.txtPhone));
        assertEquals("تعمیر دینام و استارت", text(a, R.id.txtNote).trim());
        TagFlowLayout fly = a.findViewById(R.id.fly);
        assertEquals(2, fly.getChildCount());
        assertEquals("دیاگ و ریمپ", ((TextView) fly.getChildAt(1)).getText().toString());
        // The comment heading stays hidden while the shop has no comments.
        assertEquals(View.GONE, a.findViewById(R.id.txtTitleNazarat).getVisibility());

        // Only a member can rate.
        a.findViewById(R.id.btnStat).performClick();
        // Without a login, sending a rating is refused with a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        waitForToast("ابتدا وارد حساب کاربری خود شوید");
        String me = loggedIn(MOBILE);
        backend.members.get(me).addProperty("mbrName", "زهرا");
        backend.members.get(me).addProperty("mbrFamily", "رحیمی");

        a.findViewById(R.id.btnStat).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        // Each bar starts at progress 2, shown as 3 stars. The stored value is progress plus one.
        // Setting bar 1 to 4 gives 5, setting bar 4 to 0 gives 1, and the untouched two stay 3.
        assertEquals("3", ((TextView) dlg.findViewById(R.id.txtCountStar1)).getText().toString());
        ((SeekBar) dlg.findViewById(R.id.seekStar1)).setProgress(4);
        ((SeekBar) dlg.findViewById(R.id.seekStar4)).setProgress(0);
        ((EditText) dlg.findViewById(R.id.edtComment)).setText("کار تمیز");
        dlg.findViewById(R.id.btnOk).performClick();
        // After sending, the comments are loaded again and the heading appears.
        waitUntil(() -> count(a, R.id.recyclerComment) == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtTitleNazarat).getVisibility());
        View c = row(a.findViewById(R.id.recyclerComment), 0);
        assertEquals("زهرا رحیمی", text(c, R.id.txtNameUser));
        assertEquals("کار تمیز", text(c, R.id.txtComment));

        RepairShopApi.Score s = backend.repairShop.scores.get(0);
        // The fields read member, shop, then the four scores in bar order: 5, 3, 3 and 1.
        assertEquals(me + "/1/5/3/3/1", s.MemberID + "/" + s.RepairShopID + "/" + s.Specialty + "/"
                + s.Amount + "/" + s.DeliveryTime + "/" + s.Behavior);
        // The list now scores the shop by the mean of the four, rounded.
        row(openList().findViewById(R.id.recycleNews), 2).performClick();
        // The mean is (5 + 3 + 3 + 1) / 4 = 3, shown as "3".
        assertEquals("3", AcTamirgahDetails.mdl.getScore());
    }

    @Test
    public void aShopWithNoPlaceOpensAndItsCommentRowsShowTheirOwnStars() {
        // The backend's third shop loses its coordinates. The list shows it first, so row 0 opens
        // it.
        RepairShopApi.Shop shop = backend.repairShop.shops.get(2);
        shop.Latitude = null;
        shop.Longitude = null;
        // Two scores of 5 and 1 in all four parts, so the shop gets one all-five comment and one
        // all-one comment.
        for (String star : new String[]{"5", "1"}) {
            RepairShopApi.Score sc = new RepairShopApi.Score();
            sc.ID = star;
            sc.MemberID = "";
            sc.RepairShopID = shop.ID;
            sc.Specialty = sc.Amount = sc.DeliveryTime = sc.Behavior = star;
            backend.repairShop.scores.add(sc);
        }
        AcTamirgah list = openList();
        row(list.findViewById(R.id.recycleNews), 0).performClick();
        AcTamirgahDetails d = start(AcTamirgahDetails.class);
        assertEquals(View.GONE, d.findViewById(R.id.imgRute).getVisibility());

        // A row of five stars bound again to the one-star comment keeps one.
        RecyclerView comments = d.findViewById(R.id.recyclerComment);
        waitUntil(() -> count(comments) == 2);
        RecyclerView.Adapter adp = comments.getAdapter();
        // Binding one holder by hand to two positions reuses a row, as a scrolling list would.
        RecyclerView.ViewHolder h = adp.createViewHolder(comments, 0);
        adp.bindViewHolder(h, 1);
        adp.bindViewHolder(h, 0);
        ImageView star5 = h.itemView.findViewById(R.id.star5);
        assertEquals(R.drawable.ic_star_1, shadowOf(star5.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void myShopIsRegisteredThenLoadedAndEdited() throws Exception {
        String me = loggedIn(MOBILE);
        AcTamirgah list = openList();
        // The add button opens the form without extras.
        list.findViewById(R.id.fabAdd).performClick();
        assertEquals(AcTamirgahAdd.class.getName(), nextStarted(list).getComponent().getClassName());

        AcTamirgahAdd a = openForm();
        type(a, R.id.edtName, "برق خودرو نو");
        type(a, R.id.edtPhone, "02155001122");
        type(a, R.id.edtMobile, "09125551122");
        type(a, R.id.edtTimeWork, "۸ تا ۱۶");
        type(a, R.id.edtAddress, "خیابان انقلاب");
        Spinner jobs = a.findViewById(R.id.spinJobTitle);
        ((AspSpinnerSelect) jobs.getAdapter()).getView(3, null, jobs).findViewById(R.id.checkSelect).performClick();
        ((AspSpinnerSelect) jobs.getAdapter()).getView(5, null, jobs).findViewById(R.id.checkSelect).performClick();
        // Ticking adapter positions 3 and 5 adds two tags. They are saved below as [3, 5].
        assertEquals(2, ((TagFlowLayout) a.findViewById(R.id.fly)).getChildCount());
        Spinner city = a.findViewById(R.id.spinShahrestan);
        ((Spinner) a.findViewById(R.id.spinOstan)).setSelection(1);
        // Province position 1 has three cities plus the placeholder, which gives a count of 4.
        waitUntil(() -> city.getCount() == 4);
        city.setSelection(1);
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        CheckBox box = a.findViewById(R.id.checkShowLoc);
        // Ticking the box makes the form take the next fix as the shop's place.
        box.setChecked(true);
        fix(lm, 35.70, 51.41);
        // Unticked and ticked again, the box takes the next fix.
        box.setChecked(false);
        box.setChecked(true);
        fix(lm, 35.71, 51.42);
        // The place box shows once a fix has been taken.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linBoxLoc).getVisibility());
        tap(a.findViewById(R.id.txtShowMapBig));
        // From this form, the map is opened with "ADD_TARAKONESH".
        assertEquals("ADD_TARAKONESH", nextStarted(a).getStringExtra("KEY_AZ_KOJA_OMADE"));
        tap(a.findViewById(R.id.btnOk));
        waitUntil(a::isFinishing);

        // The three seeded shops plus this one give 4, and the new shop is at index 3.
        assertEquals(4, backend.repairShop.shops.size());
        RepairShopApi.Shop s = backend.repairShop.shops.get(3);
        assertEquals(me, s.MemberID);
        // No photo was chosen, so Image is empty and the expected text ends in "/". The place is
        // the second fix, 35.71 and 51.42.
        assertEquals("تهران/تهران/35.71/51.42/[3, 5]/",
                s.Province + "/" + s.City + "/" + s.Latitude + "/" + s.Longitude + "/" + s.JobTitleList + "/" + s.Image);

        // The second time the form loads the shop; a new photo and a new city are saved with the edit.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AcTamirgahAdd b = openForm();
        // The form finds this member's shop and fills itself. The poll waits until the stored city
        // is selected, which happens after the province's cities load.
        waitUntil(() -> "تهران".equals(((Spinner) b.findViewById(R.id.spinShahrestan)).getSelectedItem()));
        assertEquals("برق خودرو نو", text(b, R.id.edtName));
        assertEquals(2, ((TagFlowLayout) b.findViewById(R.id.fly)).getChildCount());
        assertTrue(((CheckBox) b.findViewById(R.id.checkShowLoc)).isChecked());
        // The saved place stays: a fix arriving now does not replace it.
        fix((LocationManager) b.getSystemService(Context.LOCATION_SERVICE), 36.0, 52.0);
        ((Spinner) b.findViewById(R.id.spinShahrestan)).setSelection(2);
        b.findViewById(R.id.imgPhotoUser).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(b).getNextStartedActivityForResult().intent;
        File picked = new File(b.getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(b).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        tap(b.findViewById(R.id.btnOk));
        waitUntil(b::isFinishing);
        // The count stays 4, so the save edited the shop instead of adding one.
        assertEquals(4, backend.repairShop.shops.size());
        // s is the same backend object, so it shows the edit. The city changed, while the latitude
        // stayed 35.71 despite the fix at 36.0.
        assertEquals("شهریار/35.71", s.City + "/" + s.Latitude);
        // The new photo was uploaded, so Image now points to stored bytes.
        assertNotNull(backend.file(s.Image));
    }

    @Test
    public void formIsCheckedBeforeAndBySending() {
        AcTamirgahAdd a = openForm();
        tap(a.findViewById(R.id.btnOk));
        // The form checks run in order: name, phone, work hours, address. A 7-digit phone is
        // refused and an 11-digit one accepted.
        waitForToast("نام را وارد نمایید");
        type(a, R.id.edtName, "تعمیرگاه");
        type(a, R.id.edtPhone, "0215500");
        tap(a.findViewById(R.id.btnOk));
        waitForToast("تلفن را صحیح وارد نمایید");
        type(a, R.id.edtPhone, "02155001122");
        type(a, R.id.edtMobile, "09125551122");
        tap(a.findViewById(R.id.btnOk));
        waitForToast("ساعت کاری را وارد نمایید");
        type(a, R.id.edtTimeWork, "۸ تا ۱۶");
        tap(a.findViewById(R.id.btnOk));
        waitForToast("آدرس را وارد نمایید");
        type(a, R.id.edtAddress, "خیابان انقلاب");
        // Nobody is logged in: the stand-in refuses and the form stays.
        tap(a.findViewById(R.id.btnOk));
        // With the form complete but nobody logged in, the backend refuses and no shop is added.
        waitForToast("ابتدا وارد حساب کاربری خود شوید");
        assertEquals(3, backend.repairShop.shops.size());

        // The province and city are still the placeholders.
        loggedIn(MOBILE);
        tap(a.findViewById(R.id.btnOk));
        // Once logged in, the placeholder province and city are refused, and the count stays at
        // the seeded 3.
        waitForToast("استان یا شهرستان معتبر نیست");
        assertEquals(3, backend.repairShop.shops.size());
    }

    @Test
    public void formWhoseProvincesFailedSaysSoOnSending() {
        // The province request always throws, so the province list never loads. The job list still
        // does, which the next poll waits for.
        backend.route("Province/GetAllProvince", r -> { throw new Exception("down"); });
        AcTamirgahAdd a = start(AcTamirgahAdd.class);
        waitUntil(() -> ((Spinner) a.findViewById(R.id.spinJobTitle)).getCount() > 0);
        type(a, R.id.edtName, "تعمیرگاه");
        type(a, R.id.edtPhone, "02155001122");
        type(a, R.id.edtMobile, "09125551122");
        type(a, R.id.edtTimeWork, "۸ تا ۱۶");
        type(a, R.id.edtAddress, "خیابان انقلاب");
        tap(a.findViewById(R.id.btnOk));
        // With no provinces loaded, sending reports a server error and no province message is
        // shown.
        waitForToast("خطا در ارتباط با سرور");
    }
}
