/*
 * Serves a WebView page's file and audio requests by reading its JSON arguments, calling
 * QNSaaS.dinger or its active session, and answering through JsApiResponder with success JSON or a
 * numeric error code. Most handlers start with requireDinger or requireSession; when these return
 * null they have already failed the call, so the handler only returns. onCreate registers
 * observers and listeners and onDestroy removes them. Between those two calls, cloud file changes,
 * upload states, session sync progress and player events are pushed to the page on CHANNEL_DINGER
 * through emit. All audio commands share one DingerAudioPlayer, and ownedAudioLocalPath, the path
 * this page last played, is their default target. Top-level helpers turn SDK models into the JSON
 * fields and numeric codes the page expects, and they parse the page's loosely typed arguments.
 */
package com.obtaren.qwnote.saas.jsapi

import android.app.Activity
import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.dinger.CloudFileChangeEvent
import com.obtaren.qwnote.dinger.CloudFileObserver
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerAudioCommandResult
import com.obtaren.qwnote.dinger.DingerAudioEvent
import com.obtaren.qwnote.dinger.DingerAudioEventListener
import com.obtaren.qwnote.dinger.DingerAudioEventType
import com.obtaren.qwnote.dinger.DingerAudioPlayer
import com.obtaren.qwnote.dinger.DingerAudioSource
import com.obtaren.qwnote.dinger.DingerAudioState
import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerFileOperation
import com.obtaren.qwnote.dinger.DingerFileQuery
import com.obtaren.qwnote.dinger.DingerFileSyncState
import com.obtaren.qwnote.dinger.DingerFileSyncStateListener
import com.obtaren.qwnote.dinger.DingerGenerateMinutesOptions
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSessionListener
import com.obtaren.qwnote.dinger.FileUploadObserver
import com.obtaren.qwnote.dinger.FileUploadState
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.clip.DingerClipActivity
import com.obtaren.qwnote.webview.jsapi.JsApi
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin
import org.json.JSONArray
import org.json.JSONObject
import com.obtaren.qwnote.dinger.CloudFileTranscriptionState
import com.obtaren.qwnote.dinger.DingerAudioSnapshot
import com.obtaren.qwnote.dinger.DingerDeviceFile
import com.obtaren.qwnote.dinger.DingerDeviceFilePage
import com.obtaren.qwnote.dinger.DingerFilePage
import com.obtaren.qwnote.dinger.DingerFileSyncSource
import com.obtaren.qwnote.dinger.DingerFileSyncTaskState
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.dinger.file.DingerCloudMinutesFile
import com.obtaren.qwnote.dinger.file.DingerFileLocation
import java.io.File

/**
 * 文件管理 JSAPI。
 */
class DingerFilePlugin : LiteJsApiPlugin() {

    /** 针对当前已连接设备会话的文件操作。 */
    @JsApi
    fun dingerFileOperation(args: JSONObject, call: JsApiResponder) {
        // The call is rejected before any dispatch when no session is connected or when deviceId
        // names another device. Sync and delete read fidList through toLongList, which drops
        // non-numeric and non-positive entries, so a list with no valid entries fails as empty in
        // those helpers. The two cancel operations answer success at once and do not wait for the
        // session to act.
        val session = requireSession(args, call) ?: return
        when (args.optString("operationName")) {
            OP_SYNC_FILES -> syncDeviceFiles(session, args.optJSONArray("fidList").toLongList(), call)
            OP_DELETE_FILES -> deleteDeviceFiles(session, args.optJSONArray("fidList").toLongList(), call)
            OP_CANCEL_SYNC_FILE -> {
                session.skipCurrentFile()
                call.success(JSONObject().put("result", "success"))
            }
            OP_CANCEL_ALL_SYNC_FILES -> {
                session.cancelSync()
                call.success(JSONObject().put("result", "success"))
            }
            else -> call.fail(2, "unsupported operationName")
        }
    }

    /**
     * The two cancel operations are checked first because they need no fileList. Every other
     * operation needs at least one entry with a deviceId, its own or the request's, and a positive
     * fid. Merge, export and local-audio deletion are handled before the generic mapping to
     * DingerFileOperation.
     */
    @JsApi
    fun fileOperation(args: JSONObject, call: JsApiResponder) {
        val dinger = requireDinger(call) ?: return
        val operationName = args.optString("operationName")
        when (operationName) {
            OP_CANCEL_MERGE -> {
                if (dinger.cancelMergeFiles()) {
                    call.success(JSONObject().put("result", "success"))
                } else {
                    call.fail(ERROR_OPERATION, "cancelMergeFiles failed")
                }
                return
            }
            OP_CANCEL_EXPORT -> {
                if (dinger.cancelExportFile()) {
                    call.success(JSONObject().put("result", "success"))
                } else {
                    call.fail(ERROR_OPERATION, "cancelExportFiles failed")
                }
                return
            }
        }

        val rawFileList = args.optJSONArray("fileList")
        // The request's deviceId is the fallback for entries that have none of their own. For
        // example, fileList [{fid:3},{deviceId:"b",fid:0}] with deviceId "a" yields only (a,3).
        val identities = rawFileList.toIdentities(args.optString("deviceId"))
        if (identities.isEmpty()) {
            call.fail(ERROR_PARAMS, "fileList is empty")
            return
        }
        if (operationName == OP_MERGE) {
            mergeFiles(dinger, identities, call)
            return
        }
        if (operationName == OP_EXPORT) {
            // Only the first valid identity is exported; any further entries are ignored.
            exportFile(dinger, identities.first(), args.optString("exportType"), call)
            return
        }
        if (operationName == OP_DELETE_AUDIO) {
            // Any non-empty result counts as success, and the reply lists only the identities the
            // Dinger reports as deleted, not every one requested.
            val deleted = dinger.deleteLocalAudioFiles(identities)
            if (deleted.isEmpty()) {
                call.fail(ERROR_OPERATION, "deleteAudioFiles failed")
                return
            }
            call.success(JSONObject().put("fileList", JSONArray(deleted.map { uuid -> uuid.toJson() })))
            return
        }
        // Only names not handled above reach this mapping; an unknown name fails with code 2
        // before any Dinger call.
        val op = when (operationName) {
            OP_DELETE -> DingerFileOperation.DELETE_PERMANENTLY
            OP_RECYCLE -> DingerFileOperation.RECYCLE
            OP_RECOVER -> DingerFileOperation.RECOVER
            OP_UPDATE_GROUP -> DingerFileOperation.UPDATE_GROUP
            OP_CLEAN_RED_DOT -> DingerFileOperation.CLEAN_RED_DOT
            else -> {
                call.fail(2, "unsupported operationName")
                return
            }
        }
        // groupId defaults to GROUP_NONE when absent. Besides the operation and the responder, the
        // callback receives the raw fileList and the request deviceId.
        dinger.operateFiles(
            op,
            identities,
            args.optLong("groupId", GROUP_NONE),
            FileOperationCallback(op, rawFileList, args.optString("deviceId"), call),
        )
    }

    /** 优先使用本地已有详情，缺失时再向 Dinger 查询。 */
    @JsApi
    fun getFileInfo(args: JSONObject, call: JsApiResponder) {
        val dinger = requireDinger(call) ?: return
        // The file is read from a nested data object when one is present, otherwise from the
        // top-level arguments. Only when dinger.fileInfo misses is the asynchronous queryFileInfo
        // started.
        val rawFile = args.optJSONObject("data") ?: args
        val identity = rawFile.toIdentity(args.optString("deviceId"))
        val localFile = dinger.fileInfo(identity.deviceId, identity.fid)
        if (localFile != null) {
            call.success(localFile.toH5Json(FileInfoResourceMapper(webView)))
            return
        }
        dinger.queryFileInfo(
            identity.deviceId,
            identity.fid,
            GetFileInfoCallback(call, this),
        )
    }

