/*
 * Stand-in for the AMap location SDK's support layer, ThreadUtils (the maker's location engine, not
 * served). Runs background work of the engine on one shared pool.
 */
package com.amap.location.support.util;

public class ThreadUtils {
    private static final java.util.concurrent.ExecutorService POOL = java.util.concurrent.Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            POOL.execute(runnable);
        }
    }
}
