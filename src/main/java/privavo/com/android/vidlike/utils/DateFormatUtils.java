/*
 * Reads a timestamp written in English month-name form as UTC and reformats it in the device's
 * default time zone with the caller's pattern.
 */
package privavo.com.android.vidlike.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {
    /**
     * 把 "MMM dd, yyyy h:mm:ss a" 格式的UTC时间转换为本地时区的指定格式，解析失败时原样返回
     */
    public static String convertDateFormat(String dateString, String pattern) {
        SimpleDateFormat sdf = null;
        Date date = null;
        try {
            sdf = new SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = sdf.parse(dateString);
        } catch (Exception exception) {
            // Any parse failure, including a null or differently shaped input, returns the input
            // unchanged instead of throwing.
            return dateString;
        }
        sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // Only the output is shifted to local time; the parsed instant stays the one read as UTC.
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date.getTime());
    }
}
