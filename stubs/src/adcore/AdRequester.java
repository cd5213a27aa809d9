// Stand-in for the ad SDK's request sender (no ad network is reached here): no ad
// source stands behind it, so every request ends in the callback's error: the request's own check
// error, else "no ad".
package adcore;

import android.content.Context;

import ad.core.AdLogger;

public class AdRequester {

    public interface Callback {
        void onError(int code, String message);
    }

    public static void request(Context context, AdRequest request, int adType, Callback callback) {
        int check = request.check();
        int code = check != 0 ? check : AdErrors.NO_AD;
        AdLogger.b("AdRequester", "ad type " + adType + ", code id " + request.developerId + ": " + AdErrors.getMessage(code));
        callback.onError(code, AdErrors.getMessage(code));
    }
}
