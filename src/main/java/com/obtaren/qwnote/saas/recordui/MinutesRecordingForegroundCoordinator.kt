/*
 * Keeps a foreground recording service in step with two recording sources: the running realtime
 * minutes session and the recording status of the current Dinger session. Callbacks from the
 * process lifecycle, the realtime minutes service and Dinger are moved onto the main thread. Each
 * one stores its new state under a shared lock and then calls renderRecordingState. That method
 * snapshots the state, derives a foreground type and tells the foreground controller to show or
 * stop. start registers every listener once, close removes them and stops the controller, and
 * after close every callback and start do nothing.
 */
package com.obtaren.qwnote.saas.recordui

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerRecordingStatus
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSessionListener
import com.obtaren.qwnote.dinger.realtime.Dinger4GBoundRealtimeMinutesSession
import com.obtaren.qwnote.paas.record.MinutesHelper
import com.obtaren.qwnote.paas.record.RealtimeMinutesService
import com.obtaren.qwnote.paas.record.RealtimeMinutesServiceListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession
import java.io.Closeable
import com.obtaren.qwnote.saas.recordui.MinutesRecordingForegroundCoordinatorKt.*

class MinutesRecordingForegroundCoordinator(
    context: Context,
    private val realtimeMinutes: RealtimeMinutesService,
    private val dinger: Dinger,
    private val processLifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
    private val foregroundController: MinutesRecordingForegroundController =
        AndroidMinutesRecordingForegroundController(context.applicationContext),
) : DefaultLifecycleObserver, RealtimeMinutesServiceListener, Closeable {

    // Used for the permission checks and the default title builder, so the coordinator keeps no
    // reference to the context it was given.
    private val applicationContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    // Guards the five mutable fields below; listener registration, status reads and calls to the
    // controller all happen outside it.
    private val lock = Any()

    // started makes start run at most once, and closed makes start and every later callback return
    // early, even when already posted.
    private var started = false
    private var closed = false
    private var runningRealtimeSession: RealtimeMinutesSession? = null
    private var dingerObservation: DingerRecordingObservation? = null
    // Last status copy for the current observation only; reset to null whenever the observed
    // session changes, so one session's status is never shown for another.
    private var dingerStatus: DingerRecordingStatus? = null

    // Dinger may call this on any thread; the hop keeps observation changes ordered on the main
    // thread.
    private val dingerSessionListener = DingerSessionListener { session ->
        runOnMainThread { observeDingerSession(session) }
    }

    fun start() {
        synchronized(lock) {
            if (started || closed) {
                return
            }
            started = true
        }
        // Registering with the process lifecycle delivers onStart right away if the process is
        // already started, so the first render can happen here.
        processLifecycle.addObserver(this)
        realtimeMinutes.addListener(this)
        dinger.addSessionListener(dingerSessionListener)
    }

    // Swaps the observed Dinger session. A repeat call for the same session, including null twice,
    // returns early, so listeners are never added twice.
    private fun observeDingerSession(session: DingerSession?) {
        val oldObservation: DingerRecordingObservation?
        val newObservation = synchronized(lock) {
            if (closed || dingerObservation?.session === session) {
                return
            }
            oldObservation = dingerObservation
            val observation = session?.let { observedSession ->
                DingerRecordingObservation(observedSession) { status ->
                    runOnMainThread { renderDingerStatus(observedSession, status) }
                }
            }
            dingerObservation = observation
            dingerStatus = null
            observation
        }
        // The old listener is removed outside the lock because removeRecordingStatusListener is
        // foreign code.
        oldObservation?.let { observation ->
            observation.session?.removeRecordingStatusListener(observation.listener)
        }

        val observation = newObservation
        if (observation == null) {
            renderRecordingState()
            return
        }

        // The listener is added outside the lock, so close or a newer session may have replaced
        // this observation meanwhile; the check below undoes the registration in that case.
        observation.session.addRecordingStatusListener(observation.listener)
        val isCurrentObservation = synchronized(lock) {
            !closed && dingerObservation === observation
        }
        if (!isCurrentObservation) {
            observation.session.removeRecordingStatusListener(observation.listener)
            return
        }

        // Reads the device's current status at once instead of waiting for the first listener
        // call; with no status yet, the render uses only the realtime session.
        val status = observation.session.deviceStatus()?.recordingStatus
        if (status == null) {
            renderRecordingState()
        } else {
            renderDingerStatus(observation.session, status)
        }
    }

    private fun renderDingerStatus(session: DingerSession, status: DingerRecordingStatus) {
        val shouldRender = synchronized(lock) {
            // Drops statuses from a session that is no longer observed, such as a listener call
            // already posted before a swap.
            if (closed || dingerObservation?.session !== session) {
                false
            } else {
                dingerStatus = status.copy()
                true
            }
        }
        if (shouldRender) {
            renderRecordingState()
        }
    }

    private fun renderRecordingState() {
        // The snapshot is copied under the lock so the type and intent below are computed from one
        // consistent state.
        val snapshot = synchronized(lock) {
            if (closed) {
                null
            } else {
                MinutesRecordingForegroundSnapshot(
                    realtimeSession = runningRealtimeSession,
                    dingerSession = dingerObservation?.session,
                    dingerStatus = dingerStatus,
                )
            }
        } ?: return
        val realtimeSession = snapshot.realtimeSession
        // A Dinger4GBoundRealtimeMinutesSession passes a null audio source, so its request's audio
        // source does not count toward the type.
        val audioSource = if (realtimeSession is Dinger4GBoundRealtimeMinutesSession) {
            null
        } else {
            realtimeSession?.request?.audioSource
        }
        val dingerStatus = snapshot.dingerStatus
        val type = activeMinutesRecordingForegroundType(
            realtimeSession?.state,
            audioSource,
            dingerStatus?.audioStatus,
        )
        // No active recording means the service is stopped, even if it was never started.
        if (type == null) {
            foregroundController.stop()
            return
        }
        // Once the service runs, updates are shown without re-checking; a first start happens only
        // if the checks allow it, otherwise onStart retries later.
        if (foregroundController.isStarted() || canStartForegroundService(type)) {
            foregroundController.show(
                type,
                activeDingerRecordingCreateIntent(
                    snapshot.dingerSession?.deviceId,
                    snapshot.dingerStatus,
                    { limit: Long ->
                        MinutesHelper.buildDefaultRealtimeMinutesTitle(applicationContext, limit)
                    },
                ),
            )
        }
    }

    private fun canStartForegroundService(type: MinutesRecordingForegroundType): Boolean {
        if (!hasRuntimePrerequisite(type)) {
            return false
        }
        // Below Android 12 no background-start restriction is checked, so only the permission
        // counts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        if (!processLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return false
        }
        // getMyMemoryState fills this object with this process's importance; only foreground or
        // visible importance is accepted, beyond the lifecycle STARTED check.
        val processState = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(processState)
        return processState.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
            processState.importance ==
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    private fun hasRuntimePrerequisite(type: MinutesRecordingForegroundType): Boolean = when (type) {
        MinutesRecordingForegroundType.MICROPHONE ->
            hasPermission(Manifest.permission.RECORD_AUDIO)

        // The connected device type needs no runtime permission check here, while both microphone
        // types need RECORD_AUDIO.
        MinutesRecordingForegroundType.CONNECTED_DEVICE -> true

        MinutesRecordingForegroundType.MICROPHONE_AND_CONNECTED_DEVICE ->
            hasPermission(Manifest.permission.RECORD_AUDIO)
    }

    private fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(applicationContext, permission) ==
            PackageManager.PERMISSION_GRANTED

    // Runs inline when already on the main thread; otherwise the block is posted and runs later,
    // after any blocks posted before it.
    private fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    // Coming to the foreground can make a start allowed that was skipped before, so the state is
    // rendered again.
    override fun onStart(owner: LifecycleOwner) {
        renderRecordingState()
    }

    // Idempotent: the state is cleared under the lock, then every listener is removed and the
    // controller stopped outside it.
    override fun close() {
        val observation: DingerRecordingObservation?
        synchronized(lock) {
            if (closed) {
                return
            }
            closed = true
            runningRealtimeSession = null
            dingerStatus = null
            observation = dingerObservation
            dingerObservation = null
        }
        processLifecycle.removeObserver(this)
        realtimeMinutes.removeListener(this)
        dinger.removeSessionListener(dingerSessionListener)
        observation?.let {
            it.session?.removeRecordingStatusListener(it.listener)
        }
        foregroundController.stop()
    }

    override fun onRunningSessionChanged(session: RealtimeMinutesSession?) {
        runOnMainThread {
            // This block may run after a newer session has replaced it; a non-null session that is
            // no longer the service's session is ignored, while null always clears.
            if (session != null && realtimeMinutes.session !== session) {
                return@runOnMainThread
            }
            synchronized(lock) {
                if (!closed) {
                    runningRealtimeSession = session
                }
            }
            renderRecordingState()
        }
    }

    // Only the running session drives the foreground service, so current-session changes are
    // ignored.
    override fun onCurrentSessionChanged(session: RealtimeMinutesSession?) = Unit
}
