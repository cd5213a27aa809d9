/*
 * Debug and error logging that prefixes each message with the calling thread, the class simple
 * name, the method, the file and the line, all read from the stack trace. The static enabled flag
 * gates all four entry points. Messages pass through printChunked, which splits them into
 * 4000-character pieces only when chunked is true, and printLine maps the level to the matching
 * Log call.
 */
package privavo.com.android.vidlike.utils;

import android.util.Log;

public class CallerLogger {

	/**
	 * False by default, so unless it is set, each message goes out in a single Log call.
	 */
	private static boolean chunked;

	public static boolean enabled;

	public static void debug(String msg) {
		if (enabled) {
			printChunked(Log.DEBUG, "OverSeaLog_", buildCallerMessage(msg));
		}
	}

	public static void error(String msg) {
		if (enabled) {
			printChunked(Log.ERROR, "OverSeaLog_", buildCallerMessage(msg));
		}
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			printChunked(Log.DEBUG, tag, buildCallerMessage(msg));
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			printChunked(Log.ERROR, tag, buildCallerMessage(msg));
		}
	}

	private static String buildCallerMessage(String msg) {
		// 下标4为调用 CallerLogger 日志方法的位置
		StackTraceElement element =  Thread.currentThread().getStackTrace()[4];
		// The fixed stack index assumes a fixed call depth, so this must be called only directly
		// from the four public methods; from any other helper it would report the wrong frame.
		String className = element.getClassName();
		String threadName = Thread.currentThread().getName();
		// lastIndexOf gives -1 when there is no dot, so adding 1 yields 0 and the full name is
		// kept; for "a.b.C" it yields "C".
		String n = className.substring(className.lastIndexOf(".") + 1);
		String m = element.getMethodName();
		String f = element.getFileName();
		int l = element.getLineNumber();

		return new StringBuffer()
				.append("at ")
				.append("[")
				.append(threadName)
				.append(":")
				.append(n).append(".").append(m)
				.append("(").append(f).append(":").append(l).append(")")
				.append("]")
				.append(" ")
				.append(msg)
				.toString();
	}

	private static void printChunked(int level, String tag, String msg) {
		if (!chunked) {
			printLine(level, tag, msg);
			return;
		}
		// Example: a 9000-character message prints 0–4000, then 4000–8000, then 8000–9000. The
		// last piece comes from the else branch because end 12000 is not below 9000.
		if (msg.length() > 4000) {
			for (int i = 0; i < msg.length(); i += 4000) {
				//当前结束位置
				int end = i + 4000;
				if (end < msg.length()) {
					printLine(level, tag, msg.substring(i, end));
				} else {
					printLine(level, tag, msg.substring(i, msg.length()));
				}
			}
		} else {
			printLine(level, tag, msg);
		}
	}

	private static void printLine(int level, String tag, String msg) {
		// Any level other than the five listed prints nothing.
		switch (level) {
			case Log.DEBUG:
				Log.d(tag, msg);
				break;
			case Log.ERROR:
				Log.e(tag, msg);
				break;
			case Log.INFO:
				Log.i(tag, msg);
				break;
			case Log.VERBOSE:
				Log.v(tag, msg);
				break;
			case Log.WARN:
				Log.w(tag, msg);
				break;
		}
	}
}
