/*
 * Keeps one in-memory map of download tasks, keyed by download-record id and restored from the
 * database when the manager is built, and decides when each task starts, waits, pauses, is
 * cancelled or finishes. Click, Wi-Fi and agent paths send records through addFileDownloader. It
 * starts a task only while fewer than FileDownloadManager.corePoolSize tasks are in status 3 or 4;
 * otherwise it marks the task status 2, and startNextDownload later starts the first such task.
 * Task events come in as Messages through handlerControler to a main-looper Handler, which runs
 * the handler methods, and both finish and exception then start the next waiting task. Progress,
 * pause, cancel and finish are reported to the listener that setMyIntelDownloadLintier gives
 * TaskManager; only handlerCheck checks that listener for null.
 */
package privavo.com.android.vidlike.download;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.common.CommonApiUtils;
import privavo.com.android.vidlike.common.singleton.MediaScannerManager;
import privavo.com.android.vidlike.download.downloadtool.FileDownloadManager;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.gen.FileDownloadDataDao;
import privavo.com.android.vidlike.utils.AnalyticsUtil;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.AppDeviceUtil;
import privavo.com.android.vidlike.utils.NetworkUtils;
import privavo.com.android.vidlike.utils.StorageUtils;
import privavo.com.android.vidlike.utils.ToastUtils;

import com.brirator.common.FileInfoEvent;
import privavo.com.android.vidlike.utils.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import oversea.com.android.app.core.base.CoreApplication;

/**
 * 下载管理类
 */
public class MyDownloadManager {
    private static final String TAG = "OverSeaLog_MyDownloadManager";
    /**
     * Message what-codes built by handlerControler and dispatched by myHandlerCall to
     * handlerCheck, handlerFinish, handlerStartDownload and handlerException.
     */
    public static final int HANDEL_CHECK = 200;
    public static final int HANDEL_FINISH = 201;
    public static final int HANDEL_STARTDOWNLOAD = 203;
    public static final int HANDEL_DOWNLOADEXCEPTION = 204;
    /**
     * Weak reference to this manager, read by the handler callback; once it is cleared, incoming
     * messages are dropped without effect.
     */
    private final WeakReference<MyDownloadManager> myManagers;
    private Handler myHandler;
    /**
     * Runs on the main looper (see the constructor), so every message-driven step runs one at a
     * time on the main thread, whichever thread sent it.
     */
    private Handler.Callback myHandlerCall = new Handler.Callback() {

        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            MyDownloadManager manager = null;
            if (myManagers != null) {
                manager = myManagers.get();
            }
            if (manager != null) {
                switch (msg.what) {
                    case HANDEL_CHECK:
                        manager.handlerCheck();
                        break;
                    case HANDEL_FINISH:
                        manager.handlerFinish((String) msg.obj);
                        manager.startNextDownload();
                        break;
                    case HANDEL_STARTDOWNLOAD:
                        manager.handlerStartDownload((String) msg.obj, msg.arg1);
                        break;
                    case HANDEL_DOWNLOADEXCEPTION:
                        manager.handlerException((String) msg.obj, msg.arg1, true);
                        manager.startNextDownload();
                        break;
                    default:
                        break;

                }
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // on a plain Handler.
            return false;
        }
    };
    /**
     * Task per record id. A ConcurrentHashMap's iterators are weakly consistent, so the loops
     * below do not throw if entries are added or removed while they run.
     */
    private Map<String, FileDownloaderRe> mDownloadTasks;
    private Dialog pauseDialog;
    private FileDownloadDataDao mDao;
    /**
     * Captured at construction; getInstance compares it with the current CoreApplication to decide
     * whether to build a new manager.
     */
    private final CoreApplication application = CoreApplication.getInstance();


    /**
     * Last state chosen by the pause paths; pauseClick returns it, and pauseAll and the dialog
     * handlers set it to 7.
     */
    private int state = 0;


