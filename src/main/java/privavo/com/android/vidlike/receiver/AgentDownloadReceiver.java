/*
 * Handles two broadcast actions: one asks the download manager to fetch the agent download URL,
 * and the other shows a short toast with the text passed in the intent. Any other action is only
 * logged.
 */
package privavo.com.android.vidlike.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.download.MyDownloadManager;
import privavo.com.android.vidlike.utils.ToastUtils;

import privavo.com.android.vidlike.utils.LogUtils;

import oversea.com.android.app.core.base.CoreApplication;

/**
 * 接收广播，启动下载
 */
public class AgentDownloadReceiver extends BroadcastReceiver {

    private static String logTag = "OverSeaLog_AgentDownloadReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.debug(logTag, "onReceive action:" + action);
        if ("com.android.vidlike.agent.download".equals(action)) {
            MyDownloadManager.getInstance().getAgentDownloadUrl();
        } else if ("com.action.show.toast".equals(action)) {
            String toastMsg = intent.getStringExtra("toastMsg");
            LogUtils.debug(logTag, "onReceive toast msg:" + toastMsg);
            // An absent extra gives null, and TextUtils.isEmpty treats null and the empty string
            // alike, so both show the generic download-error string.
            ToastUtils.showShortToast(TextUtils.isEmpty(toastMsg) ?
                    CoreApplication.getInstance().getString(R.string.download_error_notice) : toastMsg);
        }
    }
}
