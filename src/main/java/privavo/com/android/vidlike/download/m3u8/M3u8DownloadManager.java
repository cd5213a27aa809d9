/*
 * Keeps an in-memory table of M3U8 download tasks keyed by record id. It is filled on creation
 * from unfinished database rows and grows when downloadM3u8 meets a new id. Callers report events
 * through handlerControler, which posts them to a main-looper Handler whose callback runs the
 * handler* methods, so listener calls, removals and starting the next waiting task happen on the
 * main thread. A self-rescheduling HANDEL_CHECK message polls progress once a second while any
 * task is in state 3 or 4, and startNextDownload keeps active tasks below
 * FileDownloadManager.corePoolSize.
 */
package privavo.com.android.vidlike.download.m3u8;

import privavo.com.android.vidlike.utils.SystemUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import privavo.com.android.vidlike.common.singleton.MediaScannerManager;
import privavo.com.android.vidlike.download.MyDownloadListner;
import privavo.com.android.vidlike.download.TaskManager;
import privavo.com.android.vidlike.download.downloadtool.FileDownloadManager;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.gen.FileDownloadDataDao;
import privavo.com.android.vidlike.utils.CallerLogger;
import privavo.com.android.vidlike.utils.StorageUtils;
import privavo.com.android.vidlike.utils.FileUtils;

import com.brirator.common.FileInfoEvent;
import privavo.com.android.vidlike.utils.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import oversea.com.android.app.core.base.CoreApplication;

public class M3u8DownloadManager {

    /**
     * Message codes for myHandlerCall; callers pass one of them to handlerControler as item.
     */
    public static final int HANDEL_CHECK = 200;
    public static final int HANDEL_FINISH = 201;
    public static final int HANDEL_STARTDOWNLOAD = 203;
    public static final int HANDEL_DOWNLOADEXCEPTION = 204;

    private static M3u8DownloadManager mInstance;
    private Map<String, M3u8DownloadRe> mDownloadTasks;
    private Handler handler;
    private final WeakReference<M3u8DownloadManager> myManagers;
    private static final String TAG = "OverSeaLog_M3u8DownloadManager";
    private FileDownloadDataDao mDao;
    /**
     * Kept so getInstance can tell when CoreApplication.getInstance() returns a different object
     * and build a new manager for it.
     */
    private final CoreApplication application = CoreApplication.getInstance();

    /**
     * One manager per running application, as in MyDownloadManager.
     */
    public static M3u8DownloadManager getInstance() {
        // The outer check avoids locking on the common path, and the inner one repeats it under
        // the class lock so that only one replacement is built.
        if (mInstance == null || mInstance.application != CoreApplication.getInstance()) {
            synchronized (M3u8DownloadManager.class) {
                if (mInstance == null || mInstance.application != CoreApplication.getInstance()) {
                    mInstance = new M3u8DownloadManager();
                }
            }
        }
        return mInstance;
    }

    private M3u8DownloadManager() {
        LogUtils.debug(TAG, "M3u8DownloadManager init");
        // The DAO stays null while no GreenDao session exists; initDownloading tries again and
        // returns early if it is still missing.
        if (mDao == null && GreenDaoManager.getInstance().getSession() != null) {
            mDao = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
        }
        myManagers = new WeakReference<>(this);
        // myHandlerCall is an instance field initializer, so it is already set when this line
        // runs, even though it is declared further down.
        handler = new Handler(Looper.getMainLooper(), myHandlerCall);
        mDownloadTasks = new ConcurrentHashMap<>();
        initData();
    }

    private void initData() {
        initDownloading();
    }

