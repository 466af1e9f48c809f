package com.obtaren.qwnote.saas.jsapi

import android.media.MediaCodecList
import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.DingerDeviceConnection
import com.obtaren.qwnote.dinger.DingerDeviceStatus
import com.obtaren.qwnote.dinger.DingerFileSyncState
import com.obtaren.qwnote.dinger.DingerRecordOperationResult
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.ota.DingerOtaRequest
import com.obtaren.qwnote.dinger.ota.DingerOtaSnapshot
import com.obtaren.qwnote.dinger.ota.FirmwareInfo
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintRecordingResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

private const val STATUS_RECORDING = "recording"

private const val STATUS_STREAMING = "streaming"

private const val STATUS_RESUME = "resume"

private const val STATUS_PAUSE = "pause"

private const val STATUS_PAUSED = "paused"

private const val STATUS_RECORDING_PAUSE = "recording_pause"

private const val ONLINE_STATUS_ONLINE = 1

private const val OTA_WIFI_MIN_VERSION_MAJOR = 1

private const val OTA_WIFI_MIN_VERSION_MINOR = 6

private const val OTA_WIFI_MIN_VERSION_PATCH = 80

private const val FULL_BAND_MIN_VERSION_PATCH = 82

private const val VERSION_COMPONENT_COUNT = 3

private const val DEVICE_VOICE_KEY_VOICE_MEMO = 1000

private const val DEVICE_VOICE_KEY_RECORD_CONTROL = 1001

private const val VOICE_KEY_MODE_VOICE_MEMO = "1"

private const val VOICE_KEY_MODE_RECORD_CONTROL = "2"

private const val MILLISECONDS_PER_SECOND = 1_000L

private val DEFAULT_DISABLED_GRAY_KEYS =

    setOf(

        "autoMinutes",

        "deviceFileSync",

        "deviceFileDelete",

        "convertAudioFormat",

        "fileMerge",

        "multiDeviceSwitch",

        "noteMark",

        "recordVoiceprint",

        "geoLocation",

        "backEndOta",

        "incognitoMode",

        "voiceKeyCustomization",

        "historyFileAddAccountParam",

        "dolbyDemo",

        "syncStateManager",

        "otaUIV2",

        "voiceKeyAddWukong",

        "voiceKeyAddMe",

        "audioSourceDefault",

    )

private val DEFAULT_ENABLED_GRAY_KEYS =

    setOf(

        "wifiTransfer",

        "realtimeTranscription",

        "isEncrypt",

        "assistantButtonInfo",

        "deleteAudioFiles",

        "batchMinutesGenerate",

        "audioClip",

        "canRename",

        "permissionSwitch",

        "incognitoModeVersion",

        "voiceKeyCustomizationVersion",

        "cloudFileDelete",

        "fixBleDisconnectParamsLost",

        "geoLocationSetting",

        "enableAudioRate",

        "autoMinutesLimit",

    )

/**
 * Paused states do not add to the recording duration.
 */
internal fun countsRecordingDuration(status: String?): Boolean =

    status == STATUS_RECORDING ||

        status == STATUS_STREAMING ||

        status == STATUS_RESUME

internal fun findSettingValue(payload: JSONObject, key: String): String? {

    val params = payload.optJSONObject("body")?.optJSONArray("params") ?: return null

    for (index in 0 until params.length()) {

        val param = params.optJSONObject(index) ?: continue

        // The first object entry with this key and a "val" field wins; non-object entries are
        // skipped.
        if (param.optString("key") == key && param.has("val")) {

            return param.opt("val")?.toString()

        }

    }

    return null

}

/**
 * Only decoders are considered, and either AC-4 or E-AC-3 support is enough.
 */
internal fun systemHasDolbyDecoder(): Boolean =

    MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.any { codecInfo ->

        !codecInfo.isEncoder &&

            codecInfo.supportedTypes.any { type ->

                type == "audio/ac4" || type == "audio/eac3"

            }

    }

/**
 * Null or non-numeric codes map to 3.
 */
internal fun toJsApiErrorCode(errorCode: String?): Int =

    errorCode?.toIntOrNull() ?: 3

/**
 * Accepts decimal or a case-insensitive 0x hex prefix, e.g. "0x1A" gives 26; null, blank, or a
 * bare "0x" give null.
 */
