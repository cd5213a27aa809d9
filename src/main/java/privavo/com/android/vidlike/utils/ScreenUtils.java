/*
 * Reads the pixel width and height from the system resources' display metrics rather than from any
 * Activity window.
 */
package privavo.com.android.vidlike.utils;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth(){
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(){
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
