/*
 * Exercises the profile screen against the local backend's member records. Each test fetches the
 * record by the id loggedIn returns, then reads it again after saving. The covered paths are
 * opening from home, showing and saving stored values, validation for a new member, and uploading
 * a gallery avatar. open() waits for the city spinner's adapter because the screen fills its
 * spinners in the background. Shared preferences hold the first-entry flag, the saved display name
 * and the avatar URL. Tests set or check these around each run.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ir.norvovel.negarkhodro.Adp.AspSpinnerSelect;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class ProfileTest extends AppTest {

    /**
     * Used both to log in and as the file name of the stored avatar.
     */
    private static final String MOBILE = "09121234567";

    private AcProfile open() {
        AcProfile a = start(AcProfile.class);
        Spinner city = a.findViewById(R.id.spinShahrestan);
        waitUntil(() -> city.getAdapter() != null);
        return a;
    }

    private static String selected(Activity a, int id) {
        // Returns the text of the chosen entry, so checks compare names rather than positions.
        return ((Spinner) a.findViewById(id)).getSelectedItem().toString();
    }

    @Test
    public void homeOpensProfileOnFirstEntryAndFromItsEntry() {
        loggedIn(MOBILE);
        // With the first-entry flag set, home opens the profile at once. With it cleared, home
        // opens nothing until the profile button is tapped.
        prefs().edit().putBoolean("KEY_ONE_ENTER_APP", true).apply();
        AcHome first = start(AcHome.class);
        assertEquals(AcProfile.class.getName(), nextStarted(first).getComponent().getClassName());

        prefs().edit().putBoolean("KEY_ONE_ENTER_APP", false).apply();
        AcHome later = start(AcHome.class);
        assertNull(nextStarted(later));
        tap(later.findViewById(R.id.btnProfile));
        assertEquals(AcProfile.class.getName(), nextStarted(later).getComponent().getClassName());
    }

    @Test
    public void profileIsShownAndSavedEdits() {
        // loggedIn returns the member id that keys backend.members. Properties added to m are what
        // the server returns, and the same object shows what was saved.
        JsonObject m = backend.members.get(loggedIn(MOBILE));
        m.addProperty("mbrName", "علی");
        m.addProperty("mbrFamily", "رضایی");
        m.addProperty("mbrNID", "0013542419");
        m.addProperty("mbrProvince", "اصفهان");
        m.addProperty("mbrCity", "کاشان");
        JsonArray jobs = new JsonArray();
        jobs.add("2");
        m.add("MemberJobTitles", jobs);
        prefs().edit().putBoolean("KEY_ONE_ENTER_APP", true).apply();

        AcProfile a = open();
        // The city list is filled only after the stored province is selected, so this poll waits
        // for the stored city to be chosen.
        waitUntil(() -> "کاشان".equals(selected(a, R.id.spinShahrestan)));
        assertEquals("علی", text(a, R.id.edtName));
        assertEquals("0013542419", text(a, R.id.edtCodeMeli));
        assertEquals("اصفهان", selected(a, R.id.spinOstan));
        TagFlowLayout fly = a.findViewById(R.id.fly);
        assertEquals(1, fly.getChildCount());
        // The stored job id "2" shows as one tag.
        assertEquals("مکانیک", ((TextView) fly.getChildAt(0)).getText().toString());

        // Ticking a second job title adds its tag.
        Spinner spinJob = a.findViewById(R.id.spinJobTitle);
        AspSpinnerSelect jobsAdp = (AspSpinnerSelect) spinJob.getAdapter();
        // Ticks adapter position 4. The saved list later reads "2" then "4", so this position
        // stands for id "4".
        jobsAdp.getView(4, null, spinJob).findViewById(R.id.checkSelect).performClick();
        assertEquals(2, fly.getChildCount());

        type(a, R.id.edtFamili, "احمدی");
        type(a, R.id.edtAddress, "خیابان اول");
        tap(a.findViewById(R.id.btnOk));
        // A successful save finishes the screen, so isFinishing marks the end of the round trip.
        waitUntil(a::isFinishing);

        assertEquals("احمدی", m.get("mbrFamily").getAsString());
        assertEquals("خیابان اول", m.get("mbrAddress").getAsString());
        assertEquals("کاشان", m.get("mbrCity").getAsString());
        // The city was never touched, yet it is sent back unchanged along with the edited fields.
        assertEquals("[\"2\",\"4\"]", m.get("MemberJobTitles").toString());
        // The display name is stored as name, a space and family.
        assertEquals("علی احمدی", prefs().getString("KEY_NAME", ""));
        // Saving clears the first-entry flag, so home will not open the profile again.
        assertFalse(prefs().getBoolean("KEY_ONE_ENTER_APP", true));
    }

    @Test
    public void newMemberMustGiveValidCodeProvinceAndCity() {
        JsonObject m = backend.members.get(loggedIn(MOBILE));
        AcProfile a = open();
        // Nothing stored: both spinners stay on their placeholder.
        assertEquals(0, ((Spinner) a.findViewById(R.id.spinOstan)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) a.findViewById(R.id.spinShahrestan)).getSelectedItemPosition());

        tap(a.findViewById(R.id.btnOk));
        // The checks run in order: name, then national code, then province, then city. Each tap
        // stops at the first failure.
        waitForToast("نام خود را وارد نمایید");
        type(a, R.id.edtName, "مریم");
        type(a, R.id.edtFamili, "کریمی");
        type(a, R.id.edtCodeMeli, "0013542418");
        tap(a.findViewById(R.id.btnOk));
        waitForToast("کدملی صحیح نیست");
        type(a, R.id.edtCodeMeli, "1111111111");
        tap(a.findViewById(R.id.btnOk));
        // Two different ten-digit codes are refused; 0013542419, the code stored in the previous
        // test, is accepted.
        waitForToast("کدملی صحیح نیست");
        type(a, R.id.edtCodeMeli, "0013542419");
        tap(a.findViewById(R.id.btnOk));
        waitForToast("استان خود را انتخاب نمایید");

        // Choosing a province loads its cities only.
        Spinner city = a.findViewById(R.id.spinShahrestan);
        ((Spinner) a.findViewById(R.id.spinOstan)).setSelection(4);
        // Province position 4 has two cities plus the placeholder, which gives a count of 3. The
        // check on item 1 shows the list belongs to that province.
        waitUntil(() -> city.getCount() == 3 && "شیراز".equals(city.getAdapter().getItem(1)));
        tap(a.findViewById(R.id.btnOk));
        waitForToast("شهرستان خود را انتخاب نمایید");
        // No request is sent while a check still fails, so the record has no name yet.
        assertFalse(m.has("mbrName"));

        city.setSelection(2);
        // A server that does not know the member saves nothing: the form stays, nothing is stored.
        String id = prefs().getString("ID_USER", "");
        // Removing the member makes the backend answer "not found".
        backend.members.remove(id);
        tap(a.findViewById(R.id.btnOk));
        waitForToast("کاربر یافت نشد");
        assertFalse(a.isFinishing());
        // The display name is written only after a save succeeds, so the key stays absent.
        assertFalse(prefs().contains("KEY_NAME"));
        // Restoring the same object makes the next save land in m.
        backend.members.put(id, m);
        tap(a.findViewById(R.id.btnOk));
        waitUntil(a::isFinishing);
        assertEquals("فارس", m.get("mbrProvince").getAsString());
        assertEquals("مرودشت", m.get("mbrCity").getAsString());
        // No job title was ticked, so the list is saved as an empty array.
        assertEquals("[]", m.get("MemberJobTitles").toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: decodeFile needs java.io opened (pom's argLine)
    public void avatarFromGalleryIsUploaded() throws Exception {
        JsonObject m = backend.members.get(loggedIn(MOBILE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AcProfile a = open();
        tap(a.findViewById(R.id.imgPhotoUser));
        // Tapping the photo asks for a picture with ACTION_GET_CONTENT and waits for a result.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picked = new File(a.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 600 by 400 JPEG in the cache stands for the picture picked from the gallery.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload runs in the background, and the avatar URL appears in preferences once it is
        // done.
        waitUntil(() -> !prefs().getString("AVATAR_USER", "").isEmpty());

        String url = prefs().getString("AVATAR_USER", "");
        assertEquals(url, m.get("mbrImage").getAsString());
        byte[] stored = backend.file(url);
        assertNotNull(stored);
        // The screen keeps its own copy under the files directory, named by the mobile number. The
        // uploaded bytes must equal that copy.
        File sent = new File(a.getFilesDir() + "/.NegarKhodro/" + MOBILE + ".jpg");
        assertTrue(sent.exists());
        assertArrayEquals(java.nio.file.Files.readAllBytes(sent.toPath()), stored);
    }
}