internal fun parseFlexibleInt(value: String?): Int? {

    val raw = value?.trim().orEmpty()

    return if (raw.startsWith("0x", ignoreCase = true)) {

        raw.substring(2).toIntOrNull(16)

    } else {

        raw.toIntOrNull()

    }

}

internal val RECORD_OPERATIONS = setOf("start", "stop", "pause", "resume", "hold", "unhold")

/**
 * Matching ignores case and returns the lowercase key; unlisted keys give null.
 */
fun normalizeSettingKey(key: String): String? =

    when (key.lowercase(Locale.ROOT)) {

        "audio_source_switch" -> "audio_source_switch"

        "audio_source" -> "audio_source"

        "voice_key_customization" -> "voice_key_customization"

        "is_encrypt" -> "is_encrypt"

        "obtain_geo_location" -> "obtain_geo_location"

        "record_mode" -> "record_mode"

        "is_incognito" -> "is_incognito"

        else -> null

    }

/**
 * Null and any other value count as disabled.
 */
internal fun isEnabledValue(value: String?): Boolean =

    value == "1" ||

        value.equals("on", ignoreCase = true) ||

        value.equals("true", ignoreCase = true)

fun isOtaWifiFirmwareSupported(version: String?): Boolean =

    isFirmwareVersionAtLeast(version, OTA_WIFI_MIN_VERSION_PATCH)

fun isFullBandSpeechFirmwareSupported(version: String?): Boolean =

    isFirmwareVersionAtLeast(version, FULL_BAND_MIN_VERSION_PATCH)

/**
 * During an OTA upgrade the reported reason is always "installation".
 */
fun resolveBleDisconnectReason(disconnectReason: String?, isOtaUpgrading: Boolean): String? =

    if (isOtaUpgrading) "installation" else disconnectReason

/**
 * Negative elapsed time is ignored, and the sum is capped at Int.MAX_VALUE before toInt() so a
 * long recording cannot wrap to a negative duration.
 */
fun recordingStatusAfterElapsed(

    status: DingerDeviceStatus,

    elapsedMs: Long,

) =

    status.copy(

        recordingStatus =

            status.recordingStatus.copy(

                durationMs =

                    (status.recordingStatus.durationMs + elapsedMs.coerceAtLeast(0L))

                        .coerceAtMost(Int.MAX_VALUE.toLong())

                        .toInt(),

            ),

    )

/**
 * Any value other than the record-control mode maps to the voice memo key.
 */
fun voiceKeyDeviceValue(settingValue: String): Int =

    if (settingValue == VOICE_KEY_MODE_RECORD_CONTROL) {

        DEVICE_VOICE_KEY_RECORD_CONTROL

    } else {

        DEVICE_VOICE_KEY_VOICE_MEMO

    }

/**
 * Any device value other than the record-control key reads back as voice memo mode.
 */
fun voiceKeySettingValue(deviceValue: Int): String =

    if (deviceValue == DEVICE_VOICE_KEY_RECORD_CONTROL) {

        VOICE_KEY_MODE_RECORD_CONTROL

    } else {

        VOICE_KEY_MODE_VOICE_MEMO

    }

/**
 * An object is returned as given; a blank string throws, and a malformed string throws from the
 * JSONObject constructor.
 */
@Throws(JSONException::class)
fun parseBleCommandParams(rawValue: Any?): JSONObject =

    when (rawValue) {

        is JSONObject -> rawValue

        is String ->

            if (rawValue.isBlank()) {

                throw JSONException("command params is empty")

            } else {

                JSONObject(rawValue)

            }

        else -> throw JSONException("command params must be a JSON string or object")

    }

// Expects a "V<major>.<minor>.<patch>[-suffix]" version and compares it against 1.6.<minPatch>.
private fun isFirmwareVersionAtLeast(

    version: String?,

    minPatch: Int,

): Boolean {

    if (version == null || !version.contains('V')) return false

    val parts = version.removePrefix("V").substringBefore('-').split('.')

    if (parts.size != VERSION_COMPONENT_COUNT) return false

    val numbers =

        parts.map { part ->

            part.toIntOrNull() ?: return false

        }

    return when {

        // Major and minor are decided before the patch is looked at, so "V2.0.0" and "V1.7.0" pass
        // for any minPatch while "V1.5.99" fails; e.g. "V1.6.82-beta" becomes [1, 6, 82] and
        // passes for both 80 and 82.
        numbers[0] != OTA_WIFI_MIN_VERSION_MAJOR -> numbers[0] > OTA_WIFI_MIN_VERSION_MAJOR

        numbers[1] != OTA_WIFI_MIN_VERSION_MINOR -> numbers[1] > OTA_WIFI_MIN_VERSION_MINOR

        else -> numbers[2] >= minPatch

    }

}

