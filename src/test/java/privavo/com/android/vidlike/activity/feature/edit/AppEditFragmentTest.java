/*
 * Drives the Edit tab of a fully set-up main screen. Each pick taps a button, checks that the
 * recorded request is a GET_CONTENT picker and answers it with a file URI from a temporary folder.
 * Media come from EditTestSupport, whose video and png helpers take pixel sizes, and its waitFor
 * is used for results that come later. The first test follows a 64x48 video through the editor's
 * save into the drafts folder and the drafts screen, grouped under today's date. The others expect
 * only toasts for a truncated file, a text file, a 3840x2160 video and a 100x400 image, and the
 * image editor for a 300x200 image.
 */
package privavo.com.android.vidlike.activity.feature.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static privavo.com.android.vidlike.activity.feature.edit.EditTestSupport.png;
import static privavo.com.android.vidlike.activity.feature.edit.EditTestSupport.video;
import static privavo.com.android.vidlike.activity.feature.edit.EditTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.feature.edit.draft.DraftActivity;
import privavo.com.android.vidlike.activity.feature.edit.image.ImageEditActivity;
import privavo.com.android.vidlike.activity.feature.edit.video.VideoEditActivity;

/** J03: the Edit tab picks media, checks it (an unreadable video gets a toast) and opens its editor; Edit → pick → save → Drafts. */
@RunWith(RobolectricTestRunner.class)
public class AppEditFragmentTest {

    /**
     * A new folder for each test, deleted afterwards. Picked files live there, outside the app's
     * storage.
     */
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    /**
     * Built and set up once per test instance. shadowMain records the intents it starts.
     */
    private final AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
    private final ShadowActivity shadowMain = shadowOf(main);

    @After
    public void leaveTheBus() {
        // Unsubscribes the main screen from the process-wide default bus so that later tests'
        // posts do not reach it.
        EventBus.getDefault().unregister(main);
    }

    /** Taps a pick button and answers the system picker with the file. */
    private void pick(int button, File file) {
        main.findViewById(button).performClick();
        // Taking the intent removes it from the shadow's queue, so later peeks see only what the
        // pick result starts.
        Intent request = shadowMain.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Delivers the activity result as OK, with the file URI as data, to the main screen.
        shadowMain.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void pickedVideoIsEditedSavedAndListedInDrafts() throws Exception {
        File picked = video(media.getRoot(), "holiday.mp4", 64, 48);
        pick(R.id.btn_pick_video, picked);
        // The editor is started some time after the pick, so the test waits until an intent is
        // queued.
        waitFor(() -> shadowMain.peekNextStartedActivity() != null);
        Intent editor = shadowMain.getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());

        VideoEditActivity videoEdit = Robolectric.buildActivity(VideoEditActivity.class, editor).setup().get();
        videoEdit.findViewById(R.id.btn_save).performClick();
        // The editor finishes once saving is done; the test waits for that before reading the
        // drafts folder.
        waitFor(videoEdit::isFinishing);
        // Exactly one .mp4 is expected under VidLike/Drafts/Videos in external storage.
        File[] drafts = new File(Environment.getExternalStorageDirectory(), "VidLike/Drafts/Videos").listFiles();
        assertEquals(1, drafts.length);
        assertTrue(drafts[0].getName().endsWith(".mp4"));
        assertTrue("the user's own file stays", picked.exists());

        main.findViewById(R.id.btn_drafts).performClick();
        Intent draftIntent = shadowMain.getNextStartedActivity();
        assertEquals(DraftActivity.class.getName(), draftIntent.getComponent().getClassName());
        ActivityController<DraftActivity> draftScreen = Robolectric.buildActivity(DraftActivity.class, draftIntent).setup();
        // Idling lets the drafts screen load its list before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView days = draftScreen.get().findViewById(R.id.draft_video_recyclerView);
        assertEquals(1, days.getAdapter().getItemCount());
        RecyclerView.ViewHolder today = days.findViewHolderForAdapterPosition(0);
        // The day header uses yyyy.MM.dd for today's date, the day the draft was saved.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()),
                ((android.widget.TextView) today.itemView.findViewById(R.id.tv_video_time)).getText().toString());
        assertEquals(1, ((RecyclerView) today.itemView.findViewById(R.id.video_recyclerView)).getAdapter().getItemCount());
        draftScreen.pause().stop().destroy();
    }

    @Test
    public void unreadableVideosGetTheToastAtOnceAndNoEditor() throws Exception {
        File good = video(media.getRoot(), "good.mp4", 64, 48);
        File truncated = media.newFile("truncated.mp4");
        // Keeps only the first 3000 bytes of a valid video, so the file starts like a real one but
        // stops short.
        Files.write(truncated.toPath(), Arrays.copyOf(Files.readAllBytes(good.toPath()), 3000));
        File text = media.newFile("notes.mp4");
        Files.write(text.toPath(), "not a video at all".getBytes());
        for (File file : new File[]{truncated, text}) {
            // Cleared before each pick so that the toast read afterwards belongs to that pick.
            ShadowToast.reset();
            pick(R.id.btn_pick_video, file);
            // Asserted with no wait, so the parsing-error toast must already be shown when the
            // pick returns.
            assertEquals(main.getString(R.string.text_file_parsing_error), ShadowToast.getTextOfLatestToast());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, no editor intent was queued for either file.
        assertNull(shadowMain.peekNextStartedActivity());
    }

    @Test
    public void tooLargeVideoAndTooLongImageOnlyToastAGoodImageOpensItsEditor() throws Exception {
        // A 3840x2160 video gives only the resolution-too-large toast.
        pick(R.id.btn_pick_video, video(media.getRoot(), "uhd.mp4", 3840, 2160));
        waitFor(() -> main.getString(R.string.text_video_resolution_large).equals(ShadowToast.getTextOfLatestToast()));

        // A 100x400 image, four times as tall as wide, gives the too-long toast, while the 300x200
        // one below opens the image editor.
        pick(R.id.btn_pick_image, png(media.getRoot(), "long.png", 100, 400));
        waitFor(() -> main.getString(R.string.text_selected_picture_long_error).equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused pick started an activity.
        assertNull(shadowMain.peekNextStartedActivity());

        pick(R.id.btn_pick_image, png(media.getRoot(), "photo.png", 300, 200));
        waitFor(() -> shadowMain.peekNextStartedActivity() != null);
        Intent editor = shadowMain.getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
    }
}
