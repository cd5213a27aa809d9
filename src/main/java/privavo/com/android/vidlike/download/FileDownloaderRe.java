package privavo.com.android.vidlike.download;

import android.text.TextUtils;

import privavo.com.android.vidlike.common.CommonApiUtils;
import privavo.com.android.vidlike.download.downloadtool.FileDownloadManager;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.gen.FileDownloadDataDao;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.LogUtils;
import privavo.com.android.vidlike.utils.NetworkUtils;
import privavo.com.android.vidlike.utils.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import oversea.com.android.app.core.base.CoreApplication;

/**
 * 单个文件下载: the transfer of one FileDownloadData over HTTP into "<dir>/<name>.temp", renamed to
 * "<dir>/<name>" when complete. A partial ".temp" is continued with a "Range" request. The task's
 * state and sizes are kept in its database row; MyDownloadManager hears of the start, the finish
 * and a failure through handlerControler.
 */
public class FileDownloaderRe {
    private static final String TAG = "OverSeaLog_FileDownloaderRe";

    public FileDownloadData downloadData;
    private final File saveDir;
    /**
     * How many times a transfer is tried before it counts as failed.
     */
    private final int tries;
    /**
     * Raised by start, pause and cancel: a transfer started under an older value stops at its next
     * read.
     */
    private volatile int generation;
    private final Object transferLock = new Object();

    /**
     * isNew: a task just added, whose row is written now; otherwise one restored from its row.
     */
    public FileDownloaderRe(FileDownloadData data, File saveDir, int tries, boolean isNew) {
        this.downloadData = data;
        this.saveDir = saveDir;
        this.tries = tries;
        data.setDownloadFileDir(saveDir.getAbsolutePath());
        if (isNew) {
            data.setCreatetime(System.currentTimeMillis());
            dao().insertOrReplace(data);
        }
    }

    public FileDownloadData getDownloadData() {
        return downloadData;
    }

    public int getStatus() {
        return downloadData.getState();
    }

    public void setStatus(int status) {
        downloadData.setState(status);
        save();
    }

    public int getDownloadprogress() {
        return downloadData.getProgress();
    }

    /**
     * Starts (or continues) the transfer on the download pool. With the Wi-Fi-only setting on and
     * no Wi-Fi the task stops and waits (state 2) until SystemReceiver sees Wi-Fi.
     */
    public void start() {
        if (AppDataStore.getBoolean(CoreApplication.getInstance(), AppDataStore.KEY_WIFI_ONLY)
                && !NetworkUtils.isWifiConnected()) {
            pause(false);
            return;
        }
        setStatus(4);
        final int startedAs = ++generation;
        FileDownloadManager.getInstance().getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                transfer(startedAs);
            }
        });
    }

    /**
     * Stops the transfer; the partial file stays for a later start. A pause the user did not ask
     * for leaves the task waiting (state 2) to be resumed.
     */
    public void pause(boolean isUserInitiated) {
        generation++;
        if (!isUserInitiated) {
            setStatus(2);
        }
    }

    /**
     * Stops the transfer and forgets the task: its partial file and its row are deleted.
     */
    public void cancel() {
        generation++;
        synchronized (transferLock) {
            new File(saveDir, downloadData.getDownloadFileName() + ".temp").delete();
            dao().delete(downloadData);
        }
    }

    private void transfer(int startedAs) {
        synchronized (transferLock) {
            if (startedAs != generation) {
                return;
            }
            String id = downloadData.getId();
            File temp = new File(saveDir, downloadData.getDownloadFileName() + ".temp");
            String url = TextUtils.isEmpty(downloadData.downloadURLNew) ? downloadData.getDownloadURL() : downloadData.downloadURLNew;
            for (int attempt = 1; ; attempt++) {
                try {
                    if (download(startedAs, url, temp)) {
                        File target = new File(saveDir, downloadData.getDownloadFileName());
                        target.delete();
                        if (!temp.renameTo(target)) {
                            throw new IOException("can not rename " + temp);
                        }
                        downloadData.setProgress(100);
                        setStatus(8);
                        MyDownloadManager.getInstance().handlerControler(MyDownloadManager.HANDEL_FINISH, id);
                    }
                    return;
                } catch (IOException e) {
                    LogUtils.warn(TAG, "transfer " + id + " attempt " + attempt + ": " + e);
                    if (startedAs != generation) {
                        // stopped meanwhile: not a failure
                        save();
                        return;
                    }
                    if (attempt >= tries) {
                        save();
                        if (e instanceof RefusedException) {
                            askAgent();
                        }
                        MyDownloadManager.getInstance().handlerControler(MyDownloadManager.HANDEL_DOWNLOADEXCEPTION, id,
                                downloadData.getProgress());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Appends the rest of the file to temp. True when the file is complete, false when the
     * transfer was stopped.
     */
    private boolean download(int startedAs, String url, File temp) throws IOException {
        saveDir.mkdirs();
        long done = temp.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (done > 0) {
            connection.setRequestProperty("Range", "bytes=" + done + "-");
        }
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new RefusedException(code);
            }
            // a server that ignores the range sends the whole file again
            boolean continued = code == HttpURLConnection.HTTP_PARTIAL;
            if (!continued) {
                done = 0;
            }
            downloadData.setIsNotSupportRange(!continued && !"bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges")));
            long length = connection.getContentLengthLong();
            if (length >= 0 && downloadData.getFileSize() <= 0) {
                downloadData.setFileSize(done + length);
                downloadData.setFileSizeStr(SystemUtils.formatFileSize(done + length));
            }
            showProgress(done);
            MyDownloadManager.getInstance().handlerControler(MyDownloadManager.HANDEL_STARTDOWNLOAD, downloadData.getId(),
                    downloadData.getProgress());
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, continued)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (startedAs != generation) {
                        save();
                        return false;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    showProgress(done);
                }
            }
            return startedAs == generation;
        } finally {
            connection.disconnect();
        }
    }

    private void showProgress(long done) {
        downloadData.setDownloadSize(done);
        if (downloadData.getFileSize() > 0) {
            downloadData.setProgress((int) Math.min(100, done * 100 / downloadData.getFileSize()));
        }
    }

    /**
     * The source refused this device: the server is asked to fetch the file itself (once per
     * task); its place arrives through the agent alarm (AgentDownloadReceiver).
     */
    private void askAgent() {
        if (downloadData.waitSt != 0 || !TextUtils.isEmpty(downloadData.downloadURLNew)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("title", downloadData.getDownloadFileName());
        params.put("url", downloadData.getDownloadURL());
        params.put("token", AppDataStore.getString(CoreApplication.getInstance(), AppDataStore.KEY_TOKEN));
        CommonApiUtils.postAgentDownload(params);
    }

    private void save() {
        try {
            dao().update(downloadData);
        } catch (Exception e) {
            LogUtils.warn(TAG, "save " + downloadData.getId() + ": " + e.getMessage());
        }
    }

    private static FileDownloadDataDao dao() {
        return GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
    }

    /**
     * The source answered with an HTTP error status.
     */
    private static class RefusedException extends IOException {
        RefusedException(int code) {
            super("HTTP " + code);
        }
    }
}
