/*
 * Builds the query maps for the content API, with one key per argument; the video map is the
 * promoted map plus a categories key.
 */
package privavo.com.android.vidlike.entity.celltick;

import java.util.HashMap;

/**
 * Query parameters of the content API calls.
 */
public class CelltickParams {

    public static HashMap<String, String> createCelltickHoroscopeParams(String uid, String lang, String period) {
        // A new map is made on each call, so a caller may change it.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lang", lang);
        map.put("period", period);
        return map;
    }

    public static HashMap<String, String> createPromoteParams(String uid, String lang, String page, String size) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lang", lang);
        map.put("page", page);
        map.put("size", size);
        return map;
    }

    /**
     * For example, uid, categories, lang, page "1" and size "10" give a map of five keys: uid,
     * lang, page, size and categories.
     */
    public static HashMap<String, String> createCelltickVideoParams(String uid, String categories, String lang, String page, String size) {
        HashMap<String, String> map = createPromoteParams(uid, lang, page, size);
        map.put("categories", categories);
        return map;
    }
}
