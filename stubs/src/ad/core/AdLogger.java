// Stand-in for the ad SDK's logger (no ad network is reached here).
package ad.core;

import android.util.Log;

public class AdLogger {

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
