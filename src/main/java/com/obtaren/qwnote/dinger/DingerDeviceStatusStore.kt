/*
 * Keeps the latest device status built from partial JSON updates and pushes each new status to
 * registered listeners. applyDeviceStatus merges an incoming body over a copy of the last stored
 * body and decides whether the previous recording status survives. buildStatusLocked then turns
 * the merged body into a DingerDeviceStatus and stores both. applyRecordingStatus swaps only the
 * recording status. Both updates change state under one lock and notify listeners after releasing
 * it, while deviceStatus() reads through a volatile field without locking.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.utils.DingerJson
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

internal class DingerDeviceStatusStore {
    /**
     * Volatile so deviceStatus() can read it without the lock; it is only written inside the lock.
     */
    @Volatile
    private var latestStatus: DingerDeviceStatus? = null
    /**
     * Last merged body, touched only under the lock; each update starts from a copy of it, so
     * fields an update omits keep their earlier values.
     */
    private var latestBody: JSONObject? = null
    private val lock = Any()
    /**
     * Copy-on-write, so notification iterates a snapshot while other threads add or remove
     * listeners.
     */
    private val deviceStatusListeners = CopyOnWriteArrayList<DingerDeviceStatusListener>()

    /**
     * Drops every listener but leaves the stored status and body in place.
     */
    fun clear() {
        deviceStatusListeners.clear()
    }

    fun deviceStatus(): DingerDeviceStatus? = latestStatus

    fun addDeviceStatusListener(listener: DingerDeviceStatusListener) {
        // addIfAbsent makes a repeated registration a no-op; only a newly added listener gets the
        // current status replayed, and nothing is replayed before the first update.
        if (deviceStatusListeners.addIfAbsent(listener)) {
            latestStatus?.let(listener::onDeviceStatusChanged)
        }
    }

    fun removeDeviceStatusListener(listener: DingerDeviceStatusListener) {
        deviceStatusListeners.remove(listener)
    }

    fun applyDeviceStatus(body: JSONObject): DingerDeviceStatus {
        val status = synchronized(lock) {
            val merged = copyLatestBodyLocked()
            // Incoming keys overwrite merged ones, so a battery-only update keeps the last stored
            // version and recording fields.
            for (key in body.keys()) {
                merged.put(key, body.get(key))
            }
            // Only an update carrying fw_version without version replaces the stored version, even
            // one set by an earlier update.
            if (!body.has(KEY_VERSION) && body.has(KEY_FIRMWARE_VERSION)) {
                merged.put(KEY_VERSION, body.optString(KEY_FIRMWARE_VERSION))
            }
            val incomingAudioStatus = body.optString(KEY_AUDIO_STATUS)
            val holdingPreviousRecording = latestStatus?.recordingStatus?.isTemporaryHold() == true
            // The previous recording status wins when the update carries no usable audio status,
            // or reports idle while the recording is only on hold.
            val ignoreAudioStatus = if (!body.has(KEY_AUDIO_STATUS)) {
                true
            } else {
                // Reads as blank || (holding && idle): after an action of hold, an incoming idle
                // keeps the old recording status, while recording replaces it.
                incomingAudioStatus.isBlank() || holdingPreviousRecording && incomingAudioStatus == DEVICE_STATUS_IDLE
            }

            // Null when there is no status yet or the audio status is usable, so fid, duration and
            // the incognito flags are rebuilt from the merged body; otherwise those body fields
            // are ignored.
            val keepRecordingStatus = latestStatus?.recordingStatus?.takeIf { ignoreAudioStatus }
            buildStatusLocked(merged, keepRecordingStatus)
        }
        // Called after the lock is released, so listener code never runs while holding it.
        notifyDeviceStatus(status)
        return status
    }

    fun applyRecordingStatus(status: DingerRecordingStatus): DingerRecordingStatus {
        val updatedStatus = synchronized(lock) {
            // Before any device update this starts from a status with only bleStatus set;
            // latestBody is not changed here.
            val current = latestStatus ?: DingerDeviceStatus(bleStatus = true)
            // Stores a copy, so later changes to the caller's object do not reach the stored
            // status.
            val next = current.copy(recordingStatus = status.copy())
            latestStatus = next
            next
        }
        notifyDeviceStatus(updatedStatus)
        // Cannot be null because it was just set; returns a copy so the caller cannot change the
        // stored one.
        return updatedStatus.recordingStatus!!.copy()
    }

    /**
     * Must run under the lock; it writes into body and keeps it as latestBody, so callers pass a
     * fresh copy. Missing keys give 0, an empty string or false.
     */
    private fun buildStatusLocked(
        body: JSONObject,
        currentRecordingStatus: DingerRecordingStatus? = null,
    ): DingerDeviceStatus {
        // Written into the merged body. applyDeviceStatus refreshes it when an update carries
        // fw_version without version.
        if (!body.has(KEY_VERSION) && body.has(KEY_FIRMWARE_VERSION)) {
            body.put(KEY_VERSION, body.optString(KEY_FIRMWARE_VERSION))
        }
        val recordingStatus = currentRecordingStatus?.copy() ?: DingerRecordingStatus(
            audioStatus = body.optString(KEY_AUDIO_STATUS),
            fid = body.optString(KEY_FID),
            durationMs = body.optInt(KEY_DURATION),
            incognitoMode = body.optBoolean(KEY_INCOGNITO_MODE),
            incognitoTranscriptRetained = body.optBoolean(KEY_INCOGNITO_TRANSCRIBE),
        )
        val status = DingerDeviceStatus(
            recordingStatus = recordingStatus,
            batteryPercent = body.optInt(KEY_BATTERY_PERCENT),
            batteryPercentCase = body.optInt(KEY_BATTERY_PERCENT_CASE),
            batteryPercentLeft = body.optInt(KEY_BATTERY_PERCENT_LEFT),
            batteryPercentRight = body.optInt(KEY_BATTERY_PERCENT_RIGHT),
            charging = body.deviceCharging(),
            deviceRole = body.optInt(KEY_DEVICE_ROLE),
            peerOnline = body.optBoolean(KEY_PEER_ONLINE),
            firmwareVersion = body.optString(KEY_VERSION),
            bleStatus = true,
            raw = DingerJson.toStringMap(body),
        )
        latestBody = body
        latestStatus = status
        return status
    }

    private fun notifyDeviceStatus(status: DingerDeviceStatus) {
        deviceStatusListeners.forEach { it.onDeviceStatusChanged(status) }
    }

    private fun copyLatestBodyLocked(): JSONObject {
        // Round-trips through a string to get a separate object, so merging never changes the
        // stored body in place.
        return latestBody?.let { JSONObject(it.toString()) } ?: JSONObject()
    }

    private fun DingerRecordingStatus.isTemporaryHold(): Boolean {
        // Reads as hold || (stop && recording-like status): a stop while audioStatus is paused
        // counts as a hold, a stop while idle does not.
        return action == ACTION_HOLD || action == ACTION_STOP && isRecordingStatus(audioStatus)
    }

    private fun isRecordingStatus(value: String): Boolean =
        value == DEVICE_STATUS_RECORDING ||
            value == DEVICE_STATUS_REC_STREAMING ||
            value == DEVICE_STATUS_PAUSED ||
            value == DEVICE_STATUS_PAUSE

    private fun JSONObject.deviceCharging(): Boolean {
        // The first key present wins, in this order, even if a later key disagrees.
        val value = when {
            has(KEY_CHARGING) -> opt(KEY_CHARGING)
            has(KEY_IS_CHARGING) -> opt(KEY_IS_CHARGING)
            has(KEY_CHARGE_STATUS) -> opt(KEY_CHARGE_STATUS)
            has(KEY_BATTERY_STATUS) -> opt(KEY_BATTERY_STATUS)
            else -> null
        }
        // Example: 1, "1" or "TRUE" give true; 2, "0", JSONObject.NULL or no key give false.
        return when (value) {
            is Boolean -> value
            is Number -> value.toInt() == CHARGING_STATUS
            is String -> value == "1" || value.equals("true", ignoreCase = true) || value.equals("charging", ignoreCase = true)
            else -> false
        }
    }

    private companion object {
        const val KEY_AUDIO_STATUS = "audio_status"
        const val KEY_FID = "fid"
        const val KEY_DURATION = "duration"
        const val KEY_INCOGNITO_MODE = "enable_incognito_mode"
        const val KEY_INCOGNITO_TRANSCRIBE = "enable_incognito_transcribe"
        const val KEY_BATTERY_PERCENT = "battery_percent"
        const val KEY_BATTERY_PERCENT_CASE = "battery_percent_case"
        const val KEY_BATTERY_PERCENT_LEFT = "battery_percent_left"
        const val KEY_BATTERY_PERCENT_RIGHT = "battery_percent_right"
        const val KEY_CHARGING = "charging"
        const val KEY_DEVICE_ROLE = "device_role"
        const val KEY_PEER_ONLINE = "peer_online"
        const val KEY_VERSION = "version"
        const val KEY_FIRMWARE_VERSION = "fw_version"
        const val KEY_IS_CHARGING = "is_charging"
        const val KEY_CHARGE_STATUS = "charge_status"
        const val KEY_BATTERY_STATUS = "battery_status"
        const val CHARGING_STATUS = 1
        const val DEVICE_STATUS_IDLE = "idle"
        const val DEVICE_STATUS_RECORDING = "recording"
        const val DEVICE_STATUS_REC_STREAMING = "rec_streaming"
        const val DEVICE_STATUS_PAUSED = "paused"
        const val DEVICE_STATUS_PAUSE = "pause"
        const val ACTION_HOLD = "hold"
        const val ACTION_STOP = "stop"
    }

}
