/*
 * Drives the remote connection page by turning the repository's secondary device state and local
 * flags into a RemoteConnectionSnapshot, which it pushes through onStateChanged together with the
 * connected flag. onOpen marks the page connected, starts a device query and starts a loop that
 * republishes every 500 ms. onMessage loads one device, then either hands its id to
 * onDeviceSelected, keeps a retryable failure on the page, or calls onConnectionFailure. Every
 * open and reset bumps generation, so coroutine results from an earlier attempt are dropped, and
 * at most one query or load runs at a time.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import android.content.Context
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteHomeDisplay
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteConnectionPhase
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteDeviceTone
import cn.dalrinia.mobile.android.biz.settings.DevicesFailure
import cn.dalrinia.mobile.android.biz.settings.DevicesFreshness
import cn.dalrinia.mobile.android.biz.settings.DevicesPresence
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ConnectionCallback2
import unnamed.DeviceSettingsRepository
import unnamed.DevicesErrorMessages
import unnamed.RemoteConnectionSnapshot
import unnamed.RemoteDeviceItem

/**
 * Failures a retry on the connection page can fix (the target is busy, pending, offline, slow or the service/runtime is
 * not ready yet); the rest (identity, permissions, protocol) go to onConnectionFailure. settings' DevicesFailure has no
 * such member (asked 03:20, unanswered), so it is written here for this page only.
 */
private fun DevicesFailure.isRetryable(): Boolean =
    when (this) {
        // Only onMessage consults this. A true result keeps the failure on the page so the user
        // can retry; anything else, INTERNAL included, goes to onConnectionFailure.
        DevicesFailure.NOT_CONNECTED,
        DevicesFailure.AWAITING_CONFIRMATION,
        DevicesFailure.BUSY,
        DevicesFailure.DEVICE_PENDING,
        DevicesFailure.TARGET_NOT_CONNECTABLE,
        DevicesFailure.TARGET_TIMEOUT,
        DevicesFailure.TARGET_OFFLINE,
        DevicesFailure.RATE_LIMITED,
        DevicesFailure.SERVICE_UNAVAILABLE,
        DevicesFailure.RUNTIME_NOT_READY,
        -> true
        else -> false
    }

/**
 * onStateChanged receives each snapshot with the current connected flag; onDeviceSelected receives
 * the id of a device whose load returned no failure.
 */
