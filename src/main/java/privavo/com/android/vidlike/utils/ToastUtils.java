/*
 * Shows short or long toasts through the application context, or sends an explicit broadcast
 * carrying the message so a receiver in the app can handle it.
 */
package privavo.com.android.vidlike.utils;

import android.content.Intent;
import android.widget.Toast;

import privavo.com.android.vidlike.receiver.AgentDownloadReceiver;

import oversea.com.android.app.core.base.CoreApplication;

public class ToastUtils {

    /**
     * Uses the application context so no activity is needed; any exception is only printed.
     */
    public static void showShortToast(String msg){
        try {
            Toast.makeText(CoreApplication.getInstance(),msg,Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showLongToast(String msg){
        try {
            Toast.makeText(CoreApplication.getInstance(),msg,Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lets code that has only a message string route it through the broadcast receiver instead of
     * showing a toast directly.
     */
    public static void sendToastBroadcast(String msg){
        Intent intent = new Intent("com.action.show.toast");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("toastMsg",msg);
        // Setting the receiver class makes the broadcast explicit, so it goes only to that
        // receiver in this app, with the message under the "toastMsg" extra.
        intent.setClass(CoreApplication.getInstance(),AgentDownloadReceiver.class);
        CoreApplication.getInstance().sendBroadcast(intent);
    }

}
