/*
 * Shows a global floating window with the live transcript while the observed audio memo session is
 * starting or recording, and hides it otherwise. The service listener reports the current session,
 * and bindSession moves the state and transcript listeners over to it. Every listener posts its
 * work to a main-looper handler, so observedSession and the window are only changed on the main
 * thread, in the order the events were posted. Each step checks the closed flag. close() removes
 * all listeners, drops pending posts and closes the window. The stop button in the floating view
 * asks the currently observed session to stop.
 */
package com.obtaren.qwnote.saas.audiomemo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoService
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoServiceListener
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoSession
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoState
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoStateListener
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoTranscriptListener
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.ui.floating.QNGlobalFloatingWindow

internal class AudioMemoSaaSService(
    context: Context,
    private val service: DingerAudioMemoService,
) {
    /**
     * Each listener below posts through this handler, so bindSession, renderState and
     * updateTranscript always run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Called for each host activity; it wires the stop button and seeds the view with the current
     * transcript, so a newly built view does not wait for the next transcript event.
     */
    private val floatingWindow = QNGlobalFloatingWindow.create(context) { activity ->
        AudioMemoFloatingView(activity).apply {
            setOnStopRequestedListener {
                requestStopAudioMemo()
            }
            render(observedSession?.transcript.orEmpty())
        }
    }

    private val stateListener = DingerAudioMemoStateListener {
        mainHandler.post { renderState() }
    }
    private val transcriptListener = DingerAudioMemoTranscriptListener { transcription ->
        mainHandler.post { updateTranscript(transcription) }
    }
    /**
     * The reported session may be null; bindSession treats that as no session and hides the
     * window.
     */
    private val serviceListener = DingerAudioMemoServiceListener { session ->
        mainHandler.post { bindSession(session) }
    }

    private var observedSession: DingerAudioMemoSession? = null

    /**
     * Volatile so that the write in close() is seen by reads on other threads, such as the posted
     * onSuccess block.
     */
    @Volatile
    private var closed = false

    init {
        // Until the service reports a session, observedSession stays null and nothing is shown.
        service.addListener(serviceListener)
    }

    private fun bindSession(session: DingerAudioMemoSession?) {
        if (closed) {
            return
        }
        // Identity check: reporting the same session again must not add its listeners a second
        // time.
        if (observedSession === session) {
            return
        }

        // Detach from the old session first, so its late events no longer reach this window.
        observedSession?.removeStateListener(stateListener)
        observedSession?.removeTranscriptListener(transcriptListener)
        observedSession = session
        session?.addStateListener(stateListener)
        session?.addTranscriptListener(transcriptListener)
        // Render at once from the new session's current state; a null session has a null state, so
        // the window hides.
        renderState()
    }

    private fun hideAudioMemo() {
        if (closed) {
            return
        }
        floatingWindow.hide()
    }

    private fun renderState() {
        if (closed) {
            return
        }
        val state = observedSession?.state
        // Only STARTING or RECORDING shows the window; any other state, or no session, hides it.
        if (state == DingerAudioMemoState.STARTING || state == DingerAudioMemoState.RECORDING) {
            showAudioMemo()
        } else {
            hideAudioMemo()
        }
    }

    private fun requestStopAudioMemo() {
        if (closed) {
            return
        }
        // Captured so the async result can tell whether this session is still the observed one.
        val targetSession = observedSession ?: return
        targetSession.requestStop(object : Callback<Unit> {
            override fun onSuccess(data: Unit) {
                mainHandler.post {
                    // If another session was bound in the meantime, its own state decides
                    // visibility, so this hide is skipped.
                    if (!closed && observedSession === targetSession) {
                        floatingWindow.hide()
                    }
                }
            }

            override fun onException(code: String, message: String) {
                Log.w("AudioMemoSaaSService", "requestStop failed: $code $message")
            }
        })
    }

    private fun showAudioMemo() {
        if (closed) {
            return
        }
        floatingWindow.show()
        // Push the latest transcript after showing, because the view may hold text from when it
        // was built.
        updateTranscript(observedSession?.transcript.orEmpty())
    }

    private fun updateTranscript(transcription: String) {
        if (closed) {
            return
        }
        // Only renders when the window's content is the audio memo view; other content is left
        // alone.
        floatingWindow.updateContent { content ->
            if (content is AudioMemoFloatingView) {
                content.render(transcription)
            }
        }
    }

    fun close() {
        // Idempotent: a second call returns early, so listeners are not removed twice.
        if (closed) {
            return
        }
        closed = true
        service.removeListener(serviceListener)
        observedSession?.removeStateListener(stateListener)
        observedSession?.removeTranscriptListener(transcriptListener)
        observedSession = null
        // Drops posted work that has not run yet; together with the closed checks, nothing renders
        // after close.
        mainHandler.removeCallbacksAndMessages(null)
        floatingWindow.close()
    }
}