fun parseOtaRequest(

    payload: JSONObject,

    connectedDeviceId: String,

): DingerOtaRequest {

    // operationParam may be a JSON object or a non-blank JSON string; anything else, or malformed
    // JSON, throws JSONException.
    val param =

        when (val operationParam = payload.opt("operationParam")) {

            is JSONObject -> operationParam

            is String ->

                operationParam.takeIf(String::isNotBlank)?.let(::JSONObject)

            else -> null

        } ?: throw JSONException("operationParam is empty")

    // The connected device is the target when the payload names none.
    val targetDeviceId =

        payload.optString("deviceId").ifBlank { connectedDeviceId }

    val version = param.optString("version")

    if (targetDeviceId.isBlank() || version.isBlank()) {

        throw JSONException("deviceId or version is empty")

    }

    // A missing or blank type falls back to "ble".
    return DingerOtaRequest(

        deviceId = targetDeviceId,

        force = param.optBoolean("forceUpgrade"),

        version = version,

        batteryCondition = param.optInt("batteryCondition"),

        type = param.optString("type", "ble").ifBlank { "ble" },

    )

}

/**
 * A null or blank reason leaves ble_connect_reason out.
 */
fun buildConnectedEvent(

    deviceId: String,

    deviceStatus: JSONObject,

    bleConnectReason: String? = null,

): JSONObject =

    JSONObject()

        .put("deviceId", deviceId)

        .put("ble_status", "ble_connect")

        .put("device_status", deviceStatus)

        .also { payload ->

            bleConnectReason?.takeIf(String::isNotBlank)?.let {

                payload.put("ble_connect_reason", it)

            }

        }

fun buildDisconnectedEvent(

    deviceId: String,

    disconnectReason: String?,

): JSONObject =

    JSONObject()

        .put("ble_status", "ble_disconnect")

        .also { payload ->

            disconnectReason?.takeIf(String::isNotBlank)?.let {

                payload.put("ble_disconnect_reason", it)

            }

            // Device fields are added only for a non-blank id; a numeric id is sent as a number
            // inside device_status.
            if (deviceId.isNotBlank()) {

                payload.put("deviceId", deviceId)

                payload.put(

                    "device_status",

                    JSONObject().put("deviceId", deviceId.toLongOrNull() ?: deviceId),

                )

            }

        }

fun buildRecordingStatusEvent(

    status: DingerDeviceStatus,

    deviceId: String,

): JSONObject {

    val raw = status.raw

    val latestFid = status.recordingStatus.fid

    val fid = latestFid.toLongOrNull() ?: latestFid

    // Without a reported create time, a numeric fid is read as seconds and scaled to milliseconds,
    // e.g. fid "1234" gives 1234000; otherwise 0.
    val createTime =

        firstLong(raw, "createTime", "create_time")

            ?: latestFid.toLongOrNull()?.times(1000L)

            ?: 0L

    val speedBytesPerSecond = firstLong(raw, "speed") ?: -1L

    // Duration is sent in whole seconds, truncated (2500 ms gives 2), and fileCount and fileIndex
    // are never below 1.
    return JSONObject()

        .put("deviceId", deviceId)

        .put("status", toH5RecordingStatus(status.recordingStatus.audioStatus))

        .put("createTime", createTime)

        .put("duration", status.recordingStatus.durationMs.coerceAtLeast(0) / 1_000L)

        .put("fileCount", (firstInt(raw, "fileCount", "file_count") ?: 1).coerceAtLeast(1))

        .put("fileIndex", (firstInt(raw, "fileIndex", "file_index") ?: 1).coerceAtLeast(1))

        .put("speed", formatSyncSpeed(speedBytesPerSecond))

        .put("process", firstDouble(raw, "process", "progress") ?: 0.0)

        .put("fid", fid)

        .put("filePath", firstString(raw, "filePath", "file_path") ?: "")

}

