/*
 * Implements DingerServer entirely on the device, keeping bindings and cloud file records as JSON
 * strings in one private SharedPreferences file instead of calling a remote service. Binding takes
 * two steps: bindAndActive saves a pending record under a per-devId key, and
 * reportDeviceBindStatus moves it into the bound-device list and deletes the pending key. Cloud
 * file methods each read the whole file list, change one entry and write the whole list back.
 * Minutes configuration, minutes tasks and the cloud-storage check return fixed or derived values
 * without touching storage. Every stored read or write first needs ConnectionEnv to supply a
 * Context.
 */
package com.obtaren.qwnote.dinger.mock

import android.content.Context
import android.content.SharedPreferences

import com.android.dingersdk.nativeInterface.DingerAudioTools
import com.obtaren.qwnote.dinger.BindAndActiveResult
import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.DingerDeviceType
import com.obtaren.qwnote.dinger.DingerGenerateMinutesConfig
import com.obtaren.qwnote.dinger.DingerGenerateMinutesConfigRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.dinger.DingerMinutesTemplate
import com.obtaren.qwnote.dinger.DingerServer
import com.obtaren.qwnote.dinger.a1.A1ActiveInfo
import com.obtaren.qwnote.dinger.file.DingerFileEntry
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.dinger.utils.DingerDigest
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.connection.ConnectionEnv

import java.util.UUID

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every result goes through the callback before the method returns, so callers get synchronous
 * callbacks.
 */
class A1MockServer : DingerServer {

    companion object {
        /**
         * The preference file name and the three keys below are the only places stored state
         * lives; renaming any of them orphans data already written under the old name.
         */
        private const val PREF_NAME = "a1_mock_server_secret"
        /**
         * Full key is this prefix followed by the devId, so each device has at most one pending
         * bind at a time.
         */
        private const val KEY_PENDING_BIND_PREFIX = "pending_bind_"
        private const val KEY_BOUND_DEVICES = "bound_devices"
        private const val KEY_CLOUD_FILES = "cloud_files"
        /**
         * The bind-target and service-id constants are both returned by bindAndActive and required
         * by reportDeviceBindStatus; changing one side alone makes every confirmation fail.
         */
        private const val BIND_TARGET_TYPE_PERSONAL = 1
        private const val BIND_STATUS_BOUND = 1
        private const val DEV_SERV_ID_A1 = 1383
        private const val FILE_STATE_NORMAL = 0
        private const val DEV_ID_BASE = 1694498816L
        private const val UPLOAD_DIRECTORY = "DingerUploadMock"
        private const val PRODUCT_KEY = "YOUR_PRODUCT_KEY"
        private const val ATTRIBUTE_FID = "fid"
        /**
         * Attribute keys inside FileDTO.attributes; the fid attribute together with deviceId
         * identifies a file when no fileId is given.
         */
        private const val ATTRIBUTE_INCOGNITO_STATUS = "incognitoStatus"
    }

    private var devIdSeq = 1000L

    @Synchronized
    override fun bindAndActive(
        accountId: String,
        sn: String,
        activationData: String,
        extra:String,
        callback: Callback<BindAndActiveResult>
    ) {
        // Mock device ids continue from a fixed base
        val devId = (DEV_ID_BASE + ++devIdSeq).toString()
        // Decryption of the activation payload is done by A1ActiveInfo; any failure it raises
        // escapes this method without calling the callback.
        val activeInfo = A1ActiveInfo.decrypt(activationData)
        // The pending record keeps this MD5 digest, while the result below returns the undigested
        // activeInfo.secret.
        val secret = DingerDigest.INSTANCE.md5Utf8(activeInfo.secret)
        val now = System.currentTimeMillis() / 1000
        // Example: devId "1694499817" at time 1700 gives the string "1694499817:1700", which is
        // encrypted with the digest as key.
        val pepper = "$devId:$now"
        val activation = DingerAudioTools.AESEncrypt(secret, pepper)
        // Kept until reportDeviceBindStatus confirms the binding
        secretStore()?.edit()?.putString(
            pendingBindKey(devId),
            pendingBindJson(sn, devId, now, secret).toString()
        )?.apply()
        // The callback succeeds whether or not the pending record was written; when there is no
        // Context, the later reportDeviceBindStatus call fails instead.
        callback.onSuccess(
            BindAndActiveResult(
                devId,
                activation,
                accountId,
                now,
                activeInfo.secret,
                BIND_TARGET_TYPE_PERSONAL,
                accountId,
                DEV_SERV_ID_A1
            )
        )
    }

