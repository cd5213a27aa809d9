package privavo.com.android.vidlike.download;

/**
 * Told of the downloads of MyDownloadManager and M3u8DownloadManager, on the main thread.
 */
public interface MyDownloadListner {

    /**
     * progress in percent; status is the task's state (2 waiting, 3/4 downloading, 5 failed, ...).
     */
    void onProgress(String id, int progress, int status);

    void onFinished(String id);

    void onPause(String id);

    void onCancel(String id);
}
