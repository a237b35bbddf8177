/*
 * Brings the app up against the in-memory backend and captures the first real screen it reaches.
 * The backend's URL goes into api.base before any activity is built, then the launcher activity is
 * created from its intent. The main looper is advanced on simulated time so the splash can start
 * the next activity, which is built in turn. That screen's decor view is drawn into a bitmap and
 * written as a PNG, and the backend is stopped in finally.
 */
package ir.norvovel.negarkhodro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * The start (README): runs the backend stand-in, launches the app from its launcher intent under
 * Robolectric, follows the splash, prints the screen it reached and saves it as target/screen.png.
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Backend backend = Backend.start();
        System.setProperty("api.base", backend.baseUrl());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The class comes from the launch intent's component, so the manifest's launcher entry
            // decides the first screen; the unchecked cast is why SuppressWarnings is present.
            Activity screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
            // Advances 2300 ms of simulated time, so main-looper tasks posted with delays up to
            // that run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Only the first started activity is followed; when none was started, the launcher
            // screen itself is captured.
            if (next != null)
                screen = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            System.out.println("Reached screen: " + screen.getClass().getSimpleName());
            View root = screen.getWindow().getDecorView();
            // createBitmap throws if the decor view was laid out with zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must already
            // exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/screen.png");
        } finally {
            backend.stop();
        }
    }
}
