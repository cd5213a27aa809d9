// Stand-in for mobile-ffmpeg's Config (the library is not served): the statistics callback that
// FFmpeg.execute reports its progress to, and the statistics it fills.
package com.arthenica.mobileffmpeg;

public class Config {

    private static volatile StatisticsCallback statisticsCallback;
    private static volatile Statistics statistics = new Statistics();

    /**
     * Every status line of a running execute goes to this callback; null stops the reports.
     */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /**
     * Resets the statistics, so the next reports start from zero.
     */
    public static void resetStatistics() {
        statistics = new Statistics();
    }

    static void onOutputLine(String line) {
        Statistics current = statistics;
        StatisticsCallback callback = statisticsCallback;
        if (current.update(line) && callback != null) {
            callback.apply(current);
        }
    }
}
