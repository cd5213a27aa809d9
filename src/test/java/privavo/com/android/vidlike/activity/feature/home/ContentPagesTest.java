/*
 * Drives the Home tab's entries on the main screen against a local test backend and checks the
 * content page each one starts. tap builds a main screen, switches to Home and taps an entry; show
 * builds a ContentPageActivity from the intent the tap produced, so show must follow tap on the
 * same main screen. Both add their controllers to a list that close destroys after each test, and
 * a token is stored before each test. The tests cover web loading and pull-to-refresh, file access
 * in the web view, horoscope language fallback and failure, and download marks in the video feed.
 */
package privavo.com.android.vidlike.activity.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;
import com.brirator.common.ApiConstants;
import com.brirator.common.ApiService;
import com.brirator.common.FileInfoEvent;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.utils.AppDataStore;

/** J35, J36, J37: the content pages the Home tab opens. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The backend's base URL, ending in a slash, as the appended paths such as web/horoscope.html
     * show.
     */
    private final String server = TestBackend.url();
    /**
     * Every controller built in a test, main screens and pages alike, so close can destroy them
     * all.
     */
    private final List<ActivityController<?>> shown = new ArrayList<>();

    @Before
    public void registeredUser() {
        // Stores a token in the app's data store before anything opens.
        AppDataStore.putValue(app, AppDataStore.KEY_TOKEN, "content-reader");
    }

    @After
    public void close() {
        for (ActivityController<?> controller : shown) {
            // Destroys main screens and pages in the order they were built.
            controller.destroy();
        }
    }

    /** The main screen with the Home tab's entry tapped. */
    private AppMainActivity tap(int entry) {
        ActivityController<AppMainActivity> main = Robolectric.buildActivity(AppMainActivity.class).setup();
        shown.add(main);
        // Home must be shown before its entries exist; the idle lets the switch to the Home
        // content finish.
        main.get().findViewById(R.id.main_btn_home_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the entry starts the content page, whose intent show picks up from the shadow.
        main.get().findViewById(entry).performClick();
        return main.get();
    }

    /** The page the main screen started. */
    private View show(AppMainActivity main) {
        // Built from the intent the main screen started, so the page gets the entry's extras; the
        // content root is returned.
        ActivityController<ContentPageActivity> page = Robolectric.buildActivity(ContentPageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        shown.add(page);
        return page.get().findViewById(android.R.id.content);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Simulates a downward drag: down at y 10, moves to 200 and 400, up at 400, a 390-pixel pull,
     * all events sharing one timestamp.
     */
    private static void pull(View refreshLayout) {
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            // The arguments are down time, event time, action, x, y and meta state.
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 10, step[1], 0));
        }
    }

    @Test
    public void webPagesLoadAndAPullReloadsTheShownPageOnceItFinished() {
        // The horoscope entry loads web/horoscope.html from the backend.
        WebView horoscope = show(tap(R.id.home_web_horoscope_tv)).findViewById(R.id.game_webview);
        assertEquals(server + "web/horoscope.html", shadowOf(horoscope).getLastLoadedUrl());

        // The video entry's page is wrapped in a refresh layout, which the pulls below target.
        View root = show(tap(R.id.home_web_video_tv)).findViewById(R.id.refreshLayout);
        WebView web = root.findViewById(R.id.game_webview);
        assertEquals(server + "web/videos.html", shadowOf(web).getLastLoadedUrl());

        // a link opens in the same page
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server + "web/page.html"));
        // Returning true means the client loads the link itself in this web view, so it becomes
        // the last loaded URL.
        assertEquals(server + "web/page.html", shadowOf(web).getLastLoadedUrl());

        // The pull reloads the web view's current URL, which the shadow takes from the latest
        // history entry, here empty.html.
        shadowOf(web).pushEntryToHistory(server + "web/empty.html");
        pull(root);
        assertEquals(server + "web/empty.html", shadowOf(web).getLastLoadedUrl());

        // while that reload runs, a pull does nothing; the finished page ends the refresh
        shadowOf(web).pushEntryToHistory(server + "web/page.html");
        pull(root);
        assertEquals(server + "web/empty.html", shadowOf(web).getLastLoadedUrl());
        // Finishing the reload ends the refresh, so the next pull is accepted and reloads
        // page.html.
        shadowOf(web).getWebViewClient().onPageFinished(web, server + "web/empty.html");
        pull(root);
        assertEquals(server + "web/page.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webPagesOpenNoLocalFiles() {
        // Both web entries are checked on their own pages.
        for (int entry : new int[]{R.id.home_web_horoscope_tv, R.id.home_web_video_tv}) {
            WebView web = show(tap(entry)).findViewById(R.id.game_webview);
            // The web view's settings forbid file access.
            assertFalse(web.getSettings().getAllowFileAccess());
        }
    }

    @Test
    public void pickedSignsHoroscopeFallsBackToEnglish() {
        AppMainActivity main = tap(R.id.home_horoscope_tv);
        // Picks the eighth item of the sign list, which the title check below expects to be
        // Scorpio.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        // the first requests ask for the device language, for which the server has nothing
        View root = show(main);
        // TestBackend.waitFor polls until the fallback text arrives.
        TestBackend.waitFor(() -> text(root, R.id.tv_horoscope_title).equals("Scorpio today"));
        ViewGroup promoted = root.findViewById(R.id.ll_promoted);
        // Four promoted stories, added as child views, must arrive before the first one's text is
        // read.
        TestBackend.waitFor(() -> promoted.getChildCount() == 4);
        assertEquals("Promoted story 1", ((TextView) promoted.getChildAt(0)).getText().toString());
    }

    @Test
    public void aHoroscopeThatDoesNotLoadSaysSo() {
        AppMainActivity main = tap(R.id.home_horoscope_tv);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        // the server is out of reach while the page opens; the app's server constants are read
        // before, so no later test inherits the closed port
        assertEquals(server, ApiService.BASE_URL);
        assertEquals(server, ApiConstants.BASE_URL);
        // Loopback port 1 refuses connections, so the page's requests fail.
        System.setProperty("vidlike.server", "http://127.0.0.1:1/");
        try {
            show(main);
        } finally {
            // Restored in finally, so later tests reach the backend even if show throws.
            System.setProperty("vidlike.server", server);
        }
        // The failure shows the net_request_failed toast.
        TestBackend.waitFor(() -> app.getString(R.string.net_request_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoFeedMarksDownloadedTitles() throws Exception {
        // One title already on disk and one download row in state 3 give the feed two titles to
        // mark from different sources.
        File videos = new File(Environment.getExternalStorageDirectory(), "VidLike/Videos");
        videos.mkdirs();
        new File(videos, "Sample clip 3.mp4").createNewFile();
        FileDownloadData running = new FileDownloadData();
        running.setId("feed-running");
        running.setDownloadFileName("Sample clip 4.mp4");
        running.setState(3);
        GreenDaoManager.getInstance().getSession().getFileDownloadDataDao().insert(running);

        RecyclerView feed = show(tap(R.id.home_video_tv)).findViewById(R.id.rv_ct_video);
        // The feed holds seven items once the backend answers.
        TestBackend.waitFor(() -> feed.getAdapter().getItemCount() == 7);
        FileInfoEntity finished = new FileInfoEntity();
        finished.setFileName("Sample clip 1.mp4");
        // A finished-download event for Sample clip 1 marks it downloaded with no file on disk.
        EventBus.getDefault().post(new FileInfoEvent(finished));

        // Measures and lays out by hand so the first three rows exist as child views.
        feed.measure(0, 0);
        feed.layout(0, 0, 1000, 4000);
        List<String> marks = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = feed.getChildAt(i);
            // Each mark reads as title, colon, state; the titles have no .mp4 extension.
            marks.add(text(row, R.id.tv_video_title) + ": " + text(row, R.id.tv_video_state));
        }
        assertEquals("[Sample clip 1: Downloaded, Sample clip 3: Downloaded, Sample clip 4: Downloading]", marks.toString());
    }
}
