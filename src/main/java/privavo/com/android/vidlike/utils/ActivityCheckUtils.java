package privavo.com.android.vidlike.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityCheckUtils {

    /**
     * False for a null context, or an activity that is finishing or destroyed.
     */
    public static boolean isValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
