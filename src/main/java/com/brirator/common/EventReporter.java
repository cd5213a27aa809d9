package com.brirator.common;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Where the app's analytics events end: each one is written to the log under the tag
 * "EventReporter".
 */
public class EventReporter {

    public static void onEvent(Context context, String eventId) {
        Log.i("EventReporter", eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.i("EventReporter", eventId + " " + params);
    }
}
