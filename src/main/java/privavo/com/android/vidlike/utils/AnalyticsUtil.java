/*
 * Sends each analytics event to two backends at once, EventReporter and FlurryAgent, with the same
 * ID and parameters. The single-parameter helper wraps its key and value in a map and routes it
 * through logEventWithParams.
 */
package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.brirator.common.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtil {
    public static void logEvent(Context context, String eventId) {
        EventReporter.onEvent(context, eventId);
        FlurryAgent.logEvent(eventId);
    }

    public static void logEventNoop(Context context, String eventId) {

    }

    public static void logEventWithParams(Context context,String eventId,Map<String, String> params) {
        EventReporter.onEvent(context, eventId, params);
        FlurryAgent.logEvent(eventId, params);
    }

    public static void logEventWithParam(Context context,String eventId, String key, String value) {
        // A null or empty value drops the whole event, not just the parameter, so neither backend
        // receives anything.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(key, value);
        logEventWithParams(context,eventId, paramMap);
    }
}
