/*
 * Builds the app's folder paths under external storage in VidLike_AE/ae through chained getters;
 * the nested classes add the cache, download and temp branches. The static block creates the leaf
 * folders on the first use of the class. A first use through a nested class counts too, because
 * its getters call back into StoragePaths. ensureDirectory uses mkdirs, so each parent branch is
 * created along with its leaves.
 */
package privavo.com.android.vidlike.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件存储相关的工具类，对应的文件存储的目录为 sdcard/VidLike_AE/ae
 * -ae
 *    -cache
 *       -image
 *    -download
 *       -upgrade
 *       -zip
 *       -ttf
 *    -temp
 *       -image
 *       -audio
 *       -video
 *       -template
 */
public class StoragePaths{

    /**
     * Filled from the external storage path on first use and kept for the rest of the process.
     */
    private static String rootPath;

    public static String getRootPath(){
        if (rootPath == null || rootPath.length() == 0)
            rootPath = Environment.getExternalStorageDirectory().getPath();
        return  rootPath;
    }

    private static String appDirName = "VidLike_AE";

    public static String getAppDir(){
        return getRootPath() + File.separator + appDirName;
    }

    private static String aeDirName = "ae";

    public static String getAeDir() {
        return getAppDir() + File.separator + aeDirName;
    }

    public static String getDefaultDir() {
        return getAeDir();
    }


    /**
     * create directory for App if not exist
     * @return whether exists or has been created
     */
    public static boolean ensureDirectory(String path, boolean isHideInSystemFileManager) {
        // A plain file sitting at the path is deleted and replaced by a folder. The .nomedia file
        // is added only when asked for and only if the folder exists. The result says whether a
        // folder is there afterwards, and any exception returns false.
        try {
            File dirFile = new File(path);
            if (dirFile.exists()) {
                if (!dirFile.isDirectory()) {
                    dirFile.delete();
                    dirFile.mkdirs();
                }
            } else {
                dirFile.mkdirs();
            }
            if (dirFile.isDirectory() && isHideInSystemFileManager) {
                File noMediaFile = new File(dirFile, ".nomedia");
                if (!noMediaFile.exists()) {
                    noMediaFile.createNewFile();
                }
            }

            return dirFile.isDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static class CacheDirs {

        public static String getCacheRoot() {
            return StoragePaths.getDefaultDir() + File.separator + "cache";
        }

        public static String getImageCacheDir() {
            return getCacheRoot() + File.separator + "image";
        }

    }

    public static class DownloadDirs {

        public static String getDownloadRoot() {
            return StoragePaths.getDefaultDir() + File.separator + "download";
        }

        public static String getUpgradeDir() {
            return getDownloadRoot() + File.separator + "upgrade";
        }

        public static String getZipDir() {
            return getDownloadRoot() + File.separator + "zip";
        }

        public static String getTtfDir() {
            return getDownloadRoot() + File.separator + "ttf";
        }
    }

    public static class TempDirs {

        public static String getTempRoot() {
            return StoragePaths.getDefaultDir() + File.separator + "temp";
        }

        public static String getTempImageDir() {
            return getTempRoot() + File.separator + "image";
        }

        public static String getTempAudioDir() {
            return getTempRoot() + File.separator + "audio";
        }

        public static String getTempVideoDir() {
            return getTempRoot() + File.separator + "video";
        }

        public static String getTempTemplateDir() {
            return getTempRoot() + File.separator + "template";
        }

    }

    static{
        // Static fields and blocks run in source order, so this block must stay below appDirName
        // and aeDirName; placed above them, the paths would contain "null". The results are
        // ignored, so a failed creation only shows later as a missing folder.
        LogUtils.debug("ae 文件目录检查中...");

        ensureDirectory(getAppDir(), false);
        ensureDirectory(getAeDir(), false);

        ensureDirectory(StoragePaths.TempDirs.getTempImageDir(), false);
        ensureDirectory(StoragePaths.TempDirs.getTempTemplateDir(), false);
        ensureDirectory(StoragePaths.TempDirs.getTempVideoDir(), false);
        ensureDirectory(StoragePaths.TempDirs.getTempAudioDir(), false);
        ensureDirectory(StoragePaths.DownloadDirs.getUpgradeDir(), false);
        ensureDirectory(StoragePaths.DownloadDirs.getZipDir(), false);
        ensureDirectory(StoragePaths.DownloadDirs.getTtfDir(), false);
        ensureDirectory(StoragePaths.CacheDirs.getImageCacheDir(), false);

    }


}
