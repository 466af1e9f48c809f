/*
 * Runs device file syncs over the IoT FILE_SYNC command and keeps at most one transfer in a slot
 * guarded by one lock. That transfer is either a single file or the offline audio memo batch.
 * start and startOfflineAudioMemos reserve the slot before sending the SDK command, and free it
 * again if sending fails. SDK responses and progress callbacks come in through
 * handleFileSyncResponse, handleFileProgress and handleRecordFile, which read the slot, build
 * DingerSyncedFile results and free the slot before reporting completion. interrupt, close and
 * cancel empty the slot at any time, so a result that arrives later is dropped and its handler
 * returns false.
 */
package com.obtaren.qwnote.dinger.file

import com.android.dingersdk.nativeInterface.DingerAudioTools
import com.obtaren.qwnote.dinger.DingerRecordType
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.dinger.DtIotDingerCmd
import com.obtaren.qwnote.dinger.DingerKt.parseDingerEncryptionFlag
import com.obtaren.qwnote.dinger.file.BleTransferKt.parseBleFileTransferProgress
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Manages BLE file transfer requests for Dinger.
 * It handles the initialization of file transfers via BLE and ensures that only one transfer is active at a time.
 */
/**
 * 管理 Dinger 的 IoT 文件传输。
 *
 * 当前用于 IoT FILE_SYNC 命令和文件回调。
 * 当前通过 IoT 命令启动同步，并区分源文件同步和离线音频备忘录。
 */
internal class BleTransfer(private val session: DingerSession) {

    /**
     * The two kinds of work that can hold the single transfer slot. File keeps the listener plus
     * the 0-based index and count reported back to it; OfflineAudioMemos keeps the callback that
     * receives the whole batch.
     */
    sealed class ActiveTransfer {
        data class File(
            val fid: Long,
            val index: Int,
            val count: Int,
            val listener: BleFileTransferListener,
        ) : ActiveTransfer()

        data class OfflineAudioMemos(
            val callback: Callback<List<DingerSyncedFile>>
        ) : ActiveTransfer()
    }

    /**
     * Every read and write of activeTransfer goes through this lock, so a check-and-set such as
     * reserve cannot interleave with a clear.
     */
    private val transferLock = Object()
    /**
     * The one transfer in flight, or null when the slot is free; clearIfActive compares against it
     * by identity.
     */
    private var activeTransfer: ActiveTransfer? = null

    /**
     * 使用 IoT FILE_SYNC 协议开始一个文件的传输。
     */
    fun start(fid: Long, index: Int, count: Int, listener: BleFileTransferListener) {
        // SDK 命令使用传入的 1 基索引，回调给监听器的是 0 基索引。
        val normalizedIndex = (index - 1).coerceAtLeast(0)
        // Example: index 3 and count 5 become 2 and 5 for the listener, while index 0 becomes 0
        // and count 0 becomes 1. The SDK command still receives the raw index and count.
        val normalizedCount = count.coerceAtLeast(1)
        // Connection is checked first, so a disconnected call never touches the slot and reports
        // ERROR_NOT_CONNECTED with the normalized values.
        if (!session.protocolConnected) {
            listener.onFileError(
                fid,
                normalizedIndex,
                normalizedCount,
                ERROR_NOT_CONNECTED,
                MESSAGE_NOT_CONNECTED,
            )
            return
        }

        val transfer = ActiveTransfer.File(fid, normalizedIndex, normalizedCount, listener)
        // The slot is reserved before the command is sent, so a progress callback that arrives
        // right after sending already finds this transfer. A busy slot is left untouched, and only
        // this caller gets ERROR_TRANSFER_BUSY.
        if (!reserve(transfer)) {
            listener.onFileError(
                fid,
                normalizedIndex,
                normalizedCount,
                ERROR_TRANSFER_BUSY,
                MESSAGE_TRANSFER_BUSY,
            )
            return
        }
        // A negative return is treated as failure; any other value is logged as the message id.
        val sid = DingerAudioTools.SendFileSyncCmd(fid.toString(), -1, index, count)
        if (sid < 0) {
            // Frees the slot, so the next start is not rejected as busy.
            clearIfActive(transfer)
            listener.onFileError(
                fid,
                normalizedIndex,
                normalizedCount,
                ERROR_SEND_COMMAND_FAILED,
                MESSAGE_SEND_COMMAND_FAILED,
            )
            return
        }
        DingerTraceUtils.i(TAG, "[start] fid=$fid index=$index count=$count msgId=$sid sn=${session.sn}")
    }

