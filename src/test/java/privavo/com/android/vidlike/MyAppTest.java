package privavo.com.android.vidlike;

import android.app.Application;

import com.evtaro.znqsy.module.Media;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.TestBackend;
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
}
