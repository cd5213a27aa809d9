/*
 * Tests the works screen's audio page, which previews, pauses, shares and sets ringtones, and
 * music extraction from saved videos. Audio files are saved into the ringtone folder and given
 * durations through ShadowMediaPlayer before the works screen opens on a page; the row helpers act
 * on the first row and then idle the main looper. A small content provider registered under the
 * MediaStore authority records inserted rows so the ringtone test can read them back. A controller
 * is built unstarted per test instance, handed to WorksTestPages.openWorks, and ended by close.
 */
package privavo.com.android.vidlike.activity.feature.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.fragment.RingtoneFragment;
import privavo.com.android.vidlike.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J13, J14: the audio page's preview, share, check mode and ringtone; music taken from a saved video (a damaged one ends the progress too). */
@RunWith(RobolectricTestRunner.class)
public class WorksAudioTest {

    /**
     * Built without setup; WorksTestPages.openWorks receives it.
     */
    private final ActivityController<AppMainActivity> controller = Robolectric.buildActivity(AppMainActivity.class);

    @After
    public void close() {
        // Ends the lifecycle after every test.
        controller.pause().stop().destroy();
    }

    private static RingtoneFragment audioPage(AppMainActivity activity) {
        // Page index 2 is the audio page, whose fragment exposes fileList.
        return (RingtoneFragment) WorksTestPages.fragment(activity, 2);
    }

    private static void clickRow(AppMainActivity activity, int id) {
        // Clicks a view in the first row, then idles so the click's posted work runs.
        WorksTestPages.page(activity, 2).getChildAt(0).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Resource id of the first row's play icon, which tells play and pause apart.
     */
    private static int playIcon(AppMainActivity activity) {
        ImageView icon = WorksTestPages.page(activity, 2).getChildAt(0).findViewById(R.id.ringtone_play_img);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewPlaysPausesResumesWithProgressAndSharesAsAudio() throws Exception {
        WorksTestPages.clearProviderRoots();
        File song = WorksTestPages.saveFile(FileUtils.getRingtoneDir(), "song.mp3", 10);
        // MediaInfo takes duration and preparation delay: 3000 ms long and prepared with no delay,
        // so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppMainActivity activity = WorksTestPages.openWorks(controller, 2);
        // The first row's entity, whose playState and playProgress the page updates.
        FileInfoEntity entry = audioPage(activity).fileList.get(0);

        // The first tap plays: state 1 and the pause icon.
        clickRow(activity, R.id.ringtone_play_img);
        assertEquals(1, entry.playState);
        assertEquals(R.drawable.ringtone_pause_image, playIcon(activity));
        // Advancing the main looper by one second runs the progress updates, so playProgress rises
        // above zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(entry.playProgress > 0);

        // The second tap pauses (state 2), the third resumes (state 1).
        clickRow(activity, R.id.ringtone_play_img);
        assertEquals(2, entry.playState);
        assertEquals(R.drawable.ringtone_play_image, playIcon(activity));
        clickRow(activity, R.id.ringtone_play_img);
        assertEquals(1, entry.playState);
        assertEquals(R.drawable.ringtone_pause_image, playIcon(activity));

        // Registers a WhatsApp activity for text/plain sends so the share has a target.
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "com.whatsapp.ContactPicker";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), whatsApp);
        clickRow(activity, R.id.ringtone_share_img);
        // The started intent wraps the send intent in EXTRA_INTENT; that inner intent targets
        // WhatsApp with an audio type.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("audio/*", send.getType());
    }

    @Test
    public void checkModeByLongPressPausesThePlayingRowNotTheFirstOne() throws Exception {
        File older = WorksTestPages.saveFile(FileUtils.getRingtoneDir(), "older.mp3", 10);
        File newer = WorksTestPages.saveFile(FileUtils.getRingtoneDir(), "newer.mp3", 10);
        // Different modification times give the two rows a fixed order.
        newer.setLastModified(older.lastModified() + 5000);
        for (File song : new File[]{older, newer}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        AppMainActivity activity = WorksTestPages.openWorks(controller, 2);
        List<FileInfoEntity> rows = audioPage(activity).fileList;
        // Plays the second row, leaving the first row idle.
        WorksTestPages.page(activity, 2).getChildAt(1).findViewById(R.id.ringtone_play_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.get(1).playState);

        // A long press on the first row turns on check mode and shows the check bar.
        WorksTestPages.page(activity, 2).getChildAt(0).findViewById(R.id.rl_ringtone).performLongClick();
        WorksTestPages.page(activity, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.works_check_bar).getVisibility());
        // Check mode leaves the never-played row at 0 and pauses the playing row to 2.
        assertEquals(0, rows.get(0).playState);
        assertEquals(2, rows.get(1).playState);
    }

