/*
 * Static helpers that send requests to the backend and apply the replies to local state.
 * Configuration and registration replies are written to GreenDao tables, in-memory singletons and
 * AppDataStore. Download-analysis replies become FileDownloadData entries that are queued in
 * MyDownloadManager or M3u8DownloadManager. Agent-download replies update tasks already held by
 * MyDownloadManager and schedule an AlarmManager broadcast to AgentDownloadReceiver. Every request
 * is enqueued asynchronously, so each public method returns before its reply is handled, and
 * outcomes come back through EventBus posts, toasts, notifications or a caller's Handler.
 * Registration stores the token that later calls (ads config, template count) read back from
 * AppDataStore.
 */
package privavo.com.android.vidlike.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import privavo.com.android.vidlike.MyApp;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.common.http.RetrofitUtils;
import privavo.com.android.vidlike.common.singleton.AdsConfigManager;
import privavo.com.android.vidlike.common.singleton.Configures;
import privavo.com.android.vidlike.common.singleton.HtmlErrors;
import privavo.com.android.vidlike.common.singleton.PtFilePathManages;
import privavo.com.android.vidlike.common.singleton.Templates;
import privavo.com.android.vidlike.download.FileDownloaderRe;
import privavo.com.android.vidlike.download.MyDownloadManager;
import privavo.com.android.vidlike.download.m3u8.M3u8DownloadManager;
import privavo.com.android.vidlike.entity.ads.AdsResultBean;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.AnalysisTemplatesEntity;
import privavo.com.android.vidlike.greendao.bean.ConfigureAnalysisJudgeEntity;
import privavo.com.android.vidlike.greendao.bean.ConfigureFilePathManageEntity;
import privavo.com.android.vidlike.greendao.bean.ConfiguresEntity;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.bean.HtmlErrorEntity;
import privavo.com.android.vidlike.greendao.bean.TemplateTempNewsEntity;
import privavo.com.android.vidlike.greendao.bean.UserEntity;
import privavo.com.android.vidlike.greendao.gen.AnalysisTemplatesEntityDao;
import privavo.com.android.vidlike.greendao.gen.ConfigureAnalysisJudgeEntityDao;
import privavo.com.android.vidlike.greendao.gen.ConfigureFilePathManageEntityDao;
import privavo.com.android.vidlike.greendao.gen.ConfiguresEntityDao;
import privavo.com.android.vidlike.greendao.gen.HtmlErrorEntityDao;
import privavo.com.android.vidlike.greendao.gen.TemplateTempNewsEntityDao;
import privavo.com.android.vidlike.greendao.gen.UserEntityDao;
import privavo.com.android.vidlike.receiver.AgentDownloadReceiver;
import privavo.com.android.vidlike.result.ResultAgentDownload;
import privavo.com.android.vidlike.result.ResultAgentDownloadUrl;
import privavo.com.android.vidlike.result.ResultConfObj;
import privavo.com.android.vidlike.result.ResultConfigure;
import privavo.com.android.vidlike.result.ResultDownload;
import privavo.com.android.vidlike.result.ResultEntity;
import privavo.com.android.vidlike.result.ResultRegister;
import privavo.com.android.vidlike.result.ResultSupportedPage;
import privavo.com.android.vidlike.result.entity.AgentDownload;
import privavo.com.android.vidlike.result.entity.AgentDownloadUrl;
import privavo.com.android.vidlike.result.entity.MultiDownloadEntity;
import privavo.com.android.vidlike.result.entity.RegisterEntity;
import privavo.com.android.vidlike.result.entity.ReqDownloadEntity;
import privavo.com.android.vidlike.utils.AnalyticsUtil;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.DateUtils;
import privavo.com.android.vidlike.utils.AppDeviceUtil;
import privavo.com.android.vidlike.utils.EncryptUtils;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.HttpClientManager;
import privavo.com.android.vidlike.utils.JsonUtils;
import privavo.com.android.vidlike.utils.CallerLogger;
import privavo.com.android.vidlike.utils.NetworkUtils;
import privavo.com.android.vidlike.utils.NotificationHelper;
import privavo.com.android.vidlike.utils.SystemUtils;
import privavo.com.android.vidlike.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirator.common.AgentPullEvent;
import com.brirator.common.ApiService;
import com.brirator.common.DownloadAddedEvent;
import com.brirator.common.DownloadStateEvent;
import privavo.com.android.vidlike.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import oversea.com.android.app.core.base.CoreApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Common api util
 */

public class CommonApiUtils {
    /**
     * Log tag for most messages in this class; several save methods log under the shorter fixed
     * tag "OverSeaLog_" instead.
     */
    private static String TAG = "OverSeaLog_CommonApiUtils";

