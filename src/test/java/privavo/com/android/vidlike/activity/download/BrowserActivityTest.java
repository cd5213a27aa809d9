/*
 * Runs against the local test backend. It loads the server's templates, subscribes this test to
 * the bus for download-added events, opens the browser from the main screen's home tab and points
 * it at a served page that holds a video. The page source is fetched separately and handed to the
 * JavaScript bridge. The test then waits for an event, checks that the clip URL is in the download
 * table and waits for the download manager to drain. After that it opens the history from the same
 * main screen and expects one visit titled with the page URL. The second test taps the bookmark
 * toggle twice, checking the store and the toast each time.
 */
package privavo.com.android.vidlike.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.TestBackend;
import com.brirator.common.DownloadAddedEvent;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.common.CommonApiUtils;
import privavo.com.android.vidlike.common.InJavaScriptLocalObj;
import privavo.com.android.vidlike.common.singleton.Templates;
import privavo.com.android.vidlike.download.MyDownloadManager;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.manager.BookmarkManager;
import privavo.com.android.vidlike.view.BrowserDownloadView;

/** J20, J21: the in-app browser, its page media detection, the visit in the history, the bookmark toggle. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Base URL of the test backend; page and clip paths are appended to it directly.
     */
    private final String server = TestBackend.url();
    // posted on OkHttp's threads under the test host
    private final List<Object> events = new CopyOnWriteArrayList<>();

    /**
     * The test registers on the bus only in the first test, after the templates load. Each event
     * is appended so the test can wait for the first one.
     */
    @Subscribe
    public void onAdded(DownloadAddedEvent event) {
        events.add(event);
    }

    @After
    public void leaveTheBus() {
        // Takes this instance off the process-wide bus so that events from later tests are not
        // collected here.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void homeBrowserPageWithAVideoIsAnalysedAndKeptInHistory() throws Exception {
        // Starts the configuration request and waits until the template list is non-empty, so the
        // rest of the flow runs with templates loaded.
        CommonApiUtils.getConfiguresInit();
        TestBackend.waitFor(() -> !Templates.getInstance().getTemplates().isEmpty());
        EventBus.getDefault().register(this);

        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        main.findViewById(R.id.main_btn_home_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.home_browser_tv).performClick();
        // Robolectric records the started intent instead of launching it, so the browser is built
        // by hand from that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();

        WebView web = ((BrowserDownloadView) browser.findViewById(R.id.browserDownloadView)).getWebView();
        // Makes the shadow web view report each load as successful through the page-loaded client
        // callbacks, since no real page load happens.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        String page = server + "web/page.html";
        ((EditText) browser.findViewById(R.id.et_browser_url)).setText(page);
        browser.findViewById(R.id.bt_browser_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the page hands its source to the bridge, as the script run on page end does
        String html;
        // Fetches the same page over HTTP so its real HTML can be passed to the bridge.
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        ((InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface(BrowserDownloadView.JS_NAME)).getSource(html);
        // Waits for the first download-added event, which arrives off the main thread.
        TestBackend.waitFor(() -> !events.isEmpty());
        List<String> queued = new ArrayList<>();
        // Collects every queued download URL. The list's text is the failure message, so a miss
        // shows what was queued.
        for (FileDownloadData data : GreenDaoManager.getInstance().getSession().getFileDownloadDataDao().loadAll()) {
            queued.add(data.getDownloadURL());
        }
        assertTrue(queued.toString(), queued.contains(server + "web/clip.mp4"));
        // Waits for the download manager's running tasks to empty before the history part.
        TestBackend.waitFor(() -> MyDownloadManager.getInstance().getDownloadingTasks().isEmpty());

        // Uses the same main screen; its history button's intent is taken from the shadow to build
        // the history screen.
        main.findViewById(R.id.home_history_tv).performClick();
        HistoryNewAcitivity history = Robolectric.buildActivity(HistoryNewAcitivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView days = history.findViewById(R.id.history_recycler);
        // measure(0, 0) passes UNSPECIFIED for both sides. The layout in 1000x4000 then makes the
        // day rows exist as children.
        days.measure(0, 0);
        days.layout(0, 0, 1000, 4000);
        RecyclerView visits = days.getChildAt(0).findViewById(R.id.history_recyclerView);
        assertEquals(1, visits.getAdapter().getItemCount());
        // the test host's WebView gives the page URL as its title
        assertEquals(page, ((TextView) visits.getChildAt(0).findViewById(R.id.page_title_tv)).getText().toString());
    }

    @Test
    public void bookmarkToggleAddsThenRemoves() {
        String page = server + "web/page.html";
        // Opened directly with the page URL in the RESULT_URL extra rather than through the main
        // screen.
        Intent intent = new Intent(app, BrowserActivity.class).putExtra(BrowserActivity.RESULT_URL, page);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        BookmarkManager bookmarks = BookmarkManager.getInstance(app);

        // The first tap adds exactly one bookmark for the page with the add toast. The second tap
        // removes it with the delete toast.
        browser.findViewById(R.id.bt_browser_bookmark).performClick();
        assertEquals(1, bookmarks.existData(page).size());
        assertEquals(app.getString(R.string.text_add_bookmark), ShadowToast.getTextOfLatestToast());

        browser.findViewById(R.id.bt_browser_bookmark).performClick();
        assertTrue(bookmarks.existData(page).isEmpty());
        assertEquals(app.getString(R.string.de_delete_success), ShadowToast.getTextOfLatestToast());
    }
}
