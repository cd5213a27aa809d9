/*
 * Keeps a main-thread Handler and two scheduled thread pools in static fields, one for general
 * background work and one with its own thread names. init builds all three at once; getMainHandler
 * and execute also build their piece on demand, while schedule does nothing until the worker pool
 * exists. Both pools turn rejected tasks into an exception that names the task's class.
 */
package privavo.com.android.vidlike.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    /**
     * Created lazily, so the main-thread posting methods work even if init was never called.
     */
    private static Handler mainHandler;

    /**
     * Both are null until init runs, except that execute can create the worker pool itself.
     */
    private static ScheduledThreadPoolExecutor workerExecutor, dbExecutor;

    /**
     * Numbers threads from 1, so the worker pool's threads are named "AsyncTask #1", "AsyncTask
     * #2" and so on.
     */
    private static final ThreadFactory asyncTaskThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + this.threadCounter.getAndIncrement());
        }
    };

    private static final ThreadFactory dbThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "dbTask #" + this.threadCounter.getAndIncrement());
        }
    };

    /**
     * Calling this again replaces both pools and the handler with new ones; the old pools are not
     * shut down here.
     */
    public static void init() {
        workerExecutor = createExecutor(5, 20, asyncTaskThreadFactory);
        dbExecutor = createExecutor(3, 5, dbThreadFactory);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static ScheduledThreadPoolExecutor createExecutor(int corePoolSize, int workQueue, ThreadFactory factory) {
        // The core size sets how many threads the pool keeps; the factory sets their names.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(corePoolSize, factory);
        executor.setMaximumPoolSize(workQueue);
        executor.setKeepAliveTime(1, TimeUnit.SECONDS);
        // Always throws, but with a more useful message than the default handler gives.
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                String taskName;
                try {
                    // An inner or anonymous class holds its enclosing instance in a synthetic
                    // field named "this$0"; its type names the class that created the task.
                    Field field = r.getClass().getDeclaredField("this$0");
                    field.setAccessible(true);
                    Class<?> impClass = field.getType();
                    taskName = impClass.getName();
                } catch (NoSuchFieldException e) {
                    // Lambdas and top-level classes have no such field, so the runnable's own
                    // class name is used instead.
                    taskName = r.getClass().getName();
                }
                // The exception reaches the caller of execute or schedule.
                throw new RejectedExecutionException("Task " + taskName +
                        " rejected from "+ executor.toString());
            }
        });
        return executor;
    }

    /**
     * Posting through this handler runs code on the main thread from any thread.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public static void runOnMainThread(Runnable runnable){
        getMainHandler().post(runnable);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayTime) {
        getMainHandler().postDelayed(runnable, delayTime);
    }

    /**
     * Synchronized so two first calls cannot both create a worker pool; the lazy pool uses the
     * same sizes as init.
     */
    public static synchronized void execute(Runnable task) {
        if (workerExecutor == null)
            workerExecutor = createExecutor(5, 20, asyncTaskThreadFactory);
        workerExecutor.execute(task);
    }

    /**
     * Before init or execute has created the worker pool, the task is silently dropped rather than
     * queued.
     */
    public static void schedule(Runnable task, long delayMillis) {
        if (workerExecutor != null)
            workerExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

}
