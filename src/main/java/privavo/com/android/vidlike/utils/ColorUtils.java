/*
 * Resolves a color resource through ContextCompat against the application instance, so no Activity
 * is needed.
 */
package privavo.com.android.vidlike.utils;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import privavo.com.android.vidlike.MyApp;

public class ColorUtils {

    public static int getColor(@ColorRes int resid) {
        return ContextCompat.getColor(MyApp.getInstance(), resid);
    }
}