    /**
     * init configure
     */
    public static void getConfiguresInit() {
        // When offline the request is skipped outright and nothing retries it later; a caller has
        // to invoke this again once the network returns.
        if (!NetworkUtils.isNetworkAvailable()) {
            LogUtils.info(TAG, "getConfiguresInit isNetworkConnected false");
            return;
        }

        // The catch only covers exceptions thrown while building and enqueuing the call; network
        // and HTTP failures arrive later in onFailure or as a null body.
        try {
            postConfiguresReq();
        } catch (Exception e) {
            LogUtils.warn(TAG, "getConfiguresInit error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds a new Retrofit instance on every call with Retrofit's default client, not
     * HttpClientManager's; Gson maps the JSON reply onto ResultConfigure.
     */
    private static void postConfiguresReq() throws Exception {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<ResultConfigure> call = apiService.getConfigure();

        // enqueue runs the request off the calling thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so the database writes in saveConfigTemplate run there.
        call.enqueue(new Callback<ResultConfigure>() {
            @Override
            public void onResponse(Call<ResultConfigure> call, Response<ResultConfigure> response) {
                // body() is null for non-2xx responses and for an empty body, and both cases fall
                // through to the "result is null" log with nothing saved.
                ResultConfigure result = response.body();
                if (result != null) {
                    String log = "getConfiguresInit resultCode: " + result.resultCode + ", resultMsg: " + result.resultMsg;
                    LogUtils.info(TAG, log);
                    // Only resultCode 0 with a non-null result is stored; any other code is logged
                    // and the previously saved configuration stays in place.
                    if (result.resultCode == 0) {
                        if (result.result != null) {
                            saveConfigTemplate(result.result);
                        }
                    }
                } else {
                    LogUtils.info(TAG, "getConfiguresInit result is null");
                }
            }

            @Override
            public void onFailure(Call<ResultConfigure> call, Throwable t) {
                LogUtils.warn(TAG, "getConfiguresInit response onFailure: " + t.toString());
            }
        });
    }

    /**
     * 1.user register
     */
    public static void userRegister() {
        // Offline calls return without registering, so the stored token stays as it was.
        if (!NetworkUtils.isNetworkAvailable()) {
            LogUtils.info(TAG, "userRegister isNetworkConnected false");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // When no advertising id has been stored, a generated fallback id is sent in its place;
        // the value always goes out encrypted.
        String gaid = AppDataStore.getString(CoreApplication.getInstance(), AppDataStore.KEY_GAID);
        if (TextUtils.isEmpty(gaid)) {
            gaid = AppDeviceUtil.generateFallbackId();
        }
        params.put("gaid", EncryptUtils.encrypt(gaid));

        String androidId = AppDeviceUtil.getAndroidId(CoreApplication.getInstance());
        // After the fallback the second emptiness check can only skip the field if
        // generateFallbackId itself returned an empty string.
        if (TextUtils.isEmpty(androidId)) {
            androidId = AppDeviceUtil.generateFallbackId();
        }
        if (!TextUtils.isEmpty(androidId)) {
            params.put("androidid", EncryptUtils.encrypt(androidId));
        }

        // The MAC address is sent as read, without encryption, and only when it is non-empty.
        String mac = AppDeviceUtil.getMacAddress(CoreApplication.getInstance());
        if (!TextUtils.isEmpty(mac)) {
            params.put("mac", mac);
        }

        params.put("phoneBrand", AppDeviceUtil.getDeviceBrand());
        // Fixed identifiers; this request reports version "2.0.1", while the download-analysis
        // requests below report "2.0.2".
        params.put("appName", "1");
        params.put("appCode", "1");
        params.put("version", "2.0.1");
        // A device that registered before sends its stored token along with the device ids; a
        // first registration sends none.
        String token = AppDataStore.getString(CoreApplication.getInstance(), AppDataStore.KEY_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        postUserRegister(params);
    }

    /**
     * Uses a fresh Retrofit instance with the default client; the whole parameter map, including
     * the encrypted ids, is written to the log.
     */
    private static void postUserRegister(HashMap<String, String> params) {
        LogUtils.info(TAG, "postUserRegister url:" + ApiService.BASE_URL);
        LogUtils.info(TAG, "postUserRegister params:" + params);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<ResultRegister> call = apiService.userRegister(params);

        call.enqueue(new Callback<ResultRegister>() {
            @Override
            public void onResponse(Call<ResultRegister> call, Response<ResultRegister> response) {
                ResultRegister result = response.body();
                if (result != null) {
                    String log = "register resultCode: " + result.resultCode + ", resultMsg: " + result.resultMsg;
                    LogUtils.info(TAG, log);
                    // Only a successful reply with a body stores the user; other codes are logged
                    // and no ads config request follows.
                    if (result.resultCode == 0) {
                        if (result.result != null) {
                            saveUserInfo(result.result);
                            // the registered user's token is stored: the ads config can be fetched
                            updateAdsConfigData();
                        }
                    }
                } else {
                    LogUtils.info(TAG, "register result is null");
                }
            }

            @Override
            public void onFailure(Call<ResultRegister> call, Throwable t) {
                LogUtils.warn(TAG, "register response onFailure: " + t.toString());
            }
        });
    }

    /**
     * 2.download
     */
    public static void postAnalysisUrlByOkHttp(HashMap<String, String> params, int type) {
        // Every exit path of this method posts a DownloadStateEvent for type 1 callers: here when
        // offline, in failed(), and inside downloadResponseSuc after a reply.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortToast(CoreApplication.getInstance().getString(R.string.network_unconnected));
            LogUtils.warn(TAG, "postAnalysisUrl type:" + type);
            if (type == 1) {
                EventBus.getDefault().post(new DownloadStateEvent());
            }
            return;
        }

        // The version key is only added when a map was passed in; the appName put on the next line
        // writes to the map unconditionally.
        if (params != null) {
            params.put("version", "2.0.2");
        }
        params.put("appName", "1");
        // The URL is built from NetworkUtils.getServerUrl() rather than ApiService.BASE_URL, and
        // the path is appended directly, so the server URL is expected to end with a separator.
        String url = NetworkUtils.getServerUrl() + "downloader/download/add";
        LogUtils.warn(TAG, "postAnalysisUrl url:" + url);
        LogUtils.warn(TAG, "postAnalysisUrl params:" + params);
        HttpClientManager.getInstance().postForm(url, params, new HttpClientManager.ResponseCallback() {
            @Override
            public void success(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The body is read as text and parsed here; unparseable JSON leaves resultDownload
                // null, which downloadResponseSuc handles like an empty reply by showing
                // download_error_notice.
                String result = response.body().string();
                LogUtils.info(TAG, "postAnalysisUrl success result:" + result);
                Gson gson = new Gson();
                ResultDownload resultDownload = null;
                try {
                    resultDownload = gson.fromJson(result, ResultDownload.class);
                } catch (JsonSyntaxException e) {
                    LogUtils.warn(TAG, "postAnalysisUrl JsonSyntaxException:" + e.getMessage());
                    e.printStackTrace();
                }
                downloadResponseSuc(resultDownload, type);
            }

            @Override
            public void failed(okhttp3.Call call, IOException e) {
                // A transport failure shows a toast, notifies type 1 callers and logs VD_025 with
                // download_fail "5", whereas rejected or empty replies are logged with "0" in
                // downloadResponseSuc.
                LogUtils.warn(TAG, "postDownload response onFailure: " + e.toString());
                ToastUtils.sendToastBroadcast(CoreApplication.getInstance().getString(R.string.download_error_notice));
                if (type == 1) {
                    EventBus.getDefault().post(new DownloadStateEvent());
                }

                AnalyticsUtil.logEventWithParam(CoreApplication.getInstance(), "VD_025",
                        "download_fail", "5");
            }
        });
    }

    /**
     * Retrofit variant of the download-analysis request; unlike postAnalysisUrlByOkHttp it also
     * sends the stored resolution and goes through ApiService.getDownload on BASE_URL.
     */
    public static void postAnalysisUrl(HashMap<String, String> params, int type) {
        if (!NetworkUtils.isNetworkAvailable()) {
            // Offline handling matches the OkHttp variant, except that the toast goes out as a
            // broadcast instead of showShortToast.
            ToastUtils.sendToastBroadcast(CoreApplication.getInstance().getString(R.string.network_unconnected));
            LogUtils.warn(TAG, "postAnalysisUrl type:" + type);
            if (type == 1) {
                EventBus.getDefault().post(new DownloadStateEvent());
            }
            return;
        }

        if (params != null) {
            params.put("version", "2.0.2");
        }
        params.put("appName", "1");
        // The resolution preference is read as an int with default 2 when unset and sent as its
        // decimal string, e.g. "2".
        params.put("resolution", AppDataStore.getInt(CoreApplication.getInstance(), AppDataStore.KEY_RESOLUTION, 2) + "");

        LogUtils.warn(TAG, "postAnalysisUrl url:" + ApiService.BASE_URL);
        LogUtils.warn(TAG, "postAnalysisUrl params:" + params);
        // This request uses HttpClientManager's shared OkHttp client, while the configuration and
        // registration requests use Retrofit's default client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .client(HttpClientManager.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<ResultDownload> call = apiService.getDownload(params);

        call.enqueue(new Callback<ResultDownload>() {
            @Override
            public void onResponse(Call<ResultDownload> call, Response<ResultDownload> response) {
                // A null body from an HTTP error or empty response is passed on as null, so
                // downloadResponseSuc shows the generic error toast and reports the failure.
                ResultDownload result = response.body();
                downloadResponseSuc(result, type);
            }

            @Override
            public void onFailure(Call<ResultDownload> call, Throwable t) {
                LogUtils.warn(TAG, "postDownload response onFailure: " + t.toString());
                ToastUtils.sendToastBroadcast(CoreApplication.getInstance().getString(R.string.download_error_notice));
                if (type == 1) {
                    EventBus.getDefault().post(new DownloadStateEvent());
                }

                AnalyticsUtil.logEventWithParam(CoreApplication.getInstance(), "VD_025",
                        "download_fail", "5");
            }
        });
    }

    /**
     * 3.share total count
     */
    public static void postShareAdd(HashMap<String, String> params, final Handler mHandler) {
        // appName is only added when params is non-null; a null map is passed to addShare
        // unchanged.
        if (params != null) {
            params.put("appName", "1");
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<ResultEntity> call = apiService.addShare(params);
        call.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                ResultEntity result = response.body();
                if (result != null) {
                    String log = "resultCode: " + result.resultCode + ", resultMsg: " + result.resultMsg;
                    LogUtils.info(TAG, log);
                    // Every outcome sends message what=4: arg1 holds the server resultCode (0
                    // means success elsewhere in this class) or -1 for an empty body or a failure,
                    // and obj holds the message text, so the handler must branch on arg1.
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage(4);
                        msg.arg1 = result.resultCode;
                        msg.obj = result.resultMsg;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    LogUtils.info(TAG, "postShareAdd result is null");
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage(4);
                        msg.arg1 = -1;
                        msg.obj = "response onFailure is null,Please try again";
                        mHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                LogUtils.warn(TAG, "response onFailure: " + t.toString());
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(4);
                    msg.arg1 = -1;
                    msg.obj = t.toString();
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * save user info
     */
    private static void saveUserInfo(RegisterEntity result) {
        // The user's account field is what gets stored as the token and later sent as "token" by
        // userRegister, addAeTempMakeCount and updateAdsConfigData.
        UserEntity userEntity = result.user;
        if (userEntity != null) {
            LogUtils.warn(TAG, "saveUserInfo account: " + userEntity.account + ", invitationCode: " + userEntity.invitationCode + ", inviteeCode:" + userEntity.inviteeCode + ", version:" + userEntity.version);
            AppDataStore.putValue(CoreApplication.getInstance(), AppDataStore.KEY_TOKEN, userEntity.account);
            // The base URL is recorded next to the token, so a later check can tell which server
            // issued that token.
            AppDataStore.putValue(CoreApplication.getInstance(), AppDataStore.KEY_BASE_URL, ApiService.BASE_URL); //record baseurl
            UserEntityDao userEntityDao = GreenDaoManager.getInstance().getSession().getUserEntityDao();
            // The user version is stored only if the insert succeeds; an insert exception is
            // printed and swallowed, leaving the token already saved above.
            try {
                userEntityDao.insertOrReplace(userEntity);
                AppDataStore.putValue(CoreApplication.getInstance(), AppDataStore.KEY_USER_VERSION, userEntity.version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Configures are saved in their own try block, so they are stored even when the reply has
        // no user or the user insert failed.
        try {
            saveConfigures(result.configures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three saves share one try block in this order, so an exception in saveConfigures skips
     * the templates, the file path rules and the KEY_CONFIG_INITED flag as well.
     */
    public static void saveConfigTemplate(ResultConfObj result) {
        try {
            saveConfigures(result.configures);
            saveTemplates(result.templateTempNews);
            saveConfigureFilePathManages(result.configureFilePathManages);

            // The initialised flag is only set once all three saves have run without throwing;
            // null or empty lists count as success because each save just skips them.
            AppDataStore.putValue(CoreApplication.getInstance(), AppDataStore.KEY_CONFIG_INITED, true);

            // Platform configures are optional; when present they are stored and a plain String
            // event is posted, so subscribers must accept a String parameter to receive it.
            if (result.platformConfigures != null && !result.platformConfigures.isEmpty()) {
                AppDataStore.savePlatformConfigures(result.platformConfigures);
                EventBus.getDefault().post("refresh_browser_popular_event");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list changes nothing, including KEY_CONFIGURE_TIME. insertOrReplace updates
     * rows by key, so stored rows missing from a new list stay in the table while the singleton
     * holds only the new list.
     */
    private static void saveConfigures(List<ConfiguresEntity> configures) throws Exception {
        if (configures != null && configures.size() > 0) {
            AppDataStore.putValue(CoreApplication.getInstance(), AppDataStore.KEY_CONFIGURE_TIME, Long.valueOf(System.currentTimeMillis()));
            Configures.getInstance().setConfigures(configures);
            ConfiguresEntityDao configuresEntityDao = GreenDaoManager.getInstance().getSession().getConfiguresEntityDao();
            for (ConfiguresEntity configure : configures) {
                configuresEntityDao.insertOrReplace(configure);
                // Each type 1 entry with a non-empty URL overwrites KEY_CONFIGURE_URL, so when
                // several such entries exist the last one in list order wins.
                if (configure.getType() == 1) {
                    String url = configure.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        AppDataStore.putValue(CoreApplication.getInstance(), AppDataStore.KEY_CONFIGURE_URL, url);
                    }
                }
            }
        }
    }

    /**
     * Same pattern as saveConfigures: the singleton is replaced with the new list, and each row is
     * inserted or replaced in the database; an empty list leaves both unchanged.
     */
    private static void saveTemplates(List<TemplateTempNewsEntity> configures) throws Exception {
        if (configures != null && configures.size() > 0) {
            Templates.getInstance().setConfigures(configures);
            TemplateTempNewsEntityDao configuresEntityDao = GreenDaoManager.getInstance().getSession().getTemplateTempNewsEntityDao();
            for (TemplateTempNewsEntity configure : configures) {
                LogUtils.warn("OverSeaLog_", "saveTemplates url:" + configure.getUrl() + ", regular:" + configure.getRegular());
                configuresEntityDao.insertOrReplace(configure);
            }
        }
    }

    /**
     * Replaces the HtmlErrors singleton list and upserts every row by key; a null or empty list
     * leaves both the singleton and the table as they were.
     */
    private static void saveAnalysisHtmlError(List<HtmlErrorEntity> configures) throws Exception {
        if (configures != null && configures.size() > 0) {
            HtmlErrors.getInstance().setConfigures(configures);
            HtmlErrorEntityDao configuresEntityDao = GreenDaoManager.getInstance().getSession().getHtmlErrorEntityDao();
            for (HtmlErrorEntity configure : configures) {
                LogUtils.warn("OverSeaLog_", "saveAnalysisHtmlError str:" + configure.getAnalysisUrlStr() + ", id:" + configure.getConfigureId());
                configuresEntityDao.insertOrReplace(configure);
            }
        }
    }

    /**
     * add new download
     */
    private static void addDownload(ReqDownloadEntity downloadEntity, int type) {
        // An entry without a download URL is rejected with a toast before anything is queued.
        if (TextUtils.isEmpty(downloadEntity.analysisUrl)) {
            ToastUtils.showShortToast(CoreApplication.getInstance().getString(R.string.d_no_suport_notice));
            LogUtils.warn(TAG, "========addDownload failed , analysisUrl is null========");

            HashMap<String, String> map = new HashMap<>();
            map.put("download_fail", "0");

            return;
        }

        FileDownloadData data = new FileDownloadData();
        data.setDownloadURL(downloadEntity.analysisUrl);
        String fileName = null;
        // The file source is the name of the configure whose id equals configureId; it stays unset
        // when no configure matches or none are loaded.
        List<ConfiguresEntity> configures = Configures.getInstance().getConfigures();
        if (configures != null) {
            for (ConfiguresEntity configure : configures) {
                if (configure.getId().equals(downloadEntity.configureId)) {
                    data.setFileSource(configure.getName());
                    break;
                }
            }
        }

        LogUtils.warn(TAG, "analysisUrl:" + downloadEntity.analysisUrl);
        String title = downloadEntity.title;
        // Naming example: title "Clip" from a source whose name contains "facebook" in any case
        // becomes "fbClip-" plus the formatted timestamp plus "." and the suffix as received from
        // the server. Without a title no file name is set here.
        if (!TextUtils.isEmpty(title)) {
            title = DateUtils.formatTitle(title);
            if (!TextUtils.isEmpty(data.getFileSource()) && data.getFileSource().toLowerCase().contains("Facebook".toLowerCase())) {
                title = "fb" + title;
            }
            title += "-" + SystemUtils.formatFileTimestamp(System.currentTimeMillis());
            fileName = title + "." + downloadEntity.fileSuffix;
            data.setDownloadFileName(fileName);
        }
        // The stored suffix defaults to "jpg" when the server sent none; this default does not
        // reach the file name built above.
        String fileSuffix = downloadEntity.fileSuffix;
        if (TextUtils.isEmpty(fileSuffix)) {
            fileSuffix = "jpg";
        }
        data.setFileSuffix(fileSuffix);
        data.setFileSize(downloadEntity.fileSize);
        data.setFileSizeStr(SystemUtils.formatFileSize(downloadEntity.fileSize));
        // The server's serial number becomes the task id when present; otherwise a generated id is
        // used.
        if (TextUtils.isEmpty(downloadEntity.serialNumber)) {
            data.setId("" + DateUtils.generateId());
        } else {
            data.setId(downloadEntity.serialNumber);
        }
        data.setFileType(downloadEntity.fileType);
        LogUtils.info(TAG, "addDownload fileName:" + data.getDownloadFileName() + ", fileSuffix:" + downloadEntity.fileSuffix + ", fileSize:" + downloadEntity.fileSize + ", download url:" + data.getDownloadURL() + ", share url:" + downloadEntity.url);

        // Type 1 requests only log an analytics event, while other types show a notification named
        // after the file.
        if (type == 1) {
            AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_020");
        } else {
            NotificationHelper.show(CoreApplication.getInstance(), CoreApplication.getInstance().getString(R.string.d_add_down),
                    data.getDownloadFileName(), 0);
        }
        // The entry is queued before DownloadAddedEvent is posted, so subscribers see the new task
        // when they react.
        MyDownloadManager.getInstance().ListBeanClick(data);
        EventBus.getDefault().post(new DownloadAddedEvent(type));

        HashMap<String, String> params = new HashMap<>();
        params.put("download_source", data.getFileSource());
        params.put("download_size", data.getFileSizeStr());
        params.put("download_network", "" + NetworkUtils.getNetworkType());
        AnalyticsUtil.logEventWithParams(CoreApplication.getInstance(), "VD_024", params);
    }

    public static UserEntity getUserInfo() {
        UserEntityDao userEntityDao = GreenDaoManager.getInstance().getSession().getUserEntityDao();
        List<UserEntity> userEntityList = userEntityDao.queryBuilder().build().list();

        if (userEntityList != null && userEntityList.size() > 0) {
            return userEntityList.get(0);
        } else {
            return null;
        }
    }

    /**
     * add new multi download
     */
    private static void addDownloadMulti(ReqDownloadEntity downloadEntity, int type) {
        // A reply without entries shows the unsupported toast and logs VD_025 with "0"; nothing is
        // queued and the download count is unchanged.
        if (downloadEntity.downloadLists == null || downloadEntity.downloadLists.size() == 0) {
            ToastUtils.showShortToast(CoreApplication.getInstance().getString(R.string.d_no_suport_notice));
            LogUtils.warn(TAG, "========addDownloadMulti failed , analysisUrl is null========");

            AnalyticsUtil.logEventWithParam(CoreApplication.getInstance(), "VD_025",
                    "download_fail", "0");

            return;
        }

        // Resolved once per reply from the configure whose id matches configureId and shared by
        // every file in the batch.
        String fileSource = null;
        List<ConfiguresEntity> configures = Configures.getInstance().getConfigures();
        if (configures != null) {
            for (ConfiguresEntity configure : configures) {
                if (configure.getId().equals(downloadEntity.configureId)) {
                    fileSource = configure.getName();
                    break;
                }
            }
        }

        List<FileDownloadData> list = new ArrayList<>();
        // Entries without a URL are skipped, but the index i still advances, so title-based names
        // can have gaps, e.g. "Clip0" then "Clip2".
        for (int i = 0; i < downloadEntity.downloadLists.size(); i++) {
            MultiDownloadEntity multiDownloadEntity = downloadEntity.downloadLists.get(i);
            if (TextUtils.isEmpty(multiDownloadEntity.analysisUrl)) {
                continue;
            }

            // An entry whose suffix is literally "null" in any letter case is logged and dropped
            // here, before any FileDownloadData is created for it.
            if (!TextUtils.isEmpty(multiDownloadEntity.fileSuffix) && multiDownloadEntity.fileSuffix.equalsIgnoreCase("null")) {
                CallerLogger.debug(String.format("addDownloadMulti fileSuffix is null, analysisUrl(%s)", multiDownloadEntity.analysisUrl));
                continue;
            }

            FileDownloadData data = new FileDownloadData();
            // The analysis id becomes the task id when present; otherwise a generated id is used,
            // and that id also goes into untitled file names below.
            if (TextUtils.isEmpty(multiDownloadEntity.analysisId)) {
                data.setId("" + DateUtils.generateId());
            } else {
                data.setId(multiDownloadEntity.analysisId);
            }
            data.setDownloadURL(multiDownloadEntity.analysisUrl);

            // Suffix mapping: an empty suffix becomes "jpg", and "m3u8" becomes "ts" with the m3u8
            // flag set, which later routes the entry to M3u8DownloadManager instead of
            // MyDownloadManager.
            String fileSuffix = multiDownloadEntity.fileSuffix;
            if (TextUtils.isEmpty(fileSuffix)) {
                fileSuffix = "jpg";
            } else if (fileSuffix.equalsIgnoreCase("m3u8")) {
                // a stream: M3u8DownloadManager joins its segments into one .ts video
                data.setM3u8(1);
                fileSuffix = "ts";
            } else if (fileSuffix.equalsIgnoreCase("null")) {
                if (!TextUtils.isEmpty(data.getDownloadURL()) && data.getDownloadURL().contains(".mp4")) {
                    fileSuffix = "mp4";
                } else {
                    fileSuffix = "jpg";
                }
            }

            String fileName = null;
            String title = downloadEntity.title;
            // With a title each name is the formatted title plus the loop index, e.g. "Clip" at
            // index 1 with suffix mp4 gives "Clip1.mp4". Without a title it is an optional "fb-"
            // prefix, the timestamp, "-" and the id, e.g. "fb-<timestamp>-<id>.jpg".
            if (!TextUtils.isEmpty(title)) {
                title = DateUtils.formatTitle(title) + i;
                fileName = title + "." + fileSuffix;
                data.setDownloadFileName(fileName);
            } else {
                title = "";
                if (!TextUtils.isEmpty(fileSource) && fileSource.toLowerCase().contains("Facebook".toLowerCase())) {
                    title = "fb-";
                }
                title = title + SystemUtils.formatFileTimestamp(System.currentTimeMillis()) + "-" + data.getId();

                fileName = title + "." + fileSuffix;
                data.setDownloadFileName(fileName);
            }

            // A "gif" suffix forces fileType 1 whatever type the server sent.
            int fileType = multiDownloadEntity.fileType;
            if (!TextUtils.isEmpty(fileSuffix) && "gif".equalsIgnoreCase(fileSuffix)) {
                fileType = 1;
            }
            data.setFileSuffix(fileSuffix);
            data.setFileSize(multiDownloadEntity.fileSize);
            data.setFileSizeStr(SystemUtils.formatFileSize(multiDownloadEntity.fileSize));
            data.setFileType(fileType);
            data.setFileSource(fileSource);
            // The log shows the server's original fileType and suffix, not the values adjusted
            // above.
            LogUtils.info(TAG, "addDownloadMulti id:" + data.getId() + ", fileName:" + data.getDownloadFileName() + ", fileType:" + multiDownloadEntity.fileType + ", fileSuffix:" + multiDownloadEntity.fileSuffix + ", fileSize:" + multiDownloadEntity.fileSize + ", download url:" + data.getDownloadURL() + ", share url:" + downloadEntity.url);

            list.add(data);
        }

        // When every entry was skipped nothing is queued, no event or analytics is sent and the
        // count is not raised; downloadResponseSuc still treats the reply as a success.
        if (list.size() > 0) {
            // The first queued entry stands for the whole batch in the toast, the notification and
            // the VD_024 analytics parameters.
            FileDownloadData mainData = list.get(0);
            if (type == 1) {
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_020");
            } else {
                ToastUtils.sendToastBroadcast(CoreApplication.getInstance().getString(R.string.d_add_down) + " " + mainData.getDownloadFileName());

                NotificationHelper.show(CoreApplication.getInstance(), CoreApplication.getInstance().getString(R.string.d_add_down),
                        mainData.getDownloadFileName(), 0);
            }

            // This notice appears at most once: the flag is stored before the toast, and only
            // while on Wi-Fi with the flag still unset.
            if (!AppDataStore.getBoolean(CoreApplication.getInstance(), AppDataStore.KEY_WIFI_NOTICE) && NetworkUtils.isWifiConnected()) {
                AppDataStore.putValue(CoreApplication.getInstance(), AppDataStore.KEY_WIFI_NOTICE, true);
                ToastUtils.sendToastBroadcast(CoreApplication.getInstance().getString(R.string.text_no_wifi_down_notice));
            }

            // m3u8 entries go to M3u8DownloadManager; all others go to
            // MyDownloadManager.ListBeanClick. DownloadAddedEvent is posted once after the whole
            // batch is queued.
            for (FileDownloadData data : list) {
                if (data.getM3u8() == 1) {
                    M3u8DownloadManager.getInstance().downloadM3u8(data);
                } else {
                    MyDownloadManager.getInstance().ListBeanClick(data);
                }
            }
            EventBus.getDefault().post(new DownloadAddedEvent(type));

            HashMap<String, String> params = new HashMap<>();
            params.put("download_source", mainData.getFileSource());
            params.put("download_size", mainData.getFileSizeStr());
            params.put("download_network", "" + NetworkUtils.getNetworkType());
            AnalyticsUtil.logEventWithParams(CoreApplication.getInstance(), "VD_024", params);

            // The counter goes up by one per accepted reply, not per file, so a batch of five
            // files adds one.
            int downloadCount = AppDataStore.getInt(CoreApplication.getInstance(), AppDataStore.KEY_DOWNLOAD_COUNT) + 1;
            AppDataStore.putValue(CoreApplication.getInstance(), AppDataStore.KEY_DOWNLOAD_COUNT, downloadCount);
        }
    }

    /**
     * save ConfigureAnalysisJudge
     */
    private static void saveConfigureAnalysisJudge(List<ConfigureAnalysisJudgeEntity> configures) throws Exception {
        // Template rows are cleared and rebuilt from the judges' template lists, so they always
        // mirror the latest list, while the judge rows themselves are only upserted. An empty list
        // skips the delete and keeps the old templates.
        if (configures != null && configures.size() > 0) {
            ConfigureAnalysisJudgeEntityDao configuresEntityDao = GreenDaoManager.getInstance().getSession().getConfigureAnalysisJudgeEntityDao();
            AnalysisTemplatesEntityDao templatesEntityDao = GreenDaoManager.getInstance().getSession().getAnalysisTemplatesEntityDao();
            templatesEntityDao.deleteAll(); //delete old data
            for (ConfigureAnalysisJudgeEntity configure : configures) {
                configuresEntityDao.insertOrReplace(configure);
                LogUtils.debug("OverSeaLog_", "saveConfigureAnalysisJudge id:" + configure.getId() + ", type:" + configure.getType() + ", url:" + configure.getUrl() + ", Templates" + configure.getTemplates());

                if (configure.getTemplates() != null) {
                    // Each regular expression string becomes its own row whose regularId is the
                    // owning judge's id, e.g. a judge with id 7 and two strings yields two rows
                    // with regularId 7.
                    for (String regular : configure.getTemplates()) {
                        AnalysisTemplatesEntity analysisTemplate = new AnalysisTemplatesEntity();
                        analysisTemplate.setRegularId(configure.getId());
                        analysisTemplate.setRegular(regular);
                        templatesEntityDao.insertOrReplace(analysisTemplate);
                        LogUtils.debug("OverSeaLog_", "saveConfigureAnalysisJudge ------Templates regularId:" + analysisTemplate.getRegularId() + ",  regular:" + analysisTemplate.getRegular());
                    }
                }
            }
        }
    }

    /**
     * The PtFilePathManages singleton is replaced before the rows are upserted, so a database
     * exception partway through leaves the singleton already updated and the remaining rows
     * unsaved.
     */
    private static void saveConfigureFilePathManages(List<ConfigureFilePathManageEntity> configures) throws Exception {
        if (configures != null && configures.size() > 0) {
            ConfigureFilePathManageEntityDao configuresEntityDao = GreenDaoManager.getInstance().getSession().getConfigureFilePathManageEntityDao();
            PtFilePathManages.getInstance().setConfigures(configures);
            for (ConfigureFilePathManageEntity configure : configures) {
                configuresEntityDao.insertOrReplace(configure);
                LogUtils.debug("OverSeaLog_", "saveConfigureFilePathManages path:" + configure.getFilePath() + ", type:" + configure.getType() + ", name:" + configure.getName() + ", prefix:" + configure.getNamePrefix());
            }
        }
    }

    //process download response
    private static void downloadResponseSuc(ResultDownload result, int type) {
        // success is set only for resultCode 0 with a body; every other path, including a null
        // reply, ends in the VD_025 "0" event below.
        boolean success = false;
        if (result != null) {
            String log = "postAnalysisUrl resultCode: " + result.resultCode + ", resultMsg: " + result.resultMsg;
            LogUtils.info(TAG, log);
            if (result.resultCode == 0) {
                if (result.result != null) {
                    addDownloadMulti(result.result, type);
                    success = true;
                }
            } else if (result.resultCode == 1001) {
                NotificationHelper.show(CoreApplication.getInstance(), CoreApplication.getInstance().getString(R.string.v_no_vip_title), CoreApplication.getInstance().getString(R.string.v_no_vip_p), 1);
            } else if (result.resultCode == 1002) {
                ToastUtils.sendToastBroadcast(CoreApplication.getInstance().getString(R.string.p_no_support_d));
            } else if (result.resultCode == 1003) {
                ToastUtils.sendToastBroadcast(CoreApplication.getInstance().getString(R.string.p_no_support_d));
            } else {
                ToastUtils.sendToastBroadcast(CoreApplication.getInstance().getString(R.string.d_no_suport_notice));

                // A -1 reply whose message contains the app's own localized user_not_register_info
                // text starts a new registration; the download itself is not retried, so the user
                // must request it again.
                if (result.resultCode == -1 && !TextUtils.isEmpty(result.resultMsg) && (result.resultMsg.contains(CoreApplication.getInstance().getString(R.string.user_not_register_info)) || result.resultMsg.contains(CoreApplication.getInstance().getString(R.string.user_not_register_info)))) {
                    userRegister();
                }
            }
        } else {
            ToastUtils.sendToastBroadcast(CoreApplication.getInstance().getString(R.string.download_error_notice));
            LogUtils.info(TAG, "postAnalysisUrl result is null");
        }
        // Type 1 callers get DownloadStateEvent after every reply, whether or not anything was
        // queued.
        if (type == 1) {
            EventBus.getDefault().post(new DownloadStateEvent());
        }

        if (!success) { //not success
            AnalyticsUtil.logEventWithParam(CoreApplication.getInstance(), "VD_025",
                    "download_fail", "0");
        }
    }

    /**
     * agent download
     */
    public static void postAgentDownload(HashMap<String, String> params) {
        // The title parameter is captured for the failure toast; it must equal a downloading
        // task's file name for the reply to have any effect in saveAgentDownload.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .client(HttpClientManager.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LogUtils.info(TAG, "postAgentDownload params:" + params + ", baseurl:" + retrofit.baseUrl());
        final String title = params.get("title");
        ApiService apiService = retrofit.create(ApiService.class);
        Call<ResultAgentDownload> call = apiService.getAgentDownload(params);
        call.enqueue(new Callback<ResultAgentDownload>() {
            @Override
            public void onResponse(Call<ResultAgentDownload> call, Response<ResultAgentDownload> response) {
                ResultAgentDownload result = response.body();
                if (result != null) {
                    String log = "postAgentDownload resultCode: " + result.resultCode + ", resultMsg: " + result.resultMsg;
                    LogUtils.info(TAG, log);
                    if (result.resultCode == 0) {
                        if (result.result != null) {
                            saveAgentDownload(result.result);
                        }
                    }
                } else {
                    // An empty body is shown to the user as an invalid link, while a transport
                    // failure below is only logged.
                    ToastUtils.sendToastBroadcast(title + " The link is invalid, please delete the link and re-download");
                    LogUtils.info(TAG, "postAgentDownload result is null");
                }
            }

            @Override
            public void onFailure(Call<ResultAgentDownload> call, Throwable t) {
                LogUtils.warn(TAG, "postAgentDownload response onFailure: " + t.toString());
            }
        });
    }

    /**
     * Finds the first running task whose file name equals the reply's title; replies that match no
     * task are ignored.
     */
    private static void saveAgentDownload(AgentDownload data) {
        if (data == null) {
            return;
        }

        //set pull_time
        Map<String, FileDownloaderRe> map = MyDownloadManager.getInstance().getDownloadingTasks();
        if (map == null) {
            return;
        }

        for (FileDownloaderRe downloader : map.values()) {
            if (downloader.downloadData.getDownloadFileName().equals(data.title)) {
                int minute = data.pullTime;
                LogUtils.info(TAG, "saveAgentDownload pullTime:" + data.pullTime);
                // Pull time is in minutes with a floor of one: pullTime 0 becomes 1 and fires
                // after 60000 ms, while pullTime 5 gives 300000 ms.
                if (minute <= 0) {
                    minute = 1; //min
                }
                downloader.downloadData.pullTime = minute;
                downloader.downloadData.updateTime = System.currentTimeMillis();
                // The wait state and retry counter are persisted through updateDownloadData before
                // the alarm is scheduled.
                downloader.downloadData.waitSt = 1;
                downloader.downloadData.reCount = downloader.downloadData.reCount + 1;
                MyDownloadManager.getInstance().updateDownloadData(downloader.downloadData);

                //set alarm
                int interval = minute * 60 * 1000;
                // Both alarm methods build the same action, component, request code 0 and
                // FLAG_UPDATE_CURRENT, so they share one PendingIntent and a new alarm replaces
                // any pending one. FLAG_IMMUTABLE is required when targeting Android 12 or later.
                Intent intent = new Intent("com.android.vidlike.agent.download");
                intent.setClass(CoreApplication.getInstance(), AgentDownloadReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(CoreApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarm = (AlarmManager) CoreApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
                if (alarm != null) {
                    // On current Android versions set() is inexact, so the broadcast can arrive
                    // somewhat later than the computed time.
                    alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pendingIntent);
                    // AgentPullEvent is posted only when the alarm was actually scheduled,
                    // carrying the minutes used.
                    EventBus.getDefault().post(new AgentPullEvent(minute));
                }

                break;
            }
        }
    }

    /**
     * get agent download url
     */
    public static void postAgentDownloadUrl(HashMap<String, String> params) {
        // Same request setup as postAgentDownload; the captured title is what setAlarmRetry uses
        // to find the task when the reply is empty.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .client(HttpClientManager.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LogUtils.info(TAG, "postAgentDownloadUrl params:" + params + ", baseurl:" + retrofit.baseUrl());
        final String title = params.get("title");
        ApiService apiService = retrofit.create(ApiService.class);
        Call<ResultAgentDownloadUrl> call = apiService.getAgentDownloadUrl(params);
        call.enqueue(new Callback<ResultAgentDownloadUrl>() {
            @Override
            public void onResponse(Call<ResultAgentDownloadUrl> call, Response<ResultAgentDownloadUrl> response) {
                ResultAgentDownloadUrl result = response.body();
                if (result != null) {
                    String log = "postAgentDownloadUrl resultCode: " + result.resultCode + ", resultMsg: " + result.resultMsg;
                    LogUtils.info(TAG, log);
                    if (result.resultCode == 0) {
                        if (result.result != null) {
                            saveAgentDownloadUrl(result.result);
                        }
                    }
                } else {
                    // Only an empty body schedules a retry alarm; a transport failure in onFailure
                    // is just logged and schedules nothing.
                    LogUtils.info(TAG, "postAgentDownloadUrl result is null");
                    setAlarmRetry(title);
                }
            }

            @Override
            public void onFailure(Call<ResultAgentDownloadUrl> call, Throwable t) {
                LogUtils.warn(TAG, "postAgentDownloadUrl response onFailure: " + t.toString());
            }
        });
    }

    //start download
    private static void saveAgentDownloadUrl(AgentDownloadUrl data) {
        // Looks up the first running task whose file name equals the reply's title and points it
        // at the new URL built below.
        if (data == null) {
            return;
        }

        LogUtils.info(TAG, "title:" + data.title + ", " + data.url + ", " + data.groupName + ", " + data.remoteFilename);
        Map<String, FileDownloaderRe> map = MyDownloadManager.getInstance().getDownloadingTasks();
        if (map == null) {
            return;
        }
        for (FileDownloaderRe downloader : map.values()) {
            if (downloader.downloadData.getDownloadFileName().equals(data.title)) {
                // Plain concatenation, e.g. url "U/", groupName "G", remoteFilename "F" gives
                // "U/G/F". A null part appears as the text "null", and if all three parts are
                // empty the result is just the separator.
                String newUrl = data.url + data.groupName + File.separator + data.remoteFilename;
                LogUtils.info(TAG, "newUrl:" + newUrl);
                // The length check rejects a URL that is only the separator, e.g. three empty
                // parts giving "/" of length 1.
                if (TextUtils.isEmpty(newUrl) || newUrl.length() < 2) {
                    break;
                }

                downloader.downloadData.downloadURLNew = newUrl;
                // The new URL and wait state 3 are persisted before toAgentDownload is called, so
                // that call sees the updated task.
                downloader.downloadData.waitSt = 3;
                MyDownloadManager.getInstance().updateDownloadData(downloader.downloadData);
                MyDownloadManager.getInstance().toAgentDownload();

                break;
            }
        }
    }

    //set alarm
    private static void setAlarmRetry(String title) {
        // Retries back off by one extra minute each time: the counter is raised before use, so
        // with pullTime 2 the first retry waits 3 minutes and the seventh waits 9.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Map<String, FileDownloaderRe> map = MyDownloadManager.getInstance().getDownloadingTasks();
        if (map == null) {
            return;
        }

        for (FileDownloaderRe downloader : map.values()) {
            if (downloader.downloadData.getDownloadFileName().equals(title)) {
                LogUtils.info(TAG, "saveAgentDownload alrmCount:" + downloader.downloadData.alrmCount);
                // A counter at 7 or more stops further alarms, so a task starting at 0 gets at
                // most seven retries. The counter lives on the task's in-memory data; this method
                // does not call updateDownloadData.
                if (downloader.downloadData.alrmCount > 6) {
                    break;
                } else {
                    downloader.downloadData.alrmCount = downloader.downloadData.alrmCount + 1;
                    int minute = downloader.downloadData.pullTime + downloader.downloadData.alrmCount; //min
                    int interval = minute * 60 * 1000;
                    Intent intent = new Intent("com.android.vidlike.agent.download");
                    intent.setClass(CoreApplication.getInstance(), AgentDownloadReceiver.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(CoreApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarm = (AlarmManager) CoreApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
                    if (alarm != null) {
                        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pendingIntent);
                    }
                }

                break;
            }
        }
    }

    /**
     * Fire-and-forget counter request: the token is whatever registration last stored, possibly
     * none, and the reply is only logged.
     */
    public static void addAeTempMakeCount(String aeTempId) {
        String token = AppDataStore.getString(MyApp.getInstance(), AppDataStore.KEY_TOKEN);
        HashMap<String, String> params = new HashMap<>();
        params.put("aeTemplateId", aeTempId);
        params.put("token", token);
        CallerLogger.debug("addAeTempMakeCount params:" + params);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<ResultEntity> call = apiService.addAeTempMakeCount(params);
        call.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                LogUtils.info(TAG, "addAeTempMakeCount success");
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                LogUtils.warn(TAG, "addAeTempMakeCount response onFailure: " + t.toString());
            }
        });
    }

    /**
     * update ads config data
     */
    public static void updateAdsConfigData() {
        // Fetches are throttled to one per 2 hours (7200000 ms): a fetch 1 hour ago gives 3600000,
        // which is within the limit, so the method returns. Math.abs also keeps the throttle in
        // effect if the clock moved backwards.
        long adsConfigTime = AppDataStore.getLong(MyApp.getInstance(), AppDataStore.KEY_ADS_TIME);
        long currentTime = System.currentTimeMillis();
        long interval = Math.abs(currentTime - adsConfigTime);
        //not need update
        if (interval <= 7200000L) {
            CallerLogger.debug("updateAdsConfigData not need update, return");
            return;
        }

        String token = AppDataStore.getString(MyApp.getInstance(), AppDataStore.KEY_TOKEN);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("appCode", "1");
        CallerLogger.debug(TAG, "yyy updateAdsConfigData params:" + params);
        // Uses the shared RetrofitUtils instance instead of building a new Retrofit client like
        // the other requests.
        RetrofitUtils.getInstance(ApiService.class).getAdsConfigData(params).enqueue(new Callback<AdsResultBean>() {
            @Override
            public void onResponse(Call<AdsResultBean> call, Response<AdsResultBean> response) {
                AdsResultBean result = response.body();
                // Only a successful reply with a non-empty ads list is stored; the timestamp is
                // set only then, so an empty or failed reply lets the next call fetch again at
                // once.
                if (result != null && result.getResultCode() == 0) {
                    if (result.getResult() != null && result.getResult().getAdss() != null && !result.getResult().getAdss().isEmpty()) {
                        String adsJson = JsonUtils.gson.toJson(result.getResult().getAdss());
                        CallerLogger.debug(TAG, String.format("yyy===updateAdsConfigData adsJson:%s", adsJson));
                        // The JSON and the timestamp are stored before AdsConfigManager.updateData
                        // runs, so that update runs after the new data has been saved.
                        AppDataStore.putValue(MyApp.getInstance(), AppDataStore.KEY_ADS_JSON, adsJson);
                        AppDataStore.putValue(MyApp.getInstance(), AppDataStore.KEY_ADS_TIME, Long.valueOf(System.currentTimeMillis()));
                        AdsConfigManager.getInstance().updateData();
                    } else {
                        CallerLogger.debug(TAG, "yyy===updateAdsConfigData result null");
                    }
                } else {
                    CallerLogger.debug(TAG, "yyy===updateAdsConfigData result null");
                }
            }

            @Override
            public void onFailure(Call<AdsResultBean> call, Throwable t) {
                CallerLogger.debug(TAG, "yyy===updateAdsConfigData onFailure");
            }
        });
    }

    /**
     * get Browser Supported pages
     */
    public static void getBrowserSupportedPages() {
        // Offline calls skip the fetch entirely and keep the previously saved pages.
        if (!NetworkUtils.isNetworkAvailable()) {
            LogUtils.info(TAG, "getBrowserSupportedPages isNetworkConnected false");
            return;
        }

        try {
            postBrowserSupportedPages();
        } catch (Exception e) {
            LogUtils.warn(TAG, "getBrowserSupportedPages error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fresh Retrofit instance with the default client, like postConfiguresReq.
     */
    private static void postBrowserSupportedPages() throws Exception {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<ResultSupportedPage> call = apiService.getBrowserSupportedPages();

        call.enqueue(new Callback<ResultSupportedPage>() {
            @Override
            public void onResponse(Call<ResultSupportedPage> call, Response<ResultSupportedPage> response) {
                ResultSupportedPage result = response.body();
                if (result != null) {
                    String log = "postBrowserSupportedPages resultCode: " + result.resultCode + ", resultMsg: " + result.resultMsg;
                    LogUtils.info(TAG, log);
                    if (result.resultCode == 0) {
                        // Only a non-empty list replaces the saved pages and updates
                        // KEY_SUPPORTED_PAGES_TIME; an empty list or a non-zero code keeps the
                        // earlier pages and timestamp.
                        if (result.result != null && !result.result.isEmpty()) {
                            AppDataStore.saveSupportedPages(result.result);
                            AppDataStore.putValue(CoreApplication.getInstance(), AppDataStore.KEY_SUPPORTED_PAGES_TIME, Long.valueOf(System.currentTimeMillis()));
                            CallerLogger.debug("OverSeaLog_", "postBrowserSupportedPages SupportedPage size:" + result.result.size());
                        } else {
                            LogUtils.info(TAG, "postBrowserSupportedPages0 result is null");
                        }
                    } else {
                        LogUtils.info(TAG, "postBrowserSupportedPages0 result is null");
                    }
                } else {
                    LogUtils.info(TAG, "postBrowserSupportedPages result is null");
                }
            }

            @Override
            public void onFailure(Call<ResultSupportedPage> call, Throwable t) {
                LogUtils.warn(TAG, "postBrowserSupportedPages response onFailure: " + t.toString());
            }
        });
    }
}
