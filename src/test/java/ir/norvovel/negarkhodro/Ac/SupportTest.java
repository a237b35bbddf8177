/*
 * Robolectric tests of the support screens against the fake backend: the fault report form and its
 * attachment, report history with its chat to support, the contact form, and device activation.
 * Shared pieces of UI are driven by helpers. attach picks a file through the file-manager screen,
 * and pickPhotoWithoutPath answers the gallery picker with a provider that has no path column.
 * activationForm and submit work the activation dialog. Tests seed backend.support data directly
 * and poll with waitUntil for loads that run in the background. They then check what the backend
 * recorded (reports, chat messages, contacts, refused activations) together with the views.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import backend.SupportApi;
import ir.norvovel.negarkhodro.Adp.AdpFileManager;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;
import ir.norvovel.negarkhodro.Wg.ButtonTanin;

public class SupportTest extends AppTest {

    /** Taps the home entry and checks that it starts this screen; returns the intent. */
    private static Intent fromHome(int button, Class<?> screen) {
        AcHome home = start(AcHome.class);
        tap(home.findViewById(button));
        Intent next = nextStarted(home);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * After the selection is set, the main looper is idled so the spinner's selection listener
     * runs before the test reads the views it changes.
     */
    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a file of the app's files folder through the shared dialog and AcFileManager. */
    private static byte[] attach(ActivityController<? extends Activity> c, int opener, String name) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] data = {7, 8, 9};
        // The file is written to the app's files folder with three known bytes so that the
        // uploaded copy can be compared against them later.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), name).toPath(), data);
        Activity a = c.get();
        tap(a.findViewById(opener));
        ShadowDialog.getLatestDialog().findViewById(R.id.linFileManager).performClick();
        // Every started intent is drained, and the last one aimed at AcFileManager is kept, so an
        // intent for any other screen cannot be taken for the picker.
        Intent pick = null;
        for (Intent i = nextStarted(a); i != null; i = nextStarted(a))
            if (i.getComponent() != null && i.getComponent().getClassName().equals(AcFileManager.class.getName()))
                pick = i;
        AcFileManager files = start(AcFileManager.class, pick);
        RecyclerView rows = list(files, R.id.recycler);
        // Only the row whose file name matches the requested name is clicked.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
            if (((AdpFileManager) rows.getAdapter()).getItems(i).getName().equals(name))
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        // The calling screen is paused and resumed to stand for the return from the file manager
        // before its state is checked.
        c.pause().resume();
        return data;
    }

    /**
     * Takes the gallery option (one picker opens) and comes back with a picture whose provider
     * has no file path column; returns the cursor the screen was given.
     */
    private static RoboCursor pickPhotoWithoutPath(Activity a, int opener) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(a.findViewById(opener));
        ShadowDialog.getLatestDialog().findViewById(R.id.linGallery).performClick();
        Intent pick = nextStarted(a);
        // The gallery choice must start exactly one activity.
        assertNull(nextStarted(a));
        Uri photo = Uri.parse("content://photos.example/1");
        RoboCursor noPath = new RoboCursor();
        // The cursor registered for the photo URI has no columns or rows, so the screen finds no
        // path; callers check afterwards that the screen closed it.
        shadowOf(a.getContentResolver()).setCursor(photo, noPath);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        return noPath;
    }

    /**
     * Adds a report for the given member id with the next rptID, which is the list size plus one,
     * and returns it.
     */
    private SupportApi.Report report(String member, String type, String text) {
        SupportApi.Report r = new SupportApi.Report();
        r.rptID = backend.support.reports.size() + 1;
        r.rptUserID = member;
        r.rptType = type;
        r.rptReport = text;
        backend.support.reports.add(r);
        return r;
    }

    /**
     * The form is built through a controller so attach can pause and resume it. OK is still hidden
     * after the help text loads, before a type is chosen. Type position 2 and section position 3
     * are stored as their labels, the ECU and error code are sent while the EEPROM stays null, and
     * the stored file must hold the attached bytes before the screen finishes.
     */
    @Test
    public void faultReportIsSentWithItsFile() throws Exception {
        String me = loggedIn("09120000001");
        ActivityController<AcGozaresh> c = Robolectric.buildActivity(AcGozaresh.class, fromHome(R.id.btnGozaresh, AcGozaresh.class)).setup();
        AcGozaresh a = c.get();
        waitUntil(() -> ((TextView) a.findViewById(R.id.txtHelp)).getText().length() > 0);
        assertEquals(View.GONE, a.findViewById(R.id.btnOk).getVisibility());
        select(a, R.id.spinTypeReport, 2);
        select(a, R.id.spinKodumqesmat, 3);
        type(a, R.id.edtName, "پژو ۲۰۶");
        type(a, R.id.edtIsio, "SSAT");
        type(a, R.id.edtCodeKhata, "P0301");
        type(a, R.id.edtNoteError, "پس از تیونینگ خودرو روشن نمی‌شود");
        byte[] data = attach(c, R.id.txtSelectFile, "log.txt");
        // The field shows a path ending in .NegarKhodro/log.txt, even though the file was written
        // to the app's files folder.
        assertTrue(text(a.getWindow().getDecorView(), R.id.edtSelectFile).endsWith("/.NegarKhodro/log.txt"));

        tap(a.findViewById(R.id.btnOk));
        waitForToast("گزارش و فایل پیوست ثبت شد");
        SupportApi.Report r = backend.support.reports.get(0);
        assertEquals(me, r.rptUserID);
        assertEquals("پرتابل نسل 2 (OBDTOOLS2)", r.rptType);
        assertEquals("تیونینگ", r.rptSection);
        assertEquals("SSAT", r.rptECU);
        assertEquals("P0301", r.rptErrorCode);
        assertNull(r.rptEPROM);
        assertArrayEquals(data, backend.file(r.rptFile));
        assertTrue(a.isFinishing());
    }

    /**
     * A gallery pick with no path leaves the file field empty and closes the cursor. A
     * file-manager pick is then answered directly with a Path extra and must fill the field, so
     * each result is read by the request of the picker that opened it.
     */
    @Test
    public void eachPickerOpensOnceAndItsResultIsReadByItsRequest() throws Exception {
        loggedIn("09120000001");
        AcGozaresh a = start(AcGozaresh.class);
        select(a, R.id.spinTypeReport, 2);
        assertTrue(pickPhotoWithoutPath(a, R.id.txtSelectFile).getCloseWasCalled());
        assertEquals("", text(a, R.id.edtSelectFile));

        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log.txt");
        Files.write(log.toPath(), new byte[]{1});
        tap(a.findViewById(R.id.txtSelectFile));
        ShadowDialog.getLatestDialog().findViewById(R.id.linFileManager).performClick();
        Intent pick = nextStarted(a);
        assertNull(nextStarted(a));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Path", log.getPath()));
        assertTrue(text(a, R.id.edtSelectFile).endsWith("/.NegarKhodro/log.txt"));
    }

    /**
     * Type 10 hides the file and name rows. Type 4 shows the EEPROM row and relabels the
     * error-code field as the work path, which is then stored in rptSectionStart with no error
     * code.
     */
    @Test
    public void reportTypeDecidesTheFieldsAndAMissingTextIsRefused() {
        loggedIn("09120000001");
        AcGozaresh a = start(AcGozaresh.class);
        select(a, R.id.spinTypeReport, 10);
        assertEquals(View.GONE, a.findViewById(R.id.linSelectFile).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linName).getVisibility());
        select(a, R.id.spinTypeReport, 4);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linIpiram).getVisibility());
        assertEquals("مسیر انجام کار:", text(a.getWindow().getDecorView(), R.id.lblCodeKhata));
        select(a, R.id.spinKodumqesmat, 2);
        type(a, R.id.edtName, "سمند");
        type(a, R.id.edtIpiram, "95160");
        type(a, R.id.edtCodeKhata, "پورت OBD");

        ButtonTanin ok = a.findViewById(R.id.btnOk);
        tap(ok);
        // Waiting until the progress ends makes sure the refusal has been handled before the test
        // checks that nothing was sent and the screen is still open.
        waitUntil(() -> !ok.isShowProgress());
        assertTrue(backend.support.reports.isEmpty());
        assertFalse(a.isFinishing());

        type(a, R.id.edtNoteError, "ایپیروم خوانده نمی‌شود");
        tap(ok);
        waitForToast("گزارش شما ثبت شد");
        SupportApi.Report r = backend.support.reports.get(0);
        assertEquals("رید و رایت ISP EEPROM", r.rptSection);
        assertEquals("95160", r.rptEPROM);
        assertEquals("پورت OBD", r.rptSectionStart);
        assertNull(r.rptErrorCode);
        assertTrue(a.isFinishing());
    }

    /**
     * Three reports exist and one belongs to another member, so the list shows two, with the
     * newest in row 0. Only the newest has a support reply, and that reply carries an attached
     * file.
     */
    @Test
    public void myReportsOpenTheirChatWithSupport() {
        String me = loggedIn("09120000001");
        report(me, "تستر", "گزارش قدیمی");
        report(backend.login.memberFor("09120000002").get("mbrID").getAsString(), "رادار", "گزارش دیگری");
        SupportApi.Report newest = report(me, "مولتی پروب", "پراب جواب نمی‌دهد");
        backend.support.reply(newest.rptID, "فیوز دستگاه را بررسی کنید", backend.fileUrl("fuse.v2.jpg"));

        AcPeygiriGozaresh reports = start(AcPeygiriGozaresh.class, fromHome(R.id.btnPeygiriGozaresh, AcPeygiriGozaresh.class));
        waitUntil(() -> count(reports, R.id.recycleBody) == 2);
        assertEquals("پراب جواب نمی‌دهد", text(row(reports, R.id.recycleBody, 0), R.id.txtReport));
        row(reports, R.id.recycleBody, 0).performClick();
        Intent next = nextStarted(reports);
        // The report id reaches the chat screen as the string extra KEY_ID.
        assertEquals(String.valueOf(newest.rptID), next.getStringExtra("KEY_ID"));

        AcPeygiriGozareshDetails chat = start(AcPeygiriGozareshDetails.class, next);
        waitUntil(() -> count(chat, R.id.recycleBody) == 1);
        View reply = row(chat, R.id.recycleBody, 0);
        // A support message fills the linChat1 side of its row, and its attachment opens
        // AcCustomZoom.
        assertEquals(View.VISIBLE, reply.findViewById(R.id.linChat1).getVisibility());
        assertEquals("فیوز دستگاه را بررسی کنید", text(reply, R.id.txtNote1));
        reply.findViewById(R.id.imgAttach1).performClick();
        assertEquals(AcCustomZoom.class.getName(), nextStarted(chat).getComponent().getClassName());

        // Sending adds the member's message as the second row on the linChat2 side and clears the
        // input. The backend records it with UserType member and the member's id.
        type(chat, R.id.edtPm, "بررسی کردم، سالم است");
        tap(chat.findViewById(R.id.imgSend));
        waitUntil(() -> count(chat, R.id.recycleBody) == 2);
        assertEquals(View.VISIBLE, row(chat, R.id.recycleBody, 1).findViewById(R.id.linChat2).getVisibility());
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.edtPm));
        SupportApi.Message m = backend.support.chat.get(1);
        assertEquals("member", m.UserType);
        assertEquals(me, m.UserID);

        // support answers again; refresh reloads the whole chat, and my message shows as read
        backend.support.reply(newest.rptID, "دستگاه را برای تعمیر بفرستید", "");
        chat.findViewById(R.id.imgHelp).performClick();
        waitUntil(() -> count(chat, R.id.recycleBody) == 3);
        ImageView read = row(chat, R.id.recycleBody, 1).findViewById(R.id.imgRead2);
        // The read mark of the member's message must be the done-all drawable after the reload.
        assertEquals(R.drawable.ic_done_all_black_, shadowOf(read.getDrawable()).getCreatedFromResId());
    }

    /**
     * A pathless gallery pick leaves linAttach hidden, and a file-manager pick shows it. Sending
     * with an attachment but no text sends nothing. With text, the stored file matches the picked
     * bytes and the attachment row is hidden again.
     */
    @Test
    public void chatMessageCarriesAFile() throws Exception {
        String me = loggedIn("09120000001");
        SupportApi.Report r = report(me, "رادار", "رادار هشدار نمی‌دهد");
        ActivityController<AcPeygiriGozareshDetails> c = Robolectric.buildActivity(AcPeygiriGozareshDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), AcPeygiriGozareshDetails.class).putExtra("KEY_ID", String.valueOf(r.rptID))).setup();
        AcPeygiriGozareshDetails chat = c.get();
        assertTrue(pickPhotoWithoutPath(chat, R.id.imgAtach).getCloseWasCalled());
        assertEquals(View.GONE, chat.findViewById(R.id.linAttach).getVisibility());
        byte[] data = attach(c, R.id.imgAtach, "wiring.pdf");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.linAttach).getVisibility());

        tap(chat.findViewById(R.id.imgSend));
        assertTrue(backend.support.chat.isEmpty()); // no message text: nothing is sent
        type(chat, R.id.edtPm, "نقشه سیم‌کشی");
        tap(chat.findViewById(R.id.imgSend));
        waitUntil(() -> count(chat, R.id.recycleBody) == 1);
        assertArrayEquals(data, backend.file(backend.support.chat.get(0).File));
        assertEquals(View.GONE, chat.findViewById(R.id.linAttach).getVisibility());
    }

    /**
     * Each tap reports only the first missing field, in the order name, phone, message and type,
     * and nothing is sent until all four are set. Then the contact is stored with the label of
     * type position 2, the text fields are cleared and OK's progress has ended.
     */
    @Test
    public void contactFormAsksForEachMissingFieldThenSendsAndClears() {
        AcContactNote a = start(AcContactNote.class, fromHome(R.id.btnContactNote, AcContactNote.class));
        ButtonTanin ok = a.findViewById(R.id.btnOk);
        tap(ok);
        waitForToast("نام خود را وارد نمایید");
        type(a, R.id.edtName, "رضا احمدی");
        tap(ok);
        waitForToast("شماره تماس خود را وارد نمایید");
        type(a, R.id.edtPhone, "09121234567");
        tap(ok);
        waitForToast("متن پیام را وارد نمایید");
        type(a, R.id.edtNoteError, "پاسخ گزارش‌ها دیر می‌رسد");
        tap(ok);
        waitForToast("نوع پیام را انتخاب نمایید");
        assertTrue(backend.support.contacts.isEmpty());

        select(a, R.id.spinTypeReport, 2);
        tap(ok);
        waitForToast("پیام شما ثبت شد، با تشکر");
        SupportApi.Contact sent = backend.support.contacts.get(0);
        assertEquals("شکایت", sent.Type);
        assertEquals("09121234567", sent.Mobile);
        assertEquals("", text(a.getWindow().getDecorView(), R.id.edtName));
        assertEquals("", text(a.getWindow().getDecorView(), R.id.edtNoteError));
        assertFalse(ok.isShowProgress());
    }

    /** Opens the activation form (after the dealer list arrives) and returns it. */
    private static Dialog activationForm(AcActivector a) {
        tap(a.findViewById(R.id.btnActive));
        // The latest dialog is taken only once it holds the dealer spinner, so any other dialog
        // shown before the form is skipped.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spinNamayandegi) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The one past activation names its dealer. In the form the device is chosen at spinner
     * position 2 and the dealer through a searchable dialog whose filter box is the first child of
     * the list's parent; the search text leaves one dealer. OK waits for a GPS fix, which the
     * shadow location manager supplies, and then the backend refuses. The request must carry
     * AgentID 2, the device name and the fix's latitude.
     */
    @Test
    public void activationListsThePastAndShowsTheLicenceServersRefusal() {
        loggedIn("09120000001"); // member 1, who has a past activation in the sample data
        AcActivector a = start(AcActivector.class, fromHome(R.id.btnActivector, AcActivector.class));
        waitUntil(() -> count(a, R.id.recycle) == 1);
        assertEquals("نمایندگی پارس", text(row(a, R.id.recycle, 0), R.id.txtNamayande));

        Dialog form = activationForm(a);
        ((Spinner) form.findViewById(R.id.spinDeviceName)).setSelection(2);
        // the dealer is chosen through the searchable list
        form.findViewById(R.id.spinNamayandegi).performClick();
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = findList(search.getWindow().getDecorView());
        ((EditText) ((ViewGroup) rows.getParent()).getChildAt(0)).setText("شیراز");
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        ((EditText) form.findViewById(R.id.edtSeryalDevice)).setText("OBT2000417");
        ((EditText) form.findViewById(R.id.edtCodeDarkhasti)).setText("A1B2C3D4E5F6G7H8");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WAKE_LOCK);
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tap(form.findViewById(R.id.btnOk));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        shadowOf(lm).simulateLocation(fix);
        TextView error = form.findViewById(R.id.txtError1);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(SupportApi.LICENCE_REFUSAL, error.getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.linShowCode).getVisibility());
        JsonObject sent = backend.support.refused.get(0);
        assertEquals("2", sent.get("AgentID").getAsString());
        assertEquals("دستگاه پرتابل OBD Tools 2", sent.get("DeviceName").getAsString());
        assertEquals("35.7", sent.get("Lat").getAsString());
    }

    /**
     * With a route that answers with no list, the activation list must be empty once the wait
     * dialog is gone.
     */
    @Test
    public void anActivationReplyWithNoListLeavesItEmpty() {
        loggedIn("09120000001");
        backend.route("DeviceActivations/GetDeviceActivationMember", r -> Backend.ok(null, ""));
        AcActivector a = start(AcActivector.class);
        waitUntil(() -> a.bd.dialPliz == null);
        assertEquals(0, count(a, R.id.recycle));
    }

    /**
     * The first form is submitted and then closed while it waits for a fix, and a second form is
     * submitted with another serial. After fixes are delivered, exactly one refusal is recorded
     * and it carries the second serial, so the closed form sends nothing.
     */
    @Test
    public void aClosedActivationFormSendsNothing() {
        loggedIn("09120000001");
        AcActivector a = start(AcActivector.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WAKE_LOCK);
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Dialog first = activationForm(a);
        submit(first, "OBT2000411");
        tap(first.findViewById(R.id.btnNok)); // closed while it waits for a fix
        tap(a.findViewById(R.id.btnActive));
        waitUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().findViewById(R.id.spinNamayandegi) != null);
        submit(ShadowDialog.getLatestDialog(), "OBT2000422");
        for (int i = 0; i < 2; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(35.7);
            fix.setLongitude(51.4);
            shadowOf(lm).simulateLocation(fix);
            waitUntil(() -> !backend.support.refused.isEmpty());
        }
        assertEquals(1, backend.support.refused.size());
        assertEquals("OBT2000422", backend.support.refused.get(0).get("Serial").getAsString());
    }

    /**
     * Fills the serial and a 16-character request code on the given form, then presses OK.
     */
    private static void submit(Dialog form, String serial) {
        ((EditText) form.findViewById(R.id.edtSeryalDevice)).setText(serial);
        ((EditText) form.findViewById(R.id.edtCodeDarkhasti)).setText("A1B2C3D4E5F6G7H8");
        tap(form.findViewById(R.id.btnOk));
    }

    /**
     * Searches the view tree depth-first and returns the first ListView found, or null if there is
     * none; it is used to reach the list inside the dealer search dialog.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView)
            return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null)
                    return l;
            }
        return null;
    }

    /**
     * A 9-character serial and an 18-character request code are each refused with their own toast.
     * A 20-character code passes, but with the GPS provider disabled OK opens a dialog whose note
     * mentions GPS, and nothing reaches the backend.
     */
    @Test
    public void activationFormChecksSerialAndRequestCodeAndNeedsGps() {
        loggedIn("09120000001");
        AcActivector a = start(AcActivector.class);
        Dialog form = activationForm(a);
        EditText serial = form.findViewById(R.id.edtSeryalDevice);
        EditText code = form.findViewById(R.id.edtCodeDarkhasti);
        serial.setText("OBT200041");
        code.setText("A1B2C3D4E5F6G7H8");
        tap(form.findViewById(R.id.btnOk));
        waitForToast("سریال دستگاه نامعتبر است");
        serial.setText("OBT2000417");
        code.setText("A1B2C3D4E5F6G7H8I9");
        tap(form.findViewById(R.id.btnOk));
        waitForToast("کد درخواستی نامعتبر است");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WAKE_LOCK);
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        code.setText("A1B2C3D4E5F6G7H8I9J0");
        tap(form.findViewById(R.id.btnOk));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtNote).contains("جی پی اس"));
        assertTrue(backend.support.refused.isEmpty());
    }
}
