/*
 * Static helpers that start other apps: sharing files or text through ACTION_SEND, opening store
 * pages, web links and custom tabs, and checking whether packages are installed. A targeted share
 * first resolves an installed package with findSharePackage. It then builds the message text from
 * app string resources with buildShareContent and attaches a URI from getShareUri before opening a
 * chooser. Most launch paths catch exceptions, so a missing handler ends in a toast, a log line or
 * a fallback launch instead of a crash. Several record an analytics event after the attempt
 * whether or not it succeeded.
 */
package privavo.com.android.vidlike.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.WebViewActivity;


import java.io.File;
import java.util.HashMap;
import java.util.List;

import oversea.com.android.app.core.base.CoreApplication;

public class ShareAndLaunchUtils {

    /**
     * Appends the download link resource directly after the share text resource, with no separator
     * added here.
     */
    public static String getShareAppContent() {
        String url = CoreApplication.getInstance().getString(R.string.app_download_link);
        LogUtils.info("OverSeaLog_", "getShareAppContent url:" + url);
        return CoreApplication.getInstance().getString(R.string.share_app_content) + url;
    }

    /**
     * Picks the link by content. Type 1 takes the template link even for images; otherwise an
     * image MIME type takes the image link and anything else, including null, the video link. Type
     * 1 then formats the link into the product share string, and every other type into the video
     * share string.
     */
    private static String buildShareContent(String fileType, int type) {
        String url = CoreApplication.getInstance().getString(R.string.app_download_link_video);
        if (type == 1) {
            url = CoreApplication.getInstance().getString(R.string.app_download_link_aetemp);
        } else if (!TextUtils.isEmpty(fileType) && Constants.imageMimeType.equals(fileType)) {
            url = CoreApplication.getInstance().getString(R.string.app_download_link_image);
        }
        String shareContent;
        if (type == 1) {
            shareContent = CoreApplication.getInstance().getString(R.string.share_ae_product_content, url);
        } else {
            shareContent = CoreApplication.getInstance().getString(R.string.video_share_content, url);
        }
        return shareContent;
    }

    public static void openGpScore(Context context) {
        try {
            // Opens this app's own store page. Restricting the intent to the store package keeps
            // browsers out, and the new-task flag lets a non-Activity context start it.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            LogUtils.warn("OverSeaLog_", "goGpScore exception1:" + anfe.getMessage());
            ToastUtils.showShortToast(CoreApplication.getInstance().getString(R.string.no_gp_notice));
        } catch (Exception e) {
            LogUtils.warn("OverSeaLog_", "goGpScore exception2:" + e.getMessage());
        }
        AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_005");
    }

