package privavo.com.android.vidlike.utils;

import android.content.Context;

import privavo.com.android.vidlike.common.singleton.PtFilePathManages;
import privavo.com.android.vidlike.entity.FileInfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks for media files in folders under the external storage root (paths like "/VidLike/Videos").
 */
public class FileScanner {

    /**
     * Whether another app's folder holds files of it (names starting with namePrefix): if so, its
     * name goes into PtFilePathManages' other-app video (type 2) or photo (any other type) map.
     */
    public static void scan(Context context, String name, String dirPath, String namePrefix, int type) {
        List<FileInfoEntity> files = new ArrayList<>();
        scanFiles(context, files, name, "All", dirPath, namePrefix, false);
        if (files.isEmpty()) {
            return;
        }
        if (type == 2) {
            PtFilePathManages.getInstance().getHasOtherVideoMaps().put(name, name);
        } else {
            PtFilePathManages.getInstance().getHasOtherPhotoMaps().put(name, name);
        }
    }

    /**
     * Adds to files every file of the folder whose suffix is fileType ("All": any) and whose name
     * starts with namePrefix (null or empty: any), marked with the source; recursive also looks
     * into its sub-folders.
     */
    public static void scanFiles(Context context, List<FileInfoEntity> files, String source, String fileType,
                                 String dirPath, String namePrefix, boolean recursive) {
        String root = StorageUtils.getStoragePath(context, 0L);
        addFiles(files, source, fileType, new File(root + dirPath), namePrefix, recursive);
    }

    private static void addFiles(List<FileInfoEntity> files, String source, String fileType, File dir,
                                 String namePrefix, boolean recursive) {
        for (FileInfoEntity info : FileUtils.getFileInfoList(dir.getAbsolutePath())) {
            boolean typeMatches = "All".equalsIgnoreCase(fileType) || info.getSuffix().equalsIgnoreCase(fileType);
            boolean nameMatches = namePrefix == null || info.getFileName().startsWith(namePrefix);
            if (typeMatches && nameMatches) {
                info.setFileSource(source);
                files.add(info);
            }
        }
        File[] subDirs = recursive ? dir.listFiles(File::isDirectory) : null;
        if (subDirs != null) {
            for (File subDir : subDirs) {
                addFiles(files, source, fileType, subDir, namePrefix, true);
            }
        }
    }
}