fun buildDeviceStatusChannelEvent(

    status: DingerDeviceStatus,

    syncState: DingerFileSyncState,

    deviceId: String,

): JSONObject? =

    if (syncState.isSyncing) {

        // No recording status event is produced while a file sync is running.
        null

    } else {

        buildRecordingStatusEvent(status, deviceId)

    }

fun buildDefaultGrayConfig(

    keys: JSONArray,

    hasFirmwareSupport: Boolean = false,

    supportsFullBandSpeech: Boolean = false,

): JSONObject =

    JSONObject().also { grayConfig ->

        for (index in 0 until keys.length()) {

            val key = keys.optString(index)

            // The four named keys are checked before the two sets. A key in neither set gets no
            // entry at all rather than false.
            val enabled: Boolean? =

                when {

                    key == "otaWifiTransfer" -> hasFirmwareSupport

                    key == "fullbandSpeech" -> supportsFullBandSpeech

                    key == "renameSpeaker" -> true

                    key == "autoCheck" -> true

                    key in DEFAULT_DISABLED_GRAY_KEYS -> false

                    key in DEFAULT_ENABLED_GRAY_KEYS -> true

                    else -> null

                }

            enabled?.let { grayConfig.put(key, it) }

        }

    }

fun buildFirmwareResponse(info: FirmwareInfo): JSONObject =

    JSONObject()

        .put("version", info.curVersion)

        .put("upgrade", info.upgrade)

        .put("offset", info.offset)

fun buildOtaStatusResponse(snapshot: DingerOtaSnapshot): JSONObject =

    JSONObject()

        .put("isUpgrading", snapshot.isUpgrading)

        .put("data", if (snapshot.isUpgrading) JSONObject(snapshot.data) else JSONObject())

fun buildUnboundEvent(deviceId: String): JSONObject =

    JSONObject()

        .put("deviceId", deviceId)

        .put("status", "unbound")

fun buildVoicePrintResponse(result: VoicePrintRecordingResult): JSONObject =

    JSONObject()

        .put("voiceprintId", result.voicePrintId)

        .put("interval", result.interval)

        .put("maxCount", result.maxCount)

/**
 * A numeric fid is sent as a Long, any other non-blank fid as a string, and a blank fid as -1.
 */
fun buildRecordOperationResponse(result: DingerRecordOperationResult): JSONObject =

    JSONObject().put("fid", result.fid.toLongOrNull() ?: result.fid.ifBlank { null } ?: -1L)

/**
 * Negative values become 0; there is no upper clamp, so 10 gives "0x0A" and 300 gives "0x12C".
 */
internal fun formatHexByte(value: Int): String =

    "0x${value.coerceAtLeast(0).toString(16).uppercase(Locale.ROOT).padStart(2, '0')}"

/**
 * Both checks compare exact values, so a string "true" does not count as success.
 */
fun isSuccessfulOtaEvent(payload: Map<String, Any?>): Boolean =

    payload["stage"] == "ota_upgrade_result" &&

        payload["ota_upgrade_result"] == true

internal fun toH5Json(connection: DingerDeviceConnection): JSONObject =

    JSONObject()

        .put("connectionId", connection.connectionId)

        .put("accountType", connection.accountType)

        .put("accountId", connection.accountId)

        .put("deviceId", connection.deviceId.toLongOrNull() ?: connection.deviceId)

        .put("connectUid", connection.connectUid)

        .put("state", connection.state)

        .put("appDeviceId", connection.phoneDeviceId)

        .put("appDeviceName", connection.phoneName)