    /**
     * One manager per running application, as GreenDaoManager keeps one database: a new
     * application instance in the same process (the Robolectric host makes one per run) gets its
     * own, restored from its own database.
     */
    public static MyDownloadManager getInstance() {
        // Double-checked creation: a manager is replaced whenever CoreApplication.getInstance() no
        // longer returns the application it was built with, so each new application gets its own
        // task map loaded from its own database.
        if (mInstance == null || mInstance.application != CoreApplication.getInstance()) {
            synchronized (MyDownloadManager.class) {
                if (mInstance == null || mInstance.application != CoreApplication.getInstance()) {
                    mInstance = new MyDownloadManager();
                }
            }
        }
        return mInstance;
    }


    private static MyDownloadManager mInstance = null;

    public void initData() {
        initDownloading();
    }

    /**
     * Rebuilds the task map from stored records whose State is not 8 and whose M3u8 is 0. The
     * tasks are created but not started here.
     */
    public void initDownloading() {
        // The DAO is fetched lazily; if no session exists yet, the method returns with no tasks
        // loaded.
        if (mDao == null && GreenDaoManager.getInstance().getSession() != null) {
            mDao = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
        }
        if (mDao == null) {
            return;
        }
        List<FileDownloadData> list = mDao.queryBuilder().where
                (FileDownloadDataDao.Properties.State.notEq(8)).where(FileDownloadDataDao
                .Properties.M3u8.eq(0)).build().list();
        if (list != null) {
            FileDownloadData downloadData;
            for (int i = 0; i < list.size(); i++) {
                downloadData = list.get(i);
                // Records saved in status 3 or 4 are set to 7, the value the pause paths use, so
                // restored tasks are not counted as downloading by their data state.
                if (isInDownloading(downloadData.getState())) {
                    downloadData.setState(7);
                }
                // Downloaded bytes come from the length of the ".temp" file on disk, not from the
                // stored value; a missing file means 0.
                File file = new File(downloadData.getDownloadFileDir(), downloadData.getDownloadFileName() + ".temp");
                if (file.exists()) {
                    downloadData.setDownloadSize(file.length());
                } else {
                    downloadData.setDownloadSize(0);
                }
                // Progress is a whole percentage of the bytes already on disk, e.g. 25,000,000 of
                // 100,000,000 bytes gives 25. With an unknown file size (0) it stays 0.
                downloadData.setProgress(downloadData.getFileSize() <= 0 ? 0 : (int) (((float) (downloadData
                        .getDownloadSize() * 1.0) / (downloadData.getFileSize() * 1.0)) * 100));
                // Each restored record gets a FileDownloaderRe built from its stored directory
                // with the flag false, while startDownload passes true for new tasks; an existing
                // entry with the same id is replaced.
                mDownloadTasks.put(downloadData.getId(), new FileDownloaderRe(downloadData, new File(downloadData
                        .getDownloadFileDir()), 1, false));
            }

        }
    }


    /**
     * Order matters: the handler and the map must exist before initData, because initDownloading
     * writes into mDownloadTasks.
     */
    private MyDownloadManager() {
        LogUtils.info(TAG, "MyDownloadManager init");
        if (mDao == null && GreenDaoManager.getInstance().getSession() != null) {
            mDao = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
        }
        myManagers = new WeakReference<>(this);
        myHandler = new Handler(Looper.getMainLooper(), myHandlerCall);
        mDownloadTasks = new ConcurrentHashMap<>();
        initData();
    }


    /**
     * 设置事件回听器
     *
     * @param lintier
     * @param url
     */
    public void setMyIntelDownloadLintier(MyDownloadListner lintier, String... url) {
        // Only the listener is passed on, to TaskManager.init; every later callback here fetches
        // it through getDownloadListner.
        TaskManager.getInstance().init(lintier);
    }

