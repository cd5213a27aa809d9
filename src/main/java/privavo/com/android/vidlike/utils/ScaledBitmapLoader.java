/*
 * Picks a watermark image for a given width and height and can also decode it. The pixel area
 * snaps to the nearest of four size tiers, and that tier looks up a path in WatermarkManager's
 * image map. A missing entry falls back to the 320p path, and the result can still be null when
 * that entry is absent too.
 */
package privavo.com.android.vidlike.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.brirator.common.WatermarkManager;

import java.util.Arrays;
import java.util.Map;

public class ScaledBitmapLoader {

    public static final long SIZE_320p = 480 * 320;
    public static final long SIZE_480p = 800 * 480;
    public static final long SIZE_720p = 1280 * 720;
    public static final long SIZE_1080p = 1920 * 1080;

    @Nullable
    public static Bitmap decodeScaled(int width, int height) {
        return BitmapFactory.decodeFile(getBitmapPath(width, height));
    }

    @Nullable
    public static String getBitmapPath(int width, int height) {
        return resolveBitmapPath(false, width, height);
    }

    private static String resolveBitmapPath(boolean isGif, int width, int height) {
        long[] array = {SIZE_320p, SIZE_480p, SIZE_720p, SIZE_1080p};
        long peak = findNearestValue(array, width * height);
        String resultPath;
        Map<Long, String> bitmapDirPath;
        if (isGif) {
            bitmapDirPath = WatermarkManager.getInstance().getGifWatermarks();
        } else {
            bitmapDirPath = WatermarkManager.getInstance().getImageWatermarks();
        }
        resultPath = bitmapDirPath.get(peak);
        if (TextUtils.isEmpty(resultPath)) {
            resultPath = bitmapDirPath.get(SIZE_320p);
        }
        return resultPath;
    }

    /**
     * Sorts arr in place, then narrows i and j to the neighbouring pair that surrounds the target.
     * Example: for 500000 among the four tiers, i and j end on 384000 and 921600. The distance
     * 116000 is not more than half the gap, 268800, so 384000 is returned.
     */
    public static long findNearestValue(long[] arr, long targetNum) {
        Arrays.sort(arr);
        int i = 0, j = arr.length - 1;
        while (i != j) {
            int m = (j + i) / 2;
            int range = j - i;
            long midNum = arr[m];
            if (targetNum == midNum) return midNum;
            if (targetNum > midNum) i = m;
            else j = m;
            if (range <= 2) break;
        }
        LogUtils.debug("-=-=-=和要查找的数：" + targetNum + "最接近的数：" + arr[0]);
        // The upper tier when the target lies past the middle between the two.
        return (targetNum - arr[i] > (arr[j] - arr[i]) / 2) ? arr[j] : arr[i];
    }

}