    /** 按分组分页查询文件列表，或查询未绑定设备的云端文件。 */
    @JsApi
    fun getFileList(args: JSONObject, call: JsApiResponder) {
        val dinger = requireDinger(call) ?: return
        // The unbound listing answers asynchronously through GetFileListCallback. cursor and
        // accountType are passed as null, not 0, when they are absent or JSON null, and a blank
        // accountId also becomes null.
        if (args.optBoolean("isUnbindFiles", false)) {
            dinger.unboundCloudFiles(
                args.optLongOrNull("cursor"),
                args.optInt("pageSize", DEFAULT_PAGE_SIZE),
                args.optBoolean("excludeMinutes", false),
                args.optIntOrNull("accountType"),
                args.optString("accountId").takeIf { it.isNotBlank() },
                GetFileListCallback(call),
            )
            return
        }
        // The bound listing is read synchronously from dinger.filePage. Defaults are cursor 0,
        // page size 100, groupId GROUP_ALL (-1), outside the recycle bin and no audio or minutes
        // filter. FileListResourceMapper derives each file's virtualFilePath for this WebView, and
        // the page's cursor and hasMore are returned for the next request.
        val page = dinger.filePage(
            DingerFileQuery(
                deviceId = args.optString("deviceId"),
                cursor = args.optLong("cursor", 0L),
                pageSize = args.optInt("pageSize", DEFAULT_PAGE_SIZE),
                inRecycleBin = args.optBoolean("isRecycle", false),
                groupId = args.optLong("groupId", GROUP_ALL),
                requireLocalAudio = args.optBoolean("hasAudioFile", false),
                excludeMinutes = args.optBoolean("excludeMinutes", false),
            )
        )
        call.success(
            JSONObject()
                .put("fileList", JSONArray(page.files.map { it.toH5Json(FileListResourceMapper(webView)) }))
                .put("cursor", page.cursor)
                .put("hasMore", page.hasMore)
        )
    }

    @JsApi
    fun getFileListFromDinger(args: JSONObject, call: JsApiResponder) {
        // Lists files held on the connected device itself, one page at a time. The full args
        // object goes to DeviceFilePageCallback along with the responder.
        val session = requireSession(args, call) ?: return
        session.fetchFilePage(
            args.optLong("cursor", 0L),
            args.optInt("pageSize", DEFAULT_PAGE_SIZE),
            DeviceFilePageCallback(call, args),
        )
    }

    @JsApi
    fun getFileUploadStatus(args: JSONObject, call: JsApiResponder) {
        val dinger = requireDinger(call) ?: return
        val identity = args.toIdentity(args.optString("deviceId"))
        // A missing fid parses to 0, so a request without fid fails here before any lookup.
        if (identity.deviceId.isBlank() || identity.fid <= 0L) {
            call.fail(ERROR_PARAMS, "deviceId or fid is invalid")
            return
        }
        val file = dinger.fileInfo(identity.deviceId, identity.fid)
        if (file == null) {
            call.fail(ERROR_FILE_NOT_FOUND, "file does not exist")
            return
        }
        val uploadState = dinger.getFileUploadState(file.toIdentity())
        // hasUploadSource accepts a file already uploaded even when its local copy is gone; any
        // other state needs a non-empty local file.
        if (!hasUploadSource(file, uploadState)) {
            call.fail(ERROR_FILE_NOT_FOUND, "local file does not exist")
            return
        }
        call.success(buildFileUploadStatusJson(file, uploadState))
    }

    @JsApi
    fun audio(args: JSONObject, call: JsApiResponder) {
        // Runs one player command. pause and stop act on the request's localPath when it is given,
        // otherwise on ownedAudioLocalPath. The other actions have their own helpers, and player
        // errors reach the page with the player's own code through respondAudioResult.
        val action = args.optString("action")
        if (action.isBlank()) {
            call.fail(ERROR_PARAMS, "action is null or empty")
            return
        }
        when (action) {
            AUDIO_PLAY -> playAudio(args, call)
            AUDIO_PAUSE -> {
                val path = args.audioLocalPath().takeIf { it.isNotBlank() }
                    ?: ownedAudioLocalPath
                respondAudioResult(DingerAudioPlayer.pauseWithResult(path), call)
            }
            AUDIO_RESUME -> resumeAudio(args, call)
            AUDIO_STOP -> {
                val path = args.audioLocalPath().takeIf { it.isNotBlank() }
                    ?: ownedAudioLocalPath
                val result = DingerAudioPlayer.stopWithResult(path)
                // Ownership is cleared only after a successful stop, so after a failed stop the
                // path stays the default for later commands and for onDestroy.
                if (result.isSuccess) ownedAudioLocalPath = ""
                respondAudioResult(result, call)
            }
            AUDIO_SEEK -> seekAudio(args, call)
            AUDIO_SET_RATE -> setAudioRate(args, call)
            AUDIO_GET_DURATION -> queryAudioDuration(args, call)
            else -> call.fail(ERROR_PARAMS, "unsupported action: $action")
        }
    }

    @JsApi
    fun generateMinute(args: JSONObject, call: JsApiResponder) {
        val dinger = requireDinger(call) ?: return
        val deviceId = args.optString("deviceId")
        // fids takes precedence, and the single fid is used only when fids yields no positive
        // entry. For example, fids [5, 5, 0] gives [5, 5], and distinct later submits file 5 once.
        val singleFid = args.optLong("fid").takeIf { it > 0L }
        val fids = args.optJSONArray("fids").toLongList().ifEmpty { listOfNotNull(singleFid) }
        QNTrace.i(
            MODULE,
            TRACE_TAG_BUG_86562077,
            "[bug86562077] generateMinute from H5 deviceId=$deviceId fids=$fids",
        )
        if (deviceId.isBlank() || fids.isEmpty()) {
            call.fail(ERROR_PARAMS, "deviceId or fid is invalid")
            return
        }
        // A blank deviceId or an empty list was rejected above, so every identity here is fully
        // formed.
        val identities = fids.distinct().map { DingerFileIdentity(deviceId, it) }
        val options = DingerGenerateMinutesOptions(
            args.optString("minutesTemplateId"),
            args.optString("llmModel"),
            args.optString("sourceLanguage"),
            args.optString("speakerDiarization"),
        )
        // A cloud fileId names one file, so it is forwarded only when exactly one distinct
        // identity remains; with several files it is blank.
        val fileId = if (identities.size == 1) args.optString("fileId") else ""
        // The files are submitted one at a time. GenerateMinuteCallback receives the fids as
        // parsed, before distinct was applied, and accountType defaults to -1 when absent.
        generateMinutesSequentially(
            identities,
            GenerateMinuteLambda(
                dinger = dinger,
                cloudFileId = fileId,
                options = options,
                accountType = args.optInt("accountType", -1),
                accountId = args.optString("accountId"),
            ),
            GenerateMinuteCallback(fids, call),
        )
    }

    @JsApi
    fun getBatchSyncStatus(@Suppress("UNUSED_PARAMETER") args: JSONObject, call: JsApiResponder) {
        // When there is no Dinger or no connected session, the reply is built from
        // DingerFileSyncState.EMPTY instead of failing.
        val state = QNSaaS.dinger?.activeSession()?.fileSyncState() ?: DingerFileSyncState.EMPTY
        call.success(buildBatchSyncStatus(state))
    }

