/*
 * Static helpers for device identity, screen metrics, bitmaps, URLs and files; the only shared
 * state is two icon bitmaps. The device ID combines the IMEI, ANDROID_ID and app uid. Screen
 * metrics come from resources, reflection and the window's decor view, and getToolbarHeight adds
 * three of them. cropBitmap uses the screen size held in ConstantsConfig to trim a capture to the
 * shape of the visible area. Several methods reach the application through MyApp.getInstance(), so
 * the application object must exist before they run.
 */
package privavo.com.android.vidlike.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import androidx.core.content.FileProvider;

import privavo.com.android.vidlike.MyApp;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.common.ConstantsConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppDeviceUtil {
    /**
     * Reassigned on every getHomeIcon call, so it holds only the last decoded icon and does not
     * act as a cache.
     */
    private static Bitmap homeIcon = null;
    /**
     * Decoded on the first request and reused for the life of the process.
     */
    private static Bitmap defaultLinkIcon;

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 4 dp gives 11.0 +
     * 0.5 = 11 px and 3 dp gives 8.25 + 0.5 = 8 px. It uses the system display metrics, not an
     * activity's.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static String buildDeviceId(Context context) {
        /**
         * 由于android其他的取id的方式不太稳定，一般用也有可能会改变，所以这拼接了几个号作为一个辨识号,这辨识号也是不变的
         * 拼接规则:(imei，没有则为cool_) + AndroidId + uid
         */
        String s = "cool_";
        String imei = getImei(context);
        String AndroidId = getAndroidId(context);
        int uid = getAppUid();
        com.blankj.utilcode.util.LogUtils.d("getIMEI+uid:" + uid);
        com.blankj.utilcode.util.LogUtils.d("getIMEI+imei:" + imei);
        com.blankj.utilcode.util.LogUtils.d("getIMEI+androidId:" + AndroidId);
        // With no IMEI, an ANDROID_ID of "abc" and uid 10123, the result is "cool_abc10123". When
        // an IMEI is present it replaces the "cool_" prefix rather than following it.
        if (!TextUtils.isEmpty(imei))
            s = imei;
        if (!TextUtils.isEmpty(AndroidId))
            s += AndroidId;
        s += uid;

        com.blankj.utilcode.util.LogUtils.d("getIMEI+s:" + s);
        return s;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        // Any exception is swallowed and yields null, including a permission refusal or a missing
        // telephony service that leaves tm null.
        try {
            imei = tm.getDeviceId();
        } catch (Exception ex) {

        }
        if (imei == null) {
            return null;
        }
        return imei;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * A random id for when the device's own id can not be read.
     */
    public static String generateFallbackId() {
        return UUID.randomUUID().toString();
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns null when there is no Wi-Fi manager or no connection info.
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    public static int getAppUid() {
        ApplicationInfo ai = MyApp.getInstance()
                .getApplicationInfo();
        return ai.uid;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static Bitmap addBitmapPadding(Bitmap bitmap) {
        // The new bitmap is larger by the full padding and the source is drawn at half of it,
        // which centers it inside a transparent border. At density 2 the padding is 8 px, so a
        // 100x100 bitmap becomes 108x108, drawn at (4, 4).
        int padding = dpToPx(4);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth() + padding,
                bitmap.getHeight() + padding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
        canvas.drawBitmap(bitmap, padding / 2, padding / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        return newBitmap;
    }

    public static String extractHost(String pageUrl) {
        String host = null;
        boolean isHTTPS = false;

        if (pageUrl.startsWith("https://")) {
            isHTTPS = true;
        }
        int index = pageUrl.indexOf('/', 8);
        if (index != -1) {
            pageUrl = pageUrl.substring(0, index);
        }

        URI uri = null;
        try {
            uri = new URI(pageUrl);
            host = uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        if (host == null || host.isEmpty()) {
            return pageUrl;
        }

        if (isHTTPS) {
            return "https://" + host;
        } else {
            if (host.startsWith("www.")) {
                return host.substring(4);
            }
            return host;
        }
    }

    public static String getUrlOrigin(String url) {
        return url.substring(0, url.indexOf('/') + 2);
    }

    public static Bitmap getHomeIcon(Resources resources) {
        // The night-mode preference is read on every call, so a theme change shows the next time
        // the icon is fetched.
        boolean dark = PreferencesManager.getInstance(MyApp.getInstance()).getBoolean("dark_night_mode", false);
        if (dark) {
            homeIcon = BitmapFactory.decodeResource(resources, R.mipmap.icon_tba_home);
        } else {
            homeIcon = BitmapFactory.decodeResource(resources, R.mipmap.icon_tba_home2);
        }
        return homeIcon;
    }

    public static Bitmap getDefaultLinkIcon(Resources resources) {
        if (defaultLinkIcon == null) {
            defaultLinkIcon = BitmapFactory.decodeResource(resources, R.mipmap.icon_default_link);
        }
        return defaultLinkIcon;
    }

    /**
     * Tabs 0 and 1 share the base icon and 2 to 9 have numbered icons. Any other value, negatives
     * included, gets the "9plus" icon.
     */
    public static int getMultiWindowIconId(int webTab) {
        int id = -1;
        switch (webTab) {
            case 0:
            case 1:
                id = getMipmapId(MyApp.getInstance(), "index_multiwindow");
                break;
            case 2:
                id = getMipmapId(MyApp.getInstance(), "index_multiwindow2");
                break;
            case 3:
                id = getMipmapId(MyApp.getInstance(), "index_multiwindow3");
                break;
            case 4:
                id = getMipmapId(MyApp.getInstance(), "index_multiwindow4");
                break;
            case 5:
                id = getMipmapId(MyApp.getInstance(), "index_multiwindow5");
                break;
            case 6:
                id = getMipmapId(MyApp.getInstance(), "index_multiwindow6");
                break;
            case 7:
                id = getMipmapId(MyApp.getInstance(), "index_multiwindow7");
                break;
            case 8:
                id = getMipmapId(MyApp.getInstance(), "index_multiwindow8");
                break;
            case 9:
                id = getMipmapId(MyApp.getInstance(), "index_multiwindow9");
                break;
            default:
                id = getMipmapId(MyApp.getInstance(), "index_multiwindow9plus");
                break;
        }

        // getIdentifier returns 0 when no mipmap has that name, and that case falls back to the
        // base icon.
        if (id == 0)
            return getMipmapId(MyApp.getInstance(), "index_multiwindow");
        return id;
    }

    public static int getMipmapId(Context context, String mipmapName) {
        return context.getResources().getIdentifier(mipmapName,
                "mipmap", context.getPackageName());
    }

    /**
     * 顶部状态栏高
     */
    public static int getStatusBarHeight(final Context context) {
        int x = 0;
        try {
            // Reads the platform's internal status_bar_height resource ID by reflection and
            // resolves it to pixels. Any failure along the way, such as a missing class or field,
            // returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(o).toString());
            LogUtils.info("getStatusHeight:" + context.getResources().getDimensionPixelSize(x));
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
        }
        LogUtils.info("getStatusHeight:" + 0);
        return 0;
    }

    /**
     * navigation高
     */
    public static int getNavigationBarHeight(final Activity context) {
        //判断手机是横屏还是竖屏
        int x = 0;
        Display display = context.getWindow().getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        View decorView = context.getWindow().getDecorView();
        // In landscape the bar is taken to be at the side, so its size is the real display width
        // minus the content width. In portrait it is the gap between the bottom of the visible
        // frame and the real display height. Both cases need laid-out views, because an unmeasured
        // content view reports width 0.
        if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            x = Math.abs(realSize.x - contentView.getWidth());
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            x = Math.abs(rect.bottom - realSize.y);
        }
        LogUtils.info("getNavigationBarHeight:" + x);
        return x;
    }

    /**
     * 状态栏高 + navigation高 + toolbar高(56dp)
     */
    public static int getToolbarHeight(Activity context) {
        return getStatusBarHeight(context) + getNavigationBarHeight(context) + AppDeviceUtil.dpToPx(56);

    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // The framework resource config_showNavigationBar gives the default. The qemu.hw.mainkeys
        // system property, read through the hidden SystemProperties class, overrides it: "1" means
        // no bar and "0" means a bar. Any other value, or a reflection failure, keeps the resource
        // value.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            LogUtils.info("checkDeviceHasNavigationBar" + e.getMessage());
        }
        return hasNavigationBar;
    }

    /**
     * Crops from the top-left corner so the bitmap takes the shape of the screen area below the
     * toolbar, ConstantsConfig.width by ConstantsConfig.height minus toolbarHeight. Example: a
     * 1080x1920 bitmap and screen with toolbarHeight 240 give a 1080x1680 target. The ratios 0.56
     * and 0.64 choose the first branch, where cropW is 1234 and exceeds 1080. The result is
     * therefore 1080 wide and 1080*1680/1080 = 1680 tall.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int toolbarHeight) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int sh = ConstantsConfig.height;
        int h = bitmap.getHeight();
        int sw = ConstantsConfig.width;
        //layout移除toolbar高
        int sh1 = ConstantsConfig.height - toolbarHeight;
        int cropW, cropH;

        BigDecimal b1 = new BigDecimal(Double.toString(w));
        BigDecimal b2 = new BigDecimal(Double.toString(h));
        BigDecimal b3 = new BigDecimal(Double.toString(sw));
        BigDecimal b4 = new BigDecimal(Double.toString(sh1));

        // Both ratios are rounded to two decimals before comparing, so shapes within about 0.005
        // of each other count as equal and the bitmap keeps its full size.
        int d = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).compareTo(b3.divide(b4, 2, BigDecimal.ROUND_HALF_UP));
        if (d == -1) {
            cropW = b3.multiply(b2).divide(b4, 2, BigDecimal.ROUND_HALF_UP).intValue();
            if (cropW <= w) {
                cropH = h;
            } else {
                cropW = w;
                cropH = b1.multiply(b4).divide(b3, 2, BigDecimal.ROUND_HALF_UP).intValue();
            }
        } else if (d == 0) {
            cropW = w;
            cropH = h;
        } else {
            cropW = w;
            cropH = b1.multiply(b4).divide(b3, 2, BigDecimal.ROUND_HALF_UP).intValue();
            // A target taller than the bitmap is capped at the full height, and the width is
            // shrunk to match.
            if (cropH > h) {
                cropH = h;
                cropW = b3.multiply(b2).divide(b4, 2, BigDecimal.ROUND_HALF_UP).intValue();
            }
        }
        LogUtils.info("w:" + w + ":h:" + h);
        LogUtils.info("sw:" + sw + ":sh:" + sh);
        LogUtils.info("sh1:" + sh1 + ":hh:" + toolbarHeight);
        LogUtils.info("cropWidth:" + cropW + ":cropHeight:" + cropH);

        return Bitmap.createBitmap(bitmap, 0, 0, cropW, cropH, null, false);
    }

    /**
     * Copies by serializing and then deserializing the list, so the list and every element must be
     * Serializable. Any failure prints the trace and returns a new empty list, which callers
     * cannot tell apart from an empty source.
     */
    public static <E> List<E> deepCopyList(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<E>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static Uri getFileUri(Context context, File file) {
        // getUriForFile throws unless the manifest declares a provider with this same authority
        // and the file lies under one of that provider's configured paths.
        return FileProvider.getUriForFile(context, "zooking.vidbody.video.videodownloader.download.fileProvider", file);
    }


    public static long getVideoDuration(String filePath) {
        // Returns the duration in whole seconds, truncated: 125900 ms gives 125. Missing or
        // unparsable duration metadata, or an unreadable path, gives 0. The retriever is released
        // in every case.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(filePath);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long timeInMillisec = Long.parseLong(time);

            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            return timeInMillisec / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retr.release();
            } catch (Exception ignored) {
            }
        }
        return 0L;
    }

    public static File renameFile(String curPath, String newPath) {
        if (TextUtils.isEmpty(curPath)) {
            return null;
        }
        if (TextUtils.isEmpty(newPath)) {
            return null;
        }
        File curFile = new File(curPath);
        File originFile = new File(newPath);
        // The returned File names the target path whatever renameTo reports, so callers check
        // exists() if they need to know the move happened.
        curFile.renameTo(originFile);
        return  originFile;
    }

    public static boolean deleteRecursively(File dir) {
        // Deletes children depth-first, then the directory itself. The first child that fails
        // stops the walk and returns false, and entries already deleted stay gone. A plain file is
        // deleted directly, and null counts as success.
        if (dir != null && dir.isDirectory()) {
            String[] chidren = dir.list();
            if (chidren != null) {
                for (int i = 0; i < chidren.length; i++) {
                    boolean success = deleteRecursively(new File(dir, chidren[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        if (null == dir) {
            return true;
        } else {
            return dir.delete();
        }
    }

}
