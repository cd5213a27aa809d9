package privavo.com.android.vidlike.activity.feature.works;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ly.ad.manage.AdsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.PhotoViewActivity;
import privavo.com.android.vidlike.common.singleton.AdsConfigManager;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/** J12, J19: the saved images open in the photo viewer; the lists' ad slots with no ad to show. */
@RunWith(RobolectricTestRunner.class)
public class WorksImageTest {

    private ActivityController<AppMainActivity> controller = Robolectric.buildActivity(AppMainActivity.class);

    @After
    public void close() throws ReflectiveOperationException {
        controller.pause().stop().destroy();
        // The ad config manager is one per process and keeps what it read: the next test starts
        // with a new one.
        Field instance = AdsConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tapOpensTheViewerOnThatImage() throws IOException {
        File older = WorksTestPages.saveFile(FileUtils.getImageDir(), "older.jpg", 10);
        File newer = WorksTestPages.saveFile(FileUtils.getImageDir(), "newer.jpg", 10);
        newer.setLastModified(older.lastModified() + 5000);
        AppMainActivity activity = WorksTestPages.openWorks(controller, 1);

        WorksTestPages.page(activity, 1).getChildAt(1).findViewById(R.id.iv_thumbnail).performClick();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), intent.getStringArrayListExtra("imgList"));

        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.photo_view_pager)).getCurrentItem());
    }

    @Test
    public void adSlotAsksTheAdManagerAndStaysHiddenWithoutAnAd() throws IOException {
        AppDataStore.putString(RuntimeEnvironment.getApplication(), AppDataStore.KEY_ADS_JSON,
                "[{\"page\":\"video_carousel\",\"adType\":\"native\",\"adSource\":\"1\",\"adHz\":4}]");
        new AdsManager.Builder(RuntimeEnvironment.getApplication()).builder();
        for (int i = 0; i < 5; i++) {
            WorksTestPages.saveFile(FileUtils.getVideoDir(), "clip" + i + ".mp4", 10);
        }
        AppMainActivity activity = WorksTestPages.openWorks(controller, 0);

        View card = WorksTestPages.page(activity, 0).getChildAt(4);
        assertEquals(View.GONE, card.findViewById(R.id.cardview_ads).getVisibility());

        // The slot waits for the manager's native views: one that comes shows in it.
        AdsManager.getManager().setVideoNativeAdViewData(Collections.singletonList(new View(activity)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.cardview_ads).getVisibility());
    }
}
