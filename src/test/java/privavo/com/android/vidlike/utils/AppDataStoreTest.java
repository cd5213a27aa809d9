/*
 * Checks the push-message store: two saved messages come back newest first by time, and marking
 * one read with updatePushMessage changes only its read flag, while its content and time stay. The
 * opening isEmpty check means the store must hold no messages when the test starts.
 */
package privavo.com.android.vidlike.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import privavo.com.android.vidlike.push.entity.PushMessageEntity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppDataStoreTest {

    @Test
    public void pushMessagesAreListedNewestFirstAndKeepTheirReadMark() {
        assertTrue(AppDataStore.getPushMessages().isEmpty());
        AppDataStore.savePushMessage(new PushMessageEntity("m1", "First", "one", 1000L, false));
        AppDataStore.savePushMessage(new PushMessageEntity("m2", "Second", "two", 2000L, false));

        ArrayList<PushMessageEntity> messages = AppDataStore.getPushMessages();
        assertEquals(2, messages.size());
        // m2 has time 2000 and m1 has 1000, so the later one is at index 0 even though it was
        // saved second.
        assertEquals("Second", messages.get(0).getTitle());

        PushMessageEntity first = messages.get(1);
        first.setCheck(true);
        AppDataStore.updatePushMessage(first);

        messages = AppDataStore.getPushMessages();
        // There are still two entries, so the update must replace m1 and not add a copy of it.
        assertEquals(2, messages.size());
        assertFalse(messages.get(0).isCheck());
        assertTrue(messages.get(1).isCheck());
        assertEquals("one", messages.get(1).getContent());
        assertEquals(1000L, messages.get(1).getTime());
    }
}
