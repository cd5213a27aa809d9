/*
 * Checks the shared helpers, one behaviour per test. The tests cover permission requests and how
 * their results are sorted into callbacks, the stored app channel, the order and escaping of the
 * search history, and opening a link from the application context. They also cover a fail toast
 * that holds no activity, and date text converted from UTC to the local zone. Each test builds its
 * own activity or uses the Robolectric application. The date test changes the JVM default time
 * zone and restores it afterwards.
 */
package privavo.com.android.vidlike.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.brirator.common.AppChannel;
import com.brirator.common.PermissionUtils;
import com.brirator.common.PrefsUtils;

import backend.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** J57: the rules of the common helpers that nothing in the app calls yet. */
@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {

    /** The app's start calls the server once the main looper runs: the backend stand-in first. */
    @BeforeClass
    public static void backend() {
        TestBackend.url();
    }

    /**
     * Short names let the result arrays below read as one grant state for each requested
     * permission, in the same order.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    @Test
    public void permissionsAreAskedWhenMissingAndTheirResultIsSorted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Only CAMERA is granted, so RECORD_AUDIO is the one missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // The call returns false because a permission was missing. The request it sends holds only
        // the missing permission, under request code 12.
        assertFalse(PermissionUtils.requestMissingPermissions(activity, permissions));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(12, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        List<String> answers = new ArrayList<>();
        PermissionUtils.PermissionCallback callback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onShouldShow() {
                answers.add("explain");
            }

            @Override
            public void onFailed() {
                answers.add("failed");
            }
        };
        // The three results are sorted as follows: all granted gives onSuccess, all denied with no
        // rationale gives onFailed, and the same denial after the rationale flag is set gives
        // onShouldShow. The answers list records these in call order.
        PermissionUtils.onRequestPermissionsResult(activity, permissions, new int[]{GRANTED, GRANTED}, callback);
        PermissionUtils.onRequestPermissionsResult(activity, permissions, new int[]{DENIED, DENIED}, callback);
        // Robolectric's package manager shadow decides what the rationale check returns. Setting
        // it for RECORD_AUDIO turns the next all-denied result into the explain case.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        PermissionUtils.onRequestPermissionsResult(activity, permissions, new int[]{DENIED, DENIED}, callback);
        assertEquals(List.of("success", "failed", "explain"), answers);
    }

    @Test
    public void theChannelIsStoredOnFirstUseAndTheStoredOneWins() {
        Context context = RuntimeEnvironment.getApplication();
        // this APK carries no channel: the default, which is then stored
        assertEquals("dev", AppChannel.Companion.getChannelName(context));
        assertEquals("dev", PrefsUtils.getString(context, "app_channel", null));

        // Overwriting the stored value shows that a stored channel wins over the default the APK
        // gives.
        PrefsUtils.putString(context, "app_channel", "store");
        assertEquals("store", AppChannel.Companion.getChannelName(context));
    }

    @Test
    public void searchHistoryKeepsItsOrder() {
        // An empty history reads as an empty list. Each later save replaces the whole list instead
        // of appending, as the single-item and empty saves show.
        assertEquals(List.of(), SearchHistoryUtils.getSearchHistory());
        SearchHistoryUtils.saveSearchHistory(List.of("cats", "dogs", "birds"));
        assertEquals(List.of("cats", "dogs", "birds"), SearchHistoryUtils.getSearchHistory());
        SearchHistoryUtils.saveSearchHistory(List.of("solo"));
        assertEquals(List.of("solo"), SearchHistoryUtils.getSearchHistory());
        SearchHistoryUtils.saveSearchHistory(List.of());
        assertEquals(List.of(), SearchHistoryUtils.getSearchHistory());
    }

    @Test
    public void searchHistoryKeepsQuotesAndBackslashes() {
        // Double quotes and a backslash must come back unchanged after a save and a read.
        SearchHistoryUtils.saveSearchHistory(List.of("say \"hi\"", "c:\\clips"));
        assertEquals(List.of("say \"hi\"", "c:\\clips"), SearchHistoryUtils.getSearchHistory());
    }

    @Test
    public void aLinkOpensInACustomTabFromTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        // The page is a file that TestBackend serves under its web/ path.
        String page = TestBackend.url() + "web/page.html";
        // The application is passed, not an activity, so the started intent is read from the
        // application's shadow. Its data must be the page URI.
        ShareAndLaunchUtils.openCustomTab(app, page);
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse(page), tab.getData());
    }

    @Test
    public void theFailToastKeepsNoActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastHelper.getInstance().showFailToast(activity, "too short");
        // The toast's view context must not be the activity that asked for it, so the toast keeps
        // no activity alive.
        assertFalse(ShadowToast.getLatestToast().getView().getContext() instanceof Activity);
    }

    @Test
    public void utcDatesAreParsedIntoLocalTimeAndOtherTextIsKept() {
        TimeZone saved = TimeZone.getDefault();
        // A fixed +2 hour zone makes the expected local time exact: 2:04:05 PM UTC becomes 16:04
        // here, with seconds dropped by the output pattern.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            assertEquals("2024-03-05 16:04",
                    DateFormatUtils.convertDateFormat("Mar 05, 2024 2:04:05 PM", "yyyy-MM-dd HH:mm"));
            // Text that does not parse as a date comes back unchanged.
            assertEquals("yesterday", DateFormatUtils.convertDateFormat("yesterday", "yyyy-MM-dd"));
        } finally {
            // Restoring the zone in finally keeps the changed default out of other tests, even
            // when an assertion fails.
            TimeZone.setDefault(saved);
        }
    }
}
