/*
 * Hands out one cache object per directory and process, each wrapping a store whose file totals
 * are filled in by a background scan. Instances are kept in a static map keyed by the directory's
 * absolute path plus the process id, so repeated calls for the same directory in one process
 * return the same object. Only the first call for a key sets the size and count limits.
 */
package privavo.com.android.vidlike.utils;

import android.content.Context;

import com.ly.ad.manage.bean.AdConfigInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 磁盘缓存，按目录和进程区分实例。
 **/
public class DiskCache {

    private DiskCacheStore mCache;
    /**
     * Shared by all callers in the process; entries are added but never removed here.
     */
    public static Map<String, DiskCache> mInstanceMap = new HashMap<String, DiskCache>();

    //在路径后面加上进程id，每个进程使用各自的实例
    private static String getProcessSuffix() {
        // For example, pid 4321 gives "_4321", so the same directory opened from two processes
        // maps to two different keys.
        return "_" + android.os.Process.myPid();
    }

    /**
     * Uses a subdirectory named "ACache" under the app's cache directory.
     */
    public static DiskCache get(Context ctx) {
        return get(ctx, "ACache");
    }

    public static DiskCache get(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        // Limits are 50,000,000 bytes and effectively no cap on the number of files.
        return get(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    private DiskCache(File cacheDir, long max_zise, int max_count) {
        // Creates missing parent directories too; the cache cannot be built without its folder, so
        // failure throws instead of returning a half-made object.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        mCache = new DiskCacheStore(cacheDir, max_zise, max_count);
    }

    /**
     * The lookup key and the stored key are both the absolute path plus the pid suffix, so a
     * second call with the same directory finds the first instance and its limits are ignored.
     */
    public static DiskCache get(File cacheDir, long max_zise, int max_count) {
        DiskCache manager = mInstanceMap.get(cacheDir.getAbsoluteFile() + getProcessSuffix());
        if (manager == null) {
            manager = new DiskCache(cacheDir, max_zise, max_count);
            mInstanceMap.put(cacheDir.getAbsolutePath() + getProcessSuffix(), manager);
        }
        return manager;
    }

    /**
     * Builds a fresh ad configuration with fixed values each call; nothing is read from or written
     * to disk.
     */
    public AdConfigInfo getDefaultAdConfig() {
        AdConfigInfo adEntity = new AdConfigInfo();
        adEntity.setAdSource("1");
        adEntity.setAdCount(1);
        adEntity.setAdHz(1);
        adEntity.isShowAd = true;
        adEntity.setPage("main");
        adEntity.setAdType("carousel");
        return adEntity;
    }

    /**
     * Tracks the total byte size and count of files in the cache directory, along with each file's
     * last-modified time.
     */
    public class DiskCacheStore {

        /**
         * Synchronized because the scan thread fills it while other threads may read it.
         */
        private final Map<File, Long> lastModifiedTimes = Collections
                .synchronizedMap(new HashMap<File, Long>());
        protected File cacheDir;
        private final AtomicLong totalSize;// 文件的总大小
        private final AtomicInteger totalCount;// 文件的数量
        private final long sizeLimit;// 缓存的最大总大小
        private final int countLimit;// 缓存文件的最大数量

        /**
         * The scan is started last, after the limits and counters exist, since the background
         * thread writes into them.
         */
        private DiskCacheStore(File dir, long sizeLimit, int countLimit) {
            cacheDir = dir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            totalSize = new AtomicLong();
            totalCount = new AtomicInteger();
            //计算cacheDir中文件总的大小和数量
            scanFiles();
        }

        /**
         * 计算 cacheDir方法夹下 所有文件的总大小
         */
        private void scanFiles() {
            // Runs on its own thread, so right after construction both totals read zero until the
            // scan finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = cacheDir.listFiles();
                    if (files != null) {
                        // Local sums shadow the fields; the fields are set once at the end so
                        // readers never see a partial total.
                        int totalSize = 0;
                        int totalCount = 0;
                        for (File file : files) {
                            totalSize += getFileSize(file);
                            totalCount += 1;
                            lastModifiedTimes.put(file, file.lastModified());
                        }
                        // The int sum widens to long here; only top-level entries of the directory
                        // are counted, not the contents of subfolders.
                        DiskCacheStore.this.totalSize.set(totalSize);
                        DiskCacheStore.this.totalCount.set(totalCount);
                    }
                }
            }).start();
        }

        private long getFileSize(File file) {
            return file.length();
        }
    }
}
