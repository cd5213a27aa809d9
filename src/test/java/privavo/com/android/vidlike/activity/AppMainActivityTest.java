/*
 * Drives the main screen through Robolectric. It builds the activity fully set up, switches tabs
 * either by clicking tab buttons or by posting on the default event bus, and checks which fragment
 * is current and which tab icon is selected. The back test expects a toast on the first press and
 * a finishing activity on the second. JUnit makes a new instance for each test, so each test gets
 * its own activity from the field initializer, and the after-hook unregisters it from the bus.
 */
package privavo.com.android.vidlike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.feature.edit.AppEditFragment;
import privavo.com.android.vidlike.activity.feature.setup.AppSetupFragment;
import privavo.com.android.vidlike.activity.feature.works.AppWorksFragment;

/** J01, J02: the main screen's tabs and its back rule. */
@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views and first fragment
     * exist before any test runs.
     */
    private final AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();

    @After
    public void leaveTheBus() {
        // The default bus is a process-wide singleton. Without this, the activity would stay
        // subscribed and could receive posts made by later tests in the same run.
        EventBus.getDefault().unregister(activity);
    }

    @Test
    public void opensOnEditAndSwitchesTabs() {
        assertTrue(activity.getCurrentFragment() instanceof AppEditFragment);
        assertTrue(activity.findViewById(R.id.main_edit_icon).isSelected());
        assertFalse(activity.findViewById(R.id.main_home_icon).isSelected());

        activity.findViewById(R.id.main_btn_works_layout).performClick();
        // Idling the main looper runs whatever the click queued, so the fragment switch has
        // happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof AppWorksFragment);
        assertTrue(activity.getCurrentFragment().isVisible());
        assertFalse(activity.getEditFragment().isVisible());
        assertTrue(activity.findViewById(R.id.main_works_icon).isSelected());
        assertFalse(activity.findViewById(R.id.main_edit_icon).isSelected());

        // A plain string event on the default bus is enough to switch to the setup tab. The idle
        // that follows runs any main-thread work the subscriber queued.
        EventBus.getDefault().post("Switch_Mode");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof AppSetupFragment);
        assertTrue(activity.findViewById(R.id.main_setup_icon).isSelected());
    }

    @Test
    public void backOnceToastsTwiceExits() {
        // The first press only shows the exit tip and leaves the activity running.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press straight after the first finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
