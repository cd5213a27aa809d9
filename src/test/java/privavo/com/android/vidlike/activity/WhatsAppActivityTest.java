/*
 * Seeds a statuses folder under the storage path for index 0 with three files: a hidden .nomedia
 * file, a 10-byte clip and a 20-byte picture. It then opens the main screen on the Works page at
 * index 1 and drives the statuses screen. Saving row 0 is checked three ways: a copy in the image
 * dir, a download row for that source with state 8 and the copy's dir and name, and the Works
 * page's adapter gaining one item. That last update arrives asynchronously and is polled for.
 * Tapping the thumbnail afterwards must open the photo viewer on the copy's path.
 */
package privavo.com.android.vidlike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.feature.works.WorksTestPages;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.gen.FileDownloadDataDao;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.StorageUtils;

import java.io.File;
import java.util.List;

/** J17: the WhatsApp statuses, saved into the app (file, download row, the Works list hears it). */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppActivityTest {

    /**
     * Only built here; the controller is handed to WorksTestPages.openWorks, and close() tears it
     * down after the test.
     */
    private final ActivityController<AppMainActivity> main = Robolectric.buildActivity(AppMainActivity.class);

    @After
    public void close() {
        // Ends the main activity's lifecycle so it does not outlive the test.
        main.pause().stop().destroy();
    }

    @Test
    public void listsTheStatusesAndSavesOneThatThenOpensItsCopy() throws Exception {
        String statuses = StorageUtils.getStoragePath(RuntimeEnvironment.getApplication(), 0L) + "/WhatsApp/Media/.Statuses";
        new File(statuses).mkdirs();
        // Three files are written but only two rows are expected below, so the .nomedia file must
        // not be listed.
        WorksTestPages.saveFile(statuses, ".nomedia", 0);
        WorksTestPages.saveFile(statuses, "clip.mp4", 10);
        File picture = WorksTestPages.saveFile(statuses, "picture.jpg", 20);
        // A modified time five seconds ahead makes the picture newer than the clip. The asserts
        // below rely on it being row 0.
        picture.setLastModified(System.currentTimeMillis() + 5000);
        AppMainActivity mainScreen = WorksTestPages.openWorks(main, 1);

        WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.whatsapp_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is built straight from the adapter, so no layout pass is needed.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.iv_sv_wh).performClick();

        File copy = new File(FileUtils.getImageDir(), "picture.jpg");
        // Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper each round so
        // posted updates reach the Works list.
        for (int i = 0; i < 100 && WorksTestPages.page(mainScreen, 1).getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, WorksTestPages.page(mainScreen, 1).getAdapter().getItemCount());
        // 20 bytes: the copy has the full length of the saved picture.
        assertEquals(20, copy.length());
        List<FileDownloadData> rows = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao().queryBuilder()
                .where(FileDownloadDataDao.Properties.FileSource.eq("WhatsApp")).build().list();
        assertEquals(8, rows.get(0).getState());
        assertEquals(copy.getParent(), rows.get(0).getDownloadFileDir());
        assertEquals("picture.jpg", rows.get(0).getDownloadFileName());

        // Same row view as the save. The viewer's list entry at selPage must then be the copy's
        // absolute path, not the status file.
        row.findViewById(R.id.iv_thumbnail).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // -1 is the default when the extra is missing; that would make the get(page) below fail.
        int page = viewer.getIntExtra("selPage", -1);
        assertEquals(copy.getAbsolutePath(), viewer.getStringArrayListExtra("imgList").get(page));
        assertTrue(copy.exists());
    }
}