    /**
     * Toggles a task by the record's state. States 0, 1, 5, 6 and 7 start or queue it if the
     * network is up, else a toast is shown. States 2, 3 and 4 pause it, then startNextDownload
     * hands the freed slot to a waiting task. Any other state does nothing.
     */
    public void ListBeanClick(FileDownloadData data) {
        MyDownloadManager myDownloadManager = getInstance();
        int state = data.getState();
        LogUtils.debug(TAG, "ListBeanClick id:" + data.getId() + ", state:" + state + ", downloadUrl:" + data
                .getDownloadURL());
        switch (data.getState()) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
                if (NetworkUtils.isNetworkAvailable()) {
                    myDownloadManager.addFileDownloader(data);
                } else {
                    ToastUtils.sendToastBroadcast(CoreApplication.getInstance().getString(R
                            .string.network_unconnected));
                }
                break;
            case 2:
            case 3:
            case 4:
                pauseClick(data, state);
                LogUtils.warn(TAG, "ListBeanClick to pause id:" + data.getId());
                startNextDownload();
                break;
        }
    }

    /**
     * Copies state and progress from the in-memory task's record onto the given bean, so a list
     * item shows live values; a bean with no task is reset to state 0, progress 0.
     */
    public void changeBeanState(FileDownloadData downloadData) {
        if (mDownloadTasks.containsKey(downloadData.getId())) {
            downloadData.setState(getInstance().getDownloadingTasks().get(downloadData.getId()).downloadData.getState
                    ());
            downloadData.setProgress(getInstance().getDownloadingTasks().get(downloadData.getId()).downloadData
                    .getProgress());
            LogUtils.warn("OverSeaLog_MyDownloadManager_changeBeanState", "id=" + downloadData.getId() + "  Filename="
                    + downloadData.getDownloadFileName()
                    + "  state=" + downloadData.getState() + "  progress=" + downloadData.getProgress());
        } else {
            downloadData.setState(0);
            downloadData.setProgress(0);
        }
    }

    /**
     * 获取正在下载的任务列表
     */
    public Map<String, FileDownloaderRe> getDownloadingTasks() {
        return mDownloadTasks;
    }

    /**
     * StorageUtils returns a path with room for the file size, or the sentinel "NO_SPACE" or
     * "STORAGE_ERROR", which isStorageReady turns into a toast and a stop. File type 2 is saved
     * under VidLike/Videos, every other type under VidLike/Images.
     */
    public void addFileDownloader(FileDownloadData data) {
        String filePath = StorageUtils.getStoragePath(CoreApplication.getInstance(), data.getFileSize());
        LogUtils.debug(TAG, "filePath = " + filePath);
        if (isStorageReady(filePath)) {
            String saveDir = "";
            if (data.getFileType() == 2) {
                saveDir = filePath + "/VidLike/Videos";
            } else {
                saveDir = filePath + "/VidLike/Images";
            }
            // Starts the once-a-second progress loop unless a check message is already queued, so
            // repeated adds never start two loops.
            if (!myHandler.hasMessages(HANDEL_CHECK)) {
                myHandler.sendEmptyMessage(HANDEL_CHECK);
            }
            // A known id reuses its existing task through startReDownload; an unknown id gets a
            // new task.
            if (mDownloadTasks.containsKey(data.getId())) {
                startReDownload(data, saveDir);
            } else {
                startDownload(data, saveDir);
            }
        }
    }

    /**
     * 重新下载
     *
     * @param data
     * @param saveDir
     */
    public void startReDownload(FileDownloadData data, String saveDir) {
        // Returns quietly when the id has no task.
        if (mDownloadTasks.get(data.getId()) == null) {
            return;
        }

        // Slot check: with, say, corePoolSize 2 and two tasks already in status 3 or 4, this task
        // gets status 2, which the log calls waiting, and startNextDownload starts it later;
        // otherwise it gets 4 and starts now.
        if (getDownloadingCount() < FileDownloadManager.corePoolSize) {
            LogUtils.info(TAG, "setStatus STATE_DOWNLOADING ,id:" + data.getId());
            mDownloadTasks.get(data.getId()).setStatus(4);

            mDownloadTasks.get(data.getId()).start();

        } else {
            LogUtils.info(TAG, "setStatus STATE_WAITTING_DOWNLOAD ,id:" + data.getId());
            mDownloadTasks.get(data.getId()).setStatus(2);
        }
    }

    /**
     * 开始下载
     *
     * @param data
     * @param saveDir
     */
    public void startDownload(FileDownloadData data, String saveDir) {


        // Any existing task for this id is replaced by a new one with the flag true.
        mDownloadTasks
                .put(data.getId(), new FileDownloaderRe(data, new File(saveDir), 1, true));

        if (getDownloadingCount() < FileDownloadManager.corePoolSize) {
            mDownloadTasks.get(data.getId())
                    .setStatus(4);
            mDownloadTasks.get(data.getId()).start();
        } else {
            mDownloadTasks
                    .get(data.getId()).setStatus(2);
        }
    }

    /**
     * Counts tasks whose status is 3 or 4. Both start paths and startNextDownload compare this
     * count with corePoolSize.
     */
    public int getDownloadingCount() {
        int count = 0;
        if (mDownloadTasks != null && mDownloadTasks.size() > 0) {
            for (Map.Entry<String, FileDownloaderRe> entry : mDownloadTasks.entrySet()) {
                if (isInDownloading(entry.getValue().getStatus())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 检测存储是否可用
     *
     * @param storagePath
     */

    public boolean isStorageReady(String storagePath) {
        // Sentinel strings from StorageUtils.getStoragePath. Each failure logs analytics event
        // VD_025: download_fail "1" for no space, or "4" plus the SDK level and device model for a
        // storage error.
        if (storagePath.equals("NO_SPACE")) {
            ToastUtils.showShortToast(CoreApplication.getInstance().getString(R.string.no_space));
            AnalyticsUtil.logEventWithParam(CoreApplication.getInstance(), "VD_025", "download_fail", "1");
            return false;
        } else if (storagePath.equals("STORAGE_ERROR")) {
            ToastUtils.showShortToast(CoreApplication.getInstance().getString(R.string.storage_error));

            Map<String, String> keyValue = new HashMap<>();
            keyValue.put("download_fail", "4");
            keyValue.put("fail_content2", "STORAGE_ERROR_" + android.os.Build.VERSION
                    .SDK_INT + "_" + AppDeviceUtil.getDeviceModel() + "_4");
            AnalyticsUtil.logEventWithParams(CoreApplication.getInstance(), "VD_025", keyValue);
            return false;
        } else {
            return true;
        }
    }

    /**
     * For each id that has a task, the listener is told first, then the task is cancelled and
     * dropped from the map; unknown ids are skipped. No waiting task is started here.
     */
    public void cancel(String... url) {

        for (int i = 0; i < url.length; i++) {
            if (mDownloadTasks.containsKey(url[i])) {
                TaskManager.getInstance().getDownloadListner().onCancel(url[i]);
                mDownloadTasks.get(url[i]).cancel();
                mDownloadTasks.remove(url[i]);
            }
        }
    }


    /**
     * A task must exist for the record's id. Tasks flagged isNotSupportRange go through
     * pauseConfirmDialog, because their partial file is deleted on pause. Others are paused at
     * once, and 7 is returned. On the dialog path the return is 7 if the dialog was skipped or
     * failed to show; if it showed, the caller's state comes back and 7 is set only when the user
     * confirms.
     */
    public int pauseClick(FileDownloadData data, int state) {
        String url = data.getId();
        this.state = state;
        if (mDownloadTasks.get(url).getDownloadData().getIsNotSupportRange()) {
            pauseConfirmDialog(data);
        } else {
            pause(true, url);
            this.state = 7;
            data.setState(7);
        }
        return this.state;
    }

    private void pauseConfirmDialog(FileDownloadData downloadData) {

        // Without the stored overlay-permission flag, no dialog is possible, so the task is paused
        // and its temp file deleted at once.
        boolean hasFloatPermission = AppDataStore.getBoolean(CoreApplication.getInstance(), AppDataStore.KEY_FLOAT_PER);
        LogUtils.info(TAG, "pauseConfirmDialog() hasFloatPer:" + hasFloatPermission);
        if (!hasFloatPermission) {
            pause(true, downloadData.getId());
            downloadData.setState(7);
            this.state = 7;
            deleteNotRangeFile(downloadData);
            return;
        }

        // An earlier dialog that is still showing is dismissed, so only one is on screen.
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
        }
        // Built on the application context, not an Activity, so the window must be an overlay
        // type, set below.
        pauseDialog = new Dialog(CoreApplication.getInstance());
        View inflate = LayoutInflater.from(CoreApplication.getInstance()).inflate(R.layout.dialog_confirm, null);
        Button btCancel = inflate.findViewById(R.id.bt_d_cancel);
        Button btDel = inflate.findViewById(R.id.bt_d_ok);
        TextView tvTitle = inflate.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(CoreApplication.getInstance().getString(R.string.d_pause_dialog_title));
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseDialog.dismiss();
            }
        });
        btDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.info(TAG, "onClick pause id:" + downloadData.getId());
                pause(true, downloadData.getId());
                downloadData.setState(7);
                state = 7;
                pauseDialog.dismiss();
                deleteNotRangeFile(downloadData);
            }
        });
        // Without a window the dialog cannot be typed or shown, so nothing happens and the task
        // keeps running.
        if (pauseDialog.getWindow() == null) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; earlier versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pauseDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            pauseDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Android requires requestWindowFeature before setContentView.
        pauseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pauseDialog.setContentView(inflate);
        // If showing fails, the same pause-and-delete as the confirm button runs, so the tap is
        // not lost.
        try {
            pauseDialog.show();
        } catch (Exception e) {
            LogUtils.info(TAG, "pauseConfirmDialog error: " + e.getMessage());
            e.printStackTrace();
            pause(true, downloadData.getId());
            downloadData.setState(7);
            this.state = 7;
            deleteNotRangeFile(downloadData);
        }
    }

    /**
     * 停止下载
     *  @param urls 停止的链接
     */
    public void pause(boolean isUserInitiated, String... urls) {
        for (int i = 0; i < urls.length; i++) {
            if (mDownloadTasks.containsKey(urls[i])) {
                mDownloadTasks.get(urls[i]).setStatus(7);
                mDownloadTasks.get(urls[i]).pause(isUserInitiated);
                LogUtils.debug(TAG, "set pause() id:" + urls[i]);
                TaskManager.getInstance().getDownloadListner().onPause(urls[i]);
            }
        }
    }


    /**
     * 停止下载
     */
    public void pauseAll() {
        // Pauses every task with the same three steps as pause(true, id). The state field becomes
        // 7 only when at least one task exists.
        if (mDownloadTasks.values().size() > 0) {
            for (FileDownloaderRe fileDownloadRe : mDownloadTasks.values()) {
                mDownloadTasks.get(fileDownloadRe.getDownloadData().getId()).setStatus
                        (7);
                mDownloadTasks.get(fileDownloadRe.getDownloadData().getId()).pause(true);
                LogUtils.debug(TAG, "set pauseAll() id:" + fileDownloadRe.getDownloadData().getId());
                TaskManager.getInstance().getDownloadListner().onPause(fileDownloadRe.getDownloadData().getId());
            }
            state = 7;
        }
    }

    /**
     * 删除RangeFalse的文件
     *
     * @param downloadData
     */
    public void deleteNotRangeFile(FileDownloadData downloadData) {
        // Clears progress on the given bean and on the task's own record, and deletes the ".temp"
        // file, so the next start begins from byte 0.
        downloadData.setProgress(0);
        FileDownloaderRe downloader = mDownloadTasks.get(downloadData.getId());
        if (downloader != null) {
            File file = new File(downloader.getDownloadData().getDownloadFileDir() + File.separator + downloader
                    .getDownloadData().getDownloadFileName() + ".temp");
            downloader.downloadData.setDownloadSize(0);
            downloader.downloadData.setProgress(0);
            file.delete();
        }
    }


    /**
     * Any thread may call this, since Handler.sendMessage only queues; the work then runs on the
     * main thread. arg1 is the first extra argument, or 0 if none is given.
     */
    public void handlerControler(int what, String obj, int... arg1) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        if (arg1.length > 0) {
            message.arg1 = arg1[0];
        }
        myHandler.sendMessage(message);
    }

    /**
     * Both 3 and 4 count as downloading, for slot counting, progress polling and the restore step.
     */
    public boolean isInDownloading(int state) {
        return state == 4 || state == 3;
    }

    /**
     * Sends onProgress for each task in status 3 or 4. It schedules itself again after 1000 ms
     * only while at least one such task exists, so the loop stops when nothing downloads until
     * addFileDownloader starts it again.
     */
    public void handlerCheck() {
        boolean hasTasks = false;
        if (mDownloadTasks != null && mDownloadTasks.size() > 0
                ) {
            for (Map.Entry<String, FileDownloaderRe> entry : mDownloadTasks.entrySet()) {
                if (isInDownloading(entry.getValue().getStatus()) && TaskManager.getInstance()
                        .getDownloadListner() != null) {
                    hasTasks = true;
                    TaskManager.getInstance().getDownloadListner().onProgress(
                            entry.getKey(),
                            entry.getValue().getDownloadprogress(), entry.getValue().getStatus());
                }
            }
            if (hasTasks) {
                myHandler.sendEmptyMessageDelayed(HANDEL_CHECK, 1 * 1000);
            }
        }
    }

    /**
     * The task is removed before onFinished, so the listener sees the map without it. The saved
     * path, dir plus separator plus name, is passed to the media scanner, and a FileInfoEvent is
     * posted.
     */
    public void handlerFinish(String... url) {
        for (int i = 0; i < url.length; i++) {
            if (mDownloadTasks.containsKey(url[i])) {
                FileDownloaderRe downloader = mDownloadTasks.get(url[i]);
                String file = downloader.getDownloadData().getDownloadFileDir() + File.separator + downloader
                        .getDownloadData().getDownloadFileName();
                mDownloadTasks.remove(url[i]);
                TaskManager.getInstance().getDownloadListner().onFinished(url[i]);
                scannerServer(file);
                downloadFinishNoti(downloader.downloadData);
            }
        }
    }

    /**
     * Passes null as the second argument to MediaScannerManager.mediaScanner.
     */
    private void scannerServer(final String file) {
        MediaScannerManager.getInstance().mediaScanner(file, null);
    }


    /**
     * The arg1 value is passed to onProgress as its second argument, where handlerCheck puts the
     * progress, with status fixed at 4.
     */
    public void handlerStartDownload(String id, int state) {
        TaskManager.getInstance().getDownloadListner().onProgress(id, state, 4);
    }


    /**
     * Runs only when isSendMyhandler is true, as it always is on the message path. Sets the task
     * to status 5 and reports that status with the given value.
     */
    public void handlerException(String id, int state, boolean isSendMyhandler) {

        if (isSendMyhandler) {

            if (mDownloadTasks.get(id) != null) {
                mDownloadTasks.get(id).setStatus(5);
                LogUtils.warn(TAG, "handlerException id:" + id + ", status:" + mDownloadTasks.get(id).getStatus());
                TaskManager.getInstance().getDownloadListner().onProgress(id, state, mDownloadTasks.get(id).getStatus());
            }
        }

    }

    /**
     * Called by toAgentDownload once Wi-Fi, or allowed mobile data, is up. Tasks with status above
     * 7 are never picked.
     */
    public void checkWifiDownload() {
        if (mDownloadTasks != null && mDownloadTasks.size() > 0) {
            for (Iterator<Map.Entry<String, FileDownloaderRe>> iterator = mDownloadTasks.entrySet().iterator();
                 iterator.hasNext(); ) {
                Map.Entry<String, FileDownloaderRe> entry = iterator.next();
                LogUtils.debug(TAG, "checkWifiDownload fileName:" + entry.getValue().getDownloadData()
                        .getDownloadFileName() + ", getStatus():" + entry.getValue().getStatus());

                // The first task that is not downloading (3 or 4) and is at most 7 is sent through
                // addFileDownloader, which can start it or queue it. Only one task is handled per
                // call.
                if (entry.getValue().getStatus() <= 7
                        && !isInDownloading(entry.getValue().getStatus())) {
                    LogUtils.debug(TAG, "checkWifiDownload to addFileDownloader");
                    addFileDownloader(entry.getValue().getDownloadData());
                    break;
                }

            }

        }
    }

    /**
     * Starts at most one task per call, the first in map order with status 2, and only while a
     * slot is free; finish and exception messages call it to fill the slot just released.
     */
    public void startNextDownload() {
        if (mDownloadTasks != null && mDownloadTasks.size() > 0) {
            if (getDownloadingCount() < FileDownloadManager.corePoolSize) {
                for (Iterator<Map.Entry<String, FileDownloaderRe>> iterator = mDownloadTasks.entrySet().iterator();
                     iterator.hasNext(); ) {
                    Map.Entry<String, FileDownloaderRe> entry = iterator.next();
                    LogUtils.debug(TAG, "startNextDownload id:" + entry.getValue().getDownloadData()
                            .getId() + ", fileName:" + entry.getValue().getDownloadData()
                            .getDownloadFileName() + ", getStatus():" + entry.getValue().getStatus());

                    if (entry.getValue().getStatus() == 2) {
                        LogUtils.debug(TAG, "start to Download id:" + entry.getValue().getDownloadData().getId());
                        mDownloadTasks.get(entry.getValue().getDownloadData().getId()).start();
                        break;
                    }

                }

            }
        }
    }

    public void showInternalToSD() {

    }

    public void showSDToInternal() {

    }

    /**
     * Copies the finished record's name, size, path, suffix, source and type into a FileInfoEntity
     * and posts it as a FileInfoEvent on the default EventBus. A null record posts nothing.
     */
    private void downloadFinishNoti(FileDownloadData downloadData) {
        if (downloadData == null) {
            return;
        }
        FileInfoEntity fileInfoEntity = new FileInfoEntity();
        fileInfoEntity.setFileName(downloadData.getDownloadFileName());
        fileInfoEntity.setFileSize(downloadData.getFileSize());
        fileInfoEntity.setFileSizeStr(downloadData.getFileSizeStr());
        fileInfoEntity.setFilePath(downloadData.getDownloadFileDir() + File.separator + downloadData
                .getDownloadFileName());
        fileInfoEntity.setSuffix(downloadData.getFileSuffix());
        fileInfoEntity.setFileSource(downloadData.getFileSource());
        fileInfoEntity.setFileType(downloadData.getFileType());

        EventBus.getDefault().post(new FileInfoEvent(fileInfoEntity));
    }



    /**
     * Writes the record back through the DAO. It does nothing if the DAO is unavailable, and
     * prints and swallows any exception.
     */
    public void updateDownloadData(FileDownloadData fileDownloadData) {
        try {
            if (mDao != null && fileDownloadData != null) {
                mDao.update(fileDownloadData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks the server for a new download URL for tasks that have waited long enough. The wait is
     * elapsed time since updateTime against pullTime minutes: pullTime 5 gives 300,000 ms, so
     * updateTime six minutes (360,000 ms) ago qualifies. Math.abs makes a clock set backwards
     * count too.
     */
    public void getAgentDownloadUrl() {
        Map<String, FileDownloaderRe> downloadingTasks = getDownloadingTasks();
        if (downloadingTasks == null) {
            return;
        }
        LogUtils.info(TAG, "getAgentDownloadUrl" );
        long curTime = System.currentTimeMillis();
        long m = 0;
        for (FileDownloaderRe fileDownloadRe : downloadingTasks.values()) {
            // A task is due for a new URL request when waitSt is 1 or 2, it is not in state 4,
            // and it has no downloadURLNew yet.
            if ((fileDownloadRe.downloadData.waitSt > 0 && fileDownloadRe.downloadData.waitSt <= 2 && fileDownloadRe.downloadData.getState() != 4) && TextUtils.isEmpty(fileDownloadRe.downloadData.downloadURLNew)) {
                m = Math.abs(curTime - fileDownloadRe.downloadData.updateTime);
                LogUtils.info(TAG, "getAgentDownloadUrl id:" + fileDownloadRe.downloadData.getId() +", m:"+m);
                if (m >= fileDownloadRe.downloadData.pullTime * 60 * 1000) {
                    // waitSt 2 is saved before the request, so the task stays due on later passes
                    // only while downloadURLNew stays empty.
                    fileDownloadRe.downloadData.waitSt = 2;
                    updateDownloadData(fileDownloadRe.downloadData);
                    LogUtils.info(TAG, "getAgentDownloadUrl id:" + fileDownloadRe.downloadData.getId() +", downloadURLNew:"+fileDownloadRe.downloadData.downloadURLNew);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("title", fileDownloadRe.downloadData.getDownloadFileName());
                    params.put("token", AppDataStore.getString(CoreApplication.getInstance(), AppDataStore
                            .KEY_TOKEN));
                    CommonApiUtils.postAgentDownloadUrl(params);
                }
            }
        }
    }

    /**
     * Finds the first task whose waitSt is at most 3, whose state is not 4 and whose pullTime has
     * passed. It sets that task to state 2 and saves it, then calls checkWifiDownload when Wi-Fi
     * is up, or mobile data is up and the Wi-Fi-only setting is off. The loop stops after that
     * first task whether or not the network check passes.
     */
    public void toAgentDownload() {
        Map<String, FileDownloaderRe> downloadingTasks = getDownloadingTasks();
        if (downloadingTasks == null) {
            return;
        }
        long curTime = System.currentTimeMillis();
        long m = 0;
        for (FileDownloaderRe fileDownloadRe : downloadingTasks.values()) {
            if (fileDownloadRe.downloadData.waitSt > 3 || fileDownloadRe.downloadData.getState() == 4) {
                continue;
            }
            m = Math.abs(curTime - fileDownloadRe.downloadData.updateTime);
            if (m >= fileDownloadRe.downloadData.pullTime * 60 * 1000) {
                fileDownloadRe.downloadData.setState(2);
                updateDownloadData(fileDownloadRe.downloadData);
                LogUtils.info(TAG, "toAgentDownload id:" + fileDownloadRe.downloadData.getId() +", downloadURLNew:"+fileDownloadRe.downloadData.downloadURLNew);
                if (NetworkUtils.isWifiConnected() ||
                        (!AppDataStore.getBoolean(CoreApplication.getInstance(), AppDataStore.KEY_WIFI_ONLY) && NetworkUtils.isMobileConnected())) {
                    checkWifiDownload();
                }
                break;
           }
        }
    }
    /**
     * A Handler subclass with the same four-case dispatch as myHandlerCall, holding the manager
     * weakly and calling the base handleMessage first.
     */
    private static class MyDownloadManagerHandler extends Handler {
        private final WeakReference<MyDownloadManager> managers;

        public MyDownloadManagerHandler(MyDownloadManager myDownloadManager) {
            this.managers = new WeakReference<MyDownloadManager>(myDownloadManager);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyDownloadManager manager = null;
            if (managers != null) {
                manager = managers.get();
            }
            if (manager != null) {
                switch (msg.what) {
                    case HANDEL_CHECK:
                        manager.handlerCheck();
                        break;
                    case HANDEL_FINISH:
                        manager.handlerFinish((String) msg.obj);
                        manager.startNextDownload();
                        break;
                    case HANDEL_STARTDOWNLOAD:
                        manager.handlerStartDownload((String) msg.obj, msg.arg1);
                        break;
                    case HANDEL_DOWNLOADEXCEPTION:
                        manager.handlerException((String) msg.obj, msg.arg1, true);
                        manager.startNextDownload();
                        break;
                    default:
                        break;

                }
            }
        }
    }
}
