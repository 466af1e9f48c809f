/*
 * Keeps a per-account index of device audio recordings in DingerFileStore and manages the
 * directories where that audio lives. Synced recordings come in through saveSyncedFile, which
 * merges them with any existing row for the same deviceId and fid. Cloud changes come in through
 * updateCloudFiles and updateCloudFile. Clipped and merged recordings get a newly allocated fid.
 * Most list queries re-filter the store's results, dropping entries whose audio file is missing on
 * disk and entries claimed by DingerAudioMemoFileStore. Deleting removes the audio file and its
 * sidecars, and an index row is dropped only when a delete actually succeeded or the caller
 * removes it explicitly.
 */
package com.obtaren.qwnote.dinger.file

import android.content.Context
import com.obtaren.qwnote.base.api.AccountStorageScope
import com.obtaren.qwnote.dinger.DingerFilePage
import com.obtaren.qwnote.dinger.DingerFileQuery
import com.obtaren.qwnote.dinger.DingerLocalMinutesFile
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoFileStore
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.dinger.utils.DingerDigest
import com.obtaren.qwnote.iot.connection.ConnectionEnv
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.paas.R
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.requiresIncognitoCleanup
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.matchesNotGeneratedQuery
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.matchesNotUploadedQuery

/**
 * Every store, directory and merged record is scoped to accountId. By default this is the account
 * from ConnectionEnv, or an empty string when no account is available.
 */
