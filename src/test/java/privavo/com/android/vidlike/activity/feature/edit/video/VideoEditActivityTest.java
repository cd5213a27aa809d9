/*
 * Exercises the video editor's copy and music-extraction flows on real MP4s made by the shared
 * ffmpeg helper. Each test opens the editor through its start helper from a throwaway host
 * activity and taps a button. It then waits for the editor to finish, for the loading dialog to
 * hide or for a RefreshEvent, because the work runs off the main thread. The subscriber is
 * registered before each test and removed after it, collecting RefreshEvents into a thread-safe
 * list, while filesIn reads the output folders under external storage.
 */
package privavo.com.android.vidlike.activity.feature.edit.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static privavo.com.android.vidlike.activity.feature.edit.EditTestSupport.video;
import static privavo.com.android.vidlike.activity.feature.edit.EditTestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.brirator.common.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import privavo.com.android.vidlike.R;

/** J04, J05: the video editor saves a copy (a failed copy keeps the source), extracts the music, refuses an oversize file. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    /**
     * Holds the source videos; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    /**
     * Copy-on-write because events can arrive on a background thread while the test polls the
     * list.
     */
    private final List<RefreshEvent> refreshes = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        refreshes.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void leave() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Follows the real launch: start builds the intent, the host's shadow returns it, and the
     * editor is built from that intent so it sees the same extras.
     */
    private VideoEditActivity open(File video) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditActivity.start(host, video.getAbsolutePath());
        return Robolectric.buildActivity(VideoEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * A missing folder yields an empty array, so the count checks read zero instead of throwing.
     */
    private static File[] filesIn(String dir) {
        File[] files = new File(Environment.getExternalStorageDirectory(), dir).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveCopyMovesTheFileScansItAndPostsTheEvent() throws Exception {
        File edited = video(media.getRoot(), "edited.mp4", 64, 48);
        VideoEditActivity editor = open(edited);
        editor.findViewById(R.id.btn_save_copy).performClick();
        // Finishing marks the end of a successful save.
        waitFor(editor::isFinishing);

        File[] copies = filesIn("VidLike/Videos");
        assertEquals(1, copies.length);
        assertFalse(edited.exists());
        // One RefreshEvent for the one copy.
        assertEquals(1, refreshes.size());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(copies[0]), broadcasts.get(broadcasts.size() - 1).getData());
        // The toast is the save_title_toast text filled in with the copy's absolute path.
        assertEquals(editor.getString(R.string.save_title_toast, copies[0].getAbsolutePath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCopyKeepsTheSourceAndReportsNoSave() throws Exception {
        File edited = video(media.getRoot(), "edited.mp4", 64, 48);
        // A plain file at the Videos folder's path leaves the copy no folder to write into, so the
        // copy fails.
        File copyDir = new File(Environment.getExternalStorageDirectory(), "VidLike/Videos");
        // The parent folder must exist for createNewFile to succeed.
        copyDir.getParentFile().mkdirs();
        assertTrue(copyDir.createNewFile());
        VideoEditActivity editor = open(edited);
        editor.findViewById(R.id.btn_save_copy).performClick();
        // Captured straight after the tap, while the loading dialog is the latest one.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        // After the failure the source stays, the editor stays open and no RefreshEvent is posted.
        assertTrue(edited.exists());
        assertFalse(editor.isFinishing());
        assertTrue(refreshes.isEmpty());
    }

    @Test
    public void extractMusicWritesTheAudioFileAndClosesTheDialog() throws Exception {
        VideoEditActivity editor = open(video(media.getRoot(), "song.mp4", 64, 48));
        editor.findViewById(R.id.btn_extract_music).performClick();
        // Extraction posts a RefreshEvent when it is done; the folder is read only after it
        // arrives.
        waitFor(() -> !refreshes.isEmpty());

        File[] audio = filesIn("VidBody/Work/Ringtone");
        assertEquals(1, audio.length);
        // The audio name starts with the video's base name and a hyphen, here song-.
        assertTrue(audio[0].getName().startsWith("song-"));
        assertTrue(audio[0].length() > 0);
        // The loading dialog is checked to close after the event.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void anotherEditTypeClosesTheDialogAndExtractsNothing() throws Exception {
        File clip = video(media.getRoot(), "song.mp4", 64, 48);
        // Calls the presenter directly with a second argument of 0; the test expects only that the
        // dialog closes and that no audio file appears.
        new VideoEditPresenter(open(clip)).processRingtone(clip.getAbsolutePath(), 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(0, filesIn("VidBody/Work/Ringtone").length);
    }

    @Test
    public void oversizeFileGivesTheToastAndNoAudio() throws Exception {
        // A sparse file of 26 × 1024 × 1024 = 27,262,976 bytes: setLength grows it without writing
        // data, so it is not a real video.
        File big = media.newFile("big.mp4");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(26 * 1024 * 1024);
        }
        VideoEditActivity editor = open(big);
        editor.findViewById(R.id.btn_extract_music).performClick();
        // Polls until the too-large toast is the latest one, since the size check also runs off
        // the main thread.
        waitFor(() -> editor.getString(R.string.text_get_ringtong_too_large).equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is closed on this path as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, filesIn("VidBody/Work/Ringtone").length);
    }
}
