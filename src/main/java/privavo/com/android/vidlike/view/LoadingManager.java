package privavo.com.android.vidlike.view;

import android.view.View;

/**
 * The loading mark of the browser page whose source is being read: shown while the page loads,
 * hidden once the page's source has reached the JS bridge, whether it held anything or not. The
 * bridge reports from its own thread, so hiding is posted to the mark's thread.
 */
public class LoadingManager {

    /**
     * Told the media link a template found in a page (empty when it found none), the template's id
     * and the page source.
     */
    public interface OnCompleteListener {
        void onComplete(String url, String templateId, String html);
    }

    private static LoadingManager instance;

    private View loadingView;

    public static synchronized LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }

    public synchronized void showLoading(View view) {
        loadingView = view;
        view.setVisibility(View.VISIBLE);
    }

    public void onSourceEmpty() {
        hideLoading();
    }

    public void onSourceReceived() {
        hideLoading();
    }

    private synchronized void hideLoading() {
        final View view = loadingView;
        loadingView = null;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }
}
