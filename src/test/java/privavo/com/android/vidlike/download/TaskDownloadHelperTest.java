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
import com.liulishuo.filedownloader.FileDownloader;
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
import java.util.concurrent.CopyOnWriteArrayList;

import backend.TestBackend;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.download.TaskErrorActivity;
import privavo.com.android.vidlike.entity.ResLinkEntity;
import privavo.com.android.vidlike.entity.browserDownload.FileDownloadEntity;
import privavo.com.android.vidlike.greendao.manager.FileDownloadManager;
import privavo.com.android.vidlike.utils.AppPaths;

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
        // the download folder is fixed when AppPaths is first loaded, maybe under an earlier test's storage
        ShadowStatFs.registerStats(AppPaths.videoDownDir, 1000, 1000, 1000);
    }

    /**
     * The host records service starts without running them: the test starts FileDownloader's
     * service as the system would.
     */
    private void startDownloadService() {
        if (FileDownloader.getImpl().isServiceConnected()) {
            // started by an earlier test of this class
            return;
        }
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FileDownloadService.SharedMainProcessService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, start).create().startCommand(0, 1);
    }

    /** What the helper tells its status callbacks: "error <task id>" and "done <task id>". */
    private static List<String> heard(TaskDownloadHelper helper) {
        List<String> heard = new CopyOnWriteArrayList<>();
        helper.addStatusCallback(new TaskDownloadHelper.StatusCallback() {
            @Override
            public void status(int status, int page, int fileid, String type, int progress, int speed) {
                if (status == -1) {
                    heard.add("error " + page);
                }
            }

            @Override
            public void progress(int page, int soFarBytes, int totalBytes, int speed) {
            }

            @Override
            public void taskComplete(int page, int state) {
                // state 1: blockComplete, once per run of a task
                if (state == 1) {
                    heard.add("done " + page);
                }
            }
        });
        return heard;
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

    @Test
    public void aNewOrRetriedTaskRunsAloneAndNoEarlierTaskRunsAgain() {
        shadowOf(app).clearStartedServices();
        TaskDownloadHelper helper = TaskDownloadHelper.getInstance(app);
        FileDownloadManager rows = FileDownloadManager.getInstance(app);
        List<String> heard = heard(helper);
        helper.addOneTask(link("gone", "web/missing.mp4"), "https://page/gone");
        startDownloadService();
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent error = shadowOf(app).getNextStartedActivity();
        int gone = error.getIntExtra("taskid", 0);

        // a slow source: the failed task, were it queued again, fails again before this one ends
        helper.addOneTask(link("later", "web/clip.mp4?delay=500"), "https://page/later");
        TestBackend.waitFor(() -> heard.size() > 1);
        int later = rows.existData("https://page/later").get(0).getTaskId();
        assertEquals(List.of("error " + gone, "done " + later), heard);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // trying the failed task again (its error screen) starts it alone: the finished one is not run again
        Robolectric.buildActivity(TaskErrorActivity.class, error).setup().get().findViewById(R.id.bt_task_retry).performClick();
        TestBackend.waitFor(() -> heard.size() > 2);
        assertEquals(List.of("error " + gone, "done " + later, "error " + gone), heard);
    }
}
