/*
 * Wraps a DevicesBridge for the current session lease as a DeviceSettingsRepository, and refuses
 * reads and calls once the lease or the account scope generation captured at construction no
 * longer matches. Construction fixes the bridge, session and generation, and isActive compares
 * them with the live values. subscribe registers a revoke callback with the session scope and
 * launches an account-profile query; a snapshot with a different generation triggers revoke.
 * revoke sets the shared invalidated flag and notifies the observer. call waits for the latest
 * observation job before using the bridge and maps exceptions to DevicesFailure values, while
 * close releases every handle and cancels the coroutine scope.
 */
package cn.dalrinia.mobile.android.biz.settings

import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.base.session.SessionScope
import com.alibaba.dalrinia.core.AccountProfileSubscription
import com.alibaba.dalrinia.core.DevicesBridge
import com.alibaba.dalrinia.core.DevicesException
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SessionFailure
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AccountProfileSnapshot
import unnamed.DeviceSettingsRepository
import unnamed.DevicesPageSnapshot
import unnamed.DevicesSnapshot
import unnamed.EventHandler2
import unnamed.LoginFlowController
import unnamed.Releasable
import unnamed.SessionLease
import unnamed.RustDevicesAdapterKt.buildSnapshot
import unnamed.closeQuietly
import unnamed.RustDevicesAdapterKt.toFailure

