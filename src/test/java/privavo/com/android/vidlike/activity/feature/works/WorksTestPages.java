package privavo.com.android.vidlike.activity.feature.works;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.android.controller.ActivityController;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/** The Works tab as the tests reach it: saved files, the tab on a page, a page's laid-out list. */
public class WorksTestPages {

    public static File saveFile(String dir, String name, int bytes) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, but every test has its own
     * external storage folder: the cache must start empty for the provider to find it.
     */
    public static void clearProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The main screen on its Works tab, showing page number `page`. */
    public static AppMainActivity openWorks(ActivityController<AppMainActivity> controller, int page) {
        AppMainActivity activity = controller.setup().get();
        activity.findViewById(R.id.main_btn_works_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) activity.findViewById(R.id.works_pager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static WorksListFragment<?> fragment(AppMainActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.works_pager);
        return (WorksListFragment<?>) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
    }

    /** The page's list, laid out tall enough for every row. */
    public static RecyclerView page(AppMainActivity activity, int page) {
        return page(activity, page, 20000);
    }

    /** The page's list, laid out `height` pixels tall. */
    public static RecyclerView page(AppMainActivity activity, int page, int height) {
        RecyclerView list = fragment(activity, page).recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }
}
