/*
 * Reports whether the app may draw over other apps and stores the answer under
 * KEY_OVERLAY_PERMISSION. Before API 23 there is no runtime check, so it reports true.
 */
package privavo.com.android.vidlike.utils;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;


public class OverlayPermissionUtils {

    public static boolean checkOverlayPermission(final Activity activity) {
        boolean per=true;
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            per = Settings.canDrawOverlays(activity);
        }
        LogUtils.debug("OverSeaLog_","permission CanDrawOverlaysPer:"+per);
        AppDataStore.putBoolean(activity,AppDataStore.KEY_OVERLAY_PERMISSION,per);
        return per;
    }
}
