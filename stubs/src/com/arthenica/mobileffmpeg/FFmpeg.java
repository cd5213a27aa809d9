// Stand-in for mobile-ffmpeg's FFmpeg (the library is not served): runs Debian's ffmpeg program
// (on PATH) with the given arguments and hands its status lines to Config while it runs.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static final String TAG = "mobile-ffmpeg";

    /**
     * Blocks until ffmpeg ends and returns its exit code (0 = success); 1 when the program cannot
     * be run, 255 when the waiting thread is interrupted. -nostdin keeps ffmpeg from asking
     * anything: an output that exists without -y then fails instead of waiting for an answer.
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            Log.e(TAG, "cannot run ffmpeg", e);
            return 1;
        }
        String lastLine = "";
        try (Reader in = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
            // ffmpeg ends its status lines with \r and its other lines with \n
            StringBuilder line = new StringBuilder();
            for (int c = in.read(); ; c = in.read()) {
                if (c == -1 || c == '\r' || c == '\n') {
                    if (line.length() > 0) {
                        lastLine = line.toString();
                        Config.onOutputLine(lastLine);
                        line.setLength(0);
                    }
                    if (c == -1) {
                        break;
                    }
                } else {
                    line.append((char) c);
                }
            }
            int rc = process.waitFor();
            if (rc != 0) {
                Log.w(TAG, "ffmpeg " + command + " exited with " + rc + ": " + lastLine);
            }
            return rc;
        } catch (IOException e) {
            process.destroy();
            Log.e(TAG, "ffmpeg output lost", e);
            return 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return 255;
        }
    }

    /**
     * The same for one command line: arguments are split at spaces, and a part in double or
     * single quotes stays one argument (without the quotes).
     */
    public static int execute(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder argument = null;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    argument.append(c);
                }
            } else if (Character.isWhitespace(c)) {
                if (argument != null) {
                    arguments.add(argument.toString());
                    argument = null;
                }
            } else {
                if (argument == null) {
                    argument = new StringBuilder();
                }
                if (c == '"' || c == '\'') {
                    quote = c;
                } else {
                    argument.append(c);
                }
            }
        }
        if (argument != null) {
            arguments.add(argument.toString());
        }
        return execute(arguments.toArray(new String[0]));
    }
}
