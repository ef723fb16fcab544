/*
 * One thread pool for background work.
 */
package ry.com.hxf_core.commonUtils.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
    private static ThreadPoolUtils instance;
    /**
     * A cached pool reuses idle threads and adds new ones without a limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolUtils() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ThreadPoolUtils getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtils();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // Fire and forget: no result or exception comes back to the caller.
        executor.execute(runnable);
    }
}
