/*
 * Provides a lazily created shared thread pool and a main-thread Handler. getExecutor uses
 * double-checked locking on the volatile field so that only one pool is built. The pool keeps one
 * core thread and hands each task straight to a thread through a SynchronousQueue. It grows up to
 * Integer.MAX_VALUE threads and retires idle extra threads after ten seconds. submitTask submits
 * to that pool.
 */
package motion.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThreadUtils {

    private volatile static ExecutorService executor;
    private volatile static Handler mainHandler;

    /**
     * Names threads "sc-pool-N-td-M", where N counts the factories created and M counts threads
     * within one factory, both starting at 1. Every thread is made non-daemon with normal
     * priority.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolSequence;
        private final String namePrefix;
        private final AtomicInteger threadSequence;
        private final ThreadGroup group;

        NamedThreadFactory() {
            this.threadSequence = new AtomicInteger(1);
            SecurityManager securityManager = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, and otherwise the
            // creating thread's group.
            this.group = securityManager != null ? securityManager.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            this.namePrefix = "sc-pool-" + poolSequence.getAndIncrement() + "-td-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 requests the platform default.
            Thread thread = new Thread(group, runnable, namePrefix + threadSequence.getAndIncrement(), 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }

        static {
            poolSequence = new AtomicInteger(1);
        }
    }

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ThreadUtils.class) {
                if (executor == null) {
                    // A SynchronousQueue holds no tasks, so when no thread is idle a new one is
                    // created. For example, three long tasks submitted together run on three
                    // threads.
                    executor = new ThreadPoolExecutor(1, Integer.MAX_VALUE,
                            10L, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), new NamedThreadFactory());
                }
            }
        }
        return executor;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            // Built on the main Looper, so runnables posted to it run on the main thread.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Future submitTask(Runnable task) {
        // For a Runnable the returned Future's get() yields null, but callers can use the Future
        // to wait for or cancel the task.
        return getExecutor().submit(task);
    }
}