    /**
     * 初始化已经下载的任务（排除已经完成的）
     */
    public void initDownloading() {
        if (mDao == null && GreenDaoManager.getInstance().getSession() != null) {
            mDao = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
        }
        if (mDao == null) {
            return;
        }
        // Loads unfinished rows (state not 8) whose M3u8 flag is 1.
        List<FileDownloadData> data = mDao.queryBuilder().
                where(FileDownloadDataDao.Properties.State.notEq(8)).
                where(FileDownloadDataDao.Properties.M3u8.eq(1)).build().list();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                FileDownloadData downloadData = data.get(i);
                // 正在下载或合并中的任务恢复为状态7
                if (isInDownloading(downloadData.getState())) {
                    // Only the loaded object changes; this method writes nothing back. State 7
                    // keeps the task out of the active count and out of startNextDownload, which
                    // only picks state 2.
                    downloadData.setState(7);
                }
                String dir = downloadData.getDownloadFileDir();
                // A row with no stored directory gets one built the same way as in downloadM3u8:
                // the storage root StorageUtils picks for the file size, plus /VidLike/Videos for
                // fileType 2 and /VidLike/Images for any other type.
                if (TextUtils.isEmpty(dir)) {
                    String filePath = StorageUtils.getStoragePath(CoreApplication.getInstance(), downloadData.getFileSize());
                    CallerLogger.debug(TAG, "i filePath = " + filePath);
                    if (downloadData.getFileType() == 2) {
                        dir = filePath + "/VidLike/Videos";
                    } else {
                        dir = filePath + "/VidLike/Images";
                    }
                }
                // Keyed by record id, so calling this again replaces matching task objects with
                // fresh ones built from the database.
                mDownloadTasks.put(downloadData.getId(),
                        new M3u8DownloadRe(downloadData, new File(dir)));
            }
        }
    }

    /**
     * 初始化总任务管理器的下载监听
     */
    public void setMyIntelDownloadLintier(MyDownloadListner listner, String... token) {
        // TaskManager stores the listener, and each handler method fetches it from there;
        // handlerFinish, handlerStartDownload and handlerException call it without a null check,
        // so this must run before those messages arrive.
        TaskManager.getInstance().init(listner);
    }

    public Map<String, M3u8DownloadRe> getDownloadingTasks() {
        return mDownloadTasks;
    }


    /**
     * 开始下载，任务不存在时先创建
     *
     * @param tag
     */
    public void downloadM3u8(FileDownloadData tag) {
        // Reuses the tracked task for this id, so a repeated call restarts the same object instead
        // of adding a second one.
        M3u8DownloadRe m3u8DownloadRel = mDownloadTasks.get(tag.getId());
        if (m3u8DownloadRel == null) {
            String filePath = StorageUtils.getStoragePath(CoreApplication.getInstance(), tag.getFileSize());
            CallerLogger.debug(TAG, "filePath = " + filePath);
            if (tag.getFileType() == 2) {
                filePath = filePath + "/VidLike/Videos";
            } else {
                filePath = filePath + "/VidLike/Images";
            }
            m3u8DownloadRel = new M3u8DownloadRe(tag, new File(filePath));
            mDownloadTasks.put(tag.getId(), m3u8DownloadRel);
        }
        m3u8DownloadRel.downloadM3u8();

        // Starts progress polling; the check keeps a second HANDEL_CHECK chain from starting when
        // one is already queued.
        if (!handler.hasMessages(HANDEL_CHECK)) {
            handler.sendEmptyMessage(HANDEL_CHECK);
        }
    }

    public void stop(FileDownloadData downloadData) {
        M3u8DownloadRe tag = mDownloadTasks.get(downloadData.getId());
        if (tag != null) {
            tag.stop();
        }
    }

    public void changeBeanState(FileDownloadData downloadData) {
        // Copies the live state and progress of the tracked task into the caller's bean; an
        // untracked id is reported as state 0 with progress 0.
        if (mDownloadTasks.containsKey(downloadData.getId())) {
            int state = getDownloadingTasks().get(downloadData.getId()).downloadData.getState();
            downloadData.setState(state);

            int progress = getDownloadingTasks().get(downloadData.getId()).downloadData.getProgress();
            downloadData.setProgress(progress);
            LogUtils.warn(TAG + "_changeBeanState", "id=" + downloadData.getId() + "  Filename=" + downloadData.getDownloadFileName() + "  state=" + downloadData.getState() + "  progress=" + downloadData.getProgress());
        } else {
            downloadData.setState(0);
            downloadData.setProgress(0);
        }
    }

    public void handlerFinish(String... strings) {
        for (String id : strings) {
            if (mDownloadTasks.containsKey(id)) {
                M3u8DownloadRe m3u8DownloadRel = mDownloadTasks.get(id);
                // The path is directory plus separator plus name, e.g. /root/VidLike/Videos and
                // a.mp4 give /root/VidLike/Videos/a.mp4; it goes to the media scanner.
                String filePath = m3u8DownloadRel.getDownloadData().getDownloadFileDir() + File.separator + m3u8DownloadRel.getDownloadData().getDownloadFileName();
                // Removal takes the task out of getDownloadingCount, and myHandlerCall calls
                // startNextDownload right after this method.
                mDownloadTasks.remove(id);
                TaskManager.getInstance().getDownloadListner().onFinished(id);
                scannerServer(filePath);

                // notify
                downloadFinishNoti(m3u8DownloadRel.downloadData);
            }
        }
    }

    private void scannerServer(String filePath) {
        MediaScannerManager.getInstance().mediaScanner(filePath, null);
    }

    /**
     * Posts a FileInfoEvent for the finished file on the default EventBus, with the byte size also
     * formatted by SystemUtils.
     */
    private void downloadFinishNoti(FileDownloadData data) {
        if (data == null) {
            return;
        }
        FileInfoEntity infoEntity = new FileInfoEntity();
        infoEntity.setFileName(data.getDownloadFileName());
        infoEntity.setFileSize(data.getFileSize());
        infoEntity.setFileSizeStr(SystemUtils.formatFileSize(data.getFileSize()));
        infoEntity.setFilePath(data.getDownloadFileDir() + File.separator + data.getDownloadFileName());
        infoEntity.setSuffix(data.getFileSuffix());
        infoEntity.setFileSource(data.getFileSource());
        infoEntity.setFileType(data.getFileType());
        EventBus.getDefault().post(new FileInfoEvent(infoEntity));
    }

    /**
     * 获取当前正在下载的任务数
     */
    public int getDownloadingCount() {
        int downloadCount = 0;
        // Counts only tasks in state 3 or 4; an empty table gives 0.
        if (mDownloadTasks != null && mDownloadTasks.size() > 0) {
            for (Map.Entry<String, M3u8DownloadRe> entry : mDownloadTasks.entrySet()) {
                if (isInDownloading(entry.getValue().getStatus())) {
                    downloadCount++;
                }
            }
        }
        return downloadCount;
    }

    public void handlerCheck() {
        // Reports progress for active tasks and queues the next check one second later only if at
        // least one report went out, so polling stops once no task is in state 3 or 4 or no
        // listener is set.
        if (mDownloadTasks != null && mDownloadTasks.size() > 0) {
            boolean isdown = false;
            for (Map.Entry<String, M3u8DownloadRe> entry : mDownloadTasks.entrySet()) {
                if (isInDownloading(entry.getValue().getStatus())) {
                    if (TaskManager.getInstance().getDownloadListner() != null) {
                        isdown = true;
                        TaskManager.getInstance().getDownloadListner().onProgress(entry.getKey(), entry.getValue().getDownloadprogress(), entry.getValue().getStatus());
                    }
                }
            }
            if (isdown) {
                // The message being handled has already left the queue, so this only skips
                // scheduling when downloadM3u8 has queued a check in the meantime.
                if (!handler.hasMessages(HANDEL_CHECK)) {
                    handler.sendEmptyMessageDelayed(HANDEL_CHECK, 1000);
                }
            }
        }
    }

    /**
     * 取下一个任务执行下载
     */
    public void startNextDownload() {
        if (mDownloadTasks != null && mDownloadTasks.size() > 0) {
            // Starts at most one task per call: with corePoolSize 6 and 5 active tasks, the first
            // state-2 entry found is started, and with 6 active nothing happens. The concurrent
            // map does not iterate in insertion order, so which waiting task goes first is not
            // fixed.
            if (getDownloadingCount() < FileDownloadManager.corePoolSize) {
                for (Map.Entry<String, M3u8DownloadRe> entry : mDownloadTasks.entrySet()) {
                    LogUtils.info(TAG, "startNextDownload id:" + entry.getValue().getDownloadData().getId() +
                            ", fileName:" + entry.getValue().getDownloadData().getDownloadFileName() +
                            ", getStatus():" + entry.getValue().getStatus());
                    // 状态2为等待中的任务
                    if (entry.getValue().getStatus() == 2) {
                        LogUtils.info(TAG, "start to Download id:" + entry.getValue().getDownloadData().getId());
                        mDownloadTasks.get(entry.getValue().getDownloadData().getId()).downloadM3u8();
                        break;
                    }
                }
            }
        }
    }

    public void handlerStartDownload(String taskId, int id) {
        // Reports state 4 to the listener, with the message's arg1 as the progress value.
        TaskManager.getInstance().getDownloadListner().onProgress(taskId, id, 4);
    }

    /**
     * 将出错的下载任务标记为错误状态，并通知监听器
     *
     * @param taskId
     */
    public void handlerException(String taskId, int progresss, boolean startNext) {
        // Does nothing unless startNext is true and the id is tracked. The task is set to state 5
        // and stays in the table, so changeBeanState still reports it.
        if (startNext && mDownloadTasks.get(taskId) != null) {
            mDownloadTasks.get(taskId).setStatus(5);
            LogUtils.warn(TAG, "handlerException id:" + taskId + ", status:" + mDownloadTasks.get(taskId).getStatus());
            TaskManager.getInstance().getDownloadListner().onProgress(taskId, progresss, mDownloadTasks.get(taskId).getStatus());
        }
    }

    public void handlerControler(int item, String m3U8url, int... progress) {
        // msg.obj carries a task id, which myHandlerCall casts to String and uses as the table
        // key. arg1 is set only when a progress value is given and stays 0 otherwise. Sending
        // through the main-looper handler lets any thread call this.
        Message msg = new Message();
        msg.what = item;
        msg.obj = m3U8url;
        if (progress.length > 0) {
            msg.arg1 = progress[0];
        }
        handler.sendMessage(msg);
    }

    public boolean isInDownloading(int state) {
        return state == 4 || state == 3;
    }

    private Handler.Callback myHandlerCall = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            M3u8DownloadManager m3u8download = null;
            // If the weak reference has been cleared, the message is dropped.
            if (myManagers != null) {
                m3u8download = myManagers.get();
            }
            if (m3u8download != null) {
                switch (msg.what) {
                    case HANDEL_CHECK:
                        m3u8download.handlerCheck();
                        break;
                    case HANDEL_FINISH:
                        m3u8download.handlerFinish((String) msg.obj);
                        // After a finish or an error, the freed slot is filled by starting the
                        // next state-2 task.
                        m3u8download.startNextDownload();
                        break;
                    case HANDEL_DOWNLOADEXCEPTION:
                        m3u8download.handlerException((String) msg.obj, msg.arg1, true);
                        m3u8download.startNextDownload();
                        break;
                    case HANDEL_STARTDOWNLOAD:
                        m3u8download.handlerStartDownload((String) msg.obj, msg.arg1);
                        break;
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }

    };
}
