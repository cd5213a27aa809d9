/*
 * Opens VideoToGifActivity on an 8-second generated test clip and waits until its thumbnail strip
 * holds all 24 frames. The GIF is then applied either from the untouched selection or after
 * dragging the borders of the ThumbnailView. Finished GIFs are read from PathUtils.getGifSaveDir()
 * and their duration measured with Media. Other tests check the night-mode status bar, the frame
 * height against the strip and a source path containing a space. They also check that a player
 * still preparing at destroy does not trip a strict media player shadow. The span test also
 * listens on the default EventBus for the GifSaveEvent and checks that the frame cache is left
 * empty.
 */
package com.evtaro.znqsy.module.video.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirator.common.PathUtils;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.module.Media;
import com.evtaro.znqsy.module.video.widget.ThumbnailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** J48: a video becomes a GIF of the span chosen on the thumbnail strip (untouched: the whole strip). */
@RunWith(RobolectricTestRunner.class)
public class VideoToGifActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by onGifSaved while this test instance is registered on the default EventBus; stays null
     * otherwise.
     */
    private GifSaveEvent saved;

    @Subscribe
    public void onGifSaved(GifSaveEvent event) {
        saved = event;
    }

    /**
     * Kept so a test can drive later lifecycle steps, such as destroy, on the screen open() built.
     */
    private ActivityController<VideoToGifActivity> screen;

    private VideoToGifActivity open(File dir) throws Exception {
        return open(dir, false);
    }

    /**
     * The night flag is passed as the "dark_night_mode" extra; every test goes through here, so
     * each opens the same 8-second clip.
     */
    private VideoToGifActivity open(File dir, boolean nightMode) throws Exception {
        File video = Media.clip(dir, "testsrc=s=160x120:r=15:d=8", 8);
        screen = Robolectric.buildActivity(VideoToGifActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoToGifActivity.class).putExtra("data", video.getPath())
                        .putExtra("dark_night_mode", nightMode))
                .setup();
        VideoToGifActivity activity = screen.get();
        LinearLayout strip = activity.findViewById(R.id.view_thumbnail_layout);
        // The strip fills asynchronously, so the test waits for the first child before counting.
        Media.waitFor(() -> strip.getChildCount() > 0);
        // 8 seconds at 3 frames a second gives 24 thumbnails.
        assertEquals(24, strip.getChildCount()); // 3 frames a second
        // Runs the main looper 300 ms ahead, so posted work such as the initial selection has
        // settled before a test touches the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void theUntouchedSelectionBecomesTheGif() throws Exception {
        VideoToGifActivity activity = open(folder.getRoot());
        // Untouched, the selection spans the whole clip, shown as 00:08.
        assertEquals("00:08", ((TextView) activity.findViewById(R.id.text_time)).getText().toString());
        activity.findViewById(R.id.apply).performClick();
        Media.waitFor(activity::isFinishing);
        // The single GIF written must last the full 8 seconds, within 0.1 s.
        assertEquals(8.0, Media.duration(new File(PathUtils.getGifSaveDir()).listFiles()[0]), 0.1);
    }

    @Test
    public void theNightScreenKeepsItsDarkStatusBar() throws Exception {
        Window window = open(folder.getRoot(), true).getWindow();
        // 0xFF1F1F1F is the opaque status bar colour night mode must keep.
        assertEquals(0xFF1F1F1F, window.getStatusBarColor());
        // The light-status-bar flag must be clear, so the icons stay light on the dark bar.
        assertEquals(0, window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void aPlayerStillPreparingIsReplacedAndReleased() throws Exception {
        // as on a device, a player call in a state that does not allow it fails
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT));
        open(folder.getRoot());
        // Destroying right after open, while the player may still be preparing, is where a
        // state-invalid call would fail the test.
        screen.destroy();
    }

    @Test
    public void theFramesAreAsHighAsTheStrip() throws Exception {
        LinearLayout strip = open(folder.getRoot()).findViewById(R.id.view_thumbnail_layout);
        // The first strip child is an ImageView holding a bitmap; its height must equal the
        // strip's, so frames are scaled to fill it.
        Bitmap frame = ((BitmapDrawable) ((ImageView) strip.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(strip.getHeight(), frame.getHeight());
    }

    @Test
    public void aVideoInAFolderWithASpaceBecomesAGif() throws Exception {
        // The source is generated inside a folder whose name contains a space, so the conversion
        // must handle such a path.
        VideoToGifActivity activity = open(folder.newFolder("my videos"));
        activity.findViewById(R.id.apply).performClick();
        Media.waitFor(activity::isFinishing);
        assertEquals(1, new File(PathUtils.getGifSaveDir()).listFiles().length);
    }

    @Test
    public void theChosenSpanBecomesTheGif() throws Exception {
        VideoToGifActivity activity = open(folder.getRoot());

        // 1 s to 3.5 s is under the 3 s minimum
        ThumbnailView borders = activity.findViewById(R.id.view_video_thumb);
        // The strip spans the full 8 seconds, so one eighth of its width is 1 second: width/8 is 1
        // s, width*3.5/8 is 3.5 s.
        float width = borders.getWidth();
        // The left border moves from the start to 1 s, and the right border from the end to 3.5 s,
        // a 2.5 s span.
        drag(borders, 0, width / 8);
        drag(borders, width, width * 3.5f / 8);
        activity.findViewById(R.id.apply).performClick();
        assertEquals(activity.getString(R.string.video_cut_min_time) + "3s",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString());
        // The refused apply leaves the screen open.
        assertFalse(activity.isFinishing());

        // 1 s to 5 s
        drag(borders, width * 3.5f / 8, width * 5 / 8);
        // Registered just before the apply so the GifSaveEvent is captured; unregistered in
        // finally so this instance never stays on the shared default bus.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.apply).performClick();
            Media.waitFor(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        File[] gifs = new File(PathUtils.getGifSaveDir()).listFiles();
        assertEquals(1, gifs.length);
        // 4.0 seconds matches the 1 s to 5 s span, within 0.1 s.
        assertEquals(4.0, Media.duration(gifs[0]), 0.1);
        assertTrue(saved.isSuccess());
        // The extracted frames must be deleted once the GIF is saved.
        assertEquals(0, new File(PathUtils.getFrameCacheDir()).list().length);
    }

    /**
     * Down, move and up all at y=10 and the same timestamp; the move carries the border from
     * "from" to "to" in one step.
     */
    private static void drag(ThumbnailView view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 10, 0));
    }
}