    @JsApi
    fun getDingerFileSize(args: JSONObject, call: JsApiResponder) {
        val dinger = requireDinger(call) ?: return
        // With uuidType minutesId the file is found by minutes id, and an unknown id fails.
        // Otherwise the identity comes from deviceId and fid in the arguments and is not checked
        // against stored files here.
        val identity = if (args.optString("uuidType") == UUID_TYPE_MINUTES_ID) {
            dinger.fileInfoByMinutesId(args.optString("minutesId"))?.toIdentity()
        } else {
            args.toIdentity(args.optString("deviceId"))
        }
        if (identity == null) {
            call.fail(ERROR_FILE_NOT_FOUND, "file not found")
            return
        }
        val sizes = dinger.exportFileSizes(
            identity.deviceId,
            identity.fid,
            args.optBoolean("mp3", false),
            args.optBoolean("wav", false),
        )
        if (sizes == null) {
            call.fail(ERROR_FILE_NOT_FOUND, "file not found or export type invalid")
            return
        }
        // Each key is written only when its size is non-null, so the reply can be an empty object.
        call.success(
            JSONObject().apply {
                sizes.mp3Bytes?.let { put("mp3", it) }
                sizes.wavBytes?.let { put("wav", it) }
            }
        )
    }

    @JsApi
    fun isGenerating(args: JSONObject, call: JsApiResponder) {
        val dinger = requireDinger(call) ?: return
        val identity = args.toIdentity(args.optString("deviceId"))
        QNTrace.i(
            MODULE,
            TRACE_TAG_BUG_86562077,
            "[bug86562077] isGenerating from H5 deviceId=${identity.deviceId} fid=${identity.fid}",
        )
        if (identity.deviceId.isBlank() || identity.fid <= 0L) {
            call.fail(ERROR_PARAMS, "deviceId or fid is invalid")
            return
        }
        // The reply is synchronous; an invalid identity is rejected first, after the trace line
        // has been written.
        call.success(JSONObject().put("generating", dinger.isGenerating(identity)))
    }

    @JsApi
    fun navToClip(args: JSONObject, call: JsApiResponder) {
        val fid = args.optLong("fid")
        val deviceId = args.optString("deviceId")
        val localPath = args.optString("localPath")
        val fileName = args.optString("fileName")
        val hasCloudStorage = args.optBoolean("hasCloudStorage", false)
        val cloudFileId = args.optString("fileId")
        // fid, deviceId and fileName are always required. With hasCloudStorage a cloud fileId must
        // be present, otherwise a localPath. For example, hasCloudStorage false with an empty
        // localPath fails even when fileId is set.
        if (fid <= 0L || deviceId.isBlank() || fileName.isBlank() ||
            hasCloudStorage && cloudFileId.isBlank() ||
            !hasCloudStorage && localPath.isBlank()
        ) {
            call.fail(ERROR_PARAMS, "params invalid")
            return
        }
        // The responder is answered only when the clip activity returns. hasNewFile is true only
        // for RESULT_OK with the extra set to true, so a cancelled clip reports false.
        startActivityForResult(
            DingerClipActivity.newIntent(
                context = webView.context,
                fid = fid,
                deviceId = deviceId,
                localPath = localPath,
                fileName = fileName,
                isSmartClipped = args.optBoolean("isSmartClipped", false),
                isEncrypted = args.optBoolean("isEncrypted", false),
                fileId = cloudFileId,
                accountType = args.optIntOrNull("accountType"),
                accountId = args.optString("accountId").takeIf { it.isNotBlank() },
            )
        ) { resultCode, data ->
            call.success(
                JSONObject().put(
                    "hasNewFile",
                    resultCode == Activity.RESULT_OK && data?.getBooleanExtra("hasNewFile", false) == true,
                )
            )
        }
    }

    /** 按分组统计文件数：-1 全部、-2 回收站、-3 未转写、-4 未读、0 未分组，其余按分组 ID 匹配。 */
    @JsApi
    fun queryFileCount(args: JSONObject, call: JsApiResponder) {
        val dinger = requireDinger(call) ?: return
        val deviceId = args.optString("deviceId")
        val groupIds = args.optJSONArray("groupIds")
        if (deviceId.isBlank() || groupIds == null || groupIds.length() == 0) {
            call.fail(ERROR_PARAMS, "deviceId or groupIds is empty")
            return
        }
        // Both lists are loaded in full once, page by page, and every requested group is then
        // counted in memory. The result keys are the groupIds exactly as sent. For example,
        // ["-1","-2","7"] returns the full list size, the recycle list size and the number of
        // files whose groupId string equals "7".
        val allFiles = collectFiles(dinger, DingerFileQuery(deviceId))
        val recycleFiles = collectFiles(dinger, DingerFileQuery(deviceId, inRecycleBin = true))
        val result = JSONObject()
        for (index in 0 until groupIds.length()) {
            val groupId = groupIds.optString(index)
            // Group "0" matches any groupId that parses to the number 0, while other ids must
            // match as exact strings, so "07" does not count for "7".
            val count = when (groupId) {
                "-1" -> allFiles.size
                GROUP_RECYCLE -> recycleFiles.size
                GROUP_NOT_TRANSCRIBED -> allFiles.count { it.minutesStatus == 0 }
                GROUP_UNREAD -> allFiles.count { it.needRedDot }
                "0" -> allFiles.count { it.groupId.toLongOrNull() == 0L }
                else -> allFiles.count { it.groupId == groupId }
            }
            result.put(groupId, count)
        }
        call.success(result)
    }

    @JsApi
    fun queryPathByMinute(args: JSONObject, call: JsApiResponder) {
        val dinger = requireDinger(call) ?: return
        // Only path is registered as a WebView local resource before it is returned; audioPath and
        // doaPath are sent exactly as the Dinger gave them.
        val result = dinger.queryPathByMinutesId(args.optString("minutesId"))
        if (result == null) {
            call.fail(ERROR_FILE_NOT_FOUND, "minutesId query failed")
            return
        }
        call.success(
            JSONObject()
                .put("minutesId", result.minutesId)
                .put("path", webView.registerLocalResource(result.path))
                .put("audioPath", result.audioPath)
                .put("doaPath", result.doaPath)
        )
    }

    @JsApi
    fun renameFile(args: JSONObject, call: JsApiResponder) {
        val dinger = requireDinger(call) ?: return
        val rawFile = args.optJSONObject("data")
        // The title is trimmed before the emptiness check, so a whitespace-only title is rejected.
        // Unlike getFileInfo, the identity must come from a data object.
        val title = args.optString("title").trim()
        if (rawFile == null || title.isEmpty()) {
            call.fail(ERROR_PARAMS, "params invalid")
            return
        }
        val identity = rawFile.toIdentity(args.optString("deviceId"))
        dinger.renameFile(identity.deviceId, identity.fid, title, RenameFileCallback(call))
    }

    /**
     * Every registration here is undone in onDestroy. If QNSaaS.dinger is null at this moment, the
     * cloud, upload and session listeners are not added for this page, but the audio listener is.
     */
    override fun onCreate() {
        DingerAudioPlayer.addEventListener(audioEventListener)
        QNSaaS.dinger?.apply {
            addCloudFileObserver(cloudFileObserver)
            addFileUploadObserver(fileUploadObserver)
            addSessionListener(sessionListener)
        }
    }

