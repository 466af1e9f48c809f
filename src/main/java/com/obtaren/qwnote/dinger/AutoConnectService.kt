/*
 * Drives automatic connection to the preferred bound device. Bound-device updates, Bluetooth
 * turning on, a session ending, retries and block expiry all lead into check(), which resolves a
 * target through preferredConnectionRequest, claims it under connectionLock, asks dinger whether
 * connection is enabled for that device and only then calls dinger.connect. Every claim and
 * release bumps connectionGeneration, and each async callback compares it with the generation it
 * captured, so results from superseded attempts are dropped. Delayed work runs on a main-looper
 * Handler, and nothing is attempted until start() sets enabled.
 */
package com.obtaren.qwnote.dinger

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.obtaren.qwnote.iot.IotManager
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.connection.ConnectionEnv
import com.obtaren.qwnote.iot.util.DingerTraceUtils

class AutoConnectService(
    private val dinger: Dinger,
    private val deviceManageService: DingerDeviceManageService,
    private val bluetoothEnabledProvider: () -> Boolean = IotManager::isBluetoothEnabled,
    context: Context? = ConnectionEnv.context(),
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val connectionLock = Any()
    /**
     * Target currently being queried or connected; a second check() for the same account and
     * device returns early while this is set.
     */
    private var connectingDevice: BoundDevice? = null

    // Bumped on every new attempt or reset so that stale callbacks are ignored.
    @Volatile
    private var connectionGeneration = 0L
    /**
     * Set only by start() and stop(); while false preferredConnectionRequest returns null, so
     * every trigger does nothing.
     */
    @Volatile
    private var enabled = false
    /**
     * Deadline on the elapsedRealtime clock set by blockFor; 0 clears the block because
     * elapsedRealtime never falls below it.
     */
    @Volatile
    private var blockedUntilElapsedRealtime = 0L

    private val retryTask = Runnable { check() }
    private val sessionRemovedCheckTask = Runnable {
        DingerTraceUtils.i(TAG, "[sessionRemovedCheckTask] check after session removed")
        check()
    }
    /**
     * Re-tests the deadline before acting, so a check runs only once the block has really lapsed.
     */
    private val unblockTask = Runnable {
        if (!isBlocked) {
            DingerTraceUtils.i(TAG, "[unblockTask] connection block expired")
            check()
        }
    }
    private val boundDevicesListener = object : BoundDevicesListener {
        override fun onBoundDevicesUpdated(devices: List<BoundDevice>) {
            check()
        }
    }
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) {
                return
            }
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            DingerTraceUtils.i(TAG, "[bluetoothStateChanged] state=$state")
            // Turning on starts an attempt; turning off drops the claimed target, which bumps the
            // generation so in-flight callbacks are ignored, and removes delayed checks.
            when (state) {
                BluetoothAdapter.STATE_ON -> check()
                BluetoothAdapter.STATE_OFF,
                BluetoothAdapter.STATE_TURNING_OFF,
                -> cancelPendingChecks()
            }
        }
    }
    private val sessionStateLock = Any()
    /**
     * Null until the first callback, so a first report of no session is not treated as a removal.
     */
    private var previousSessionPresent: Boolean? = null
    private val sessionListener = DingerSessionListener { session ->
        val sessionPresent = session != null
        val shouldScheduleAutoConnectAfterSessionChange = synchronized(sessionStateLock) {
            val previousSessionPresent = this.previousSessionPresent
            this.previousSessionPresent = sessionPresent
            shouldScheduleAutoConnectAfterSessionChange(previousSessionPresent, sessionPresent)
        }
        // While a session exists, delayed checks are cancelled and a new attempt waits for another
        // trigger.
        if (sessionPresent) {
            mainHandler.removeCallbacks(sessionRemovedCheckTask)
            mainHandler.removeCallbacks(retryTask)
            DingerTraceUtils.i(TAG, "[sessionChanged] active session available; cancel delayed check")
            return@DingerSessionListener
        }
        // Example: previous true, session now null, enabled true: check runs 1000 ms later.
        // Previous null or false schedules nothing.
        if (shouldScheduleAutoConnectAfterSessionChange && enabled) {
            mainHandler.removeCallbacks(sessionRemovedCheckTask)
            mainHandler.postDelayed(sessionRemovedCheckTask, SESSION_REMOVED_RECHECK_DELAY_MS)
            DingerTraceUtils.i(
                TAG,
                "[sessionChanged] active session removed; schedule check in ${SESSION_REMOVED_RECHECK_DELAY_MS}ms",
            )
        }
    }

    /**
     * With a null context no receiver is registered, so Bluetooth state changes then start and
     * cancel nothing.
     */
    init {
        deviceManageService.addBoundDeviceObserver(boundDevicesListener)
        dinger.addSessionListener(sessionListener)
        context?.registerReceiver(
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
        )
    }

    val isBlocked: Boolean
        get() = SystemClock.elapsedRealtime() < blockedUntilElapsedRealtime

    /**
     * Negative durations are clamped, so -500 makes the block end now. A pending retry is dropped
     * because check() is refused while blocked, and unblockTask is reposted for the new deadline.
     */
    fun blockFor(durationMs: Long) {
        val safeDurationMs = durationMs.coerceAtLeast(0L)
        blockedUntilElapsedRealtime = SystemClock.elapsedRealtime() + safeDurationMs
        mainHandler.removeCallbacks(unblockTask)
        mainHandler.removeCallbacks(retryTask)
        mainHandler.postDelayed(unblockTask, safeDurationMs)
    }

    /**
     * Removes only the deadline and its timer; it starts no check.
     */
    fun clearBlock() {
        blockedUntilElapsedRealtime = 0L
        mainHandler.removeCallbacks(unblockTask)
    }

    fun start() {
        enabled = true
        mainHandler.removeCallbacks(retryTask)
        mainHandler.removeCallbacks(sessionRemovedCheckTask)
        check()
    }

    /**
     * Releasing the claim bumps the generation, so callbacks of an attempt still in flight return
     * early; a later unblockTask check finds enabled false and stops.
     */
    fun stop(reason: String) {
        enabled = false
        clearConnectingDevice()
        mainHandler.removeCallbacks(retryTask)
        mainHandler.removeCallbacks(sessionRemovedCheckTask)
        DingerTraceUtils.i(TAG, "[stop] reason=$reason")
    }

    /**
     * Duplicate triggers for a running target return at the lock; a different target replaces the
     * claim, and the new generation invalidates the earlier attempt's callbacks.
     */
    fun check() {
        val request = preferredConnectionRequest() ?: return
        val generation: Long
        synchronized(connectionLock) {
            if (connectingDevice?.isSameAutoConnectTarget(request.device) == true) {
                return
            }
            connectingDevice = request.device
            connectionGeneration += 1
            generation = connectionGeneration
        }
        DingerTraceUtils.i(TAG, "[check] query connection enabled deviceId=${request.device.devId}")
        dinger.queryDeviceConnectionEnabled(request.device.devId, object : Callback<Boolean> {
            override fun onSuccess(enabled: Boolean) {
                // A stale result is dropped without releasing the claim, which belongs to the
                // newer attempt.
                if (connectionGeneration != generation) {
                    return
                }
                continueWithConnectionEnabled(
                    request = request,
                    generation = generation,
                    enabled = enabled,
                )
            }

            override fun onException(code: String, msg: String) {
                // Releases the claim only if this attempt is still current, then retries.
                if (!clearConnectingDevice(generation)) {
                    return
                }
                DingerTraceUtils.w(
                    TAG,
                    "[check] query connection enabled failed deviceId=${request.device.devId} code=$code msg=$msg",
                )
                scheduleRetry()
            }
        })
    }

    /**
     * Re-validates after the async query, since enabled, the block, Bluetooth or bound devices may
     * have changed meanwhile.
     */
    private fun continueWithConnectionEnabled(
        request: PreferredConnectionRequest,
        generation: Long,
        enabled: Boolean,
    ) {
        if (!this.enabled || connectionGeneration != generation) {
            return
        }
        val latestRequest = preferredConnectionRequest()
        if (latestRequest == null) {
            clearConnectingDevice(generation)
            return
        }
        // The nested check() claims the new target and bumps the generation, so this attempt ends
        // without connecting.
        if (!request.device.isSameAutoConnectTarget(latestRequest.device)) {
            DingerTraceUtils.i(
                TAG,
                "[check] preferred target changed while querying connection state " +
                    "requested=${request.device.devId} latest=${latestRequest.device.devId}",
            )
            check()
            return
        }
        // A false answer ends the attempt with no retry; only a later trigger looks at this device
        // again.
        if (!enabled) {
            clearConnectingDevice(generation)
            DingerTraceUtils.i(
                TAG,
                "[check] skip: trusted phone disabled deviceId=${request.device.devId}",
            )
            return
        }
        // Uses the trigger from the fresh request, not the one resolved before the query.
        connectTarget(
            target = request.device,
            trigger = latestRequest.trigger,
            generation = generation,
        )
    }

    private fun connectTarget(
        target: BoundDevice,
        trigger: DingerConnectTrigger,
        generation: Long,
    ) {
        if (connectionGeneration != generation) {
            return
        }
        DingerTraceUtils.i(
            TAG,
            "[connectTarget] sn=${target.sn} deviceId=${target.devId} trigger=$trigger",
        )
        dinger.connect(
            target.sn,
            target.devId,
            null,
            trigger,
            object : Callback<DingerSession> {
                // check() re-evaluates with the new session in place, and
                // resolvePreferredConnectionTrigger decides whether another connect is needed.
                override fun onSuccess(data: DingerSession) {
                    if (!clearConnectingDevice(generation)) {
                        return
                    }
                    check()
                }

                override fun onException(code: String, msg: String) {
                    if (!clearConnectingDevice(generation)) {
                        return
                    }
                    DingerTraceUtils.i(
                        TAG,
                        "[connectTarget] failed sn=${target.sn} code=$code msg=$msg",
                    )
                    scheduleRetry()
                }
            },
        )
    }

    /**
     * Returns null, logging the reason, when automatic connection is off, Bluetooth is off, a
     * block is active, nothing is bound, no preferred device exists or no trigger resolves. Only
     * the first active session is considered.
     */
    private fun preferredConnectionRequest(): PreferredConnectionRequest? {
        val boundDevices = deviceManageService.getBoundDevices()
        if (!shouldAttemptAutomaticConnection(
                enabled = enabled,
                bluetoothEnabled = bluetoothEnabledProvider(),
                blocked = isBlocked,
                hasBoundDevices = boundDevices.isNotEmpty(),
            )
        ) {
            DingerTraceUtils.i(
                TAG,
                "[preferredConnectionRequest] skip: enabled=$enabled " +
                    "bluetooth=${bluetoothEnabledProvider()} blocked=$isBlocked " +
                    "boundDevices=${boundDevices.size}",
            )
            return null
        }
        val preferredDevice = deviceManageService.getPreferredDevice()
        if (preferredDevice == null) {
            DingerTraceUtils.i(TAG, "[preferredConnectionRequest] skip: no preferred device")
            return null
        }
        val selectedDevice = deviceManageService.getSelectedDevice()
        val activeSessionDeviceId = dinger.activeSessions().firstOrNull()?.deviceId
        // The preferred device is passed as both target and preferred, so the resolver's
        // target-match step always passes here.
        val trigger = resolvePreferredConnectionTrigger(
            connectionTarget = preferredDevice,
            preferredDevice = preferredDevice,
            selectedDevice = selectedDevice,
            activeSessionDeviceId = activeSessionDeviceId,
            activeSessionDeviceBound = isActiveSessionDeviceBound(
                activeSessionDeviceId = activeSessionDeviceId,
                boundDevices = boundDevices,
            ),
        )
        if (trigger == null) {
            DingerTraceUtils.i(
                TAG,
                "[preferredConnectionRequest] skip: trigger unresolved " +
                    "preferred=${preferredDevice.devId} selected=${selectedDevice?.devId.orEmpty()} " +
                    "activeSessionDeviceId=${activeSessionDeviceId.orEmpty()}",
            )
            return null
        }
        DingerTraceUtils.i(
            TAG,
            "[preferredConnectionRequest] target=${preferredDevice.devId} trigger=$trigger " +
                "selected=${selectedDevice?.devId.orEmpty()} " +
                "activeSessionDeviceId=${activeSessionDeviceId.orEmpty()}",
        )
        return PreferredConnectionRequest(preferredDevice, trigger)
    }

    /**
     * At most one retry is pending because the old one is removed first, and none is queued when
     * no request currently resolves, e.g. with Bluetooth off.
     */
    private fun scheduleRetry() {
        mainHandler.removeCallbacks(retryTask)
        if (preferredConnectionRequest() != null) {
            mainHandler.postDelayed(retryTask, CONNECT_RETRY_DELAY_MS)
        }
    }

    /**
     * Without a generation the release is unconditional; with one it succeeds only for the current
     * attempt. Either way the generation is bumped so the released attempt's callbacks become
     * stale. Returns whether the release happened.
     */
    private fun clearConnectingDevice(generation: Long? = null): Boolean {
        synchronized(connectionLock) {
            if (generation != null && connectionGeneration != generation) {
                return false
            }
            connectingDevice = null
            connectionGeneration += 1
            return true
        }
    }

    private fun cancelPendingChecks() {
        clearConnectingDevice()
        mainHandler.removeCallbacks(retryTask)
        mainHandler.removeCallbacks(sessionRemovedCheckTask)
    }

    data class PreferredConnectionRequest(
        val device: BoundDevice,
        val trigger: DingerConnectTrigger,
    )

    companion object {
        private const val CONNECT_RETRY_DELAY_MS = 5_000L
        private const val SESSION_REMOVED_RECHECK_DELAY_MS = 1_000L
        private const val TAG = "AutoConnectService"
    }
}
