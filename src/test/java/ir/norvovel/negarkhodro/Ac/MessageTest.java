/*
 * Exercises the message list screens against the poll backend: AcMyMessage lists the user's
 * messages and AcMyMessage2 lists only those not yet seen. Opening a message in AcShowNotifi marks
 * it seen in two ways. It posts a view record to backend.poll.views and appends the message id to
 * the comma-separated KEY_ALL_ID_NITIFICATION preference. The unseen list then leaves that message
 * out. title reuses PollTest.row to lay the list out and read the title of one row.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class MessageTest extends AppTest {

    private static String title(RecyclerView rv, int pos) {
        return ((TextView) PollTest.row(rv, pos).findViewById(R.id.txtTitleNew)).getText().toString();
    }

    @Test
    public void aMessageOpensAndIsMarkedSeen() {
        String me = loggedIn("09120000013");
        // The new message joins the backend's existing messages, giving the 3 rows waited for
        // below, and it is listed first.
        int id = backend.poll.addNotification("تخفیف ویژه", "<p>تا پایان هفته</p>", "1405/09/20");
        AcMyMessage all = start(AcMyMessage.class);
        RecyclerView rv = all.findViewById(R.id.recycleBody);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("تخفیف ویژه", title(rv, 0));

        PollTest.row(rv, 0).findViewById(R.id.linBody).performClick();
        Intent show = nextStarted(all);
        assertEquals(AcShowNotifi.class.getName(), show.getComponent().getClassName());
        AcShowNotifi s = start(AcShowNotifi.class, show);
        assertEquals("تخفیف ویژه", ((TextView) s.findViewById(R.id.txtTitleNotifi)).getText().toString());
        // A link in the body that no installed app opens leaves the message as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView w = s.findViewById(R.id.webView);
        // The client returns true, meaning it handled the URL itself, and the message screen stays
        // open.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "noapp://offer"));
        assertFalse(s.isFinishing());
        waitUntil(() -> !backend.poll.views.isEmpty());
        assertEquals(String.valueOf(id), backend.poll.views.get(0).ID);
        assertEquals(me, backend.poll.views.get(0).UserID);
        // The stored list started as "0" and gains this message's id, giving "0,<id>".
        assertEquals("0," + id, prefs().getString("KEY_ALL_ID_NITIFICATION", ""));

        AcMyMessage2 unseen = start(AcMyMessage2.class);
        RecyclerView rv2 = unseen.findViewById(R.id.recycleBody);
        waitUntil(() -> rv2.getAdapter().getItemCount() == 2);
        // Two rows remain in the unseen list, and neither one is the message just opened.
        assertTrue(!title(rv2, 0).equals("تخفیف ویژه") && !title(rv2, 1).equals("تخفیف ویژه"));

        unseen.onBackPressed();
        Intent home = nextStarted(unseen);
        assertEquals(AcHome.class.getName(), home.getComponent().getClassName());
        // Back from the unseen list starts home with FLAG_ACTIVITY_CLEAR_TASK set, so the older
        // screens are dropped from the task.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void onlyMyMessagesAndAnEmptyListSaysSo() {
        loggedIn("09120000013");
        // Only the second message is addressed to this user's number and the first goes to another
        // number, so the list narrows to one row.
        backend.poll.data.notifications.get(0).addProperty("Mobile", "09129999999");
        backend.poll.data.notifications.get(1).addProperty("Mobile", "09120000013");
        AcMyMessage all = start(AcMyMessage.class);
        RecyclerView rv = all.findViewById(R.id.recycleBody);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("دوره جدید آموزشی", title(rv, 0));

        // Once message 2 is opened by id and its view is recorded, the unseen list is left with
        // nothing, so txtNull shows and the list is hidden.
        start(AcShowNotifi.class, new Intent().putExtra("KEY_NOTIF_ID", 2));
        waitUntil(() -> !backend.poll.views.isEmpty());
        AcMyMessage2 unseen = start(AcMyMessage2.class);
        waitUntil(() -> unseen.findViewById(R.id.txtNull).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unseen.findViewById(R.id.recycleBody).getVisibility());
    }
}
