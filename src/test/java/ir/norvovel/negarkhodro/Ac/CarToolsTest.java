/*
 * Robolectric tests that drive the car-tool screens against the fake backend. They cover opening
 * screens from the home screen and the menus, the chained spinners for error codes and standard
 * parameters, the paged backlight table, the plate lookup, and the service notebook's add, edit,
 * delete and paging. Helpers pick spinner rows by id. They measure and lay out a RecyclerView at a
 * fixed size so rows bind and scroll-driven paging fires. They also turn NumberPicker wheels so
 * that the wheels' listeners run.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.ToolsApi;
import ir.he.meowdatetimepicker.date.DatePickerDialog;
import ir.he.meowdatetimepicker.utils.PersianCalendar;
import ir.norvovel.negarkhodro.Adp.AspSpinner;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class CarToolsTest extends AppTest {

    /** Waits for a spinner's list to be filled, then picks the row with this id. */
    private static void choose(Spinner spin, AspSpinner adp, String id) {
        // Waiting for a single row is not enough, because an emptied level still holds one row
        // (see the company-change check below). Only a count above one shows that the level's real
        // data has arrived.
        waitUntil(() -> adp.getCount() > 1);
        for (int i = 0; i < adp.getCount(); i++)
            if (adp.getItem(i).getId().equals(id)) {
                // Robolectric's one-argument form also calls the listener itself, so the screen's
                // own selection event would fetch the level below a second time.
                spin.setSelection(i, false);
                // The loop index is copied because the lambda below needs an effectively final
                // value.
                int pos = i;
                // Waiting for the position to stick ensures the next level is loaded before the
                // caller chooses in it.
                waitUntil(() -> spin.getSelectedItemPosition() == pos);
                return;
            }
        // Reaching this point means no row carries the id, so the test fails with the missing id
        // in its message.
        throw new AssertionError("no row " + id);
    }

    /**
     * The cast from Class<?> is unchecked, but each caller passes an Activity subclass.
     */
    @SuppressWarnings("unchecked")
    private static String started(Class<?> from, int viewId) {
        Activity a = start((Class<Activity>) from);
        tap(a.findViewById(viewId));
        // Returns only the class name of the intent the tap started, so each check compares screen
        // classes.
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void homeAndMenusOpenTheToolScreens() {
        // Each call starts a fresh activity, so one screen's state cannot affect the next check.
        assertEquals(AcCodeError.class.getName(), started(AcHome.class, R.id.btnCodeError));
        assertEquals(AcParametrStandard.class.getName(), started(AcHome.class, R.id.btnParametrStandard));
        assertEquals(AcBackAmper.class.getName(), started(AcHome.class, R.id.btnBackAmper));
        assertEquals(AcCarMe.class.getName(), started(AcHome.class, R.id.btnCarMe));
        assertEquals(AcSearchPelak.class.getName(), started(AcCarMe.class, R.id.onSearchPelak));
        assertEquals(AcServiceNote.class.getName(), started(AcCarMe.class, R.id.onServiceCar));
        assertEquals(AcSearchPelak.class.getName(), started(AcServiceCar.class, R.id.onSearchPelak));
        assertEquals(AcServiceNote.class.getName(), started(AcServiceCar.class, R.id.onServiceNot));

        AcCarMe me = start(AcCarMe.class);
        tap(me.findViewById(R.id.onKhalafi));
        Intent web = nextStarted(me);
        assertEquals(AcWeb.class.getName(), web.getComponent().getClassName());
        // Only the end of the path is checked, so the web page's base address can change without
        // breaking this test.
        assertTrue(web.getStringExtra("path").endsWith("/CarCrashInquiry"));
        assertEquals("help_app_carkhalafi", web.getStringExtra("pathHelp"));
        tap(me.findViewById(R.id.onNomreMenus));
        assertEquals("help_app_nomrehmanfi", nextStarted(me).getStringExtra("pathHelp"));
        // With only a help topic, the page falls back to the home page.
        AcWeb w = start(AcWeb.class, new Intent().putExtra("pathHelp", "help_app_carkhalafi"));
        assertEquals("http://www.homepage.example", text(w, R.id.txtLink));
    }

    @Test
    public void errorCodeIsFoundThroughTheChainAndUnknownCodeShowsMessage() {
        AcCodeError a = start(AcCodeError.class);
        // Each level is chosen only after choose has waited for that level to fill. The whole
        // chain company → car → system → code must therefore run in this order.
        choose(a.spinCompany, a.adpCompany, "1");
        choose(a.spinCar, a.adpCar, "11");
        choose(a.spinTypeSystem, a.adpTypeSystem, "111");
        // Only the chosen system's properties are offered.
        waitUntil(() -> a.adpTypeCode.getCount() == 3);
        choose(a.spinTypeCode, a.adpTypeCode, "1112");

        // The code is typed in lower case, and the check below expects it shown upper-cased as
        // P0105.
        a.edtCode.setText("p0105");
        a.btnSearch.performClick();
        waitUntil(() -> a.linShowCode.getVisibility() == View.VISIBLE);
        assertEquals("P0105", a.txtCodeError.getText().toString());
        assertEquals("MAP sensor signal implausible", a.txtErrorEn.getText().toString());
        assertEquals("سیگنال نامعتبر سنسور فشار منیفولد", a.txtErrorFa.getText().toString());

        // P0335 exists only under the other ECU.
        a.edtCode.setText("P0335");
        a.btnSearch.performClick();
        waitForToast("کد خطا یافت نشد");
        // A failed search hides the result panel again, in addition to showing the toast.
        assertEquals(View.GONE, a.linShowCode.getVisibility());

        // A new company empties the levels below it.
        choose(a.spinCompany, a.adpCompany, "2");
        // The new company's car list holds 2 rows, while the two levels below are back to a single
        // row each.
        waitUntil(() -> a.adpCar.getCount() == 2);
        assertEquals(1, a.adpTypeSystem.getCount());
        assertEquals(1, a.adpTypeCode.getCount());
    }

    @Test
    public void standardParametersShowUnderHeader() {
        AcParametrStandard a = start(AcParametrStandard.class);
        choose(a.spinCompany, a.adpCompany, "1");
        choose(a.spinCar, a.adpCar, "11");
        choose(a.spinTypeSystem, a.adpTypeSystem, "111");
        choose(a.spinDetailsSystem, a.adpDetailsSystem, "1111");
        a.btnSearch.performClick();
        waitUntil(() -> a.adpParametrStandard.getItemCount() == 3);
        assertEquals("عنوان فارسی", a.adpParametrStandard.getItems(0).getTitleFa());
        assertEquals("دور آرام موتور", a.adpParametrStandard.getItems(1).getTitleFa());
        assertEquals("85 - 95 °C", a.adpParametrStandard.getItems(2).getNotes());
    }

    @Test
    public void backlightTablePagesBy24AndOpensItsDialog() {
        // Pads the fake backlight table to 30 rows by copying the first row with a new ID and
        // title. With pages of 24, this gives one full page and then 6 more rows.
        List<Map<String, Object>> rows = backend.tools.data.backLights;
        while (rows.size() < 30) {
            Map<String, Object> r = new HashMap<>(rows.get(0));
            r.put("ID", String.valueOf(rows.size() + 1));
            r.put("TitleFa", "ردیف " + (rows.size() + 1));
            rows.add(r);
        }
        AcBackAmper a = start(AcBackAmper.class);
        waitUntil(() -> a.adpBackAmper.getItemCount() == 24);

        // Scrolling to row 23, the last row of the first page, and laying out is what triggers the
        // load of rows 25 to 30.
        a.recycler.scrollToPosition(23);
        layout(a.recycler);
        waitUntil(() -> a.adpBackAmper.getItemCount() == 30);
        assertEquals("ردیف 30", a.adpBackAmper.getItems(29).getTitleFa());

        a.recycler.scrollToPosition(0);
        layout(a.recycler);
        // Tapping row 1 opens a dialog, and the test reads the titles it shows for that row.
        a.recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("سمند - چراغ عقب", ((TextView) d.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Samand tail lamp", ((TextView) d.findViewById(R.id.txtTitle2)).getText().toString());
    }

    @Test
    public void plateGivesProvinceAndCitiesByNumberAndLetter() {
        AcSearchPelak a = start(AcSearchPelak.class);
        // An empty number is rejected with a toast before any lookup.
        tap(a.findViewById(R.id.btnSearch));
        waitForToast("شماره را وارد نمایید");

        a.edtPelac3.setText("12");
        a.txtPelac.setText("ج");
        tap(a.findViewById(R.id.btnSearch));
        waitUntil(() -> a.relResult.getVisibility() == View.VISIBLE);
        assertEquals("خراسان رضوی", a.txtResultPelak.getText().toString());
        // The city text is a header line followed by each city, and every line ends with a
        // newline, including the last.
        assertEquals("لیست شهرها:\nنیشابور\nسبزوار\n", a.txtResultCity.getText().toString());

        // The letter is kept and only the number changes, so the miss comes from the number 98.
        a.edtPelac3.setText("98");
        tap(a.findViewById(R.id.btnSearch));
        waitForToast("پلاکی با این مشخصات یافت نشد");
        assertEquals(View.GONE, a.relResult.getVisibility());
    }

    @Test
    public void serviceNotebookAddsEditsWithPersianDateAndDeletes() {
        // Two logged-in members exist, with one note each. The list must show only the note of the
        // member stored as ID_USER.
        String me = loggedIn("09121110000");
        String other = loggedIn("09122220000");
        prefs().edit().putString("ID_USER", me).apply();
        backend.tools.notes.add(note("50", other, "1402/07/15"));
        backend.tools.notes.add(note("51", me, "1402/07/15"));

        AcServiceNote a = start(AcServiceNote.class);
        // Note 50 belongs to the other member and is filtered out, leaving one row.
        waitUntil(() -> a.adpServiceNote.getItemCount() == 1);
        assertEquals("51", a.adpServiceNote.getItems(0).getID());

        // Add: today's Jalali date is filled in.
        tap(a.btnAddServise);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtName)).setText("تعویض روغن");
        tap(d.findViewById(R.id.btnOk));
        // With kilometres missing, the dialog stays open and shows a toast instead of saving.
        waitForToast("کلیومتر حاضر را وارد نمایید.");
        ((EditText) d.findViewById(R.id.edtKmStart)).setText("12000");
        ((EditText) d.findViewById(R.id.edtKmStop)).setText("17000");
        tap(d.findViewById(R.id.btnOk));
        waitUntil(() -> a.adpServiceNote.getItemCount() == 2);
        assertFalse(d.isShowing());
        PersianCalendar today = new PersianCalendar();
        // Index 2 is the new note, because notes 50 and 51 were added first.
        ToolsApi.ServiceNote added = backend.tools.notes.get(2);
        // The date is built as year/two-digit month/unpadded day. PersianCalendar months start at
        // 0, hence the +1: month index 6 on day 15 gives 1402/07/15.
        assertEquals(today.getPersianYear() + "/" + String.format("%02d", today.getPersianMonth() + 1) + "/"
                + today.getPersianDay(), added.Date);
        assertEquals("تعویض روغن", added.Title);
        assertEquals(me, added.MemberID);

        // Edit the first note: its stored date shows, and a date is picked on the wheels.
        layout(a.recycler);
        // Row 0 is note 51, the only note that belongs to this member.
        a.recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgEdit).performClick();
        d = ShadowDialog.getLatestDialog();
        TextView txtDate = d.findViewById(R.id.txtDate);
        // The stored 1402/07/15 is shown as day, month name and year, separated by two spaces.
        assertEquals("15  مهر  1402", txtDate.getText().toString());
        txtDate.performClick();
        // The picker is a fragment, so pending transactions are run first for findFragmentByTag to
        // see it.
        a.getFragmentManager().executePendingTransactions();
        AlertDialog picker = (AlertDialog) ((DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog")).getDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are collected in view-tree order. As used below, index 0 is the year, 1 is
        // the month and 2 is the day.
        pickers(picker.getWindow().getDecorView(), wheels);
        // Month value 11 is the last month, which has 29 days in 1402. The wheel is turned rather
        // than set so the day wheel's range is recomputed.
        turn(wheels.get(1), 11);
        assertEquals(29, wheels.get(2).getMaxValue());
        // 1403 is a leap year, so the last month grows to 30 days and day 30 becomes valid.
        turn(wheels.get(0), 1403);
        assertEquals(30, wheels.get(2).getMaxValue());
        wheels.get(2).setValue(30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "30  اسفند  1403".equals(txtDate.getText().toString()));
        ((EditText) d.findViewById(R.id.edtKmStop)).setText("21000");
        tap(d.findViewById(R.id.btnOk));
        // Wheel month 11 is stored as 12, so the saved date reads 1403/12/30.
        waitUntil(() -> "1403/12/30".equals(a.adpServiceNote.getItems(0).getDate()));
        // Index 1 is note 51, the note that was edited. Index 0 is the other member's note 50.
        ToolsApi.ServiceNote edited = backend.tools.notes.get(1);
        assertEquals("1403/12/30", edited.Date);
        assertEquals("21000", edited.NextKM);

        // Delete it after confirming.
        layout(a.recycler);
        a.recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        waitUntil(() -> a.adpServiceNote.getItemCount() == 1);
        // Deleting note 51 leaves note 50 and the added note in the store. The list shows only the
        // added note.
        assertEquals(2, backend.tools.notes.size());
        assertEquals("تعویض روغن", a.adpServiceNote.getItems(0).getTitle());
    }

    @Test
    public void serviceNotebookPagesOnAfterAFailedPageAndADelete() {
        String me = loggedIn("09121110000");
        for (int i = 1; i <= 25; i++)
            backend.tools.notes.add(note(String.valueOf(i), me, "1402/07/15"));
        AcServiceNote a = start(AcServiceNote.class);
        waitUntil(() -> a.adpServiceNote.getItemCount() == 10);

        // Page 2 fails once; the next scroll asks for it again.
        backend.route("CarTools/GetAllCarServices", r -> {
            throw new Exception("down");
        });
        scrollToEnd(a.recycler);
        // The field is cleared once the failed request is over, which means the failure has been
        // handled before the route is restored.
        waitUntil(() -> a.bd.dialPliz == null);
        // Serves pages of 10 again from the request's page number, so the next scroll can load
        // page 2.
        backend.route("CarTools/GetAllCarServices", r -> Backend.ok(Backend.page(backend.tools.notes, r.page(), 10), ""));
        scrollToEnd(a.recycler);
        // The retry asks for page 2 again and brings the list to 20 rows.
        waitUntil(() -> a.adpServiceNote.getItemCount() == 20);
        assertEquals("سرویس 20", a.adpServiceNote.getItems(19).getTitle());

        // After a delete leaves 19 rows, the last page still follows.
        show(a.recycler, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        waitUntil(() -> a.adpServiceNote.getItemCount() == 19);
        // After the delete, 19 rows are shown, which is not a whole number of pages. Scrolling
        // must still end with the last note, number 25.
        scrollToEnd(a.recycler);
        waitUntil(() -> "سرویس 25".equals(a.adpServiceNote.getItems(a.adpServiceNote.getItemCount() - 1).getTitle()));
    }

    /** Scrolls the list, shown 200 px high, to this position. */
    private static RecyclerView show(RecyclerView r, int pos) {
        // Measuring and laying out at exactly 1080 by 200 px binds only a few rows at a time. This
        // is what lets scroll positions drive the paging.
        r.scrollToPosition(pos);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 200);
        return r;
    }

    /** Scrolls from the list's top to its end, as a user's scroll does. */
    private static void scrollToEnd(RecyclerView r) {
        // Starting from the top makes the jump to the last row a real scroll, which the screen's
        // paging reacts to.
        show(r, 0);
        show(r, count(r) - 1);
    }

    private static ToolsApi.ServiceNote note(String id, String member, String date) {
        ToolsApi.ServiceNote n = new ToolsApi.ServiceNote();
        n.ID = id;
        n.MemberID = member;
        // The title is built from the id, and that is how the paging checks recognise notes 20 and
        // 25.
        n.Title = "سرویس " + id;
        n.CurrentKM = "1000";
        n.NextKM = "6000";
        n.Date = date;
        return n;
    }

    private static void pickers(View v, List<NumberPicker> out) {
        // Walks the view tree depth-first and collects every NumberPicker in the order it finds
        // them.
        if (v instanceof NumberPicker)
            out.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                pickers(((ViewGroup) v).getChildAt(i), out);
    }

    /** Turns a wheel as a user would: its value changes and its listener hears of it. */
    private static void turn(NumberPicker p, int value) {
        int old = p.getValue();
        p.setValue(value);
        // setValue does not notify the listener, so the private listener field is read by
        // reflection and called with the old and new values.
        NumberPicker.OnValueChangeListener l = ReflectionHelpers.getField(p, "mOnValueChangeListener");
        l.onValueChange(p, old, value);
    }
}
