/*
 * Tests the Works tab's video page on a real AppMainActivity run by Robolectric. Each test first
 * writes files into FileUtils.getVideoDir(), and sometimes a database row, then builds the
 * activity and opens page 0 through WorksTestPages.openWorks. It then reads the laid-out
 * RecyclerView rows. The files have to exist before the activity loads its list, so the controller
 * is built inside each test, and close tears down whichever activity that test built. The tests
 * cover the card's text and the details screen, long-press check mode with delete, and sharing
 * with and without a network.
 */
package privavo.com.android.vidlike.activity.feature.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.ShowLocalVideoDetailsActivity;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** J09, J10, J11: the saved videos of the Works tab, their check mode and sharing. */
@RunWith(RobolectricTestRunner.class)
public class WorksVideoTest {

    /**
     * Left unset here; every test must assign it before openWorks, because close uses it
     * unconditionally.
     */
    private ActivityController<AppMainActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void cardShowsSizeDurationSourceAndOpensTheDetailsWithTheList() throws IOException {
        // A video's bytes are no picture, so its length is read from its metadata.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // 1536 bytes is 1536 / 1024 = 1.5KB on the card, and the 65000 ms duration is 65 s, which
        // shows as 01:05.
        File clip = WorksTestPages.saveFile(FileUtils.getVideoDir(), "clip.mp4", 1536);
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        // A download row that points at the same folder and file name lets the card find the
        // file's source; the source WhatsApp is expected to pick the round_what icon.
        FileDownloadData row = new FileDownloadData();
        row.setId("1");
        row.setState(8);
        row.setFileSource("WhatsApp");
        row.setDownloadFileDir(FileUtils.getVideoDir());
        row.setDownloadFileName("clip.mp4");
        GreenDaoManager.getInstance().getSession().getFileDownloadDataDao().insert(row);

        // Built only after the file and the row exist, so the list's first load sees both.
        controller = Robolectric.buildActivity(AppMainActivity.class);
        AppMainActivity activity = WorksTestPages.openWorks(controller, 0);
        View card = WorksTestPages.page(activity, 0).getChildAt(0);
        assertEquals("clip.mp4", ((TextView) card.findViewById(R.id.tv_filename)).getText().toString());
        assertEquals("1.5KB | 01:05", ((Button) card.findViewById(R.id.btn_filesize)).getText().toString());
        ImageView icon = card.findViewById(R.id.iv_icon);
        assertEquals(R.drawable.round_what, shadowOf(icon.getDrawable()).getCreatedFromResId());

        card.findViewById(R.id.iv_thumbnail).performClick();
        // The details screen gets the whole list of local videos plus the tapped row's position.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowLocalVideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        ArrayList<FileInfoEntity> list = details.getParcelableArrayListExtra("localVideoList");
        assertEquals(clip.getAbsolutePath(), list.get(0).getFilePath());
        // The position travels as a String ("0" for the first row), not as an int extra.
        assertEquals("0", details.getStringExtra("currentClickPosition"));
    }

    @Test
    public void longPressChecksTheCardAndDeleteRemovesItsFile() throws IOException {
        File first = WorksTestPages.saveFile(FileUtils.getVideoDir(), "first.mp4", 10);
        File second = WorksTestPages.saveFile(FileUtils.getVideoDir(), "second.mp4", 10);
        // second.mp4 is made 5 s newer, so it sorts first: row 0 is second.mp4 and row 1 is
        // first.mp4.
        second.setLastModified(first.lastModified() + 5000);
        controller = Robolectric.buildActivity(AppMainActivity.class);
        AppMainActivity activity = WorksTestPages.openWorks(controller, 0);
        RecyclerView list = WorksTestPages.page(activity, 0);

        // Long-pressing row 0 checks second.mp4 and turns on check mode.
        list.getChildAt(0).findViewById(R.id.iv_thumbnail).performLongClick();
        // The list is measured and laid out again so its children reflect check mode before they
        // are read.
        list = WorksTestPages.page(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.works_check_bar).getVisibility());
        // The checkbox is visible on row 1, which was not pressed, so check mode reaches every
        // card.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ck_video).getVisibility());

        // Delete removes only the checked file: second.mp4 goes, first.mp4 stays, the adapter
        // drops to one item, and the check bar hides again.
        activity.findViewById(R.id.works_delete).performClick();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(1, WorksTestPages.page(activity, 0).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.works_check_bar).getVisibility());
    }

    @Test
    public void shareToastsWithoutNetworkAndSendsTheFileThroughTheProviderWithIt() throws Exception {
        // Done before the activity exists, so the share URI below is built from this test's
        // storage folder.
        WorksTestPages.clearProviderRoots();
        WorksTestPages.saveFile(FileUtils.getVideoDir(), "clip.mp4", 10);
        controller = Robolectric.buildActivity(AppMainActivity.class);
        AppMainActivity activity = WorksTestPages.openWorks(controller, 0);
        View card = WorksTestPages.page(activity, 0).getChildAt(0);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The default network info is kept so it can be restored after the offline half.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network, tapping share only toasts and leaves the share panel GONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        card.findViewById(R.id.iv_share).performClick();
        assertEquals(activity.getString(R.string.network_unconnected), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, card.findViewById(R.id.rl_fileshare).getVisibility());

        // With the network back, the same tap opens the panel, and "more" launches a chooser.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        card.findViewById(R.id.iv_share).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_fileshare).getVisibility());
        card.findViewById(R.id.iv_share_more).performClick();
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent; its stream Uri carries the provider's authority,
        // which shows the file is shared through FileProvider and not as a plain file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(FileUtils.getFileProviderAuthority(), stream.getAuthority());
    }
}
