package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.CloudFileTranscriptionState
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerAudioEvent
import com.obtaren.qwnote.dinger.DingerAudioEventType
import com.obtaren.qwnote.dinger.DingerAudioSnapshot
import com.obtaren.qwnote.dinger.DingerDeviceFile
import com.obtaren.qwnote.dinger.DingerDeviceFilePage
import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerFilePage
import com.obtaren.qwnote.dinger.DingerFileQuery
import com.obtaren.qwnote.dinger.DingerFileSyncSource
import com.obtaren.qwnote.dinger.DingerFileSyncState
import com.obtaren.qwnote.dinger.DingerFileSyncTaskState
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.FileUploadState
import com.obtaren.qwnote.dinger.file.DingerCloudMinutesFile
import com.obtaren.qwnote.dinger.file.DingerFileLocation
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.webview.jsapi.JsApiResponder

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

// region H5协议常量 → Dinger/SDK 语义映射
// SDK 云端转写枚举到 H5 minutesStatus 的映射（转写状态适配）。
fun CloudFileTranscriptionState.toMinutesStatus(): Int = when (this) {
    // These are H5 protocol codes, not an ordinal: Transcribing is 4 and Transcribed is 2.
    CloudFileTranscriptionState.Unknown -> -1
    CloudFileTranscriptionState.NotTranscribed -> 0
    CloudFileTranscriptionState.Transcribing -> 4
    CloudFileTranscriptionState.Transcribed -> 2
    CloudFileTranscriptionState.TranscriptionFailed -> 3
}

// SDK 上传状态到 H5 uploadStatus 语义映射。
fun FileUploadState.toH5FileUploadStatus(): Int = when (this) {
    FileUploadState.NotUploaded -> 0
    FileUploadState.Uploading -> 1
    FileUploadState.UploadFailed -> 2
    FileUploadState.Uploaded -> 3
}

// 错误码字符串转为 H5 错误码；非数字时回退为 2。
private fun String.toErrorCode(): Int = toIntOrNull() ?: 2

// 批量同步进行中的状态值。
private const val BATCH_SYNC_STATUS_PROCESSING = "processing"

// 文件身份 JSON：{ deviceId, fid }。
private fun DingerFileIdentity.toJson(): JSONObject =
    JSONObject().put("deviceId", deviceId).put("fid", fid)

// 从 JSON 还原 DingerFileIdentity；deviceId 为空时回退到入参 deviceId。
private fun JSONObject.toIdentity(defaultDeviceId: String): DingerFileIdentity {
    // optString gives "" when the key is missing, and optLong gives 0. A missing fid therefore
    // becomes 0, which toIdentities drops.
    val resolvedDeviceId = optString("deviceId").ifBlank { defaultDeviceId }
    return DingerFileIdentity(
        deviceId = resolvedDeviceId,
        fid = optLong("fid")
    )
}

// 批量入参适配：JSONArray → List<DingerFileIdentity>，忽略缺失必要字段的项。
private fun JSONArray?.toIdentities(defaultDeviceId: String): List<DingerFileIdentity> {
    if (this == null) return emptyList()
    return (0 until length())
        .mapNotNull { index -> optJSONObject(index) }
        .map { it.toIdentity(defaultDeviceId) }
        .filter { it.deviceId.isNotBlank() && it.fid > 0 }
}

// JSONArray → 正数 Long 列表，忽略无法解析或非正数的项。
private fun JSONArray?.toLongList(): List<Long> {
    if (this == null) return emptyList()
    return buildList {
        for (index in 0 until length()) {
            // optString stringifies numbers, so both 12 and "12" are accepted. A JSON double such
            // as 12.0 turns into "12.0", fails toLongOrNull and is dropped.
            optString(index).toLongOrNull()?.takeIf { it > 0L }?.let { add(it) }
        }
    }
}

