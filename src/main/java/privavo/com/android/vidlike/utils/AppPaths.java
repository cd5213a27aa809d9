/*
 * Fixed paths for the app's folders on external storage, all built from rootDir when the class
 * loads, plus a folder creator and mount checks. createDirectories uses mkdir, which makes only
 * the last path segment, so zniuDir and vidbodyDir must exist before the folders inside them. The
 * call order keeps that rule, and a failed parent leaves its children uncreated.
 */
package privavo.com.android.vidlike.utils;

import android.os.Environment;

import java.io.File;

public class AppPaths {
	public static final String CLASS_NAME = "privavo.com.android.vidlike.utils.n";
	/**
	 * Computed once at class load, from the storage directory's path, which is the same whether
	 * or not storage is mounted then.
	 */
	public static String rootDir=Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String zniuDir  = rootDir+"/zniu";
	public static final String vidbodyDir = rootDir+"/zniu/vidbody";

    public static final String imageCacheDir= rootDir+"/zniu/vidbody/.image";
    /**
     * A file path, not a folder, so createDirectories does not create it.
     */
    public static final String configFile = vidbodyDir + "/config.txt";
	public static final String videoDownDir= rootDir+"/zniu/vidbody/video_down";
    public static final String videoThumbDir= rootDir+"/zniu/vidbody/video_thumb";
	public static final String imageDownDir= rootDir+"/zniu/vidbody/image_down";
	public static final String fileDownDir= rootDir+"/zniu/vidbody/file_down";
    public static final String crashDir= rootDir+"/zniu/vidbody/crash";

	public static void createDirectories() {
		File f0 = new File(zniuDir);
		if (!f0.exists()) {
			f0.mkdir();
		}
		File f1 = new File(vidbodyDir);
		if (!f1.exists()) {
			f1.mkdir();
		}

        File f2 = new File(imageCacheDir);
        if (!f2.exists()) {
            f2.mkdir();
        }
		File f3 = new File(imageDownDir);
		if (!f3.exists()) {
			f3.mkdir();
		}
		File f4 = new File(videoDownDir);
		if (!f4.exists()) {
			f4.mkdir();
		}
        File f5 = new File(videoThumbDir);
        if (!f5.exists()) {
            f5.mkdir();
        }
		File f6 = new File(fileDownDir);
		if (!f6.exists()) {
			f6.mkdir();
		}
        File f7 = new File(crashDir);
        if (!f7.exists()) {
            f7.mkdir();
        }
	}



	public static String getExternalRoot() {
		// Returns null when external storage is not mounted, so callers must handle a missing
		// root.
		if (isExternalMounted()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			return null;
		}
	}

	public static boolean isExternalMounted() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}


}
