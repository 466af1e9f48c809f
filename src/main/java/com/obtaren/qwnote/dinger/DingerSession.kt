/*
 * Declares everything a caller can do with one connected device: reading connection and recording
 * state, audio source, recording and voiceprint control, incognito modes, live streams, settings,
 * scheduled recording, OTA, gray switches, file listing and sync, Wi-Fi transfer and raw commands.
 * Asynchronous results come back through Callback, either as onSuccess or as onException with a
 * code and message. Methods marked with JSONException may throw it directly instead of reporting
 * through the callback. A few default bodies are built on other members, so implementations only
 * have to supply the abstract ones. Listener registration comes in add and remove pairs.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.ota.DingerOtaWifiAccessPoint
import com.obtaren.qwnote.dinger.ota.FirmwareInfo
import com.obtaren.qwnote.dinger.ota.OtaListener
import com.obtaren.qwnote.dinger.record.RecordStreamListener
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintRecordingCallback
import com.obtaren.qwnote.iot.ConnectionState
import com.obtaren.qwnote.iot.callback.Callback
import org.json.JSONException
import org.json.JSONObject
import unnamed.FidRange

interface DingerSession {
    val deviceId: String
    val sn: String
    /** The serial number as the logs show it. */
    fun logSn(): String = sn
    val bleConnected: Boolean
    val protocolConnected: Boolean
    val protocolState: ConnectionState
    val disconnectReason: String?
    fun deviceStatus(): DingerDeviceStatus?
    fun recordingDurationMs(nowMs: Long = System.currentTimeMillis()): Long = deviceStatus()?.recordingStatus?.durationMs?.toLong()?.takeIf { it >= 0L } ?: 0L
    fun disconnect()

    @Throws(JSONException::class)
    fun queryAudioSource(callback: Callback<AudioSourceInfo>)
    @Throws(JSONException::class)
    fun switchAudioSource(sourceId: Int, callback: Callback<Unit>)
    @Throws(JSONException::class)
    fun setAudioSource(sourceId: Int, callback: Callback<Unit>)

    fun switchMasterEar(callback: Callback<Unit>)
    fun startRecording(callback: Callback<String>)
    fun recordOperation(operation: String, callback: Callback<Unit>)
    /**
     * The default body adapts the Unit callback of recordOperation. A success is always reported
     * as a DingerRecordOperationResult built from an empty string. A failure is forwarded with its
     * code and message unchanged.
     */
    fun recordOperationWithResult(operation: String, callback: Callback<DingerRecordOperationResult>) {
        recordOperation(operation, object : Callback<Unit> {
            override fun onSuccess(value: Unit) {
                callback.onSuccess(DingerRecordOperationResult(""))
            }

            override fun onException(code: String, message: String) {
                callback.onException(code, message)
            }
        })
    }
    fun skipCurrentFile()

    fun queryIncognitoMode(callback: Callback<Boolean>)
    fun setIncognitoMode(enabled: Boolean, callback: Callback<Unit>)
    fun setDeviceIncognitoMode(enabled: Boolean, callback: Callback<Unit>)

    fun stopRecording(callback: Callback<Unit>)
    fun voicePrintOperation(command: String, callback: Callback<Unit>)
    fun startVoicePrintRecording(callback: Callback<Unit>)
    fun stopVoicePrintRecording(callback: VoicePrintRecordingCallback)
    fun cancelVoicePrintRecording(callback: Callback<Unit>)
    @Throws(JSONException::class)
    fun setBleName(name: String, callback: Callback<Unit>)
    fun sendRemark(fileId: Long, remarkTime: Long, score: Int, callback: Callback<Unit>)
    fun setOneShotIncognitoMode(enabled: Boolean, callback: Callback<Unit>)
    fun startAsrStream(tag: String, listener: DingerAsrListener)
    fun stopAsrStream()
    fun startRecordStream(listener: RecordStreamListener)
    fun stopRecordStream()

    fun queryDeviceSettings(keys: List<String>, callback: Callback<Map<String, String>>)
    fun updateDeviceSetting(key: String, value: String, callback: Callback<Unit>)

    @Throws(JSONException::class)
    fun queryScheduleRecording(callback: Callback<ScheduleRecordingInfo>)
    @Throws(JSONException::class)
    fun setScheduleRecording(command: Long, operations: List<ScheduleRecordingItem>, callback: Callback<Unit>)

    fun queryFirmware(channel: String, callback: Callback<FirmwareInfo>)
    fun startOta(url: String, md5: String, level: Int, listener: OtaListener)
    /**
     * The default body forwards to the four-argument startOta and drops accessPoint. An
     * implementation that does not override this overload therefore never uses the access point.
     */
    fun startOta(url: String, md5: String, level: Int, accessPoint: DingerOtaWifiAccessPoint?, listener: OtaListener) = startOta(url, md5, level, listener)
    fun stopOta()

    @Throws(JSONException::class)
    fun queryGraySwitch(callback: Callback<Map<String, String>>)
    fun setGraySwitch(biz: Map<String, Int>, callback: Callback<Unit>)

    fun addRecordingStatusListener(listener: RecordingStatusListener)
    fun removeRecordingStatusListener(listener: RecordingStatusListener)
    fun addDeviceNoteListener(listener: DingerDeviceNoteListener)
    fun removeDeviceNoteListener(listener: DingerDeviceNoteListener)
    fun addDeviceStatusListener(listener: DingerDeviceStatusListener)
    fun removeDeviceStatusListener(listener: DingerDeviceStatusListener)
    /**
     * This and the file-sync members below default to doing nothing or to
     * DingerFileSyncState.EMPTY. Sessions without file-sync events can leave them as they are.
     */
    fun addFileSyncEventListener(listener: DingerFileSyncEventListener) = Unit
    fun removeFileSyncEventListener(listener: DingerFileSyncEventListener) = Unit
    fun fileSyncState(): DingerFileSyncState = DingerFileSyncState.EMPTY
    fun addFileSyncStateListener(listener: DingerFileSyncStateListener) = Unit
    fun removeFileSyncStateListener(listener: DingerFileSyncStateListener) = Unit
    fun addMessageListener(listener: IotMessageListener)
    fun removeMessageListener(listener: IotMessageListener)

    fun queryDeviceStatus(callback: Callback<DingerDeviceStatus>?)
    fun setVoiceKeyCustomization(value: Int, callback: Callback<Unit>)
    @Throws(JSONException::class)
    fun queryVoiceKeyCustomization(callback: Callback<Int>)
    fun deleteFile(fileId: Long, callback: Callback<Unit>)

    fun startSync(listener: BatchSyncListener)
    fun syncFile(fileId: Long, listener: BatchSyncListener)
    fun syncFiles(fileIds: List<Long>, listener: BatchSyncListener)
    fun fetchFileList(callback: Callback<List<DingerDeviceFile>>)
    fun fetchFileList(filter: FidRange, callback: Callback<List<DingerDeviceFile>>)
    @Throws(JSONException::class)
    fun fetchFilePage(cursor: Long, size: Int, callback: Callback<DingerDeviceFilePage>)
    fun cancelSync()
    /**
     * The default body reports success right after cancelSync() returns, without waiting for any
     * acknowledgement from the device. If cancelSync() throws, the callback is never called.
     */
    fun cancelSync(callback: Callback<Unit>) {
        cancelSync()
        callback.onSuccess(Unit)
    }
    fun startWifiTransfer(callback: WifiTransferListener)
    fun stopWifiTransfer()
    fun openAp(ttl: Int, callback: Callback<JSONObject>)
    fun closeAp(callback: Callback<JSONObject>)

    fun openOtaWifiAccessPoint(callback: Callback<DingerOtaWifiAccessPoint>)
    fun closeOtaWifiAccessPoint()
    val otaActive: Boolean

    /**
     * When a caller passes no successCodes, the shared DEFAULT_SUCCESS_CODES list from the
     * companion object is used.
     */
    fun sendCommand(code: Int, payload: JSONObject, callback: Callback<JSONObject>, successCodes: List<Int> = DEFAULT_SUCCESS_CODES)

    companion object {
        // This list of five codes is the default successCodes for every sendCommand call that does
        // not supply its own list.
        val DEFAULT_SUCCESS_CODES = listOf(200, 100, 202, 653, 654)
    }
}
