package privavo.com.android.vidlike.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    /** Formats the given Unix time (ms) using the specified string format. */
    public static String formatMillis(long timeMillis, String pattern) throws ParseException {
        return formatDate(toNormalizedDate(timeMillis, pattern), pattern);
    }

    /** Truncates the given Unix time (ms) to the precision of the given format. */
    public static Date toNormalizedDate(long sourceTimeMillis, String targetFormat)
            throws ParseException {
        return parseDate(formatDate(new Date(sourceTimeMillis), targetFormat), targetFormat);
    }

    /**
     * formatDate Format Date object to general String of unified formatting.
     *
     *
     * @param date Source date
     * @param pattern Pattern
     * @return String
     */
    public static String formatDate(Date date, String pattern) {

        // A new formatter is built per call because SimpleDateFormat is not thread-safe; the
        // default locale and time zone apply.
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        return format.format(date);
    }

    /** parseDate Use the unified method to format the string into a Date. */
    public static Date parseDate(String source, String pattern) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat(pattern);

        return format.parse(source);
    }
}
