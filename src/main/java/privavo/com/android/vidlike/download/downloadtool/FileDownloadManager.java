/*
 * Holds one shared download thread pool, built when getInstance first loads the holder class. The
 * pool uses corePoolSize as both its core and maximum thread count, waits one second before idle
 * threads end, and queues extra tasks in an unbounded linked queue with a discard-oldest handler.
 * setCorePoolSize works before or after the pool exists. M3u8DownloadManager also reads the static
 * corePoolSize as its limit on active downloads.
 */
package privavo.com.android.vidlike.download.downloadtool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载管理类
 */
//自定义的线程池管理类
public class FileDownloadManager {
    /**
     * Reads corePoolSize when it runs, so a size set before the first getInstance call decides the
     * starting pool, e.g. the default 6 gives 6 core and 6 maximum threads.
     */
    private FileDownloadManager() {

        //初始化任务队列，用来装载还没有来得及执行的任务
        workQueue = new LinkedBlockingQueue<>();
        //初始化饱和策略，舍弃队列中最旧的任务
        handler = new ThreadPoolExecutor.DiscardOldestPolicy();
        //构造自动线程池对象，参数如下：
        //参数1，corePoolSize：核心线程数量，就是线程池中一直活跃的线程数量，除非设置了allowCoreThreadTimeOut，则会被回收
        //参数2，maximumPoolSize：最大线程数量，超出这个数量仍然有任务过来，则会触发饱和策略
        //参数3，keepAliveTime：空闲线程的存活时间
        //参数4，unit：空闲线程存活时间单位
        //参数5，workQueue：装载还没有来得及执行的任务
        //参数6，等待队列已饱和和最大线程数等处理的策略
        threadPool = new ThreadPoolExecutor(corePoolSize, corePoolSize, 1, TimeUnit.SECONDS, workQueue, handler);
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return threadPool;
    }

    //parameters
    //线程池
    private static ThreadPoolExecutor threadPool = null;
    //工作队列
    private static BlockingQueue<Runnable> workQueue;
    //拒绝策略
    private static RejectedExecutionHandler handler;
    private static Object sync = new Object();
    /**
     * Public and mutable; M3u8DownloadManager compares its count of active tasks against this
     * value.
     */
    public static int corePoolSize =6;

    /**
     * 初始化配置
     *
     * @param mcorePoolSize
     */
    public static void setCorePoolSize(int mcorePoolSize) {
        // A raised core size raises the maximum first, as the pool refuses a core size above it.
        corePoolSize = mcorePoolSize;
        // Before the pool exists only the static value changes, and the constructor picks it up
        // later.
        if (threadPool != null) {
            if (corePoolSize > threadPool.getMaximumPoolSize()) {
                threadPool.setMaximumPoolSize(corePoolSize);
            }
            threadPool.setCorePoolSize(corePoolSize);
        }
    }

    /**
     * get INSTANCE
     */
    public static FileDownloadManager getInstance() {
        return SingleOnHolder.INSTANCE;
    }

    /**
     * single model
     */
    private static class SingleOnHolder {
        private static final FileDownloadManager INSTANCE = new FileDownloadManager();
    }
}
