/*
 * Checks the dialog manager from the main screen: the rating prompt opened from the Setup tab, the
 * automatic rating request, and the login notice. Shown dialogs are counted from Robolectric's
 * list before and after each action, with the main looper run so posted dialogs appear. The last
 * prompt date is kept under key_has_gp_score_date, and writing an older date there lets the next
 * try count as a new day.
 */
package privavo.com.android.vidlike.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.utils.AppDataStore;

/** J40: the rating prompt from the Setup tab (at most three times, once a day) opens this app's store page; the login notice. */
@RunWith(RobolectricTestRunner.class)
public class AppDialogManagerTest {

    /**
     * A field initialiser runs for each test instance, so each test gets a fresh main activity.
     */
    private final AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();

    @After
    public void leaveTheBus() {
        EventBus.getDefault().unregister(activity);
    }

    /** Taps the Setup tab's rating entry and returns how many dialogs showed. */
    private int rate() {
        int before = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.tv_setup_rate).performClick();
        // Running the main looper for one second lets any dialog posted there show before the
        // count is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getShownDialogs().size() - before;
    }

    @Test
    public void ratingPromptShowsOnceADayAtMostThreeTimes() {
        // The Setup tab is opened first so that its rating entry can be clicked.
        activity.findViewById(R.id.main_btn_setup_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, rate());
        assertEquals(activity.getString(R.string.text_give_good_review),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_d_ok).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        // A second tap on the same day shows nothing.
        assertEquals(0, rate());
        for (int day = 2; day <= 4; day++) {
            AppDataStore.putString(activity, "key_has_gp_score_date", "2020-01-0" + day);
            // The first prompt used today's date. Setting 2020-01-02 and then 2020-01-03 allows
            // the second and third prompts, but on 2020-01-04 a fourth would pass the limit of
            // three, so none shows.
            assertEquals(day <= 3 ? 1 : 0, rate());
        }
    }

    @Test
    public void automaticPromptFromTheThirdCallOnlyOnce() {
        AppDialogManager manager = AppDialogManager.getInstance();
        int before = ShadowDialog.getShownDialogs().size();
        for (int call = 1; call <= 3; call++) {
            manager.maybeRequestGpScore(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Calls 1 and 2 show nothing, and call 3 shows exactly one prompt.
            assertEquals(call == 3 ? 1 : 0, ShadowDialog.getShownDialogs().size() - before);
        }
        // An old date clears the once-a-day block, yet the fourth call still adds no dialog, so
        // the automatic prompt shows only once.
        AppDataStore.putString(activity, "key_has_gp_score_date", "2020-01-01");
        manager.maybeRequestGpScore(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().size() - before);
    }

    @Test
    public void loginNoticeStoresItsSourceAndCloses() {
        AppDialogManager.getInstance().showFbLoginDialog(activity, "browser");
        Dialog notice = ShadowDialog.getLatestDialog();
        // The source is stored as soon as the notice shows, before any button is pressed.
        assertEquals("browser", AppDataStore.getString(activity, AppDataStore.fbLoginSourceKey));
        assertEquals(activity.getString(R.string.text_no_login_notice),
                ((TextView) notice.findViewById(R.id.tv_dialog_title)).getText().toString());
        notice.findViewById(R.id.bt_d_ok).performClick();
        // Pressing OK dismisses the notice.
        assertFalse(notice.isShowing());
    }
}
