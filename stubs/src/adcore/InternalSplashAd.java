// Stand-in for the ad SDK's loaded splash ad (no ad network is reached here; no ad
// ever loads, so none is made).
package adcore;

import android.view.View;

import com.rentetro.internal.AdContainer;

public class InternalSplashAd {

    public InteractionCallback interactionCallback;
    public AdDispatcher dispatcher;
    public AdContainer container;

    public interface InteractionCallback {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