    /**
     * When the page comes back with audio playing or paused, a TIME_UPDATE built from the current
     * snapshot is pushed so the page can show the right progress. publishChannelEvents must also
     * be set for this to happen.
     */
    override fun onStart() {
        val snapshot = DingerAudioPlayer.snapshot()
        if (snapshot.publishChannelEvents &&
            (snapshot.state == DingerAudioState.PLAYING || snapshot.state == DingerAudioState.PAUSED)
        ) {
            publishAudioEvent(DingerAudioEvent(DingerAudioEventType.TIME_UPDATE, snapshot))
        }
    }

    /**
     * Playback this page started is stopped with REASON_PAGE_DESTROYED, and the trailing false is
     * passed to the player unchanged. The sync listener is detached from the session before the
     * Dinger-level listeners are removed.
     */
    override fun onDestroy() {
        DingerAudioPlayer.removeEventListener(audioEventListener)
        if (ownedAudioLocalPath.isNotBlank()) {
            DingerAudioPlayer.stopWithResult(ownedAudioLocalPath, REASON_PAGE_DESTROYED, false)
            ownedAudioLocalPath = ""
        }
        attachedSession?.removeFileSyncStateListener(fileSyncStateListener)
        attachedSession = null
        QNSaaS.dinger?.apply {
            removeSessionListener(sessionListener)
            removeFileUploadObserver(fileUploadObserver)
            removeCloudFileObserver(cloudFileObserver)
        }
    }

    /**
     * Returns QNSaaS.dinger. When it is null, the call has already failed with
     * ERROR_NOT_INITIALIZED, and callers must only return without answering again.
     */
    private fun requireDinger(call: JsApiResponder): Dinger? =
        QNSaaS.dinger.also {
            if (it == null) call.fail(ERROR_NOT_INITIALIZED, "Dinger is not initialized")
        }

    /**
     * A blank deviceId accepts whichever session is active; a non-blank one must equal the
     * session's deviceId or its sn. Every null return has already failed the call: code 3 for no
     * Dinger or no session, code 2 for a mismatch.
     */
    private fun requireSession(args: JSONObject, call: JsApiResponder): DingerSession? {
        val dinger = requireDinger(call) ?: return null
        val session = dinger.activeSession()
        if (session == null) {
            call.fail(ERROR_NOT_INITIALIZED, "Dinger session is not connected")
            return null
        }
        val targetDeviceId = args.optString("deviceId")
        if (targetDeviceId.isNotBlank() &&
            targetDeviceId != session.deviceId && targetDeviceId != session.sn
        ) {
            call.fail(ERROR_PARAMS, "deviceId not match")
            return null
        }
        return session
    }

    /**
     * Observers are kept as fields so that onDestroy removes the same instances it registered.
     * Each one forwards to a publish method that emits on CHANNEL_DINGER.
     */
    private val cloudFileObserver = CloudFileObserver(::publishCloudFileChange)
    private val fileUploadObserver = FileUploadObserver(::publishFileUploadState)
    private val fileSyncStateListener = DingerFileSyncStateListener(::publishFileSyncState)
    /**
     * The session whose sync listener is currently registered. Only attachSession changes it, and
     * onDestroy clears it.
     */
    private var attachedSession: DingerSession? = null
    /**
     * attachSession accepts null, which only detaches the previous session.
     */
    private val sessionListener = DingerSessionListener(::attachSession)
    private val audioEventListener = DingerAudioEventListener(::publishAudioEvent)
    /**
     * Local path of the audio this page last played, resumed or seeked successfully, or empty. It
     * is the default target for pause, stop, resume and setRate when no localPath is given, and
     * onDestroy stops it.
     */
    private var ownedAudioLocalPath = ""

    private fun attachSession(session: DingerSession?) {
        // The identity check stops a repeated report of the same session from adding the listener
        // twice. The old session is detached before the switch, and the new session's current
        // state is published at once instead of waiting for its next change.
        if (attachedSession === session) return
        attachedSession?.removeFileSyncStateListener(fileSyncStateListener)
        attachedSession = session
        if (session != null) {
            session.addFileSyncStateListener(fileSyncStateListener)
            publishFileSyncState(session.fileSyncState())
        }
    }

    private fun publishFileSyncState(state: DingerFileSyncState) {
        // A state with no tasks is not emitted. The deviceId comes from attachedSession, or is
        // empty when no session is attached.
        if (state.tasks.isEmpty()) return
        emit(
            CHANNEL_DINGER,
            EVENT_DEVICE_STATUS_CHANGE,
            buildFileSyncStatusEvent(state, attachedSession?.deviceId.orEmpty()),
        )
    }

    private fun publishFileUploadState(
        identity: DingerFileIdentity,
        state: FileUploadState,
    ) {
        // Upload changes are dropped when the Dinger has no local record of the file or is not
        // initialized.
        val file = QNSaaS.dinger?.fileInfo(identity.deviceId, identity.fid) ?: return
        emit(
            CHANNEL_DINGER,
            EVENT_FILE_UPLOAD_STATUS_CHANGE,
            buildFileUploadStatusJson(file, state),
        )
    }

    private fun publishAudioEvent(event: DingerAudioEvent) {
        // toH5ChannelMessage returns the event name chosen by the event type, paired with its
        // payload.
        val payload = event.toH5ChannelMessage()
        emit(CHANNEL_DINGER, payload.first, payload.second)
    }

    private fun publishCloudFileChange(event: CloudFileChangeEvent) {
        // Created emits nothing. FileInfoChanged tells the page to refresh the list for that
        // device, and MinutesInfoChanged sends the new minutes url with its status mapped by
        // toMinutesStatus.
        when (event) {
            is CloudFileChangeEvent.Created -> Unit
            is CloudFileChangeEvent.FileInfoChanged -> emit(
                CHANNEL_DINGER,
                EVENT_INFO_UPDATE,
                JSONObject()
                    .put("type", TYPE_FILE_LIST_UPDATE)
                    .put("deviceId", event.file.deviceId),
            )
            is CloudFileChangeEvent.MinutesInfoChanged -> emit(
                CHANNEL_DINGER,
                EVENT_MINUTES_INFO_UPDATE,
                JSONObject()
                    .put("fid", event.file.fid)
                    .put("fileId", event.fileId)
                    .put("deviceId", event.file.deviceId)
                    .put("minutesUrl", event.minutesUrl)
                    .put("minutesStatus", event.state.toMinutesStatus()),
            )
        }
    }

    internal fun emitFileOperationError(event: String, errorMessage: String) {
        // The payload carries FILE_OPERATION_STATUS_ERROR (0) and the message, under whatever
        // event name the caller passes.
        emit(
            CHANNEL_DINGER,
            event,
            JSONObject().put("status", FILE_OPERATION_STATUS_ERROR).put("errorMessage", errorMessage),
        )
    }

    private fun exportFile(dinger: Dinger, identity: DingerFileIdentity, exportType: String, call: JsApiResponder) {
        // Export progress and outcome go through a listener that holds both the responder and this
        // plugin.
        dinger.exportFile(identity.deviceId, identity.fid, exportType, ExportFileListener(call, this))
    }

    private fun mergeFiles(dinger: Dinger, identities: List<DingerFileIdentity>, call: JsApiResponder) {
        // Merge uses the same pattern as export: the listener holds the responder and this plugin.
        dinger.mergeFiles(identities, MergeFilesListener(call, this))
    }

