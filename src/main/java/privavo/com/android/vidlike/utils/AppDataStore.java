/*
 * Reads and writes the app's values in one private SharedPreferences file through typed getters
 * and putters. Each of them opens the file by name and saves with apply(), so the change is
 * visible at once but written to disk later. The KEY_ constants name the entries, and some of them
 * are aliases that share one stored value. Lists and objects are stored as JSON strings through
 * JsonUtils.gson. The push-message list is read whole, changed and written back whole, and methods
 * without a Context use CoreApplication's instance.
 */
package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import oversea.com.android.app.core.base.CoreApplication;
import privavo.com.android.vidlike.entity.celltick.CTVideoList;
import privavo.com.android.vidlike.push.entity.PushMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings and values, in one preferences file. Lists are kept as JSON.
 */
public class AppDataStore {
    private static final String FILE_NAME = "app_data_store";

    /** The registered account: registration writes it, and it is the user's token and id. */
    public static final String KEY_TOKEN = "key_token";
    /**
     * Same key as KEY_TOKEN, so user token, user id and token read and write one value.
     */
    public static final String KEY_USER_TOKEN = KEY_TOKEN;
    public static final String KEY_USER_ID = KEY_TOKEN;
    public static final String KEY_GAID = "key_gaid";
    public static final String KEY_BASE_URL = "key_base_url";
    public static final String KEY_USER_VERSION = "key_user_version";
    public static final String KEY_RESOLUTION = "key_resolution";
    public static final String KEY_CONFIG_INITED = "key_config_inited";
    public static final String KEY_CONFIGURE_TIME = "key_configure_time";
    public static final String KEY_CONFIGURE_URL = "key_configure_url";
    public static final String KEY_WIFI_NOTICE = "key_wifi_notice";
    /** true: downloads wait for Wi-Fi; false: they also run on mobile data. */
    public static final String KEY_WIFI_ONLY = "key_wifi_only";
    /**
     * Same key as KEY_WIFI_ONLY, so this setting and the Wi-Fi-only setting are one value.
     */
    public static final String KEY_AUTO_WIFI_DOWNLOAD = KEY_WIFI_ONLY;
    public static final String KEY_DOWNLOAD_COUNT = "key_download_count";
    public static final String KEY_ADS_TIME = "key_ads_time";
    public static final String KEY_ADS_JSON = "key_ads_json";
    public static final String KEY_SUPPORTED_PAGES = "key_supported_pages";
    public static final String KEY_SUPPORTED_PAGES_TIME = "key_supported_pages_time";
    public static final String KEY_PLATFORM_CONFIGURES = "key_platform_configures";
    /** Whether the app may draw over other apps, as last checked. */
    public static final String KEY_OVERLAY_PERMISSION = "key_overlay_permission";
    /**
     * Same key as KEY_OVERLAY_PERMISSION.
     */
    public static final String KEY_FLOAT_PER = KEY_OVERLAY_PERMISSION;
    public static final String KEY_WHATSAPP_NOTICE_SHOWN = "key_whatsapp_notice_shown";
    public static final String KEY_WHATSAPP_ENABLED = "key_whatsapp_enabled";
    public static final String KEY_LAST_WHATSAPP_NOTICE_TIME = "key_last_whatsapp_notice_time";
    public static final String KEY_LANGUAGE = "key_language";
    public static final String KEY_FILE_TYPE = "key_file_type";
    public static final String KEY_PUSH_MESSAGES = "key_push_messages";
    public static final String KEY_VIDEO_LIST = "key_video_list";
    public static final String KEY_CTK_VIDEO_STYLE = "key_ctk_video_style";
    /** Also the name of the remote-config value it holds. */
    public static final String AD_CONFIG_KEY = "ad_config";
    public static final String APPWALL_SHOW_KEY = "appwall_show";
    public static final String fbLoginSourceKey = "fb_login_source";
    public static final String gpScoreShownKey = "gp_score_shown";
    public static final String gpScorePromptCountKey = "gp_score_prompt_count";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives "" here; getStringOrNull gives null instead, which lets callers tell
        // a missing key from a stored value.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getStringOrNull(Context context, String key) {
        return getString(context, key, null);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key) {
        // A missing key reads as 0L.
        return prefs(context).getLong(key, 0L);
    }

    public static void putString(Context context, String key, String value) {
        // apply() reports no result, so a failed disk write is not seen by the caller.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Stores a Boolean, Integer or Long as such, anything else as its text. */
    public static void putValue(Context context, String key, Object value) {
        // For example, putValue(ctx, k, 5L) is stored as a long and can be read with getLong,
        // while a Double 5.0 is stored as the text "5.0".
        if (value instanceof Boolean) {
            putBoolean(context, key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(context, key, (Integer) value);
        } else if (value instanceof Long) {
            prefs(context).edit().putLong(key, (Long) value).apply();
        } else {
            // A null value is passed to putString as null, which SharedPreferences treats as
            // removing the key.
            putString(context, key, value == null ? null : String.valueOf(value));
        }
    }

    private static void putJson(String key, Object value) {
        // Serializes with Gson; in this class only push messages are parsed back.
        putString(CoreApplication.getInstance(), key, JsonUtils.gson.toJson(value));
    }

    public static void savePlatformConfigures(List<?> configures) {
        putJson(KEY_PLATFORM_CONFIGURES, configures);
    }

    public static void saveSupportedPages(List<?> pages) {
        putJson(KEY_SUPPORTED_PAGES, pages);
    }

    public static void saveCtkVideoStyle(String style) {
        putString(CoreApplication.getInstance(), KEY_CTK_VIDEO_STYLE, style);
    }

    public static void cacheVideoList(CTVideoList videoList) {
        putJson(KEY_VIDEO_LIST, videoList);
    }

    /** The stored push messages, newest first. */
    public static ArrayList<PushMessageEntity> getPushMessages() {
        String json = getStringOrNull(CoreApplication.getInstance(), KEY_PUSH_MESSAGES);
        // With no stored string, parsing is skipped.
        ArrayList<PushMessageEntity> messages = json == null ? null : JsonUtils.gson.fromJson(json,
                new TypeToken<ArrayList<PushMessageEntity>>() {
                }.getType());
        // Either null case, no stored string or a parse that yields null, gives a new empty list,
        // so callers can always add to it.
        return messages == null ? new ArrayList<PushMessageEntity>() : messages;
    }

    public static void savePushMessage(PushMessageEntity message) {
        ArrayList<PushMessageEntity> messages = getPushMessages();
        // Inserting at index 0 keeps the newest first: a stored [B, A] plus C becomes [C, B, A].
        messages.add(0, message);
        putJson(KEY_PUSH_MESSAGES, messages);
    }

    /** Replaces the stored message that has the same message id. */
    public static void updatePushMessage(PushMessageEntity message) {
        ArrayList<PushMessageEntity> messages = getPushMessages();
        // Every entry with a matching id is replaced, not just the first. Entries with a null id
        // never match, and neither does anything when the given id is null.
        for (int i = 0; i < messages.size(); i++) {
            String id = messages.get(i).getMessageId();
            if (id != null && id.equals(message.getMessageId())) {
                messages.set(i, message);
            }
        }
        // Written back even when nothing matched, which leaves the stored list unchanged.
        putJson(KEY_PUSH_MESSAGES, messages);
    }
}
