/*
 * Reacts to system broadcasts. For each action it first hands the action to SystemServer when that
 * service is not running. On a connectivity change it then resumes pending downloads, either
 * registers and loads configuration or refreshes the ads config, and posts a network event.
 * Finally, for every action except the cut-down one, it checks whether to post a one-time notice
 * counting files in a statuses folder. That check reads and writes flags in AppDataStore, and once
 * the notice has been attempted, the stored flag makes every later check return at its first test.
 */
package privavo.com.android.vidlike.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.common.CommonApiUtils;
import privavo.com.android.vidlike.common.singleton.PtFilePathManages;
import privavo.com.android.vidlike.download.MyDownloadManager;
import privavo.com.android.vidlike.service.SystemServer;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.NetworkUtils;
import privavo.com.android.vidlike.utils.NotificationHelper;
import privavo.com.android.vidlike.utils.StorageUtils;
import privavo.com.android.vidlike.utils.SystemUtils;

import privavo.com.android.vidlike.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import oversea.com.android.app.core.base.CoreApplication;

/**
 * 检测网络
 */
public class SystemReceiver extends BroadcastReceiver {

    private static String logTag = "OverSeaLog_SystemReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.debug(logTag, "onReceive action:" + action);

        // The action goes to SystemServer.handleAction only when the service is not already
        // running; when it runs, this receiver does not forward the action.
        if (!SystemUtils.isServiceRunning(context, SystemServer.class.getName())) {
            SystemServer.handleAction(context, action);
        }

        // Both branches below call the same download check. On wifi it always runs. On mobile data
        // it runs only when the stored auto-wifi-download flag is false. With no connection,
        // neither branch runs.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            //网络连接
            if (NetworkUtils.isWifiConnected()) {
                //wifi网络 检查未完成wifi下载
                MyDownloadManager.getInstance().checkWifiDownload();
            } else if (!AppDataStore.getBoolean(CoreApplication.getInstance(),
                    AppDataStore.KEY_AUTO_WIFI_DOWNLOAD) && NetworkUtils.isMobileConnected()) {
                //非wifi网络,wifi下载选项打开 检查未完成wifi下载
                MyDownloadManager.getInstance().checkWifiDownload();
            }

            //检测网络
            String userToken = AppDataStore.getString(context, AppDataStore.KEY_USER_TOKEN);
            LogUtils.warn(logTag, "user token empty:" + TextUtils.isEmpty(userToken));
            // Read once, so that the registration branch and the event post below act on the same
            // answer.
            boolean networkConnected = NetworkUtils.isNetworkAvailable();
            // With no token and a network, it registers and loads the initial configuration. With
            // a token and a network, it only refreshes the ads config. Without a network, nothing
            // is requested.
            if (TextUtils.isEmpty(userToken) && networkConnected) {
                CommonApiUtils.userRegister();
                CommonApiUtils.getConfiguresInit();
            } else if (networkConnected) {
                // with a token: the ads config (its own two-hour rule decides whether it asks)
                CommonApiUtils.updateAdsConfigData();
            }

            if (networkConnected) {
                // Posted as a plain String, so subscribers must accept String events and compare
                // the text.
                EventBus.getDefault().post("network_change");
            }

        }

        //检查Whatsapp文件通知
        if (!"com.android.vidlike.cutdown".equals(action)) {
            // Only the cut-down action is excluded; every other action, connectivity or not, runs
            // the notice check.
            checkWhatsAppNotice();
        }

    }

    /**
     * 检查Whatsapp文件通知
     */
    private void checkWhatsAppNotice() {
        //消息通知被显示
        if (AppDataStore.getBoolean(CoreApplication.getInstance(), AppDataStore.KEY_WHATSAPP_NOTICE_SHOWN)) {
            return;
        }
        //设置消息不开启
        if (!AppDataStore.getBoolean(CoreApplication.getInstance(), AppDataStore.KEY_WHATSAPP_ENABLED)) {
            return;
        }
        //时间间隔不够一天，不弹
        long lastWhatsAppNotice = AppDataStore.getLong(CoreApplication.getInstance(),
                AppDataStore.KEY_LAST_WHATSAPP_NOTICE_TIME);
        // Math.abs makes a stored time in the future also count as recent. Example: a notice 23
        // hours ago gives 82,800,000 ms, which is below 86,400,000, so the method returns.
        if (Math.abs(System.currentTimeMillis() - lastWhatsAppNotice) < (1000 * 60 * 60 * 24)) {
            return;
        }

        //处于前台时终止
        if (PtFilePathManages.getInstance().getIsFront()) {
            return;
        }

        LogUtils.debug("OverSeaLog_", "whatsAppNotice");
        // The shown flag is set before the files are counted. Even when the count is zero and
        // nothing is posted, later calls stop at the first check.
        AppDataStore.putBoolean(CoreApplication.getInstance(), AppDataStore.KEY_WHATSAPP_NOTICE_SHOWN, true);
        String targetFilePath = StorageUtils.getStoragePath(CoreApplication.getInstance(), 0L)
                + "/WhatsApp/Media/.Statuses";
        int fileNumber = FileUtils.countFiles(targetFilePath);
        // Only a positive count posts, and the count is passed to the string resource as text.
        if (fileNumber > 0) {
            String text = CoreApplication.getInstance().getString(R.string.text_whatsapp_noti, "" + fileNumber);
            //类型3: 点击进入WhatsApp页面
            NotificationHelper.show(CoreApplication.getInstance(),
                    CoreApplication.getInstance().getString(R.string.d_what_save),
                    text,
                    3);
        }
    }
}