    private fun deleteDeviceFiles(session: DingerSession, fids: List<Long>, call: JsApiResponder) {
        if (fids.isEmpty()) {
            call.fail(ERROR_PARAMS, "fidList is empty")
            return
        }
        // Starts deleting at index 0 with empty result lists; deleteAt answers once the last file
        // has finished.
        deleteAt(fids, call, ArrayList(), ArrayList(), session, 0)
    }

    private fun syncDeviceFiles(session: DingerSession, fids: List<Long>, call: JsApiResponder) {
        if (fids.isEmpty()) {
            call.fail(ERROR_PARAMS, "fidList is empty")
            return
        }
        // The lists start empty and are handed to the sync listener. The responder is answered
        // success as soon as syncFiles has been called, so the reply only confirms that the
        // request was issued.
        val succeeded = ArrayList<Long>()
        val failed = ArrayList<Long>()
        session.syncFiles(fids, DingerFilePluginSyncDeviceFilesListener(succeeded, failed, call))
        call.success(JSONObject().put("result", "success"))
    }

    private fun playAudio(args: JSONObject, call: JsApiResponder) {
        // A rate in the request must be a finite number or the call fails; when rate is absent or
        // null, the player's current rate is kept. With no source reference at all, the owned path
        // is resumed at that rate, so {action:"play"} after a pause continues the same file.
        val rate = if (args.has("rate") && !args.isNull("rate")) {
            args.requireAudioRate(call) ?: return
        } else {
            DingerAudioPlayer.snapshot().rate
        }
        if (!args.hasAudioSourceReference()) {
            val result = DingerAudioPlayer.resumeWithResult(ownedAudioLocalPath, rate)
            claimAudioOwnership(result)
            respondAudioResult(result, call)
            return
        }
        // The source is resolved first, which can involve a download and a secret lookup, and
        // PlayAudioLambda runs only after that.
        withAudioSource(args, call, playback = true, PlayAudioLambda(rate, this, call))
    }

    private fun resumeAudio(args: JSONObject, call: JsApiResponder) {
        // Unlike play, a missing rate is passed to the player as null.
        val rate = if (args.has("rate") && !args.isNull("rate")) {
            args.requireAudioRate(call) ?: return
        } else {
            null
        }
        val path = args.audioLocalPath().takeIf { it.isNotBlank() } ?: ownedAudioLocalPath
        val result = DingerAudioPlayer.resumeWithResult(path, rate)
        // Any result other than error code 1204 is returned as it is. With 1204, the source is
        // reloaded only when the request names a localPath or a fileId; deviceId and fid alone do
        // not trigger the reload.
        if (result.isSuccess || result.errorCode != 1204) {
            claimAudioOwnership(result)
            respondAudioResult(result, call)
            return
        }
        // 当前播放资源不可用时，若请求带有音频来源则重新加载后播放
        if (args.audioLocalPath().isBlank() && args.optString("fileId").isBlank()) {
            respondAudioResult(result, call)
            return
        }
        withAudioSource(args, call, playback = true, ResumeAudioLambda(rate, this, call))
    }

    private fun seekAudio(args: JSONObject, call: JsApiResponder) {
        val positionSeconds = args.requireAudioNumber("position", call) ?: return
        if (positionSeconds < 0.0) {
            call.fail(ERROR_PARAMS, "position is invalid")
            return
        }
        val snapshot = DingerAudioPlayer.snapshot()
        // The current item is kept when the player already has a path and the request names
        // neither localPath nor fileId. The seek then targets the loaded source (null), and
        // ownership moves to the path the player reports.
        val keepCurrent = snapshot.localPath.isNotBlank() && args.audioLocalPath().isBlank() &&
            args.optString("fileId").isBlank()
        if (keepCurrent) {
            val result = DingerAudioPlayer.seek(null, positionSeconds)
            claimAudioOwnership(result)
            respondAudioResult(result, call)
            return
        }
        // Otherwise the source is resolved. playback is true only when nothing is loaded: in that
        // case a missing source fails inside withAudioSource, and in the other case it reaches the
        // block as null and fails there with 1202.
        withAudioSource(
            args,
            call,
            playback = snapshot.localPath.isBlank(),
            { source ->
                if (source == null) {
                    call.fail(1202, "Audio file does not exist")
                } else {
                    source.let(DingerFilePluginSeekAudioBlock(positionSeconds, this, call))
                }
            },
        )
    }

    private fun setAudioRate(args: JSONObject, call: JsApiResponder) {
        val rate = args.requireAudioRate(call) ?: return
        // Unlike play and resume, rate is required here.
        val path = args.audioLocalPath().takeIf { it.isNotBlank() } ?: ownedAudioLocalPath
        respondAudioResult(DingerAudioPlayer.setRateWithResult(rate, path), call)
    }

    private fun queryAudioDuration(args: JSONObject, call: JsApiResponder) {
        // Without localPath or fileId, the player's current item is measured. Otherwise the source
        // is resolved with playback true, so withAudioSource answers a missing source, and the
        // block returns on null without answering a second time.
        if (args.audioLocalPath().isBlank() && args.optString("fileId").isBlank()) {
            respondAudioResult(DingerAudioPlayer.queryCurrentDuration(), call)
            return
        }
        withAudioSource(args, call, playback = true) { source ->
            if (source == null) return@withAudioSource
            respondAudioResult(DingerAudioPlayer.queryDuration(source), call)
        }
    }

    /**
     * 解析音频来源：优先使用 H5 传入的本地资源，其次使用设备文件的可播放路径，最后下载云端文件。
     */
    @Suppress("ReturnCount")
    private fun withAudioSource(
        args: JSONObject,
        call: JsApiResponder,
        playback: Boolean,
        callback: (DingerAudioSource?) -> Unit,
    ) {
        val localPath = args.audioLocalPath()
        val fileId = args.optString("fileId")
        val sourceDeviceId = args.optString("deviceId")
        val sourceFid = args.optLong("fid", 0L)
        // A localPath the WebView can resolve is used directly. When deviceId and fid are valid,
        // stored file info enriches the source metadata; no download or path lookup follows.
        if (localPath.isNotBlank()) {
            val resolvedPath = webView.resolveLocalResource(localPath)
            if (resolvedPath != null) {
                val dinger = QNSaaS.dinger
                val cachedFile = if (dinger != null && sourceDeviceId.isNotBlank() && sourceFid > 0L) {
                    dinger.fileInfo(sourceDeviceId, sourceFid)
                } else {
                    null
                }
                deliverAudioSource(
                    callback,
                    this,
                    call,
                    sourceMetadata(
                        deviceId = sourceDeviceId,
                        fileId = fileId,
                        fid = sourceFid,
                        args = args,
                        localPath = resolvedPath,
                        channelLocalPath = localPath,
                        file = cachedFile,
                    ),
                    dinger,
                )
                return
            }
            // An unresolvable localPath fails at once only when neither a fileId nor a deviceId
            // and fid identify the audio. Otherwise the search continues below.
            if (fileId.isBlank() && !args.hasLocalAudioIdentity()) {
                call.fail(1202, "Audio file does not exist")
                return
            }
        }
        // Without a fileId, a valid deviceId and fid are tried against the stored audio path. If
        // that yields nothing, playback callers get error 1202, while other callers receive null
        // and answer themselves.
        if (fileId.isBlank()) {
            val deviceId = args.optString("deviceId")
            val fid = args.optLong("fid", 0L)
            if (deviceId.isNotBlank() && fid > 0L) {
                val dinger = requireDinger(call) ?: return
                if (usePlayableAudioPath(
                        sourceDeviceId,
                        sourceFid,
                        this,
                        fileId,
                        args,
                        callback,
                        call,
                        "",
                        dinger,
                    )
                ) {
                    return
                }
            }
            if (playback) {
                call.fail(1202, "Audio file does not exist")
            } else {
                callback(null)
            }
            return
        }
        val dinger = requireDinger(call) ?: return
        // With a fileId the cloud file is downloaded in DEFAULT_AUDIO_FORMAT. The callback object
        // receives the requested deviceId, fid and args along with the block.
        dinger.downloadCloudFile(
            fileId,
            DEFAULT_AUDIO_FORMAT,
            args.optIntOrNull("accountType"),
            args.optString("accountId").takeIf { it.isNotBlank() },
            DingerFilePluginWithAudioSourceCallback(
                dinger = dinger,
                responder = call,
                requestedDeviceId = sourceDeviceId,
                requestedFid = sourceFid,
                plugin = this,
                fileId = fileId,
                params = args,
                block = callback,
            ),
        )
    }

