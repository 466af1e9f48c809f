/*
 * Controls recording on a device through a DingerSession and keeps a locally projected recording
 * status in step with it. Setting queries and writes go out as AUDIO_RECORD_OPT or
 * SCHEDULE_RECORDING commands; their replies are read from body.params key/val entries and passed
 * to the caller's Callback. Recording actions, whether from this class's own commands or from
 * device NOTIFY messages, pass through projectRecordingAction, then
 * applyRecordingStatusToDeviceStatus, then the duration tracker, and finally
 * publishRecordingStatus. That last step drops repeats of the previously published snapshot and
 * sends a copy to every listener. The constructor registers a session message listener that
 * close() removes, and recorded files and stream chunks are handed to the device file service, the
 * record callback or the stream listener.
 */
package com.obtaren.qwnote.dinger.record

import com.obtaren.qwnote.dinger.AudioSourceInfo
import com.obtaren.qwnote.dinger.DingerRecordOperationResult
import com.obtaren.qwnote.dinger.DingerRecordingStatus
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.dinger.DtIotDingerCmd
import com.obtaren.qwnote.dinger.IotMessage
import com.obtaren.qwnote.dinger.IotMessageListener
import com.obtaren.qwnote.dinger.RecordingStatusListener
import com.obtaren.qwnote.dinger.ScheduleRecordingInfo
import com.obtaren.qwnote.dinger.ScheduleRecordingItem
import com.obtaren.qwnote.dinger.file.DingerDeviceFileService
import com.obtaren.qwnote.dinger.DingerKt.parseDingerEncryptionFlag
import com.obtaren.qwnote.dinger.utils.DingerCallbacks
import com.obtaren.qwnote.dinger.utils.DingerJson
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The function-typed parameters are called again at each use rather than read once, so a change in
 * what they return takes effect on the next operation. For example, recordCallback is looked up
 * for each handled file. queryStatusAfterOperation defaults to refreshing after every action, and
 * preferLocalDurationOnPause defaults to false.
 */
