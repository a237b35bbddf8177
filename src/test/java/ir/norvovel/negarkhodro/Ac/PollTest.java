/*
 * Covers the poll list, answering a poll, and polls opened from a notification, against a backend
 * that keeps answers in responses and view records in views. row lays a RecyclerView out and
 * returns the view of one row, and MessageTest uses it too. openPoll finds a poll by its title in
 * AcPollList, taps it and starts the AcPoll screen that the tap opens. options returns the radio
 * group of the poll row. The notification tests set the static AcPoll.mdlapiPoll to null first, so
 * a poll held from an earlier test does not carry over.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import backend.PollApi;
import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class PollTest extends AppTest {

    /**
     * The list is laid out first because findViewHolderForAdapterPosition returns null for a row
     * that has no bound holder.
     */
    static View row(RecyclerView rv, int pos) {
        return layout(rv).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Opens the poll list and taps the row of this poll; returns the poll screen it starts. */
    private AcPoll openPoll(String plTitle) {
        AcPollList list = start(AcPollList.class);
        RecyclerView rv = list.findViewById(R.id.recyclePoll);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // Rows are matched by title text rather than by position, so the order of the polls does
        // not matter, and a title that is never found fails with that title in the message.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            if (((TextView) r.findViewById(R.id.txtTitle)).getText().toString().equals(plTitle)) {
                r.findViewById(R.id.linBody).performClick();
                Intent next = nextStarted(list);
                assertEquals(AcPoll.class.getName(), next.getComponent().getClassName());
                return start(AcPoll.class, next);
            }
        }
        throw new AssertionError("no row " + plTitle);
    }

    private static RadioGroup options(AcPoll a) {
        return row(a.findViewById(R.id.recyclePoll), 0).findViewById(R.id.radGroup);
    }

    @Test
    public void homeOpensPollsAndMessages() {
        AcHome home = start(AcHome.class);
        tap(home.findViewById(R.id.btnPoll));
        assertEquals(AcPollList.class.getName(), nextStarted(home).getComponent().getClassName());
        tap(home.findViewById(R.id.btnMyMessage));
        assertEquals(AcMyMessage.class.getName(), nextStarted(home).getComponent().getClassName());
        tap(home.findViewById(R.id.btnMyMessage2));
        assertEquals(AcMyMessage2.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void choosingAnOptionAndSendingRecordsTheAnswer() {
        String me = loggedIn("09120000013");
        AcPoll poll = openPoll("بیشتر از کدام بخش برنامه استفاده می‌کنید؟");
        RadioGroup g = options(poll);
        assertEquals(3, g.getChildCount());
        // Checks the button whose view id is 2, and the recorded answer below is also 2, so the
        // option's view id is the value that gets sent.
        g.check(2);
        tap(poll.findViewById(R.id.btnOk));
        waitForToast("نظر شما ثبت شد");
        assertTrue(poll.isFinishing());
        PollApi.Response a = backend.poll.responses.get(0);
        // The poll chosen by this title has id "2" in the backend.
        assertEquals("2", a.PollID);
        assertEquals(me, a.UserID);
        assertEquals(2, a.Resp);
    }

    @Test
    public void anAnsweredPollShowsTheAnswerAndNoSend() {
        // A stored answer of 3 from this user to poll 1 makes the screen show that choice checked
        // and disabled, with both buttons hidden.
        PollApi.Response a = new PollApi.Response();
        a.PollID = "1";
        a.UserID = loggedIn("09120000013");
        a.Resp = 3;
        backend.poll.responses.add(a);
        AcPoll poll = openPoll("از کیفیت آموزش‌های برنامه چقدر راضی هستید؟");
        assertEquals(View.GONE, poll.findViewById(R.id.btnOk).getVisibility());
        assertEquals(View.GONE, poll.findViewById(R.id.btnNok).getVisibility());
        RadioGroup g = options(poll);
        assertEquals(3, g.getCheckedRadioButtonId());
        assertFalse(g.getChildAt(0).isEnabled());
    }

    @Test
    public void sendingNothingOrTwiceIsRefused() {
        loggedIn("09120000013");
        AcPoll poll = openPoll("بیشتر از کدام بخش برنامه استفاده می‌کنید؟");
        // Sending with no option chosen shows a toast and records nothing.
        tap(poll.findViewById(R.id.btnOk));
        waitForToast("ابتدا نظر خود را انتخاب کنید");
        assertTrue(backend.poll.responses.isEmpty());

        // The list was read before this member answered elsewhere: the server refuses a second answer.
        options(poll).check(1);
        PollApi.Response a = new PollApi.Response();
        a.PollID = "2";
        a.UserID = prefs().getString("ID_USER", "");
        a.Resp = 3;
        // The answer is added to the backend after the screen has loaded, so the app only learns
        // of it when it sends.
        backend.poll.responses.add(a);
        tap(poll.findViewById(R.id.btnOk));
        waitForToast("شما قبلا در این نظرسنجی شرکت کرده‌اید");
        assertFalse(poll.isFinishing());
        // Only the earlier answer is kept, and the screen stays open.
        assertEquals(1, backend.poll.responses.size());
    }

    @Test
    public void aNotificationWithNoPollHeldOpensWithNothingToSend() {
        loggedIn("09120000013");
        // With no poll held and only a notification id, the list is empty and the send button is
        // hidden.
        AcPoll.mdlapiPoll = null;
        AcPoll poll = start(AcPoll.class, new Intent().putExtra("idnotification", 9));
        assertEquals(0, count(poll, R.id.recyclePoll));
        assertEquals(View.GONE, poll.findViewById(R.id.btnOk).getVisibility());
    }

    @Test
    public void aPollFromANotificationIsMarkedSeenAndBackGoesHome() {
        String me = loggedIn("09120000013");
        AcPoll.mdlapiPoll = null;
        AcPoll poll = openPoll("بیشتر از کدام بخش برنامه استفاده می‌کنید؟");
        // The pushed screen starts after openPoll has loaded poll 2, and its view is recorded
        // under poll id 2 for this user.
        AcPoll fromPush = start(AcPoll.class, new Intent(poll, AcPoll.class).putExtra("idnotification", 9));
        waitUntil(() -> !backend.poll.views.isEmpty());
        assertEquals("2", backend.poll.views.get(0).ID);
        assertEquals(me, backend.poll.views.get(0).UserID);

        // commit writes both flags at once; with both false, back goes home with
        // FLAG_ACTIVITY_CLEAR_TASK set.
        prefs().edit().putBoolean("APP_OPEN", false).putBoolean("NOTIFI_LIST_OPEN", false).commit();
        fromPush.onBackPressed();
        Intent home = nextStarted(fromPush);
        assertEquals(AcHome.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
