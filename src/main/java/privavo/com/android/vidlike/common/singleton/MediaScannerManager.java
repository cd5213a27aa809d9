package privavo.com.android.vidlike.common.singleton;

import android.media.MediaScannerConnection;

import oversea.com.android.app.core.base.CoreApplication;

/**
 * 媒体库扫描 (tells the media store of a new file)
 */

public class MediaScannerManager {
    private static MediaScannerManager instance;

    public static MediaScannerManager getInstance() {
        if (instance == null) {
            synchronized (MediaScannerManager.class) {
                if (instance == null) {
                    instance = new MediaScannerManager();
                }
            }
        }
        return instance;
    }

    /**
     * The listener, if any, is told when the file is in the media store.
     */
    public void mediaScanner(String path, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(CoreApplication.getInstance(), new String[]{path}, null, listener);
    }
}
