package com.evtaro.znqsy.module.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.evtaro.googleplay.module.main.login.facebook.TestSignIn;
import com.evtaro.googleplay.module.main.member.GooglePlayMemberActivity;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.module.main.MainActivity;
import com.seldarel.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

/** J43: the Home tab's banners come from bannerlist; a tap opens the member page or the web page. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannersTest {

    @Test
    public void bannersFromTheServerOpenTheirTargetsAndSwipeOn() throws Exception {
        TestSignIn.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.banner_pager);
        TestBackend.waitFor(() -> pager.getChildCount() == 2);

        // the server's order: the member banner ("goPayPage"), then a web link
        pager.getChildAt(0).findViewById(R.id.sdv_banner).performClick();
        assertEquals(GooglePlayMemberActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pager.getChildAt(1).findViewById(R.id.sdv_banner).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestBackend.url() + "web/page.html", web.getStringExtra("url"));

        // swiping on keeps only the shown page and its neighbours
        for (int page = 1; page <= 4; page++) {
            pager.setCurrentItem(page, false);
        }
        assertEquals(3, pager.getChildCount());
    }
}
