/*
 * Checks two GlideUtils loads under Robolectric: a drawable resource into an ImageView, and a
 * device cover from a file that does not exist, which must end with the fallback drawable as the
 * container's background. Glide delivers on the main thread after working on its own threads, so
 * each test polls the looper until the result shows.
 */
package com.bririrex.app.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennera.volvo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GlideUtilsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final AppCompatActivity activity =
            Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** Runs the main looper while Glide works on its threads, until done or 5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // The loop stops when done or after 5000 ms without reporting which; the assertion that
        // follows decides.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void resourceIntoImageView() throws InterruptedException {
        ImageView view = new ImageView(activity);
        // Fixed 50x50 layout params give the view a size to load for.
        activity.setContentView(view, new ViewGroup.LayoutParams(50, 50));
        GlideUtils.loadImageResource(activity, R.drawable.play_preshow_bg, view);
        await(() -> view.getDrawable() != null);
        assertNotNull(view.getDrawable());
    }

    @Test
    public void coverThatFailsGetsFallback() throws InterruptedException {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // none.jpg is never created in the cache dir, so the 40x40 load fails and the fallback is
        // used.
        GlideUtils.loadDeviceCover(activity, new File(activity.getCacheDir(), "none.jpg"), 40, 40, container);
        await(() -> container.getBackground() != null);
        // getCreatedFromResId shows the background was made from play_preshow_bg and not some
        // other drawable.
        assertEquals(R.drawable.play_preshow_bg, shadowOf(container.getBackground()).getCreatedFromResId());
    }
}