// 按成功列表筛选 H5 传入的原始文件项。
fun JSONArray?.successfulOriginalFiles(
    defaultDeviceId: String,
    successList: List<DingerFileIdentity>
): JSONArray {
    // Matching uses "deviceId:fid" keys. Items are resolved with the same default device, so an
    // item with a blank deviceId still matches. The original JSON objects are returned in input
    // order and duplicates are kept.
    val successKeys = successList.mapTo(mutableSetOf()) { "${it.deviceId}:${it.fid}" }
    val files = JSONArray()
    if (this == null) return files
    for (index in 0 until length()) {
        val file = optJSONObject(index) ?: continue
        val identity = file.toIdentity(defaultDeviceId)
        if ("${identity.deviceId}:${identity.fid}" in successKeys) {
            files.put(file)
        }
    }
    return files
}
// endregion

// region 文件位置/映射语义 JSON 映射（toH5Json 系列）
private fun DingerCloudMinutesFile.toH5Json(): JSONObject = JSONObject()
    .put("fid", fid)
    .put("fileId", fileId)
    .put("fileName", fileName)
    .put("deviceId", deviceId)
    .put("groupId", groupId)
    .put("accountType", accountType)
    .put("accountId", accountId)
    .put("createTime", createTime)
    .put("duration", durationMs / 1000)
    .put("minutesId", minutesId)
    .put("minutesUrl", minutesUrl)
    .put("minutesStatus", minutesStatus)
    .put("fileTags", JSONArray(keywords))
    .put("needRedDot", false)
    .put("fileSize", fileSize)
    .put("dtoSource", source)
    .put("isEncrypt", false)
    .put("isRecycle", state == 3)
    .put("count", 0)
    .put("isMergedFile", attributes.isTrue("isMergedFile"))
    .put("isClippedFile", attributes.isTrue("isClippedFile"))
    .put("isSmartClipped", attributes.isTrue("isSmartClipped"))
    .put("nameUpdated", attributes["nameUpdated"].orEmpty())
    .put("location", location?.toH5Json())
    .put("isIncognitoMode", incognitoStatus == 1)
    .put("templateId", attributes["openapi.minutesTemplateId"].orEmpty())

private fun DingerFileLocation.toH5Json(): JSONObject = JSONObject()
    .put("title", title)
    .put("desc", desc)
    .put("longitude", longitude)
    .put("latitude", latitude)

/**
 * "true" in any case or "1" counts as true. A missing key is false.
 */
private fun Map<String, String>.isTrue(key: String): Boolean =
    this[key].orEmpty().equals("true", ignoreCase = true) || this[key] == "1"
// endregion

// region 文件条目语义 JSON 映射（toH5Json 系列）
fun DingerManagedMinutesFile.toH5Json(resolvedVirtualFilePath: (String) -> String): JSONObject =
    JSONObject()
        .put("fid", fid)
        .put("fileId", fileId)
        .put("fileName", fileName)
        .put("deviceId", deviceId)
        .put("groupId", groupId)
        .put("accountType", accountType)
        .put("accountId", accountId)
        .put("createTime", createTime)
        .put("duration", durationMs / 1000)
        .put("virtualFilePath", resolvedVirtualFilePath(filePath))
        .put("realFilePath", filePath)
        .put("minutesId", minutesId)
        .put("minutesUrl", minutesUrl)
        .put("minutesStatus", minutesStatus)
        .put("fileTags", JSONArray(fileTags))
        .put("needRedDot", needRedDot)
        .put("fileSize", fileSize)
        .put("dtoSource", dtoSource)
        .put("isEncrypt", isEncrypt)
        .put("isRecycle", inRecycleBin)
        .put("count", 0)
        .put("isMergedFile", isMergedFile)
        .put("isClippedFile", isClippedFile)
        .put("isSmartClipped", isSmartClipped)
        .put("nameUpdated", nameUpdated)
        .put("location", location?.toH5Json())
        .put("isIncognitoMode", isIncognito == 1)
        .put("templateId", templateId)

private fun DingerManagedMinutesFile.toIdentity(): DingerFileIdentity =
    DingerFileIdentity(deviceId, fid)

// 上传状态 JSON。
fun buildFileUploadStatusJson(file: DingerManagedMinutesFile, state: FileUploadState): JSONObject =
    JSONObject()
        .put("fileId", file.fileId)
        .put("deviceId", file.deviceId)
        .put("fid", file.fid)
        .put("uploadStatus", state.toH5FileUploadStatus())

