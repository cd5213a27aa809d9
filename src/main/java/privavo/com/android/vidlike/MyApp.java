package privavo.com.android.vidlike;

import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.Utils;

import oversea.com.android.app.core.base.CoreApplication;
import privavo.com.android.vidlike.push.FirebaseRemoteManager;
import privavo.com.android.vidlike.service.TimStartRemoteService;

/**
 * The application: starts what the app needs before its first screen.
 */
public class MyApp extends CoreApplication {

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        FirebaseRemoteManager.fetchRemoteConfig();
        // TimStartRemoteService needs API 26; a start the system refuses (app in background) is skipped
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                startForegroundService(new Intent(this, TimStartRemoteService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