    /**
     * Only a successful command whose snapshot names a path changes ownership; failures and empty
     * paths leave the previous path in place.
     */
    internal fun claimAudioOwnership(result: DingerAudioCommandResult) {
        if (result.isSuccess && result.snapshot.localPath.isNotBlank()) {
            ownedAudioLocalPath = result.snapshot.localPath
        }
    }

    /**
     * A null errorCode means success, and the snapshot is converted with toH5Json. Otherwise the
     * player's code and message are passed straight to the page.
     */
    internal fun respondAudioResult(result: DingerAudioCommandResult, call: JsApiResponder) {
        val errorCode = result.errorCode
        if (errorCode == null) {
            call.success(result.snapshot.toH5Json())
            return
        }
        call.fail(errorCode, result.errorMessage)
    }

    /**
     * Codes 2 to 5 are the plugin's fail codes; the player codes 1202 and 1204 are written as
     * literals in the audio paths.
     */
    companion object {
        const val AUDIO_GET_DURATION = "getDuration"
        const val AUDIO_PAUSE = "pause"
        const val AUDIO_PLAY = "play"
        const val AUDIO_RESUME = "resume"
        const val AUDIO_SEEK = "seek"
        const val AUDIO_SET_RATE = "setRate"
        const val AUDIO_STOP = "stop"
        const val CHANNEL_DINGER = "channel_dinger"
        const val DEFAULT_AUDIO_FORMAT = "ogg"
        const val DEFAULT_PAGE_SIZE = 100
        const val ERROR_FILE_NOT_FOUND = 5
        const val ERROR_NOT_INITIALIZED = 3
        const val ERROR_OPERATION = 4
        const val ERROR_PARAMS = 2
        const val EVENT_AUDIO_ENDED = "audio_ended"
        const val EVENT_AUDIO_ERROR = "audio_error"
        const val EVENT_AUDIO_PAUSE = "audio_pause"
        const val EVENT_AUDIO_PLAY = "audio_play"
        const val EVENT_AUDIO_STOP = "audio_stop"
        const val EVENT_AUDIO_TIME_UPDATE = "audio_time_update"
        const val EVENT_CONVERT_INFO_UPDATE = "convert_info_update"
        const val EVENT_DEVICE_STATUS_CHANGE = "device_status_change"
        const val EVENT_FILE_UPLOAD_STATUS_CHANGE = "file_upload_status_change"
        const val EVENT_INFO_UPDATE = "info_update"
        const val EVENT_MERGE_INFO_UPDATE = "merge_info_update"
        const val EVENT_MINUTES_INFO_UPDATE = "minutes_info_update"
        /**
         * Status values carried by file operation events, from error (0) to done (2).
         */
        const val FILE_OPERATION_STATUS_DONE = 2
        const val FILE_OPERATION_STATUS_ERROR = 0
        const val FILE_OPERATION_STATUS_PROCESSING = 1
        /**
         * Same numbers as those produced by toH5FileUploadStatus.
         */
        const val FILE_UPLOAD_STATUS_NOT_UPLOADED = 0
        const val FILE_UPLOAD_STATUS_UPLOADED = 3
        const val FILE_UPLOAD_STATUS_UPLOADING = 1
        const val FILE_UPLOAD_STATUS_UPLOAD_FAILED = 2
        /**
         * GROUP_ALL and GROUP_NONE are numeric defaults for a request's groupId. The string group
         * ids below are compared as text in queryFileCount.
         */
        const val GROUP_ALL = -1L
        const val GROUP_NONE = 0L
        const val GROUP_NOT_TRANSCRIBED = "-3"
        const val GROUP_RECYCLE = "-2"
        const val GROUP_UNREAD = "-4"
        const val MILLISECONDS_PER_SECOND = 1000L
        const val MODULE = "internal.dinger"
        const val OP_CANCEL_ALL_SYNC_FILES = "cancelAllSyncFiles"
        const val OP_CANCEL_EXPORT = "cancelExportFile"
        const val OP_CANCEL_MERGE = "cancelMergeFiles"
        const val OP_CANCEL_SYNC_FILE = "cancelSyncFile"
        const val OP_CLEAN_RED_DOT = "cleanRedDot"
        const val OP_DELETE = "deleteFiles"
        const val OP_DELETE_AUDIO = "deleteAudioFiles"
        const val OP_DELETE_FILES = "deleteFiles"
        const val OP_EXPORT = "exportFile"
        const val OP_MERGE = "mergeFiles"
        const val OP_RECOVER = "recoverFiles"
        const val OP_RECYCLE = "recycleFiles"
        const val OP_SYNC_FILES = "syncFiles"
        const val OP_UPDATE_GROUP = "updateFilesGroup"
        const val REASON_PAGE_DESTROYED = "page_destroyed"
        const val STATUS_IDLE = "idle"
        const val STATUS_RECORDING_SYNCING = "syncing"
        const val STATUS_RECORDING_SYNC_CANCEL = "syncing_cancel"
        const val STATUS_RECORDING_SYNC_FINISH = "syncing_finish"
        const val TRACE_TAG_BUG_86562077 = "DingerFileGenerate"
        const val TYPE_FILE_LIST_UPDATE = "file_list_update"
        const val UNDEFINED_PATH = "undefined"
        const val UUID_TYPE_MINUTES_ID = "minutesId"

        /** 加密文件需先获取解密密钥，再交给回调。 */
        private fun deliverAudioSource(
            callback: (DingerAudioSource?) -> Unit,
            plugin: DingerFilePlugin,
            call: JsApiResponder,
            source: DingerAudioSource,
            dinger: Dinger? = null,
        ) {
            // An unencrypted source goes straight to the callback. For an encrypted one, a passed
            // dinger is reused, otherwise requireDinger runs and may fail the call. The callback
            // runs only after the secret resolves, and a failure answers 1204 with the SDK
            // message, or a fixed text when that message is blank.
            if (!source.isEncrypted) {
                callback(source)
                return
            }
            val enhancedDinger = dinger ?: plugin.requireDinger(call) ?: return
            enhancedDinger.resolveFileEncryptionSecret(
                source.deviceId,
                source.accountType,
                source.accountId,
                object : Callback<Unit> {
                    override fun onSuccess(value: Unit) {
                        callback(source)
                    }

                    override fun onException(type: String, message: String) {
                        call.fail(
                            1204,
                            message.ifBlank { "A1 file encryption secret is unavailable" },
                        )
                    }
                },
            )
        }

        /** 逐个删除设备文件，全部完成后返回成功与失败列表。 */
        private fun deleteAt(
            fids: List<Long>, result: JsApiResponder, succeeded: ArrayList<Long>,
            failed: ArrayList<Long>, session: DingerSession, index: Int,
        ) {
            // Deletions run strictly one after another: each starts only from the previous
            // callback, and both success and failure move on to the next fid. The reply is sent
            // once, after the last callback. For example, fids [4,5,6] with 5 failing give
            // successList [4,6] and failed [5].
            if (index >= fids.size) {
                result.success(buildDeviceDeleteResult(succeeded, failed))
                return
            }
            val fid = fids[index]
            session.deleteFile(fid, object : Callback<Unit> {
                override fun onSuccess(value: Unit) { succeeded.add(fid); deleteAt(fids, result, succeeded, failed, session, index + 1) }
                override fun onException(type: String, message: String) { failed.add(fid); deleteAt(fids, result, succeeded, failed, session, index + 1) }
            })
        }

        /**
         * Request values and stored file info are merged field by field. deviceId and accountId
         * prefer the file, while fileId and fid prefer the request, and accountType takes the
         * first value that is not -1. For example, a request fid of 0 with a stored fid of 42
         * yields 42. The source counts as encrypted if either side says so.
         */
        private fun sourceMetadata(
            deviceId: String,
            fileId: String,
            fid: Long,
            args: JSONObject,
            localPath: String,
            channelLocalPath: String,
            file: DingerManagedMinutesFile? = null,
        ) = DingerAudioSource(
            localPath,
            channelLocalPath,
            file?.deviceId ?: deviceId,
            fileId.ifBlank { file?.fileId.orEmpty() },
            fid.takeIf { it > 0L } ?: file?.fid ?: 0L,
            file?.accountType?.takeIf { it != -1 }
                ?: args.optIntOrNull("accountType")?.takeIf { it != -1 }
                ?: -1,
            file?.accountId?.ifBlank { null } ?: args.optString("accountId"),
            file?.isEncrypt == true ||
                args.optBooleanWithLegacyAlias("isEncrypt", "isEncrypted"),
            true,
        )

        /**
         * The primary key wins whenever it is present and non-null, even when its value is false.
         * The legacy key is read only when the primary is absent or null.
         */
        private fun JSONObject.optBooleanWithLegacyAlias(
            primary: String,
            legacy: String,
        ): Boolean = when {
            has(primary) && !isNull(primary) -> optBoolean(primary)
            has(legacy) && !isNull(legacy) -> optBoolean(legacy)
            else -> false
        }

        /** 解析设备文件的可播放路径并注册为 WebView 本地资源，成功返回 true。 */
        @Suppress("LongParameterList")
        internal fun usePlayableAudioPath(
            deviceId: String,
            fid: Long,
            plugin: DingerFilePlugin,
            fileId: String,
            args: JSONObject,
            callback: (DingerAudioSource?) -> Unit,
            call: JsApiResponder,
            usablePath: String,
            dinger: Dinger,
        ): Boolean {
            // The file is looked up once and the lambda just returns it, so the stored path is
            // used only when usablePath is not an existing file. localPath is the real file, while
            // channelLocalPath is the registered WebView path. false means nothing was delivered
            // and the caller must answer; true means delivery has started, possibly after a secret
            // lookup.
            val managedFile = if (deviceId.isNotBlank() && fid > 0L) dinger.fileInfo(deviceId, fid) else null
            val audioPath = resolvePlayableAudioPath(usablePath, deviceId, fid) { _, _ -> managedFile }
            if (audioPath.isBlank()) return false
            val registeredPath = plugin.webView.registerLocalResource(audioPath)
            if (registeredPath.isBlank()) return false
            deliverAudioSource(
                callback,
                plugin,
                call,
                sourceMetadata(
                    deviceId = deviceId,
                    fileId = fileId,
                    fid = fid,
                    args = args,
                    localPath = audioPath,
                    channelLocalPath = registeredPath,
                    file = managedFile,
                ),
                dinger,
            )
            return true
        }
    }
}

