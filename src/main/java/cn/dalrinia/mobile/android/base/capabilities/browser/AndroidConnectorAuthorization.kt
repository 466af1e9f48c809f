/*
 * Ties a connector authorization bridge to an Android host's lifecycle and forwards snapshot,
 * start, cancel and abandon calls to it. Instances come only from create: the suspend overload
 * starts the connector on Dispatchers.IO, then the other overload checks the host, attaches the
 * lifecycle observer and returns the instance, or releases everything and returns null. Resume and
 * pause toggle setHostActive, and destroy calls close. Observers receive snapshots posted to the
 * main looper through DeliverObservationTask. close releases every observation, then resets and
 * closes the bridge.
 */
package cn.dalrinia.mobile.android.base.capabilities.browser

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.AuthorizationSubscription
import com.alibaba.dalrinia.core.ConnectorAuthorizationBridge
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.startConnector
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AuthorizationBridgeBinding as AuthorizationBrowser
import unnamed.AuthorizationHost
import unnamed.AuthorizationSnapshot
import unnamed.AuthorizationSnapshotListener
import unnamed.ConnectorAuthorizationTarget
import unnamed.ExperimentalApi2
import unnamed.Releasable

/**
 * Owns platform authorization state and forwards commands to the connector authorization bridge.
 */
