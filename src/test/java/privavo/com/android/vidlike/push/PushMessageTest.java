/*
 * Drives a received push through MyFirebaseMessagingService into an open PushMessageActivity list
 * and on to PushMessageDetailActivity. The list is set up before the messages arrive, so the
 * stored message reaches its RecyclerView only after the main looper is idled. Clicking the row
 * marks the stored message checked, hides its unread dot and starts the detail screen. That screen
 * shows the message body and sent time.
 */
package privavo.com.android.vidlike.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.utils.AppDataStore;

/** J39: a push arrives, the open message centre lists it unread; opening it marks it read. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void receivedMessageIsListedAndOpeningItMarksItRead() {
        // setup() takes the list to its resumed state before any message is received.
        ActivityController<PushMessageActivity> controller = Robolectric.buildActivity(PushMessageActivity.class).setup();
        PushMessageActivity list = controller.get();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // a data-only message is not stored
        service.onMessageReceived(new RemoteMessage("sender", "m0", 1L, Collections.singletonMap("k", "v"), null));
        // The sent time 1700000000000 ms is what the detail screen must show, formatted in the
        // default time zone as yyyy-MM-dd HH:mm.
        service.onMessageReceived(new RemoteMessage("sender", "m1", 1700000000000L, null,
                new RemoteMessage.Notification("Hello", "New videos")));
        // Runs posted main-thread work so that the list refreshes before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A single child also confirms that the data-only message was not listed.
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("Hello", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_dot).getVisibility());

        // A click runs posted work too, so the looper is idled again before the read flag and dot
        // are checked.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDataStore.getPushMessages().get(0).isCheck());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.view_dot).getVisibility());

        // The intent the click started is reused to build the detail screen.
        Intent open = shadowOf(list).getNextStartedActivity();
        PushMessageDetailActivity detail = Robolectric.buildActivity(PushMessageDetailActivity.class, open).setup().get();
        assertEquals("New videos", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1700000000000L)),
                ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        // Ends the list activity at the end of the test.
        controller.destroy();
    }
}
