/*
 * Drives the forum screens under Robolectric against the test backend: the question list on
 * AcForum with its paging, category filter and personal tabs, the question details with answers,
 * replies, votes and reports, and the AcFroumAdd form with its file picker. The question() helper
 * writes questions straight into backend.forum.questions at index 0, so the list there is newest
 * first, and open() starts the details screen and waits until the title appears. Most tests log in
 * first, tap through the views, and wait for background loads with waitUntil or waitForToast. They
 * then assert on the views and on what the backend stored.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import backend.ForumApi;
import ir.norvovel.negarkhodro.Adp.AdpFileManager;
import ir.norvovel.negarkhodro.Adp.AdpFroumAnswer;
import ir.norvovel.negarkhodro.Adp.AdpFroumQustion;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class ForumTest extends AppTest {

    /** A question stored in the stand-in, as Forum/AddQuestion keeps it. */
    private ForumApi.Post question(String member, String category, String title, String file) {
        ForumApi.Post q = new ForumApi.Post();
        // IDs start at 100 and grow with the list size, so the first question gets 100 and the
        // eleventh gets 110; the GUID is the same ID with a g prefix.
        q.ID = String.valueOf(100 + backend.forum.questions.size());
        q.GUID = "g" + q.ID;
        q.CategoryID = category;
        q.MemberID = member;
        q.Title = title;
        q.Body = "متن " + title;
        q.File = file;
        q.DateFa = "1405/09/21";
        // Inserting at index 0 keeps backend.forum.questions newest first, which is why tests read
        // get(0) as the latest question.
        backend.forum.questions.add(0, q);
        return q;
    }

    /** Writes text into the latest dialog's edtComment and taps its btnOk. */
    private static void send(String text) {
        // The answer, reply and report forms are dialogs, so this must be called right after the
        // tap that opens one; it fills whichever dialog is latest.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtComment)).setText(text);
        tap(d.findViewById(R.id.btnOk));
    }

    private AcFroumQustionDetails open(ForumApi.Post q) {
        AcFroumQustionDetails a = start(AcFroumQustionDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), AcFroumQustionDetails.class).putExtra("idQustion", q.ID));
        // The details load in the background, so the test waits until the shown title equals
        // q.Title before tapping anything.
        waitUntil(() -> q.Title.equals(((TextView) a.findViewById(R.id.txtTitle)).getText().toString()));
        return a;
    }

    @Test
    public void homeOpensForumAndAQuestionOpensWithItsAnswers() {
        String me = loggedIn("09120000001");
        AcHome home = start(AcHome.class);
        tap(home.findViewById(R.id.btnForum));
        // The tap only records the started intent, so the test starts AcForum itself on the next
        // line.
        assertEquals(AcForum.class.getName(), nextStarted(home).getComponent().getClassName());

        // Eleven questions are one more than the ten-row first page, so the eleventh can only
        // arrive with page 2.
        for (int i = 1; i <= 11; i++)
            question(me, "1", "پرسش " + i, "");
        AcForum forum = start(AcForum.class);
        waitUntil(() -> count(forum, R.id.recycler) == 10);
        // Scrolling far past the last row makes the list ask for page 2, which brings the count
        // from 10 to 11.
        list(forum, R.id.recycler).scrollBy(0, 5000);
        waitUntil(() -> count(forum, R.id.recycler) == 11);

        // Row 0 is the newest question because question() inserts at the front, so its ID must
        // travel as the idQustion extra.
        row(forum, R.id.recycler, 0).performClick();
        Intent next = nextStarted(forum);
        assertEquals(AcFroumQustionDetails.class.getName(), next.getComponent().getClassName());
        ForumApi.Post newest = backend.forum.questions.get(0);
        assertEquals(newest.ID, next.getStringExtra("idQustion"));

        AcFroumQustionDetails a = start(AcFroumQustionDetails.class, next);
        waitUntil(() -> "پرسش 11".equals(((TextView) a.findViewById(R.id.txtTitle)).getText().toString()));
        assertEquals("دزدگیر و ریموت", ((TextView) a.findViewById(R.id.txtCategory)).getText().toString());
        // Opening the details counts one visit on the stored question.
        assertEquals(1, newest.Visit);
    }

    @Test
    public void categoryListPagesWithinTheChosenCategory() {
        String me = loggedIn("09120000001");
        // Twelve category 2 questions and then three newer category 1 questions, so the unfiltered
        // first page mixes both categories.
        for (int i = 1; i <= 12; i++)
            question(me, "2", "صوتی " + i, "");
        for (int i = 1; i <= 3; i++)
            question(me, "1", "دزدگیر " + i, "");
        AcForum forum = start(AcForum.class);
        waitUntil(() -> count(forum, R.id.recycler) == 10);
        forum.findViewById(R.id.txtQustionCustom).performClick();
        waitUntil(() -> forum.findViewById(R.id.spinCategory) != null
                && ((Spinner) forum.findViewById(R.id.spinCategory)).getCount() == 4
                && count(forum, R.id.recycler) == 10);
        Spinner spin = forum.findViewById(R.id.spinCategory);
        // Selecting without animation and then idling the main looper delivers the selection
        // callback that reloads the list for that category.
        spin.setSelection(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitUntil(() -> count(forum, R.id.recycler) == 10);
        list(forum, R.id.recycler).scrollBy(0, 5000);
        // All twelve rows must be category 2 titles, so paging after a filter keeps the filter and
        // the three newer category 1 questions never appear.
        waitUntil(() -> count(forum, R.id.recycler) == 12);
        RecyclerView r = forum.findViewById(R.id.recycler);
        for (int i = 0; i < 12; i++)
            assertTrue(((AdpFroumQustion) r.getAdapter()).getItems(i).getTitle().startsWith("صوتی"));
    }

    @Test
    public void askQuestionWithAFileFromTheFileManager() throws Exception {
        String me = loggedIn("09120000001");
        // The file picker needs storage permissions before it will list anything.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // no SD card here: the picker lists the app's files folder
        byte[] data = {1, 2, 3, 4};
        // Four known bytes, compared at the end with the bytes the backend stored for the upload.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "wiring.pdf").toPath(), data);

        // A controller is used instead of start() so the form can be paused and resumed after the
        // picker closes.
        ActivityController<AcFroumAdd> c = Robolectric.buildActivity(AcFroumAdd.class).setup();
        AcFroumAdd add = c.get();
        // The form is only used once its spinner holds the three loaded categories.
        waitUntil(() -> ((Spinner) add.findViewById(R.id.spinCategory)).getCount() == 3);
        add.findViewById(R.id.txtSelectFile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linFileManager).performClick();
        // The picker is started for a result, which Robolectric only records, so the test starts
        // AcFileManager with that intent itself.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        AcFileManager files = start(AcFileManager.class, pick);
        RecyclerView rows = list(files, R.id.recycler);
        assertEquals(2, rows.getAdapter().getItemCount()); // the file and the app's .NegarKhodro folder
        // The file and the folder may come in either order, so the row named wiring.pdf is looked
        // up first.
        int at = ((AdpFileManager) rows.getAdapter()).getItems(0).getName().equals("wiring.pdf") ? 0 : 1;
        rows.findViewHolderForAdapterPosition(at).itemView.performClick();
        assertTrue(files.isFinishing());
        // The chosen path is checked only after AcFroumAdd goes through a pause and a resume, as
        // it does when the picker closes.
        c.pause().resume();
        assertTrue(((TextView) add.findViewById(R.id.edtSelectFile)).getText().toString().endsWith("/.NegarKhodro/wiring.pdf"));

        ((Spinner) add.findViewById(R.id.spinCategory)).setSelection(2);
        ((EditText) add.findViewById(R.id.edtTitle)).setText("سیم‌کشی");
        ((EditText) add.findViewById(R.id.edtNote)).setText("نقشه سیم‌کشی کجاست؟");
        tap(add.findViewById(R.id.btnOk));
        waitForToast("سوال شما ثبت شد");
        ForumApi.Post q = backend.forum.questions.get(0);
        // Spinner position 2 is stored as CategoryID 3, and the uploaded file must hold exactly
        // the bytes in data.
        assertEquals("3", q.CategoryID);
        assertEquals(me, q.MemberID);
        assertEquals("سیم‌کشی", q.Title);
        assertArrayEquals(data, backend.file(q.File));
        assertTrue(add.isFinishing());
    }

    @Test
    public void fileManagerBackWalksUpAndLeaves() {
        AcFileManager files = start(AcFileManager.class);
        // Each tap on imgBack goes one folder up, and the screen must finish from the top folder
        // within 30 taps.
        for (int i = 0; i < 30 && !files.isFinishing(); i++)
            files.findViewById(R.id.imgBack).performClick();
        assertTrue(files.isFinishing());
    }

    @Test
    public void emptyTitleOrBodyIsRefused() {
        loggedIn("09120000001");
        AcFroumAdd add = start(AcFroumAdd.class);
        waitUntil(() -> ((Spinner) add.findViewById(R.id.spinCategory)).getCount() == 3);
        ((EditText) add.findViewById(R.id.edtNote)).setText("متن");
        // The title is checked first, so an empty title is refused even when a body is filled in.
        tap(add.findViewById(R.id.btnOk));
        waitForToast("عنوان سوال را وارد نمایید");
        ((EditText) add.findViewById(R.id.edtTitle)).setText("عنوان");
        ((EditText) add.findViewById(R.id.edtNote)).setText("");
        tap(add.findViewById(R.id.btnOk));
        waitForToast("متن سوال را وارد نمایید");
        // After both refusals nothing is stored and the form stays open.
        assertTrue(backend.forum.questions.isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void answerReplyVoteAndReport() {
        String me = loggedIn("09120000001");
        ForumApi.Post q = question(me, "1", "ریموت کار نمی‌کند", "");
        AcFroumQustionDetails a = open(q);

        tap(a.findViewById(R.id.btnAnswer));
        send("باتری ریموت را عوض کنید");
        waitUntil(() -> count(a, R.id.recyclerAnswer) == 1);
        ForumApi.Post answer = backend.forum.answers.get(0);
        // An answer is tied to its question by a QGUID equal to the question's GUID.
        assertEquals(q.GUID, answer.QGUID);

        row(a, R.id.recyclerAnswer, 0).findViewById(R.id.btnReanswer).performClick();
        send("عوض کردم، درست شد");
        AdpFroumAnswer adp = (AdpFroumAnswer) ((RecyclerView) a.findViewById(R.id.recyclerAnswer)).getAdapter();
        waitUntil(() -> adp.getItems(0).getAnswers().size() == 1);
        // A reply carries the answer's GUID as its QGUID and shows up in that answer's own list.
        assertEquals(answer.GUID, backend.forum.replies.get(0).QGUID);

        a.findViewById(R.id.linLike).performClick();
        waitUntil(() -> "1".equals(((TextView) a.findViewById(R.id.txtCountLike)).getText().toString()));
        // Disliking after liking moves the vote, so the dislike count reaches 1 and the like count
        // goes back to 0.
        a.findViewById(R.id.linDiclike).performClick();
        waitUntil(() -> "1".equals(((TextView) a.findViewById(R.id.txtCountDisLike)).getText().toString()));
        assertEquals("0", ((TextView) a.findViewById(R.id.txtCountLike)).getText().toString());
        // The like button in an answer row counts on that answer, separately from the question's
        // votes.
        row(a, R.id.recyclerAnswer, 0).findViewById(R.id.linLike).performClick();
        waitUntil(() -> "1".equals(adp.getItems(0).getLikeCount()));

        tap(a.findViewById(R.id.btnTakhalof));
        // An empty report is refused with a toast, and then the latest dialog is filled again with
        // real text.
        send("");
        waitForToast("متن خود را وارد نمایید");
        send("تبلیغ است");
        waitForToast("گزارش شما ثبت شد");
        // The stored report has type question and the question's GUID.
        assertEquals("question", backend.forum.reports.get(0).Type);
        assertEquals(q.GUID, backend.forum.reports.get(0).GUID);
    }

    @Test
    public void pictureAttachmentZoomsAndUnknownQuestionIsReported() {
        String me = loggedIn("09120000001");
        // The file name has an extra dot before .jpg, and the attachment must still show and open
        // the zoom screen.
        ForumApi.Post q = question(me, "1", "عکس مدار", backend.fileUrl("board.v2.jpg"));
        AcFroumQustionDetails a = open(q);
        View attach = a.findViewById(R.id.imgAttach);
        assertEquals(View.VISIBLE, attach.getVisibility());
        attach.performClick();
        assertEquals(AcCustomZoom.class.getName(), nextStarted(a).getComponent().getClassName());
        // The zoom screen's static sliderList must hold the attachment URL as its first image.
        assertEquals(q.File, AcCustomZoom.sliderList.get(0).getImage());

        // ID 999 is not in the backend, so the details screen reports that the question was not
        // found.
        start(AcFroumQustionDetails.class, new Intent(RuntimeEnvironment.getApplication(), AcFroumQustionDetails.class).putExtra("idQustion", "999"));
        waitForToast("پرسش پیدا نشد");
    }

    @Test
    public void myQuestionsAndMyAnswersTabs() {
        String me = loggedIn("09120000001");
        // Looks up a second member's ID so that one question belongs to someone else and can be
        // answered by the logged-in member.
        String other = backend.login.memberFor("09120000002").get("mbrID").getAsString();
        question(me, "1", "پرسش من", "");
        ForumApi.Post theirs = question(other, "2", "پرسش دیگری", "");
        AcFroumQustionDetails details = open(theirs);
        tap(details.findViewById(R.id.btnAnswer));
        send("پاسخ من");
        waitUntil(() -> backend.forum.answers.size() == 1);

        AcForum forum = start(AcForum.class);
        tap(forum.findViewById(R.id.linPage2));
        // The linPage2 tab lists only the member's own question, leaving out the other member's
        // question.
        waitUntil(() -> count(forum, R.id.recycler) == 1);
        assertEquals("پرسش من", ((TextView) row(forum, R.id.recycler, 0).findViewById(R.id.txtTitle)).getText().toString());

        tap(forum.findViewById(R.id.linPage3));
        // The linPage3 tab lists the question the member answered, and its row opens that other
        // member's question.
        waitUntil(() -> count(forum, R.id.recycler) == 1);
        row(forum, R.id.recycler, 0).performClick();
        assertEquals(theirs.ID, nextStarted(forum).getStringExtra("idQustion"));
    }

    @Test
    public void withoutCategoriesTheQuestionIsRefused() {
        loggedIn("09120000001");
        // Every categories request throws, so the spinner stays empty and the filled-in form is
        // refused for lack of a category.
        backend.route("Forum/Categories", r -> { throw new Exception("down"); });
        AcFroumAdd add = start(AcFroumAdd.class);
        type(add, R.id.edtTitle, "عنوان");
        type(add, R.id.edtNote, "متن");
        tap(add.findViewById(R.id.btnOk));
        waitForToast("دسته سوال را انتخاب نمایید");
        assertTrue(backend.forum.questions.isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void anAnswersFileGoesWithThatAnswerOnly() throws Exception {
        String me = loggedIn("09120000001");
        ForumApi.Post q = question(me, "1", "نقشه سیم‌کشی", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "map.pdf").toPath(), new byte[]{5});
        // A controller is used so the details screen can be paused and resumed after the picker
        // returns.
        ActivityController<AcFroumQustionDetails> c = Robolectric.buildActivity(AcFroumQustionDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), AcFroumQustionDetails.class).putExtra("idQustion", q.ID)).setup();
        AcFroumQustionDetails a = c.get();
        waitUntil(() -> q.Title.equals(text(a, R.id.txtTitle)));

        tap(a.findViewById(R.id.btnAnswer));
        // The answer dialog is kept here because the source chooser opens another dialog on top of
        // it.
        Dialog answer = ShadowDialog.getLatestDialog();
        answer.findViewById(R.id.txtSelectFile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linFileManager).performClick();
        AcFileManager files = start(AcFileManager.class, shadowOf(a).getNextStartedActivityForResult().intent);
        RecyclerView rows = list(files, R.id.recycler);
        // The row for map.pdf is found by name, since the folder row may come first.
        int at = ((AdpFileManager) rows.getAdapter()).getItems(0).getName().equals("map.pdf") ? 0 : 1;
        rows.findViewHolderForAdapterPosition(at).itemView.performClick();
        c.pause().resume();
        ((EditText) answer.findViewById(R.id.edtComment)).setText("نقشه پیوست است");
        tap(answer.findViewById(R.id.btnOk));
        waitUntil(() -> backend.forum.answers.size() == 1);

        tap(a.findViewById(R.id.btnAnswer));
        send("پاسخ بدون فایل");
        waitUntil(() -> backend.forum.answers.size() == 2);
        // Answers are appended, so get(0) is the answer with the file and holds its single byte.
        assertArrayEquals(new byte[]{5}, backend.file(backend.forum.answers.get(0).File));
        // The second answer has an empty File, so the earlier choice is not carried over to later
        // answers.
        assertEquals("", backend.forum.answers.get(1).File);
    }

    @Test
    public void questionListsBearAFailedPageAndAnEmptyReply() {
        String me = loggedIn("09120000001");
        for (int i = 1; i <= 11; i++)
            question(me, "1", "پرسش " + i, "");
        AcForum forum = start(AcForum.class);
        waitUntil(() -> count(forum, R.id.recycler) == 10);
        // Records the page number of each list request made from here on.
        List<Integer> asked = new CopyOnWriteArrayList<>();
        // The first request throws and later ones answer with a null body, which the screen must
        // treat as no rows.
        backend.route("Forum/GetAllQuestions", r -> {
            asked.add(r.page());
            if (asked.size() == 1)
                throw new Exception("down");
            return Backend.ok(null, "");
        });
        scroll(forum, 5000);
        waitForToast(forum.getString(R.string.error_server));
        // Scrolling back up and down again repeats the request for page 2 after the failure.
        scroll(forum, -5000);
        scroll(forum, 5000);
        waitUntil(() -> asked.size() == 2);
        assertEquals(List.of(2, 2), asked); // the failed page is asked for again

        forum.findViewById(R.id.txtQustionCustom).performClick(); // all categories, page 1: no list
        waitUntil(() -> asked.size() == 3);
        // The third request, page 1 for all categories, got the null body, so the list is empty.
        assertEquals(0, count(forum, R.id.recycler));
        // MyQuestions also answers with null, and the tab must end with no rows.
        backend.route("Forum/MyQuestions", r -> Backend.ok(null, ""));
        tap(forum.findViewById(R.id.linPage2));
        waitUntil(() -> count(forum, R.id.recycler) == 0);
    }

    /** Lays the forum's list out 400 pixels high, so that it scrolls, and scrolls it. */
    private static void scroll(AcForum forum, int dy) {
        RecyclerView r = forum.findViewById(R.id.recycler);
        // Without a measured size the list has no height to scroll in, so it is given 1080 by 400
        // pixels before scrolling.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 400);
        r.scrollBy(0, dy);
    }
}
