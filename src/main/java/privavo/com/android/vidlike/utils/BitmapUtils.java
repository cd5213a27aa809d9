package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Pictures prepared for sharing.
 */
public class BitmapUtils {

    /**
     * A copy of source with the watermark drawn in its bottom right corner, marginRight and
     * marginBottom dp away from the edges. A null watermark gives a plain copy.
     */
    public static Bitmap createShareBitmap(Context context, Bitmap source, Bitmap watermark, int marginRight, int marginBottom) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            Canvas canvas = new Canvas(result);
            float left = result.getWidth() - watermark.getWidth() - DensityUtils.dpToPx(context, marginRight);
            float top = result.getHeight() - watermark.getHeight() - DensityUtils.dpToPx(context, marginBottom);
            canvas.drawBitmap(watermark, left, top, null);
        }
        return result;
    }
}