class RustDevicesAdapter private constructor(
    private val sessionScope: SessionScope,
    private val identity: SessionLease?,
    parentScope: CoroutineScope,
) : DeviceSettingsRepository {
    /**
     * Null when there is no lease, in which case call reports NOT_LOGGED_IN before it reaches the
     * SERVICE_UNAVAILABLE check.
     */
    private val bridge: DevicesBridge? = identity?.let { sessionScope.devicesFor(it) }
    private val session = (identity?.host as? LoginFlowController)?.session()
    /**
     * Initializers run in declaration order, so this must follow session: declared earlier,
     * currentGeneration would see a null session and capture null.
     */
    private val generation: ULong? = currentGeneration()
    /**
     * SupervisorJob keeps one failing child from cancelling the others, and close cancels the
     * whole scope at once.
     */
    private val coroutineScope = CoroutineScope(parentScope.coroutineContext + SupervisorJob())
    /**
     * Set only by revoke and never cleared, so once the adapter is invalidated it stays inactive.
     */
    private var invalidated = false
    private var closed = false
    private var observeJob: Job? = null
    private val closeables = mutableListOf<AutoCloseable>()

    companion object {
        internal fun create(scope: SessionScope, pa: CoroutineScope): DeviceSettingsRepository {
            // Any state other than Available gives a null lease, and the adapter then works
            // without an identity.
            return RustDevicesAdapter(scope, (scope.currentState() as? LeaseState.Available)?.lease, pa)
        }
    }

    /**
     * Returned by subscribe after close, so callers can close the result without checking it.
     */
    private object EmptyCloseable : AutoCloseable {
        override fun close() {
        }
    }

    /**
     * Null when there is no session or account bridge, or when reading the generation throws.
     */
    private fun currentGeneration(): ULong? =
        try {
            session?.accountBridge?.scopeGeneration?.toULong()
        } catch (_: RuntimeException) {
            logBridgeFailure()
            null
        }

    // Without a lease there is nothing to invalidate; with one, lease and generation must still match.
    override fun isActive(): Boolean =
        !closed && !invalidated && identity?.let {
            // Example: generation captured as 3 and now read as 4 gives false. With a lease but a
            // null captured generation, the adapter is never active. With no lease, the let yields
            // null, and null != false is true.
            sessionScope.isCurrentLease(it) && generation != null && currentGeneration() == generation
        } != false

    override suspend fun loadDevice(deviceId: String): DevicesFailure? =
        call { bridge?.requestConnection(deviceId) }

    override suspend fun fetchDevices(): DevicesFailure? =
        call { bridge?.refresh() }

    override fun close() {
        if (closed) return
        closed = true
        // Iterates a copy, so changes to the list made while closing cannot disturb the loop.
        closeables.toList().forEach(::closeQuietly)
        closeables.clear()
        coroutineScope.cancel()
    }

    override fun subscribe(observer: () -> Unit): AutoCloseable {
        if (closed) return EmptyCloseable
        // These refs are shared by the revoke lambda, the query coroutine and the handle; once the
        // handle clears active, later revokes do nothing.
        val active = Ref.BooleanRef().also { it.element = true }
        val identitySubscription = Ref.ObjectRef<AccountProfileSubscription?>()
        val job = Ref.ObjectRef<Job?>()
        // invalidated is shared by all subscriptions, so across the adapter only the first revoke
        // notifies an observer.
        val revoke = {
            if (active.element && !closed && !invalidated) {
                invalidated = true
                observer()
            }
        }
        val releasable = sessionScope.registerCallback(revoke)
        val handle = ObservationHandle(active, job, releasable, identitySubscription)
        // Kept so that close on the adapter closes the handle; a handle closed on its own stays in
        // the list, which is harmless because its close is idempotent.
        closeables += handle
        session?.let { currentSession ->
            val newJob = coroutineScope.launch(start = CoroutineStart.LAZY) {
                try {
                    val subscription = currentSession.queryAccount(object : EventHandler2 {
                        override fun handle(result: AccountProfileSnapshot) {
                            val snapshotGeneration = result.scopeGeneration.toULong()
                            // After close the scope is cancelled, so a late snapshot no longer
                            // triggers revoke.
                            coroutineScope.launch {
                                if (snapshotGeneration != generation) {
                                    revoke()
                                }
                            }
                        }
                    })
                    // The handle or the adapter may have closed while queryAccount ran; in that
                    // case the new subscription is shut down at once.
                    if (active.element && !closed) {
                        identitySubscription.element = subscription
                        // Catches a generation or lease change that happened before the
                        // subscription was attached.
                        if (!isActive()) {
                            revoke()
                        }
                    } else {
                        subscription.shutdownAndClose()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (_: SessionFailure) {
                    logBridgeFailure()
                    revoke()
                } catch (_: RuntimeException) {
                    logBridgeFailure()
                    revoke()
                }
            }
            job.element = newJob
            // Only the most recent subscription's job is kept here for call to join.
            observeJob = newJob
            newJob.start()
        }
        return handle
    }

    override fun getPrimary(): DevicesPageSnapshot? = fetchSnapshot { bridge?.snapshot() }

    override fun getSecondary(): DevicesPageSnapshot? = fetchSnapshot { bridge?.remoteSnapshot() }

    private fun fetchSnapshot(block: () -> DevicesSnapshot?): DevicesPageSnapshot? {
        if (!isActive()) return null
        return try {
            val result = block()?.let { buildSnapshot(it) }
            val stillActive = isActive()
            // A snapshot built across an identity change is discarded.
            if (stillActive) result else null
        } catch (_: RuntimeException) {
            logBridgeFailure()
            null
        }
    }

    private suspend fun call(operation: suspend () -> Unit): DevicesFailure? {
        if (!isActive()) return DevicesFailure.IDENTITY_CHANGED
        // Let a pending identity observation attach before the bridge is used.
        observeJob?.join()
        if (!isActive()) return DevicesFailure.IDENTITY_CHANGED
        // Without a lease isActive is true, so these checks are reached and report NOT_LOGGED_IN.
        identity ?: return DevicesFailure.NOT_LOGGED_IN
        bridge ?: return DevicesFailure.SERVICE_UNAVAILABLE
        return try {
            operation()
            null
        } catch (e: CancellationException) {
            throw e
        } catch (error: DevicesException) {
            toFailure(error)
        } catch (_: RuntimeException) {
            logBridgeFailure()
            DevicesFailure.INTERNAL
        }
    }

    private fun logBridgeFailure() {
        Log.warn(
            target = "devices",
            message = "devices page bridge failed",
            fields = mapOf(
                "cause" to "bridge_exception",
                "impact" to "devices_page_unavailable",
                "recovery" to "reopen_devices_page",
            ),
        )
    }

    private inner class ObservationHandle(
        private val active: Ref.BooleanRef,
        private val job: Ref.ObjectRef<Job?>,
        private val releasable: Releasable,
        private val identitySubscription: Ref.ObjectRef<AccountProfileSubscription?>,
    ) : AutoCloseable {
        override fun close() {
            // Idempotent: a second close, or a close after the adapter's own close, returns at
            // once.
            if (!active.element) return
            active.element = false
            job.element?.cancel()
            releasable.close()
            identitySubscription.element?.shutdownAndClose()
            identitySubscription.element = null
        }
    }

    /**
     * close still runs in finally when shutdown throws.
     */
    private fun AccountProfileSubscription.shutdownAndClose() {
        try {
            shutdown()
        } catch (_: RuntimeException) {
            logBridgeFailure()
        } finally {
            close()
        }
    }
}