// region H5协议常量 → Dinger/SDK 语义映射
// SDK 云端转写枚举到 H5 minutesStatus 的映射（转写状态适配）。
fun CloudFileTranscriptionState.toMinutesStatus(): Int = when (this) {
    // The numbers do not follow the enum's order: Transcribing maps to 4 and Transcribed to 2, so
    // the page's values must be read from this table.
    CloudFileTranscriptionState.Unknown -> -1
    CloudFileTranscriptionState.NotTranscribed -> 0
    CloudFileTranscriptionState.Transcribing -> 4
    CloudFileTranscriptionState.Transcribed -> 2
    CloudFileTranscriptionState.TranscriptionFailed -> 3
}

// SDK 上传状态到 H5 uploadStatus 语义映射。
fun FileUploadState.toH5FileUploadStatus(): Int = when (this) {
    // These values equal the FILE_UPLOAD_STATUS_ constants in the companion.
    FileUploadState.NotUploaded -> 0
    FileUploadState.Uploading -> 1
    FileUploadState.UploadFailed -> 2
    FileUploadState.Uploaded -> 3
}

// 错误码字符串转为 H5 错误码；非数字时回退为 2。
internal fun String.toErrorCode(): Int = toIntOrNull() ?: 2

// 批量同步进行中的状态值。
private const val BATCH_SYNC_STATUS_PROCESSING = "processing"

// 文件身份 JSON：{ deviceId, fid }。
private fun DingerFileIdentity.toJson(): JSONObject =
    JSONObject().put("deviceId", deviceId).put("fid", fid)

// 从 JSON 还原 DingerFileIdentity；deviceId 为空时回退到入参 deviceId。
private fun JSONObject.toIdentity(defaultDeviceId: String): DingerFileIdentity {
    // A missing or non-numeric fid becomes 0 through optLong, and later validity checks reject 0.
    // A blank deviceId on the object falls back to the default.
    val resolvedDeviceId = optString("deviceId").ifBlank { defaultDeviceId }
    return DingerFileIdentity(
        deviceId = resolvedDeviceId,
        fid = optLong("fid")
    )
}

// 批量入参适配：JSONArray → List<DingerFileIdentity>，忽略缺失必要字段的项。
private fun JSONArray?.toIdentities(defaultDeviceId: String): List<DingerFileIdentity> {
    // Entries that are not objects are skipped. Entries that still lack a deviceId or a positive
    // fid after the fallback are dropped, so the result can be shorter than the array.
    if (this == null) return emptyList()
    return (0 until length())
        .mapNotNull { index -> optJSONObject(index) }
        .map { it.toIdentity(defaultDeviceId) }
        .filter { it.deviceId.isNotBlank() && it.fid > 0 }
}

// JSONArray → 正数 Long 列表，忽略无法解析或非正数的项。
private fun JSONArray?.toLongList(): List<Long> {
    // Each entry is read as text and then parsed, so numbers and numeric strings both work. For
    // example, [3, "7", 0, "x"] gives [3, 7]. Duplicates are kept.
    if (this == null) return emptyList()
    return buildList {
        for (index in 0 until length()) {
            optString(index).toLongOrNull()?.takeIf { it > 0L }?.let { add(it) }
        }
    }
}

