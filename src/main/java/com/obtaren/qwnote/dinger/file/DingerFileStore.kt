/*
 * Keeps per-account local records of device audio files in a SQLite table reached through
 * DBManager, plus per-device sync cursors and pending fid lists in one SharedPreferences file.
 * Cloud results enter through updateCloudFile, which loads the row by device and fid, checks
 * shouldApplyCloudFile, folds the fields in with mergeCloudFile and writes back through upsert,
 * which keeps a set generateMinutesRequired flag. Every public method of the store holds one lock,
 * and construction first migrates legacy JSON entries into the database, then drops old cloud-only
 * rows and realtime-task keys. Rows store visibility inverted, with isInRecycleBin 1 meaning
 * visible and 0 meaning recycled. duration and updateStatusTime are stored in seconds but exposed
 * in milliseconds.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.alibaba.bee.DBManager
import com.alibaba.bee.DatabaseUtils
import com.alibaba.bee.SQLiteStatement
import com.obtaren.qwnote.base.api.AccountStorageScope
import com.obtaren.qwnote.dinger.DingerFilePage
import com.obtaren.qwnote.dinger.DingerFileQuery
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private const val MILLISECONDS_PER_SECOND = 1000L

/**
 * Folds a cloud FileDTO into the local entry and returns null only when there is no local entry.
 * Most text fields take the remote value when it is non-empty, and numbers take it when it is
 * positive or non-negative; otherwise the local value stays. fileDTO and updateTime are always
 * replaced.
 */
fun mergeCloudFile(
    local: DingerFileEntry?,
    remote: FileDTO,
): DingerFileEntry? {
    if (local == null) {
        return null
    }
    // dentryUuid and spaceId use ifBlank, so a whitespace-only remote value also falls back to
    // local. The other strings below use ifEmpty and accept whitespace.
    val mergedDentryUuid = remote.dentryUuid.orEmpty().ifBlank { local.dentryUuid }
    val mergedSpaceId = remote.spaceId.orEmpty().ifBlank { local.spaceId }
    val mergedFileName = remote.fileName.orEmpty().ifEmpty { local.fileName }
    val mergedFileId = remote.fileId.orEmpty().ifEmpty { local.fileId }
    // Any non-null remote groupId wins, including 0 or negative values, unlike the numeric fields
    // that require a positive or non-negative value.
    val mergedGroupId = remote.groupId?.toString() ?: local.groupId
    val mergedMinutesId = remote.minutes?.minutesId.orEmpty().ifEmpty { local.minutesId }
    val mergedMobileMinutesUrl = remote.minutes?.mobileMinutesUrl.orEmpty().ifEmpty { local.mobileMinutesUrl }
    // A missing minutes block maps to -1, which resolveMergedCloudMinutesStatus treats as absent,
    // so the local status stays.
    val mergedMinutesStatus = resolveMergedCloudMinutesStatus(local.minutesStatus, remote.minutes?.state ?: -1)
    // A non-blank dentry uuid, whether remote or local, marks the upload as done (2); otherwise
    // the local upload status stays.
    val mergedUploadStatus = if (mergedDentryUuid.isNotBlank()) 2 else local.uploadStatus
    // The cloud encryption flag is adopted only while the local value is unknown (below 0).
    // toBooleanStrictOrNull accepts only "true" or "false", so any other text keeps the local
    // value. Example: local -1 and remote "true" give 1; local 0 and remote "true" stay 0.
    val mergedIsEncrypt = remote.attributes?.get("isEncrypted")?.toBooleanStrictOrNull()
        ?.let { if (it) 1 else 0 }
        ?.takeIf { local.isEncrypt < 0 } ?: local.isEncrypt
    // Accepts any non-negative integer string from attributes; an unparsable or negative value
    // keeps the local flag.
    val mergedIsIncognito = remote.attributes?.get("incognitoStatus")?.toIntOrNull()?.takeIf { it >= 0 }
        ?: local.isIncognito
    val mergedAccountType = remote.accountType?.takeIf { it >= 0 } ?: local.accountType
    val mergedAccountId = remote.accountId.orEmpty().ifEmpty { local.accountId }
    val mergedFileDtoJson = DingerCloudMinutesFileKt.toFileDtoJson(remote)
    // The cloud createTime is in milliseconds and is divided down to seconds, e.g. 5000 becomes 5.
    // durationMs and fileSize are taken only when positive. updateTime is set to the current time
    // in milliseconds, which toTableEntry later stores in seconds.
    return local.copy(
        // fileName 也是从云盘同步的字段
        fileName = mergedFileName,
        // 云端记录时间（毫秒转秒），否则保留本地时间
        createTime = remote.createTime?.takeIf { it > 0 }?.div(MILLISECONDS_PER_SECOND) ?: local.createTime,
        // 云端解析出来的时长
        durationMs = remote.duration?.takeIf { it > 0 } ?: local.durationMs,
        // 云端解析出来的完整json
        fileDTO = mergedFileDtoJson,
        // 云端解析出来的大小
        fileSize = remote.fileSize?.takeIf { it > 0 } ?: local.fileSize,
        // 云端解析出来的md5
        md5 = remote.md5.orEmpty().ifEmpty { local.md5 },
        // 云盘文件id
        fileId = mergedFileId,
        // 群组id
        groupId = mergedGroupId,
        // 钉盘id
        dentryUuid = mergedDentryUuid,
        // 空间id
        spaceId = mergedSpaceId,
        // 纪要id
        minutesId = mergedMinutesId,
        // 移动端分享链接
        mobileMinutesUrl = mergedMobileMinutesUrl,
        // 云端解析出来的accountType
        accountType = mergedAccountType,
        // 云端解析出来的accountId
        accountId = mergedAccountId,
        // 纪要转换状态
        minutesStatus = mergedMinutesStatus,
        // 是否加密
        isEncrypt = mergedIsEncrypt,
        // 是否开启隐身模式
        isIncognito = mergedIsIncognito,
        // 上传至钉盘的状态
        uploadStatus = mergedUploadStatus,
        inRecycleBin = when (remote.state) {
            // Remote state 3 moves the file into the recycle bin and 0 takes it out; any other
            // state keeps the local flag.
            3 -> true
            0 -> false
            else -> local.inRecycleBin
        },
        updateTime = System.currentTimeMillis(),
    )
}

