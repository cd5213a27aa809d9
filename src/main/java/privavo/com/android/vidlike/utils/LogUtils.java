/*
 * Forwards messages to com.brirator.common.LogUtils only when its isDebug flag is set, always
 * under the single tag in logTagPrefix. The tag that callers pass becomes a text prefix of the
 * message instead. info and debug both map to that class's debug call, and warn and error both map
 * to its error call.
 */
package privavo.com.android.vidlike.utils;

/**
 * Log 日志类
 */
public class LogUtils {

    public static String logTagPrefix = "OverSeaLog_";

    public static void info(String msg) {
        if (com.brirator.common.LogUtils.isDebug) {
            com.brirator.common.LogUtils.debug(logTagPrefix, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (com.brirator.common.LogUtils.isDebug) {
            com.brirator.common.LogUtils.debug(logTagPrefix, tag + " " + msg);
        }
    }

    public static void debug(String msg) {
        if (com.brirator.common.LogUtils.isDebug) {
            com.brirator.common.LogUtils.debug(logTagPrefix, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (com.brirator.common.LogUtils.isDebug) {
            com.brirator.common.LogUtils.debug(logTagPrefix, tag + " " + msg);
        }
    }

    public static void warn(String msg) {
        if (com.brirator.common.LogUtils.isDebug) {
            com.brirator.common.LogUtils.error(logTagPrefix, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (com.brirator.common.LogUtils.isDebug) {
            com.brirator.common.LogUtils.error(logTagPrefix, tag + " " + msg);
        }
    }

    /**
     * The throwable is joined by string concatenation, so only its toString appears, not the stack
     * trace.
     */
    public static void error(String tag, String msg, Throwable error) {
        if (com.brirator.common.LogUtils.isDebug) {
            com.brirator.common.LogUtils.error(logTagPrefix, tag + " " + msg + " " + error);
        }
    }
}
