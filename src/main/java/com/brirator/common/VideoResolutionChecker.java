package com.brirator.common;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.util.Path;

import java.io.IOException;

/**
 * Tells whether a video is too large for the editor: a track with more pixels than 1920 x 1080.
 */
public class VideoResolutionChecker {

    private static final double MAX_PIXELS = 1920 * 1080;

    /**
     * Reads the track headers of the MP4 file; throws when the file can not be read.
     */
    public static boolean isTooLarge(String path) throws IOException {
        try (IsoFile isoFile = new IsoFile(path)) {
            for (TrackHeaderBox header : Path.<TrackHeaderBox>getPaths(isoFile, "moov/trak/tkhd")) {
                if (header.getWidth() * header.getHeight() > MAX_PIXELS) {
                    return true;
                }
            }
        }
        return false;
    }
}
