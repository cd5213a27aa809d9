package oversea.com.android.app.core.base;

import android.app.Application;

/**
 * Base application: keeps the running instance for code that has no Context of its own.
 */
public class CoreApplication extends Application {

    private static CoreApplication instance;

    public static CoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
