package privavo.com.android.vidlike.download;

import android.content.Context;
import android.content.Intent;

import privavo.com.android.vidlike.MyApp;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.download.TaskErrorActivity;
import privavo.com.android.vidlike.entity.ResLinkEntity;
import privavo.com.android.vidlike.entity.browserDownload.FileDownloadEntity;
import privavo.com.android.vidlike.greendao.manager.FileDownloadManager;
import privavo.com.android.vidlike.utils.AnalyticsUtils;
import privavo.com.android.vidlike.utils.AppDeviceUtil;
import privavo.com.android.vidlike.utils.AppPaths;
import privavo.com.android.vidlike.utils.LogUtils;
import privavo.com.android.vidlike.utils.MimeTypeUtils;
import privavo.com.android.vidlike.utils.ToastUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDownloadHelper {
    //下载任务类,执行队列下载时使用
    private List<BaseDownloadTask> tasks;

    //下载任务类,执行并行和串行任务时使用
    private FileDownloadQueueSet queueSet;

    //任务并行时值为true,任务串行时值为false
    private boolean parallel = true;

    //是否正在下载
    private boolean isRunning = false;

    private Map<Integer,FileDownloadEntity> ebtites;
    private List<StatusCallback> statusCallbacks;

    private FileDownloadManager fileDownloadManager;
    private static TaskDownloadHelper taskDownloadHelper;

    public void addStatusCallback(StatusCallback statusCallback) {
            statusCallbacks.add(statusCallback);
    }
    public interface StatusCallback {
        void status(int status, int page, int fileid, String type, int progress, int speed);

        void progress(int page, int soFarBytes, int totalBytes, int speed);

        void taskComplete(int page, int state);

    }
    public void removeStatusCallback(StatusCallback statusCallback) {
        if (statusCallbacks.contains(statusCallback)) {
            statusCallbacks.remove(statusCallback);
        }
    }
    public static TaskDownloadHelper getInstance(Context context) {
        if (taskDownloadHelper == null) {
            taskDownloadHelper = new TaskDownloadHelper(context);
        }
        return taskDownloadHelper;
    }

    private TaskDownloadHelper(Context context) {
        tasks = new ArrayList<>();
        ebtites = new HashMap<>();
        statusCallbacks = new ArrayList<>();
        init(context);
    }

    private void init(Context context) {
        fileDownloadManager = FileDownloadManager.getInstance(context);
        FileDownloader.getImpl().setMaxNetworkThreadCount(4);
    }

    public Map<Integer, FileDownloadEntity> getEbtites() {
        return ebtites;
    }

    //给队列添加任务
    public boolean  addOneTask(ResLinkEntity resLinkEntity,String sourceUrl) {
        List<FileDownloadEntity> list = fileDownloadManager.existData(sourceUrl);
        if(list!=null&&list.size()>0) {
            LogUtils.info("已存在下载任务！");
            ToastUtils.showShortToast(MyApp.getInstance().getString(R.string.download_exist));
            return false;
        }
        FileDownloadEntity fileDownloadEntity = new FileDownloadEntity();
        fileDownloadEntity.setPath(AppPaths.videoDownDir);
        int charcount = 50;
        String titleStr;
        if (resLinkEntity.getTitle().length()>charcount){
            titleStr = resLinkEntity.getTitle().substring(0,charcount-2);
        }else{
            titleStr = resLinkEntity.getTitle();
        }
        titleStr = titleStr.replace('/', '_').replace('\\', '_').replace('\u0000', '_');
        String fileName = titleStr+MimeTypeUtils.getExtension("video/mp4");
        fileDownloadEntity.setFileName(fileName);
        fileDownloadEntity.setFilePath(AppPaths.videoDownDir+"/"+fileName);
        fileDownloadEntity.setUrl(resLinkEntity.getpUrls().get(0));
        fileDownloadEntity.setFileType("VIDEO");
        fileDownloadEntity.setFileStatus("PREPARE");
        fileDownloadEntity.setTime(resLinkEntity.getDuration());
        fileDownloadEntity.setProgress(0L);
        fileDownloadEntity.setDownloadSize(0L);
        fileDownloadEntity.setFileSize(0L);
        fileDownloadEntity.setCdate(0L);
        fileDownloadEntity.setRemark2(sourceUrl);
        if (resLinkEntity.getThumbnails()!=null&&resLinkEntity.getThumbnails().size()>0)
            fileDownloadEntity.setRemark1(resLinkEntity.getThumbnails().get(0).getUrl());
        fileDownloadEntity.setDate(System.currentTimeMillis());
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl()
                .create(fileDownloadEntity.getUrl())
                .setPath(fileDownloadEntity.getFilePath())
                .setCallbackProgressTimes(3000)
                .setMinIntervalUpdateSpeed(400)
                .setTag(fileDownloadEntity)
                .setListener(listener);
        fileDownloadEntity.setTaskId(baseDownloadTask.getId());
        fileDownloadManager.insert(fileDownloadEntity);
        ebtites.put(baseDownloadTask.getId(), fileDownloadEntity);
        tasks.clear();
        tasks.add(baseDownloadTask);
        queueSet = new FileDownloadQueueSet(listener);
        queueSet.addTaskFinishListener(new BaseDownloadTask.FinishListener() {
            @Override
            public void over(BaseDownloadTask task) {
                byte status = task.getStatus();
                LogUtils.info("TaskDownloadHelper", "FinishListener:over" + status);
                if (ebtites.get(task.getId()) != null){
                    LogUtils.info("TaskDownloadHelper", ebtites.get(task.getId()).getFileName());
                }
                // -3: completed, 4: blockComplete
                if (status == FileDownloadStatus.completed || status == FileDownloadStatus.blockComplete) {
                    if (ebtites.get(task.getId()) != null) {
                        LogUtils.info("TaskDownloadHelper", ebtites.get(task.getId()).getFileName());
                    }
                }
            }
        });
        queueSet.setCallbackProgressTimes(10000);
        queueSet.setCallbackProgressMinInterval(500);
        queueSet.setAutoRetryTimes(1);
        if (parallel) {
            queueSet.downloadTogether(tasks);
        } else {
            queueSet.downloadSequentially(tasks);
        }
        try {
            queueSet.start();
        } catch (Exception e) {
            LogUtils.info("queueSet:" + e.getMessage());
            return false;
        }
        ToastUtils.showShortToast(MyApp.getInstance().getString(R.string.start_task_tip)+ fileName);
        return true;
    }

    public void startPauseTask(FileDownloadEntity fileDownloadEntity) {
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl()
                .create(fileDownloadEntity.getUrl())
                .setPath(fileDownloadEntity.getFilePath())
                .setCallbackProgressTimes(3000)
                .setMinIntervalUpdateSpeed(5000)
                .setTag(fileDownloadEntity)
                .setListener(listener);
        fileDownloadEntity.setTaskId(baseDownloadTask.getId());
        ToastUtils.showShortToast(MyApp.getInstance().getString(R.string.restart_task)+ fileDownloadEntity.getFileName());
        ebtites.put(baseDownloadTask.getId(), fileDownloadEntity);
        tasks.clear();
        tasks.add(baseDownloadTask);
        if (queueSet == null) {
            queueSet = new FileDownloadQueueSet(listener);
        }
        queueSet.setCallbackProgressTimes(1000);
        queueSet.setCallbackProgressMinInterval(1000);
        queueSet.setAutoRetryTimes(1);
        if (parallel) {
            queueSet.downloadTogether(tasks);
        } else {
            queueSet.downloadSequentially(tasks);
        }

        queueSet.start();

    }

    //暂停任务
    public void pause_task(int taskId) {
        LogUtils.info("TaskDownloadHelper", "pause_task");
        if (ebtites.get(taskId) != null) {
            FileDownloader.getImpl().pause(taskId);
        }
    }

    //全部暂停
    public void pause_all() {
        LogUtils.info("TaskDownloadHelper", "pause_all");
        FileDownloader.getImpl().pauseAll();
    }

    //重启任务
    public void restart_task(FileDownloadEntity fileDownloadEntity) {
        LogUtils.info("TaskDownloadHelper", "restart_task");
        if (ebtites.get(fileDownloadEntity.getTaskId()) == null) {
            startPauseTask(fileDownloadEntity);
        } else {
            int state = FileDownloader.getImpl().pause(fileDownloadEntity.getTaskId());
            if (state == 0) {
                startPauseTask(fileDownloadEntity);
            }
        }
    }

    public void restart_all(){
        LogUtils.info("TaskDownloadHelper", "restart_all");
        FileDownloader.getImpl().start(listener, false);
    }

    public void delete_task(FileDownloadEntity fileDownloadEntity){
        LogUtils.info("TaskDownloadHelper", "delete_task");
        FileDownloader.getImpl().clear(fileDownloadEntity.getTaskId(),fileDownloadEntity.getFilePath());
    }

    public void delete_all(){
        LogUtils.info("TaskDownloadHelper", "delete_all");

        FileDownloader.getImpl().clearAllTaskData();
    }


        //任务下载监听类
    public FileDownloadSampleListener listener = new FileDownloadSampleListener() {


        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            LogUtils.info("TaskDownloadHelper", "pending"
                    + " taskId:" + task.getId()
                    + ",soFarBytes:" + soFarBytes
                    + ",totalBytes:" + totalBytes
                    + ",percent:" + (soFarBytes * 1.0 / totalBytes));
            if (ebtites.get(task.getId()) != null) {
                ebtites.get(task.getId()).setFileSize((long) totalBytes);
                ebtites.get(task.getId()).setFileStatus("PREPARE");
                fileDownloadManager.update(ebtites.get(task.getId()));
                LogUtils.info("TaskDownloadHelper", ebtites.get(task.getId()).getFileName());
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (ebtites.get(task.getId()) != null) {
                ebtites.get(task.getId()).setFileStatus("DOWNLOADING");
                ebtites.get(task.getId()).setProgress(soFarBytes * 100L / totalBytes);
                ebtites.get(task.getId()).setDownloadSize((long) soFarBytes);
                ebtites.get(task.getId()).setFileSize((long) totalBytes);
            }
            if (statusCallbacks != null && statusCallbacks.size() > 0) {
                for (StatusCallback statusCallback : statusCallbacks) {
                    statusCallback.progress(task.getId(), soFarBytes, totalBytes, task.getSpeed());
                }
            }
            if (ebtites.get(task.getId()) != null) {
                LogUtils.info("TaskDownloadHelper", ebtites.get(task.getId()).getFileName() + ":" + soFarBytes);
            }

        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            LogUtils.info("TaskDownloadHelper", "blockComplete" + " taskId:" + task.getId()
                    + ",filePath:" + task.getPath()
                    + ",fileName:" + task.getFilename()
                    + ",speed:" + task.getSpeed()
                    + ",isReuse:" + task.reuse()
            );

            if (ebtites.get(task.getId()) != null) {
                ebtites.get(task.getId()).setFileStatus("COMPLETE");
                ebtites.get(task.getId()).setProgress(100L);
                ebtites.get(task.getId()).setCdate(System.currentTimeMillis());
                if (ebtites.get(task.getId()).getTime()==0) {
                    Long time = AppDeviceUtil.getVideoDuration(ebtites.get(task.getId()).getFilePath());
                    ebtites.get(task.getId()).setTime(time);
                }
                fileDownloadManager.update(ebtites.get(task.getId()));
                LogUtils.info("TaskDownloadHelper", ebtites.get(task.getId()).getFileName());
                ebtites.remove(task.getId());
            }
            if (statusCallbacks != null && statusCallbacks.size() > 0) {
                for (StatusCallback statusCallback : statusCallbacks) {
                    statusCallback.taskComplete(task.getId(), 1);
                }
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put(AnalyticsUtils.EventKeys.downloadSuccessCode, AnalyticsUtils.EventKeys.downloadSuccessEvent);
            AnalyticsUtils.logEvent(AnalyticsUtils.EventKeys.downloadSuccessCode, map);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            LogUtils.info("TaskDownloadHelper", "completed" + " taskId:" + task.getId() + ",isReuse:" + task.reuse());
            if (ebtites.get(task.getId()) != null) {
                ebtites.get(task.getId()).setFileStatus("COMPLETE");
                ebtites.get(task.getId()).setProgress(100L);
                ebtites.get(task.getId()).setCdate(System.currentTimeMillis());
                if (ebtites.get(task.getId()).getTime()==0) {
                    Long time = AppDeviceUtil.getVideoDuration(ebtites.get(task.getId()).getFilePath());
                    ebtites.get(task.getId()).setTime(time);
                }
                fileDownloadManager.update(ebtites.get(task.getId()));
                ebtites.remove(task.getId());
            }
            if (statusCallbacks != null && statusCallbacks.size() > 0) {
                for (StatusCallback statusCallback : statusCallbacks) {
                    statusCallback.taskComplete(task.getId(), 0);
                }
            }
            // the entry has been removed above, so it may be gone here
            if (ebtites.get(task.getId()) != null) {
                LogUtils.info("TaskDownloadHelper", ebtites.get(task.getId()).getFileName());
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put(AnalyticsUtils.EventKeys.downloadSuccessCode, AnalyticsUtils.EventKeys.downloadSuccessEvent);
            AnalyticsUtils.logEvent(AnalyticsUtils.EventKeys.downloadSuccessCode, map);
        }


        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            LogUtils.info("TaskDownloadHelper", "paused" + " taskId:" + task.getId()
                    + ",soFarBytes:" + soFarBytes
                    + ",totalBytes:" + totalBytes
                    + ",percent:" + (soFarBytes * 1.0 / totalBytes));

            if (ebtites.get(task.getId()) != null) {
                ebtites.get(task.getId()).setFileStatus("PAUSE");
                ebtites.get(task.getId()).setCdate(System.currentTimeMillis());
                if (totalBytes == 0) {
                    ebtites.get(task.getId()).setProgress(0L);
                } else {
                    ebtites.get(task.getId()).setProgress(soFarBytes * 100L / totalBytes);
                }
                ebtites.get(task.getId()).setDownloadSize((long) soFarBytes);
                fileDownloadManager.update(ebtites.get(task.getId()));
            }
            if (statusCallbacks != null && statusCallbacks.size() > 0) {
                for (StatusCallback statusCallback : statusCallbacks) {
                    statusCallback.status(3, task.getId(), 0, "paused", soFarBytes, totalBytes);
                }
            }

            if (ebtites.get(task.getId()) != null) {
                LogUtils.info("TaskDownloadHelper", ebtites.get(task.getId()).getFileName());
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            LogUtils.info("TaskDownloadHelper", "error" + " taskId:" + task.getId() + ",e:" + e.getLocalizedMessage());

            if (ebtites.get(task.getId()) != null) {
                ebtites.get(task.getId()).setFileStatus("ERROR");
                ebtites.get(task.getId()).setCdate(System.currentTimeMillis());
                fileDownloadManager.update(ebtites.get(task.getId()));
            }
            if (statusCallbacks != null && statusCallbacks.size() > 0) {
                for (StatusCallback statusCallback : statusCallbacks) {
                    statusCallback.status(-1, task.getId(), 0, "error", 0, 0);
                }
            }
            Intent intent = new Intent(MyApp.getInstance(), TaskErrorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("taskid", task.getId());
            if (ebtites.get(task.getId()) != null) {
                intent.putExtra("data_id", ebtites.get(task.getId()).getId());
            }
            MyApp.getInstance().startActivity(intent);
            Map<String, String> map = new HashMap<String, String>();
            map.put(AnalyticsUtils.EventKeys.downloadFailCode, AnalyticsUtils.EventKeys.downloadFailEvent);
            AnalyticsUtils.logEvent(AnalyticsUtils.EventKeys.downloadFailCode, map);
            if (ebtites.get(task.getId()) != null) {
                LogUtils.info("TaskDownloadHelper", ebtites.get(task.getId()).getFileName());
            }

        }

        @Override
        protected void warn(BaseDownloadTask task) {
            LogUtils.info("TaskDownloadHelper", "warn" + " taskId:" + task.getId());
        }
    };
}
