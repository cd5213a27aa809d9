package privavo.com.android.vidlike.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to pixels at the context's density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
