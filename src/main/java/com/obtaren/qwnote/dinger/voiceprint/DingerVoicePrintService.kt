/*
 * Drives one device voiceprint recording through a state machine: start sends a start command and
 * moves to RECORDING, while stop sends a stop command and waits in STOPPING. The device's file
 * notification then arrives in handleRecordFile, which uploads the recording as WAV and registers
 * the returned media id. All asynchronous callbacks share the state field and operationGeneration,
 * and most check both against values they captured so that replies arriving after a cancel are
 * dropped. The caller passed to stop is held in completionCallback; fail, or a registration
 * success, reports to it after reset has already returned the service to IDLE.
 */
package com.obtaren.qwnote.dinger.voiceprint

import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DtIotDingerCmd
import com.obtaren.qwnote.dinger.voiceprint.idl.MoziVoicePrintAppI
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.rpc.LiteRPC
import org.json.JSONException
import org.json.JSONObject

internal class DingerVoicePrintService(
    private val session: DingerSession,
    private val mediaUploader: VoicePrintMediaUploader?,
    private val rpcService: MoziVoicePrintAppI = LiteRPC.getInstance().getService(MoziVoicePrintAppI::class.java),
    scheduler: VoicePrintPollScheduler = createVoicePrintPollScheduler(),
) {
    /**
     * The normal path is IDLE, STARTING, RECORDING, STOPPING, UPLOADING, REGISTERING and then back
     * to IDLE through reset or cancel; start is refused in any state other than IDLE.
     */
    internal enum class State {
        IDLE,
        STARTING,
        RECORDING,
        STOPPING,
        UPLOADING,
        REGISTERING,
    }

    /**
     * Built only when an uploader is given; with none, stop refuses at once and uploadVoicePrint
     * fails with the uploader-missing error.
     */
    private val registrationService: VoicePrintRegistrationService? =
        mediaUploader?.let { uploader ->
            VoicePrintRegistrationService(uploader, rpcService, scheduler)
        }

    internal var state: State = State.IDLE
        private set

    private var completionCallback: VoicePrintRecordingCallback? = null
    /**
     * Incremented by start and cancel. For example, a start reply captured at generation 3 is
     * ignored once a cancel has raised the counter to 4.
     */
    private var operationGeneration: Int = 0

    /**
     * The generation and STARTING checks mean a reply that arrives after cancel or close cannot
     * move the service to RECORDING, and the caller then hears nothing.
     */
    fun start(callback: Callback<Unit>) {
        if (state != State.IDLE) {
            callback.onException(ERROR_BUSY, MESSAGE_BUSY)
            return
        }
        state = State.STARTING
        val generation = ++operationGeneration
        sendOperation(ACTION_START, object : Callback<Unit> {
            override fun onSuccess(result: Unit) {
                if (generation != operationGeneration || state != State.STARTING) {
                    return
                }
                state = State.RECORDING
                callback.onSuccess(Unit)
            }

            override fun onException(errorCode: String, errorMessage: String) {
                if (generation != operationGeneration || state != State.STARTING) {
                    return
                }
                // Reset runs before the callback so the caller already sees IDLE and may start
                // again from inside onException.
                reset()
                callback.onException(errorCode, errorMessage)
            }
        })
    }

    /**
     * Sends a raw start or stop command without touching state or generation, so the state machine
     * does not follow it.
     */
    fun operate(action: String, callback: Callback<Unit>) {
        if (action != ACTION_START && action != ACTION_STOP) {
            callback.onException(ERROR_INVALID_ACTION, MESSAGE_INVALID_ACTION)
            return
        }
        sendOperation(action, callback)
    }

    /**
     * Needs RECORDING and an uploader. A successful stop command changes nothing, because
     * completion comes later from handleRecordFile; a failed command goes through fail to the
     * stored callback.
     */
    fun stop(callback: VoicePrintRecordingCallback) {
        if (state != State.RECORDING) {
            callback.onFailure(ERROR_INVALID_STATE, MESSAGE_NOT_RECORDING)
            return
        }
        if (mediaUploader == null) {
            callback.onFailure(ERROR_UPLOADER_MISSING, MESSAGE_UPLOADER_MISSING)
            return
        }
        state = State.STOPPING
        completionCallback = callback
        sendOperation(ACTION_STOP, object : Callback<Unit> {
            override fun onSuccess(result: Unit) = Unit

            override fun onException(errorCode: String, errorMessage: String) {
                fail(errorCode, errorMessage)
            }
        })
    }

    /**
     * Because completionCallback is cleared, a pending stop caller gets no result at all. The stop
     * command is still sent, and its outcome goes to the cancel caller, even when the device is
     * disconnected.
     */
    fun cancel(callback: Callback<Unit>) {
        if (state == State.IDLE) {
            callback.onSuccess(Unit)
            return
        }
        operationGeneration++
        completionCallback = null
        state = State.IDLE
        registrationService?.cancel()
        sendOperation(ACTION_STOP, callback)
    }

    /**
     * Returns whether the notification was consumed. It returns false for empty or unparsable
     * payloads, a missing body, and a foreign source outside STOPPING; in STOPPING, a body from
     * any source is accepted.
     */
    fun handleRecordFile(payload: String?): Boolean {
        if (payload.isNullOrEmpty()) {
            return false
        }
        val body = try {
            JSONObject(payload).optJSONObject(KEY_BODY)
        } catch (_: JSONException) {
            return false
        } ?: return false
        val source = body.optString(KEY_SOURCE)
        // For example, a "device_voiceprint" notice during RECORDING passes this check but is
        // swallowed below with true, while another source during STOPPING passes and is processed.
        if (source != SOURCE_DEVICE_VOICE_PRINT && state != State.STOPPING) {
            return false
        }
        // Only STOPPING goes on to upload.
        if (state != State.STOPPING) {
            // Consume a voiceprint notification that arrives outside STOPPING.
            return true
        }

        val oggPath = body.optString(KEY_OGG_PATH)
        if (oggPath.isBlank()) {
            fail(ERROR_INVALID_FILE, MESSAGE_FILE_PATH_EMPTY)
            return true
        }
        // Converts seconds to milliseconds; a missing or negative duration becomes 0, and 12
        // becomes 12000.
        val durationMs = body.optLong(KEY_DURATION).coerceAtLeast(0L) * MILLISECONDS_PER_SECOND
        val uploader = mediaUploader
        if (uploader == null) {
            fail(ERROR_UPLOADER_MISSING, MESSAGE_UPLOADER_MISSING)
            return true
        }

        state = State.UPLOADING
        // Captures the generation without incrementing it, so only a later cancel invalidates this
        // upload's callbacks.
        val generation = operationGeneration
        uploader.uploadAsWav(oggPath, durationMs, object : VoicePrintMediaUploadCallback {
            override fun onSuccess(mediaId: String) {
                if (generation != operationGeneration || state != State.UPLOADING) {
                    return
                }
                if (mediaId.isBlank()) {
                    fail(ERROR_MEDIA_ID_EMPTY, MESSAGE_MEDIA_ID_EMPTY)
                    return
                }
                uploadVoicePrint(mediaId, durationMs)
            }

            override fun onFailure(errorCode: String, errorMessage: String) {
                if (generation != operationGeneration || state != State.UPLOADING) {
                    return
                }
                fail(errorCode, errorMessage)
            }
        })
        return true
    }

    /**
     * Reports session-closed only to a pending stop caller; a start that is still in flight is
     * silenced, because its reply finds the state no longer STARTING.
     */
    fun close() {
        if (state != State.IDLE) {
            fail(ERROR_SESSION_CLOSED, MESSAGE_SESSION_CLOSED)
        }
    }

    /**
     * Fails immediately when the protocol is not connected. Otherwise it sends
     * AUDIO_VOICEPRINT_OPT with the action and type "voice_print", and drops the response body.
     */
    private fun sendOperation(action: String, callback: Callback<Unit>) {
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MESSAGE_NOT_CONNECTED)
            return
        }
        val payload = JSONObject()
            .put(KEY_ACTION, action)
            .put(KEY_TYPE, TYPE_VOICE_PRINT)
        session.sendCommand(DtIotDingerCmd.AUDIO_VOICEPRINT_OPT.cmd, payload, object : Callback<JSONObject> {
            override fun onSuccess(result: JSONObject) {
                callback.onSuccess(Unit)
            }

            override fun onException(errorCode: String, errorMessage: String) {
                callback.onException(errorCode, errorMessage)
            }
        })
    }

    private fun uploadVoicePrint(mediaId: String, durationMs: Long) {
        // State is set before the null check, so the failure path below still resets through fail.
        state = State.REGISTERING
        val registration = registrationService
        if (registration == null) {
            fail(ERROR_UPLOADER_MISSING, MESSAGE_UPLOADER_MISSING)
            return
        }
        // These callbacks carry no generation check; reset and cancel call
        // registrationService.cancel instead.
        registration.registerUploadedMedia(mediaId, durationMs, PLATFORM_A1,
            object : VoicePrintRecordingCallback {
                override fun onSuccess(result: VoicePrintRecordingResult) {
                    // Read before reset clears the field.
                    val callback = completionCallback
                    reset()
                    callback?.onSuccess(result)
                }

                override fun onFailure(errorCode: String, errorMessage: String) {
                    fail(errorCode, errorMessage)
                }
            },
        )
    }

    /**
     * When no stop is pending, such as during STARTING, reset still runs but no callback is
     * delivered.
     */
    private fun fail(errorCode: String, errorMessage: String) {
        val callback = completionCallback
        reset()
        callback?.onFailure(errorCode, errorMessage)
    }

    /**
     * Leaves operationGeneration untouched, so callbacks of the current generation are stopped
     * only by the state checks.
     */
    private fun reset() {
        registrationService?.cancel()
        completionCallback = null
        state = State.IDLE
    }

    private companion object {
        const val PLATFORM_A1 = "A1"
        const val KEY_ACTION = "action"
        const val KEY_TYPE = "type"
        const val KEY_SOURCE = "source"
        const val KEY_BODY = "body"
        const val KEY_OGG_PATH = "oggPath"
        const val KEY_DURATION = "duration"
        const val ACTION_START = "start"
        const val ACTION_STOP = "stop"
        const val TYPE_VOICE_PRINT = "voice_print"
        const val SOURCE_DEVICE_VOICE_PRINT = "device_voiceprint"
        const val MILLISECONDS_PER_SECOND = 1000L

        const val ERROR_NOT_CONNECTED = "2"
        const val ERROR_BUSY = "voiceprint_busy"
        const val ERROR_INVALID_STATE = "voiceprint_invalid_state"
        const val ERROR_SESSION_CLOSED = "voiceprint_session_closed"
        const val ERROR_INVALID_ACTION = "voiceprint_invalid_action"
        const val ERROR_UPLOADER_MISSING = "voiceprint_uploader_missing"
        const val ERROR_MEDIA_ID_EMPTY = "voiceprint_media_id_empty"
        const val ERROR_INVALID_FILE = "voiceprint_invalid_file"

        const val MESSAGE_NOT_CONNECTED = "device not connected"
        const val MESSAGE_BUSY = "voiceprint recording is busy"
        const val MESSAGE_NOT_RECORDING = "voiceprint recording is not active"
        const val MESSAGE_SESSION_CLOSED = "dinger session closed during voiceprint recording"
        const val MESSAGE_INVALID_ACTION = "voiceprint action must be start or stop"
        const val MESSAGE_UPLOADER_MISSING = "voiceprint media uploader is not configured"
        const val MESSAGE_MEDIA_ID_EMPTY = "voiceprint media uploader returned an empty mediaId"
        const val MESSAGE_FILE_PATH_EMPTY = "voiceprint ogg path is empty"
    }
}
