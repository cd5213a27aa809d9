package privavo.com.android.vidlike.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import privavo.com.android.vidlike.utils.LogUtils;

/**
 * Keeps the app's process alive in the background while downloads may run: SystemReceiver starts
 * it with each broadcast it gets, and the cut-down action "com.android.vidlike.cutdown" stops it.
 */
public class SystemServer extends Service {

    private static final String TAG = "OverSeaLog_SystemServer";
    public static final String ACTION_CUT_DOWN = "com.android.vidlike.cutdown";

    /**
     * Starts the service with the broadcast's action. Where the system refuses a background start
     * (Android 8 and later), nothing is started.
     */
    public static void handleAction(Context context, String action) {
        Intent intent = new Intent(context, SystemServer.class);
        intent.setAction(action);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            LogUtils.warn(TAG, "handleAction " + action + ": " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        LogUtils.debug(TAG, "onStartCommand action:" + action);
        if (ACTION_CUT_DOWN.equals(action)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