    /**
     * Reads two hex digits per byte, the high nibble first. Example: "0aff" gives bytes 0x0A and
     * 0xFF. An odd trailing digit is ignored, and a non-hex character throws from digitToInt.
     */
    private fun hexToBytes(hex: String): ByteArray {
        val result = ByteArray(hex.length / 2)
        for (i in result.indices) {
            val index = i * 2
            val high = hex[index].digitToInt(16)
            val low = hex[index + 1].digitToInt(16)
            result[i] = ((high shl 4) or low).toByte()
        }
        return result
    }

    /**
     * Removes the record only when both sn and devId match, and drops any pending bind for that
     * devId. Success is reported even when nothing matched or no Context exists.
     */
    override fun unbindV3(
        appKey: String,
        appSecret: String,
        sn: String,
        devId: String,
        unbindType: Int,
        callback: Callback<Unit>
    ) {
        secretStore()?.let { sp ->
            val records = readBoundDeviceRecords(sp)
                .filterNot { record -> record.device.sn == sn && record.device.devId == devId }
            writeBoundDeviceRecords(sp, records)
            sp.edit().remove(pendingBindKey(devId)).apply()
        }
        callback.onSuccess(Unit)
    }

    /**
     * The secret is kept both inside the device and on the record; toJson writes the record's
     * copy.
     */
    data class BoundDeviceRecord(
        val device: BoundDevice,
        val secret: String
    )

    private fun pendingBindKey(devId:String):String{
        return "$KEY_PENDING_BIND_PREFIX$devId"
    }

    private fun pendingBindJson(sn:String,devId:String,boundAt:Long,secret:String):JSONObject{
        return JSONObject()
            .put("sn",sn)
            .put("devId",devId)
            .put("boundAt",boundAt)
            .put("secret",secret)
    }

