/*
 * Runs the check for whether another phone holds a bound device, and carries out a requested
 * connection takeover of that device. A check passes through beginCheck, then optionally a
 * 3-second discovery wait, then continueCheck and the coordinator's connected-phone query, and
 * finally publishPrompt. Each stage re-tests Bluetooth, a pending takeover and the auto-ignore
 * state, and ConnectionTakeoverQueryState decides whether an attempt is still current. request
 * cancels checks for the device, opens a completion attempt, sends the takeover RPC and then
 * connects the exact target, feeding results into that attempt. A prompt published while no
 * listener is registered is cached under promptLock and handed to the next listener added.
 */
package com.obtaren.qwnote.dinger

import android.os.Handler
import android.os.Looper
import com.obtaren.qwnote.iot.IotManager
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.util.concurrent.CopyOnWriteArrayList
import com.obtaren.qwnote.dinger.ConnectionTakeoverCompletionKt.isConnectionTakeoverCheckIgnored
import com.obtaren.qwnote.dinger.ConnectionTakeoverCompletionKt.shouldPersistConnectionTakeoverIgnore

/**
 * Collaborators are passed as provider functions and called at each use, so every check reads the
 * bound devices, account and active session as they are at that moment.
 */
internal class TakeOverService(
    private val connectionCoordinator: DeviceConnectionCoordinator,
    private val autoConnectService: AutoConnectService,
    private val ignoreState: ConnectionTakeoverIgnoreState,
    private val boundDevicesProvider: () -> List<BoundDevice>,
    private val activeAccountIdProvider: () -> String?,
    private val activeSessionProvider: () -> DingerSessionImpl?,
    private val connectForTakeover: (BoundDevice, Callback<DingerSession>) -> Unit,
    private val onAutoConnectTimeout: () -> Unit,
) {
    companion object {
        private const val TAG = "TakeOverService"
        /**
         * How long auto-connect stays blocked after yield disconnects the active session.
         */
        private const val BLOCK_MS = 60_000L
        /**
         * Grace period given to device discovery before scheduleCheckTakeOver queries the
         * connected phone.
         */
        private const val DISCOVERY_TIMEOUT_MS = 3_000L
        /**
         * Handed to ConnectionTakeoverCompletion as its request timeout.
         */
        private const val REQUEST_TIMEOUT_MS = 30_000L
    }

    /**
     * Main-looper handler, so the discovery timeout and the completion's delayed runnables both
     * run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The completion schedules and cancels its timer through the same handler, via these two
     * function arguments.
     */
    private val completion = ConnectionTakeoverCompletion(
        { runnable, delayMs -> handler.postDelayed(runnable, delayMs) },
        handler::removeCallbacks,
        REQUEST_TIMEOUT_MS,
    )
    /**
     * Tracks check attempts; results from an attempt that is no longer current are dropped instead
     * of acted on.
     */
    private val queryState = ConnectionTakeoverQueryState()
    private val promptListeners = CopyOnWriteArrayList<DingerConnectionTakeoverPromptListener>()
    private val promptLock = Any()
    /**
     * At most one undelivered prompt, guarded by promptLock; a newer prompt replaces an older one.
     */
    private var pendingPrompt: DingerConnectionTakeoverPrompt? = null

    /**
     * If a prompt was cached, it goes to every listener registered at that moment, including the
     * new one, and the cache is emptied.
     */
    fun addPromptListener(listener: DingerConnectionTakeoverPromptListener) {
        val delivery = addListenerAndTakePending(listener)
        if (delivery != null) {
            val (prompt, targets) = delivery
            DingerTraceUtils.i(
                TAG,
                "[addPromptListener] deliver pending prompt " +
                    "deviceId=${prompt.connectedPhone.deviceId} listeners=${targets.size}",
            )
            // Delivery happens after promptLock is released, so listener code never runs while the
            // lock is held.
            targets.forEach { it.onConnectionTakeoverPrompt(prompt) }
        }
    }

    private fun addListenerAndTakePending(
        listener: DingerConnectionTakeoverPromptListener,
    ): Pair<DingerConnectionTakeoverPrompt, List<DingerConnectionTakeoverPromptListener>>? {
        // Adding and taking happen in one critical section, so a concurrent publishPrompt cannot
        // cache a prompt that this listener then misses.
        synchronized(promptLock) {
            promptListeners.addIfAbsent(listener)
            val prompt = pendingPrompt ?: return null
            pendingPrompt = null
            return prompt to promptListeners.toList()
        }
    }

    fun removePromptListener(listener: DingerConnectionTakeoverPromptListener) {
        synchronized(promptLock) {
            promptListeners.remove(listener)
        }
    }

    /**
     * Acts only when the active session's deviceId equals the argument exactly; otherwise nothing
     * is blocked or disconnected.
     */
    fun yield(deviceId: String) {
        val impl = activeSessionProvider()?.takeIf { it.deviceId == deviceId }
        if (impl == null) {
            DingerTraceUtils.i(TAG, "[yield] skip inactive deviceId=$deviceId")
            return
        }
        DingerTraceUtils.i(TAG, "[yield] disconnect and block deviceId=$deviceId")
        // The block is set before the disconnect, so auto-connect is already blocked for 60 s when
        // the session drops.
        autoConnectService.blockFor(BLOCK_MS)
        impl.disconnectForTakeover()
    }

    fun request(
        deviceId: String,
        callback: Callback<Unit>,
    ) {
        DingerTraceUtils.i(TAG, "[request] start deviceId=$deviceId")
        if (!IotManager.isBluetoothEnabled()) {
            DingerTraceUtils.i(TAG, "[request] reject bluetooth disabled deviceId=$deviceId")
            callback.onException(
                "dinger_bluetooth_disabled",
                "Bluetooth is disabled",
            )
            return
        }
        val device = boundDevicesProvider().firstOrNull { it.devId == deviceId }
        if (device == null) {
            DingerTraceUtils.i(TAG, "[request] reject bound device not found deviceId=$deviceId")
            callback.onException(
                "dinger_device_not_found",
                "bound device not found: $deviceId",
            )
            return
        }
        // Stops any running check and clears a cached prompt for this device before the takeover
        // begins, so no stale prompt is delivered during it.
        cancelCheckTakeOver(device.devId)

        // The returned attempt identifies this takeover in the later onRequestAccepted and fail
        // calls; the wrapper only logs and forwards to the caller's callback.
        val attempt = completion.begin(
            device.devId,
            object : Callback<Unit> {
                override fun onSuccess(result: Unit) {
                    DingerTraceUtils.i(TAG, "[request] completed deviceId=${device.devId}")
                    callback.onSuccess(result)
                }

                override fun onException(code: String, message: String) {
                    DingerTraceUtils.i(
                        TAG,
                        "[request] failed deviceId=${device.devId} code=$code msg=$message",
                    )
                    callback.onException(code, message)
                }
            },
        )

        DingerTraceUtils.i(TAG, "[request] rpc start deviceId=${device.devId}")
        connectionCoordinator.requestTakeover(device, object : Callback<Unit> {
            override fun onSuccess(result: Unit) {
                // If the device is already protocol-connected when the RPC is accepted, the
                // completion is told of that connection before the acceptance is reported.
                val activeConnected = activeSessionProvider()
                    ?.takeIf { DingerIds.matches(it.deviceId, device.devId) && it.protocolConnected }
                DingerTraceUtils.i(
                    TAG,
                    "[request] rpc accepted deviceId=${device.devId} " +
                        "alreadyConnected=${activeConnected != null}",
                )
                if (activeConnected != null) {
                    completion.onDeviceConnected(activeConnected.deviceId)
                }
                // When onRequestAccepted returns false, nothing further happens for this attempt:
                // auto-connect is not stopped and no connect is made.
                if (!completion.onRequestAccepted(attempt)) {
                    return
                }
                // Stops auto-connect and lifts any block set by yield before the explicit connect
                // to the target.
                autoConnectService.stop("takeover_connect")
                autoConnectService.clearBlock()
                DingerTraceUtils.i(
                    TAG,
                    "[request] connect exact takeover target " +
                        "sn=${device.sn} deviceId=${device.devId} trigger=${DingerConnectTrigger.MANUAL}",
                )
                // A successful connect reports the session's deviceId to the completion; a failed
                // one fails this specific attempt.
                connectForTakeover(device, object : Callback<DingerSession> {
                    override fun onSuccess(result: DingerSession) {
                        DingerTraceUtils.i(TAG, "[request] target connected deviceId=${result.deviceId}")
                        completion.onDeviceConnected(result.deviceId)
                    }

                    override fun onException(code: String, message: String) {
                        DingerTraceUtils.i(
                            TAG,
                            "[request] target connect failed deviceId=${device.devId} code=$code msg=$message",
                        )
                        completion.fail(attempt, code, message)
                    }
                })
            }

            override fun onException(code: String, message: String) {
                DingerTraceUtils.i(
                    TAG,
                    "[request] rpc failed deviceId=${device.devId} code=$code msg=$message",
                )
                completion.fail(attempt, code, message)
            }
        })
    }

    /**
     * Waits DISCOVERY_TIMEOUT_MS and queries only if, after 3000 ms, this same session object is
     * still active and still awaiting discovery. If the device was found first, the attempt is
     * just completed.
     */
    fun scheduleCheckTakeOver(
        device: BoundDevice,
        trigger: DingerConnectTrigger,
        impl: DingerSessionImpl,
    ) {
        val attempt = beginCheck(device, trigger) ?: return
        DingerTraceUtils.i(
            TAG,
            "[scheduleCheckTakeOver] scheduled deviceId=${device.devId} trigger=$trigger timeoutMs=$DISCOVERY_TIMEOUT_MS",
        )
        handler.postDelayed({
            // Only the latest attempt may act on the discovery timeout
            val current = queryState.runIfCurrent(attempt) {
                // Identity comparison, so a newer session for the same device does not count as a
                // match.
                val matched = activeSessionProvider() === impl
                if (matched && impl.awaitingDeviceDiscovery) {
                    DingerTraceUtils.i(
                        TAG,
                        "[scheduleCheckTakeOver] target not found in ${DISCOVERY_TIMEOUT_MS}ms " +
                            "deviceId=${device.devId} trigger=$trigger",
                    )
                    // Only AUTO-triggered checks report the auto-connect timeout; the query
                    // continues for every trigger.
                    if (trigger == DingerConnectTrigger.AUTO) {
                        onAutoConnectTimeout()
                    }
                    continueCheck(device, attempt)
                } else {
                    // Completing the attempt ends it without a query or prompt.
                    queryState.complete(attempt)
                    DingerTraceUtils.i(
                        TAG,
                        "[scheduleCheckTakeOver] skip timeout deviceId=${device.devId} " +
                            "activeSessionMatched=$matched awaitingDiscovery=${impl.awaitingDeviceDiscovery}",
                    )
                }
            }
            // runIfCurrent returned false, meaning a later begin or a cancel superseded this
            // attempt, so its block never ran.
            if (!current) {
                DingerTraceUtils.i(
                    TAG,
                    "[scheduleCheckTakeOver] timeout ignored for stale attempt deviceId=${device.devId} trigger=$trigger",
                )
            }
        }, DISCOVERY_TIMEOUT_MS)
    }

    /**
     * Same gates as scheduleCheckTakeOver but without the discovery wait.
     */
    fun checkNow(
        device: BoundDevice,
        trigger: DingerConnectTrigger,
    ) {
        val attempt = beginCheck(device, trigger) ?: return
        DingerTraceUtils.i(
            TAG,
            "[checkNow] query immediately deviceId=${device.devId} trigger=$trigger",
        )
        continueCheck(device, attempt)
    }

    /**
     * Returns null when a check must not start. A disabled Bluetooth adapter cancels every
     * outstanding attempt, not only this device's.
     */
    private fun beginCheck(
        device: BoundDevice,
        trigger: DingerConnectTrigger,
    ): ConnectionTakeoverQueryState.Attempt? {
        if (!IotManager.isBluetoothEnabled()) {
            queryState.cancelAll()
            DingerTraceUtils.i(
                TAG,
                "[beginCheck] skip bluetooth disabled deviceId=${device.devId} trigger=$trigger",
            )
            return null
        }
        if (completion.isPending(device.devId)) {
            DingerTraceUtils.i(
                TAG,
                "[beginCheck] skip takeover pending deviceId=${device.devId} trigger=$trigger",
            )
            return null
        }
        if (isAutoIgnored(trigger)) {
            DingerTraceUtils.i(
                TAG,
                "[beginCheck] skip auto ignored deviceId=${device.devId} trigger=$trigger",
            )
            return null
        }
        val attempt = queryState.begin(device.devId, trigger)
        DingerTraceUtils.i(
            TAG,
            "[beginCheck] started deviceId=${device.devId} trigger=$trigger",
        )
        return attempt
    }

    /**
     * Re-runs the gates from beginCheck because time may have passed since the attempt began, such
     * as the 3 s discovery wait. Every early exit completes the attempt so it stops being current.
     */
    private fun continueCheck(
        device: BoundDevice?,
        attempt: ConnectionTakeoverQueryState.Attempt?,
    ) {
        attempt ?: return
        if (device == null) {
            queryState.complete(attempt)
            DingerTraceUtils.i(
                TAG,
                "[continueCheck] skip bound device missing deviceId=${attempt.deviceId} " +
                    "trigger=${attempt.trigger}",
            )
            return
        }
        if (!IotManager.isBluetoothEnabled()) {
            queryState.complete(attempt)
            DingerTraceUtils.i(
                TAG,
                "[continueCheck] skip bluetooth disabled deviceId=${device.devId} trigger=${attempt.trigger}",
            )
            return
        }
        if (completion.isPending(attempt.deviceId)) {
            queryState.complete(attempt)
            DingerTraceUtils.i(
                TAG,
                "[continueCheck] skip takeover pending deviceId=${device.devId} trigger=${attempt.trigger}",
            )
            return
        }
        if (isAutoIgnored(attempt.trigger)) {
            queryState.complete(attempt)
            DingerTraceUtils.i(
                TAG,
                "[continueCheck] skip auto ignored deviceId=${device.devId} trigger=${attempt.trigger}",
            )
            return
        }
        DingerTraceUtils.i(
            TAG,
            "[continueCheck] query start deviceId=${device.devId} trigger=${attempt.trigger}",
        )
        // The query is asynchronous, so its result is checked against Bluetooth, a pending
        // takeover and the auto-ignore state once more before anything is published.
        connectionCoordinator.queryConnectedPhone(device, object : Callback<DingerConnectedPhone?> {
            override fun onSuccess(result: DingerConnectedPhone?) {
                // A null result means no other phone holds the device; the attempt ends with no
                // prompt.
                val phone = result ?: run {
                    val current = queryState.complete(attempt)
                    DingerTraceUtils.i(
                        TAG,
                        "[continueCheck] query success no connected phone " +
                            "deviceId=${device.devId} currentAttempt=$current",
                    )
                    return
                }
                when {
                    !IotManager.isBluetoothEnabled() -> {
                        queryState.complete(attempt)
                        DingerTraceUtils.i(
                            TAG,
                            "[continueCheck] ignore result bluetooth disabled deviceId=${device.devId}",
                        )
                    }
                    completion.isPending(device.devId) -> {
                        queryState.complete(attempt)
                        DingerTraceUtils.i(
                            TAG,
                            "[continueCheck] ignore result takeover pending deviceId=${device.devId}",
                        )
                    }
                    isAutoIgnored(attempt.trigger) -> {
                        queryState.complete(attempt)
                        DingerTraceUtils.i(
                            TAG,
                            "[continueCheck] ignore result auto ignored deviceId=${device.devId}",
                        )
                    }
                    else -> {
                        // The prompt is published only inside complete's block; delivered reports
                        // whether that block ran.
                        val delivered = queryState.complete(attempt) {
                            publishPrompt(DingerConnectionTakeoverPrompt(
                                phone,
                                attempt.trigger,
                            ))
                        }
                        DingerTraceUtils.i(
                            TAG,
                            "[continueCheck] query success connected phone found " +
                                "deviceId=${device.devId} trigger=${attempt.trigger} delivered=$delivered",
                        )
                    }
                }
            }

            override fun onException(code: String, message: String) {
                // A failed query ends the attempt silently; no prompt and no caller callback.
                queryState.complete(attempt)
                DingerTraceUtils.i(
                    TAG,
                    "[continueCheck] failed deviceId=${device.devId} code=$code msg=$message",
                )
            }
        })
    }

    /**
     * Both the cancel and the cache clear are performed while the log message is built, so
     * removing the log line would also remove the cancellation.
     */
    fun cancelCheckTakeOver(deviceId: String) {
        DingerTraceUtils.i(
            TAG,
            "[cancelCheckTakeOver] deviceId=$deviceId queryCancelled=" +
                "${queryState.cancel(deviceId)} promptCleared=${clearPendingPrompt(deviceId)}",
        )
    }

    /**
     * Cancels all query attempts and clears any cached prompt regardless of device; a pending
     * takeover completion is left as it is.
     */
    fun cancelAll() {
        queryState.cancelAll()
        DingerTraceUtils.i(
            TAG,
            "[cancelAll] query cancelled promptCleared=${clearPendingPrompt()}",
        )
    }

    /**
     * With no deviceId it clears any cached prompt; otherwise it clears only a prompt whose phone
     * deviceId matches via DingerIds.matches. It returns true only if a prompt was removed: with a
     * prompt cached for A, a call for B returns false and keeps it.
     */
    private fun clearPendingPrompt(deviceId: String? = null): Boolean {
        synchronized(promptLock) {
            val prompt = pendingPrompt
            if (deviceId != null && prompt?.connectedPhone?.deviceId?.let {
                    DingerIds.matches(it, deviceId)
                } != true
            ) return false
            pendingPrompt = null
            return prompt != null
        }
    }

    /**
     * Cancels the takeover completion with the given code and message; check attempts and the
     * cached prompt are untouched.
     */
    fun cancelCompletion(code: String, message: String) {
        DingerTraceUtils.i(TAG, "[cancelCompletion] code=$code msg=$message")
        completion.cancel(code, message)
    }

    fun isPending(deviceId: String): Boolean = completion.isPending(deviceId)

    /**
     * Whether the ignore is persisted for the active account depends on the prompt's trigger;
     * either way the check and the cached prompt for that phone's device are then cleared.
     */
    fun ignore(prompt: DingerConnectionTakeoverPrompt) {
        val shouldPersist = shouldPersistConnectionTakeoverIgnore(prompt.trigger)
        DingerTraceUtils.i(
            TAG,
            "[ignore] deviceId=${prompt.connectedPhone.deviceId} trigger=${prompt.trigger} " +
                "persist=$shouldPersist",
        )
        if (shouldPersist) {
            ignoreState.ignore(activeAccountIdProvider().orEmpty())
        }
        cancelCheckTakeOver(prompt.connectedPhone.deviceId)
    }

    /**
     * Reports a device connection to the takeover completion, which is told whether or not a
     * takeover is pending.
     */
    fun onDeviceConnected(deviceId: String) {
        DingerTraceUtils.i(
            TAG,
            "[onDeviceConnected] deviceId=$deviceId takeoverPending=${completion.isPending(deviceId)}",
        )
        completion.onDeviceConnected(deviceId)
    }

    /**
     * Only AUTO-triggered checks can be suppressed; every other trigger returns false before the
     * ignore state is read.
     */
    private fun isAutoIgnored(trigger: DingerConnectTrigger): Boolean {
        if (trigger != DingerConnectTrigger.AUTO) return false
        return isConnectionTakeoverCheckIgnored(
            trigger,
            ignoreState.isIgnored(activeAccountIdProvider().orEmpty()),
        )
    }

    /**
     * Caches the prompt only when no listener is registered, replacing any earlier cache;
     * otherwise it delivers to a snapshot taken under the lock, after the lock is released.
     */
    private fun publishPrompt(prompt: DingerConnectionTakeoverPrompt) {
        val (targets, cached) = synchronized(promptLock) {
            val current = promptListeners.toList()
            if (current.isEmpty()) {
                pendingPrompt = prompt
            }
            current to current.isEmpty()
        }
        DingerTraceUtils.i(
            TAG,
            "[publishPrompt] deviceId=${prompt.connectedPhone.deviceId} trigger=${prompt.trigger} " +
                "listeners=${targets.size} cached=$cached",
        )
        targets.forEach { it.onConnectionTakeoverPrompt(prompt) }
    }
}
