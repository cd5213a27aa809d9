/*
 * Drives the download manager end to end under Robolectric against files served by TestBackend,
 * then checks the results on disk, in the greenDAO FileDownloadData rows and in EventBus events.
 * setUp registers each test instance on the default EventBus and tearDown unregisters it. While
 * registered, the subscriber methods collect FileInfoEvent file infos into finished and the added,
 * state and agent-pull events into events. Tests start work through CommonApiUtils or
 * MyDownloadManager.ListBeanClick and poll with TestBackend.waitFor until the expected names show
 * up in finished. Only then do they compare bytes against the served copies under stubs/data/web.
 */
package privavo.com.android.vidlike.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.brirator.common.AgentPullEvent;
import com.brirator.common.DownloadAddedEvent;
import com.brirator.common.DownloadStateEvent;
import com.brirator.common.FileInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.TestBackend;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.vip.VipUserActivity;
import privavo.com.android.vidlike.common.CommonApiUtils;
import privavo.com.android.vidlike.download.downloadtool.FileDownloadManager;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.gen.FileDownloadDataDao;
import privavo.com.android.vidlike.utils.AppDataStore;

/**
 * J22-J24, J26: link analysis to finished files, the download queue and its rules, m3u8 and the
 * agent chain, against the files the backend stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the FileInfoEvent subscriber and read by finished(...) inside the waitFor polls.
     */
    private final List<FileInfoEntity> finished = new ArrayList<>();
    // posted on OkHttp's threads under the test host
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Folder where video downloads land; the image check in the first test builds its own path
     * under VidLike/Images.
     */
    private final File videos = new File(Environment.getExternalStorageDirectory(), "VidLike/Videos");

    @Before
    public void setUp() {
        // The result is dropped here; the call is made before the test body, and later calls build
        // each request URL from it.
        TestBackend.url();
        // Without this registration the four @Subscribe methods hear nothing, and every waitFor on
        // finished(...) would never succeed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // JUnit makes a fresh instance per test, so each one must leave the default EventBus or it
        // would keep receiving events posted after its test ends.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFinished(FileInfoEvent event) {
        // Only the file info is kept; finished(...) reads just its file name.
        finished.add(event.getFileInfo());
    }

    @Subscribe
    public void onEvent(DownloadAddedEvent event) {
        // events keeps arrival order, which the first test relies on when it checks the added
        // event before the state event.
        events.add(event);
    }

    @Subscribe
    public void onEvent(DownloadStateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(AgentPullEvent event) {
        events.add(event);
    }

    /** Whether files of these names have finished (another test's late downloads do not count). */
    private boolean finished(String... names) {
        // Compared by containment: extra or repeated names in finished do not matter, and a call
        // with no names returns true.
        List<String> done = new ArrayList<>();
        for (FileInfoEntity info : finished) {
            done.add(info.getFileName());
        }
        return done.containsAll(Arrays.asList(names));
    }

    private static byte[] served(String name) throws Exception {
        // The path is relative, so tests read the served copies from the working directory's
        // stubs/data/web folder.
        return Files.readAllBytes(new File("stubs/data/web", name).toPath());
    }

    private static FileDownloadData task(String id, String path, String name) {
        // Builds an unsaved row; its id is the key later used in getDownloadingTasks() and
        // dao().load, and every task here gets file type 2.
        FileDownloadData data = new FileDownloadData();
        data.setId(id);
        data.setDownloadURL(TestBackend.url() + path);
        data.setDownloadFileName(name);
        data.setFileType(2);
        return data;
    }

    private FileDownloadDataDao dao() {
        // Fetched from the GreenDaoManager session on each call rather than kept in a field.
        return GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
    }

    @Test
    public void analysedLinksAreDownloadedIntoTheirFolders() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", TestBackend.url() + "web/page.html");
        // Posted with second argument 1; the wait needs all three outputs, an image, an mp4 and a
        // .ts, before any bytes are compared.
        CommonApiUtils.postAnalysisUrl(params, 1);
        TestBackend.waitFor(() -> finished("Blue_sample_clip0.jpg", "Blue_sample_clip1.mp4", "Blue_sample_clip2.ts"));

        File clip = new File(videos, "Blue_sample_clip1.mp4");
        // The mp4 must equal the served clip.mp4 byte for byte.
        assertArrayEquals(served("clip.mp4"), Files.readAllBytes(clip.toPath()));
        File photo = new File(Environment.getExternalStorageDirectory(), "VidLike/Images/Blue_sample_clip0.jpg");
        assertArrayEquals(served("photo.jpg"), Files.readAllBytes(photo.toPath()));
        // the stream's segments joined into one video
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        // Expected .ts output: stream0.ts followed directly by stream1.ts, with nothing between or
        // after.
        joined.write(served("stream0.ts"));
        joined.write(served("stream1.ts"));
        assertArrayEquals(joined.toByteArray(), Files.readAllBytes(new File(videos, "Blue_sample_clip2.ts").toPath()));
        // Every stored row must be in state 8 with source Local, and its m3u8 flag must be 1 for
        // the .ts row and 0 for the jpg and the mp4.
        for (FileDownloadData row : dao().loadAll()) {
            assertEquals(8, row.getState());
            assertEquals("Local", row.getFileSource());
            assertEquals(row.getDownloadFileName().endsWith(".ts") ? 1 : 0, row.getM3u8());
        }
        // Only the first two events are checked, for type and order.
        assertTrue(events.get(0) instanceof DownloadAddedEvent);
        assertTrue(events.get(1) instanceof DownloadStateEvent);
        // Once all three have finished, nothing is left in the manager's downloading map.
        assertTrue(MyDownloadManager.getInstance().getDownloadingTasks().isEmpty());
    }

    @Test
    public void resultCodesTakeTheirPaths() {
        HashMap<String, String> vip = new HashMap<>();
        vip.put("url", TestBackend.url() + "web/vip/page.html");
        // A vip page posted with second argument 0 must end in a notification whose content intent
        // opens VipUserActivity.
        CommonApiUtils.postAnalysisUrl(vip, 0);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Matches any posted notification, not only the latest, by the class name saved in its
        // content intent.
        TestBackend.waitFor(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(notice ->
                VipUserActivity.class.getName().equals(shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName())));

        HashMap<String, String> unknown = new HashMap<>();
        unknown.put("url", "https://unknown.example/watch/1");
        // An unsupported host goes through postAnalysisUrlByOkHttp, and the wait passes once the
        // latest toast shows p_no_support_d.
        CommonApiUtils.postAnalysisUrlByOkHttp(unknown, 1);
        TestBackend.waitFor(() -> app.getString(R.string.p_no_support_d).equals(ShadowToast.getTextOfLatestToast()));

        HashMap<String, String> stale = new HashMap<>();
        stale.put("url", TestBackend.url() + "web/page.html");
        // With a token the server never issued, the wait ends once a user version has been stored,
        // and the clip must not have finished by then.
        stale.put("token", "token-the-server-never-gave");
        CommonApiUtils.postAnalysisUrl(stale, 1);
        TestBackend.waitFor(() -> !AppDataStore.getString(app, AppDataStore.KEY_USER_VERSION).isEmpty());
        assertFalse(finished("Blue_sample_clip1.mp4"));
    }

    @Test
    public void atMostSixDownloadAtOnce() {
        MyDownloadManager manager = MyDownloadManager.getInstance();
        for (int i = 0; i < 8; i++) {
            // Eight tasks on a 1500 ms delayed source, so none can end before the statuses are
            // counted right after the clicks.
            manager.ListBeanClick(task("six" + i, "web/clip.mp4?delay=1500", "six" + i + ".mp4"));
        }
        int running = 0;
        int waiting = 0;
        for (FileDownloaderRe task : manager.getDownloadingTasks().values()) {
            // Status 4 counts as running and 2 as waiting; all others count as neither, so 6 plus
            // 2 shows every one of the eight is in one of the two.
            running += task.getStatus() == 4 ? 1 : 0;
            waiting += task.getStatus() == 2 ? 1 : 0;
        }
        assertEquals(6, running);
        assertEquals(2, waiting);
        TestBackend.waitFor(() -> finished("six0.mp4", "six1.mp4", "six2.mp4", "six3.mp4", "six4.mp4", "six5.mp4",
                "six6.mp4", "six7.mp4"));
        // All eight rows reach state 8 in the database, one for each finished name.
        assertEquals(8, dao().queryBuilder().where(FileDownloadDataDao.Properties.State.eq(8)).count());
    }

    @Test
    public void aRaisedPoolSizeRunsMoreDownloadsAtOnce() {
        MyDownloadManager manager = MyDownloadManager.getInstance();
        // the pool exists (a download ran) before its size is raised
        FileDownloadManager.getInstance();
        // Raised to 7, so each of seven clicks finds a free thread and its task has status 4 at
        // once, one more than the limit atMostSixDownloadAtOnce expects.
        FileDownloadManager.setCorePoolSize(7);
        try {
            for (int i = 0; i < 7; i++) {
                manager.ListBeanClick(task("seven" + i, "web/clip.mp4?delay=500", "seven" + i + ".mp4"));
                // Checked right after each click, before any 500 ms download can end.
                assertEquals(4, manager.getDownloadingTasks().get("seven" + i).getStatus());
            }
            TestBackend.waitFor(() -> finished("seven0.mp4", "seven1.mp4", "seven2.mp4", "seven3.mp4", "seven4.mp4",
                    "seven5.mp4", "seven6.mp4"));
        } finally {
            // Restored in finally so that a failed assertion does not leave a pool of seven for
            // later tests.
            FileDownloadManager.setCorePoolSize(6);
        }
    }

    @Test
    public void pauseStopsCancelForgetsAndARestoredTaskContinuesFromItsPartialFile() throws Exception {
        MyDownloadManager manager = MyDownloadManager.getInstance();
        FileDownloadData slow = task("p1", "web/clip.mp4?delay=500", "paused.mp4");
        manager.ListBeanClick(slow);
        // The same task is clicked twice: the first click starts it and the second leaves it at
        // status 7.
        manager.ListBeanClick(slow);
        assertEquals(7, manager.getDownloadingTasks().get("p1").getStatus());
        // Waits past the 500 ms delay and runs pending main-looper work, so a download that had
        // kept going would have had time to finish.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(finished("paused.mp4"));
        assertFalse(new File(videos, "paused.mp4").exists());
        // cancel removes the task from the manager's map and deletes its row, so dao().load
        // returns null.
        manager.cancel("p1");
        assertFalse(manager.getDownloadingTasks().containsKey("p1"));
        assertEquals(null, dao().load("p1"));

        // a row left downloading when the app stopped, with the first 700 bytes on disk
        byte[] clip = served("clip.mp4");
        byte[] head = new byte[700];
        // The partial file sits next to the final name with a .temp suffix; it is filled with byte
        // 7 so that the kept head can be told apart from served bytes.
        Arrays.fill(head, (byte) 7);
        videos.mkdirs();
        Files.write(new File(videos, "resumed.mp4.temp").toPath(), head);
        FileDownloadData row = task("r1", "web/clip.mp4", "resumed.mp4");
        row.setDownloadFileDir(videos.getAbsolutePath());
        // The full clip length and state 4 are what initDownloading finds for a download cut
        // short.
        row.setFileSize(clip.length);
        row.setState(4);
        dao().insert(row);
        // Rebuilds tasks from stored rows; the restored task gets status 7 and a download size of
        // 700, the length of the .temp file.
        manager.initDownloading();
        FileDownloaderRe restored = manager.getDownloadingTasks().get("r1");
        assertEquals(7, restored.getStatus());
        assertEquals(700, restored.getDownloadData().getDownloadSize());

        // Clicking the restored task resumes it from its partial file.
        manager.ListBeanClick(restored.getDownloadData());
        TestBackend.waitFor(() -> finished("resumed.mp4"));
        // Expected result: the first 700 bytes stay the 7-filled head and the rest is clip.mp4
        // from offset 700 on. For example, with a 1000-byte clip, bytes 0 to 699 are 7 and bytes
        // 700 to 999 are the clip's, so a download restarted from zero would fail the compare.
        byte[] expected = Arrays.copyOf(head, clip.length);
        System.arraycopy(clip, 700, expected, 700, clip.length - 700);
        assertArrayEquals(expected, Files.readAllBytes(new File(videos, "resumed.mp4").toPath()));
    }

    @Test
    public void wifiOnlyDownloadsWaitForWifi() {
        // With wifi-only on and a mobile network active, a new task is held at status 2 instead of
        // starting.
        AppDataStore.putValue(app, AppDataStore.KEY_WIFI_ONLY, true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        MyDownloadManager manager = MyDownloadManager.getInstance();
        manager.ListBeanClick(task("w1", "web/clip.mp4", "wifi.mp4"));
        assertEquals(2, manager.getDownloadingTasks().get("w1").getStatus());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The change of network info is not enough on its own: the held task goes only once this
        // connectivity broadcast reaches the app.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the same broadcast registers this user (no token yet): let that end here too
        TestBackend.waitFor(() -> finished("wifi.mp4") && !AppDataStore.getString(app, AppDataStore.KEY_USER_VERSION).isEmpty());
        // The final file exists only after the switch to wifi.
        assertTrue(new File(videos, "wifi.mp4").exists());
    }

    @Test
    public void theAgentAlarmFetchesTheServersCopyAndRestartsTheTask() throws Exception {
        MyDownloadManager manager = MyDownloadManager.getInstance();
        FileDownloadData data = task("a1", "web/clip.mp4?delay=500", "agent.mp4");
        manager.ListBeanClick(data);
        // Clicked twice, as in the pause test, so the task sits at status 7 when the agent request
        // is posted.
        manager.ListBeanClick(data);

        HashMap<String, String> params = new HashMap<>();
        params.put("title", "agent.mp4");
        params.put("url", TestBackend.url() + "web/clip.mp4");
        // Sends whatever token is stored; no check is made here that one exists.
        params.put("token", AppDataStore.getString(app, AppDataStore.KEY_TOKEN));
        CommonApiUtils.postAgentDownload(params);
        TestBackend.waitFor(() -> events.stream().anyMatch(e -> e instanceof AgentPullEvent));
        // waitSt is read on the object the test passed in, so the manager updates this very
        // instance.
        assertEquals(1, data.waitSt);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm is scheduled for the pull.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // the pull time (one minute, counted on the wall clock) has passed when the alarm goes off;
        // while the server still fetches the file its answer is empty and a retry alarm is set
        data.updateTime -= 60_000;
        // Each poll fires the earliest scheduled alarm, if there is one, and ends once agent.mp4
        // has finished; retry alarms set while the server's copy is not ready are fired in later
        // rounds.
        TestBackend.waitFor(() -> {
            ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
            try {
                if (next != null) {
                    alarms.fireAlarm(next);
                }
            } catch (IllegalArgumentException replaced) {
                // a retry alarm (set on an HTTP thread) took its place meanwhile: the next round fires it
            }
            return finished("agent.mp4");
        });
        // Afterwards waitSt is 3, the new URL points under the backend's agent/ path, and the
        // saved file equals clip.mp4.
        assertEquals(3, data.waitSt);
        assertTrue(data.downloadURLNew.startsWith(TestBackend.url() + "agent/"));
        assertArrayEquals(served("clip.mp4"), Files.readAllBytes(new File(videos, "agent.mp4").toPath()));
    }
}