class DingerLocalFileRepository(
    private val context: Context,
    private val accountId: String = currentAccountId(),
) {
    private val store = DingerFileStore(context, accountId)
    private val audioMemoFileStore = DingerAudioMemoFileStore(context, accountId)

    /**
     * The companion directory accessors also call ensureDir, so these calls only create the
     * folders early. A failure to create one is logged and construction still continues.
     */
    init {
        ensureDir(recordAudioDir(context, accountId))
        ensureDir(realVoiceDir(context, accountId))
        ensureDir(wifiAudioDir(context, accountId))
    }

    /**
     * syncedBySDK becomes isSyncRecord 1 when true and 0 when false. mergeLocalFile then treats
     * either value as authoritative, because both are non-negative.
     */
    fun saveSyncedFile(
        deviceId: String,
        file: DingerSyncedFile,
        syncedBySDK: Boolean = false,
    ): DingerFileEntry {
        return saveRecord(deviceId, file, syncedBySDK)
    }

    fun fileEntry(fileId: String): DingerFileEntry? {
        return store.findByFileId(fileId)
    }

    fun fileEntry(deviceId: String, fid: Long): DingerFileEntry? {
        return store.findByDeviceFid(deviceId, fid)
    }

    fun fileEntryByMinutesId(minutesId: String): DingerFileEntry? {
        return store.findByMinutesId(minutesId)
    }

    fun filePage(query: DingerFileQuery): DingerFilePage {
        return store.listPage(query)
    }

    /**
     * A null deviceId is passed straight to the store. Rows are kept only if they still pass
     * matchesNotUploadedQuery, their audio file exists, and they do not belong to the audio memo
     * store.
     */
    fun notUploadedEntries(deviceId: String? = null): List<DingerFileEntry> {
        return store.listNotUploadedEntries(deviceId).filter {
            matchesNotUploadedQuery(it) &&
                    File(it.filePath).isFile &&
                    !isAudioMemoEntry(it)
        }
    }

    fun notCreatedFileEntries(): List<DingerFileEntry> {
        return store.listNotCreatedFileEntries().filter {
            File(it.filePath).isFile && !isAudioMemoEntry(it)
        }
    }

    /**
     * Unlike notUploadedEntries and notCreatedFileEntries, this list does not check that the audio
     * file exists on disk.
     */
    fun notGeneratedEntries(onlyAutoGenerateFiles: Boolean, deviceId: String? = null): List<DingerFileEntry> {
        return store.listNotGeneratedEntries(onlyAutoGenerateFiles, deviceId).filter {
            matchesNotGeneratedQuery(it, onlyAutoGenerateFiles) && !isAudioMemoEntry(it)
        }
    }

    /**
     * The returned entry is the one the store gives back, not the cleared copy. When its
     * isIncognito is 2, the local audio is wiped afterwards but the index row is kept.
     */
    fun updateCloudFile(deviceId: String, fid: Long, dto: FileDTO): DingerFileEntry? {
        val oldEntry = store.updateCloudFile(deviceId, fid, dto)
        if (oldEntry != null) {
            clearDeletedIncognitoAudio(deviceId, fid, oldEntry.isIncognito)
        }
        return oldEntry
    }

    /**
     * A DTO is skipped if deviceId is null or not positive, if its "fid" attribute is missing,
     * non-numeric or not positive, or if no local row exists for it. For example, deviceId 42 with
     * attribute fid "17" and state 1 deletes the local audio for ("42", 17), removes the row, and
     * is counted as applied. Other states count as applied only if the store update returns an
     * entry.
     */
    fun updateCloudFiles(files: List<FileDTO>): List<FileDTO> {
        val applied = ArrayList<FileDTO>()
        for (file in files) {
            val deviceId = file.deviceId?.takeIf { it > 0L }?.toString() ?: continue
            val fid = file.attributes?.get("fid")?.toLongOrNull()?.takeIf { it > 0L } ?: continue
            if (fileEntry(deviceId, fid) == null) {
                continue
            }
            if (file.state == 1) {
                // deleteLocalFile drops the row only when some file was deleted. The explicit
                // remove below makes sure the row is gone even when no audio was on disk.
                deleteLocalFile(deviceId, fid)
                store.remove(deviceId, fid)
                applied.add(file)
                continue
            }
            if (updateCloudFile(deviceId, fid, file) != null) {
                applied.add(file)
            }
        }
        return applied
    }

    /**
     * File.length() is 0 when the file does not exist, so a missing file is recorded with size 0.
     */
    fun updateFilePath(deviceId: String, file: File) {
        store.updateFilePath(deviceId, file.absolutePath, file.length())
    }

    /**
     * Returns null both when there is no row and when the row exists but its audio file has gone.
     */
    fun localFileEntry(deviceId: String, fid: Long): DingerFileEntry? {
        val entry = fileEntry(deviceId, fid) ?: return null
        if (!File(entry.filePath).isFile) {
            return null
        }
        return entry
    }

    /**
     * A blank uuid returns null without querying the store. The stored fileSize is used when it is
     * positive, otherwise the length on disk. isIncognito values 1 and 2 both count as incognito,
     * while only isEncrypt 1 counts as encrypted.
     */
    fun localFileByTaskUuid(taskUuid: String): DingerLocalMinutesFile? {
        if (taskUuid.isBlank()) {
            return null
        }
        val entry = store.findByTaskUuid(taskUuid) ?: return null
        val audio = File(entry.filePath)
        if (!audio.isFile) {
            return null
        }
        return DingerLocalMinutesFile(
            entry.fid,
            audio.absolutePath,
            entry.fileSize.takeIf { it > 0 } ?: audio.length(),
            entry.deviceId,
            entry.fileId,
            entry.accountType,
            entry.accountId,
            entry.isEncrypt == 1,
            entry.isIncognito == 1 || entry.isIncognito == 2
        )
    }

    /**
     * Uses the same mapping rules as localFileByTaskUuid, but keeps filePath exactly as stored
     * instead of converting it to an absolute path.
     */
    fun localFiles(deviceId: String): List<DingerLocalMinutesFile> {
        return store.list(deviceId).filter { File(it.filePath).isFile }.map {
            DingerLocalMinutesFile(
                it.fid,
                it.filePath,
                it.fileSize.takeIf { value -> value > 0 } ?: File(it.filePath).length(),
                it.deviceId,
                it.fileId,
                it.accountType,
                it.accountId,
                it.isEncrypt == 1,
                it.isIncognito == 1 || it.isIncognito == 2
            )
        }
    }

    fun localFids(deviceId: String): Set<Long> {
        return localFiles(deviceId).map { it.fid }.toSet()
    }

    /**
     * Returns true if at least one candidate file was deleted. The row is removed only in that
     * case.
     */
    fun deleteLocalFile(deviceId: String, fid: Long): Boolean {
        val deleted = deleteAudioFiles(deviceId, fid)
        if (deleted) {
            store.remove(deviceId, fid)
        }
        DingerTraceUtils.i(
            TAG,
            "[deleteLocalFile] deviceId=$deviceId fid=$fid deleted=$deleted"
        )
        return deleted
    }

    /**
     * Returns null when no row exists. Otherwise the row is kept with an empty path, md5 and
     * doaPath and size 0, so later existence checks drop it from local listings. Whether the files
     * were actually deleted is ignored.
     */
    fun deleteIncognitoLocalAudio(deviceId: String, fid: Long): DingerFileEntry? {
        val entry = fileEntry(deviceId, fid) ?: return null
        deleteAudioFiles(deviceId, fid)
        val cleared = entry.copy(
            filePath = "",
            fileSize = 0L,
            md5 = "",
            doaPath = "",
            updateTime = System.currentTimeMillis()
        )
        store.upsert(cleared)
        DingerTraceUtils.i(TAG, "[deleteIncognitoLocalAudio] deviceId=$deviceId fid=$fid")
        return cleared
    }

    /**
     * Sets incognito status 2 and then re-reads the row. That status is the one updateCloudFile
     * reacts to by clearing local audio.
     */
    fun markIncognitoAudioDeleted(deviceId: String, fid: Long): DingerFileEntry? {
        store.updateIncognitoStatus(deviceId, fid, 2)
        return fileEntry(deviceId, fid)
    }

    fun pendingIncognitoCleanupEntries(deviceId: String): List<DingerFileEntry> {
        return store.list(deviceId).filter { requiresIncognitoCleanup(it) }
    }

    fun pendingSyncFids(deviceId: String): List<Long> {
        return store.pendingSyncFids(deviceId)
    }

    fun updatePendingSyncFids(deviceId: String, fids: List<Long>) {
        store.updatePendingSyncFids(deviceId, fids)
    }

    fun removePendingSyncFid(deviceId: String, fid: Long) {
        store.removePendingSyncFid(deviceId, fid)
    }

    fun updateLastSyncFid(deviceId: String, fid: Long) {
        store.updateLastSyncFid(deviceId, fid)
    }

    fun updateGroupId(deviceId: String, fid: Long, groupId: Long) {
        store.updateGroupId(deviceId, fid, groupId)
    }

    fun markDeviceUnbound(deviceId: String) {
        store.markDeviceUnbound(deviceId)
    }

    fun applyMinutesStatus(deviceId: String, fid: Long, status: Int) {
        store.updateMinutesStatus(deviceId, fid, status)
    }

    fun markRecycle(deviceId: String, fid: Long, isRecycle: Boolean) {
        store.markRecycle(deviceId, fid, isRecycle)
    }

    fun markGenerateMinutesRequired(deviceId: String, fid: Long) {
        store.markGenerateMinutesRequired(deviceId, fid)
    }

    fun cleanRedDot(deviceId: String, fid: Long) {
        store.cleanRedDot(deviceId, fid)
    }

    fun applyMinutesResult(deviceId: String, fid: Long, minutesId: String, resultUrl: String) {
        store.updateMinutesResult(deviceId, fid, minutesId, resultUrl)
    }

    fun clearMinutesResult(deviceId: String, fid: Long) {
        store.clearMinutesResult(deviceId, fid)
    }

    fun lastSyncFid(deviceId: String): Long {
        return store.lastSyncFid(deviceId)
    }

    fun markUploadStarted(deviceId: String, fid: Long) {
        store.markUploadStarted(deviceId, fid)
    }

    fun markUploadCompleted(deviceId: String, fid: Long) {
        store.markUploadCompleted(deviceId, fid)
    }

    fun markUploadFailed(deviceId: String, fid: Long) {
        store.markUploadFailed(deviceId, fid)
    }

    /**
     * The fid starts at the current time in whole seconds. It is increased by one until neither
     * the target file nor a row for this device uses it. For example, 1700000000123 ms gives fid
     * 1700000000, and if 1700000000.ogg already exists the next try is 1700000001.
     */
    fun saveClippedRecord(
        sourceRecord: DingerFileEntry,
        sourceFile: File,
        durationMs: Long,
        isSmartClipped: Boolean
    ): DingerFileEntry {
        var fid = System.currentTimeMillis() / MILLISECONDS_PER_SECOND
        var targetFile = clippedTarget(fid, sourceFile)
        while (targetFile.exists() || fileEntry(sourceRecord.deviceId, fid) != null) {
            fid += 1
            targetFile = clippedTarget(fid, sourceFile)
        }
        // copyTo does not overwrite by default and throws if the target exists. The loop above has
        // just ensured it did not exist.
        sourceFile.copyTo(targetFile)
        // A blank or malformed source fileDTO becomes an empty object. Existing attributes are
        // kept, and the two clip flags are added as the strings "true" and "false".
        val fileDto = try {
            sourceRecord.fileDTO.takeIf { it.isNotBlank() }?.let { JSONObject(it) } ?: JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val attributes = fileDto.optJSONObject("attributes") ?: JSONObject().also {
            fileDto.put("attributes", it)
        }
        attributes.put("isClippedFile", "true")
            .put("isSmartClipped", isSmartClipped.toString())
        // isSyncRecord -1 and isIncognito 0 mark a locally produced file. In mergeLocalFile a
        // negative isSyncRecord means the previous value is kept.
        val entry = DingerFileEntry(
            fid = fid,
            deviceId = sourceRecord.deviceId,
            fileName = targetFile.name,
            filePath = targetFile.absolutePath,
            createTime = fid,
            durationMs = durationMs,
            deviceType = 1,
            fileDTO = fileDto.toString(),
            fileSize = targetFile.length(),
            md5 = DingerDigest.INSTANCE.md5OrEmpty(targetFile),
            accountType = sourceRecord.accountType,
            accountId = sourceRecord.accountId,
            belongingDeviceUnbind = sourceRecord.belongingDeviceUnbind,
            isEncrypt = sourceRecord.isEncrypt,
            isIncognito = 0,
            isSyncRecord = -1
        )
        store.upsert(entry)
        return entry
    }

    fun saveMergedRecord(
        deviceId: String,
        targetFile: File,
        durationMs: Long
    ): DingerFileEntry {
        // fid starts at seconds since the epoch, moves to fid + 1 while the store key for this
        // device is taken, and also serves as createTime.
        var fid = System.currentTimeMillis() / MILLISECONDS_PER_SECOND
        // Only the store key is checked here, not the file. targetFile is indexed where it already
        // is and is not copied.
        while (fileEntry(deviceId, fid) != null) {
            fid += 1
        }
        val fileDto = JSONObject()
            .put("attributes", JSONObject().put("isMergedFile", "true"))
            .toString()
        val entry = DingerFileEntry(
            fid = fid,
            deviceId = deviceId,
            fileName = targetFile.name,
            filePath = targetFile.absolutePath,
            createTime = fid,
            durationMs = durationMs,
            deviceType = 1,
            fileDTO = fileDto,
            fileSize = targetFile.length(),
            md5 = DingerDigest.INSTANCE.md5OrEmpty(targetFile),
            accountId = accountId,
            isEncrypt = 0,
            isIncognito = 0,
            isSyncRecord = -1
        )
        store.upsert(entry)
        return entry
    }

    fun updateLocalFile(entry: DingerFileEntry) {
        store.upsert(entry)
    }

    fun realVoiceDir(): File {
        return realVoiceDir(context, accountId)
    }

    fun recordAudioDir(): File {
        return recordAudioDir(context, accountId)
    }

    fun wifiAudioDir(): File {
        return wifiAudioDir(context, accountId)
    }

    /**
     * Size and md5 are filled in only when the audio file exists, otherwise they are 0 and empty.
     * doaPath is the same-named .doa file next to the audio, or empty if there is none.
     */
    private fun saveRecord(
        deviceId: String,
        file: DingerSyncedFile,
        syncedBySDK: Boolean
    ): DingerFileEntry {
        val sourceFile = File(file.audioPath)
        val entry = DingerFileEntry(
            fid = file.fid,
            deviceId = deviceId,
            fileName = createRecordFileName(deviceId, file.fid),
            filePath = sourceFile.absolutePath,
            createTime = file.fid,
            durationMs = file.durationMs,
            fileSize = sourceFile.takeIf { it.isFile }?.length() ?: 0L,
            md5 = if (sourceFile.isFile) DingerDigest.INSTANCE.md5OrEmpty(sourceFile) else "",
            doaPath = sidecarPath(sourceFile, ".doa"),
            isEncrypt = file.isEncrypt,
            isIncognito = file.isIncognito,
            isSyncRecord = if (syncedBySDK) 1 else 0
        )
        val previous = fileEntry(deviceId, file.fid)
        val stored = mergeLocalFile(previous, entry)
        store.upsert(stored)
        return stored
    }

    /**
     * There are three cases. With no previous row, the synced entry is used as is. If the synced
     * entry completes device sync and the previous one did not, the synced entry wins but keeps
     * the previous group and account fields. Otherwise the previous row is updated with file
     * fields from the synced entry. A non-positive duration or a negative flag keeps the old
     * value, so durationMs 0 over a stored 5000 stays 5000.
     */
    private fun mergeLocalFile(previous: DingerFileEntry?, synced: DingerFileEntry): DingerFileEntry {
        if (previous == null) {
            return synced
        }
        if (synced.isCompletedDeviceSync && !previous.isCompletedDeviceSync) {
            return synced.copy(
                groupId = previous.groupId,
                accountType = previous.accountType,
                accountId = previous.accountId,
                belongingDeviceUnbind = previous.belongingDeviceUnbind
            )
        }
        return previous.copy(
            fileName = synced.fileName,
            filePath = synced.filePath,
            createTime = synced.createTime,
            durationMs = synced.durationMs.takeIf { it > 0 } ?: previous.durationMs,
            fileSize = synced.fileSize,
            md5 = synced.md5,
            doaPath = synced.doaPath,
            isEncrypt = synced.isEncrypt.takeIf { it >= 0 } ?: previous.isEncrypt,
            isIncognito = synced.isIncognito.takeIf { it >= 0 } ?: previous.isIncognito,
            isSyncRecord = synced.isSyncRecord.takeIf { it >= 0 } ?: previous.isSyncRecord,
            updateTime = System.currentTimeMillis()
        )
    }

    /**
     * Candidates are the paths from every row with this fid, plus three conventional names. For
     * fid 123 these are recordAudio/123.ogg, recordAudio/00000000000123.ogg and
     * wifiAudio/00000000000123.opus.
     */
    private fun deleteAudioFiles(deviceId: String, fid: Long): Boolean {
        val files = ArrayList<File>()
        store.list(deviceId).filter { it.fid == fid }.forEach { entry ->
            entry.filePath.takeIf { it.isNotEmpty() }?.let { files.add(File(it)) }
            entry.doaPath.takeIf { it.isNotEmpty() }?.let { files.add(File(it)) }
        }
        files.add(File(recordAudioDir(), "$fid.$DEFAULT_AUDIO_EXTENSION"))
        files.add(File(recordAudioDir(), "%014d.$DEFAULT_AUDIO_EXTENSION".format(Locale.US, fid)))
        files.add(File(wifiAudioDir(), "%014d.opus".format(Locale.US, fid)))
        var deleted = false
        // Paths are de-duplicated so the same file is not tried twice. Putting delete() first in
        // the expression ensures every existing file is attempted even after an earlier success.
        files.distinctBy { it.absolutePath }.forEach { file ->
            if (file.exists()) {
                deleted = file.delete() || deleted
            }
        }
        return deleted
    }

    /**
     * A stored title takes precedence. Otherwise fid seconds are converted to milliseconds,
     * formatted with the default locale, and followed by a space and the localized recording
     * label.
     */
    private fun createRecordFileName(deviceId: String, fid: Long): String {
        return DingerRecordTitleStore.INSTANCE.title(deviceId, fid)
            ?: SimpleDateFormat(RECORD_FILE_TIME_PATTERN, Locale.getDefault()).format(Date(fid * MILLISECONDS_PER_SECOND)) +
                " " + context.getString(R.string.qwennote_dinger_recording_file_name)
    }

    private fun sidecarPath(file: File, extension: String): String {
        val sidecar = File(file.parentFile, file.nameWithoutExtension + extension)
        return if (sidecar.isFile) sidecar.absolutePath else ""
    }

    /**
     * The source extension is kept, so "a.opus" maps to "<fid>.opus". A file with no extension
     * falls back to ogg.
     */
    private fun clippedTarget(fid: Long, sourceRecord: File): File {
        val extension = sourceRecord.extension.ifBlank { DEFAULT_AUDIO_EXTENSION }
        return File(recordAudioDir(), "$fid.$extension")
    }

    private fun clearDeletedIncognitoAudio(deviceId: String, fid: Long, isIncognito: Int) {
        if (isIncognito == 2) {
            deleteIncognitoLocalAudio(deviceId, fid)
        }
    }

    /**
     * An entry counts as an audio memo only if the memo store matches its deviceId, fid and file
     * path together.
     */
    private fun isAudioMemoEntry(entry: DingerFileEntry): Boolean {
        return audioMemoFileStore.contains(entry.deviceId, entry.fid, entry.filePath)
    }

    /**
     * Returns false when there is no row or when the main audio cannot be deleted. Removing the
     * .doa and .rmk sidecars is best effort. The row stays, with an empty path and size 0.
     */
    fun deleteAudioOnly(deviceId: String, fid: Long): Boolean {
        val entry = fileEntry(deviceId, fid) ?: return false
        val audio = File(entry.filePath)
        if (audio.exists() && !audio.delete()) return false
        val doa = File(entry.doaPath)
        if (doa.exists()) doa.delete()
        val rmk = File(audio.parentFile, "${audio.nameWithoutExtension}.rmk")
        if (rmk.exists()) rmk.delete()
        store.updateFilePathByIdentity(deviceId, fid, "", 0L)
        return true
    }

    /**
     * Only the index row of an audio memo entry is removed. The files on disk are left untouched.
     */
    private fun removeAudioMemoIndex(entry: DingerFileEntry): Boolean {
        if (!isAudioMemoEntry(entry)) return false
        store.remove(entry.deviceId, entry.fid)
        DingerTraceUtils.i(
            TAG,
            "[removeAudioMemoIndex] deviceId=${entry.deviceId} fid=${entry.fid} path=${entry.filePath}"
        )
        return true
    }

    companion object {
        private const val TAG = "DingerLocalFileRepository"
        private const val RECORD_BASE = "DingerSyncedFile"
        private const val REAL_VOICE = "realVoice"
        private const val RECORD_AUDIO = "recordAudio"
        private const val WIFI_AUDIO = "wifiAudio"
        private const val MILLISECONDS_PER_SECOND = 1000L
        private const val DEFAULT_AUDIO_EXTENSION = "ogg"
        private const val RECORD_FILE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"
        /**
         * Returns an empty string when there is no dependency or no account.
         */
        private fun currentAccountId(): String {
            return ConnectionEnv.dep()?.account?.accountId().orEmpty()
        }

        fun realVoiceDir(context: Context, accountId: String = currentAccountId()): File {
            return File(recordBaseDir(context, accountId), REAL_VOICE).also { ensureDir(it) }
        }

        fun recordAudioDir(context: Context, accountId: String = currentAccountId()): File {
            return File(recordBaseDir(context, accountId), RECORD_AUDIO).also { ensureDir(it) }
        }

        fun wifiAudioDir(context: Context, accountId: String = currentAccountId()): File {
            return File(recordBaseDir(context, accountId), WIFI_AUDIO).also { ensureDir(it) }
        }

        /**
         * All three audio folders sit under a common base folder inside the account's scoped
         * directory under filesDir.
         */
        private fun recordBaseDir(context: Context, accountId: String): File {
            return File(AccountStorageScope.directory(context.filesDir, accountId), RECORD_BASE)
        }

        /**
         * A failed mkdirs is only logged, so callers may still receive a directory that does not
         * exist.
         */
        private fun ensureDir(dir: File) {
            if (!dir.exists() && !dir.mkdirs()) {
                DingerTraceUtils.i(TAG, "[ensureDir] create failed path=${dir.absolutePath}")
            }
        }
    }
}