    /**
     * 开始同步离线音频备忘录。
     */
    fun startOfflineAudioMemos(callback: Callback<List<DingerSyncedFile>>) {
        if (!session.protocolConnected) {
            callback.onException(ERROR_NOT_CONNECTED, MESSAGE_NOT_CONNECTED)
            return
        }

        val transfer = ActiveTransfer.OfflineAudioMemos(callback)
        if (!reserve(transfer)) {
            callback.onException(ERROR_TRANSFER_BUSY, MESSAGE_TRANSFER_BUSY)
            return
        }
        // Offline memos are requested in one call with OFFLINE_AUDIO_MEMO_FID and with index and
        // count both 1; the results come back as a list in handleOfflineAudioMemo.
        val sid = DingerAudioTools.SendFileSyncCmd(OFFLINE_AUDIO_MEMO_FID.toString(), -1, 1, 1)
        if (sid < 0) {
            clearIfActive(transfer)
            callback.onException(ERROR_SEND_COMMAND_FAILED, MESSAGE_SEND_COMMAND_FAILED)
            return
        }
        DingerTraceUtils.i(TAG, "[startOfflineAudioMemos] msgId=$sid sn=${session.sn}")
    }

    /**
     * 处理来自 SDK 的文件同步命令响应。
     */
    fun handleFileSyncResponse(bodyJson: String?): Boolean {
        // Only an offline memo transfer consumes sync responses; when no such transfer holds the
        // slot, the method returns false and the response stays unhandled here.
        val transfer = synchronized(transferLock) {
            val activeTransfer = this.activeTransfer
            activeTransfer as? ActiveTransfer.OfflineAudioMemos
        } ?: return false

        // Null or malformed JSON, or JSON without a body object, ends in a false return and leaves
        // the transfer active.
        val body = try {
            bodyJson?.let { JSONObject(it).optJSONObject("body") }
        } catch (e: JSONException) {
            DingerTraceUtils.i(TAG, "[handleFileSyncResponse] invalid json: ${e.message}")
            null
        }
        if (body == null) {
            return false
        }
        val code = body.optInt("code")
        // Code 200 leaves the transfer active, and its result arrives through handleFileProgress.
        // A missing code reads as 0, which counts as a non-200 code.
        if (code == 200) {
            return true
        }
        // Any other code, for example 0, ends the request with an empty list. clearIfActive lets
        // the callback fire only if the transfer was not already completed or interrupted.
        if (clearIfActive(transfer)) {
            DingerTraceUtils.i(TAG, "[handleFileSyncResponse] offline memo empty code=$code")
            transfer.callback.onSuccess(emptyList())
        }
        return true
    }

    /**
     * 处理来自 SDK 的文件进度回调。
     *
     * @return 如果当前有活动传输并尝试处理此回调则返回 true。
     */
    fun handleFileProgress(bodyJson: String?): Boolean {
        // Empty input, unparseable JSON or a missing body object returns false without touching
        // the slot.
        if (bodyJson.isNullOrEmpty()) return false
        val data = try {
            JSONObject(bodyJson)
        } catch (e: JSONException) {
            DingerTraceUtils.i(TAG, "[handleFileProgress] invalid json: ${e.message}")
            return false
        }
        val bodyData = data.optJSONObject("body") ?: return false
        // The top-level type picks the branch: FILE_TYPE_OFFLINE_MENO goes to the memo handler and
        // every other value goes to the single-file handler.
        if (data.optInt("type") == DingerAudioTools.FILE_TYPE_OFFLINE_MENO) {
            return handleOfflineAudioMemo(bodyData)
        } else {
            return handleFileProgress(bodyData)
        }
    }

