package privavo.com.android.vidlike;

import com.blankj.utilcode.util.Utils;

import oversea.com.android.app.core.base.CoreApplication;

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
    }
}
