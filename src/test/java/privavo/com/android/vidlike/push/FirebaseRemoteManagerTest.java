/*
 * Checks FirebaseRemoteManager's getters before and after a remote-config fetch. With the stored
 * ad config emptied, the getters return the built-in URLs. After fetchRemoteConfig(true) posts
 * RemoteConfigUpdateEvent, the stored strings and flag carry the values TestBackend serves, and
 * the getters build on them.
 */
package privavo.com.android.vidlike.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brirator.common.RemoteConfigUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;
import privavo.com.android.vidlike.utils.AppDataStore;

/** J38: the remote-config fetch stores the served values, posts the event; the URLs read them. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseRemoteManagerTest {

    /**
     * Filled by the subscriber below; the wait polls it until the first event arrives.
     */
    private final List<RemoteConfigUpdateEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(RemoteConfigUpdateEvent event) {
        events.add(event);
    }

    @Test
    public void fetchStoresTheValuesAndPostsTheEvent() {
        String server = TestBackend.url();
        Context app = RuntimeEnvironment.getApplication();
        // nothing stored: the built-in URLs
        AppDataStore.putString(app, AppDataStore.AD_CONFIG_KEY, "");
        assertEquals("http://www.vendor.example/list.html", FirebaseRemoteManager.getGameUrl(app));
        assertEquals("https://www.google.com/search?q=", FirebaseRemoteManager.getSearchUrl(app));

        // Registered only around the fetch and unregistered before the asserts, so nothing is
        // added to the list while the stored values are checked.
        EventBus.getDefault().register(this);
        FirebaseRemoteManager.fetchRemoteConfig(true);
        TestBackend.waitFor(() -> !events.isEmpty());
        EventBus.getDefault().unregister(this);

        // Stored values are checked both as raw strings under their keys and through the getters,
        // which now point at the served page and search URL.
        assertTrue(AppDataStore.getString(app, "app_recommend").contains(server + "web/page.html"));
        assertTrue(AppDataStore.getString(app, "app_update").contains("\"versionCode\":2"));
        assertTrue(AppDataStore.getBoolean(app, AppDataStore.APPWALL_SHOW_KEY));
        assertEquals(server + "web/page.html", FirebaseRemoteManager.getGameUrl(app));
        assertEquals(server + "web/empty.html?q=", FirebaseRemoteManager.getSearchUrl(app));
        assertEquals("native-placement-1", FirebaseRemoteManager.getUpdateInfo(app).getFb_native_id());
    }
}
