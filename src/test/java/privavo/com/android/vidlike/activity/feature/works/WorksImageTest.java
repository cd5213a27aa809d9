package privavo.com.android.vidlike.activity.feature.works;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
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

/** J12, J19: the saved images open in the photo viewer; the lists' ad slots, with no ad to show or one that comes late. */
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

    /** Works page `page` over `count` saved files named `file<i><extension>`, with a native ad every `adHz` rows. */
    private AppMainActivity pageWithAds(int adHz, int page, String dir, String extension, int count) throws IOException {
        AppDataStore.putString(RuntimeEnvironment.getApplication(), AppDataStore.KEY_ADS_JSON,
                "[{\"page\":\"video_carousel\",\"adType\":\"native\",\"adSource\":\"1\",\"adHz\":" + adHz + "}]");
        new AdsManager.Builder(RuntimeEnvironment.getApplication()).builder();
        for (int i = 0; i < count; i++) {
            WorksTestPages.saveFile(dir, "file" + i + extension, 10);
        }
        return WorksTestPages.openWorks(controller, page);
    }

    @Test
    public void adSlotAsksTheAdManagerAndStaysHiddenWithoutAnAd() throws IOException {
        AppMainActivity activity = pageWithAds(4, 0, FileUtils.getVideoDir(), ".mp4", 5);

        View card = WorksTestPages.page(activity, 0).getChildAt(4);
        assertEquals(View.GONE, card.findViewById(R.id.cardview_ads).getVisibility());

        // The slot waits for the manager's native views: one that comes shows in it.
        AdsManager.getManager().setVideoNativeAdViewData(Collections.singletonList(new View(activity)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.cardview_ads).getVisibility());
    }

    @Test
    public void anAdComingAfterItsRowWasScrolledAwayShowsInNoOtherRow() throws IOException {
        // The first ad row is row 4; the setting read there puts the next one at row 10.
        AppMainActivity activity = pageWithAds(10, 1, FileUtils.getImageDir(), ".jpg", 10);
        RecyclerView list = WorksTestPages.page(activity, 1, 1200);
        // Scrolled to the end before the ad comes: row 4's holder now shows a later row.
        for (int i = 0; i < 30; i++) {
            list.scrollBy(0, 400);
        }

        AdsManager.getManager().setVideoNativeAdViewData(Collections.singletonList(new View(activity)));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.cardview_ads).getVisibility());
        }
    }
}
