/*
 * Checks that NotificationHelper's notices open the right screen through an immutable activity
 * PendingIntent. One test walks the plain types 0 to 3. Another builds a cricket match from JSON,
 * with logos that TestBackend serves, and checks that its notice opens the web page. A third shows
 * that a plain notice posted while those logos load takes the next id. All three use opened(),
 * which checks the PendingIntent and returns the intent it would start; ids are read from
 * notificationId right after each show call.
 */
package privavo.com.android.vidlike.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;
import privavo.com.android.vidlike.CTWebviewActivity;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.WhatsAppActivity;
import privavo.com.android.vidlike.activity.vip.VipUserActivity;
import privavo.com.android.vidlike.entity.celltick.CTCricketMatchEntity;

/**
 * J28: each notification type opens its screen, through an immutable PendingIntent.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of this manager looks up posted notifications by id.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private Intent opened(Notification notification) {
        PendingIntent tap = notification.contentIntent;
        // The tap must start an activity and carry FLAG_IMMUTABLE. If either check fails, the test
        // stops before the saved intent is read.
        assertTrue(shadowOf(tap).isActivity());
        assertTrue((shadowOf(tap).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        return shadowOf(tap).getSavedIntent();
    }

    @Test
    public void eachTypeOpensItsScreen() {
        // The index is the notification type: 0 opens the main screen, 1 and 2 the VIP screen, and
        // 3 the WhatsApp screen.
        Class<?>[] screens = {AppMainActivity.class, VipUserActivity.class, VipUserActivity.class, WhatsAppActivity.class};
        for (int type = 0; type < screens.length; type++) {
            NotificationHelper.show(app, "title " + type, "text", type);
            Intent intent = opened(shadowOf(manager).getNotification(NotificationHelper.notificationId));
            assertEquals(screens[type].getName(), intent.getComponent().getClassName());
            if (type == 0) {
                // Type 0 is only checked for its download_notifi extra and is not launched.
                assertTrue(intent.getBooleanExtra("download_notifi", false));
            } else {
                // The other types are started from the saved intent, and each screen must still be
                // running after setup.
                AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(screens[type].asSubclass(AppCompatActivity.class), intent).setup().get();
                assertTrue(!screen.isFinishing());
            }
        }
    }

    private static CTCricketMatchEntity match(String page) {
        String logo = TestBackend.url() + "web/photo.jpg";
        // Both teams share one logo URL that TestBackend serves, so the notice can only be posted
        // once that file has been fetched.
        return new Gson().fromJson("{\"teams\":[{\"name\":\"Reds\",\"logoURL\":\"" + logo
                + "\"},{\"name\":\"Blues\",\"logoURL\":\"" + logo + "\"}],\"startTime\":\"2024-05-01 18:30:00\","
                + "\"gamePageURL\":\"" + page + "\",\"series\":{\"name\":\"Cup\"}}", CTCricketMatchEntity.class);
    }

    @Test
    public void theMatchNoticeOpensItsPage() {
        String page = TestBackend.url() + "web/page.html";
        NotificationHelper.showCricketMatch(app, match(page));
        // The id is read right after the call, because the helper's counter can move before the
        // notice is actually posted.
        int id = NotificationHelper.notificationId;
        // waitFor polls until the notice appears, since it is posted after the logos arrive and
        // not inside showCricketMatch.
        TestBackend.waitFor(() -> shadowOf(manager).getNotification(id) != null);

        Intent intent = opened(shadowOf(manager).getNotification(id));
        assertEquals(CTWebviewActivity.class.getName(), intent.getComponent().getClassName());
        // The page travels as the params_url extra. The screen built from the intent must load
        // that same URL in the WebView it puts first in its content view.
        assertEquals(page, intent.getStringExtra("params_url"));
        CTWebviewActivity screen = Robolectric.buildActivity(CTWebviewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anotherNoticeShownWhileTheLogosLoadKeepsItsOwnId() {
        NotificationHelper.showCricketMatch(app, match(TestBackend.url() + "web/page.html"));
        int id = NotificationHelper.notificationId;
        // Type 3 is shown while the match notice is still waiting for its logos.
        NotificationHelper.show(app, "statuses", "text", 3);
        TestBackend.waitFor(() -> shadowOf(manager).getNotification(id) != null);

        assertEquals(CTWebviewActivity.class.getName(), opened(shadowOf(manager).getNotification(id)).getComponent().getClassName());
        // The match keeps the id read at its call and the plain notice takes the next one, so ids
        // are handed out at call time and not when posting.
        assertEquals(WhatsAppActivity.class.getName(), opened(shadowOf(manager).getNotification(id + 1)).getComponent().getClassName());
    }
}
