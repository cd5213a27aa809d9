/*
 * Converts JSON text into typed response beans with Gson, and keeps the search history as a JSON
 * string array in the app's shared preferences. saveSearchHistory writes the whole list under one
 * preferences key, replacing what was stored. getSearchHistory reads that same key back into a new
 * list, so the two methods must agree on the array format.
 */
package privavo.com.android.vidlike.utils;

import android.text.TextUtils;

import privavo.com.android.vidlike.MyApp;
import privavo.com.android.vidlike.common.BaseBean;
import privavo.com.android.vidlike.common.ConstantsConfig;
import privavo.com.android.vidlike.entity.IndexBean;
import privavo.com.android.vidlike.entity.ResLinkEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryUtils {

    public static BaseBean<IndexBean> parseIndexBean(String htmlString) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson fills
        // IndexBean fields inside BaseBean instead of leaving plain maps.
        Type type = new TypeToken<BaseBean<IndexBean>>() {
        }.getType();
        return gson.fromJson(htmlString, type);
    }

    public static BaseBean<ResLinkEntity> parseResLinkBean(String htmlString) {
        Gson gson = new Gson();
        // Same TypeToken pattern, so the payload is built as a ResLinkEntity rather than a generic
        // map.
        Type type = new TypeToken<BaseBean<ResLinkEntity>>() {
        }.getType();
        return gson.fromJson(htmlString, type);
    }

    /**
     * Builds the JSON array by hand, for example ["a","b","c"]; Gson quotes and escapes each entry.
     * A single entry becomes ["a"] and an empty list becomes [].
     */
    public static void saveSearchHistory(List<String> list) {
        StringBuffer historys = new StringBuffer();
        Gson gson = new Gson();
        if (list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    historys.append("[" + gson.toJson(list.get(0)) + ",");
                } else if (i == list.size() - 1) {
                    historys.append(gson.toJson(list.get(i)) + "]");
                } else {
                    historys.append(gson.toJson(list.get(i)) + ",");
                }
            }
        } else if (list.size() == 1) {
            historys.append("[" + gson.toJson(list.get(0)) + "]");
        } else {
            historys.append("[]");
        }
        com.blankj.utilcode.util.LogUtils.d("historys:" + historys.toString());
        // Each save overwrites the stored value, so callers must pass the full history and not
        // just a new entry.
        PreferencesManager.getInstance(MyApp.getInstance()).putString(ConstantsConfig.BOOK_SEARCH_HISTORY, historys.toString());
    }

    public static List<String> getSearchHistory() {
        List<String> history = new ArrayList<String>();
        String json = PreferencesManager.getInstance(MyApp.getInstance()).getString(ConstantsConfig.BOOK_SEARCH_HISTORY);
        // An empty stored value or the literal "0" counts as no history, and the method returns an
        // empty list.
        if (!TextUtils.isEmpty(json) && !json.equals("0")) {
            // Parsing with the raw List.class type leaves the element type to Gson; the string
            // entries written by saveSearchHistory come back as String.
            history.addAll(new Gson().fromJson(json, List.class));
        }
        return history;
    }
}
