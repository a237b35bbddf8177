package ir.norvovel.negarkhodro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;
    /**
     * Static copy of the current test's backend, so the static helpers such as settle() can read
     * its in-flight count.
     */
    private static Backend current;

    @Before
    public void startBackend() throws Exception {
        backend = current = Backend.start();
        System.setProperty("api.base", backend.baseUrl());
    }

    /** FileProvider keeps each authority's roots in a static map, but every test has its own folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reaches a private field by name, so if FileProvider renames it, getDeclaredField throws
        // and every test fails before it starts.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static SharedPreferences prefs() {
        Context c = RuntimeEnvironment.getApplication();
        return c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Stores a logged-in member (as AcLogin does) and returns its id. */
    protected String loggedIn(String mobile) {
        String id = backend.login.memberFor(mobile).get("mbrID").getAsString();
        // apply() updates the in-memory preferences at once, so the app sees the login in this
        // process before the disk write ends.
        prefs().edit().putString("KEY_PHONE", mobile).putString("ID_USER", id).apply();
        return id;
    }

    /**
     * Runs the main looper until the condition holds once the app's requests have been answered
     * and handled (the stand-in answers on its own threads).
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // Thirty seconds of wall-clock time in all.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            // settle() always returns true; it is chained only so the condition is checked again
            // after the app's pending requests are answered, since a later answer can undo a
            // condition that held early.
            if (condition.getAsBoolean() && settle() && condition.getAsBoolean())
                return;
            pause();
        }
        fail("timed out waiting");
    }

    /** Idles until no request has been in flight for a while (two seconds at most). */
    private static boolean settle() {
        long end = System.currentTimeMillis() + 2000;
        // Needs five checks in a row, 20 ms apart, with no request in flight; any request in
        // flight resets the count. After two seconds it stops waiting, even if requests are still
        // open.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            pause();
            idle();
            quiet = current.inFlight() == 0 ? quiet + 1 : 0;
        }
        idle();
        return true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        try {
            // The main looper runs only on idle(), so this pause is what gives the server threads
            // time to answer.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A press and release, as BaseDialog.setOnTouch listens for them. */
    protected static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events share down time t, so they form one gesture, with the release 50 ms later at
        // the same point inside the view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast shows this text. */
    protected static void waitForToast(String text) {
        // Only the latest toast counts, so a toast already replaced by a newer one never matches;
        // with no toast the text is null and never equal.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started last, or null. */
    protected static Intent nextStarted(Activity a) {
        // Robolectric removes the intent from the queue, so a second call gives the one started
        // before it, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Measures and lays the list out on a 1080x1920 screen, so that its rows are bound. */
    protected static RecyclerView layout(RecyclerView r) {
        // Without a measure and layout pass, RecyclerView binds no rows.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    /** The screen's list of this id, laid out. */
    protected static RecyclerView list(Activity a, int id) {
        return layout(a.findViewById(id));
    }

    /** The row view at this position of the screen's list, after a layout pass. */
    protected static View row(Activity a, int id, int position) {
        // findViewHolderForAdapterPosition gives null for a row outside the 1920-pixel layout,
        // which ends in a NullPointerException here.
        return list(a, id).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The item count of the screen's list of this id, or -1 while the screen has no such view. */
    protected static int count(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        return r == null ? -1 : r.getAdapter().getItemCount();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Sets the text of the screen's EditText of this id. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