    public static void shareFile(Context context, String filePath, String fileType, int type) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Puts the share text, MIME type and file URI on one ACTION_SEND intent and lets the user
        // pick any target.
        String shareContent = buildShareContent(fileType, type);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.setType(fileType);
        try {
            shareIntent.putExtra(Intent.EXTRA_STREAM, getShareUri(context,filePath, fileType));
            context.startActivity(Intent.createChooser(shareIntent,
                    context.getString(R.string.str_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CallerLogger.debug("shareIntent filePath================: " + filePath + ", fileType:" + fileType);
        AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_028");
        AnalyticsUtil.logEventNoop(CoreApplication.getInstance(), "Share");
    }

    public static void shareFileDefault(Context context, String filePath, String fileType) {
        shareFile(context, filePath, fileType, 0);
    }

    /**
     * type:0 default,1 whatsapp， 2 instagram， 3 tiktok
     */
    public static void shareToApp(Context context, String filePath, String fileType, int type, int contentType) {
        // Starts from the default package and number 3. Types 1, 2 and 3 replace the package, and
        // any other type keeps the default package but sets the number to 1. For example, type 2
        // gives 5, type 3 gives 6, and type 1 keeps 3.
        String packageName = "com.facebook.katana";
        String appName = "FaceBook";
        int mainShare = 3;

        if(type == 1) {
            packageName = "com.whatsapp";
            appName = "WhatsApp";
        } else if (type == 2) {
            packageName = "com.instagram.android";
            appName = "Instagram";
            mainShare = 5;
        } else if (type == 3) {
            packageName = "com.zhiliaoapp.musically";
            appName = "TikTok";
            mainShare = 6;
        } else {
            mainShare = 1;
        }
        // Resolves the real installed package by substring match. If none is found, the user sees
        // the not-installed toast and nothing is shared or logged.
        String findPackageName = findSharePackage(context, packageName);
        if(TextUtils.isEmpty(findPackageName)) {
            ToastUtils.showShortToast(context.getString(R.string.s_uninstall_msg, appName));
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // A path ending in .gif gets no text, and so does an empty path; every other path gets the
        // link text from buildShareContent using contentType.
        if (!TextUtils.isEmpty(filePath)) {
            if (!filePath.endsWith(".gif")) {
                String shareContent = buildShareContent(fileType, contentType);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
            }
        }
        // Restricting the intent to the found package means the chooser lists only that app's
        // share targets.
        shareIntent.setPackage(findPackageName);
        shareIntent.setType(fileType);
        try {
            // An empty path yields a null stream extra, because getShareUri returns null for it.
            shareIntent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, filePath, fileType));
            context.startActivity(Intent.createChooser(shareIntent,
                    context.getString(R.string.str_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.info("shareToApp filePath: " + filePath);
        HashMap<String, String> shareMap = new HashMap<>();
        // The number is sent as a string parameter with the share event.
        shareMap.put("main_share", mainShare + "");
        AnalyticsUtil.logEventWithParams(CoreApplication.getInstance(), "VD_027", shareMap);
        AnalyticsUtil.logEventNoop(CoreApplication.getInstance(), "Share");
    }

    public static void shareToAppByType(Context context,
                                        String filePath,
                                        String fileType, int type) {
        shareToApp(context, filePath, fileType, type, 0);
    }

    /**
     * Queries share handlers for plain text first and then for the video MIME type. It returns the
     * first handler whose lowercased package or activity class name contains the given name,
     * keeping the original case of the package. The given name is compared as is, so it must be
     * lowercase to match, and any longer package containing it also matches. Returns null when
     * neither query finds a match.
     */
    private static String findSharePackage(Context context, String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> shareActivities = pm.queryIntentActivities(shareIntent, 0);
        if (shareActivities != null && !shareActivities.isEmpty()) {
            for (ResolveInfo rInfo : shareActivities) {
                String pn = rInfo.activityInfo.packageName.toLowerCase();
                if (pn.contains(packageName) || rInfo.activityInfo.name.toLowerCase().contains(packageName)) {
                    return rInfo.activityInfo.packageName;
                }
            }
        }

        shareIntent.setType(Constants.videoMimeType);
        shareActivities = pm.queryIntentActivities(shareIntent, 0);
        if (shareActivities != null && !shareActivities.isEmpty()) {
            for (ResolveInfo rInfo : shareActivities) {
                String pn = rInfo.activityInfo.packageName.toLowerCase();
                if (pn.contains(packageName) || rInfo.activityInfo.name.toLowerCase().contains(packageName)) {
                    return rInfo.activityInfo.packageName;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a missing context or an empty path. For the image MIME type the file is
     * decoded, redrawn through BitmapUtils and inserted into the media store, and the returned
     * content string becomes the URI.
     */
    private static Uri getShareUri(Context context, String filePath, String mimeType) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (!TextUtils.isEmpty(mimeType) && Constants.imageMimeType.equals(mimeType)) {
            try {
                Bitmap source_bitmap = BitmapFactory.decodeFile(filePath);
                String pathUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        BitmapUtils.createShareBitmap(context, source_bitmap, ScaledBitmapLoader.decodeScaled(source_bitmap.getWidth(),
                                source_bitmap.getHeight()), 2, 2), null, null);
                return Uri.parse(pathUrl);
            } catch (Exception e) {
                LogUtils.info("OverSeaLog_", "getUriForFile error:" + e.getMessage());
                e.printStackTrace();
            }
        }
        File file = new File(filePath);
        // From Android N a file URI handed to another app is rejected, so a content URI is built
        // from the FileProvider authority; older versions pass the file path directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, FileUtils.getFileProviderAuthority(), file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Type 1 targets the second app and other types the default one, while type 3 skips the lookup
     * so the chooser offers every text handler.
     */
    public static void shareTextToApp(Context context, int type) {
        String packageName = "com.facebook.katana";
        String appName = "FaceBook";
        if(type == 1) {
            packageName = "com.whatsapp";
            appName = "WhatsApp";
        }
        String findPackageName = null;
        if (type != 3) {
            findPackageName = findSharePackage(context, packageName);
            if (TextUtils.isEmpty(findPackageName)) {
                ToastUtils.showShortToast(context.getString(R.string.s_uninstall_msg, appName));
                return;
            }
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The package is set only when a lookup ran and succeeded, which never happens for type 3.
        if (type != 3 && !TextUtils.isEmpty(findPackageName)) {
            shareIntent.setPackage(findPackageName);
        }
        shareIntent.setType("text/plain");
        String shareContent = getShareAppContent();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        try {
            context.startActivity(Intent.createChooser(shareIntent,
                    context.getString(R.string.str_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty package, a package without a launch intent, or any exception during the launch all
     * end in the same not-installed toast.
     */
    public static void launchAppByPackage(Context context, String appName, String packageName) {
        try {
            if(TextUtils.isEmpty(packageName)) {
                ToastUtils.showShortToast(context.getString(R.string.s_uninstall_msg, appName));
                return;
            }
            PackageManager manager = context.getPackageManager();
            Intent intent = manager.getLaunchIntentForPackage(packageName);
            if (null != intent) {
                context.startActivity(intent);
            } else {
                ToastUtils.showShortToast(context.getString(R.string.s_uninstall_msg, appName));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(context.getString(R.string.s_uninstall_msg, appName));
        }
    }

    public static void openFacebookHome(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String clickUrl = getFacebookPageUrl(context);
            intent.setData(Uri.parse(clickUrl));
            context.startActivity(intent);
            LogUtils.info("OverSeaLog_", "clickFacebookHome:" + clickUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getFacebookPageUrl(Context context) {
        // Looking up the package info only tests whether the app is installed: if it is, the app
        // page deep link is returned; if the lookup throws NameNotFoundException, the web page is
        // returned.
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            String facebookId = "FACEBOOK_PAGE_ID";
            return "fb://page/" + facebookId;
        } catch (PackageManager.NameNotFoundException e) {
            return "https://page.example/app-home";
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isAppInstalled(CoreApplication.getInstance(), packageName);
    }

    /**
     * Empty names return false without a lookup. The GET_UNINSTALLED_PACKAGES flag also finds
     * packages removed while keeping their data, so such a package counts as installed here.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareImage(Context context, String filePath, Uri uri) {
        // A null URI makes this a no-op. Exceptions from startActivity are not caught here and
        // reach the caller.
        if (uri == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }

    public static void openDefaultLink(Context context) {
        openUrl(context, null);
    }

    /**
     * An empty or null URL opens the fixed home link, any handler may take it, and errors are only
     * logged.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            if (TextUtils.isEmpty(url)) {
                uri = Uri.parse("https://link.example/home");
            } else {
                uri = Uri.parse(url);
            }
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            CallerLogger.error("goGpScore exception1:" + anfe);
        } catch (Exception e) {
            CallerLogger.error("goGpScore exception2:" + e);
        }
    }

    public static void shareText(Context context, String appName, String appUrl) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The name and link are separated by a blank line. The analytics event runs only if
        // startActivity returns, since nothing here catches its exceptions.
        String hotApp = appName + "\n\n" + appUrl;
        shareIntent.putExtra(Intent.EXTRA_TEXT, hotApp);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.str_share)));
        AnalyticsUtil.logEvent(context, "VD_206");
    }

    /**
     * Same flow as openGpScore but for any package name, and it logs the same analytics event.
     */
    public static void openPlayStoreDetail(Context context, String appPackageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            LogUtils.warn("OverSeaLog_", "goGpScore exception1:" + anfe.getMessage());
            ToastUtils.showShortToast(CoreApplication.getInstance().getString(R.string.no_gp_notice));
        } catch (Exception e) {
            LogUtils.warn("OverSeaLog_", "goGpScore exception2:" + e.getMessage());
        }
        AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_005");
    }

    public static void openChromeUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The empty URL is replaced before the launch, so the openUrl fallback receives the
            // replaced link rather than an empty one.
            if (TextUtils.isEmpty(url)) {
                url = "https://link.example/promo";
            }
            intent.setData(Uri.parse(url));
            intent.setPackage("com.android.chrome");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            CallerLogger.error("goChromeApp exception1:" + anfe);
            // When Chrome is missing or the launch fails, openUrl retries with any handler.
            openUrl(context, url);
        } catch (Exception e) {
            CallerLogger.error("goChromeApp exception2:" + e);
            openUrl(context, url);
        }
    }

    public static void openUrlByType(Context context, String url, String type) {
        // The type string is matched by content, with "0" checked before "2": "0" or "20" opens
        // Chrome, "2" opens any handler via openUrl, and null, empty or other values use a custom
        // tab.
        int openType = 1;
        if (!TextUtils.isEmpty(type)) {
            if (type.contains("0")) {
                openType = 0;
            } else if(type.contains("2")) {
                openType = 2;
            }
        }
        if (openType == 0) {
            openChromeUrl(context, url);
        } else if (openType == 2) {
            openUrl(context, url);
        } else {
            openCustomTab(context, url);
        }
    }

    public static void openCustomTab(Context context, String url) {
        // Uses the app's toolbar color and shows the page title; both launch branches below force
        // the Chrome package.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(context.getResources().getColor(R.color.gl_color))
                .setShowTitle(true)
                .build();
        try {
            // An Activity can use launchUrl directly. Other contexts start the custom-tab intent
            // themselves, in a new task, and pass the animation bundle.
            if (context instanceof Activity) {
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse(url));
            } else {
                Intent viewIntent = customTabsIntent.intent;
                viewIntent.setPackage("com.android.chrome");
                viewIntent.setData(Uri.parse(url));
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The animation bundle is passed only where the two-argument startActivity exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(viewIntent, customTabsIntent.startAnimationBundle);
                } else {
                    context.startActivity(viewIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the in-app web view when Chrome cannot open the link
            try {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("loadUrl", url);
                // A context that is not an Activity needs the new-task flag to start an activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
