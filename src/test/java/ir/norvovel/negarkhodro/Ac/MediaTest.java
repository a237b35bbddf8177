/*
 * Checks the image zoom screen and the two full-screen video players. The zoom test fills the
 * static AcCustomZoom.sliderList before starting the activity, so the images come from shared
 * state rather than the intent. The list is cleared first to drop entries left by other tests. The
 * video tests pass the path in the "pathFilme" extra, with "onlonShow" marking a stream. The last
 * test holds AsyncTask work back in a list so it runs only after the video has been prepared.
 */
package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatGallery;
import ir.norvovel.negarkhodro.R;

public class MediaTest extends AppTest {

    @Test
    public void zoomShowsEveryImageAndCountsPages() {
        AcCustomZoom.sliderList.clear();
        for (int i = 0; i < 3; i++)
            AcCustomZoom.sliderList.add(new MdlapiMahsulatGallery("", "", backend.baseUrl() + "img" + i + ".png", "", ""));
        AcCustomZoom a = start(AcCustomZoom.class);
        TextView counter = a.findViewById(R.id.txtCounter);
        assertEquals("1/3", counter.getText().toString());
        ViewPager strip = ((me.crosswall.lib.coverflow.core.PagerContainer) a.findViewById(R.id.pager_container)).getViewPager();
        // The counter follows the cover-flow strip: selecting index 2 shows "3/3", the one-based
        // page over the page count.
        strip.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        assertEquals(3, ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void fullVideo2PlaysThePathItIsGiven() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AcFullVideo2.class)
                .putExtra("pathFilme", "http://localhost/v.mp4").putExtra("onlonShow", true);
        AcFullVideo2 a = start(AcFullVideo2.class, i);
        // The VideoView of AcFullVideo2 is reached by position, as the first child of the layout
        // root, rather than by id.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        VideoView v = (VideoView) root.getChildAt(0);
        assertEquals("http://localhost/v.mp4", shadowOf(v).getVideoURIString());
    }

    @Test
    public void fullScreenPlaysAStoredFileWithoutTheSpinner() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AcFullScreen.class)
                .putExtra("pathFilme", "/sdcard/v.mp4").putExtra("onlonShow", false);
        AcFullScreen a = start(AcFullScreen.class, i);
        assertEquals("/sdcard/v.mp4", shadowOf((VideoView) a.findViewById(R.id.videoView)).getVideoPath());
        assertEquals(android.view.View.GONE, a.findViewById(R.id.progressPlayStop).getVisibility());
    }

    @Test
    public void fullScreenStreamKeepsAFrameGrabbedAfterPreparingOffTheVideo() {
        List<Runnable> grabs = new ArrayList<>();
        // Background tasks are added to grabs instead of running, so the frame grab can be made to
        // complete after onPrepared.
        ShadowPausedAsyncTask.overrideExecutor(grabs::add);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AcFullScreen.class)
                .putExtra("pathFilme", "http://localhost/v.mp4").putExtra("onlonShow", true);
        VideoView v = start(AcFullScreen.class, i).findViewById(R.id.videoView);
        shadowOf(v).getOnPreparedListener().onPrepared(null);
        Drawable playing = v.getBackground();
        // The held tasks run only now, and idling the main looper afterwards delivers whatever
        // they post back.
        grabs.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame requires the very drawable present after preparing to remain, so a grab that
        // completes late must not replace it.
        assertSame(playing, v.getBackground());
    }
}