    private fun handleFileProgress(body: JSONObject): Boolean {
        // Returns false when no single-file transfer holds the slot.
        val transfer = synchronized(transferLock) {
            val activeTransfer = this.activeTransfer
            activeTransfer as? ActiveTransfer.File
        } ?: return false

        val fid = body.optLong("fid")
        // A fid of 0 or below is accepted as the active file's; optLong also gives 0 when the key
        // is absent. Only a positive fid that differs from the active one is rejected.
        if (fid > 0 && fid != transfer.fid) {
            return false
        }

        val path = body.optString("oggPath")
        // A non-empty oggPath marks completion; any callback without one is a progress update and
        // leaves the slot reserved.
        val isComplete = path.isNotEmpty()
        if (isComplete) {
            // Clearing before notifying makes a duplicate completion, or one racing with
            // interrupt, return false, so the listener hears of completion once.
            if (!clearIfActive(transfer)) {
                return false
            }
            // duration is read in seconds and scaled, so 42 becomes 42000 ms; a missing duration
            // gives 0.
            val synced = DingerSyncedFile(
                fid = transfer.fid,
                audioPath = path,
                durationMs = body.optLong("duration") * MILLISECONDS_PER_SECOND,
                isIncognito = incognitoModeFlag(body),
                isEncrypt = parseDingerEncryptionFlag(body.opt("isEncrypt"))
            )
            DingerTraceUtils.i(TAG, "[handleFileProgress] completed fid=${transfer.fid} path=$path")
            transfer.listener.onFileComplete(transfer.index, transfer.count, synced)
        } else {
            // Progress is reported with the stored fid and the 0-based index and count, not with
            // values from the body.
            val progress = parseBleFileTransferProgress(body)
            transfer.listener.onFileProgress(
                transfer.fid,
                transfer.index,
                transfer.count,
                progress.percent,
                progress.speedBytesPerSec
            )
        }
        return true
    }

    /**
     * takeFileTransfer checks the fid and frees the slot in one locked step, so an empty slot or a
     * mismatched fid returns false and notifies nobody.
     */
    fun handleRecordFile(synced: DingerSyncedFile): Boolean {
        val transfer = takeFileTransfer(synced.fid) ?: return false
        DingerTraceUtils.i(TAG, "[handleRecordFile] completed fid=${synced.fid} path=${synced.audioPath}")
        transfer.listener.onFileComplete(transfer.index, transfer.count, synced)
        return true
    }

    /**
     * Null when the slot is free or holds an offline memo transfer.
     */
    fun activeFileFid(): Long? {
        val transfer = synchronized(transferLock) {
            val activeTransfer = this.activeTransfer
            activeTransfer as? ActiveTransfer.File
        }
        return transfer?.fid
    }

    private fun handleOfflineAudioMemo(body: JSONObject): Boolean {
        val transfer = synchronized(transferLock) {
            val activeTransfer = this.activeTransfer
            activeTransfer as? ActiveTransfer.OfflineAudioMemos
        } ?: return false

        // A body without oggPathList is claimed with true but completes nothing, so the memo
        // transfer stays active.
        val pathList = body.optJSONArray("oggPathList") ?: return true
        val files = ArrayList<DingerSyncedFile>(pathList.length())
        for (index in 0 until pathList.length()) {
            // Entries that are not objects or that have a blank oggPath are skipped, so the list
            // may be shorter than the array, or empty.
            val item = pathList.optJSONObject(index) ?: continue
            val path = item.optString("oggPath")
            if (path.isBlank()) continue
            files.add(
                DingerSyncedFile(
                    fid = OFFLINE_AUDIO_MEMO_FID,
                    audioPath = path,
                    durationMs = item.optLong("duration") * MILLISECONDS_PER_SECOND,
                    type = DingerRecordType.OFFLINE_AUDIO_MEMO,
                    sourceIndex = item.optInt("index", -1),
                    createdAtMs = toEpochMilliseconds(item.optLong("timestamp")),
                    sizeBytes = item.optLong("len").coerceAtLeast(0L),
                )
            )
        }
        // The batch completes the transfer in one step; if the transfer was interrupted meanwhile,
        // the list is discarded but true is still returned.
        if (clearIfActive(transfer)) {
            DingerTraceUtils.i(TAG, "[handleOfflineAudioMemo] completed count=${files.size}")
            transfer.callback.onSuccess(files)
        }
        return true
    }