fun buildDeviceListJson(

    bindingDevices: List<BoundDevice>,

    connectedSession: DingerSession?,

    preferredBindingDevice: BoundDevice?,

): JSONObject {

    val deviceList = JSONArray()

    bindingDevices.forEach { device ->

        val belongsToSdkSession =

            connectedSession != null &&

                (connectedSession.deviceId == device.devId || connectedSession.sn == device.sn)

        val belongsToTmcpSession =

            preferredBindingDevice != null &&

                (preferredBindingDevice.devId == device.devId || preferredBindingDevice.sn == device.sn)

        val firmwareVersion =

            when {

                // A non-blank version from the live session wins over the version stored with the
                // binding.
                connectedSession != null &&

                    belongsToSdkSession ->

                    connectedSession.deviceStatus()?.firmwareVersion?.takeIf(String::isNotBlank)

                        ?: device.firmwareVersion

                else -> device.firmwareVersion

            }

        val deviceAvatars =

            JSONArray().also { avatars ->

                device.deviceAvatars.forEach { avatar ->

                    avatars.put(

                        JSONObject()

                            .put("avatarType", avatar.type)

                            .put("avatar", avatar.url),

                    )

                }

            }

        deviceList.put(

            JSONObject()

                .put("deviceName", device.alias)

                .put("deviceId", device.devId)

                // A connected session decides the selection; the preferred device only counts without one.
                .put("lastSelected", if (connectedSession != null) belongsToSdkSession else belongsToTmcpSession)

                .put("devType", 13)

                .put("devServeId", device.devServId ?: 0)

                .put("sn", device.sn)

                .put("accountType", device.accountType)

                .put("accountId", device.accountId)

                .put("avatar", device.avatar)

                .put("productionImage", device.productionImage)

                .put("fwVersion", firmwareVersion)

                .put("deviceAvatars", deviceAvatars),

        )

    }

    return JSONObject().put("deviceList", deviceList)

}

fun buildDeviceStatusJson(

    status: DingerDeviceStatus,

    session: DingerSession,

    bindingDevices: List<BoundDevice>,

): JSONObject {

    val sessionDevice =

        bindingDevices.firstOrNull {

            // The first binding matching either the device id or the serial number is used; with
            // no match, the fields below fall back to empty or -1.
            it.devId == session.deviceId || it.sn == session.sn

        }

    // The raw status is copied first so the typed fields below overwrite any raw keys of the same
    // name. devServeId reads devServId as hex, so "1A" gives 26, and an unparsable value gives 0.
    return JSONObject(status.raw)

        .put("audio_status", status.recordingStatus.audioStatus)

        .put("fid", status.recordingStatus.fid)

        .put("duration", status.recordingStatus.durationMs)

        .put("battery_percent", status.batteryPercent)

        .put("battery_percent_case", status.batteryPercentCase)

        .put("battery_percent_left", status.batteryPercentLeft)

        .put("battery_percent_right", status.batteryPercentRight)

        .put("charging", status.charging)

        .put("device_role", status.deviceRole)

        .put("peer_online", status.peerOnline)

        .put("version", status.firmwareVersion)

        .put("deviceName", sessionDevice?.alias ?: "")

        .put("sn", session.sn)

        .put("deviceId", session.deviceId.toLongOrNull() ?: session.deviceId)

        .put("accountType", sessionDevice?.accountType ?: -1)

        .put("accountId", sessionDevice?.accountId ?: "")

        .put("bleStatus", true)

        .put("device_status", 2)

        .put("devServeId", sessionDevice?.type?.devServId?.toLongOrNull(16)?.toInt() ?: 0)

        .also { payload ->

            if (session.otaActive) {

                payload.put("occupyOperation", "ota_upgrading")

            }

        }

}

private fun toH5RecordingStatus(sdkStatus: String): String =

    when (sdkStatus) {

        // Both "pause" and "paused" are sent to the page as "recording_pause"; other statuses pass
        // through.
        STATUS_PAUSE, STATUS_PAUSED -> STATUS_RECORDING_PAUSE

        else -> sdkStatus

    }

private fun firstString(

    raw: Map<String, String>,

    vararg keys: String,

): String? =

    keys.firstNotNullOfOrNull { key -> raw[key]?.takeIf(String::isNotBlank) }

/**
 * Only the first key with a non-blank value is tried; if that value fails to parse, the lookup
 * yields null and later keys are not consulted.
 */
private fun firstLong(

    raw: Map<String, String>,

    vararg keys: String,

): Long? = firstString(raw, *keys)?.toLongOrNull()

private fun firstInt(

    raw: Map<String, String>,

    vararg keys: String,

): Int? = firstString(raw, *keys)?.toIntOrNull()

private fun firstDouble(

    raw: Map<String, String>,

    vararg keys: String,

): Double? = firstString(raw, *keys)?.toDoubleOrNull()