// 已上传，或本地文件存在且非空时视为有上传来源。
fun hasUploadSource(file: DingerManagedMinutesFile, state: FileUploadState): Boolean {
    if (state == FileUploadState.Uploaded) return true
    // A blank path returns false without touching the file system. An existing but empty file does
    // not count as a source.
    val filePath = file.filePath.takeIf { it.isNotBlank() } ?: return false
    val localFile = File(filePath)
    return localFile.isFile && localFile.length() > 0L
}

// 按游标分页拉取全部文件，每页 500 条。
private fun collectFiles(dinger: Dinger, query: DingerFileQuery): List<DingerManagedMinutesFile> {
    val files = ArrayList<DingerManagedMinutesFile>()
    var cursor = 0L
    do {
        // The cursor and a page size of 500 always replace whatever the caller's query carried.
        // The first request uses cursor 0.
        val page: DingerFilePage = dinger.filePage(query.copy(cursor = cursor, pageSize = 500))
        files.addAll(page.files)
        cursor = page.cursor
    } while (page.hasMore && cursor > 0L)
    return files
}
// endregion

// region 播放器事件 / 状态 JSON 映射（toH5Json / toH5ChannelMessage）
// 空设备文件列表 JSON（fileList/cursor/hasMore）。
fun emptyFilePageJson(): JSONObject = JSONObject()
    .put("fileList", JSONArray())
    .put("cursor", -1)
    .put("hasMore", false)

// 设备文件删除响应（successList/failed），按设备 fid 列出。
fun buildDeviceDeleteResult(
    successFids: List<Long>,
    failureFids: List<Long>
): JSONObject =
    JSONObject()
        .put("successList", JSONArray(successFids))
        .put("failed", JSONArray(failureFids))

fun DingerAudioSnapshot.toH5Json(): JSONObject =
    JSONObject()
        .put("state", state.value)
        .put("currentTime", currentTime)
        .put("duration", duration)
        .put("rate", rate)
        .put("localPath", localPath)
// endregion

// region 文件同步状态 / 批量同步 / 设备文件列表 JSON 映射（buildXxx 系列）
fun JSONObject.optIntOrNull(key: String): Int? =
    if (!has(key) || isNull(key)) null else optInt(key)

private fun JSONObject.optLongOrNull(key: String): Long? =
    if (!has(key) || isNull(key)) null else optLong(key)

fun DingerAudioEvent.toH5ChannelMessage(): Pair<String, JSONObject> {
    val data = JSONObject()
        .put("localPath", snapshot.localPath)
    // fileId and fid are included only when set, so H5 may receive just localPath.
    if (snapshot.fileId.isNotBlank()) data.put("fileId", snapshot.fileId)
    if (snapshot.fid > 0L) data.put("fid", snapshot.fid)
    return when (type) {
        DingerAudioEventType.PLAY -> {
            data.put("currentTime", snapshot.currentTime)
                .put("duration", snapshot.duration)
                .put("rate", snapshot.rate)
            "audio_play" to data
        }
        DingerAudioEventType.PAUSE -> {
            data.put("currentTime", snapshot.currentTime)
            if (reason.isNotBlank()) data.put("reason", reason)
            "audio_pause" to data
        }
        DingerAudioEventType.STOP -> {
            // Stop always reports position 0, not the snapshot time.
            data.put("currentTime", 0.0)
            if (reason.isNotBlank()) data.put("reason", reason)
            "audio_stop" to data
        }
        DingerAudioEventType.ENDED -> {
            data.put("currentTime", snapshot.currentTime).put("duration", snapshot.duration)
            "audio_ended" to data
        }
        DingerAudioEventType.TIME_UPDATE -> {
            data.put("currentTime", snapshot.currentTime)
                .put("duration", snapshot.duration)
                .put("rate", snapshot.rate)
            "audio_time_update" to data
        }
        DingerAudioEventType.ERROR -> {
            data.put("errorCode", errorCode).put("errorMessage", errorMessage)
            "audio_error" to data
        }
    }
}

