/*
 * Turns the plain files of a folder into FileInfoEntity entries and marks each one as a video
 * (type 2) or other (type 1) by its lowercased extension. The filtered lists and counts all come
 * from that one listing. Folder getters build paths under the external storage root and create the
 * folder on each call. fillFileInfo reads a video's size and length from its metadata and turns
 * missing or unreadable values into 0.
 */
package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.entity.FileInfoEntity;

/**
 * The app's saved files: listing them, their folders, and the guide videos it ships.
 */
public class FileUtils {

    /**
     * Files of this size or more are refused for music extraction.
     */
    private static final long SIZE_LIMIT = 25 * 1024 * 1024;

    /**
     * Compared as exact lowercase text, which matches because toFileInfo lowercases each suffix
     * first. Any suffix not listed here, including none, makes a file type 1.
     */
    private static final String[] VIDEO_SUFFIXES = {"mp4", "3gp", "mkv", "webm", "mov", "ts", "m4v"};

    /**
     * The authority the manifest gives FIleReadPrvider.
     */
    public static String getFileProviderAuthority() {
        return "zooking.vidbody.video.videodownloader.download.fileProvider";
    }

    /**
     * Every file in the folder, one entry each; an empty list when the folder does not exist.
     */
    public static List<FileInfoEntity> getFileInfoList(String dirPath) {
        List<FileInfoEntity> list = new ArrayList<>();
        // listFiles gives null when the folder is missing, is not a folder or cannot be read, and
        // a null path is caught before the call. Entries come in listFiles order, unsorted.
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isFile()) {
                list.add(toFileInfo(file));
            }
        }
        return list;
    }

    /**
     * The video files in the folder.
     */
    public static List<FileInfoEntity> listVideoFiles(String dirPath) {
        List<FileInfoEntity> list = new ArrayList<>();
        for (FileInfoEntity info : getFileInfoList(dirPath)) {
            // Type 2 is what toFileInfo sets for a video suffix.
            if (info.getFileType() == 2) {
                list.add(info);
            }
        }
        return list;
    }

    public static boolean isWithinSizeLimit(String path) {
        File file = new File(path);
        // With the limit of 26,214,400 bytes, a file of 26,214,399 bytes passes and one of exactly
        // 26,214,400 does not. A missing path or a folder is also false.
        return file.isFile() && file.length() < SIZE_LIMIT;
    }

    public static int countFiles(String dirPath) {
        return getFileInfoList(dirPath).size();
    }

    public static String getVideoDir() {
        return appDir("Videos");
    }

    public static String getImageDir() {
        return appDir("Images");
    }

    /**
     * The background music taken from saved videos (SystemUtils.extractBackgroundMusicToVidLike).
     */
    public static String getRingtoneDir() {
        return appDir("Ringtone");
    }

    /**
     * The reversed copies of saved videos.
     */
    public static String getReverseDir() {
        return appDir("Reverse");
    }

    public static Uri getGuideVideoUri() {
        return rawUri(R.raw.guide_video);
    }

    public static Uri getGuideFirstUri() {
        return rawUri(R.raw.guide_first);
    }

    public static Uri getGuideSecondUri() {
        return rawUri(R.raw.guide_second);
    }

    /**
     * Name, size, width, height and duration of the video behind the uri.
     */
    public static void fillFileInfo(Context context, FileInfoEntity info, Uri uri) {
        // Set before the metadata is read, so the name and type stay filled even when the
        // retriever fails below.
        info.setFileName(uri.getLastPathSegment());
        info.setFileType(2);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            info.setWidth(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            info.setHeight(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            info.setDuration(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (Exception e) {
            // Any failure, such as a source that is not a readable video, is logged and leaves
            // width, height and duration as they were.
            LogUtils.warn("FileUtils", "fillFileInfo " + uri + ": " + e.getMessage());
        } finally {
            try {
                // The retriever holds native resources, so it is released on every path, and a
                // failure while releasing is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static FileInfoEntity toFileInfo(File file) {
        FileInfoEntity info = new FileInfoEntity();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // For example, "Clip.MP4" gives "mp4" and type 2, while "notes" gives "" and type 1.
        // Locale.US keeps the lowercasing the same under every device locale.
        String suffix = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        info.setFilePath(file.getAbsolutePath());
        info.setFileName(name);
        info.setOldFileName(name);
        info.setSuffix(suffix);
        info.setFileSize(file.length());
        info.setFileSizeStr(SystemUtils.formatFileSize(file.length()));
        info.setDateAdded(file.lastModified());
        info.setFileType(isVideoSuffix(suffix) ? 2 : 1);
        return info;
    }

    private static boolean isVideoSuffix(String suffix) {
        for (String video : VIDEO_SUFFIXES) {
            if (video.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static int parseInt(String value) {
        try {
            // Null and non-numeric text both give 0, so an absent metadata key reads as 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Uri rawUri(int resId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resId);
    }

    private static String appDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "VidLike/" + name);
        // mkdirs also creates missing parent folders and does nothing for an existing folder. Its
        // result is not checked, so the path comes back either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
