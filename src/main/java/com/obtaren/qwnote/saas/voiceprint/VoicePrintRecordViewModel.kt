/*
 * Runs a voiceprint enrollment screen: it loads a config, asks for authorization when the config
 * is not enabled, records either with the phone recorder or through the first active session of
 * `dinger`, and then registers the result. Progress is published through `state`, while
 * `readText`, `volumePercent` and `exit` carry the prompt, the live level and the final outcome.
 * Service callbacks come back through `postIfActive`, so their work runs on the main thread and is
 * dropped once `cancelOperations` has set `closed`. `start` only acts from Ready or Failed. `stop`
 * moves Recording or RecordEnded to Uploading, and `exit` is emitted at most once.
 */
package com.obtaren.qwnote.saas.voiceprint

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintConfig
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintConfigService
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintMediaUploader
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintRecordingCallback
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintRecordingResult
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintRegistrationService
import com.obtaren.qwnote.iot.callback.Callback

/**
 * `recordingUnavailable` is checked when the page becomes ready and again before every start; a
 * non-null reason ends the screen through `exit` instead of recording. A null `uploader` leaves
 * `registration` null, so an APP start fails at once.
 */
class VoicePrintRecordViewModel(
    private val source: VoicePrintSource,
    private val recorder: AppVoicePrintRecorder,
    uploader: VoicePrintMediaUploader?,
    private val dinger: Dinger?,
    private val recordingUnavailable: () -> VoicePrintUnavailableReason? = { null },
    private val configService: VoicePrintConfigService = VoicePrintConfigService()
) : ViewModel() {

    // Holds a finished phone recording until `registerAppRecording` sends it.
    data class AppRecording(
        val path: String,
        val durationMs: Long
    )

    // Runs both the record timeout and every posted callback, so
    // `removeCallbacksAndMessages(null)` in `cancelOperations` drops both kinds of work.
    private val mainHandler = Handler(Looper.getMainLooper())
    private val registration = uploader?.let { VoicePrintRegistrationService(it) }
    // Volatile because `postIfActive` reads it on whatever thread a service callback arrives on.
    @Volatile
    private var closed = false
    private val mutableState = MutableLiveData<VoicePrintUiState>(VoicePrintUiState.Loading)
    val state: LiveData<VoicePrintUiState> = mutableState
    private var config: VoicePrintConfig? = null
    private val mutableReadText = MutableLiveData("")
    val readText: LiveData<String> = mutableReadText
    private val mutableVolumePercent = MutableLiveData(0)
    val volumePercent: LiveData<Int> = mutableVolumePercent
    // Set when the recorder completes. Cleared by `start`, by `registerAppRecording` and by
    // `cancelOperations`.
    private var pendingAppRecording: AppRecording? = null
    // Makes `requestExit` emit only the first exit, so a later success or cancel cannot overwrite
    // it.
    private var exitRequested = false
    private val mutableExit = MutableLiveData<VoicePrintExitState>()
    val exit: LiveData<VoicePrintExitState> = mutableExit

    init {
        loadConfig()
    }

    fun start() {
        // From Failed, a retry picks its step from the config: a null config is reloaded, a config
        // that is not enabled is authorized again, and only an enabled config starts a new
        // recording.
        if (mutableState.value == VoicePrintUiState.Ready || mutableState.value is VoicePrintUiState.Failed) {
            val currentConfig = config
            when {
                currentConfig == null -> loadConfig()
                !currentConfig.enabled -> authorize()
                else -> {
                    recordingUnavailable()?.let {
                        requestExit(it)
                        return
                    }
                    // Discards an earlier recording that was never registered, so `stop` cannot
                    // upload it later.
                    pendingAppRecording = null
                    mutableVolumePercent.value = 0
                    mutableState.value = VoicePrintUiState.Starting
                    if (source == VoicePrintSource.APP) startApp() else startA1()
                }
            }
        }
    }

    fun stop() {
        when (mutableState.value) {
            // Moving to Uploading first means the APP recorder's `onCompleted` sees Uploading and
            // registers at once. Removing the timeout keeps it from later turning this into
            // RecordEnded.
            VoicePrintUiState.Recording -> {
                mutableState.value = VoicePrintUiState.Uploading
                mainHandler.removeCallbacks(recordTimeout)
                if (source == VoicePrintSource.APP) recorder.stop() else stopA1()
            }

            // Reached after the timeout. If `onCompleted` has not arrived yet,
            // `pendingAppRecording` is null, and `handleAppRecordingCompleted` registers it on
            // arrival because the state is already Uploading.
            VoicePrintUiState.RecordEnded -> {
                mutableState.value = VoicePrintUiState.Uploading
                pendingAppRecording?.let(::registerAppRecording)
            }

            else -> Unit
        }
    }

    fun cancelAndExit() {
        cancelOperations()
        requestExit()
    }

    override fun onCleared() {
        cancelOperations()
    }

    private fun cancelOperations() {
        // Set first, so callbacks already queued on the handler fail the check inside
        // `postIfActive` and do nothing.
        closed = true
        mainHandler.removeCallbacksAndMessages(null)
        pendingAppRecording = null
        mutableVolumePercent.value = 0
        registration?.cancel()
        recorder.cancel()
        if (source == VoicePrintSource.A1) {
            // The outcome of the cancel is ignored, since the screen is being torn down.
            dinger?.activeSessions()?.firstOrNull()?.cancelVoicePrintRecording(
                object : Callback<Unit> {
                    override fun onSuccess(result: Unit) = Unit
                    override fun onException(code: String, message: String) = Unit
                }
            )
        }
    }

    private fun loadConfig() {
        mutableState.value = VoicePrintUiState.Loading
        configService.query(callback = object : Callback<VoicePrintConfig> {
            // `hasRecord` wins over `enabled`. For example, hasRecord=true with enabled=false
            // exits with (false, true, null) and never authorizes.
            override fun onSuccess(result: VoicePrintConfig) = postIfActive {
                config = result
                mutableReadText.value = result.readText
                when {
                    result.hasRecord -> requestExit()
                    !result.enabled -> authorize()
                    else -> prepareRecordPage()
                }
            }
            // A failed config query exits instead of showing Failed, and `config` stays null.
            override fun onException(code: String, message: String) = postIfActive {
                requestExit()
            }
        })
    }

    private fun authorize() {
        val currentConfig = config ?: return
        if (currentConfig.enabled) {
            prepareRecordPage()
            return
        }
        // Ignores repeat calls while an authorization request is already in flight.
        if (mutableState.value == VoicePrintUiState.Authorizing) return
        mutableState.value = VoicePrintUiState.Authorizing
        configService.authorize(object : Callback<Unit> {
            override fun onSuccess(result: Unit) = postIfActive {
                config = config?.copy(enabled = true)
                prepareRecordPage()
            }
            override fun onException(code: String, message: String) = postIfActive {
                // A blank message falls back to the code: message "" with code "E1" shows
                // Failed("E1").
                fail(message.ifBlank { code })
            }
        })
    }

    private fun prepareRecordPage() {
        recordingUnavailable()?.let {
            requestExit(it)
            return
        }
        mutableState.value = VoicePrintUiState.Ready
    }

    private fun startA1() {
        val session = dinger?.activeSessions()?.firstOrNull()
            ?: return fail("A1 is not connected")
        session.startVoicePrintRecording(object : Callback<Unit> {
            override fun onSuccess(result: Unit) = postIfActive {
                mutableState.value = VoicePrintUiState.Recording
            }
            override fun onException(code: String, message: String) = postIfActive {
                fail(message.ifBlank { code })
            }
        })
    }

    private fun startApp() {
        if (registration == null) return fail("voiceprint media uploader is not configured")
        val started = recorder.start(object : AppVoicePrintRecorderCallback {
            override fun onVolumeChanged(volume: Int) {
                // Uses `postValue` because the recorder may report from another thread, and this
                // path does not go through `postIfActive`.
                mutableVolumePercent.postValue(volume)
            }

            override fun onCompleted(path: String, durationMs: Long) = postIfActive {
                handleAppRecordingCompleted(path, durationMs)
            }

            override fun onFailure(code: String, message: String) = postIfActive {
                fail(message.ifBlank { code })
            }
        })
        // The state changes and the timeout is armed only when the recorder reports that it
        // started.
        if (started) {
            mutableState.value = VoicePrintUiState.Recording
            // Caps a phone recording at `RECORD_TIMEOUT_MS`, 60 000 ms. When it fires,
            // `handleRecordTimeout` ends the recording without uploading it.
            mainHandler.postDelayed(recordTimeout, RECORD_TIMEOUT_MS)
        }
    }

    private fun stopA1() {
        val session = dinger?.activeSessions()?.firstOrNull()
            ?: return fail("A1 is not connected")
        // A1 recordings are registered by the session itself, so the result arrives through the
        // same `resultCallback` as the APP upload.
        session.stopVoicePrintRecording(resultCallback())
    }

    // The recording is kept until the user asks to upload it.
    private fun handleAppRecordingCompleted(path: String, durationMs: Long) {
        // Uploads right away if `stop` already moved to Uploading; after a timeout (RecordEnded)
        // it waits for the next `stop`.
        val recording = AppRecording(path, durationMs)
        pendingAppRecording = recording
        if (mutableState.value == VoicePrintUiState.Uploading) {
            registerAppRecording(recording)
        }
    }

    // Kept as one instance so `removeCallbacks(recordTimeout)` cancels exactly the runnable that
    // was posted.
    private val recordTimeout = Runnable { handleRecordTimeout() }

    private fun handleRecordTimeout() {
        // Does nothing if `stop` or `fail` already changed the state, or if the source is A1.
        if (mutableState.value == VoicePrintUiState.Recording && source == VoicePrintSource.APP) {
            mutableVolumePercent.value = 0
            mutableState.value = VoicePrintUiState.RecordEnded
            recorder.stop()
        }
    }

    private fun registerAppRecording(recording: AppRecording) {
        // Cleared before sending, so a second `stop` cannot register the same file twice.
        pendingAppRecording = null
        val currentRegistration = registration
            ?: return fail("voiceprint media uploader is not configured")
        currentRegistration.registerWav(recording.path, recording.durationMs, resultCallback())
    }

    private fun resultCallback() = object : VoicePrintRecordingCallback {
        override fun onSuccess(result: VoicePrintRecordingResult) = postIfActive {
            // Updates the local config so `requestExit` reports enabled and hasRecord as true.
            config = config?.copy(enabled = true, hasRecord = true)
            mutableState.value = VoicePrintUiState.Completed(result.voicePrintId)
            requestExit()
        }
        override fun onFailure(code: String, message: String) = postIfActive {
            fail(message.ifBlank { code })
        }
    }

    private fun fail(message: String) {
        // Cancels the timeout so a failed recording cannot later be switched to RecordEnded.
        mainHandler.removeCallbacks(recordTimeout)
        mutableVolumePercent.value = 0
        mutableState.value = VoicePrintUiState.Failed(message)
    }

    private fun requestExit(
        unavailableReason: VoicePrintUnavailableReason? = null
    ) {
        if (exitRequested) return
        exitRequested = true
        val currentConfig = config
        mutableExit.value = VoicePrintExitState(
            currentConfig?.enabled == true,
            currentConfig?.hasRecord == true,
            unavailableReason
        )
    }

    // Runs the action on the main thread unless the view model has been cleared meanwhile.
    private fun postIfActive(action: () -> Unit) {
        // The early check avoids posting at all. The check inside the runnable covers a cancel
        // that happens between posting and running.
        if (closed) return
        mainHandler.post { if (!closed) action() }
    }

    private companion object {
        const val RECORD_TIMEOUT_MS = 60_000L
    }
}
