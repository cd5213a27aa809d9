package privavo.com.android.vidlike.view;

import android.graphics.Bitmap;

/**
 * Told when the site icon of a page URL is ready.
 */
public interface WebIconListener {
    void webIconEvent(int status, String url, Bitmap icon);
}
