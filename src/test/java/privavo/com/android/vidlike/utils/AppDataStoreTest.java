package privavo.com.android.vidlike.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals("Second", messages.get(0).getTitle());

        PushMessageEntity first = messages.get(1);
        first.setCheck(true);
        AppDataStore.updatePushMessage(first);

        messages = AppDataStore.getPushMessages();
        assertEquals(2, messages.size());
        assertFalse(messages.get(0).isCheck());
        assertTrue(messages.get(1).isCheck());
        assertEquals("one", messages.get(1).getContent());
        assertEquals(1000L, messages.get(1).getTime());
    }

    @Test
    public void valuesWrittenUnderOneKeyNameAreReadUnderItsOtherNames() {
        Context context = RuntimeEnvironment.getApplication();
        AppDataStore.putValue(context, AppDataStore.KEY_TOKEN, "account-1");
        assertEquals("account-1", AppDataStore.getString(context, AppDataStore.KEY_USER_TOKEN));
        assertEquals("account-1", AppDataStore.getStringOrNull(context, AppDataStore.KEY_USER_ID));

        AppDataStore.putBoolean(context, AppDataStore.KEY_OVERLAY_PERMISSION, true);
        assertTrue(AppDataStore.getBoolean(context, AppDataStore.KEY_FLOAT_PER));
        AppDataStore.putValue(context, AppDataStore.KEY_AUTO_WIFI_DOWNLOAD, true);
        assertTrue(AppDataStore.getBoolean(context, AppDataStore.KEY_WIFI_ONLY));

        AppDataStore.putValue(context, AppDataStore.KEY_ADS_TIME, Long.valueOf(7L));
        AppDataStore.putValue(context, AppDataStore.KEY_DOWNLOAD_COUNT, 3);
        assertEquals(7L, AppDataStore.getLong(context, AppDataStore.KEY_ADS_TIME));
        assertEquals(3, AppDataStore.getInt(context, AppDataStore.KEY_DOWNLOAD_COUNT));
    }
}
