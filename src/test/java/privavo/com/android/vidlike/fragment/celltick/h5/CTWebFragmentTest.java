package privavo.com.android.vidlike.fragment.celltick.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.utils.NetworkUtils;

/** J35: the pull-to-refresh web pages. */
@RunWith(RobolectricTestRunner.class)
public class CTWebFragmentTest {

    private View show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static void pull(View refreshLayout) {
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 10, step[1], 0));
        }
    }

    @Test
    public void pullReloadsTheShownPageOnceItFinished() {
        View root = show(CTWebVideoFragment.newInstance());
        WebView web = root.findViewById(R.id.game_webview);
        String server = NetworkUtils.getServerUrl();
        assertEquals(server + "web/videos.html", shadowOf(web).getLastLoadedUrl());

        // a link opens in the same page
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server + "web/page.html"));
        assertEquals(server + "web/page.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).pushEntryToHistory(server + "web/empty.html");
        pull(root);
        assertEquals(server + "web/empty.html", shadowOf(web).getLastLoadedUrl());

        // while that reload runs, a pull does nothing; the finished page ends the refresh
        shadowOf(web).pushEntryToHistory(server + "web/page.html");
        pull(root);
        assertEquals(server + "web/empty.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, server + "web/empty.html");
        pull(root);
        assertEquals(server + "web/page.html", shadowOf(web).getLastLoadedUrl());
    }
}
