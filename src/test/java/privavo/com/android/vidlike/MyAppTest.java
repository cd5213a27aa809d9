package privavo.com.android.vidlike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evtaro.znqsy.module.Media;
import com.flurry.android.FlurryEventRecordStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

import backend.TestBackend;
import privavo.com.android.vidlike.utils.AnalyticsUtils;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.ScaledBitmapLoader;

/** The app's start (MyApp, and the start-up server calls of its receiver): J53, J31, J56. */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.url();
    }

    @Test
    public void theFirstShareAfterTheStartHasTheWatermarkOfItsSize() throws Exception {
        // nothing asks for the watermarks before the share: the start's load copies them
        File lastCopied = new File(app.getFilesDir(), "watermark_gif_xxh.png");
        String mark = new File(app.getFilesDir(), "watermark_icon_xh.png").getPath();
        Media.waitFor(() -> lastCopied.exists() && mark.equals(ScaledBitmapLoader.getBitmapPath(1280, 720)));
    }

    @Test
    public void aRunStoresTheServedAdsConfigAndALaterOneAsksAgainAfterTwoHours() {
        // the system's connectivity broadcast at the start: no token yet, the user registers
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.waitFor(() -> AppDataStore.getLong(app, AppDataStore.KEY_ADS_TIME) > 0);
        assertFalse(AppDataStore.getString(app, AppDataStore.KEY_ADS_JSON).isEmpty());

        // a later start, with the token, two hours on
        AppDataStore.putValue(app, AppDataStore.KEY_ADS_JSON, "");
        AppDataStore.putValue(app, AppDataStore.KEY_ADS_TIME, Long.valueOf(System.currentTimeMillis() - 2 * 3600 * 1000L - 1000));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.waitFor(() -> !AppDataStore.getString(app, AppDataStore.KEY_ADS_JSON).isEmpty());
    }

    @Test
    public void anEventAfterTheStartIsRecorded() {
        assertEquals(FlurryEventRecordStatus.kFlurryEventRecorded,
                AnalyticsUtils.logEvent(AnalyticsUtils.EventKeys.historyDeleteCode, new HashMap<>()));
    }
}
