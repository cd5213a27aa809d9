package privavo.com.android.vidlike.utils;

public class Constants {

    /**
     * Fixed path string; it is not resolved from the device at run time.
     */
    public static String rootPath = "/storage/emulated/0";

    /**
     * The screen width in pixels; the lists size their cards and slide their share panels by it.
     */
    public static int screenWidth = ScreenUtils.getScreenWidth();

    /**
     * The screen height in pixels; the lists cap their card heights by it.
     */
    public static int screenHeight = ScreenUtils.getScreenHeight();

    public static String videoMimeType = "video/*";

    public static String audioMimeType = "audio/*";

    public static String imageMimeType = "image/*";
}