    override fun reportDeviceBindStatus(
        bindStatus: Int,
        sn: String,
        devId:String,
        devServId: Int,
        bindTargetType: Int,
        callback: Callback<Unit>
    ) {
        val sp = secretStore()
        if (sp == null) {
            callback.onException("2", "context is null")
            return
        }
        // An empty value or malformed JSON is treated the same as no pending bind.
        val pendingBind = sp.getString(pendingBindKey(devId), null)
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    JSONObject(it)
                } catch (_: JSONException) {
                    null
                }
            }
        val pendingDevId = pendingBind?.optString("devId").orEmpty()
        val pendingSn = pendingBind?.optString("sn").orEmpty()
        // All of these must hold to confirm a bind: a pending record exists, the status is bound,
        // the service and target type match those bindAndActive returned, and the pending devId is
        // the requested one. The sn argument only has to be non-empty; the stored sn is what gets
        // saved.
        if (
            pendingBind == null ||
            bindStatus != BIND_STATUS_BOUND ||
            sn.isEmpty() ||
            devServId != DEV_SERV_ID_A1 ||
            bindTargetType != BIND_TARGET_TYPE_PERSONAL ||
            pendingDevId != devId ||
            pendingSn.isEmpty()
        ) {
            callback.onException("2", "pending bind is missing")
            return
        }
        // The timestamp from bindAndActive, in seconds, is kept; the current time is used only if
        // the field is missing.
        val boundAt = pendingBind.optLong("boundAt", System.currentTimeMillis() / 1000)
        val secret = pendingBind.optString("secret")
        // Any earlier record with the same devId is dropped before appending, so re-confirming a
        // device replaces it rather than duplicating it.
        val devices = readBoundDeviceRecords(sp)
            .filterNot { it.device.devId == pendingDevId }
            .toMutableList()
        devices.add(
            BoundDeviceRecord(
                device = BoundDevice(
                    sn = pendingSn,
                    devId = pendingDevId,
                    type = DingerDeviceType.A1,
                    alias = "",
                    boundAt = boundAt,
                    secret = secret
                ),
                secret = secret
            )
        )
        writeBoundDeviceRecords(sp, devices)
        // The pending key is cleared only after the list is written, so a second confirmation for
        // the same devId fails as missing.
        sp.edit().remove(pendingBindKey(devId)).apply()
        callback.onSuccess(Unit)
    }

    override fun queryDeviceCloudStorageEnabled(sn: String, callback: Callback<Boolean>) {
        callback.onSuccess(true)
    }

    override fun queryGenerateMinutesConfig(
        request: DingerGenerateMinutesConfigRequest,
        callback: Callback<DingerGenerateMinutesConfig>
    ) {
        callback.onSuccess(
            DingerGenerateMinutesConfig(
                templates = listOf(
                    DingerMinutesTemplate(
                        code = "discussion_summary",
                        name = "Discussion Summary"
                    )
                ),
                generalTemplates = emptyList(),
                languages = listOf("zh-CN", "en-US"),
                isEnableSpeaker = true
            )
        )
    }

    /**
     * The fileId must be non-empty. The minutes id is a name-based UUID of the fileId's bytes, so
     * repeated requests for one fileId yield the same id and URL.
     */
    override fun createGenerateMinutesTask(
        request: DingerGenerateMinutesRequest, callback: Callback<DingerGenerateMinutesResult>
    ) {
        if (request.fileId.isEmpty()) {
            callback.onException("2", "fileId is empty")
            return
        }
        val minutesId = "mock-a1-minutes-" + UUID.nameUUIDFromBytes(request.fileId.toByteArray())
        callback.onSuccess(
            DingerGenerateMinutesResult(
                fileId = minutesId,
                fileUrl = "mock://a1-offline-minutes/$minutesId"
            )
        )
    }

    override fun queryBoundDeviceList(callback: Callback<List<BoundDevice>>) {
        val sp = secretStore()
        if (sp == null) {
            callback.onException("2", "context is null")
            return
        }
        callback.onSuccess(readBoundDevices(sp))
    }

    override fun listCloudFiles(callback: Callback<List<FileDTO>>) {
        val sp = secretStore()
        if (sp == null) {
            callback.onException("2", "context is null")
            return
        }
        // Newest first by updateTime, which is stored in milliseconds.
        callback.onSuccess(readCloudFiles(sp).sortedByDescending { it.updateTime })
    }

    /**
     * Creating is idempotent on the pair of deviceId and fid. An existing match is returned
     * unchanged, even if the entry has a different name.
     */
    override fun createCloudFile(entry: DingerFileEntry, force: Boolean, callback: Callback<FileDTO>) {
        val sp = secretStore()
        if (sp == null) {
            callback.onException("2", "context is null")
            return
        }
        val files = readCloudFiles(sp).toMutableList()
        val existing = files.firstOrNull {
            // deviceId is compared through the stored Long's decimal text, so "42" matches but
            // "042" does not.
            it.deviceId?.toString() == entry.deviceId && it.attributes?.get(ATTRIBUTE_FID)?.toLongOrNull() == entry.fid
        }
        if (existing != null) {
            callback.onSuccess(existing)
            return
        }
        val now = System.currentTimeMillis()
        val file = FileDTO().apply {
            // Ids come from deviceId and fid. Example: deviceId "42" with fid 7 gives
            // "mock_file_42_7" and space "mock_space_42".
            fileId = "mock_file_${entry.deviceId}_${entry.fid}"
            deviceId = entry.deviceId.toLongOrNull()
            fileName = entry.fileName
            groupId = 0L
            dentryUuid = "mock_dentry_${entry.deviceId}_${entry.fid}"
            spaceId = "mock_space_${entry.deviceId}"
            updateTime = now
            state = FILE_STATE_NORMAL
            attributes = mapOf(
                ATTRIBUTE_FID to entry.fid.toString()
            )
        }
        files.add(file)
        writeCloudFiles(sp, files)
        callback.onSuccess(file)
    }

    override fun updateCloudFile(entry: DingerFileEntry, callback: Callback<FileDTO>) {
        val sp = secretStore()
        if (sp == null) {
            callback.onException("2", "context is null")
            return
        }
        val files = readCloudFiles(sp).toMutableList()
        // A match on fileId alone is enough; otherwise deviceId and fid must both match. When
        // nothing matches, the entry is created with createCloudFile's defaults, not the entry's
        // groupId, dentryUuid or spaceId.
        val index = files.indexOfFirst {
            it.fileId == entry.fileId || (
                it.deviceId?.toString() == entry.deviceId &&
                    it.attributes?.get(ATTRIBUTE_FID)?.toLongOrNull() == entry.fid
                )
        }
        if (index < 0) {
            createCloudFile(entry, force = true, callback = callback)
            return
        }
        val file = files[index]
        // Empty strings and a non-numeric groupId leave the stored value in place, so an update
        // can only overwrite fields, never clear them.
        file.fileName = entry.fileName.ifEmpty { file.fileName.orEmpty() }
        file.groupId = entry.groupId.toLongOrNull() ?: file.groupId
        file.dentryUuid = entry.dentryUuid.ifEmpty { file.dentryUuid.orEmpty() }
        file.spaceId = entry.spaceId.ifEmpty { file.spaceId.orEmpty() }
        file.updateTime = System.currentTimeMillis()
        // Any update resets state to normal, which also brings back a file marked deleted.
        file.state = FILE_STATE_NORMAL
        // In map addition the right-hand entries win, so fid and incognito replace older values
        // while other attributes stay.
        file.attributes = file.attributes.orEmpty() + mapOf(
            ATTRIBUTE_FID to entry.fid.toString(),
            ATTRIBUTE_INCOGNITO_STATUS to entry.isIncognito.toString()
        )
        files[index] = file
        writeCloudFiles(sp, files)
        callback.onSuccess(file)
    }

    /**
     * Recovery is a delete that sets state back to normal; incognitoStatus and spaceId are passed
     * along as they are.
     */
    override fun recoverCloudFile(fileId: String, incognitoStatus: Int?, spaceId: String?, callback: Callback<FileDTO>) {
        deleteCloudFile(fileId, FILE_STATE_NORMAL, incognitoStatus, spaceId, callback)
    }

    /**
     * The record is kept and only its state and timestamp change, so it still shows in
     * listCloudFiles. An unknown fileId reports an exception.
     */
    override fun deleteCloudFile(fileId: String, state: Int, incognitoStatus: Int?, spaceId: String?, callback: Callback<FileDTO>) {
        val sp = secretStore()
        if (sp == null) {
            callback.onException("2", "context is null")
            return
        }
        val files = readCloudFiles(sp).toMutableList()
        val index = files.indexOfFirst { it.fileId == fileId }
        if (index < 0) {
            callback.onException("2", "no cloud file for fileId: $fileId")
            return
        }
        val file = files[index]
        file.state = state
        file.updateTime = System.currentTimeMillis()
        files[index] = file
        writeCloudFiles(sp, files)
        callback.onSuccess(file)
    }

    private fun secretStore(): android.content.SharedPreferences? {
        // Returns null while ConnectionEnv has no context, which callers
        // report as "context is null".
        return ConnectionEnv.context()?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    private fun readBoundDevices(sp: android.content.SharedPreferences): List<BoundDevice> {
        return readBoundDeviceRecords(sp).map { it.device }
    }

    private fun readBoundDeviceRecords(sp: android.content.SharedPreferences): List<BoundDeviceRecord> {
        // If any part of the stored text is malformed, the whole list reads as empty. Elements
        // that are not objects, or that fail to parse, are skipped one by one.
        val json = sp.getString(KEY_BOUND_DEVICES, "[]").orEmpty()
        return try {
            val array = JSONArray(json)
            val result = ArrayList<BoundDeviceRecord>(array.length())
            for (index in 0 until array.length()) {
                parseBoundDeviceRecord(array.optJSONObject(index) ?: continue)?.let(result::add)
            }
            result
        } catch (_: JSONException) {
            emptyList()
        }
    }

    /**
     * Replaces the entire stored list. apply() updates the in-memory preferences at once, so a
     * read right after sees the new list.
     */
    private fun writeBoundDeviceRecords(sp: android.content.SharedPreferences, devices: List<BoundDeviceRecord>) {
        val array = JSONArray()
        devices.forEach { array.put(it.toJson()) }
        sp.edit().putString(KEY_BOUND_DEVICES, array.toString()).apply()
    }

    private fun readCloudFiles(sp: android.content.SharedPreferences): List<FileDTO> {
        val json = sp.getString(KEY_CLOUD_FILES, "[]").orEmpty()
        return try {
            val array = JSONArray(json)
            val result = ArrayList<FileDTO>(array.length())
            for (index in 0 until array.length()) {
                parseCloudFile(array.optJSONObject(index) ?: continue)?.let(result::add)
            }
            result
        } catch (_: JSONException) {
            emptyList()
        }
    }

    /**
     * Replaces the entire stored file list. Every file must pass through toJson, so one file with
     * a null required field stops the whole write.
     */
    private fun writeCloudFiles(sp: android.content.SharedPreferences, files: List<FileDTO>) {
        val array = JSONArray()
        files.forEach { array.put(it.toJson()) }
        sp.edit().putString(KEY_CLOUD_FILES, array.toString()).apply()
    }

    private fun BoundDeviceRecord.toJson(): JSONObject {
        return JSONObject()
            .put("sn", device.sn)
            .put("devId", device.devId)
            .put("type", device.type.name)
            .put("alias", device.alias)
            .put("boundAt", device.boundAt)
            .put("secret", secret)
    }

    private fun parseBoundDeviceRecord(json: JSONObject): BoundDeviceRecord? {
        val sn = json.optString("sn")
        val devId = json.optString("devId")
        if (sn.isEmpty() || devId.isEmpty()) return null
        // An unknown or missing type name falls back to A1; a missing boundAt reads as 0.
        val type = DingerDeviceType.values().firstOrNull { it.name == json.optString("type") } ?: DingerDeviceType.A1
        val secret = json.optString("secret")
        return BoundDeviceRecord(
            device = BoundDevice(
                sn = sn,
                devId = devId,
                type = type,
                alias = json.optString("alias"),
                boundAt = json.optLong("boundAt"),
                secret = secret
            ),
            secret = secret
        )
    }

    /**
     * deviceId, groupId, updateTime and state must be non-null or the !! throws. updateTime is
     * stored under "syncFileVersion". A null fid or non-numeric incognito value is passed as null,
     * and org.json then leaves the key out.
     */
    private fun FileDTO.toJson(): JSONObject {
        return JSONObject()
            .put("fileId", fileId)
            .put("deviceId", deviceId!!)
            .put("fid", attributes?.get(ATTRIBUTE_FID)?.toLongOrNull())
            .put("fileName", fileName)
            .put("groupId", groupId!!)
            .put("dentryUuid", dentryUuid)
            .put("spaceId", spaceId)
            .put("syncFileVersion", updateTime!!)
            .put("state", state!!)
            .put(ATTRIBUTE_INCOGNITO_STATUS, attributes?.get(ATTRIBUTE_INCOGNITO_STATUS)?.toIntOrNull())
    }

    private fun parseCloudFile(json: JSONObject): FileDTO? {
        val fileId = json.optString("fileId")
        val deviceId = json.optString("deviceId")
        val fid = json.optLong("fid", -1L)
        // Records without fileId or deviceId, or with a missing or non-positive fid, are skipped.
        // A missing fid reads as -1 here.
        if (fileId.isEmpty() || deviceId.isEmpty() || fid <= 0L) return null
        // A missing incognito value becomes the attribute "-1" after parsing.
        val incognitoStatus = json.optInt(ATTRIBUTE_INCOGNITO_STATUS, -1)
        return FileDTO().apply {
            this.fileId = fileId
            this.deviceId = deviceId.toLongOrNull()
            this.fileName = json.optString("fileName")
            // optString turns the stored number into its decimal text, which toLongOrNull reads
            // back; non-numeric text gives a null groupId.
            this.groupId = json.optString("groupId").toLongOrNull()
            this.dentryUuid = json.optString("dentryUuid")
            this.spaceId = json.optString("spaceId")
            this.updateTime = json.optLong("syncFileVersion")
            this.state = json.optInt("state", FILE_STATE_NORMAL)
            this.attributes = mapOf(
                ATTRIBUTE_FID to fid.toString(),
                ATTRIBUTE_INCOGNITO_STATUS to incognitoStatus.toString()
            )
        }
    }
}
