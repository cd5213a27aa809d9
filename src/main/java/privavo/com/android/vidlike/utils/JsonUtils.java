/*
 * Holds one shared Gson instance with default settings.
 */
package privavo.com.android.vidlike.utils;

import com.google.gson.Gson;

public class JsonUtils {
    public static Gson gson = new Gson();
}