// status：idle 空闲 / syncing 同步中 / syncing_cancel 同步取消 / syncing_finish 同步成功。
fun fileSyncStatus(state: DingerFileSyncState): String = when {
    state.isSyncing -> "syncing"
    // The order of checks matters. While any task is still syncing the status is "syncing", even
    // if some tasks were cancelled, and a cancelled task outranks the finished flag.
    state.tasks.any { it.state == DingerFileSyncTaskState.CANCELLED } -> "syncing_cancel"
    state.isFinished -> "syncing_finish"
    else -> "idle"
}

fun buildFileSyncStatusEvent(
    state: DingerFileSyncState,
    deviceId: String
): JSONObject {
    val status = fileSyncStatus(state)
    val cancelling = status == "syncing_cancel"
    // The task is chosen in this order: the active task, then the first pending task, then the
    // first task of any state. It is null only when there are no tasks.
    val activeSync = state.activeTask ?: state.tasks.firstOrNull { it.state == DingerFileSyncTaskState.PENDING }
        ?: state.tasks.firstOrNull()
    val transferSpeed = if (cancelling) {
        -1L
    } else {
        // Pending tasks report no speed. -1 becomes an empty speed string.
        activeSync?.takeIf { it.state != DingerFileSyncTaskState.PENDING }?.speedBytesPerSec ?: -1L
    }
    val progress = when {
        cancelling -> 0.0
        activeSync?.state == DingerFileSyncTaskState.SUCCEEDED -> 1.0
        else -> (activeSync?.progressPercent ?: 0).toDouble() / 100
    }
    return JSONObject()
        .put("deviceId", deviceId)
        .put("status", status)
        .put("createTime", 0L)
        .put("duration", 0L)
        .put("fileCount", if (cancelling || state.totalCount < 1) 1 else state.totalCount)
        .put("fileIndex", if (cancelling || state.fileIndex < 1) 1 else state.fileIndex)
        .put("speed", formatSyncSpeed(transferSpeed))
        .put("process", progress)
        .put("fid", if (cancelling) -1L else activeSync?.fid ?: -1L)
        .put("filePath", activeSync?.localPath.orEmpty())
}

fun formatSyncSpeed(bytesPerSecond: Long): String = when {
    bytesPerSecond < 0 -> ""
    bytesPerSecond < 1024 -> "${bytesPerSecond}B/S"
    bytesPerSecond < 1024 * 1024 -> "${bytesPerSecond / 1024}KB/S"
    // Integer division truncates, so 1536 becomes "1KB/S" and 2,500,000 becomes "2MB/S". Values of
    // 1 GiB and above fall through to plain bytes.
    bytesPerSecond < 1024 * 1024 * 1024 -> "${bytesPerSecond / 1024 / 1024}MB/S"
    else -> "${bytesPerSecond}B/S"
}
// endregion

// region 批量云端转写：逐个提交
fun generateMinutesSequentially(
    files: List<DingerFileIdentity>,
    generate: (DingerFileIdentity, Callback<DingerGenerateMinutesResult>) -> Unit,
    callback: Callback<List<DingerGenerateMinuteReceipt>>
) {
    // Files are submitted one at a time, and the next starts only from the previous success
    // callback. The first failure is forwarded and stops the chain, so later files are never
    // submitted and the earlier receipts are not reported.
    fun generateAt(index: Int, receipts: ArrayList<DingerGenerateMinuteReceipt>) {
        if (index >= files.size) {
            callback.onSuccess(receipts)
            return
        }
        val identity = files[index]
        generate(identity, object : Callback<DingerGenerateMinutesResult> {
            override fun onSuccess(data: DingerGenerateMinutesResult) {
                receipts.add(DingerGenerateMinuteReceipt(identity, data))
                generateAt(index + 1, receipts)
            }

            override fun onException(code: String, stage: String) {
                callback.onException(code, stage)
            }
        })
    }
    // An empty list succeeds at once with an empty receipt list.
    generateAt(index = 0, receipts = ArrayList(files.size))
}
// endregion

