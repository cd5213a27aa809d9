// Stand-in for mobile-ffmpeg's Statistics (the library is not served): the progress values read
// from one status line of the ffmpeg program ("frame= .. size= .. time= .. speed= ..").
package com.arthenica.mobileffmpeg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Statistics {

    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");
    private static final Pattern SIZE = Pattern.compile("size=\\s*(\\d+)\\s*([kKmMgG]?)i?B");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern SPEED = Pattern.compile("speed=\\s*([\\d.]+)x");

    int frame;
    long size;
    long time;
    double speed;

    /**
     * Processed media time in milliseconds.
     */
    public long getTime() {
        return time;
    }

    /**
     * Takes the values found in a status line; a value the line lacks (or gives as N/A) keeps
     * the one of the previous line. Returns false for a line without a time (no status line, or
     * time=N/A), which changes nothing.
     */
    boolean update(String line) {
        Matcher time = TIME.matcher(line);
        if (!time.find()) {
            return false;
        }
        long ms = Long.parseLong(time.group(2)) * 3600000L + Long.parseLong(time.group(3)) * 60000L
                + Math.round(Double.parseDouble(time.group(4)) * 1000);
        this.time = time.group(1).isEmpty() ? ms : -ms;
        Matcher frame = FRAME.matcher(line);
        if (frame.find()) {
            this.frame = Integer.parseInt(frame.group(1));
        }
        Matcher size = SIZE.matcher(line);
        if (size.find()) {
            String unit = size.group(2).toLowerCase();
            int shift = unit.isEmpty() ? 0 : ("kmg".indexOf(unit) + 1) * 10;
            this.size = Long.parseLong(size.group(1)) << shift;
        }
        Matcher speed = SPEED.matcher(line);
        if (speed.find()) {
            this.speed = Double.parseDouble(speed.group(1));
        }
        return true;
    }

    @Override
    public String toString() {
        return "Statistics{frame=" + frame + ", size=" + size + ", time=" + time + ", speed=" + speed + "}";
    }
}
