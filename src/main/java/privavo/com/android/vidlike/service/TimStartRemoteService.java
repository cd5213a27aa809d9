/*
 * A short-lived foreground service. On creation and on each start command it posts a minimal
 * notification on a low-importance channel and calls startForeground. Creation also starts
 * RemoteService, and every start command schedules stopSelf fifteen seconds later. The class is
 * annotated for API 26, where notification channels exist.
 */
package privavo.com.android.vidlike.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

@TargetApi(Build.VERSION_CODES.O)
public class TimStartRemoteService extends Service {

    /**
     * Created while the service is constructed on the main thread, so the delayed stopSelf runs
     * there.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        //启动显示通知栏
        startForegroundNotification();
        //启动远程service
        startRemoteService();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        // Each start command queues its own stop, and none are cancelled. stopSelf without an id
        // stops the service regardless, so it stops 15 s after the earliest pending start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 1000 * 15);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 启动远程service
     */
    private void startRemoteService() {
        // Any exception from startService is only printed, so onCreate carries on.
        try {
            Intent intent = new Intent(this, RemoteService.class);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动显示通知栏
     */
    private void startForegroundNotification() {
        //创建NotificationChannel
        NotificationChannel notificationChannel = new NotificationChannel("1", "1", NotificationManager.IMPORTANCE_LOW);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating channel "1" again on later calls updates the existing channel rather than
        // adding a second one.
        manager.createNotificationChannel(notificationChannel);
        //创建Notification对象
        Notification notification = new Notification.Builder(getApplicationContext(), "1").build();
        //开启前台服务
        try {
            // Notification id 1 is reused, so repeated calls replace one notification instead of
            // adding more.
            startForeground(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
