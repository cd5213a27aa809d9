package privavo.com.android.vidlike.common.http;

/**
 * Told the percent of a response body read so far (ProgressResponseBody).
 */
public interface ProgressListener {
    void onProgress(int progress);
}
