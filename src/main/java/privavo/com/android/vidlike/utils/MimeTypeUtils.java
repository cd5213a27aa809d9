package privavo.com.android.vidlike.utils;

import android.webkit.MimeTypeMap;

/**
 * File-name extensions for MIME types.
 */
public class MimeTypeUtils {

    /**
     * The extension with its dot, e.g. ".mp4" for "video/mp4"; empty when the type is unknown.
     */
    public static String getExtension(String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return extension == null ? "" : "." + extension;
    }
}