/**
 * Prefers any non-negative cloud status over the local one. Example: local 5 and cloud 2 give 2;
 * cloud -1 gives 5.
 */
fun resolveMergedCloudMinutesStatus(
    localStatus: Int,
    cloudStatus: Int,
): Int {
    return cloudStatus.takeIf { it >= 0 } ?: localStatus
}

/**
 * Returns false only when both versions are positive and the remote one is older. Example: local
 * version 200 and remote 150 give false. Remote 0, local version 0 or equal values give true.
 */
fun shouldApplyCloudFile(
    local: DingerFileEntry,
    remote: FileDTO,
): Boolean {
    val remoteUpdateTime: Long = remote.updateTime ?: 0L
    val cloudSyncFileVersion: Long = DingerCloudMinutesFileKt.cloudSyncFileVersion(local)
    // 这里用 remote.updateTime 做版本门控：
    // - 只要拿不到 local 版本锚点或 remote 版本时间，就先接受云端结果，避免因为缺字段把更新永远挡死。
    // - 只有两边版本都齐了，且 remote 明显比 local 旧，才跳过本次覆盖。
    return !(
        cloudSyncFileVersion > 0L &&
            remoteUpdateTime > 0L &&
            remoteUpdateTime < cloudSyncFileVersion
        )
}

/**
 * Carries a set generateMinutesRequired flag from the stored row into the new entry, so once a
 * stored row has the flag, upsert cannot clear it. The receiver is returned unchanged when it
 * already has the flag, when there is no stored row, or when the stored row lacks the flag.
 */
fun DingerFileEntry.withPreservedGenerateMinutesRequirement(
    existing: DingerFileEntry?,
): DingerFileEntry {
    if (generateMinutesRequired || existing == null || !existing.generateMinutesRequired) {
        return this
    }
    return copy(generateMinutesRequired = true)
}

/**
 * Dinger 业务文件本地仓库。
 *
 * 物理存储委托给 `DBManager`。
 */
