// Stand-in for the ad SDK's splash loader (no ad network is reached here): checks a
// request before it is sent; its Listener hears how the load ends.
package adcore;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAdLoader {

    public final Context context;

    public SplashAdLoader(Context context) {
        this.context = context;
    }

    /**
     * 0 for a request that can be sent, else the error code.
     */
    public int checkRequest(AdRequest request) {
        return request.check();
    }

    public interface Listener {
        void onError(int code, String msg);

        void onSplashAdLoad(InternalSplashAd ad);

        void activateContainer(ViewGroup container, boolean isExpress);
    }
}
