/*
 * Runs CommonApiUtils' server calls against TestBackend and checks what each call stores in
 * AppDataStore, in the greenDAO session, on EventBus or through a Handler. Replies arrive on other
 * threads, so each test polls with TestBackend.waitFor until a stored value or an event shows the
 * reply has landed, and only then asserts. setUp touches TestBackend.url() and registers this
 * object on EventBus, so every String event collects in a thread-safe list; tearDown unregisters
 * it. The broadcast tests send intents through the application and idle the main looper so the
 * receivers run.
 */
package privavo.com.android.vidlike.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.TestBackend;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.WhatsAppActivity;
import privavo.com.android.vidlike.common.singleton.AdsConfigManager;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.gen.DaoSession;
import privavo.com.android.vidlike.greendao.bean.UserEntity;
import privavo.com.android.vidlike.service.SystemServer;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.ToastUtils;

/**
 * J29-J32, J34: the vidlike server calls of CommonApiUtils and the broadcasts that start them,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonApiUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // the replies of these calls arrive on OkHttp's threads under the test host
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        TestBackend.url();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default EventBus while this object is registered; events
     * of other types never reach it.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    private String token() {
        return AppDataStore.getString(app, AppDataStore.KEY_TOKEN);
    }

    /** The last thing a registration stores. */
    private boolean registered() {
        return !AppDataStore.getString(app, AppDataStore.KEY_USER_VERSION).isEmpty();
    }

    @Test
    public void registerStoresTheTokenAndTheUser() {
        CommonApiUtils.userRegister();
        TestBackend.waitFor(this::registered);

        List<UserEntity> users = GreenDaoManager.getInstance().getSession().getUserEntityDao().loadAll();
        assertEquals(1, users.size());
        // The stored user's account equals the stored token, which ties the database row to the
        // AppDataStore value.
        assertEquals(token(), users.get(0).account);
        assertEquals("2.0.1", AppDataStore.getString(app, AppDataStore.KEY_USER_VERSION));
    }

    @Test
    public void configStoresConfiguresTemplatesAndPathConfigs() {
        CommonApiUtils.getConfiguresInit();
        // This event counts as the sign that the config reply has been stored, so the counts below
        // are read only after it arrives.
        TestBackend.waitFor(() -> events.contains("refresh_browser_popular_event"));

        DaoSession session = GreenDaoManager.getInstance().getSession();
        assertEquals(4, session.getConfiguresEntityDao().count());
        assertEquals(2, session.getTemplateTempNewsEntityDao().count());
        assertEquals(3, session.getConfigureFilePathManageEntityDao().count());
        // The configure URL is the backend's own base URL plus "web/".
        assertEquals(TestBackend.url() + "web/", AppDataStore.getString(app, AppDataStore.KEY_CONFIGURE_URL));
        assertTrue(AppDataStore.getBoolean(app, AppDataStore.KEY_CONFIG_INITED));
    }

    @Test
    public void shareAndTemplateCountersCount() throws Exception {
        List<Message> replies = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the original once
                // handleMessage returns.
                replies.add(Message.obtain(msg));
            }
        };
        // nanoTime makes the URL new on every run, so the server's count for it starts empty and
        // two posts give "count 2".
        String page = TestBackend.url() + "web/page.html?share=" + System.nanoTime();
        for (int i = 0; i < 2; i++) {
            HashMap<String, String> params = new HashMap<>();
            params.put("url", page);
            CommonApiUtils.postShareAdd(params, handler);
            // The loop variable is copied into an effectively final local for the lambda. Each
            // loop waits for its reply before posting the next one, which keeps the replies in
            // order.
            int expected = i + 1;
            TestBackend.waitFor(() -> replies.size() == expected);
        }
        assertEquals(4, replies.get(1).what);
        assertEquals(0, replies.get(1).arg1);
        assertEquals("count 2", replies.get(1).obj);

        String template = "ae-" + System.nanoTime();
        CommonApiUtils.addAeTempMakeCount(template);
        // the app ignores the answer: the stand-in's count says the call arrived; each poll counts
        // too, so the app's call is in when a poll reads one more than the polls so far
        int[] polls = {0};
        // Example: if the app's call has arrived, the first poll reads count 2 (the app's call
        // plus this poll) and expects 1 + 1 = 2. If it has not arrived, the poll reads count 1 and
        // fails; the app's call then makes it 2, and the second poll reads 3 and expects 2 + 1 =
        // 3.
        TestBackend.waitFor(() -> templateCount(template).equals("count " + (++polls[0] + 1)));
    }

    private static String templateCount(String template) {
        try {
            // POSTs the template id as a form field and pulls resultMsg out of the JSON body with
            // a regex.
            HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.url() + "aetemplate/count").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("aeTemplateId=" + template).getBytes(StandardCharsets.UTF_8));
            }
            String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return reply.replaceAll(".*\"resultMsg\":\"([^\"]*)\".*", "$1");
        } catch (Exception e) {
            // Any failure returns the exception text, which never reads "count N", so waitFor
            // keeps polling.
            return e.toString();
        }
    }

    @Test
    public void adsConfigIsFetchedAtMostEveryTwoHours() throws Exception {
        // registering fetches the ads config
        CommonApiUtils.userRegister();
        // A nonzero fetch time shows that registering also fetched the ads config.
        TestBackend.waitFor(() -> registered() && AppDataStore.getLong(app, AppDataStore.KEY_ADS_TIME) > 0);
        TestBackend.waitFor(() -> AdsConfigManager.getInstance().getAdConfigInfo("video_carousel") != null);
        assertEquals(4, AdsConfigManager.getInstance().getAdConfigInfo("video_carousel").getAdHz());

        // The stored JSON is cleared while the last fetch is recent, so this call must not fetch.
        // After 300 ms and an idled looper the JSON is still empty.
        AppDataStore.putValue(app, AppDataStore.KEY_ADS_JSON, "");
        CommonApiUtils.updateAdsConfigData();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppDataStore.getString(app, AppDataStore.KEY_ADS_JSON));

        // Moves the last fetch back 2 * 3600 * 1000 + 1000 = 7,201,000 ms, one second past the
        // two-hour limit, so the next call fetches and refills the JSON.
        AppDataStore.putValue(app, AppDataStore.KEY_ADS_TIME, System.currentTimeMillis() - 2 * 3600 * 1000L - 1000);
        CommonApiUtils.updateAdsConfigData();
        TestBackend.waitFor(() -> !AppDataStore.getString(app, AppDataStore.KEY_ADS_JSON).isEmpty());
    }

    @Test
    public void supportedPagesAreStored() {
        CommonApiUtils.getBrowserSupportedPages();
        TestBackend.waitFor(() -> AppDataStore.getLong(app, AppDataStore.KEY_SUPPORTED_PAGES_TIME) > 0);
        String pages = AppDataStore.getString(app, AppDataStore.KEY_SUPPORTED_PAGES);
        // The pages string is the assert's message, so a failure prints what was stored.
        assertTrue(pages, pages.contains(TestBackend.url() + "web/"));
    }

    @Test
    public void connectivityChangeRegistersAUserWithoutTokenAndTellsOfStatusesOnce() throws Exception {
        // the service the start runs (TimStartRemoteService) is not this test's
        shadowOf(app).clearStartedServices();
        // With WhatsApp enabled and one file under .Statuses, the connectivity broadcast has one
        // status to tell of.
        AppDataStore.putBoolean(app, AppDataStore.KEY_WHATSAPP_ENABLED, true);
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        new File(statuses, "status1.jpg").createNewFile();
        // With no token stored, one broadcast registers a user, loads the config, posts
        // network_change, starts SystemServer and posts one notification that opens
        // WhatsAppActivity.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.waitFor(() -> registered() && events.contains("refresh_browser_popular_event"));

        assertTrue(events.contains("network_change"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SystemServer.class.getName(), service.getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(WhatsAppActivity.class.getName(), shadowOf(shadowOf(notifications).getAllNotifications().get(0)
                .contentIntent).getSavedIntent().getComponent().getClassName());

        // A second connectivity broadcast plus ACTION_CUT_DOWN still leaves one notification, so
        // the statuses are told of only once.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(SystemServer.ACTION_CUT_DOWN));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
        // Discards the service intent queued before the cut-down one, so the next read is the
        // service that ACTION_CUT_DOWN started.
        shadowOf(app).getNextStartedService();
        assertEquals(SystemServer.ACTION_CUT_DOWN, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void toastBroadcastShowsItsTextOrTheDownloadError() {
        ToastUtils.sendToastBroadcast("saved to downloads");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved to downloads", ShadowToast.getTextOfLatestToast());
        // Empty text falls back to the download error notice.
        ToastUtils.sendToastBroadcast("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.download_error_notice), ShadowToast.getTextOfLatestToast());
    }
}
