/*
 * Exercises several tool widgets inside a plain Robolectric Activity, building each widget
 * directly and checking its views by id. It covers the permission and video-progress dialogs, the
 * guide dialog fragment, the title bar's routing of taps to its callback, the control bar's
 * play/pause and end-of-clip display, and the grid view's drawn lines. No app screen or backend
 * takes part.
 */
package com.evtaro.znqsy.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.module.image.widget.NineGirdImageView;
import com.evtaro.znqsy.module.main.dialog.PermissionDialog;
import com.evtaro.znqsy.module.main.dialog.RmGuideDialog;
import com.evtaro.znqsy.module.main.dialog.VideoProcessDialog;
import com.evtaro.znqsy.module.video.widget.AppTitleBarView;
import com.evtaro.znqsy.module.video.widget.SYVodControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J52: the tools' dialogs, title bar, player control bar and grid view. */
@RunWith(RobolectricTestRunner.class)
public class ToolWidgetsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dialogsAndTitleBar() {
        PermissionDialog permission = new PermissionDialog(activity, R.style.dialog_not_dim);
        permission.hideCancelButton();
        // A single hideCancelButton call hides both the cancel text and the divider line next to
        // it.
        assertEquals(View.GONE, permission.findViewById(R.id.text_cancel).getVisibility());
        assertEquals(View.GONE, permission.findViewById(R.id.view_line).getVisibility());

        // The argument decides which guide image is shown. For 2, the test expects the
        // icon_rm_guide_duab drawable.
        RmGuideDialog guide = RmGuideDialog.newInstance(2);
        guide.show(activity.getFragmentManager(), "guide");
        // Idling runs the pending fragment transaction, so getDialog is set before the image is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = guide.getDialog().findViewById(R.id.img_guide);
        assertEquals(R.drawable.icon_rm_guide_duab, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        // Tapping the image dismisses the guide, and idling commits the removal before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isAdded());

        VideoProcessDialog process = new VideoProcessDialog.Builder(activity).build();
        // The expected text shows that 555 is displayed as "55": the value is taken in tenths and
        // truncated, with the percent sign passed as a separate format argument.
        process.updateProgress(555);
        assertEquals(activity.getString(R.string.video_schedule, "55", "%"),
                ((TextView) process.findViewById(R.id.dialog_loading_tvtips)).getText().toString());

        // Collects the callbacks in order. The left image and the left title text both route to
        // onTitleLeftListener, which is why "left" appears twice.
        StringBuilder clicks = new StringBuilder();
        AppTitleBarView bar = new AppTitleBarView(activity);
        bar.setTitleBarCallback(new AppTitleBarView.TitleBarCallback() {
            public void onTitleLeftListener() { clicks.append("left "); }
            public void onTitleRightImageListener() { clicks.append("image "); }
            public void onTitleRightButtonListener() { clicks.append("button "); }
        });
        for (int id : new int[]{R.id.image_title_left, R.id.text_title_name_left, R.id.image_title_right, R.id.button_title_right}) {
            bar.findViewById(id).performClick();
        }
        assertEquals("left left image button ", clicks.toString());
    }

    @Test
    public void controlBarPlaysAndEndsTheBar() throws Exception {
        // Registers a 10-second clip under this path, so the shadow player can be prepared without
        // a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/clip.mp4"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("/clip.mp4");
        player.prepare();
        SYVodControlView bar = new SYVodControlView(activity);
        // Only the construction matters here; it connects the bar to the player, and the wrapper
        // itself is not kept.
        new ControlWrapper(player, bar);
        View playPause = bar.findViewById(R.id.mediacontroller_play_pause);

        // The first tap starts playback and selects the button; the second tap deselects it.
        playPause.performClick();
        assertTrue(player.isPlaying());
        assertTrue(playPause.isSelected());
        playPause.performClick();
        assertFalse(playPause.isSelected());

        // within the last second the bar and the time show the end
        bar.setProgress(10000, 9200);
        // At 9200 of 10000 ms, only 800 ms remain, which is under a second. The seek bar therefore
        // shows its full 1000 and the time reads "00:10" rather than a value near 920 and "00:09".
        assertEquals(1000, ((SeekBar) bar.findViewById(R.id.mediacontroller_seekbar)).getProgress());
        assertEquals("00:10", ((TextView) bar.findViewById(R.id.mediacontroller_time_current)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridDividesTheImageInThree() {
        NineGirdImageView grid = new NineGirdImageView(activity);
        // A 300-pixel square puts the thirds at 100 and 200. Pixel (100,50) lies on a vertical
        // line and (50,200) on a horizontal one, both white, while (50,50) inside a cell stays
        // fully transparent.
        grid.layout(0, 0, 300, 300);
        Bitmap drawn = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(drawn));
        assertEquals(0xFFFFFFFF, drawn.getPixel(100, 50));
        assertEquals(0xFFFFFFFF, drawn.getPixel(50, 200));
        assertEquals(0, drawn.getPixel(50, 50));
    }
}
