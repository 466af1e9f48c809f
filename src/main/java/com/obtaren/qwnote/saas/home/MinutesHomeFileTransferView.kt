/*
 * Shows a home-screen banner that tracks file sync from the first protocol-connected Dinger
 * session: a progress panel while files transfer, a file-count notice once they all complete, and
 * nothing otherwise. The host calls observe() with a lifecycle owner; onStart then registers on
 * QNSaaS.dinger and the chosen session, and onStop or onDestroy removes every listener. Session
 * state callbacks can arrive on any thread, so they are coalesced into one pending value and
 * applied on the main looper, where applySyncState and render pick the mode and tell the host when
 * it changes. In Wi-Fi mode the panel restyles itself, offers a stop dialog and loops a small
 * rocket animation.
 */
package com.obtaren.qwnote.saas.home

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerDeviceType
import com.obtaren.qwnote.dinger.DingerFileSyncAllCompletedEvent
import com.obtaren.qwnote.dinger.DingerFileSyncEventListener
import com.obtaren.qwnote.dinger.DingerFileSyncState
import com.obtaren.qwnote.dinger.DingerFileSyncStateListener
import com.obtaren.qwnote.dinger.DingerFileTransferMode
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSessionListener
import com.obtaren.qwnote.dinger.DingerStateListener
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.dinger.WifiTransferListener
import com.obtaren.qwnote.iot.ConnectionState
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNAlertDialog
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.saas.home.DingerFileSyncForegroundCoordinatorKt.*

class MinutesHomeFileTransferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    // Main-looper handler that carries posted listener work and the coalesced sync-state runnable;
    // onDestroy clears everything queued on it.
    private val mainHandler = Handler(Looper.getMainLooper())
    private val pendingSyncStateLock = Any()
    // Latest state posted from a session callback, paired with the session that sent it so a stale
    // session's value can be dropped; written from callback threads and read on the main thread,
    // always under pendingSyncStateLock.
    private var pendingSyncState: Pair<DingerSession, DingerFileSyncState>? = null
    private val syncingContent: View
    private val completedContent: View
    private val transferHeader: View
    private val bleTransferIcon: View
    private val wifiTransferIcon: View
    private val wifiRocketBody: ImageView
    private val wifiRocketFlame: ImageView
    private val wifiTransferStop: View
    private val title: TextView
    private val progress: ProgressBar
    private val speed: TextView
    private val fastTransfer: View
    private val completedMessage: TextView
    private val completedClose: ImageView
    private var observedDinger: Dinger? = null
    private var observedSession: DingerSession? = null
    private var sessionStateListener: DingerFileSyncStateListener? = null
    private var sessionEventListener: DingerFileSyncEventListener? = null
    private var syncState: DingerFileSyncState = DingerFileSyncState.EMPTY
    // Number of files in the last all-completed event; null means no completion notice. A close
    // click or a new sync run with files resets it to null.
    private var completedFileCount: Int? = null
    // Mode chosen by the last render(); it is compared with the new mode so the host callbacks
    // fire only on a change.
    private var displayMode = DisplayMode.HIDDEN
    private var observing = false
    private var rocketAnimator: AnimatorSet? = null
    // Style last applied by applyTransferStyle; null until the first syncing render, so the first
    // call always applies a style.
    private var renderedWifiStyle: Boolean? = null

    init {
        // Both layouts are inflated into this FrameLayout and stay in the tree; render() only
        // toggles which one is visible.
        LayoutInflater.from(context).inflate(R.layout.item_minutes_home_file_transfer, this, true)
        LayoutInflater.from(context).inflate(R.layout.item_minutes_home_file_sync_completed, this, true)

        syncingContent = findViewById(R.id.minutes_home_file_transfer)
        completedContent = findViewById(R.id.minutes_home_file_sync_completed)
        transferHeader = findViewById(R.id.minutes_home_file_transfer_header)
        bleTransferIcon = findViewById(R.id.minutes_home_file_transfer_ble_icon)
        wifiTransferIcon = findViewById(R.id.minutes_home_file_transfer_wifi_icon)
        wifiRocketBody = findViewById(R.id.minutes_home_file_transfer_wifi_rocket_body)
        wifiRocketFlame = findViewById(R.id.minutes_home_file_transfer_wifi_rocket_flame)
        wifiTransferStop = findViewById(R.id.minutes_home_file_transfer_wifi_stop)
        title = findViewById(R.id.minutes_home_file_transfer_title)
        progress = findViewById(R.id.minutes_home_file_transfer_progress)
        speed = findViewById(R.id.minutes_home_file_transfer_speed)
        fastTransfer = findViewById(R.id.minutes_home_file_transfer_fast)
        completedMessage = findViewById(R.id.minutes_home_file_sync_completed_message)
        completedClose = findViewById(R.id.minutes_home_file_sync_completed_close)

        isVisible = false
        syncingContent.isVisible = false
        completedContent.isVisible = false
        // Placeholder title for the progress panel, shown before any sync state has been rendered.
        title.text = context.getString(
            R.string.qwennote_home_file_transfer_default_progress,
            context.getString(R.string.qwennote_home_device_name_a1),
        )
        fastTransfer.setOnClickListener { startWifiTransfer() }
        wifiTransferStop.setOnClickListener { showWifiTransferStopDialog() }
        // Closing the notice drops the count; the re-render then hides the view unless a sync is
        // running.
        completedClose.setOnClickListener {
            completedFileCount = null
            render()
        }
    }

    private var onDisplayModeChanged: (() -> Unit)? = null
    private var onCompletionShown: (() -> Unit)? = null
    private var wifiTransferStopDialog: QNAlertDialog? = null
    private var lifecycleOwner: LifecycleOwner? = null
    // Kept as one instance so scheduleSyncState and clearPendingSyncState can remove an earlier
    // post of it by identity.
    private val applyPendingSyncState = Runnable { flushPendingSyncState() }

    val hasVisibleContent: Boolean
        get() = displayMode != DisplayMode.HIDDEN

    fun isShowingCompletion(): Boolean {
        return displayMode == DisplayMode.COMPLETED
    }

    // The callbacks are replaced on every call, but the lifecycle registration changes only when
    // the owner differs. Switching owners detaches from the old one and stops observing first.
    // Adding the observer to an owner that is already started makes androidx dispatch onStart
    // right away, which starts observing.
    fun observe(
        lifecycleOwner: LifecycleOwner,
        onDisplayModeChanged: () -> Unit,
        onCompletionShown: () -> Unit,
    ) {
        this.onDisplayModeChanged = onDisplayModeChanged
        this.onCompletionShown = onCompletionShown
        if (this.lifecycleOwner === lifecycleOwner) return
        this.lifecycleOwner?.lifecycle?.removeObserver(this)
        stopObserving()
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        startObserving()
    }

    override fun onStop(owner: LifecycleOwner) {
        stopObserving()
    }

    // Stops the Dinger listeners, then drops every queued runnable, including a pending sync state
    // and any posted listener actions. References are cleared only when the destroyed owner is the
    // current one, so a newer owner set by observe() is kept.
    override fun onDestroy(owner: LifecycleOwner) {
        stopObserving()
        mainHandler.removeCallbacksAndMessages(null)
        owner.lifecycle.removeObserver(this)
        if (lifecycleOwner === owner) {
            lifecycleOwner = null
            onDisplayModeChanged = null
            onCompletionShown = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 重新 attach 时按当前状态恢复火箭动画。
        updateRocketAnimation(
            displayMode == DisplayMode.SYNCING &&
                syncState.transferMode == DingerFileTransferMode.WIFI,
        )
    }

    // The animator is cancelled before the view leaves the window; updateRocketAnimation also
    // refuses to start it while the view is detached.
    override fun onDetachedFromWindow() {
        stopRocketAnimation()
        super.onDetachedFromWindow()
    }

    // Guarded by the observing flag, so repeated onStart calls register only once. When
    // QNSaaS.dinger is null, observedDinger stays null and the refresh renders the empty state.
    private fun startObserving() {
        if (observing) return
        observing = true
        observedDinger = QNSaaS.dinger?.also {
            it.addSessionListener(dingerSessionListener)
            it.addStateListener(dingerStateListener)
        }
        refreshDingerSession()
    }

    // The stop dialog and the rocket are cleared even when not observing, because observe() calls
    // this on an owner switch. After unregistering, the empty state is rendered;
    // completedFileCount is not reset here.
    private fun stopObserving() {
        dismissWifiTransferStopDialog()
        stopRocketAnimation()
        if (!observing) return
        observing = false
        observedDinger?.removeSessionListener(dingerSessionListener)
        observedDinger?.removeStateListener(dingerStateListener)
        observedDinger = null
        clearPendingSyncState()
        replaceObservedSession(null)
        syncState = DingerFileSyncState.EMPTY
        render()
    }

    // Any session change triggers a full refresh rather than trusting the passed session, so the
    // choice of session stays in refreshDingerSession alone.
    private val dingerSessionListener = DingerSessionListener { session ->
        onDingerSessionChanged(session)
    }

    private val dingerStateListener = object : DingerStateListener {
        // Connection-state changes can alter which session is protocol-connected, so they rerun
        // the same refresh on the main thread.
        override fun onState(state: ConnectionState) = runOnViewThread { refreshDingerSession() }
    }

    private fun onDingerSessionChanged(session: DingerSession?) {
        runOnViewThread { refreshDingerSession() }
    }

    // Picks the first active session whose protocol is connected. Listeners are swapped only when
    // that object differs by identity. The state is then read straight from the session, so the
    // view is correct even if no state callback has arrived yet; with no session it renders the
    // empty state.
    private fun refreshDingerSession() {
        if (!observing) return
        val session = observedDinger?.activeSessions()
            ?.firstOrNull { it.protocolConnected }
        if (observedSession !== session) {
            replaceObservedSession(session)
        }
        applySyncState(session?.fileSyncState() ?: DingerFileSyncState.EMPTY)
    }

    // The old session loses its listeners before the new one is stored. Each new listener captures
    // its own session, so a late callback from a replaced session fails the observedSession
    // identity check and is ignored.
    private fun replaceObservedSession(session: DingerSession?) {
        sessionStateListener?.let { listener -> observedSession?.removeFileSyncStateListener(listener) }
        sessionEventListener?.let { listener -> observedSession?.removeFileSyncEventListener(listener) }
        sessionStateListener = null
        sessionEventListener = null
        observedSession = session
        if (session == null) return

        val stateListener = DingerFileSyncStateListener { state ->
            onSessionSyncStateChanged(session, state)
        }
        val eventListener = object : DingerFileSyncEventListener {
            // Single-file completions are ignored; only the all-completed event changes the view.
            override fun onFileSyncCompleted(event: com.obtaren.qwnote.dinger.DingerFileSyncCompletedEvent) = Unit

            override fun onFileSyncAllCompleted(event: DingerFileSyncAllCompletedEvent) {
                runOnViewThread {
                    // The callback may be posted and run after observation stopped or the session
                    // changed, so both are checked again on the main thread.
                    if (!observing || observedSession !== session) return@runOnViewThread
                    applyCompletedEvent(session, event)
                }
            }
        }
        sessionStateListener = stateListener
        sessionEventListener = eventListener
        session.addFileSyncStateListener(stateListener)
        session.addFileSyncEventListener(eventListener)
    }

    private fun onSessionSyncStateChanged(session: DingerSession, state: DingerFileSyncState) {
        scheduleSyncState(session, state)
    }

    // On the main thread the action runs at once; from any other thread it is posted and runs
    // later. Posted work can therefore run after stopObserving, which is why callers check
    // observing first.
    private fun runOnViewThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    // 合并高频状态回调，只在主线程应用最新一次。
    private fun scheduleSyncState(session: DingerSession, state: DingerFileSyncState) {
        // Removing before posting keeps at most one queued runnable. For example, three state
        // callbacks before the main loop runs leave only the third pair in the slot, and it is
        // applied once.
        synchronized(pendingSyncStateLock) {
            pendingSyncState = session to state
        }
        mainHandler.removeCallbacks(applyPendingSyncState)
        mainHandler.post(applyPendingSyncState)
    }

    private fun flushPendingSyncState() {
        // The value is taken and cleared under the lock, so a state written after this point
        // schedules its own flush and is not lost.
        val next = synchronized(pendingSyncStateLock) {
            pendingSyncState.also { pendingSyncState = null }
        } ?: return
        // Drops the state if observation stopped or another session was chosen after it was
        // queued.
        if (!observing || observedSession !== next.first) return
        applySyncState(next.second)
    }

    private fun clearPendingSyncState() {
        mainHandler.removeCallbacks(applyPendingSyncState)
        synchronized(pendingSyncStateLock) {
            pendingSyncState = null
        }
    }

    private fun applyCompletedEvent(session: DingerSession, event: DingerFileSyncAllCompletedEvent) {
        // The event is used only when DingerIds.matches accepts its device id against the
        // session's; an empty file list is ignored, so the notice never shows a count of zero.
        if (!DingerIds.matches(event.deviceId, session.deviceId)) return
        if (event.files.isEmpty()) return
        completedFileCount = event.files.size
        render()
    }

    private fun applySyncState(state: DingerFileSyncState) {
        syncState = state
        // A new run with files clears the old count, so when that run ends the previous notice
        // does not come back.
        if (state.isSyncing && state.totalCount > 0) {
            completedFileCount = null
        }
        render()
    }

    // The mode is chosen in priority order: an active sync with files, then a pending completion
    // count, else hidden. For example, isSyncing true with totalCount 0 and a count of 3 gives
    // COMPLETED. Content is refreshed on every call, but the host callbacks fire only when the
    // mode changes, and onCompletionShown only when it changes to COMPLETED.
    private fun render() {
        val mode = when {
            syncState.isSyncing && syncState.totalCount > 0 -> DisplayMode.SYNCING
            completedFileCount != null -> DisplayMode.COMPLETED
            else -> DisplayMode.HIDDEN
        }

        when (mode) {
            DisplayMode.SYNCING -> renderSyncing()
            DisplayMode.COMPLETED -> renderCompleted(completedFileCount ?: 0)
            DisplayMode.HIDDEN -> Unit
        }

        syncingContent.isVisible = mode == DisplayMode.SYNCING
        completedContent.isVisible = mode == DisplayMode.COMPLETED
        isVisible = mode != DisplayMode.HIDDEN
        updateRocketAnimation(
            wifiStyle = mode == DisplayMode.SYNCING &&
                syncState.transferMode == DingerFileTransferMode.WIFI,
        )
        if (displayMode != mode) {
            displayMode = mode
            onDisplayModeChanged?.invoke()
            if (mode == DisplayMode.COMPLETED) {
                onCompletionShown?.invoke()
            }
        }
    }

    // Called on every syncing render, so progress, speed and button state follow each state
    // update. With no active task, progress shows 0 and the speed shows the KB form of 0. The
    // fast-transfer button can be visible but disabled, in which case it is dimmed to
    // DISABLED_ALPHA.
    private fun renderSyncing() {
        val wifiTransfer = syncState.transferMode == DingerFileTransferMode.WIFI
        val deviceType = fileTransferDeviceType()
        applyTransferStyle(wifiTransfer)
        title.text = dingerFileSyncProgressContent(
            syncState,
            fileTransferDeviceName(),
        ).resolve(context)
        progress.progress = syncState.activeTask?.progressPercent ?: 0
        speed.text = formatFileTransferSpeed(syncState.activeTask?.speedBytesPerSec ?: 0L)
        fastTransfer.isVisible = shouldShowWifiFastTransfer(
            state = syncState,
            deviceType = deviceType,
        )
        fastTransfer.isEnabled = canStartWifiFastTransfer(
            state = syncState,
            deviceType = deviceType,
        )
        fastTransfer.alpha = if (fastTransfer.isEnabled) ENABLED_ALPHA else DISABLED_ALPHA
    }

    // Binary units: 1,572,864 B/s is at least BYTES_PER_MEBIBYTE and formats as 1.5 with the MB
    // string, while 512,000 B/s falls below it and formats as 500 with the KB string.
    private fun formatFileTransferSpeed(bytesPerSec: Long): String {
        val bytes = bytesPerSec.toDouble()
        return if (bytes >= BYTES_PER_MEBIBYTE) {
            context.getString(R.string.qwennote_home_file_transfer_speed_mb, bytes / BYTES_PER_MEBIBYTE)
        } else {
            context.getString(R.string.qwennote_home_file_transfer_speed_kb, bytes / BYTES_PER_KIBIBYTE)
        }
    }

    private fun fileTransferDeviceName(): String {
        return resolveDingerFileSyncDeviceName(
            context,
            observedDinger,
            observedSession,
        )
    }

    // Finds the bound device that matches the session by device id and serial number and returns
    // its type. It is null when there is no session or no match, and it is resolved again on each
    // call.
    private fun fileTransferDeviceType(): DingerDeviceType? {
        val session = observedSession ?: return null
        val boundDevices = observedDinger?.getBoundDevicesSync() ?: emptyList()
        return findBoundDeviceForSession(
            sessionDeviceId = session.deviceId,
            sessionSn = session.sn,
            boundDevices = boundDevices,
        )?.type
    }

    private fun startWifiTransfer() {
        val session = observedSession ?: return
        // Eligibility is checked again against the session's current state, not the cached
        // syncState, because the tap can come after the state has moved on.
        if (!canStartWifiFastTransfer(session.fileSyncState(), fileTransferDeviceType())) return

        // The dialog is held in a local that the listener callbacks below capture. The helper
        // clears it before dismissing, so the connect, complete and error paths dismiss it at most
        // once.
        var activeDialog: Dialog? = MinutesHomeWifiFastTransferDialog.INSTANCE.show(context)
        fun dismissFastTransferDialog() {
            val dialog = activeDialog ?: return
            activeDialog = null
            dialog.dismiss()
        }
        // If the user dismisses the dialog first, the reference is cleared, so a later callback
        // does nothing.
        activeDialog?.setOnDismissListener { dialog ->
            if (activeDialog === dialog) {
                activeDialog = null
            }
        }

        session.startWifiTransfer(object : WifiTransferListener {
            override fun onManualConnectionRequired(ssid: String, password: String) = false

            override fun onConnected() {
                runOnViewThread {
                    dismissFastTransferDialog()
                }
            }

            override fun onFileProgress(bytesDone: Long, fileIndex: Int, bytesTotal: Long) = Unit

            override fun onFileComplete(file: DingerSyncedFile) = Unit

            override fun onAllComplete() {
                runOnViewThread {
                    dismissFastTransferDialog()
                }
            }

            override fun onError(code: String, message: String) {
                runOnViewThread {
                    dismissFastTransferDialog()
                    // The toast is skipped when the view has stopped observing by the time the
                    // error arrives.
                    if (observing) {
                        QNToast.show(
                            context,
                            context.getString(R.string.qwennote_home_file_transfer_failed),
                            Toast.LENGTH_SHORT,
                        )
                    }
                }
            }
        })
    }

    private fun showWifiTransferStopDialog() {
        val session = observedSession ?: return
        val state = session.fileSyncState()
        // The dialog is offered only during an active Wi-Fi sync, and a second tap while one is
        // showing does nothing.
        if (!state.isSyncing || state.transferMode != DingerFileTransferMode.WIFI) return
        wifiTransferStopDialog?.let { dialog ->
            if (dialog.isShowing) return
        }

        val message = SpannableString(context.getText(R.string.qwennote_home_wifi_file_transfer_stop_message))
        // The whole message text gets one colour span, from 0 to its length.
        message.setSpan(
            ForegroundColorSpan(context.getColor(R.color.qwennote_common_level3_base_color)),
            0,
            message.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        val dialog = QNAlertDialog.builder(context)
            .setIcon(R.drawable.qwennote_ic_info)
            .setIconColor(R.color.qwennote_common_level1_base_color)
            .setTitle(R.string.qwennote_home_wifi_file_transfer_stop)
            .setMessage(message)
            .setDefaultNegativeButton()
            .setPositiveButton(R.string.qwennote_home_wifi_file_transfer_stop) { _, _ ->
                stopWifiTransfer()
            }
            .create()
        dialog.setOnDismissListener {
            // Clears the field only if it still refers to this dialog, so dismissing an older
            // dialog cannot drop a newer one.
            if (wifiTransferStopDialog === dialog) {
                wifiTransferStopDialog = null
            }
        }
        wifiTransferStopDialog = dialog
        dialog.show()
    }

    private fun dismissWifiTransferStopDialog() {
        wifiTransferStopDialog?.dismiss()
        wifiTransferStopDialog = null
    }

    private fun stopWifiTransfer() {
        val session = observedSession ?: return
        val state = session.fileSyncState()
        // State is checked again when Stop is pressed, since the sync may have ended or left Wi-Fi
        // mode while the dialog was open.
        if (!state.isSyncing || state.transferMode != DingerFileTransferMode.WIFI) return
        session.stopWifiTransfer()
    }

    private fun renderCompleted(count: Int) {
        completedMessage.text = context.getString(R.string.qwennote_home_file_sync_completed, count)
    }

    private fun applyTransferStyle(wifiTransfer: Boolean) {
        // Runs only when the mode flips between Wi-Fi and BLE, so frequent progress renders do not
        // reassign layout params, colours, sizes or the progress drawable.
        if (renderedWifiStyle == wifiTransfer) return
        renderedWifiStyle = wifiTransfer

        transferHeader.updateLayoutParams<ViewGroup.LayoutParams> {
            height = resources.getDimensionPixelSize(
                if (wifiTransfer) {
                    R.dimen.minutes_home_file_transfer_wifi_header_height
                } else {
                    R.dimen.minutes_home_file_transfer_ble_header_height
                },
            )
        }
        bleTransferIcon.isGone = wifiTransfer
        wifiTransferIcon.isVisible = wifiTransfer
        wifiTransferStop.isVisible = wifiTransfer

        title.setTextColor(
            context.getColor(
                if (wifiTransfer) {
                    R.color.qwennote_common_accent1_normal
                } else {
                    R.color.qwennote_common_level2_base_color
                },
            ),
        )
        // Dimension resources are already in pixels, so the size is set in PX units to avoid
        // scaling it twice.
        title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(
                if (wifiTransfer) {
                    R.dimen.minutes_home_file_transfer_wifi_title_text_size
                } else {
                    R.dimen.minutes_home_file_transfer_ble_title_text_size
                },
            ),
        )
        progress.progressDrawable = context.getDrawable(
            if (wifiTransfer) {
                R.drawable.minutes_home_wifi_file_transfer_progress
            } else {
                R.drawable.minutes_home_file_transfer_progress
            },
        )
    }

    // Runs only for Wi-Fi syncing, while attached and with system animations enabled; otherwise it
    // stops and resets. The animator is built once and reused. Transforms are reset before a fresh
    // start, and a running animator is left alone so repeated renders do not restart the loop.
    private fun updateRocketAnimation(wifiStyle: Boolean) {
        if (!wifiStyle || !isAttachedToWindow || !systemAnimationsEnabled()) {
            stopRocketAnimation()
            return
        }

        val animator = rocketAnimator ?: createRocketAnimator().also {
            rocketAnimator = it
        }
        if (!animator.isStarted) {
            resetRocketAnimation()
            animator.start()
        }
    }

    // Cancel leaves the views at a mid-cycle pose, so the transforms are put back to rest
    // afterwards.
    private fun stopRocketAnimation() {
        rocketAnimator?.cancel()
        resetRocketAnimation()
    }

    // From API 26 the platform reports this directly; older versions read the global animator
    // duration scale, which defaults to 1 when unset and disables animators at 0.
    private fun systemAnimationsEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ValueAnimator.areAnimatorsEnabled()
        } else {
            val scale = Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            )
            scale != 0f
        }
    }

    private fun resetRocketAnimation() {
        wifiRocketBody.translationX = 0f
        wifiRocketBody.translationY = 0f
        wifiRocketFlame.translationX = 0f
        wifiRocketFlame.translationY = 0f
        // The flame rests at ROCKET_FLAME_REST_SCALE, which is also its first and last keyframe
        // value, so a reset pose matches the loop boundary.
        wifiRocketFlame.scaleX = ROCKET_FLAME_REST_SCALE
        wifiRocketFlame.scaleY = ROCKET_FLAME_REST_SCALE
    }

    // Builds two looping animators played together: the body drifts diagonally right and up, and
    // the flame follows with offsets and a scale pulse. Each keyframe's interpolator shapes the
    // interval that ends at that keyframe, and a null one leaves it linear. For example, at 300 ms
    // into the 1200 ms loop, body fraction 0.25 is halfway to the 0.5 keyframe;
    // AccelerateDecelerate maps 0.5 to 0.5, so translationX is dp(0.7).
    private fun createRocketAnimator(): AnimatorSet {
        val bodyInterpolator = AccelerateDecelerateInterpolator()
        val flameInterpolator = TimeInterpolator { input -> interpolateRocketSpring(input) }

        val bodyX = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X.name,
            motionKeyframe(fraction = 0.0f, value = 0.0f),
            motionKeyframe(fraction = 0.5f, value = dp(1.4f), interpolator = bodyInterpolator),
            motionKeyframe(fraction = 1.0f, value = 0.0f, interpolator = bodyInterpolator),
        )
        val bodyY = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_Y.name,
            motionKeyframe(fraction = 0.0f, value = 0.0f),
            motionKeyframe(fraction = 0.5f, value = dp(-1.4f), interpolator = bodyInterpolator),
            motionKeyframe(fraction = 1.0f, value = 0.0f, interpolator = bodyInterpolator),
        )
        // Body offsets come from dp(), so on a density of 3 the peak of 1.4 becomes 4.2 px.
        val bodyAnimator = ObjectAnimator.ofPropertyValuesHolder(wifiRocketBody, bodyX, bodyY).asRocketLoop()

        val flameTranslationX = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X.name,
            motionKeyframe(fraction = 0.0f, value = 0.0f),
            motionKeyframe(fraction = 0.2f, value = dp(-0.15f), interpolator = flameInterpolator),
            motionKeyframe(fraction = 0.5f, value = dp(1.05f), interpolator = bodyInterpolator),
            motionKeyframe(fraction = 0.6f, value = dp(0.85f), interpolator = flameInterpolator),
            motionKeyframe(fraction = 1.0f, value = 0.0f, interpolator = bodyInterpolator),
        )
        val flameTranslationY = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_Y.name,
            motionKeyframe(fraction = 0.0f, value = 0.0f),
            motionKeyframe(fraction = 0.2f, value = dp(0.15f), interpolator = flameInterpolator),
            motionKeyframe(fraction = 0.5f, value = dp(-1.05f), interpolator = bodyInterpolator),
            motionKeyframe(fraction = 0.6f, value = dp(-0.85f), interpolator = flameInterpolator),
            motionKeyframe(fraction = 1.0f, value = 0.0f, interpolator = bodyInterpolator),
        )
        val flameX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X.name,
            motionKeyframe(fraction = 0.0f, value = ROCKET_FLAME_REST_SCALE),
            motionKeyframe(fraction = 0.2f, value = 1.08f, interpolator = flameInterpolator),
            motionKeyframe(fraction = 0.4f, value = 0.92f, interpolator = bodyInterpolator),
            motionKeyframe(fraction = 0.6f, value = 1.1f, interpolator = flameInterpolator),
            motionKeyframe(fraction = 0.8f, value = 0.94f, interpolator = bodyInterpolator),
            motionKeyframe(fraction = 1.0f, value = ROCKET_FLAME_REST_SCALE, interpolator = bodyInterpolator),
        )
        val flameY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y.name,
            motionKeyframe(fraction = 0.0f, value = ROCKET_FLAME_REST_SCALE),
            motionKeyframe(fraction = 0.2f, value = 1.14f, interpolator = flameInterpolator),
            motionKeyframe(fraction = 0.4f, value = 0.94f, interpolator = bodyInterpolator),
            motionKeyframe(fraction = 0.6f, value = 1.16f, interpolator = flameInterpolator),
            motionKeyframe(fraction = 0.8f, value = 0.96f, interpolator = bodyInterpolator),
            motionKeyframe(fraction = 1.0f, value = ROCKET_FLAME_REST_SCALE, interpolator = bodyInterpolator),
        )
        // One ObjectAnimator drives all four flame properties, so they share a single clock and
        // stay in step.
        val flameAnimator = ObjectAnimator.ofPropertyValuesHolder(
            wifiRocketFlame,
            flameTranslationX,
            flameTranslationY,
            flameX,
            flameY,
        ).asRocketLoop()

        return AnimatorSet().apply {
            playTogether(bodyAnimator, flameAnimator)
        }
    }

    private enum class DisplayMode {
        HIDDEN,
        SYNCING,
        COMPLETED,
    }

    // A linear animator interpolator leaves timing to the keyframe interpolators, and INFINITE
    // repeats keep the loop running until stopRocketAnimation cancels it.
    private fun ObjectAnimator.asRocketLoop(): ObjectAnimator {
        duration = ROCKET_ANIMATION_DURATION_MS
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        return this
    }

    private fun motionKeyframe(
        fraction: Float,
        value: Float,
        interpolator: TimeInterpolator? = null,
    ): Keyframe {
        return Keyframe.ofFloat(fraction, value).apply {
            this.interpolator = interpolator
        }
    }

    // 在弹簧采样表中按输入进度线性插值
    private fun interpolateRocketSpring(input: Float): Float {
        // Inputs at or beyond the ends are clamped to the first or last sample, which also keeps
        // leftIndex + 1 within the array.
        if (input <= 0f) return ROCKET_SPRING_SAMPLES.first()
        if (input >= 1f) return ROCKET_SPRING_SAMPLES.last()

        // With 51 samples, input 0.25 gives scaledIndex 12.5, so the result lies halfway between
        // entries 12 and 13.
        val scaledIndex = input * (ROCKET_SPRING_SAMPLES.size - 1)
        val leftIndex = scaledIndex.toInt()
        val fraction = scaledIndex - leftIndex
        val start = ROCKET_SPRING_SAMPLES[leftIndex]
        val end = ROCKET_SPRING_SAMPLES[leftIndex + 1]
        return start + (end - start) * fraction
    }

    private companion object {
        const val BYTES_PER_KIBIBYTE = 1024.0
        const val BYTES_PER_MEBIBYTE = 1_048_576.0
        const val ROCKET_ANIMATION_DURATION_MS = 1_200L
        const val ROCKET_FLAME_REST_SCALE = 0.88f
        const val DISABLED_ALPHA = 0.38f
        const val ENABLED_ALPHA = 1f

        /**
         * Holds 51 entries, so input from 0 to 1 spans 50 equal steps in interpolateRocketSpring.
         */
        val ROCKET_SPRING_SAMPLES = floatArrayOf(
            0f, 0.0300f, 0.1077f, 0.2165f, 0.3420f, 0.4728f, 0.6001f, 0.7175f,
            0.8208f, 0.9077f, 0.9776f, 1.0307f, 1.0684f, 1.0925f, 1.1051f, 1.1084f,
            1.1047f, 1.0960f, 1.0840f, 1.0703f, 1.0561f, 1.0424f, 1.0297f, 1.0187f,
            1.0094f, 1.0019f, 0.9963f, 0.9923f, 0.9898f, 0.9885f, 0.9882f, 0.9887f,
            0.9897f, 0.9910f, 0.9925f, 0.9940f, 0.9955f, 0.9969f, 0.9981f, 0.9991f,
            0.9998f, 1.0004f, 1.0009f, 1.0011f, 1.0012f, 1.0013f, 1.0012f, 1.0011f,
            1.0010f, 1.0008f, 1.0006f,
        )
    }

    // Converts dp to pixels using the current display density.
    private fun dp(value: Float): Float {
        return value * resources.displayMetrics.density
    }
}
