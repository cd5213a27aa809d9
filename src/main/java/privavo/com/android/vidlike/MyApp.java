package privavo.com.android.vidlike;

import com.blankj.utilcode.util.Utils;
import com.brirator.common.ZnqsyApiConfig;
import com.syvovan.commonmodel.network.movie.MovieServiceKey;
import com.syvovan.network.ConfigManager;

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
        // network: the movie service's config
        ConfigManager.getInstance().register(MovieServiceKey.getServiceKey(), new ZnqsyApiConfig(this));
    }
}
