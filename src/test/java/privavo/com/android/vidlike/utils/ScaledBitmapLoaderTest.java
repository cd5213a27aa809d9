package privavo.com.android.vidlike.utils;

import static org.junit.Assert.assertEquals;

import com.brirator.common.WatermarkManager;
import com.evtaro.znqsy.module.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** J53: a picture gets the watermark of the size tier nearest to its pixel count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScaledBitmapLoaderTest {

    @Test
    public void theNearestTierGetsItsWatermark() throws Exception {
        Media.waitFor(() -> WatermarkManager.getInstance().getImageWatermarks().size() == 4);

        assertWatermark("watermark_icon_m.png", 300, 300);     // below the lowest tier
        assertWatermark("watermark_icon_h.png", 700, 600);     // 420000 px: nearest 800x480
        assertWatermark("watermark_icon_xh.png", 1000, 700);   // 700000 px: nearest 1280x720
        assertWatermark("watermark_icon_xh.png", 1280, 720);
        assertWatermark("watermark_icon_xxh.png", 1200, 1250); // just past the middle to 1920x1080
        assertWatermark("watermark_icon_xxh.png", 4000, 3000);
        assertEquals(80, ScaledBitmapLoader.decodeScaled(800, 480).getWidth());
    }

    private static void assertWatermark(String asset, int width, int height) {
        assertEquals(asset, new File(ScaledBitmapLoader.getBitmapPath(width, height)).getName());
    }
}
