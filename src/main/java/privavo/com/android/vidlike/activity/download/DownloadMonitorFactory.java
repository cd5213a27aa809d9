/*
 * Builds a FileDownloader monitor whose callbacks only write log lines under one tag. It keeps no
 * state and changes no task. Each call to getMonitor returns a new anonymous instance.
 */
package privavo.com.android.vidlike.activity.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;

import privavo.com.android.vidlike.utils.LogUtils;

/**
 * The global FileDownloader monitor of the main screen: logs each task's way from request to end.
 */
public class DownloadMonitorFactory {

    private static final String logTag = "DownloadMonitor";

    public static FileDownloadMonitor.IMonitor getMonitor() {
        return new FileDownloadMonitor.IMonitor() {
            @Override
            public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
                LogUtils.info(logTag, "request " + count + " tasks, serial " + serial);
            }

            // Single task request, logged with its id and URL so the later lines can be matched to
            // it.
            @Override
            public void onRequestStart(BaseDownloadTask task) {
                LogUtils.info(logTag, "request " + task.getId() + " " + task.getUrl());
            }

            @Override
            public void onTaskBegin(BaseDownloadTask task) {
                LogUtils.info(logTag, "begin " + task.getId());
            }

            @Override
            public void onTaskStarted(BaseDownloadTask task) {
                LogUtils.info(logTag, "started " + task.getId());
            }

            @Override
            public void onTaskOver(BaseDownloadTask task) {
                // Last line for a task: its status, then bytes so far over total from the
                // int-sized small-file getters. For example, 512/2048 means a quarter of the file
                // was written before the task ended.
                LogUtils.info(logTag, "over " + task.getId() + " status " + task.getStatus()
                        + " " + task.getSmallFileSoFarBytes() + "/" + task.getSmallFileTotalBytes());
            }
        };
    }
}
