package cn.dalrinia.mobile.android.base.bootstrap

import java.util.concurrent.ThreadFactory

/**
 * Creates the daemon threads used for the Orange configuration cache.
 */
internal object OrangeCacheThreadFactory : ThreadFactory {
    /**
     * Daemon threads do not keep the JVM alive at exit; every thread gets the same name.
     */
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "qwen-orange-cache").apply { isDaemon = true }
}
