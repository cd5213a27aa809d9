/*
 * Fills the video dir with small files whose durations are registered on the metadata retriever
 * shadow, plus one real clip made by an external ffmpeg process. It then taps grid cells in the
 * reverse picker. A 50 MiB file and a 180001 ms file must both give the too-large toast, a 2999 ms
 * file the too-short toast, and none of them may write to the reverse dir. The clip registered at
 * 3000 ms must be reversed into that dir, with the progress view polled until it hides. Last, the
 * reversed-videos screen's card is long-pressed into check mode and deleted.
 */
package privavo.com.android.vidlike.activity.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.feature.works.WorksTestPages;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

/** J18: the reverse picker's rules, a picked video reversed, and my reversed videos' check mode. */
@RunWith(RobolectricTestRunner.class)
public class ReverseVideoTest {

    /**
     * Writes a 10-byte file and registers a duration in milliseconds for its path, so the picker
     * reads that duration without real video data.
     */
    private static File video(String name, String millis) throws Exception {
        File file = WorksTestPages.saveFile(FileUtils.getVideoDir(), name, 10);
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        return file;
    }

    /**
     * A 1080x4000 layout so that every grid cell exists as a child and getChildAt(i) works for
     * each shown file.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Child i is taken as the cell for shown.get(i), which holds only while the picker orders
     * files like FileUtils.listVideoFiles. The text is read from the toast's custom view
     * (tips_msg), since the toast carries a layout, not a plain message.
     */
    private static String tapAndToast(RecyclerView grid, List<FileInfoEntity> shown, String name) {
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getFileName().equals(name)) {
                grid.getChildAt(i).findViewById(R.id.image_thumb).performClick();
            }
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    @Test
    public void pickerRefusesLargeLongAndShortVideosAndReversesAnother() throws Exception {
        // With invalid image data disallowed, BitmapFactory decodes nothing from bytes that are
        // not a real image, such as the 10-byte files.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        try (RandomAccessFile big = new RandomAccessFile(video("big.mp4", "10000"), "rw")) {
            // Grows the file to 50 MiB (52,428,800 bytes) while its registered duration stays at
            // 10000 ms, so the toast for it comes from size alone.
            big.setLength(50L * 1024 * 1024);
        }
        // 180001 ms is one millisecond over three minutes; 2999 on the next line is one under the
        // 3000 ms registered for the clip that is accepted.
        video("long.mp4", "180001");
        video("short.mp4", "2999");
        File clip = new File(FileUtils.getVideoDir(), "clip.mp4");
        // Generates a 1 s, 32x32, 10 fps test pattern. It needs an ffmpeg binary on the PATH, and
        // the exit code must be 0.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=32x32:rate=10", "-pix_fmt", "yuv420p", clip.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // The duration is registered as 3000 ms although the generated clip lasts 1 s, so the
        // picker's duration check sees 3000.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");

        AEReverseVideoActivity picker = Robolectric.buildActivity(AEReverseVideoActivity.class).setup().get();
        RecyclerView grid = laidOut(picker.findViewById(R.id.reverse_local_recycler));
        List<FileInfoEntity> shown = FileUtils.listVideoFiles(FileUtils.getVideoDir());
        String tooLarge = picker.getString(R.string.text_reverse_file_too_large);
        assertEquals(tooLarge, tapAndToast(grid, shown, "big.mp4"));
        assertEquals(tooLarge, tapAndToast(grid, shown, "long.mp4"));
        assertEquals("所选视频时间太短，无法制作", tapAndToast(grid, shown, "short.mp4"));
        // None of the refused taps left a file in the reverse dir.
        assertEquals(0, FileUtils.listVideoFiles(FileUtils.getReverseDir()).size());

        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getFileName().equals("clip.mp4")) {
                grid.getChildAt(i).findViewById(R.id.image_thumb).performClick();
            }
        }
        View progress = picker.findViewById(R.id.reverse_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Polls at most 200 times, 50 ms apart (about 10 s), idling the main looper so the
        // finished job can hide the progress view.
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, FileUtils.listVideoFiles(FileUtils.getReverseDir()).size());
        // The new reversed video also shows in the picker's cover list.
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.reverse_cover_recycler)).getAdapter().getItemCount());

        ActivityController<AEMyReverseVideoActivity> mine = Robolectric.buildActivity(AEMyReverseVideoActivity.class).setup();
        RecyclerView cards = laidOut(mine.get().findViewById(R.id.my_reverse_recycler));
        // A long press on the first card enters check mode, shown by the check bar. The delete
        // then removes the file and hides the bar.
        cards.getChildAt(0).findViewById(R.id.iv_thumbnail).performLongClick();
        assertEquals(View.VISIBLE, mine.get().findViewById(R.id.my_reverse_check_bar).getVisibility());
        mine.get().findViewById(R.id.my_reverse_delete).performClick();
        assertEquals(0, FileUtils.listVideoFiles(FileUtils.getReverseDir()).size());
        assertFalse(mine.get().findViewById(R.id.my_reverse_check_bar).isShown());
        mine.pause().stop().destroy();
    }
}
