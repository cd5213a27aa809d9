/*
 * Opens VideoAddWMActivity on a generated 2-second black 160x120 clip and first checks that
 * applying with no text added only shows the no-operation toast. It then types "WATERMARK", adds
 * it as a text layer and applies. After the activity finishes, it expects exactly one .mp4 in the
 * external cache, about as long as the source, whose first frame holds enough bright bytes to show
 * the white text. It also expects the progress dialog's bar to have passed 500.
 */
package com.evtaro.znqsy.module.video.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.evtaro.znqsy.R;
import com.evtaro.znqsy.module.Media;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J49: a text put on the video is burned into a copy of it, with the progress shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoAddWMActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theTextIsBurnedInWithProgress() throws Exception {
        // A black, 160x120, 15 fps, 2-second source, so any bright pixel in the output comes from
        // the burned-in text.
        File video = Media.clip(folder.getRoot(), "color=c=black:s=160x120:r=15:d=2", 2);
        VideoAddWMActivity activity = Robolectric.buildActivity(VideoAddWMActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoAddWMActivity.class).putExtra("data", video.getPath()))
                .setup().get();

        activity.findViewById(R.id.btn_apply_wm).performClick();
        // Apply before any text is added must not start a burn-in; the toast is the only reaction
        // checked.
        assertEquals(activity.getString(R.string.text_no_operation), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_text_wm)).setText("WATERMARK");
        activity.findViewById(R.id.btn_add_text_wm).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lays the text out
        activity.findViewById(R.id.btn_apply_wm).performClick();
        // Finishing the activity marks the end of the burn-in, so the output checks below only run
        // after it.
        Media.waitFor(activity::isFinishing);

        File[] videos = activity.getExternalCacheDir().listFiles((dir, name) -> name.endsWith(".mp4"));
        // Exactly one .mp4 is expected, so the burn-in writes a single copy and leaves no extra
        // files in the cache.
        assertEquals(1, videos.length);
        assertEquals(2.0, Media.duration(videos[0]), 0.1);
        int bright = 0;
        for (byte pixel : Media.firstFrame(videos[0])) {
            // Bytes are signed in Java, so the mask turns e.g. -1 into 255 before the comparison
            // with 128.
            bright += (pixel & 0xff) > 128 ? 1 : 0;
        }
        assertTrue(bright > 20); // the white text on the black video
        ProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.progressBar);
        assertTrue(progress.getProgress() > 500); // per mille of the video processed
    }
}
