/*
 * Starts the single-video player and the vertical video pagers from hand-built intents. It reads
 * the Robolectric video view shadows to check which path each player was given and that it was
 * started. The pager helper packs entities into the list extra, with the clicked position passed
 * as a string. The page helper forces a fixed 480x800 layout so the recycler binds its holders
 * before one is looked up by adapter position. The last test passes an empty path and expects the
 * error toast and a finishing activity.
 */
package privavo.com.android.vidlike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;

import java.util.ArrayList;

/** J15, J16: one video with its extras; the vertical pager, its guide videos and its error. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {

    /**
     * Builds a list entry with the given path, a fixed file name and a duration of 5000.
     */
    private static FileInfoEntity video(String path) {
        FileInfoEntity info = new FileInfoEntity();
        info.setFilePath(path);
        info.setFileName("clip.mp4");
        info.setDuration(5000);
        return info;
    }

    /**
     * The position goes in as a string extra, not an int. Both extra keys must match the ones the
     * pager screens read.
     */
    private static Intent pager(Class<?> screen, String position, FileInfoEntity... videos) {
        ArrayList<FileInfoEntity> list = new ArrayList<>();
        for (FileInfoEntity info : videos) {
            list.add(info);
        }
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putParcelableArrayListExtra("localVideoList", list).putExtra("currentClickPosition", position);
    }

    /** The player of the pager's page at position. */
    private static ShadowVideoView page(VerticalVideoActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.vertical_video_recycler);
        // Without a measure and layout pass the recycler has no bound view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The page must fall inside the 800-pixel-high viewport to be bound. A position off screen
        // would give a null holder here.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return shadowOf((VideoView) item.findViewById(R.id.vv_video_play));
    }

    @Test
    public void playerPlaysThePathOfItsExtrasWithItsDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("videoPath", "/sdcard/VidLike/Videos/clip.mp4").putExtra("name", "clip.mp4")
                .putExtra("fileSource", "WhatsApp").putExtra("fileSize", "1.5MB").putExtra("fileTime", "65");
        // The intent carries the path, name, source, size and time extras that the player shows.
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();

        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.video_play_view));
        assertEquals("/sdcard/VidLike/Videos/clip.mp4", player.getVideoURIString());
        // START means the player was told to play on creation, not just given its URI.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The info line joins source, size and time. The time extra "65" is shown as 01:05, one
        // minute and five seconds.
        assertEquals("WhatsApp · 1.5MB | 01:05", ((TextView) activity.findViewById(R.id.video_play_info)).getText().toString());
    }

    @Test
    public void detailsPagerPlaysTheTappedVideoAndTheGuidePagerItsGuides() {
        VerticalVideoActivity details = Robolectric.buildActivity(ShowLocalVideoDetailsActivity.class,
                pager(ShowLocalVideoDetailsActivity.class, "1", video("/sdcard/a.mp4"), video("/sdcard/b.mp4"))).setup().get();
        // Clicked position "1" of two entries, so page index 1 plays the second path,
        // /sdcard/b.mp4.
        ShadowVideoView player = page(details, 1);
        assertEquals("/sdcard/b.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // Built without extras. The guide pager supplies its own list, and its first page plays
        // FileUtils.getGuideFirstUri().
        VerticalVideoActivity guide = Robolectric.buildActivity(NewVideoGuideActivity.class).setup().get();
        assertEquals(FileUtils.getGuideFirstUri().toString(), page(guide, 0).getVideoURIString());
    }

    @Test
    public void anEmptyPathToastsAndCloses() {
        VerticalVideoActivity activity = Robolectric.buildActivity(VerticalVideoActivity.class,
                pager(VerticalVideoActivity.class, "0", video(""))).setup().get();
        // The page is laid out before the asserts so that binding of the empty-path entry has run.
        page(activity, 0);
        assertEquals(activity.getString(R.string.video_play_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