    /**
     * 中断当前活动的文件传输。
     */
    fun interrupt() {
        // Only clears the local slot; unlike cancel, it sends no command to the device and
        // notifies no listener.
        clearActiveTransfer()
    }

    /**
     * 取消文件传输。
     */
    fun cancel(callback: Callback<Unit>? = null) {
        // The slot is freed before the cancel command is sent, so later progress or completion
        // callbacks are dropped whatever the command's outcome. The cleared transfer's listener or
        // memo callback is not notified.
        clearActiveTransfer()
        DingerTraceUtils.i(TAG, "[cancel] sn=${session.sn}")
        session.sendCommand(DtIotDingerCmd.FILE_SYNC_CANCEL.cmd, JSONObject(), object : Callback<JSONObject> {
            override fun onSuccess(data: JSONObject) {
                // The optional callback reports only the outcome of the cancel command.
                callback?.onSuccess(Unit)
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[cancel] failed code=$code msg=$msg")
                callback?.onException(code, msg)
            }
        }, DingerSession.DEFAULT_SUCCESS_CODES)
    }

    fun close() {
        interrupt()
    }

    /**
     * 检查当前是否有活动的文件传输。
     *
     * @return 如果有活动传输则返回 true。
     */
    fun isActive(): Boolean = synchronized(transferLock) { activeTransfer != null }

    /**
     * Check-and-set under the lock succeeds only when the slot is empty, so two concurrent starts
     * cannot both proceed.
     */
    private fun reserve(transfer: ActiveTransfer): Boolean = synchronized(transferLock) {
        if (activeTransfer != null) {
            return false
        }
        activeTransfer = transfer
        return true
    }

    private fun takeFileTransfer(fid: Long): ActiveTransfer.File? = synchronized(transferLock) {
        val transfer = activeTransfer as? ActiveTransfer.File ?: return null
        if (transfer.fid != fid) {
            return null
        }
        activeTransfer = null
        transfer
    }

    /**
     * Compares by identity, not data-class equality, so a stale handler holding an equal-looking
     * File with the same fields cannot free a transfer started later.
     */
    private fun clearIfActive(transfer: ActiveTransfer): Boolean = synchronized(transferLock) {
        if (activeTransfer !== transfer) {
            return false
        }
        activeTransfer = null
        true
    }

    private fun clearActiveTransfer() {
        synchronized(transferLock) {
            activeTransfer = null
        }
    }

    /**
     * true, numeric 1, "1" or "true" in any case give 1, and other values of these types give 0 (2
     * gives 0). A missing key or any other type gives -1.
     */
    private fun incognitoModeFlag(body: JSONObject): Int {
        return when (val value = body.opt("isIncognitoMode")) {
            is Boolean -> if (value) 1 else 0
            is Number -> if (value.toInt() == 1) 1 else 0
            is String -> if (value == "1" || value.equals("true", ignoreCase = true)) 1 else 0
            else -> -1
        }
    }

    private fun toEpochMilliseconds(timestamp: Long): Long {
        // Timestamps at or below 0 become 0. Values under 1e12 are taken as seconds and scaled, so
        // 1_600_000_000 becomes 1_600_000_000_000, and larger values are kept as milliseconds.
        if (timestamp <= 0L) {
            return 0L
        }
        return if (timestamp < EPOCH_MILLISECONDS_THRESHOLD) timestamp * MILLISECONDS_PER_SECOND else timestamp
    }

    private companion object {
        const val TAG = "BleTransfer"
        /**
         * Used as the fid when requesting offline memos and as the fid of every memo result.
         */
        const val OFFLINE_AUDIO_MEMO_FID = 0L
        const val ERROR_NOT_CONNECTED = "3"
        const val ERROR_SEND_COMMAND_FAILED = "2"
        const val ERROR_TRANSFER_BUSY = "4"
        const val MESSAGE_NOT_CONNECTED = "session not connected"
        const val MESSAGE_SEND_COMMAND_FAILED = "SendFileSyncCmd failed"
        const val MESSAGE_TRANSFER_BUSY = "BLE file transfer busy"
        const val MILLISECONDS_PER_SECOND = 1000L
        const val EPOCH_MILLISECONDS_THRESHOLD = 1_000_000_000_000L
    }
}
