/*
 * Checks the image editor's save-to-album path end to end. A PNG written into a temporary folder
 * goes to the editor through its start helper, the save button is tapped, and the test waits for
 * the editor to finish. It then reads the album folder, checks the source is gone, counts the
 * events this class's subscriber collected and compares the last broadcast's URI with the saved
 * file.
 */
package privavo.com.android.vidlike.activity.feature.edit.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static privavo.com.android.vidlike.activity.feature.edit.EditTestSupport.png;
import static privavo.com.android.vidlike.activity.feature.edit.EditTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.brirator.common.ImageSavedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import privavo.com.android.vidlike.R;

/** J06: the image editor moves the picture to the album, scans it and posts ImageSavedEvent. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {

    /**
     * Holds the source PNG; JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    /**
     * Copy-on-write because the subscriber can run on the posting thread while the test reads the
     * list.
     */
    private final List<ImageSavedEvent> saved = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onSaved(ImageSavedEvent event) {
        saved.add(event);
    }

    @After
    public void leave() {
        // Removes this instance from the default bus so events from later tests do not reach it.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void saveToAlbumMovesTheFileScansItAndPostsTheEvent() throws Exception {
        EventBus.getDefault().register(this);
        File edited = png(media.getRoot(), "edited.png", 120, 80);
        // A bare host activity only receives the intent that start fires; its shadow hands that
        // intent back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageEditActivity.start(host, edited.getAbsolutePath());
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        editor.findViewById(R.id.btn_save_album).performClick();
        // The save runs off the main thread, so waitFor idles the main looper and sleeps until
        // finish is called, for up to 20 seconds.
        waitFor(editor::isFinishing);

        // listFiles returns null when the folder does not exist, which makes the next check throw
        // instead of failing its assertion.
        File[] album = new File(Environment.getExternalStorageDirectory(), "VidLike/Images").listFiles();
        assertEquals(1, album.length);
        assertTrue(album[0].getName().endsWith(".png"));
        assertFalse(edited.exists());
        // Exactly one ImageSavedEvent arrived while this instance was registered.
        assertEquals(1, saved.size());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(album[0]), broadcasts.get(broadcasts.size() - 1).getData());
    }
}