// 按成功列表筛选 H5 传入的原始文件项。
fun JSONArray?.successfulOriginalFiles(
    defaultDeviceId: String,
    successList: List<DingerFileIdentity>
): JSONArray {
    // Entries are matched on a deviceId:fid key, so the page gets back its own objects with every
    // field it sent, in its own order. Entries not in successList are left out, and a null array
    // gives an empty result.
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
internal fun DingerCloudMinutesFile.toH5Json(): JSONObject = JSONObject()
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

/**
 * Callers write location?.toH5Json(), and org.json's put with a null value removes the key, so a
 * file without a location has no location field.
 */
private fun DingerFileLocation.toH5Json(): JSONObject = JSONObject()
    .put("title", title)
    .put("desc", desc)
    .put("longitude", longitude)
    .put("latitude", latitude)

/**
 * Accepts "true" in any letter case or exactly "1"; missing keys and any other value count as
 * false.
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

/**
 * Rebuilds the deviceId and fid key from a stored file, for upload-state lookups and for
 * getDingerFileSize's minutesId path.
 */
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
    // An upload source exists when the file is already uploaded, or when its filePath names an
    // existing, non-empty file.
    if (state == FileUploadState.Uploaded) return true
    val filePath = file.filePath.takeIf { it.isNotBlank() } ?: return false
    val localFile = File(filePath)
    return localFile.isFile && localFile.length() > 0L
}

// 按游标分页拉取全部文件，每页 500 条。
private fun collectFiles(dinger: Dinger, query: DingerFileQuery): List<DingerManagedMinutesFile> {
    // The caller's query is reused with only cursor and pageSize replaced. The loop stops when
    // hasMore is false or when the returned cursor is not positive, so a page that reports more
    // but gives no usable cursor does not cause a repeat.
    val files = ArrayList<DingerManagedMinutesFile>()
    var cursor = 0L
    do {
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

/**
 * Reply body for successful audio commands; state is sent as its value field.
 */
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

/**
 * Tells an absent or JSON null key apart from 0, which optLong alone cannot do.
 */
private fun JSONObject.optLongOrNull(key: String): Long? =
    if (!has(key) || isNull(key)) null else optLong(key)

/**
 * fileId and fid are added only when they are set, so playback of a local file alone carries just
 * localPath. The returned names equal the EVENT_AUDIO_ constants.
 */
fun DingerAudioEvent.toH5ChannelMessage(): Pair<String, JSONObject> {
    val data = JSONObject()
        .put("localPath", snapshot.localPath)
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
            // stop always reports currentTime 0.0, whatever the snapshot holds, and reason is
            // added only when it is non-blank.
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
    // The checks run in this order, so an ongoing sync reports syncing even if some tasks were
    // cancelled, and any cancelled task outranks isFinished.
    state.isSyncing -> "syncing"
    state.tasks.any { it.state == DingerFileSyncTaskState.CANCELLED } -> "syncing_cancel"
    state.isFinished -> "syncing_finish"
    else -> "idle"
}

fun buildFileSyncStatusEvent(
    state: DingerFileSyncState,
    deviceId: String
): JSONObject {
    // The task reported is the active one, else the first pending task, else the first task of any
    // state. While cancelling, speed, progress and fid fall back to their empty values.
    val status = fileSyncStatus(state)
    val cancelling = status == "syncing_cancel"
    val activeSync = state.activeTask ?: state.tasks.firstOrNull { it.state == DingerFileSyncTaskState.PENDING }
        ?: state.tasks.firstOrNull()
    val transferSpeed = if (cancelling) {
        -1L
    } else {
        // A pending task has no speed yet, so -1 is used, which formatSyncSpeed turns into an
        // empty string.
        activeSync?.takeIf { it.state != DingerFileSyncTaskState.PENDING }?.speedBytesPerSec ?: -1L
    }
    // A succeeded task reports 1.0 whatever its percent says; otherwise the percent is scaled, so
    // 45 becomes 0.45. With no task at all the value is 0.0.
    val progress = when {
        cancelling -> 0.0
        activeSync?.state == DingerFileSyncTaskState.SUCCEEDED -> 1.0
        else -> (activeSync?.progressPercent ?: 0).toDouble() / 100
    }
    // fileCount and fileIndex are at least 1, so a state with totalCount 0 still reads as file 1
    // of 1; createTime and duration are always sent as 0.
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

/**
 * Integer division truncates: 1536 gives "1KB/S" and 5,000,000 gives "4MB/S". Any negative input
 * gives an empty string.
 */
fun formatSyncSpeed(bytesPerSecond: Long): String = when {
    bytesPerSecond < 0 -> ""
    bytesPerSecond < 1024 -> "${bytesPerSecond}B/S"
    bytesPerSecond < 1024 * 1024 -> "${bytesPerSecond / 1024}KB/S"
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
    // Each file is submitted only after the previous one has succeeded. The first failure goes
    // straight to the callback and the remaining files are not submitted, so the receipts gathered
    // so far are not delivered. An empty list calls onSuccess with an empty list at once.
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
    generateAt(index = 0, receipts = ArrayList(files.size))
}
// endregion

// region 播放路径解析
fun findLocalAudioPath(
    deviceId: String,
    fid: Long,
    findFile: (String, Long) -> DingerManagedMinutesFile?
): String {
    // Returns the stored filePath only when it names an existing regular file. An invalid
    // identity, an unknown file and a file that has since vanished all give an empty string.
    if (deviceId.isBlank() || fid <= 0L) return ""
    val localPath = findFile(deviceId, fid)?.filePath.orEmpty()
    return localPath.takeIf { File(it).isFile }.orEmpty()
}

/**
 * An explicit path wins only when it points to an existing file; otherwise the stored path for
 * deviceId and fid is tried.
 */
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

/**
 * Both a non-blank deviceId and a positive fid are needed; either alone does not identify local
 * audio.
 */
private fun JSONObject.hasLocalAudioIdentity(): Boolean =
    optString("deviceId").isNotBlank() && optLong("fid", 0L) > 0L

// 本地路径、fileId 或 deviceId + fid 任一存在即视为有音频来源。
fun JSONObject.hasAudioSourceReference(): Boolean =
    audioLocalPath().isNotBlank() ||
        optString("fileId").isNotBlank() ||
        hasLocalAudioIdentity()

// 读取必填的有限数值；缺失或非法时通过 responder 返回错误码 2。
private fun JSONObject.requireAudioNumber(key: String, responder: JsApiResponder): Double? {
    // Only JSON numbers pass: a string such as "1.5" is not a Number and fails as invalid, as do
    // NaN and infinities. Each failure answers the responder, so callers only return on null.
    if (!has(key) || isNull(key)) {
        responder.fail(2, "$key is required")
        return null
    }
    val value = (opt(key) as? Number)?.toDouble()
    if (value != null && !value.isInfinite() && !value.isNaN()) return value
    responder.fail(2, "$key is invalid")
    return null
}

/**
 * Applies the same checks as requireAudioNumber to the rate key and narrows the value to Float; no
 * range is enforced here.
 */
private fun JSONObject.requireAudioRate(responder: JsApiResponder): Float? {
    if (!has("rate") || isNull("rate")) {
        responder.fail(2, "rate is required")
        return null
    }
    val value = (opt("rate") as? Number)?.toDouble()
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
    // hasMore and cursor always come from the unfiltered page, so a filtered list can be empty
    // while more pages remain. For example, durations of 30 (synced) and 20 and 10 (unsynced) give
    // unsyncedTotalDuration 30 with or without the filter.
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
    // Only a MANUAL source that is syncing counts as a batch. Any other source, or a state that is
    // not syncing, reports false with an empty data object.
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
