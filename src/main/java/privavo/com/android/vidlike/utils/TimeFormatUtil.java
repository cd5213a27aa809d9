/*
 * Turns seconds, milliseconds and timestamps into short display strings, and checks whether a
 * timestamp is recent. formatDuration and formatTimePattern build their clock strings from integer
 * division instead of a date formatter, so time zones do not affect them.
 */
package privavo.com.android.vidlike.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatUtil {

    /**
     * 两位或多位出力
     *
     * @param i
     * @return
     */
    private static String padTwoDigits(int i) {

        // Negative values are not padded: -5 gives "-5".
        if (i >= 0 && i < 10) {
            return "0" + Integer.toString(i);
        }
        return "" + i;
    }

    /**
     * 00:00:00
     *
     * @param seconds
     * @return
     */
    public static String formatDuration(long seconds) {
        // Under an hour the result is mm:ss, and from an hour up it is hh:mm:ss. For example 125
        // gives "02:05" and 3725 gives "01:02:05". Past 99 hours the result is fixed at
        // "99:59:59".
        if (seconds <= 0) {
            return "00:00";
        }
        String time = "";
        int sendInt = (int) seconds;
        if (sendInt / 60 < 60) {
            int minute = sendInt / 60;
            int second = sendInt % 60;

            time = padTwoDigits(minute) + ":" + padTwoDigits(second);

        } else {
            int hour = (sendInt / 60) / 60;
            if (hour > 99) {
                return "99:59:59";
            }
            int minute = (sendInt / 60) % 60;
            int second = (int) (seconds - 3600 * hour - minute * 60);

            time = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        }
        return time;
    }

    public static String formatDateYmd(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(time);
    }

    public static String formatMinuteSecond(long milliseconds) {
        // The argument is multiplied by 1000, so it is taken as seconds: 125 gives "02:05".
        return formatTimePattern("mm:ss", milliseconds * 1000);
    }

    /**
     * @param pattern format string
     * @param millis  time in milliseconds
     * @return formatted time string
     */
    public static String formatTimePattern(String pattern, long millis) {
        // Minutes are not wrapped at 60, so 3725000 ms gives "62:05". Every "mm" and "ss" in the
        // pattern is replaced.
        int minutes = (int) (millis / 60000);
        int seconds = (int) ((millis / 1000) % 60);
        String mm = String.format(Locale.getDefault(), "%02d", minutes);
        String ss = String.format(Locale.getDefault(), "%02d", seconds);
        pattern = pattern.replace("mm", mm);
        pattern = pattern.replace("ss", ss);
        return pattern;
    }

    /**
     * 判断当前时间与给定时间之间的时间差是否在给定的秒数之间隔
     *
     * @param initDate 给定时间
     * @param seconds  给定秒
     * @return
     */
    public static boolean isWithinSeconds(long initDate, long seconds) {
        long now = System.currentTimeMillis();
        // Integer division truncates to whole seconds, and both bounds are strict. So a time less
        // than one second ago, or in the future, gives false.
        long ndiffSecs = (now - initDate) / (1000L);
        if (0 < ndiffSecs && ndiffSecs < seconds) {
            return true;
        }
        return false;
    }
}
