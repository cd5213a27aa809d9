// Stand-in for the ad SDK's splash request callback (no ad network is reached here):
// hands the end of a splash request to the loader's listener. A request never brings an ad here,
// so the loader (which would show one) is not needed.
package adcore;

public class SplashLoadCallback implements AdRequester.Callback {

    private final SplashAdLoader.Listener listener;

    public SplashLoadCallback(SplashAdLoader loader, SplashAdLoader.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
