/*
 * Tests the tools screen's privacy consent and back handling. Consent is the "privacy_dialog"
 * boolean in PrefsUtils, and dialogs are looked up as the fragment tagged "MainActivity".
 * Preferences persist across the several screens started within one test method. So a decline
 * leaves the dialog to reappear on the next start, and an accept stops it for every start after
 * that. The back test presets consent and saves a user whose membership has ended, then checks the
 * toast, the exit dialog and the finishing second press.
 */
package com.evtaro.znqsy.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.brirator.common.ConfigApplier;
import com.brirator.common.PrefsUtils;
import com.brirator.common.UserRepository;
import com.evtaro.googleplay.module.main.dialog.ExitInsertAdDialog;
import com.evtaro.googleplay.module.main.dialog.GooglePlayPrivacyDialog;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.module.main.home.HomeFragment;
import com.evtaro.znqsy.service.znqsy.response.LoadconfBean;
import com.google.gson.Gson;
import com.syvovan.commonmodel.model.User;

import backend.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J41, J42: the tools screen's privacy consent and its back rule. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.url();
    }

    /**
     * setup runs create, start and resume. Idling then commits the dialog's fragment transaction,
     * so shown can find it.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null when no dialog fragment carries the tag, which the last check of the first test
     * relies on.
     */
    private static DialogFragment shown(MainActivity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("MainActivity");
    }

    @Test
    public void privacyDialogUntilAcceptedDeclineTakesTheExitPath() {
        MainActivity first = start();
        assertTrue(first.getCurrentFragment() instanceof HomeFragment);
        GooglePlayPrivacyDialog privacy = (GooglePlayPrivacyDialog) shown(first);
        AlertDialog dialog = (AlertDialog) privacy.getDialog();
        // Back does not dismiss the consent dialog; it stays showing until a button is pressed.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The screen's own onNegative ends the process (System.exit); the test follows the
        // Disagree button up to the listener.
        final boolean[] declined = {false};
        privacy.setListener(new GooglePlayPrivacyDialog.Listener() {
            @Override
            public void onPositive() {
                fail();
            }

            @Override
            public void onNegative() {
                declined[0] = true;
            }
        });
        // The replaced listener receives the Disagree tap. Because nothing was accepted, the
        // preference stays false.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(declined[0]);
        assertFalse(PrefsUtils.getBoolean(app, "privacy_dialog", false));

        // A fresh start shows the dialog again, since consent was never stored.
        AlertDialog again = (AlertDialog) shown(start()).getDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        assertTrue(PrefsUtils.getBoolean(app, "privacy_dialog", false));
        assertNull(shown(start()));
    }

    @Test
    public void aRecreatedScreenKeepsOneOfEachTabAndOnePrivacyDialog() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Switching to the Mine tab first means both tab fragments exist when the screen is
        // recreated.
        controller.get().findViewById(R.id.main_btn_mine_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, the container holds exactly two children and only one privacy dialog
        // exists. The restored fragments are therefore not added a second time.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.main_fragment)).getChildCount());
        assertTrue(activity.getHomeFragment().isVisible());
        assertTrue(activity.getMineFragment().isHidden());
        assertEquals(1, activity.getFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof GooglePlayPrivacyDialog).count());
        ((AlertDialog) shown(activity).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsUtils.getBoolean(app, "privacy_dialog", false));
    }

    @Test
    public void backWithAdsOnAsksAUserWhoseMembershipEndedThenExits() {
        // With consent preset, no privacy dialog takes the tag, so shown returns the exit dialog.
        PrefsUtils.putBoolean(app, "privacy_dialog", true);
        ConfigApplier.apply(app, new Gson().fromJson("{\"adEnabled\":true}", LoadconfBean.class));
        UserRepository.Companion.getInstance(app)
                .saveUser(new Gson().fromJson("{\"vipLevel\":1,\"vipExpireTime\":1}", User.class));
        MainActivity activity = start();

        // The first press shows the exit_tips toast together with the exit dialog. Its positive
        // button closes the dialog but leaves the screen open.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        AlertDialog exit = (AlertDialog) ((ExitInsertAdDialog) shown(activity)).getDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // Only the second press finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
