/*
 * Two tests of the Mine tab's fragment. The first signs in and walks through the member entry,
 * refresh, logout, a refresh after the server no longer knows the token, and the login entry. It
 * checks the saved user, the Facebook access token and stored preferences along the way. The
 * second places three MineFragments in a ViewPager with only the first marked lazy. It checks that
 * the first page shows the not-signed-in text when first shown and again after its view is
 * rebuilt.
 */
package com.evtaro.znqsy.module.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brirator.common.PrefsUtils;
import com.brirator.common.UserRepository;
import com.brirator.common.ZnqsyApiConfig;
import com.evtaro.googleplay.module.main.login.facebook.FacebookLoginActivity;
import com.evtaro.googleplay.module.main.login.facebook.TestSignIn;
import com.evtaro.googleplay.module.main.member.GooglePlayMemberActivity;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.module.main.MainActivity;
import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.TestBackend;
import privavo.com.android.vidlike.adapter.MyViewPagerAdapter;

/** J44: the Mine tab shows the saved user, refreshes it from the server, logs out; its entries. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsRefreshesAndLogsOutTheUser() throws Exception {
        TestSignIn.reset();
        TestSignIn.signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_btn_mine_layout).performClick();
        // Idling commits the tab switch, so the Mine views can be found.
        shadowOf(Looper.getMainLooper()).idle();
        TextView info = activity.findViewById(R.id.text_user_info);
        assertEquals(app.getString(R.string.mine_logged_in), info.getText().toString());

        activity.findViewById(R.id.btn_member).performClick();
        assertEquals(GooglePlayMemberActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // refresh saves the server's user again
        UserRepository.Companion.getInstance(app).clearUser();
        activity.findViewById(R.id.btn_refresh).performClick();
        TestBackend.waitFor(() -> UserRepository.Companion.getInstance(app).getUser() != null);

        activity.findViewById(R.id.btn_logout).performClick();
        TestBackend.waitFor(() -> app.getString(R.string.mine_not_logged_in).equals(info.getText().toString()));
        assertNull(UserRepository.Companion.getInstance(app).getUser());
        assertNull(AccessToken.getCurrentAccessToken());
        // The default of true means this assert passes only if logout stored an explicit false
        // under "fb_login_key".
        assertFalse(PrefsUtils.getBoolean(app, "fb_login_key", true));

        // the server forgot the token: a refresh drops it and brings nobody back
        activity.findViewById(R.id.btn_refresh).performClick();
        // With an empty default, the wait ends whether the token key is removed or stored as an
        // empty string.
        TestBackend.waitFor(() -> PrefsUtils.getString(app, ZnqsyApiConfig.KEY_TOKEN, "").isEmpty());
        assertNull(UserRepository.Companion.getInstance(app).getUser());

        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(FacebookLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A lazy page fills its view when shown: the first page of a pager, and a page given a new view. */
    @Test
    public void aLazyPageIsFilledWhenShownAndAgainOnItsNewView() throws Exception {
        TestSignIn.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<MineFragment> pages = List.of(new MineFragment(), new MineFragment(), new MineFragment());
        // Only the first page is lazy; the other two load in the usual way.
        pages.get(0).setIsLazyLoad(true);
        ViewPager pager = new ViewPager(activity);
        // FragmentManager places pages by the container's id, so the pager needs a unique id
        // before its adapter is set.
        pager.setId(View.generateViewId());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(pager);
        pager.setAdapter(new MyViewPagerAdapter<>(activity.getSupportFragmentManager(), pages, List.of("", "", "")));
        shadowOf(Looper.getMainLooper()).idle();
        String notSignedIn = app.getString(R.string.mine_not_logged_in);
        assertEquals(notSignedIn, ((TextView) pages.get(0).getView().findViewById(R.id.text_user_info)).getText().toString());

        // at the last page the first one loses its view; on the way back it gets a new one
        for (int page : new int[]{2, 1, 0}) {
            // Idling after each step commits that move's fragment changes before the next one.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(notSignedIn, ((TextView) pages.get(0).getView().findViewById(R.id.text_user_info)).getText().toString());
    }
}