class DingerFileStore (
    context: Context,
    private val accountId: String,
) {
    /**
     * Every store instance in the app reads this same file. Per-account keys go through
     * accountPreferenceKey, but the legacy entries list and the migration flag are read without
     * that prefix, so one migration flag covers every account.
     */
    private val legacyPrefs: SharedPreferences = context.applicationContext.getSharedPreferences(
        PREF_NAME,
        Context.MODE_PRIVATE,
    )
    private val accountPreferencePrefix = "${AccountStorageScope.key(accountId)}:"
    /**
     * Guards every database and preferences access. synchronized is reentrant, so nested calls on
     * one thread, such as updateCloudFile to upsert to findByDeviceFid, do not block.
     */
    private val lock = Any()

    /**
     * Runs on construction, on the calling thread, in this order. Legacy rows are migrated into
     * the database first, so the cloud-only cleanup that follows also sees them.
     */
    init {
        migrateLegacyPrefsIfNeeded()
        removeLegacyCloudOnlyEntries()
        removeObsoleteRealtimeTaskAssociations()
    }

    private fun accountPreferenceKey(key: String): String = "$accountPreferencePrefix$key"

    /**
     * Writes the whole entry with a REPLACE statement, so every column comes from the entry.
     * Before binding, it copies the stored row's generateMinutesRequired flag forward and stamps
     * this store's accountId.
     */
    fun upsert(entry: DingerFileEntry) {
        synchronized(lock) {
            val dbName = dbName()
            val stmt = DBManager.getInstance()
                .compileStatement(
                    dbName,
                    DingerFileTableEntry::class.java,
                    DatabaseUtils.getReplaceStatement(
                        DingerFileTableEntry::class.java,
                        DingerFileTableEntry.getTableName(),
                    ),
                )
            try {
                // Reads the existing row by the same device and fid key inside the same lock, so
                // the flag check and the write cannot interleave with another call on this store.
                withCurrentAccount(entry.withPreservedGenerateMinutesRequirement(findByDeviceFid(entry.deviceId, entry.fid))).toTableEntry().bindArgs(stmt)
                stmt.execute()
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * Returns the first row whose fileId matches, or null. No ordering is given, so with several
     * matches the pick is not defined.
     */
    fun findByFileId(fileId: String): DingerFileEntry? = synchronized(lock) {
        DBManager.getInstance()
            .query(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                DatabaseUtils.getColumnNames(DingerFileTableEntry::class.java),
                WHERE_FILE_ID,
                arrayOf(fileId),
                null,
                "1",
            )
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.toEntry()
                } else {
                    null
                }
            }
    }

    /**
     * Looks up one row by the composite fid_deviceId key, e.g. fid 42 on device "7" gives "42_7".
     * The key uses the deviceId string exactly as passed, unlike the deviceId column. Callers must
     * therefore use the same spelling as when the row was written, since "007" and "7" give
     * different keys.
     */
    fun findByDeviceFid(deviceId: String, fid: Long): DingerFileEntry? = synchronized(lock) {
        DBManager.getInstance()
            .query(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                DatabaseUtils.getColumnNames(DingerFileTableEntry::class.java),
                WHERE_FID_DEVICE_ID,
                arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
                null,
                "1",
            )
            ?.use { cursor ->
                if (cursor.moveToNext()) {
                    cursor.toEntry()
                } else {
                    null
                }
            }
    }

    /**
     * Matches minutesId whatever the recycle-bin state and without ordering. findByTaskUuid
     * differs by skipping recycled rows and picking the newest.
     */
    fun findByMinutesId(minutesId: String): DingerFileEntry? = synchronized(lock) {
        DBManager.getInstance()
            .query(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                DatabaseUtils.getColumnNames(DingerFileTableEntry::class.java),
                "minutesId=?",
                arrayOf(minutesId),
                null,
                "1",
            )
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.toEntry()
                } else {
                    null
                }
            }
    }

    /**
     * Matches the argument against the minutesId column among visible rows (isInRecycleBin=1). It
     * returns the row with the latest updateStatusTime, or null.
     */
    fun findByTaskUuid(taskUuid: String): DingerFileEntry? = synchronized(lock) {
        DBManager.getInstance()
            .query(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                DatabaseUtils.getColumnNames(DingerFileTableEntry::class.java),
                WHERE_MINUTES_ID_VISIBLE,
                arrayOf(taskUuid),
                "updateStatusTime DESC",
                "1",
            )
            ?.use { cursor ->
                if (cursor.moveToNext()) {
                    cursor.toEntry()
                } else {
                    null
                }
            }
    }

    /**
     * Returns every visible row for one device, highest fid first, with no limit. The device id is
     * normalized with toDbDeviceId to match how the column is stored.
     */
    fun list(deviceId: String): List<DingerFileEntry> = synchronized(lock) {
        val result = ArrayList<DingerFileEntry>()
        DBManager.getInstance()
            .query(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                DatabaseUtils.getColumnNames(DingerFileTableEntry::class.java),
                WHERE_DEVICE_VISIBLE,
                arrayOf(deviceId.toDbDeviceId()),
                "fid DESC",
                null,
            )
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    result.add(cursor.toEntry())
                }
            }
        result
    }

    /**
     * Builds a WHERE clause from the query and pages by fid descending using keyset paging. The
     * next call passes the returned cursor and gets rows with a lower fid.
     */
    fun listPage(query: DingerFileQuery): DingerFilePage = synchronized(lock) {
        val selection = ArrayList<String>()
        val selectionArgs = ArrayList<String>()
        // A null or blank deviceId adds no device filter, so files from all devices are listed.
        query.deviceId?.takeIf { it.isNotBlank() }?.let {
            selection.add(WHERE_DEVICE)
            selectionArgs.add(it.toDbDeviceId())
        }
        selection.add("isInRecycleBin=?")
        // Uses the inverted encoding: asking for recycle-bin files selects isInRecycleBin=0, and
        // asking for visible files selects 1.
        selectionArgs.add(if (query.inRecycleBin) "0" else "1")
        if (query.groupId >= 0) {
            selection.add("groupId=?")
            selectionArgs.add(query.groupId.toString())
        }
        // includeAllDeviceOwnership skips the bound/unbound filter. Otherwise unboundDeviceFiles
        // picks rows of unbound devices (1) or bound ones (0).
        if (!query.includeAllDeviceOwnership) {
            selection.add("belongingDeviceUnbind=?")
            selectionArgs.add(if (query.unboundDeviceFiles) "1" else "0")
        }
        if (query.requireLocalAudio) {
            selection.add("filePath IS NOT NULL")
            selection.add("filePath!=''")
        }
        if (query.excludeMinutes) {
            selection.add("(mobileMinutesUrl IS NULL OR mobileMinutesUrl='')")
        }
        if (query.onlyNotCreatedOnServer) {
            selection.add("(fileId IS NULL OR fileId='')")
        }
        // A cursor of 0 or less starts from the newest file; a positive cursor continues below
        // that fid.
        if (query.cursor > 0) {
            selection.add("fid<?")
            selectionArgs.add(query.cursor.toString())
        }
        // Clamps the page size, e.g. 0 becomes 1 and 1000 becomes 500.
        val pageSize = query.pageSize.coerceIn(1, MAX_PAGE_SIZE)
        val rows = ArrayList<DingerFileEntry>()
        // One extra row tells whether another page exists.
        DBManager.getInstance()
            .query(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                DatabaseUtils.getColumnNames(DingerFileTableEntry::class.java),
                selection.joinToString(" AND "),
                selectionArgs.toTypedArray(),
                "fid DESC",
                (pageSize + 1).toString(),
            )
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    rows.add(cursor.toEntry())
                }
            }
        // Example with pageSize 2: rows 9, 8, 7 give records 9 and 8, cursor 8 and hasMore true.
        // Only row 9 gives cursor 9 and hasMore false. No rows give cursor -1.
        val hasMore = rows.size > pageSize
        val records = (if (hasMore) rows.take(pageSize) else rows).map { DingerFileEntryKt.toManagedFile(it) }
        DingerFilePage(
            records,
            rows.take(pageSize).lastOrNull()?.fid ?: -1,
            hasMore,
        )
    }

    /**
     * Only ever raises the stored value, e.g. stored 10 and fid 8 leave 10. The read and the write
     * share the lock, so concurrent calls through this store cannot lower it.
     */
    fun updateLastSyncFid(deviceId: String, fid: Long) {
        synchronized(lock) {
            if (fid > lastSyncFid(deviceId)) {
                legacyPrefs.edit()
                    .putLong(accountPreferenceKey("$KEY_LAST_SYNC_PREFIX$deviceId"), fid)
                    .apply()
            }
        }
    }

    /**
     * Returns 0 when nothing has been stored for this account and device.
     */
    fun lastSyncFid(deviceId: String): Long = synchronized(lock) {
        legacyPrefs.getLong(accountPreferenceKey("$KEY_LAST_SYNC_PREFIX$deviceId"), 0L)
    }

    /**
     * Reads a JSON array of fids. Zero, negative and non-numeric entries are dropped and
     * duplicates removed, e.g. [5,"x",3,5] gives [3,5]. Malformed JSON is logged and yields an
     * empty list.
     */
    fun pendingSyncFids(deviceId: String): List<Long> = synchronized(lock) {
        val raw = legacyPrefs.getString(accountPreferenceKey("$KEY_PENDING_SYNC_PREFIX$deviceId"), "[]")
            .orEmpty()
        try {
            val array = JSONArray(raw)
            ArrayList<Long>(array.length()).apply {
                for (index in 0 until array.length()) {
                    val value = array.optLong(index)
                    if (value > 0L) {
                        add(value)
                    }
                }
            }.distinct().sorted()
        } catch (e: JSONException) {
            DingerTraceUtils.i(
                TAG,
                "[pendingSyncFids] parse failed deviceId=$deviceId msg=${e.message}",
            )
            emptyList()
        }
    }

    /**
     * Stores the fids as positive, unique and ascending values. An empty result removes the key,
     * which pendingSyncFids then reads back as an empty list.
     */
    fun updatePendingSyncFids(deviceId: String, fids: List<Long>) {
        synchronized(lock) {
            val key = accountPreferenceKey("$KEY_PENDING_SYNC_PREFIX$deviceId")
            val normalized = fids.asSequence()
                .filter { it > 0L }
                .distinct()
                .sorted()
                .toList()
            if (normalized.isEmpty()) {
                legacyPrefs.edit().remove(key).apply()
            } else {
                legacyPrefs.edit().putString(key, JSONArray(normalized).toString()).apply()
            }
        }
    }

    /**
     * Reads, filters and rewrites under one lock, so the removal cannot drop a concurrent update
     * made through this store. Non-positive fids are ignored.
     */
    fun removePendingSyncFid(deviceId: String, fid: Long) {
        synchronized(lock) {
            if (fid <= 0L) {
                return
            }
            updatePendingSyncFids(deviceId, pendingSyncFids(deviceId).filter { it != fid })
        }
    }

    /**
     * Returns the stored merged entry. It returns null when no local row exists for the device and
     * fid, or when the cloud record is older than the local version. The whole read-merge-write
     * runs under the lock.
     */
    fun updateCloudFile(deviceId: String, fid: Long, fileDto: FileDTO): DingerFileEntry? {
        synchronized(lock) {
            val current = findByDeviceFid(deviceId, fid) ?: return null
            if (!shouldApplyCloudFile(current, fileDto)) {
                return null
            }
            val merged = mergeCloudFile(current, fileDto) ?: return null
            upsert(merged)
            return merged
        }
    }

    /**
     * Updates every row with this fileId, not just one, and returns how many rows changed.
     * updateStatusTime is written in seconds.
     */
    fun updateFilePath(fileId: String, path: String, fileSize: Long): Int = synchronized(lock) {
        DBManager.getInstance()
            .updateWithOnConflict(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                ContentValues().apply {
                    put("filePath", path)
                    put("fileSize", fileSize)
                    put("updateStatusTime", System.currentTimeMillis() / 1000)
                },
                WHERE_FILE_ID,
                arrayOf(fileId),
                SQLiteDatabase.CONFLICT_IGNORE,
            )
    }

    /**
     * Works like updateFilePath but targets one row by device and fid, and also clears doaPath.
     */
    fun updateFilePathByIdentity(
        deviceId: String,
        fid: Long,
        path: String,
        fileSize: Long,
    ): Int = synchronized(lock) {
        DBManager.getInstance()
            .updateWithOnConflict(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                ContentValues().apply {
                    put("filePath", path)
                    put("fileSize", fileSize)
                    put("doaPath", "")
                    put("updateStatusTime", System.currentTimeMillis() / 1000)
                },
                WHERE_FID_DEVICE_ID,
                arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
                SQLiteDatabase.CONFLICT_IGNORE,
            )
    }

    /**
     * Flags all rows of the device as belonging to an unbound device, so listPage with
     * unboundDeviceFiles returns them.
     */
    fun markDeviceUnbound(deviceId: String): Int = synchronized(lock) {
        DBManager.getInstance()
            .updateWithOnConflict(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                ContentValues().apply {
                    put("belongingDeviceUnbind", 1)
                    put("updateStatusTime", System.currentTimeMillis() / 1000)
                },
                WHERE_DEVICE,
                arrayOf(deviceId.toDbDeviceId()),
                SQLiteDatabase.CONFLICT_IGNORE,
            )
    }

    /**
     * Like the other single-row updates below, it targets the composite fid_deviceId key and
     * refreshes updateStatusTime in seconds. It returns the number of rows changed, 0 when the row
     * is missing.
     */
    fun cleanRedDot(deviceId: String, fid: Long): Int = synchronized(lock) {
        DBManager.getInstance()
            .updateWithOnConflict(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                ContentValues().apply {
                    put("needRedDot", 1)
                    put("updateStatusTime", System.currentTimeMillis() / 1000)
                },
                WHERE_FID_DEVICE_ID,
                arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
                SQLiteDatabase.CONFLICT_IGNORE,
            )
    }

    fun updateGroupId(deviceId: String, fid: Long, groupId: Long): Int = synchronized(lock) {
        DBManager.getInstance()
            .updateWithOnConflict(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                ContentValues().apply {
                    put("groupId", groupId)
                    put("updateStatusTime", System.currentTimeMillis() / 1000)
                },
                WHERE_FID_DEVICE_ID,
                arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
                SQLiteDatabase.CONFLICT_IGNORE,
            )
    }

    /**
     * The flag is stored inverted: true writes 0 and false writes 1, matching toEntry and
     * toTableEntry.
     */
    fun markRecycle(deviceId: String, fid: Long, isInRecycleBin: Boolean): Int = synchronized(lock) {
        DBManager.getInstance()
            .updateWithOnConflict(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                ContentValues().apply {
                    put("isInRecycleBin", if (isInRecycleBin) 0 else 1)
                    put("updateStatusTime", System.currentTimeMillis() / 1000)
                },
                WHERE_FID_DEVICE_ID,
                arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
                SQLiteDatabase.CONFLICT_IGNORE,
            )
    }

    fun updateIncognitoStatus(deviceId: String, fid: Long, isIncognito: Int): Int = synchronized(lock) {
        DBManager.getInstance()
            .updateWithOnConflict(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                ContentValues().apply {
                    put("isIncognito", isIncognito)
                    put("updateStatusTime", System.currentTimeMillis() / 1000)
                },
                WHERE_FID_DEVICE_ID,
                arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
                SQLiteDatabase.CONFLICT_IGNORE,
            )
    }

    fun updateMinutesStatus(deviceId: String, fid: Long, minutesStatus: Int): Int = synchronized(lock) {
        DBManager.getInstance()
            .updateWithOnConflict(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                ContentValues().apply {
                    put("minutesStatus", minutesStatus)
                    put("updateStatusTime", System.currentTimeMillis() / 1000)
                },
                WHERE_FID_DEVICE_ID,
                arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
                SQLiteDatabase.CONFLICT_IGNORE,
            )
    }

    /**
     * minutesStatus 2 takes the row out of listNotGeneratedEntries, and uploadStatus 2 marks the
     * upload as done.
     */
    fun updateMinutesResult(
        deviceId: String,
        fid: Long,
        minutesId: String,
        mobileMinutesUrl: String,
    ): Int = synchronized(lock) {
        DBManager.getInstance()
            .updateWithOnConflict(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                ContentValues().apply {
                    put("minutesId", minutesId)
                    put("mobileMinutesUrl", mobileMinutesUrl)
                    put("minutesStatus", 2)
                    put("uploadStatus", 2)
                    put("updateStatusTime", System.currentTimeMillis() / 1000)
                },
                WHERE_FID_DEVICE_ID,
                arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
                SQLiteDatabase.CONFLICT_IGNORE,
            )
    }

    /**
     * Resetting minutesStatus to 0 puts a visible row back into listNotGeneratedEntries.
     */
    fun clearMinutesResult(deviceId: String, fid: Long): Int = synchronized(lock) {
        DBManager.getInstance()
            .updateWithOnConflict(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                ContentValues().apply {
                    put("minutesId", "")
                    put("mobileMinutesUrl", "")
                    put("minutesStatus", 0)
                    put("updateStatusTime", System.currentTimeMillis() / 1000)
                },
                WHERE_FID_DEVICE_ID,
                arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
                SQLiteDatabase.CONFLICT_IGNORE,
            )
    }

    /**
     * Lists visible rows that have a local file with positive size and still need uploading,
     * oldest fid first. WHERE_NOT_UPLOADED holds the exact rule.
     */
    fun listNotUploadedEntries(deviceId: String? = null): List<DingerFileEntry> {
        return listEntries(WHERE_NOT_UPLOADED, deviceId, "listNotUploadedEntries")
    }

    /**
     * Lists visible rows with local audio but no fileId yet, across all devices.
     */
    fun listNotCreatedFileEntries(): List<DingerFileEntry> {
        return listEntries(WHERE_NOT_CREATED_FILE, null, "listNotCreatedFileEntries")
    }

    /**
     * requiredOnly true lists rows flagged by markGenerateMinutesRequired. false lists the rest,
     * counting a NULL flag as not required, so the two calls split the not-generated rows between
     * them.
     */
    fun listNotGeneratedEntries(
        requiredOnly: Boolean,
        deviceId: String? = null,
    ): List<DingerFileEntry> {
        val selection = buildString {
            append(WHERE_NOT_GENERATED)
            if (requiredOnly) {
                append(" AND generateMinutesRequired=1")
            } else {
                append(" AND (generateMinutesRequired IS NULL OR generateMinutesRequired!=1)")
            }
        }
        return listEntries(selection, deviceId, "listNotGeneratedEntries")
    }

    /**
     * Sets the flag that upsert later keeps through withPreservedGenerateMinutesRequirement.
     */
    fun markGenerateMinutesRequired(deviceId: String, fid: Long): Int = synchronized(lock) {
        DBManager.getInstance()
            .updateWithOnConflict(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                ContentValues().apply {
                    put("generateMinutesRequired", 1)
                    put("updateStatusTime", System.currentTimeMillis() / 1000)
                },
                WHERE_FID_DEVICE_ID,
                arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
                SQLiteDatabase.CONFLICT_IGNORE,
            )
    }

    /**
     * Sets uploadStatus 1 and minutesStatus 5. The row stays in listNotGeneratedEntries, since
     * only statuses 2 and 4 are excluded there.
     */
    fun markUploadStarted(deviceId: String, fid: Long) {
        updateUploadStatus(deviceId, fid, uploadStatus = 1, minutesStatus = 5)
    }

    /**
     * Status 3 marks the failure. The row stays in listNotUploadedEntries while its fileId or
     * dentryUuid is empty.
     */
    fun markUploadFailed(deviceId: String, fid: Long) {
        updateUploadStatus(deviceId, fid, uploadStatus = 3, minutesStatus = 0)
    }

    /**
     * Status 2 takes a row out of listNotUploadedEntries once it has a fileId, even if dentryUuid
     * is still empty.
     */
    fun markUploadCompleted(deviceId: String, fid: Long) {
        updateUploadStatus(deviceId, fid, uploadStatus = 2, minutesStatus = 0)
    }

    /**
     * Deletes one row by device and fid and returns the number of rows deleted.
     */
    fun remove(deviceId: String, fid: Long): Int = synchronized(lock) {
        DBManager.getInstance()
            .delete(
                dbName(),
                DingerFileTableEntry::class.java,
                DingerFileTableEntry.getTableName(),
                WHERE_FID_DEVICE_ID,
                arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
            )
    }

    /**
     * Builds the row key, e.g. fid 42 and device "abc" give "42_abc". The same key is written to
     * fidDeviceId and used by every single-row lookup.
     */
    private fun fidAndDeviceIdToUniqueId(fid: Long, deviceId: String): String {
        return "${fid}_$deviceId"
    }

    /**
     * A null minutesStatus leaves that column unchanged; updateStatusTime is always refreshed in
     * seconds.
     */
    private fun updateUploadStatus(
        deviceId: String,
        fid: Long,
        uploadStatus: Int,
        minutesStatus: Int? = null,
    ): Int = synchronized(lock) {
        val values = ContentValues().apply {
            put("uploadStatus", uploadStatus)
            minutesStatus?.let { put("minutesStatus", it) }
            put("updateStatusTime", System.currentTimeMillis() / 1000)
        }
        DBManager.getInstance().updateWithOnConflict(
            dbName(),
            DingerFileTableEntry::class.java,
            DingerFileTableEntry.getTableName(),
            values,
            WHERE_FID_DEVICE_ID,
            arrayOf(fidAndDeviceIdToUniqueId(fid, deviceId)),
            SQLiteDatabase.CONFLICT_IGNORE,
        )
    }

    /**
     * Every row written through upsert or migration gets this store's accountId, whatever the
     * entry carried.
     */
    private fun withCurrentAccount(entry: DingerFileEntry): DingerFileEntry {
        if (entry.accountId == accountId) {
            return entry
        }
        return entry.copy(accountId = accountId)
    }

    /**
     * Reads one row back into an entry. duration and updateStatusTime are converted from seconds
     * to milliseconds, e.g. 61 becomes 61000, and isInRecycleBin 0 is decoded as in the recycle
     * bin. Missing columns fall back to "", 0 or -1 as given.
     */
    private fun android.database.Cursor.toEntry(): DingerFileEntry {
        return DingerFileEntry(
            fid = getLongValue("fid"),
            deviceId = getStringValue("deviceId"),
            fileName = getStringValue("fileName"),
            filePath = getStringValue("filePath"),
            createTime = getLongValue("createTime"),
            durationMs = getLongValue("duration") * 1000,
            fileStatus = getIntValue("fileStatus", -1),
            fileDTO = getStringValue("fileDTO"),
            fileSize = getLongValue("fileSize"),
            md5 = getStringValue("md5"),
            doaPath = getStringValue("doaPath"),
            fileId = getStringValue("fileId"),
            groupId = getStringValue("groupId"),
            dentryUuid = getStringValue("dentryUuid"),
            spaceId = getStringValue("spaceId"),
            minutesId = getStringValue("minutesId"),
            mobileMinutesUrl = getStringValue("mobileMinutesUrl"),
            accountType = getIntValue("accountType", -1),
            accountId = getStringValue("accountId"),
            minutesStatus = getIntValue("minutesStatus", -1),
            belongingDeviceUnbind = getIntValue("belongingDeviceUnbind", -1),
            needRedDot = getIntValue("needRedDot", -1),
            isEncrypt = getIntValue("isEncrypt", -1),
            isIncognito = getIntValue("isIncognito", -1),
            sid = getIntValue("sid", -1),
            isSyncRecord = getIntValue("isSyncRecord", -1),
            uploadStatus = getIntValue("uploadStatus", -1),
            generateMinutesRequired = getIntValue("generateMinutesRequired") == 1,
            inRecycleBin = getIntValue("isInRecycleBin") == 0,
            updateTime = getLongValue("updateStatusTime") * 1000,
        )
    }

    /**
     * getString returns null for SQL NULL, which orEmpty turns into ""; a missing column also
     * yields "".
     */
    private fun android.database.Cursor.getStringValue(name: String): String {
        val index = getColumnIndex(name)
        return if (index >= 0) getString(index).orEmpty() else ""
    }

    private fun android.database.Cursor.getLongValue(name: String): Long {
        val index = getColumnIndex(name)
        return if (index >= 0) getLong(index) else 0L
    }

    private fun android.database.Cursor.getIntValue(name: String, defaultValue: Int = 0): Int {
        val index = getColumnIndex(name)
        return if (index >= 0) getInt(index) else defaultValue
    }

    /**
     * Converts the entry to a table row. durationMs and updateTime are cut to whole seconds, so
     * 61500 ms is stored as 61 and reads back as 61000.
     */
    private fun DingerFileEntry.toTableEntry(): DingerFileTableEntry {
        return DingerFileTableEntry().also { entry ->
            entry.fidDeviceId = fidAndDeviceIdToUniqueId(fid, deviceId)
            entry.fid = fid
            entry.fileId = fileId
            // A non-numeric device id is stored as 0 in this column, while fidDeviceId keeps the
            // raw string.
            entry.deviceId = deviceId.toLongOrNull() ?: 0L
            entry.fileName = fileName
            entry.filePath = filePath
            entry.createTime = createTime
            entry.duration = (durationMs / 1000).toInt()
            entry.fileStatus = fileStatus
            entry.fileDTO = fileDTO
            entry.md5 = md5
            entry.minutesId = minutesId
            entry.mobileMinutesUrl = mobileMinutesUrl
            // Uses the inverted encoding: an entry in the recycle bin is stored as 0, a visible
            // one as 1.
            entry.isInRecycleBin = if (inRecycleBin) 0 else 1
            entry.updateStatusTime = updateTime / 1000
            // A non-numeric groupId is stored as 0.
            entry.groupId = groupId.toLongOrNull() ?: 0L
            entry.spaceId = spaceId
            entry.accountType = accountType
            entry.accountId = accountId
            entry.minutesStatus = minutesStatus
            entry.belongingDeviceUnbind = belongingDeviceUnbind
            entry.needRedDot = needRedDot
            entry.doaPath = doaPath
            entry.fileSize = fileSize
            entry.dentryUuid = dentryUuid
            entry.isEncrypt = isEncrypt
            entry.isIncognito = isIncognito
            entry.sid = sid
            entry.isSyncRecord = isSyncRecord
            entry.uploadStatus = uploadStatus
            entry.generateMinutesRequired = if (generateMinutesRequired) 1 else 0
        }
    }

    /**
     * Normalizes a numeric device id to its Long text form so it matches the stored column, e.g.
     * "007" becomes "7". Non-numeric text is returned unchanged.
     */
    private fun String.toDbDeviceId(): String {
        return toLongOrNull()?.toString() ?: this
    }

    /**
     * Uses one database file per account. '/' and '+' become '_', e.g. "a/b+c" gives
     * "a_b_c_dinger.db", and an empty accountId gives "0_dinger.db".
     */
    private fun dbName(): String {
        val safeAccountId = accountId.replace('/', '_').replace('+', '_')
        val prefix = if (safeAccountId.isEmpty()) DEFAULT_DB_PREFIX else safeAccountId
        return "$prefix$DB_NAME_SUFFIX"
    }

    /**
     * Copies legacy JSON entries from preferences into the database once, inside one transaction.
     * The migrated flag is set only after the transaction is marked successful. An SQLiteException
     * therefore leaves the flag unset, and the copy runs again on the next construction.
     */
    private fun migrateLegacyPrefsIfNeeded() = synchronized(lock) {
        if (legacyPrefs.getBoolean(KEY_DB_MIGRATED, false)) {
            return@synchronized
        }

        // Unreadable JSON also yields no entries and then sets the flag, so that data is not
        // migrated later.
        val legacyEntries = readLegacyEntries()
        if (legacyEntries.isEmpty()) {
            legacyPrefs.edit().putBoolean(KEY_DB_MIGRATED, true).apply()
            return@synchronized
        }

        val dbName = dbName()
        var stmt: SQLiteStatement? = null
        try {
            DBManager.getInstance().beginTransaction(dbName)
            stmt = DBManager.getInstance()
                .compileStatement(
                    dbName,
                    DingerFileTableEntry::class.java,
                    DatabaseUtils.getReplaceStatement(
                        DingerFileTableEntry::class.java,
                        DingerFileTableEntry.getTableName(),
                    ),
                )
            legacyEntries.forEach { entry ->
                withCurrentAccount(entry).toTableEntry().bindArgs(stmt)
                stmt.execute()
                // Clears the bound values so the reused statement starts each row fresh.
                stmt.clearBindings()
            }
            DBManager.getInstance().setTransactionSuccessful(dbName)
            legacyPrefs.edit().putBoolean(KEY_DB_MIGRATED, true).apply()
        } catch (e: SQLiteException) {
            DingerTraceUtils.i(
                TAG,
                "[migrateLegacyPrefsIfNeeded] failed: ${e.message}",
            )
        } finally {
            stmt?.close()
            // endTransaction commits only if setTransactionSuccessful ran; after a failure the
            // inserted rows are rolled back.
            DBManager.getInstance().endTransaction(dbName)
        }
    }

    private fun readLegacyEntries(): List<DingerFileEntry> {
        val raw = legacyPrefs.getString(KEY_ENTRIES, "[]").orEmpty()
        return try {
            val array = JSONArray(raw)
            ArrayList<DingerFileEntry>(array.length()).apply {
                for (index in 0 until array.length()) {
                    array.optJSONObject(index)?.parseLegacyEntry()?.let(::add)
                }
            }
        } catch (e: JSONException) {
            emptyList()
        }
    }

    /**
     * Skips records without a positive fid or a deviceId. createTime falls back to the fid, and
     * updateTime to the current time, when absent.
     */
    private fun JSONObject.parseLegacyEntry(): DingerFileEntry? {
        val fid = optLong("fid", -1L)
        val deviceId = optString("deviceId")
        if (fid <= 0L || deviceId.isEmpty()) {
            return null
        }
        return DingerFileEntry(
            fid = fid,
            deviceId = deviceId,
            fileName = optString("fileName"),
            filePath = optString("filePath"),
            createTime = optLong("createTime", fid),
            durationMs = optLong("durationMs", 0L),
            fileSize = optLong("fileSize", 0L),
            md5 = optString("md5"),
            groupId = optString("groupId"),
            spaceId = optString("spaceId"),
            fileId = optString("fileId"),
            dentryUuid = optString("dentryUuid"),
            doaPath = optString("doaPath"),
            inRecycleBin = optBoolean("inRecycleBin", false),
            updateTime = optLong("updateTime", System.currentTimeMillis()),
        )
    }

    /**
     * Runs once per account and deletes rows with no local audio whose isSyncRecord is NULL or
     * outside 0 and 1. The done flag is set only after the delete succeeds, so a failure is
     * retried on the next construction.
     */
    private fun removeLegacyCloudOnlyEntries() = synchronized(lock) {
        val done = accountPreferenceKey(KEY_CLOUD_ONLY_CLEANED)
        if (legacyPrefs.getBoolean(done, false)) {
            return@synchronized
        }

        try {
            DBManager.getInstance()
                .delete(
                    dbName(),
                    DingerFileTableEntry::class.java,
                    DingerFileTableEntry.getTableName(),
                    WHERE_LEGACY_CLOUD_ONLY,
                    emptyArray(),
                )
            legacyPrefs.edit().putBoolean(done, true).apply()
        } catch (e: SQLiteException) {
            DingerTraceUtils.i(
                TAG,
                "[removeLegacyCloudOnlyEntries] failed message=${e.message}",
            )
        }
    }

    /**
     * Shared helper for the list methods. It appends an optional normalized device filter and
     * returns rows oldest fid first. An SQLiteException is logged and the rows read so far are
     * returned, which is an empty list if the query itself failed.
     */
    private fun listEntries(
        extraSelection: String,
        deviceId: String?,
        tag: String,
    ): List<DingerFileEntry> = synchronized(lock) {
        val selection = StringBuilder(extraSelection)
        val args = ArrayList<String>()
        deviceId?.takeIf { it.isNotBlank() }?.let {
            selection.append(" AND deviceId=?")
            args.add(it.toDbDeviceId())
        }
        val result = ArrayList<DingerFileEntry>()
        try {
            DBManager.getInstance()
                .query(
                    dbName(),
                    DingerFileTableEntry::class.java,
                    DingerFileTableEntry.getTableName(),
                    DatabaseUtils.getColumnNames(DingerFileTableEntry::class.java),
                    selection.toString(),
                    args.toTypedArray(),
                    "fid ASC",
                    null,
                )
                ?.use { cursor ->
                    while (cursor.moveToNext()) {
                        result.add(cursor.toEntry())
                    }
                }
        } catch (e: SQLiteException) {
            DingerTraceUtils.i(TAG, "[$tag] failed: ${e.message.orEmpty()}")
        }
        result
    }

    /**
     * Removes every preference key starting with the realtime task prefix, on each construction.
     * Unlike the other init steps, it does not take the lock.
     */
    private fun removeObsoleteRealtimeTaskAssociations() {
        val obsoleteKeys = legacyPrefs.all.keys.filter {
            it.startsWith(KEY_REALTIME_TASK_PREFIX)
        }
        if (obsoleteKeys.isEmpty()) {
            return
        }
        val editor = legacyPrefs.edit()
        obsoleteKeys.forEach(editor::remove)
        editor.apply()
    }

    companion object {
        private const val PREF_NAME = "dingminutes_dinger_file_store"
        private const val KEY_ENTRIES = "entries"
        private const val KEY_LAST_SYNC_PREFIX = "last_sync_fid_v2"
        private const val KEY_PENDING_SYNC_PREFIX = "pending_sync_fids_"
        private const val KEY_REALTIME_TASK_PREFIX = "realtime_task_"
        private const val KEY_SERVER_SYNC_CURSOR_PREFIX = "server_file_sync_cursor_"
        private const val KEY_SERVER_SYNC_VERSION_PREFIX = "server_file_sync_version_"
        private const val KEY_DB_MIGRATED = "db_migrated"
        private const val KEY_CLOUD_ONLY_CLEANED = "cloud_only_cleaned_v1"
        private const val DB_NAME_SUFFIX = "_dinger.db"
        private const val DEFAULT_DB_PREFIX = "0"
        /**
         * Upper bound for listPage page sizes.
         */
        private const val MAX_PAGE_SIZE = 500
        private const val TAG = "DingerFileStore"
        private const val WHERE_DEVICE = "deviceId=?"
        /**
         * isInRecycleBin=1 means visible here; 0 means recycled.
         */
        private const val WHERE_DEVICE_VISIBLE = "deviceId=? AND isInRecycleBin=1"
        private const val WHERE_MINUTES_ID_VISIBLE = "minutesId=? AND isInRecycleBin=1"
        private const val WHERE_FILE_ID = "fileId=?"
        private const val WHERE_FID_DEVICE_ID = "fid_deviceId=?"
        private const val WHERE_VISIBLE_FILE = "isInRecycleBin=1"
        private const val WHERE_COMPLETED_LOCAL_FILE =
            "filePath IS NOT NULL AND filePath!='' AND fileSize>0 AND isInRecycleBin=1"
        /**
         * A visible row with local audio needs upload when it has no fileId. It also needs upload
         * when it has no dentryUuid and uploadStatus is not 2.
         */
        private const val WHERE_NOT_UPLOADED =
            "filePath IS NOT NULL AND filePath!='' AND fileSize>0 AND isInRecycleBin=1 AND " +
                "((fileId IS NULL OR fileId='') OR ((dentryUuid IS NULL OR dentryUuid='') AND (uploadStatus IS NULL OR uploadStatus!=2)))"
        private const val WHERE_NOT_CREATED_FILE =
            "filePath IS NOT NULL AND filePath!='' AND fileSize>0 AND isInRecycleBin=1 AND " +
                "(fileId IS NULL OR fileId='')"
        /**
         * minutesStatus 2 and 4 count as generated; NULL or any other value, such as 0 or 5,
         * counts as not generated.
         */
        private const val WHERE_NOT_GENERATED =
            "isInRecycleBin=1 AND (minutesStatus IS NULL OR minutesStatus NOT IN (2,4))"
        /**
         * Matches rows with no local file whose isSyncRecord is NULL or not 0/1.
         */
        private const val WHERE_LEGACY_CLOUD_ONLY =
            "(filePath IS NULL OR filePath='') AND (isSyncRecord IS NULL OR isSyncRecord NOT IN (0,1))"
    }
}