class DingerRecordService internal constructor(
    private val session: DingerSession,
    private val deviceFileService: DingerDeviceFileService,
    private val recordCallback: () -> ((DingerSyncedFile) -> Unit)?,
    private val scheduleRecordingEnabled: () -> Boolean,
    private val projectRecordingActions: (String) -> Boolean,
    private val queryStatusAfterOperation: (String) -> Boolean = { true },
    private val preferLocalDurationOnPause: () -> Boolean = { false },
    private val applyRecordingStatusToDeviceStatus: (DingerRecordingStatus) -> DingerRecordingStatus,
) {
    // A copy-on-write list lets publishRecordingStatus iterate while other threads add or remove
    // listeners, and addIfAbsent keeps one entry per listener.
    private val recordingStatusListeners = CopyOnWriteArrayList<RecordingStatusListener>()
    // Guards only lastPublishedRecordingStatus, so the compare-and-replace in
    // publishRecordingStatus is atomic across threads.
    private val recordingStatusLock = Any()
    private var lastPublishedRecordingStatus: DingerRecordingStatus? = null
    // The tracker receives the provider function, not its current value, so each later call sees
    // the latest setting.
    private val recordingDurationTracker = DingerRecordingDurationTracker(
        preferLocalDurationOnPause = preferLocalDurationOnPause,
    )
    // Volatile so that the assignment in startRecordStream, stopRecordStream, prepareForUnbind or
    // close is visible to whichever thread calls onStreamData.
    @Volatile
    private var streamListener: RecordStreamListener? = null
    // Kept as one instance so that close() can remove the same reference that init registered.
    private val messageListener = IotMessageListener(::onMessage)

    init {
        // Registration happens at construction, so NOTIFY handling starts at once and continues
        // until close() is called.
        session.addMessageListener(messageListener)
    }

    // A status with a blank action is treated as a plain device report; one carrying an action
    // goes to the tracker's action path. Both kinds are then published, subject to
    // publishRecordingStatus dropping blank or unchanged statuses.
    fun onDeviceStatusApplied(status: DingerRecordingStatus) {
        if (status.action.isNullOrBlank()) {
            recordingDurationTracker.applyDeviceStatus(status)
        } else {
            recordingDurationTracker.applyRecordingAction(status)
        }
        publishRecordingStatus(status)
    }

    // The result depends on the statuses fed to the tracker so far by onDeviceStatusApplied and
    // projectRecordingAction.
    fun recordingDurationMs(rawDurationMs: Long): Long =
        recordingDurationTracker.recordingDurationMs(rawDurationMs)

    fun addRecordingStatusListener(listener: RecordingStatusListener) {
        recordingStatusListeners.addIfAbsent(listener)
    }

    fun removeRecordingStatusListener(listener: RecordingStatusListener) {
        recordingStatusListeners.remove(listener)
    }

    // Puts a mark on the device's recording timeline: the same fid/ts/type body the device sends
    // with AUDIO_REMARK_SEND for its own marks.
    fun sendRemark(fid: Long, remarkTime: Long, type: Int, callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[sendRemark] fid=$fid type=$type sn=${session.logSn()}")
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        val body = JSONObject().put(KEY_FID, fid).put("ts", remarkTime).put("type", type)
        session.sendCommand(DtIotDingerCmd.AUDIO_REMARK_SEND.cmd, body, object : Callback<JSONObject> {
            // The reply body is discarded; the caller only learns that the command was accepted.
            override fun onSuccess(data: JSONObject) = callback.onSuccess(Unit)

            override fun onException(code: String, message: String) = callback.onException(code, message)
        })
    }

    fun queryIncognitoMode(callback: Callback<Boolean>) {
        DingerTraceUtils.i(TAG, "[queryIncognitoMode] sn=${session.logSn()}")
        // When disconnected, the callback fails synchronously with code "3" and no command is
        // sent; the other public command methods follow the same pattern.
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        // Asks for just the incognito key, and the reply is searched for that key.
        val item = JSONObject().put("key", INCOGNITO_MODE_KEY)
        val body = JSONObject()
            .put("action", "get")
            .put("params", JSONArray().put(item))
        session.sendCommand(DtIotDingerCmd.AUDIO_RECORD_OPT.cmd, body, object : Callback<JSONObject> {
            override fun onSuccess(data: JSONObject) {
                val params = data.optJSONObject("body")?.optJSONArray("params")
                val total = params?.length() ?: 0
                for (i in 0 until total) {
                    val param = params?.optJSONObject(i) ?: continue
                    if (param.optString("key") != INCOGNITO_MODE_KEY) continue
                    // The first matching entry decides the result: val 1 gives true, and any other
                    // value, or a missing val (default 0), gives false.
                    callback.onSuccess(param.optInt("val", 0) == 1)
                    return
                }
                // Reached when params is absent, empty or has no entry with the incognito key.
                callback.onException(ERROR_INVALID_RESPONSE, "incognito mode is missing")
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
            }
        }, SUCCESS_CODES)
    }

    fun queryAudioSource(callback: Callback<AudioSourceInfo>) {
        DingerTraceUtils.i(TAG, "[queryAudioSource] sn=${session.logSn()}")
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        // The get is sent without params, and the reply is scanned for both audio source keys.
        val body = JSONObject().put("action", "get")
        session.sendCommand(DtIotDingerCmd.AUDIO_RECORD_OPT.cmd, body, object : Callback<JSONObject> {
            override fun onSuccess(data: JSONObject) {
                val params = data.optJSONObject("body")?.optJSONArray("params")
                // These defaults survive when a key is absent, and a later entry with the same key
                // overwrites an earlier one. For example, params [{key:"audio_source",val:2}]
                // gives AudioSourceInfo(2, 0).
                var audioSource = -1
                var audioSourceSwitch = 0
                val total = params?.length() ?: 0
                for (i in 0 until total) {
                    val param = params?.optJSONObject(i) ?: continue
                    when (param.optString("key")) {
                        "audio_source" -> audioSource = param.optInt("val", -1)
                        "audio_source_switch" -> audioSourceSwitch = param.optInt("val", 0)
                    }
                }
                // Succeeds even with no params, yielding AudioSourceInfo(-1, 0).
                callback.onSuccess(AudioSourceInfo(audioSource, audioSourceSwitch))
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
            }
        }, SUCCESS_CODES)
    }

    fun queryScheduleRecording(callback: Callback<ScheduleRecordingInfo>) {
        DingerTraceUtils.i(TAG, "[queryScheduleRecording] sn=${session.logSn()}")
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        // A capability gate checked locally before anything is sent; it fails with code "2".
        if (!scheduleRecordingEnabled()) {
            callback.onException("2", "schedule recording not supported by device")
            return
        }
        val body = JSONObject().put("action", "get")
        session.sendCommand(DtIotDingerCmd.SCHEDULE_RECORDING.cmd, body, object : Callback<JSONObject> {
            override fun onSuccess(data: JSONObject) {
                // A missing body or params falls back to empty objects, giving currentSeconds 0
                // and an empty item list rather than an error.
                val responseBody = data.optJSONObject("body") ?: JSONObject()
                val params = responseBody.optJSONArray("params") ?: JSONArray()
                val arrayItems = buildList {
                    for (i in 0 until params.length()) {
                        // Entries that are not JSON objects are skipped, and a missing sid, start
                        // or end becomes 0.
                        val item = params.optJSONObject(i) ?: continue
                        add(
                            ScheduleRecordingItem(
                                sid = item.optInt("sid"),
                                startSeconds = item.optLong("start"),
                                endSeconds = item.optLong("end"),
                            )
                        )
                    }
                }
                callback.onSuccess(
                    ScheduleRecordingInfo(
                        currentSeconds = responseBody.optLong("current"),
                        params = arrayItems,
                        raw = DingerJson.toStringMap(responseBody),
                    )
                )
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
            }
        }, SUCCESS_CODES)
    }

    fun queryVoiceKeyCustomization(callback: Callback<Int>) {
        DingerTraceUtils.i(TAG, "[queryVoiceKeyCustomization] sn=${session.logSn()}")
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        val param = JSONObject().put("key", VOICE_KEY_CUSTOMIZATION_KEY)
        val body = JSONObject()
            .put("action", "get")
            .put("params", JSONArray().put(param))
        session.sendCommand(DtIotDingerCmd.AUDIO_RECORD_OPT.cmd, body, object : Callback<JSONObject> {
            override fun onSuccess(data: JSONObject) {
                val params = data.optJSONObject("body")?.optJSONArray("params")
                val total = params?.length() ?: 0
                for (i in 0 until total) {
                    val item = params?.optJSONObject(i) ?: continue
                    // Unlike the incognito query, an entry without "val" does not count as a
                    // match, so it ends in the missing-value error.
                    if (
                        item.optString("key") == VOICE_KEY_CUSTOMIZATION_KEY &&
                        item.has("val")
                    ) {
                        callback.onSuccess(item.optInt("val"))
                        return
                    }
                }
                callback.onException(
                    ERROR_INVALID_RESPONSE,
                    "voice key customization is missing",
                )
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
            }
        }, SUCCESS_CODES)
    }

    fun startRecording(callback: Callback<String>) {
        recordOperationWithResult(ACTION_START, object : Callback<DingerRecordOperationResult> {
            override fun onSuccess(data: DingerRecordOperationResult) {
                // fid is an empty string when the reply has no body or no fid.
                callback.onSuccess(data.fid)
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
            }
        })
    }

    fun stopRecording(callback: Callback<Unit>) {
        // The stop command is sent first, and then stop is projected locally without a response
        // body. hold_fids therefore counts as absent, and the projected status becomes idle,
        // before the reply arrives.
        recordOperation(ACTION_STOP, callback)
        projectRecordingAction(ACTION_STOP, null)
    }

    // Same as recordOperationWithResult but discards the fid.
    fun recordOperation(action: String, callback: Callback<Unit>) {
        recordOperationWithResult(action, object : Callback<DingerRecordOperationResult> {
            override fun onSuccess(data: DingerRecordOperationResult) {
                callback.onSuccess(Unit)
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
            }
        })
    }

    fun recordOperationWithResult(action: String, callback: Callback<DingerRecordOperationResult>) {
        DingerTraceUtils.i(TAG, "[recordOperation] action=$action sn=${session.logSn()}")
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        // Decided before sending, so the refresh choice matches the action that was sent.
        val refreshStatus = queryStatusAfterOperation(action)
        val body = JSONObject().put("action", action)
        session.sendCommand(DtIotDingerCmd.AUDIO_RECORD_OPT.cmd, body, object : Callback<JSONObject> {
            override fun onSuccess(data: JSONObject) {
                val responseBody = data.optJSONObject("body")
                val fid = responseBody?.optString("fid") ?: ""
                // Stop is projected only by stopRecording, which is why it is skipped here; other
                // actions are projected from the reply, which can supply fid, duration and
                // hold_fids.
                if (action != ACTION_STOP) {
                    projectRecordingAction(action, responseBody)
                }
                // The caller is notified before the status refresh is requested. The refresh runs
                // on failure as well, so the local status is resynchronised either way.
                callback.onSuccess(DingerRecordOperationResult(fid))
                if (refreshStatus) {
                    session.queryDeviceStatus(null)
                }
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
                if (refreshStatus) {
                    session.queryDeviceStatus(null)
                }
            }
        }, SUCCESS_CODES)
    }

    fun setAudioSource(audioSource: Int, callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[setAudioSource] audioSource=$audioSource sn=${session.logSn()}")
        // Writes "audio_source"; switchAudioSource below writes "audio_source_switch" through the
        // same helper.
        setAudioSourceValue("audio_source", audioSource, callback)
    }

    fun switchAudioSource(audioSource: Int, callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[switchAudioSource] audioSource=$audioSource sn=${session.logSn()}")
        setAudioSourceValue("audio_source_switch", audioSource, callback)
    }

    fun setIncognitoMode(enabled: Boolean, callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[setIncognitoMode] enabled=$enabled sn=${session.logSn()}")
        // The persistent and one-shot modes use different keys but the same 1/0 encoding.
        setIncognitoModeValue(INCOGNITO_MODE_KEY, enabled, callback)
    }

    fun setOneShotIncognitoMode(enabled: Boolean, callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[setOneShotIncognitoMode] enabled=$enabled sn=${session.logSn()}")
        setIncognitoModeValue(ONE_SHOT_INCOGNITO_MODE_KEY, enabled, callback)
    }

    fun setScheduleRecording(
        currentSeconds: Long,
        params: List<ScheduleRecordingItem>,
        callback: Callback<Unit>,
    ) {
        DingerTraceUtils.i(
            TAG,
            "[setScheduleRecording] current=$currentSeconds count=${params.size} sn=${session.logSn()}",
        )
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        if (!scheduleRecordingEnabled()) {
            callback.onException("2", "schedule recording not supported by device")
            return
        }
        // Each item becomes {sid, start, end}, and an empty list sends an empty params array.
        val items = JSONArray()
        params.forEach { item ->
            items.put(
                JSONObject()
                    .put("sid", item.sid)
                    .put("start", item.startSeconds)
                    .put("end", item.endSeconds),
            )
        }
        val body = JSONObject()
            .put("action", "set")
            .put("current", currentSeconds)
            .put("params", items)
        session.sendCommand(DtIotDingerCmd.SCHEDULE_RECORDING.cmd, body, DingerCallbacks.unit(callback), SUCCESS_CODES)
    }

    fun setVoiceKeyCustomization(value: Int, callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[setVoiceKeyCustomization] value=$value sn=${session.logSn()}")
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        val param = JSONObject()
            .put("key", VOICE_KEY_CUSTOMIZATION_KEY)
            .put("val", value)
        val body = JSONObject()
            .put("action", "set")
            .put("params", JSONArray().put(param))
        session.sendCommand(DtIotDingerCmd.AUDIO_RECORD_OPT.cmd, body, DingerCallbacks.unit(callback), SUCCESS_CODES)
    }

    fun startRecordStream(listener: RecordStreamListener) {
        DingerTraceUtils.i(TAG, "[startRecordStream] sn=${session.logSn()}")
        // The listener is stored before the enable command goes out, so chunks that arrive right
        // after enabling are delivered. setRealStream does not check the connection and only logs
        // failures.
        streamListener = listener
        setRealStream(true)
    }

    fun stopRecordStream() {
        DingerTraceUtils.i(TAG, "[stopRecordStream] sn=${session.logSn()}")
        // The disable command is issued before the listener is cleared, and after clearing,
        // onStreamData drops any chunks still arriving.
        setRealStream(false)
        streamListener = null
    }

    fun onStreamData(data: ByteArray, size: Int, format: String?) {
        // The format string is parsed for each chunk, and with no listener set the data is
        // dropped.
        streamListener?.onStreamData(data, size, RecordStreamFormat.parse(format))
    }

    fun handleRecordFile(json: String?) {
        // Null or empty input, types other than 2 and 3, a missing body or an empty oggPath all
        // return silently, apart from logging in the oggPath case.
        if (json.isNullOrEmpty()) return
        val realtime: Boolean
        val fid: Long
        val file: DingerSyncedFile
        try {
            val message = JSONObject(json)
            val type = message.optInt("type")
            if (type != FILE_TYPE_REALTIME_STREAM && type != FILE_TYPE_SYNCED_RECORD) return
            realtime = type == FILE_TYPE_REALTIME_STREAM
            val body = message.optJSONObject("body") ?: return
            // A missing fid becomes 0 and is still forwarded.
            fid = body.optLong("fid", 0L)
            val oggPath = body.optString("oggPath")
            if (oggPath.isEmpty()) {
                DingerTraceUtils.i(TAG, "[handleRecordFile] oggPath empty: $json")
                return
            }
            file = DingerSyncedFile(
                fid = fid,
                audioPath = oggPath,
                durationMs = body.optLong(KEY_DURATION) * MILLISECONDS_PER_SECOND,
                isIncognito = incognitoModeFlag(body),
                isEncrypt = parseDingerEncryptionFlag(body.opt("isEncrypt")),
            )
        } catch (e: JSONException) {
            DingerTraceUtils.i(TAG, "[handleRecordFile] parse error: ${e.message}")
            return
        }
        DingerTraceUtils.i(
            TAG,
            "[handleRecordFile] fid=$fid record=${file.audioPath} duration=${file.durationMs}ms " +
                "incognito=${file.isIncognito} encrypted=${file.isEncrypt}",
        )
        // The device file service gets the first chance at the file. Only when it returns false is
        // the record callback fetched and invoked, and only if it is non-null.
        if (!deviceFileService.handleRecordFile(file, realtime)) {
            recordCallback()?.invoke(file)
        }
    }

    fun prepareForUnbind() {
        DingerTraceUtils.i(TAG, "[prepareForUnbind] sn=${session.logSn()}")
        // When disconnected, nothing can be sent, so only the stream listener is dropped.
        if (!session.protocolConnected) {
            streamListener = null
            return
        }
        // Turns off streaming, which also clears the listener, and then stops recording; a stop
        // failure is only logged.
        stopRecordStream()
        stopRecording(object : Callback<Unit> {
            override fun onSuccess(data: Unit) = Unit

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[prepareForUnbind] stop record failed: $code $msg")
            }
        })
    }

    fun close() {
        // Sends nothing to the device; it only detaches and clears local state. Clearing the
        // cached status means any later publish is treated as a change.
        session.removeMessageListener(messageListener)
        recordingStatusListeners.clear()
        synchronized(recordingStatusLock) {
            lastPublishedRecordingStatus = null
        }
        streamListener = null
    }

    // Projects a recording action onto the locally known recording status before the device reports it.
    private fun projectRecordingAction(action: String, responseBody: JSONObject?) {
        // Per-action gate: when it returns false, no local status is produced for that action.
        if (!projectRecordingActions(action)) return
        // The base is the session's last known recording status, or a default status when none
        // exists.
        val previous = session.deviceStatus()?.recordingStatus ?: DingerRecordingStatus()
        val holdChanged = responseBody?.has(KEY_HOLD_FIDS) == true
        val audioStatus = when (action) {
            ACTION_START, ACTION_RESUME, ACTION_UNHOLD -> DEVICE_STATUS_RECORDING
            ACTION_PAUSE, ACTION_HOLD -> DEVICE_STATUS_PAUSED
            // A stop whose response carries hold_fids keeps a recording-like previous status and
            // otherwise becomes paused. For example, previous "rec_streaming" stays
            // "rec_streaming" and previous "idle" becomes "paused"; without hold_fids, stop
            // becomes idle.
            ACTION_STOP -> if (holdChanged) {
                previous.audioStatus.takeIf { it.isRecordingStatus() } ?: DEVICE_STATUS_PAUSED
            } else {
                DEVICE_STATUS_IDLE
            }
            else -> return
        }
        // A blank or missing fid keeps the previous one.
        val fid = responseBody?.optString(KEY_FID)?.takeIf { it.isNotBlank() } ?: previous.fid
        val durationMs = if (responseBody?.has(KEY_DURATION) == true) {
            // The device value is clamped into Int range, so -5 becomes 0 and 3000000000 becomes
            // Int.MAX_VALUE; without the key, the previous duration is kept.
            responseBody.optLong(KEY_DURATION).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
        } else {
            previous.durationMs
        }
        val next = previous.copy(
            audioStatus = audioStatus,
            fid = fid,
            durationMs = durationMs,
            action = action,
        )
        // The tracker and the listeners receive the status returned by this function, not next
        // itself.
        val applied = applyRecordingStatusToDeviceStatus(next)
        recordingDurationTracker.applyRecordingAction(applied)
        publishRecordingStatus(applied)
    }

    private fun publishRecordingStatus(status: DingerRecordingStatus) {
        // Statuses without an audioStatus are never published and do not replace the cached one.
        if (status.audioStatus.isNullOrBlank()) return
        // The status is copied so that the cache and listeners do not share the caller's instance.
        val snapshot = status.copy()
        val changed = synchronized(recordingStatusLock) {
            // Compared by value, so a status equal to the last one published is not sent again.
            if (lastPublishedRecordingStatus == snapshot) return@synchronized false
            lastPublishedRecordingStatus = snapshot
            true
        }
        if (!changed) return
        // Listeners are called outside the lock, and each one gets its own copy.
        recordingStatusListeners.forEach { listener ->
            listener.onRecordingStatusChanged(snapshot.copy())
        }
    }

    private fun onMessage(message: IotMessage) {
        // Only AUDIO_RECORD_OPT notifications matter here. They must carry a recording action,
        // audio_status or duration, and anything else is ignored.
        if (message.type != IotMessage.Type.NOTIFY) return
        if (message.cmd != DtIotDingerCmd.AUDIO_RECORD_OPT.cmd) return
        val body = message.body ?: return
        val action = body.optString(KEY_ACTION)
        val recordingAction = action.isRecordingAction()
        if (!recordingAction && !body.has(KEY_AUDIO_STATUS) && !body.has(KEY_DURATION)) return
        if (recordingAction) {
            // Known actions are projected at once from the notification body, which can supply
            // fid, duration and hold_fids.
            projectRecordingAction(action, body)
        }
        // The full device status is requested for every relevant notification, even when nothing
        // was projected.
        session.queryDeviceStatus(null)
    }

    private fun setRealStream(enable: Boolean) {
        val param = JSONObject()
            .put("key", "upload_stream")
            .put("val", if (enable) 1 else 0)
        val body = JSONObject()
            .put("action", "set")
            .put("params", JSONArray().put(param))
        session.sendCommand(DtIotDingerCmd.AUDIO_RECORD_OPT.cmd, body, object : Callback<JSONObject> {
            override fun onSuccess(data: JSONObject) = Unit

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[setRealStream] enable=$enable failed: $code $msg")
            }
        }, SUCCESS_CODES)
    }

    private fun setAudioSourceValue(key: String, value: Int, callback: Callback<Unit>) {
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        val param = JSONObject().put("key", key).put("val", value)
        val body = JSONObject()
            .put("action", "set")
            .put("params", JSONArray().put(param))
        session.sendCommand(DtIotDingerCmd.AUDIO_RECORD_OPT.cmd, body, DingerCallbacks.unit(callback), SUCCESS_CODES)
    }

    private fun setIncognitoModeValue(key: String, enabled: Boolean, callback: Callback<Unit>) {
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
            return
        }
        val item = JSONObject().put("key", key).put("val", if (enabled) 1 else 0)
        val body = JSONObject()
            .put("action", "set")
            .put("params", JSONArray().put(item))
        session.sendCommand(DtIotDingerCmd.AUDIO_RECORD_OPT.cmd, body, DingerCallbacks.unit(callback), SUCCESS_CODES)
    }

    // 1 = incognito, 0 = not incognito, -1 = flag absent or of an unknown type.
    private fun incognitoModeFlag(body: JSONObject): Int = when (val value = body.opt("isIncognitoMode")) {
        is Boolean -> if (value) 1 else 0
        is Number -> if (value.toInt() == 1) 1 else 0
        is String -> if (value == "1" || value.equals("true", ignoreCase = true)) 1 else 0
        else -> -1
    }

    // Both "paused" and "pause" count, along with "recording" and "rec_streaming".
    private fun String.isRecordingStatus(): Boolean = when (this) {
        DEVICE_STATUS_RECORDING,
        DEVICE_STATUS_REC_STREAMING,
        DEVICE_STATUS_PAUSED,
        DEVICE_STATUS_PAUSE -> true
        else -> false
    }

    // Exactly the six action constants count; any other string, including an empty one, does not.
    private fun String.isRecordingAction(): Boolean = when (this) {
        ACTION_START,
        ACTION_STOP,
        ACTION_PAUSE,
        ACTION_RESUME,
        ACTION_HOLD,
        ACTION_UNHOLD -> true
        else -> false
    }

    private companion object {
        const val TAG = "DingerRecordService"
        const val MSG_NOT_CONNECTED = "session not connected"
        const val ERROR_NOT_CONNECTED = "3"
        const val ERROR_INVALID_RESPONSE = "dinger_invalid_response"
        const val MILLISECONDS_PER_SECOND = 1000L
        const val FILE_TYPE_REALTIME_STREAM = 2
        const val FILE_TYPE_SYNCED_RECORD = 3
        const val KEY_ACTION = "action"
        const val KEY_FID = "fid"
        const val KEY_BODY = "body"
        const val KEY_AUDIO_STATUS = "audio_status"
        const val KEY_HOLD_FIDS = "hold_fids"
        const val KEY_DURATION = "duration"
        const val DEVICE_STATUS_IDLE = "idle"
        const val DEVICE_STATUS_RECORDING = "recording"
        const val DEVICE_STATUS_REC_STREAMING = "rec_streaming"
        const val DEVICE_STATUS_PAUSED = "paused"
        const val DEVICE_STATUS_PAUSE = "pause"
        const val INCOGNITO_MODE_KEY = "incognitomode"
        const val ONE_SHOT_INCOGNITO_MODE_KEY = "one_shot_incognito"
        const val VOICE_KEY_CUSTOMIZATION_KEY = "aikey_option"
        const val ACTION_START = "start"
        const val ACTION_STOP = "stop"
        const val ACTION_PAUSE = "pause"
        const val ACTION_RESUME = "resume"
        const val ACTION_HOLD = "hold"
        const val ACTION_UNHOLD = "unhold"
        /**
         * Passed to sendCommand as the accepted reply codes for every command in this class except
         * the remark command, which uses the session's default.
         */
        val SUCCESS_CODES = listOf(
            200,
            100,
            202,
            653,
            654,
        )
    }
}