@ExperimentalApi2
internal class AndroidConnectorAuthorization private constructor(
    private var host: AuthorizationHost?,
    private val connection: ConnectorAuthorizationBridge,
    private val stateController: AuthorizationBrowser,
) : AutoCloseable {
    /**
     * Snapshot delivery is posted here, so observer callbacks run on the main looper thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set before any teardown step, so re-entrant calls to close, for example from isAlive or
     * onDestroy, return at once.
     */
    private var closed = false
    /**
     * close walks a copy of this set because removeObservation removes entries while it runs.
     */
    private val observations = linkedSetOf<Observation>()

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = Unit

        override fun onStart(owner: LifecycleOwner) = Unit

        override fun onResume(owner: LifecycleOwner) {
            // isAlive can itself close this instance when the host has become unusable, so a late
            // resume never reactivates a dead host.
            if (isAlive()) stateController.setHostActive(true)
        }

        override fun onPause(owner: LifecycleOwner) {
            stateController.setHostActive(false)
        }

        override fun onStop(owner: LifecycleOwner) = Unit

        override fun onDestroy(owner: LifecycleOwner) {
            close()
        }
    }

    /**
     * Returns null if the instance is not alive or createView throws. The returned Releasable may
     * be closed more than once, because removeObservation checks the active flag.
     */
    fun observe(callback: (AuthorizationSnapshot) -> Unit): Releasable? {
        if (!isAlive()) return null

        val observation = Observation()
        observations += observation
        try {
            observation.handle = connection.createView(object : AuthorizationSnapshotListener {
                override fun onSnapshot(snapshot: AuthorizationSnapshot) {
                    // A posted snapshot may run after release, so DeliverObservationTask checks
                    // the observation and this instance again first.
                    mainHandler.post(DeliverObservationTask(observation, this@AndroidConnectorAuthorization, callback, snapshot))
                }
            })
            return object : Releasable {
                override fun close() {
                    removeObservation(observation)
                }
            }
        } catch (_: Exception) {
            removeObservation(observation)
            reportUnavailable()
            return null
        }
    }

    fun snapshot(): AuthorizationSnapshot? = runGuarded {
        connection.getConfig()
    }

    fun start(target: ConnectorAuthorizationTarget): ULong? = runGuarded {
        // toULong keeps the bit pattern, so a negative id such as -1 becomes ULong.MAX_VALUE.
        connection.createSession(target).toULong()
    }

    fun cancel(attemptId: Long) {
        runGuarded {
            connection.revokeAuthorization(attemptId)
        }
    }

    fun abandon(attemptId: Long) {
        runGuarded {
            connection.dismiss(attemptId)
        }
    }

    /**
     * Order matters: mark closed, invalidate, unhook the lifecycle observer, release observations,
     * then reset. detachHost and connection.close sit in finally, so they run even if reset
     * throws.
     */
    override fun close() {
        if (closed) return
        closed = true
        stateController.invalidate()
        val liveHost = host
        host = null
        liveHost?.lifecycle?.removeObserver(lifecycleObserver)
        // Copied with toList so removing entries does not disturb the iteration.
        observations.toList().forEach(this::removeObservation)
        try {
            connection.reset()
        } catch (_: Exception) {
            reportUnavailable()
        } finally {
            stateController.detachHost()
            connection.close()
        }
    }

    private fun removeObservation(observation: Observation) {
        // The active flag makes release run once. onAction runs before close, and close runs even
        // if onAction throws.
        if (!observation.active) return
        observation.active = false
        observations -= observation
        val handle = observation.handle
        observation.handle = null
        try {
            handle?.onAction()
        } catch (_: Exception) {
            reportUnavailable()
        } finally {
            handle?.close()
        }
    }

    private fun attach() {
        val liveHost = host ?: return
        stateController.attachHost(connection)
        // A host that is STARTED but not RESUMED starts inactive.
        stateController.initializeHostActive(liveHost.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        liveHost.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * This check has a side effect: the first call that finds the host unusable closes the whole
     * instance.
     */
    internal fun isAlive(): Boolean {
        if (closed) return false
        if (host?.let { isHostUsable(it) } == true) return true
        close()
        return false
    }

    /**
     * A null result means either that the instance is not alive or that the action threw and was
     * logged.
     */
    private fun <T> runGuarded(action: () -> T): T? {
        if (!isAlive()) return null
        return try {
            action()
        } catch (_: Exception) {
            reportUnavailable()
            null
        }
    }

    class Observation {
        var active = true
        var handle: AuthorizationSubscription? = null
    }

    companion object {
        /**
         * Takes ownership of connection and stateController. Every failure path releases them,
         * through close() if the instance was built and through releaseResources otherwise.
         */
        fun create(
            host: AuthorizationHost,
            connection: ConnectorAuthorizationBridge,
            stateController: AuthorizationBrowser,
        ): AndroidConnectorAuthorization? {
            var authorization: AndroidConnectorAuthorization? = null
            try {
                if (isHostUsable(host)) {
                    authorization = AndroidConnectorAuthorization(
                        host = host,
                        connection = connection,
                        stateController = stateController,
                    )
                    authorization.attach()
                    return authorization
                }
            } catch (_: Exception) {
                reportUnavailable()
            }
            // An already constructed instance releases everything through close().
            if (authorization != null) {
                authorization.close()
            } else {
                releaseResources(stateController, connection)
            }
            return null
        }

        suspend fun create(host: AuthorizationHost, session: Session): AndroidConnectorAuthorization? {
            if (!isHostUsable(host)) return null

            // The adapter's attachment check holds the host only weakly. Once the host is
            // collected, the check reads false.
            val hostReference = WeakReference(host)
            val browser = AndroidAuthorizationBrowserAdapter(host.activity) {
                hostReference.get()?.isAttached() == true
            }
            var bridge: ConnectorAuthorizationBridge? = null
            try {
                withContext(Dispatchers.IO) {
                    bridge = session.startConnector(browser)
                }
                val createdBridge = bridge
                if (createdBridge != null) {
                    // Ownership passes to create(), so the bridge is no longer released here.
                    bridge = null
                    return create(host, createdBridge, browser)
                }
            } catch (cause: CancellationException) {
                releaseResources(browser, bridge)
                throw cause
            } catch (_: Exception) {
                reportUnavailable()
            }
            // Reached when startConnector returned null or threw an ordinary exception.
            releaseResources(browser, bridge)
            return null
        }

        private fun isHostUsable(host: AuthorizationHost): Boolean {
            return host.isAttached() && !host.activity.isFinishing && !host.activity.isDestroyed &&
                host.lifecycle.currentState != Lifecycle.State.DESTROYED
        }

        private fun releaseResources(
            stateController: AuthorizationBrowser,
            connection: ConnectorAuthorizationBridge?,
        ) {
            stateController.invalidate()
            try {
                connection?.reset()
            } catch (_: Exception) {
                reportUnavailable()
            } finally {
                stateController.detachHost()
                connection?.close()
            }
        }

        private fun reportUnavailable() {
            Log.instance.warn(
                message = "connector authorization capability unavailable",
                target = "connectors.browser",
                fields = mapOf(
                    "cause" to "authorization_owner_unavailable",
                    "impact" to "authorization_request_unavailable",
                    "recovery" to "recreate_current_authorization_host",
                ),
            )
        }
    }
}