class RemoteConnectionController(
    context: Context,
    private val session: DeviceSettingsRepository,
    parentScope: CoroutineScope,
    private val onStateChanged: (RemoteConnectionSnapshot, Boolean) -> Unit,
    private val onDeviceSelected: (String) -> Unit,
    private val onConnectionFailure: () -> Unit = {},
) : ConnectionCallback2, AutoCloseable {
    private val display = RemoteHomeDisplay(context)
    // The SupervisorJob is a child of the parent's Job, so cancelling the parent cancels this
    // scope, while one failed launch does not cancel its siblings.
    private val scope = CoroutineScope(parentScope.coroutineContext + SupervisorJob(parentScope.coroutineContext[Job]))
    // Every entry point checks delivery.checkAvailable() before doing work; the session, scope
    // cancellation and repository subscription are registered here so that delivery.close releases
    // them.
    private val delivery = RemotePageDelivery(scope, session::isActive, ::close).apply {
        track(session)
        track { scope.cancel() }
        track(session.subscribe {
            post { publishState() }
        })
    }

    private var connected = false
    private var requesting = false
    private var pendingDeviceId: String? = null
    private var failure: DevicesFailure? = null
    // Incremented on every open and reset; coroutines capture it and discard their result if it
    // has changed by the time they resume.
    private var generation = 0
    private var queryJob: Job? = null
    private var connectJob: Job? = null

    // Returns false and publishes nothing when no connection is open.
    fun closeIfConnected(): Boolean {
        if (connected) {
            closeConnection()
            return true
        }
        return false
    }

    // Bumping generation as well as cancelling the jobs also drops a result whose coroutine has
    // already resumed past its suspension point.
    private fun resetState() {
        generation += 1
        connected = false
        connectJob?.cancel()
        connectJob = null
        queryJob?.cancel()
        queryJob = null
        requesting = false
        pendingDeviceId = null
        failure = null
    }

    private fun queryDevices() {
        // The requesting guard means a second query or load is ignored, not queued, while one is
        // running.
        if (!delivery.checkAvailable() || !connected || requesting) return
        val requestGeneration = generation
        pendingDeviceId = null
        requesting = true
        failure = null
        // Published before launching so the page shows the finding phase with its actions
        // disabled.
        publishState()
        queryJob = scope.launch {
            val result = executeDeviceOperation { session.fetchDevices() }
            // Drop results that belong to an earlier connection attempt.
            if (!delivery.checkAvailable() || !connected || requestGeneration != generation) return@launch
            requesting = false
            failure = result
            publishState()
        }
    }

    fun requestRefresh() = publishState()

    internal fun publishState() {
        if (!delivery.checkAvailable()) return
        val state = session.secondary
        // Precedence is local failure, then the state's own error, then INTERNAL when there is no
        // state at all; for example, failure null and state null while connected and idle yields
        // the failure phase.
        val activeFailure = failure ?: state?.error ?: if (state == null) DevicesFailure.INTERNAL else null
        // Every device row is disabled while a query or load is running.
        val devices = state?.devices?.map { device ->
            RemoteDeviceItem(
                device.id,
                device.name.ifBlank { display.resolveString(R.string.devices_unnamed) },
                when (device.presence) {
                    DevicesPresence.ONLINE -> display.resolveString(R.string.devices_presence_online)
                    DevicesPresence.OFFLINE -> display.resolveString(R.string.devices_presence_offline)
                    DevicesPresence.UNKNOWN -> display.resolveString(R.string.devices_presence_unknown)
                },
                when (device.presence) {
                    DevicesPresence.ONLINE -> RemoteDeviceTone.online
                    DevicesPresence.OFFLINE -> RemoteDeviceTone.offline
                    DevicesPresence.UNKNOWN -> RemoteDeviceTone.unknown
                },
                !requesting,
                null,
            )
        }.orEmpty()
        // Order matters: connected, requesting and pendingDeviceId "a" gives applying; an empty
        // list whose freshness is not FRESH stays in finding, and only a FRESH empty list gives
        // empty.
        val phase = when {
            !connected -> RemoteConnectionPhase.guide
            requesting && pendingDeviceId != null -> RemoteConnectionPhase.applying
            requesting -> RemoteConnectionPhase.finding
            activeFailure != null -> RemoteConnectionPhase.failure
            devices.isEmpty() && state?.devicesFreshness == DevicesFreshness.FRESH -> RemoteConnectionPhase.empty
            devices.isEmpty() -> RemoteConnectionPhase.finding
            else -> RemoteConnectionPhase.devices
        }
        // applying and devices both fall through to the found-devices title.
        val titleRes = when (phase) {
            RemoteConnectionPhase.guide -> R.string.remote_connection_guide_title
            RemoteConnectionPhase.finding -> R.string.remote_connection_searching
            RemoteConnectionPhase.empty -> R.string.remote_connection_empty
            RemoteConnectionPhase.failure -> R.string.remote_connection_failed
            else -> R.string.remote_ios_connection_found_devices
        }
        onStateChanged(
            RemoteConnectionSnapshot(
                phase,
                display.resolveString(titleRes),
                when (phase) {
                    RemoteConnectionPhase.guide -> listOf(
                        display.resolveString(R.string.remote_connection_guide_sign_in),
                        display.resolveString(R.string.remote_ios_connection_channel),
                        display.resolveString(R.string.remote_ios_connection_enable),
                    )

                    // Finding, empty and failure show the failure's message, or the discovery
                    // instructions when there is no failure.
                    RemoteConnectionPhase.devices, RemoteConnectionPhase.applying -> emptyList()
                    else -> listOf(display.resolveString(activeFailure?.let(DevicesErrorMessages::getErrorMessageRes) ?: R.string.remote_connection_discovery_instructions))
                },
                devices,
                pendingDeviceId,
                display.createAction(R.string.remote_connection_connect, !requesting),
                display.createAction(R.string.devices_refresh, !requesting),
                display.createAction(R.string.common_close),
                !requesting,
            ),
            connected,
        )
    }

    // A second onOpen while already connected is ignored, so only one refresh loop runs.
    override fun onOpen() {
        if (!delivery.checkAvailable() || connected) return
        generation += 1
        connected = true
        queryDevices()
        // Refresh the published state periodically while the connection stays open.
        connectJob = scope.launch {
            // The loop ends once connected turns false or delivery becomes unavailable, and
            // resetState also cancels it through connectJob.
            while (connected && delivery.checkAvailable()) {
                delay(500)
                if (connected) publishState()
            }
        }
    }

    // Unlike closeConnection, this publishes nothing, because delivery is being torn down.
    override fun close() {
        resetState()
        delivery.close()
    }

    override fun closeConnection() {
        resetState()
        publishState()
    }

    override fun onMessage(deviceId: String) {
        // Same guards as queryDevices; setting pendingDeviceId is what moves the phase to
        // applying.
        if (!delivery.checkAvailable() || !connected || requesting) return
        val requestGeneration = generation
        pendingDeviceId = deviceId
        requesting = true
        failure = null
        publishState()
        queryJob = scope.launch {
            val result = executeDeviceOperation { session.loadDevice(deviceId) }
            // Drop results that belong to an earlier connection attempt.
            if (!delivery.checkAvailable() || !connected || requestGeneration != generation) return@launch
            requesting = false
            pendingDeviceId = null
            when {
                // A null result means the load succeeded. The page drops to disconnected and stops
                // its refresh loop before handing off, so the publishState below reports the guide
                // phase with connected false.
                result == null -> {
                    connected = false
                    connectJob?.cancel()
                    connectJob = null
                    onDeviceSelected(deviceId)
                }

                result.isRetryable() -> failure = result
                else -> onConnectionFailure()
            }
            publishState()
        }
    }

    // Re-runs the device query, subject to the same connected and in-flight guards.
    override fun onFailure() = queryDevices()

    private suspend fun executeDeviceOperation(operation: suspend () -> DevicesFailure?): DevicesFailure? =
        try {
            operation()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            DevicesFailure.INTERNAL
        }
}