    /** The media store's audio table: rows inserted get the next id. */
    public static class MediaStoreAudio extends ContentProvider {
        /**
         * Every inserted ContentValues in call order; the ringtone test reads the first.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns an empty cursor with only the DATA column, so any lookup finds
            // no row.
            return new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the list size after adding, so the first insert gets id 1, which the
            // default ringtone URI is later checked to end with.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever deleted; zero rows affected.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing; zero rows affected.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void setRingtoneThroughItsConfirmDialog() throws IOException {
        // Registers the provider under MediaStore.AUTHORITY so resolver calls on media URIs reach
        // it.
        MediaStoreAudio mediaStore = Robolectric.setupContentProvider(MediaStoreAudio.class, MediaStore.AUTHORITY);
        File song = WorksTestPages.saveFile(FileUtils.getRingtoneDir(), "song.mp3", 10);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppMainActivity activity = WorksTestPages.openWorks(controller, 2);

        clickRow(activity, R.id.ringtone_set_img);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ringtone_set_title),
                ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Confirming runs the set-ringtone work; the idle lets it finish.
        confirm.findViewById(R.id.bt_d_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        // The inserted row carries the song's path and is flagged as a ringtone.
        assertEquals(song.getAbsolutePath(), mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(mediaStore.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The default ringtone now points at row id 1 from the insert.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        assertEquals("1", ringtone.getLastPathSegment());
        assertEquals(activity.getString(R.string.ringtone_set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicOfASavedVideoIsExtractedWhileTheProgressShows() throws Exception {
        File clip = new File(FileUtils.getVideoDir(), "clip.mp4");
        // Writes a one-second clip with a sine audio track and a 32×32 picture into the app's
        // video folder; -nostdin keeps ffmpeg off the test's standard input.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=duration=1", "-f", "lavfi", "-i", "color=size=32x32:duration=1", "-shortest", clip.getAbsolutePath())
                .inheritIO().start();
        // A nonzero exit stops the test before the screen opens.
        assertEquals(0, ffmpeg.waitFor());
        AppMainActivity activity = WorksTestPages.openWorks(controller, 0);

        // Taps the get-music icon on the first saved video, then confirms the dialog.
        WorksTestPages.page(activity, 0).getChildAt(0).findViewById(R.id.iv_get_background_music).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_d_ok).performClick();
        waitForTheProgress(activity);
        assertEquals(1, audioPage(activity).fileList.size());
        // The extracted audio name starts with the video's base name and a hyphen.
        assertTrue(audioPage(activity).fileList.get(0).getFileName().startsWith("clip-"));
    }

    @Test
    public void aDamagedVideoGivesTheFailureToastAndEndsTheProgress() throws Exception {
        // Saved through saveFile instead of ffmpeg, so it is no playable video and extraction
        // fails.
        WorksTestPages.saveFile(FileUtils.getVideoDir(), "broken.mp4", 2000);
        AppMainActivity activity = WorksTestPages.openWorks(controller, 0);
        WorksTestPages.page(activity, 0).getChildAt(0).findViewById(R.id.iv_get_background_music).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_d_ok).performClick();
        waitForTheProgress(activity);
        assertEquals(activity.getString(R.string.text_get_bgmusic_fail), ShadowToast.getTextOfLatestToast());
    }

    /** The progress shows from the tap until the extraction ends. */
    private static void waitForTheProgress(AppMainActivity activity) throws InterruptedException {
        // The progress view is read from the activity, outside the page's rows.
        View progress = activity.findViewById(R.id.works_progress);
        // Must be visible right after the tap, before any idle.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
        // time so the step that hides the progress can run.
        for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the progress is still showing after the polling ends.
        assertEquals(View.GONE, progress.getVisibility());
    }
}
