package privavo.com.android.vidlike.utils;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import oversea.com.android.app.core.base.CoreApplication;

public class DateUtils {

    private static final AtomicLong lastId = new AtomicLong();

    /**
     * Time-based ids, unique within the process even when asked for in the same millisecond.
     */
    public static long generateId() {
        long now = System.currentTimeMillis();
        long last;
        long next;
        do {
            last = lastId.get();
            next = Math.max(now, last + 1);
        } while (!lastId.compareAndSet(last, next));
        return next;
    }

    /**
     * A title made fit for a file name: characters a path can not hold become "_", at most 60
     * characters are kept.
     */
    public static String formatTitle(String title) {
        String name = title.trim().replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        return name.length() > 60 ? name.substring(0, 60) : name;
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return DateFormatUtil.formatDate(new Date(), "yyyy-MM-dd");
    }

    /**
     * Now as "yyyyMMddHHmmss", for file names.
     */
    public static String getCurrentTimeString() {
        return DateFormatUtil.formatDate(new Date(), "yyyyMMddHHmmss");
    }

    /**
     * Reports the event with the file's source, size and duration.
     */
    public static void trackEvent(String eventId, String source, String size, String duration) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("size", size);
        params.put("duration", duration);
        AnalyticsUtil.logEventWithParams(CoreApplication.getInstance(), eventId, params);
    }
}
