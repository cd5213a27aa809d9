package privavo.com.android.vidlike;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.flurry.android.FlurryAgent;
import com.brirator.common.AppStartupManager;
import com.brirator.common.ComponentServiceManager;
import com.brirator.common.UMengComponentService;
import com.brirator.common.UMengComponentServiceImpl;
import com.brirator.common.WatermarkManager;
import com.brirator.common.ZnqsyApiConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.ly.ad.manage.AdsManager;
import com.seldarel.web.component.WebApplication;
import com.syvovan.commonmodel.network.movie.MovieServiceKey;
import com.syvovan.network.ConfigManager;

import oversea.com.android.app.core.base.CoreApplication;
import privavo.com.android.vidlike.download.MyDownloadManager;
import privavo.com.android.vidlike.download.m3u8.M3u8DownloadManager;
import privavo.com.android.vidlike.push.FirebaseRemoteManager;
import privavo.com.android.vidlike.receiver.SystemReceiver;
import privavo.com.android.vidlike.service.SystemServer;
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
        // network and downloads: the movie service's config, the FileDownloader library, the
        // startup requests on each resume, connectivity changes, the unfinished downloads
        ConfigManager.getInstance().register(MovieServiceKey.getServiceKey(), new ZnqsyApiConfig(this));
        FileDownloader.setup(this);
        registerActivityLifecycleCallbacks(AppStartupManager.getInstance());
        IntentFilter systemActions = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        systemActions.addAction(SystemServer.ACTION_CUT_DOWN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new SystemReceiver(), systemActions, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new SystemReceiver(), systemActions);
        }
        MyDownloadManager.getInstance();
        M3u8DownloadManager.getInstance();
        FirebaseRemoteManager.fetchRemoteConfig();
        // the watermark maps, filled in the background so the first share already has them
        WatermarkManager.getInstance().loadWatermarks();
        // TimStartRemoteService needs API 26; a start the system refuses (app in background) is skipped
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                startForegroundService(new Intent(this, TimStartRemoteService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // statistics: Flurry (AnalyticsUtils, AnalyticsUtil) with the key of R.string.flurry_api_key
        new FlurryAgent.Builder().build(this, getString(R.string.flurry_api_key));
        // components: the statistics service the web component reports to, then the web component
        ComponentServiceManager.getInstance().registerService(UMengComponentService.class.getName(), new UMengComponentServiceImpl(this));
        WebApplication.Companion.getApplication().onCreate();
        // ads: the manager the ad slots ask (AdsManager.getManager() stays null until it is built)
        new AdsManager.Builder(this).builder();
    }
}
