package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import oversea.com.android.app.core.base.CoreApplication;

/**
 * Network state of the device, and the server every request of the app goes to.
 */
public class NetworkUtils {

    /**
     * The one setting for the server: the system property "vidlike.server", else this machine.
     */
    public static String getServerUrl() {
        return System.getProperty("vidlike.server", "http://127.0.0.1:8089/");
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkType() {
        return isWifiConnected() ? "wifi" : isMobileConnected() ? "mobile" : "none";
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) CoreApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
