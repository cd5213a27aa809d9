package privavo.com.android.vidlike.utils;

public class Constants {

    /**
     * Fixed path string; it is not resolved from the device at run time.
     */
    public static String rootPath = "/storage/emulated/0";

    public static int primaryIndex = 0;

    /**
     * Defaults to 0, the same as primaryIndex, until something assigns it.
     */
    public static int secondaryIndex;

    public static String videoMimeType = "video/*";

    public static String audioMimeType = "audio/*";

    public static String imageMimeType = "image/*";
}
