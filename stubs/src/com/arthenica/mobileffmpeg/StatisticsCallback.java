// Stand-in for mobile-ffmpeg's StatisticsCallback (the library is not served): receives the
// progress of a running FFmpeg.execute.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {

    void apply(Statistics statistics);
}
