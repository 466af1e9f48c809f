/*
 * Connects an update-checking client to a callback that receives configuration for a supplied list
 * of groups. initialize registers a listener for those groups, subscribes to lifecycle events that
 * force a refresh, and queues a background pass that delivers each group's current config. Each
 * delivery reads the group's config, turns its values into strings, and passes a ConfigUpdate to
 * the callback. A shared closed flag is checked on every path before delivery. close, or a failed
 * initialize, sets that flag and releases the subscription and the listener.
 */
package cn.dalrinia.mobile.android.base.capabilities.configuration.orange

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppLifecycle
import unnamed.ConfigUpdate
import unnamed.ConfigurationHost
import unnamed.UpdateChecker
import unnamed.UpdateListener

internal class DeviceOrangeConfigurationHost(
    private val client: UpdateChecker,
    private val lifecycle: AppLifecycle,
    private val executor: Executor,
    private val groupsSupplier: () -> List<String>,
    private val listener: (ConfigUpdate) -> Unit,
) : ConfigurationHost {
    /**
     * Set before checkUpdate, so that if checkUpdate throws, releaseResources still tries to
     * remove the listener.
     */
    private var listenerRegistered = false
    private var subscription: AutoCloseable? = null
    private val initStarted = AtomicBoolean(false)
    private val initSucceeded = AtomicBoolean(false)
    private val closed = AtomicBoolean(false)
    /**
     * One instance is kept so the same reference passed to checkUpdate can be removed later.
     * Events that arrive after close are dropped.
     */
    private val updateListener = UpdateListener { group, fromCache, version ->
        if (!closed.get()) {
            fetchAndDispatch(group, fromCache, version)
        }
    }

    // Only the first call releases resources.
    @Synchronized
    override fun close() {
        if (!closed.compareAndSet(false, true)) return
        releaseResources()
    }

    private fun fetchAndDispatch(group: String, fromCache: Boolean, version: String?) {
        try {
            // A null config sends nothing. Values go through toString, so a value of 5 arrives as
            // "5".
            client.getConfig(group)?.let { config ->
                listener(ConfigUpdate(group, config.mapValues { it.value.toString() }, fromCache, version))
            }
        } catch (_: RuntimeException) {
            // Failures for a single group are ignored.
        }
    }

    private fun forceCheckUpdate() {
        // Refresh failures are ignored.
        try {
            client.forceCheckUpdate()
        } catch (_: RuntimeException) {
        }
    }

    // Initialization runs once; later calls return the result of the first one.
    @Synchronized
    override fun initialize(): Boolean {
        // Both methods are synchronized, so a later call sees the finished result: true after
        // success, false after a failed first attempt.
        if (!initStarted.compareAndSet(false, true)) return initSucceeded.get()

        try {
            val groups = groupsSupplier()
            client.release()
            listenerRegistered = true
            client.checkUpdate(groups, updateListener)

            subscription = lifecycle.subscribe {
                if (!closed.get()) forceCheckUpdate()
            }
            // Runs off the calling thread with fromCache true and no version. The check inside the
            // loop skips the remaining groups once close has run.
            executor.execute {
                if (!closed.get()) {
                    groups.forEach { group ->
                        if (!closed.get()) fetchAndDispatch(group, true, null)
                    }
                }
            }
            initSucceeded.set(true)
            return true
        } catch (_: RuntimeException) {
            // Setting closed first turns later lifecycle events, queued executor work and listener
            // callbacks into no-ops. initSucceeded stays false.
            closed.set(true)
            releaseResources()
            return false
        }
    }

    private fun releaseResources() {
        try {
            subscription?.close()
        } catch (_: RuntimeException) {
            // Listener cleanup below still runs.
        }
        // Cleared even when close threw, so a later release does not close it again.
        subscription = null

        if (listenerRegistered) {
            listenerRegistered = false
            try {
                client.removeListener(updateListener)
            } catch (_: RuntimeException) {
            }
        }
    }
}
