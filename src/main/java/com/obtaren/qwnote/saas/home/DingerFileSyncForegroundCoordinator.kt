/*
 * Keeps a foreground controller showing file sync progress for the session that Dinger currently
 * reports, and stops it when there is nothing to show. After start(), session changes are moved to
 * the main thread, where observeSession moves the file sync listener from the old session to the
 * new one. Each state callback then goes through renderState, which derives content from the state
 * and a device name, and shows, skips or stops the controller. The fields observation,
 * displayedContent, started and closed are read and written only under lock, while listener
 * registration and controller calls happen outside it. close() is final: once it has run, start()
 * does nothing and stale callbacks are ignored.
 */
package com.obtaren.qwnote.saas.home

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerFileSyncState
import com.obtaren.qwnote.dinger.DingerFileSyncStateListener
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSessionListener
import java.io.Closeable
import java.util.Objects
import com.obtaren.qwnote.saas.home.DingerFileSyncForegroundCoordinatorKt.*

class DingerFileSyncForegroundCoordinator(
        context: Context,
        private val dinger: Dinger,
        private val processLifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
        private val foregroundController: DingerFileSyncForegroundController =
                AndroidDingerFileSyncForegroundController(Objects.requireNonNull(context.getApplicationContext()))
) : DefaultLifecycleObserver, Closeable {

    // Used only to resolve the device name for each rendered state.
    private val applicationContext = context.getApplicationContext()
    // Posts work to the main looper when a callback arrives on another thread.
    private val mainHandler = Handler(Looper.getMainLooper())
    // Guards observation, displayedContent, started and closed; listener and controller calls are
    // made outside it.
    private val lock = Any()
    // Session changes may arrive on any thread and are funnelled to the main thread, so
    // observeSession runs serially there.
    private val sessionListener =
            DingerSessionListener { session ->
                runOnMainThread { observeSession(session) }
            }

    // The session currently observed together with its file sync state listener
    private var observation: DingerFileSyncSessionObservation? = null

    // Content last shown by the foreground controller
    private var displayedContent: DingerFileSyncForegroundContent? = null
    // Both flags only ever go from false to true, so start and close each take effect at most
    // once.
    private var started = false
    private var closed = false

    // Listen for process lifecycle and session changes
    fun start() {
        synchronized(lock) {
            // A second start, or a start after close, registers nothing.
            if (started || closed) return
            started = true
        }
        processLifecycle.addObserver(this)
        dinger.addSessionListener(sessionListener)
    }

    // Remove process and session listeners and stop the foreground controller
    override fun close() {
        // The observation is cleared under the lock and captured, so its listener can be removed
        // outside the lock.
        val previousObservation =
                synchronized(lock) {
                    if (closed) return
                    closed = true
                    observation.also {
                        observation = null
                        displayedContent = null
                    }
                }
        processLifecycle.removeObserver(this)
        dinger.removeSessionListener(sessionListener)
        previousObservation?.let { observation->
            observation.session.removeFileSyncStateListener(observation.listener)
        }
        // Stops the controller unconditionally, even if nothing was ever shown.
        foregroundController.stop()
    }

    // Re-renders when the process comes to the foreground, because renderState may earlier have
    // skipped showing while a start was not allowed.
    override fun onStart(owner: LifecycleOwner) {
        refreshCurrentState()
    }

    private fun canStartForegroundService(): Boolean {
        // Below Android 12 a start is always allowed; from then on the process lifecycle must be
        // at least STARTED and the process importance FOREGROUND or VISIBLE.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                processLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                        ActivityManager.RunningAppProcessInfo().run {
                            // Fills the fresh RunningAppProcessInfo in place, so importance is
                            // read only after this call.
                            ActivityManager.getMyMemoryState(this)
                            importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                                    importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        }
    }

    // Switches the observation to the given session; a null session stops the foreground controller
    private fun observeSession(session: DingerSession?) {
        val previousState: DingerFileSyncSessionObservation?
        val newState =
                synchronized(lock) {
                    if (closed) return
                    // The check compares by identity, so repeated notifications for the same
                    // session keep the existing listener. Null with no current observation also
                    // returns without stopping the controller.
                    if (observation?.session === session) return
                    previousState = observation
                    // The listener captures this session, so renderState can drop callbacks from a
                    // session that has since been replaced.
                    session?.let { session->
                    DingerFileSyncSessionObservation(
                            session,
                            DingerFileSyncStateListener { state ->
                                runOnMainThread {
                                    renderState(session, state)
                                }
                            })
                    }.also {
                        observation = it
                        // Clearing this makes the new session's first render show even if its
                        // content equals what was shown before.
                        displayedContent = null
                    }
                }
        // Old listeners need to be de-registered
        previousState?.let { previousState->
            previousState.session.removeFileSyncStateListener(previousState.listener)
        }
        // With no session the controller is stopped, after the old listener is already gone.
        if (newState == null) {
            foregroundController.stop()
            return
        }

        // New listeners need to be registered
        newState.session.addFileSyncStateListener(newState.listener)
        // Drop the listener again if the observation was replaced or closed meanwhile
        val isCurrent = synchronized(lock) { !closed && observation === newState }
        if (!isCurrent) {
            newState.session.removeFileSyncStateListener(newState.listener)
            return
        }
        // Render the current state
        renderState(newState.session, newState.session.fileSyncState())
    }

    // Does nothing after close or while no session is observed.
    private fun refreshCurrentState() {
        val currentObservation = synchronized(lock) { if (closed) null else observation }
        currentObservation ?.let { currentObservation->
            renderState(currentObservation.session, currentObservation.session.fileSyncState())
        }
    }

    private fun renderState(session: DingerSession, state: DingerFileSyncState) {
        // Rejects callbacks from a replaced session and any callback after close.
        if (!synchronized(lock) { !closed && observation?.session === session }) return
        val content =
                activeDingerFileSyncForegroundContent(
                        state, resolveDingerFileSyncDeviceName(applicationContext, dinger, session))
        // Null content means nothing to show; clearing displayedContent ensures the next non-null
        // content is shown again.
        if (content == null) {
            synchronized(lock) { displayedContent = null }
            foregroundController.stop()
            return
        }
        // If the controller is not running and cannot be started now, nothing is recorded, so
        // onStart can retry later with the same content.
        if (!foregroundController.isStarted && !canStartForegroundService()) return
        // Data class equality compares textResId and formatArguments, so the same progress
        // reported twice shows once; a stopped controller is always re-shown.
        val shouldShow =
                synchronized(lock) {
                    (displayedContent != content ||
                                    !foregroundController.isStarted)
                            .also { if (it) displayedContent = content }
                }
        if (shouldShow) foregroundController.show(content)
    }

    private fun runOnMainThread(action: () -> Unit) {
        // Runs inline on the main thread, otherwise queues the action there in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post { action() }
    }
}
