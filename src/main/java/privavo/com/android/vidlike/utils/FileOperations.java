/*
 * Wraps java.io.File work on string paths and asks the Android media scanner to index files.
 * toFile turns null, empty or all-whitespace paths into a null File, and most methods then return
 * false or do nothing instead of throwing. copyFile is the exception: it reports failures by
 * throwing IOException. Renames and copies never overwrite: renameFile refuses an existing target,
 * and copyFile creates the target's directory first.
 */
package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("all")
public class FileOperations {
    /**
     * 文件对象是否存在
     */
    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean ensureDirectory(File dir) {
        // True for an existing directory, or when mkdirs creates it along with missing parents.
        // False for null, for a path that is an existing plain file, or when creation fails.
        return null != dir && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean makeDirectory(String path) {
        return ensureDirectory(toFile(path));
    }

    public static File toFile(String path) {
        // Callers must check for null, e.g. "   " gives null, not a File.
        return isBlank(path) ? null : new File(path);
    }

    private static boolean isBlank(final String str) {
        // Null is treated as length zero, so it counts as blank.
        final int strLen = str == null ? 0 : str.length();
        if (strLen == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (Character.isWhitespace(str.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * 文件路径是否存在
     */

    public static boolean pathExists(String absolutePath) {
        // TextUtils.isEmpty only rejects null and "", so a whitespace path still reaches new File
        // here, unlike in toFile.
        if (TextUtils.isEmpty(absolutePath)) {
            return false;
        }
        return fileExists(new File(absolutePath));
    }

    public static boolean renameFileByPath(String absolutePath, String newName) {
        boolean r = renameFile(toFile(absolutePath), newName);
        CallerLogger.debug(String.format("重命名文件%s(%s)-> (%s)", r, absolutePath, newName));
        return r;
    }

    public static boolean renameFile(File file, String newName) {
        if (null == file) {
            return false;
        }
        if (isBlank(newName)) {
            return false;
        }

        /**
         * 如果文件名没有变化
         */
        if (newName.equals(file.getName())) {
            // Renaming to the current name counts as success and never touches the disk.
            return true;
        }

        File newFile = new File(file.getParent() + File.separator
                + newName);

        // The existence check stops a rename over another file. Renaming a.mp4 to b.mp4 returns
        // false when b.mp4 exists.
        return newFile.exists() == false && file.renameTo(newFile);
    }

    public static void scanFileByPath(Context context, String absolutePath) {
        if (!TextUtils.isEmpty(absolutePath)) {
            scanFile(context, new File(absolutePath));
        }
    }

    public static void scanFile(Context context, File file) {
        if (null != file) {
            CallerLogger.debug("scanFileAsync file:" + file.getPath());
            // The scanner is told about this one file URI; nothing here waits for the scan to
            // finish.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            scanIntent.setData(contentUri);
            context.sendBroadcast(scanIntent);
        }
    }

    /**
     * 更新上层目录
     */
    public static void scanParentDirectory(Context context, String absolutePath) {
        if (!TextUtils.isEmpty(absolutePath)) {
            File file = new File(absolutePath);
            if (file.exists()) {
                // The parent is scanned only when the file itself still exists, so a deleted path
                // triggers no scan.
                FileOperations.scanFile(context, file.getParentFile());
            }
        }
    }

    /**
     * Copies the file, creating the target's directory first. False for a blank path; throws if
     * the copy fails, so callers that delete the source afterwards keep it.
     */
    public static boolean copyFile(String sourcePath, String targetPath) throws IOException {
        File source = toFile(sourcePath);
        File target = toFile(targetPath);
        if (null == source || null == target) {
            return false;
        }
        // A target with no parent component gives getParentFile() null, and ensureDirectory(null)
        // is false, so this throws.
        if (!ensureDirectory(target.getParentFile())) {
            throw new IOException("no directory for " + target);
        }
        // Opening the output creates or truncates the target before any byte is read.
        // Try-with-resources closes both streams even when a read or write throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of stream. Writing only count bytes keeps the last partial
            // buffer from adding stale data.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        }
    }

    public static boolean deleteFile(String absolutePath) {
        File file = toFile(absolutePath);
        return fileExists(file) && file.delete();
    }

    /**
     * The extension with its dot, e.g. ".mp4"; empty when the name has none.
     */
    public static String getExtension(String path) {
        String name = isBlank(path) ? "" : new File(path).getName();
        // Only the final name is searched, so dots in directory names are ignored. "clip.v2.mp4"
        // gives ".mp4", and ".nomedia" gives the whole name because the dot is at index 0.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
