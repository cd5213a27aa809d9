/*
 * Creates draft files under the external-storage drafts folders with chosen modification times,
 * then opens the drafts screen and inspects its nested lists: an outer list of day rows, each
 * holding an inner list of draft cells. The helpers find a day row by adapter position, read its
 * heading and its cell list, and open a cell's menu through the latest dialog. Each test writes
 * its files before open, since the checks read the lists right after setup and one main-looper
 * idle. open stores the controller that close tears down after each test.
 */
package privavo.com.android.vidlike.activity.feature.edit.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.feature.edit.video.VideoEditActivity;

/** J07, J08: the drafts screen lists drafts by day; its menu renames, deletes and edits. */
@RunWith(RobolectricTestRunner.class)
public class DraftActivityTest {

    /**
     * One day in milliseconds, 86,400,000; the final 1000L makes the last multiplication a long
     * one.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Fixed once per test instance, so every draft time and every expected heading comes from the
     * same instant.
     */
    private final long now = System.currentTimeMillis();
    /**
     * Assigned by open, which each test must call before close reads this field.
     */
    private ActivityController<DraftActivity> screen;

    @After
    public void close() {
        // Ends the activity's lifecycle before the next test builds another screen.
        screen.pause().stop().destroy();
    }

    /**
     * Writes a 16-byte file at VidLike/Drafts/<dir>/<name> under external storage and sets its
     * modification time, so a test can place a draft on a chosen day.
     */
    private static File draft(String dir, String name, long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "VidLike/Drafts/" + dir + "/" + name);
        // Creates the Videos or Images folder on first use; when the folder already exists, mkdirs
        // just returns false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        // Set after the stream is closed, because writing would move the time back to the present.
        file.setLastModified(time);
        return file;
    }

    private DraftActivity open() {
        // setup drives create, start, post-create, resume and visible; the idle then runs work
        // posted to the main looper so the lists are filled before the checks.
        screen = Robolectric.buildActivity(DraftActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /**
     * Only laid-out rows have a view holder; for any other position the lookup returns null and
     * this throws NullPointerException.
     */
    private static View day(RecyclerView days, int position) {
        return days.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView cells(RecyclerView days, int position) {
        return day(days, position).findViewById(R.id.video_recyclerView);
    }

    private static String title(RecyclerView days, int position) {
        return ((TextView) day(days, position).findViewById(R.id.tv_video_time)).getText().toString();
    }

    /**
     * Expected day heading: four-digit year, month and day separated by dots, in the default time
     * zone.
     */
    private static String date(long time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }

    /**
     * Reads the resource id the tab icon's drawable was created from, which tells the selected and
     * unselected icons apart.
     */
    private static int iconOf(TabLayout tabs, int position) {
        ImageView icon = tabs.getTabAt(position).getCustomView().findViewById(R.id.item_img);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Opens the draft menu of the first cell of the first day and taps one of its entries. */
    private static void menu(RecyclerView days, int entry) {
        // Taps the edit icon of cell 0 in day row 0, which opens the draft menu dialog.
        cells(days, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_draft_edit).performClick();
        // The menu is the newest dialog; entry is the id of the row to tap, such as
        // R.id.tv_rename.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    @Test
    public void draftsAreGroupedByDayNewestFirstAndTabsSwapIcons() throws Exception {
        // Three video drafts on two days (old.mp4 two days back, a.mp4 now, b.mp4 one second
        // earlier) and one image two days back.
        draft("Videos", "old.mp4", now - 2 * DAY);
        draft("Videos", "a.mp4", now);
        draft("Videos", "b.mp4", now - 1000);
        draft("Images", "p.jpg", now - 2 * DAY);
        DraftActivity activity = open();

        RecyclerView videoDays = activity.findViewById(R.id.draft_video_recyclerView);
        // Two day rows, newest first: today with a.mp4 and b.mp4, then two days ago with old.mp4.
        assertEquals(2, videoDays.getAdapter().getItemCount());
        assertEquals(date(now), title(videoDays, 0));
        assertEquals(2, cells(videoDays, 0).getAdapter().getItemCount());
        assertEquals(date(now - 2 * DAY), title(videoDays, 1));
        assertEquals(1, cells(videoDays, 1).getAdapter().getItemCount());
        RecyclerView imageDays = activity.findViewById(R.id.draft_image_recyclerView);
        // Images have their own list; the one image draft gives a single day row.
        assertEquals(1, imageDays.getAdapter().getItemCount());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // With the first tab selected, tab 0 shows the dark selected video icon.
        assertEquals(R.mipmap.icon_tab_draft_video_dark_selector, iconOf(tabs, 0));
        // Selecting the image tab swaps both icons: tab 0 to its unselected variant, tab 1 to its
        // selected one.
        tabs.getTabAt(1).select();
        assertEquals(R.mipmap.icon_tab_draft_video_night_unselector, iconOf(tabs, 0));
        assertEquals(R.mipmap.icon_tab_draft_image_dark_selector, iconOf(tabs, 1));
    }

    @Test
    public void renameScansTheNewFileAndDeleteAndEditFollowTheList() throws Exception {
        // clip.mp4 is the newer of the two drafts; the menu helper acts on the first cell.
        File clip = draft("Videos", "clip.mp4", now);
        draft("Videos", "other.mp4", now - 1000);
        DraftActivity activity = open();
        RecyclerView days = activity.findViewById(R.id.draft_video_recyclerView);

        menu(days, R.id.tv_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.clearableEditText)).setText("holiday");
        // The typed name has no extension; the screen keeps .mp4 in the same folder, as the check
        // for holiday.mp4 shows.
        rename.findViewById(R.id.tv_determine).performClick();
        // Runs the posted work so the toast and the broadcast have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        File renamed = new File(clip.getParent(), "holiday.mp4");
        assertTrue(renamed.exists());
        assertFalse(clip.exists());
        assertEquals(activity.getString(R.string.text_successfully_modified), ShadowToast.getTextOfLatestToast());
        // The last broadcast must carry the renamed file's URI, which is how the scan of the new
        // file is checked.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(renamed), broadcasts.get(broadcasts.size() - 1).getData());

        // Edit starts the video editor with the renamed file's absolute path in the video_path
        // extra.
        menu(days, R.id.tv_edit);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(renamed.getAbsolutePath(), editor.getStringExtra("video_path"));

        // Delete removes the file; after the idle, the first day row is left with one cell.
        menu(days, R.id.tv_delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(renamed.exists());
        assertEquals(1, cells(days, 0).getAdapter().getItemCount());
    }
}
