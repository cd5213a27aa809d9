package com.brirator.common;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.util.Path;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Tells whether a video is too large for the editor: a track with more pixels than 1920 x 1080.
 */
public class VideoResolutionChecker {

    private static final double MAX_PIXELS = 1920 * 1080;
    private static final int MOOV = 0x6d6f6f76;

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

    /**
     * True for an MP4 whose top-level boxes fill the file exactly, one of them the movie box, and
     * which has a video track (a track header with a width); false for a truncated file, another
     * format or a sound-only file.
     */
    public static boolean isReadable(String path) {
        boolean movie = false;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            for (long offset = 0; offset < file.length(); ) {
                file.seek(offset);
                long size = file.readInt() & 0xFFFFFFFFL;
                movie |= file.readInt() == MOOV;
                if (size == 1) {
                    size = file.readLong();
                } else if (size == 0) {
                    size = file.length() - offset;
                }
                if (size < 8 || offset + size > file.length()) {
                    return false;
                }
                offset += size;
            }
        } catch (IOException e) {
            return false;
        }
        if (!movie) {
            return false;
        }
        try (IsoFile isoFile = new IsoFile(path)) {
            for (TrackHeaderBox header : Path.<TrackHeaderBox>getPaths(isoFile, "moov/trak/tkhd")) {
                if (header.getWidth() > 0) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }
}
