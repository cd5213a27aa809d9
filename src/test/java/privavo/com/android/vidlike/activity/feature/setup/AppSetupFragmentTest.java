/*
 * Builds one main screen per test instance and checks the Setup tab: its message entry and
 * switches whose effect shows up elsewhere, in the drafts screen's tab indicator, in a download's
 * status on mobile data and in a notification after a connectivity broadcast. Each test switches
 * to Setup and idles the main looper before touching its views. After each test the activity is
 * unregistered from the default EventBus.
 */
package privavo.com.android.vidlike.activity.feature.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Switch;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;

import backend.TestBackend;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.feature.edit.draft.DraftActivity;
import privavo.com.android.vidlike.download.MyDownloadManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.push.PushMessageActivity;

/** J40: the Setup tab opens the message centre and its switches set what their readers see. */
@RunWith(RobolectricTestRunner.class)
public class AppSetupFragmentTest {

    /**
     * Set up in the field initialiser, so each test method gets a fresh main screen.
     */
    private final AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();

    @After
    public void leaveTheBus() {
        // Keeps this activity from receiving events posted in later tests.
        EventBus.getDefault().unregister(activity);
    }

    @Test
    public void messagesEntryAndSwitches() throws Exception {
        activity.findViewById(R.id.main_btn_setup_layout).performClick();
        // Lets the switch to the Setup tab finish before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_setup_messages).performClick();
        assertEquals(PushMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // dark mode on: the drafts screen's tab indicator turns white (black before)
        Switch darkMode = activity.findViewById(R.id.switch_dark_mode);
        // Off on a fresh main screen.
        assertFalse(darkMode.isChecked());
        darkMode.performClick();
        ActivityController<DraftActivity> drafts = Robolectric.buildActivity(DraftActivity.class).setup();
        // tabSelectedIndicatorColor is private in TabLayout, so reflection reads it.
        Field indicator = TabLayout.class.getDeclaredField("tabSelectedIndicatorColor");
        indicator.setAccessible(true);
        assertEquals(Color.WHITE, indicator.getInt(drafts.get().findViewById(R.id.tabs)));
        // Ends the drafts screen's lifecycle before the next step.
        drafts.pause().stop().destroy();

        // Wi-Fi only on: a download started on mobile data waits (state 2)
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected mobile one before Wi-Fi only is turned on.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ((Switch) activity.findViewById(R.id.switch_wifi_only)).performClick();
        FileDownloadData task = new FileDownloadData();
        task.setId("setup1");
        task.setDownloadURL(TestBackend.url() + "web/clip.mp4");
        task.setDownloadFileName("setup.mp4");
        task.setFileType(2);
        MyDownloadManager downloads = MyDownloadManager.getInstance();
        // ListBeanClick starts the task; with Wi-Fi only on and mobile data active, its status is
        // 2.
        downloads.ListBeanClick(task);
        assertEquals(2, downloads.getDownloadingTasks().get("setup1").getStatus());
        // Cancelled so the task does not stay in the shared download manager's list.
        downloads.cancel("setup1");
    }

    /** J32: the WhatsApp switch is kept, and with it on a connectivity change tells of the saved statuses. */
    @Test
    public void whatsAppSwitchLetsTheStatusesNoticeShow() throws Exception {
        // Called only for what TestBackend.url does; its result is unused.
        TestBackend.url();
        activity.findViewById(R.id.main_btn_setup_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((Switch) activity.findViewById(R.id.switch_whatsapp_notice)).performClick();
        // A second main screen shows the switch still on, so its state lives outside the first
        // screen's views.
        ActivityController<AppMainActivity> reopened = Robolectric.buildActivity(AppMainActivity.class).setup();
        reopened.get().findViewById(R.id.main_btn_setup_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Switch) reopened.get().findViewById(R.id.switch_whatsapp_notice)).isChecked());
        reopened.pause().stop().destroy();

        // A status file in WhatsApp/Media/.Statuses gives the notice something to report.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        new File(statuses, "status1.jpg").createNewFile();
        // With the switch on, the connectivity broadcast leads to one posted notification once the
        // main looper idles.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(activity.getSystemService(NotificationManager.class)).size());
    }
}
