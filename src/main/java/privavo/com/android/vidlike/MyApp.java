package privavo.com.android.vidlike;

import com.blankj.utilcode.util.Utils;
import com.brirator.common.ComponentServiceManager;
import com.brirator.common.UMengComponentService;
import com.brirator.common.UMengComponentServiceImpl;
import com.seldarel.web.component.WebApplication;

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
        // components: the statistics service the web component reports to, then the web component
        ComponentServiceManager.getInstance().registerService(UMengComponentService.class.getName(), new UMengComponentServiceImpl(this));
        WebApplication.Companion.getApplication().onCreate();
    }
}
