package privavo.com.android.vidlike.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.TestBackend;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.download.TaskErrorActivity;
import privavo.com.android.vidlike.entity.ResLinkEntity;
import privavo.com.android.vidlike.entity.browserDownload.FileDownloadEntity;
import privavo.com.android.vidlike.greendao.manager.FileDownloadManager;

/**
 * J25: FileDownloader tasks of TaskDownloadHelper: a download to its end, a failed one to the error
 * screen and its delete.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDownloadHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.url();
        // a device's external storage: mounted (AppPaths) and with free space (FileDownloader)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    }

    /**
     * The host records service starts without running them: the test starts FileDownloader's
     * service as the system would.
     */
    private void startDownloadService() {
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FileDownloadService.SharedMainProcessService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, start).create().startCommand(0, 1);
    }

    private static ResLinkEntity link(String title, String path) {
        return new Gson().fromJson("{\"title\":\"" + title + "\",\"duration\":1,\"pUrls\":[\"" + TestBackend.url() + path
                + "\"],\"thumbnails\":[{\"url\":\"" + TestBackend.url() + "web/photo.jpg\"}]}", ResLinkEntity.class);
    }

    @Test
    public void aTaskCompletesAndAFailedOneOpensTheErrorScreen() throws Exception {
        // the service the start runs (TimStartRemoteService) is not this test's
        shadowOf(app).clearStartedServices();
        TaskDownloadHelper helper = TaskDownloadHelper.getInstance(app);
        FileDownloadManager rows = FileDownloadManager.getInstance(app);
        assertTrue(helper.addOneTask(link("clip", "web/clip.mp4"), "https://page/clip"));
        startDownloadService();
        TestBackend.waitFor(() -> "COMPLETE".equals(rows.existData("https://page/clip").get(0).getFileStatus()));
        FileDownloadEntity done = rows.existData("https://page/clip").get(0);
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/web/clip.mp4").toPath()),
                Files.readAllBytes(new File(done.getFilePath()).toPath()));
        assertFalse(helper.addOneTask(link("clip", "web/clip.mp4"), "https://page/clip"));

        helper.addOneTask(link("broken", "web/missing.mp4"), "https://page/broken");
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent error = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskErrorActivity.class.getName(), error.getComponent().getClassName());
        List<FileDownloadEntity> broken = rows.existData("https://page/broken");
        assertEquals("ERROR", broken.get(0).getFileStatus());

        TaskErrorActivity screen = Robolectric.buildActivity(TaskErrorActivity.class, error).setup().get();
        assertEquals("broken.mp4", ((TextView) screen.findViewById(R.id.tv_task_name)).getText().toString());
        screen.findViewById(R.id.bt_task_delete).performClick();
        assertTrue(rows.existData("https://page/broken").isEmpty());
        assertTrue(screen.isFinishing());
    }
}
