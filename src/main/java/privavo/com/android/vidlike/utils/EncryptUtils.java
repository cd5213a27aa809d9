package privavo.com.android.vidlike.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Device ids are sent to the server encoded, never as read: the UTF-8 bytes in URL-safe Base64
 * without padding or line breaks. The same id always gives the same text, which is how the server
 * knows a device again.
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
