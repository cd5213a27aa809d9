/*
 * Reads a media file's duration in milliseconds and formats a millisecond count as elapsed-time
 * text.
 */
package com.brirator.common;

import android.media.MediaMetadataRetriever;
import android.text.format.DateUtils;

import java.io.IOException;

/**
 * 该类主要封装一些多媒体文件相关的操作 提供一些多媒体文件的基本信息
 */
public class MediaUtils {


    /**
     * 从文件路径获取视频文件的播放时间（以毫秒为单位）
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retr = null;
        // 获取视频的播放总时间
        try {

            retr = new MediaMetadataRetriever();

            retr.setDataSource(path);
            // 播放时间(毫秒)
            String timeString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // A missing duration gives null here, so parseLong throws and the catch returns 0; so
            // does any bad path.
            return Long.parseLong(timeString);

        } catch (Exception e) {
            // 避免异常的情况
            return 0L;
        } finally {
            // Runs in finally, so the retriever is released on both success and failure.
            if (retr != null) {
                try {
                    retr.release();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * 从毫秒转化为友好时间
     */
    public static String formatDuration(long duration) {

        // Integer division turns milliseconds into seconds, e.g. 125000 becomes 125, shown as
        // "02:05". Anything under 1000 becomes 0 and is bumped to 1, so it shows "00:01".
        duration /= 1000;
        if (duration == 0) {
            duration++;
        }
        return DateUtils.formatElapsedTime(duration);
    }


}