// region 播放路径解析
fun findLocalAudioPath(
    deviceId: String,
    fid: Long,
    findFile: (String, Long) -> DingerManagedMinutesFile?
): String {
    if (deviceId.isBlank() || fid <= 0L) return ""
    val localPath = findFile(deviceId, fid)?.filePath.orEmpty()
    // The stored path is returned only if it is an existing regular file, otherwise "".
    return localPath.takeIf { File(it).isFile }.orEmpty()
}

fun resolvePlayableAudioPath(
    directPath: String,
    deviceId: String,
    fid: Long,
    findFile: (String, Long) -> DingerManagedMinutesFile?
): String = directPath.takeIf { it.isNotBlank() && File(it).isFile }
    ?: findLocalAudioPath(deviceId, fid, findFile)

// H5 可能传入字符串 "undefined"，按空路径处理。
private fun JSONObject.audioLocalPath(): String =
    optString("localPath").takeUnless { it == "undefined" }.orEmpty()

private fun JSONObject.hasLocalAudioIdentity(): Boolean =
    optString("deviceId").isNotBlank() && optLong("fid", 0L) > 0L

// 本地路径、fileId 或 deviceId + fid 任一存在即视为有音频来源。
fun JSONObject.hasAudioSourceReference(): Boolean =
    audioLocalPath().isNotBlank() ||
        optString("fileId").isNotBlank() ||
        hasLocalAudioIdentity()

// 读取必填的有限数值；缺失或非法时通过 responder 返回错误码 2。
private fun JSONObject.requireAudioNumber(key: String, responder: JsApiResponder): Double? {
    if (!has(key) || isNull(key)) {
        responder.fail(2, "$key is required")
        return null
    }
    // Only JSON numbers are accepted, so a numeric string such as "1.5" is reported as invalid.
    // Each failure path calls responder.fail once, and a null return means the caller must not
    // respond again.
    val value = (opt(key) as? Number)?.toDouble()
    if (value != null && !value.isInfinite() && !value.isNaN()) return value
    responder.fail(2, "$key is invalid")
    return null
}

private fun JSONObject.requireAudioRate(responder: JsApiResponder): Float? {
    if (!has("rate") || isNull("rate")) {
        responder.fail(2, "rate is required")
        return null
    }
    val value = (opt("rate") as? Number)?.toDouble()
    // Finiteness is checked on the Double before the value is narrowed to Float.
    if (value != null && !value.isInfinite() && !value.isNaN()) return value.toFloat()
    responder.fail(2, "rate is invalid")
    return null
}
// endregion

// region 设备文件手机侧状态语义适配
// 设备文件列表 JSON：showOnlyUnsynced 时只保留未同步的文件；
// unsyncedTotalDuration 为本页未同步文件的总时长。
fun buildDeviceFilePageJson(
    page: DingerDeviceFilePage,
    showOnlyUnsynced: Boolean
): JSONObject {
    val source = if (showOnlyUnsynced) page.files.filter { !it.hasSynced } else page.files
    return JSONObject()
        .put("fileList", JSONArray(source.map { file ->
            JSONObject()
                .put("fid", file.fid)
                .put("duration", file.durationSec)
                .put("hasSynced", file.hasSynced)
                .put("isIncognitoMode", file.isIncognitoMode)
                .put("isEncrypt", file.isEncrypt)
        }))
        .put("hasMore", page.hasMore)
        .put("cursor", page.cursor)
        .put("unsyncedTotalDuration", source.filterNot(DingerDeviceFile::hasSynced).sumOf(DingerDeviceFile::durationSec))
}

// 批量同步状态：对齐 H5 isBatchSyncing / data.{status,syncedCount,totalCount}。
fun buildBatchSyncStatus(state: DingerFileSyncState): JSONObject {
    // Only manually started syncs count as a batch. An automatic sync reports false with an empty
    // data object.
    val isBatchSyncing = state.source == DingerFileSyncSource.MANUAL && state.isSyncing
    return JSONObject()
        .put("isBatchSyncing", isBatchSyncing)
        .put(
            "data",
            if (isBatchSyncing) JSONObject()
                .put("status", BATCH_SYNC_STATUS_PROCESSING)
                .put("syncedCount", state.completedCount)
                .put("totalCount", state.totalCount)
            else JSONObject()
        )
}
// endregion
