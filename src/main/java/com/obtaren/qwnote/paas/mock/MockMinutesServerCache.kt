/*
 * Stores mock minutes server records as indexed keys in one Properties file under the root
 * directory, with every read and change serialized on a single lock. Each public query or change
 * reloads the whole file, using the backup copy when the main file is missing. Reads also refresh
 * each record's size and duration from its audio file when one exists. Changes rewrite the full
 * list to a synced temp file, then swap it in, keeping the old file as a backup until the rename
 * succeeds.
 */
package com.obtaren.qwnote.paas.mock

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Properties

/**
 * Mock 纪要服务端存储。
 *
 * 持久化格式为 Properties + 原子写 + 备份。
 */
class MockMinutesServerCache(private val rootDir: File) {
    private companion object {
        const val DIRECTORY = "offline_minutes/mock_server"
        const val FILE_NAME = "minutes.properties"
        const val TEMP_FILE_NAME = "minutes.properties.tmp"
        const val BACKUP_FILE_NAME = "minutes.properties.bak"
        const val KEY_COUNT = "record.count"
        const val KEY_RECORD_PREFIX = "record."
        const val KEY_TASK_ID = "taskId"
        const val KEY_TASK_UUID = "taskUuid"
        const val KEY_SERVER_TASK_ID = "serverTaskId"
        const val KEY_FILE_ID = "fileId"
        const val KEY_SOURCE_ID = "sourceId"
        const val KEY_TITLE = "title"
        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_FID = "fid"
        const val KEY_DURATION = "durationMs"
        const val KEY_SIZE = "sizeBytes"
        const val KEY_CREATED_AT = "createdAtMs"
        const val KEY_SERVER_LOCAL_URL = "serverLocalUrl"
        const val UPLOAD_DIRECTORY = "offline_minutes/mock_uploads"
        const val SOURCE_HARDWARE = "dd_hardware"
        /**
         * The lock lives in the companion object, so all instances in the process share it, even
         * those with different root directories.
         */
        val FILE_LOCK = Any()
    }

    private val storeDir = File(rootDir, DIRECTORY)
    private val storeFile = File(storeDir, FILE_NAME)
    private val backupFile = File(storeDir, BACKUP_FILE_NAME)

    /**
     * Returns null when the file cannot be read, and an empty list when neither the store nor the
     * backup exists.
     */
    fun records(): List<MockMinutesServerRecord>? = synchronized(FILE_LOCK) { readFromDisk() }

    fun findByTaskUuid(taskUuid: String): MockMinutesServerRecord? = synchronized(FILE_LOCK) {
        readFromDisk()?.firstOrNull { it.taskUuid == taskUuid }
    }

    fun findByServerTaskId(serverTaskId: String): MockMinutesServerRecord? = synchronized(FILE_LOCK) {
        readFromDisk()?.firstOrNull { it.serverTaskId == serverTaskId }
    }

    /**
     * Records are keyed by taskUuid, and a replaced record keeps its first createdAtMs. A failed
     * read returns false before any write, so an unreadable file is never replaced by a list
     * holding only the new record.
     */
    fun upsert(record: MockMinutesServerRecord): Boolean = synchronized(FILE_LOCK) {
        val records = readFromDisk() ?: return@synchronized false
        val existing = records.firstOrNull { it.taskUuid == record.taskUuid }
        val updated = records.filterNot { it.taskUuid == record.taskUuid }.toMutableList()
        updated += record.copy(createdAtMs = existing?.createdAtMs ?: record.createdAtMs)
        writeToDisk(updated)
    }

    /**
     * Rewrites the file even when no record matches, and returns whether that write succeeded.
     */
    fun remove(taskUuid: String): Boolean = synchronized(FILE_LOCK) {
        val records = readFromDisk() ?: return@synchronized false
        writeToDisk(records.filterNot { it.taskUuid == taskUuid })
    }

    /**
     * The file is not checked for existence; for example, fileId "a1" maps to
     * offline_minutes/mock_uploads/a1.ogg under the root.
     */
    fun audioFile(fileId: String): File = File(rootDir, "$UPLOAD_DIRECTORY/$fileId.ogg")

    private fun readFromDisk(): List<MockMinutesServerRecord>? {
        // The backup is read only when the main file is absent, for example after a crash between
        // moving the store to the backup and renaming the temp file into place.
        val source = when {
            storeFile.isFile -> storeFile
            backupFile.isFile -> backupFile
            else -> return emptyList()
        }
        return try {
            val properties = Properties()
            FileInputStream(source).use { properties.load(it) }
            // A missing, non-numeric or negative count yields zero records.
            val count = properties.getProperty(KEY_COUNT)?.toIntOrNull()?.coerceAtLeast(0) ?: 0
            // Invalid indexes are skipped, so the list can be shorter than the stored count.
            val records = (0 until count).mapNotNull { toRecord(properties, it) }
            // 按实际 .ogg 文件重新校正 durationMs/sizeBytes
            records.map { restoreServerMetadata(it) }.sortedByDescending { it.createdAtMs }
        } catch (_: IOException) {
            null
        }
    }

    /**
     * 从实际的 .ogg 文件重新读取 durationMs 和 sizeBytes。
     */
    private fun restoreServerMetadata(record: MockMinutesServerRecord): MockMinutesServerRecord {
        // A non-blank serverLocalUrl that points to an existing file wins over the upload path. If
        // neither file exists, the record is returned unchanged.
        val file = record.serverLocalUrl.takeIf { it.isNotBlank() }?.let { File(it) }
            ?.takeIf { it.isFile } ?: audioFile(record.fileId).takeIf { it.isFile }
            ?: return record
        val correctDuration = MockAudioDurationReader.INSTANCE.readDurationMs(file)
        val correctSize = file.length()
        // Duration is replaced only when the reader gives a positive value, while size is always
        // taken from the file. Callers that write back persist these corrected values.
        return record.copy(
            durationMs = if (correctDuration > 0) correctDuration else record.durationMs,
            sizeBytes = correctSize,
            serverLocalUrl = file.absolutePath,
        )
    }

    private fun toRecord(properties: Properties, index: Int): MockMinutesServerRecord? {
        // Builds keys of the form "record.3.taskId" for index 3.
        val prefix = "$KEY_RECORD_PREFIX$index."
        val taskId = properties.getProperty(prefix + KEY_TASK_ID)?.toLongOrNull() ?: return null
        val taskUuid = properties.getProperty(prefix + KEY_TASK_UUID).orEmpty()
        val serverTaskId = properties.getProperty(prefix + KEY_SERVER_TASK_ID).orEmpty()
        // Drops entries whose taskId is not positive or whose uuid or server task id is blank. An
        // empty sourceId later defaults to the hardware source.
        if (taskId <= 0L || taskUuid.isBlank() || serverTaskId.isBlank()) return null
        return MockMinutesServerRecord(
            taskId = taskId,
            taskUuid = taskUuid,
            serverTaskId = serverTaskId,
            fileId = properties.getProperty(prefix + KEY_FILE_ID).orEmpty(),
            sourceId = properties.getProperty(prefix + KEY_SOURCE_ID).orEmpty().ifEmpty { SOURCE_HARDWARE },
            title = properties.getProperty(prefix + KEY_TITLE).orEmpty(),
            deviceId = properties.getProperty(prefix + KEY_DEVICE_ID).orEmpty(),
            fid = properties.getProperty(prefix + KEY_FID)?.toLongOrNull() ?: 0L,
            durationMs = properties.getProperty(prefix + KEY_DURATION)?.toLongOrNull() ?: 0L,
            sizeBytes = properties.getProperty(prefix + KEY_SIZE)?.toLongOrNull() ?: 0L,
            createdAtMs = properties.getProperty(prefix + KEY_CREATED_AT)?.toLongOrNull() ?: 0L,
            serverLocalUrl = properties.getProperty(prefix + KEY_SERVER_LOCAL_URL).orEmpty(),
        )
    }

    private fun writeToDisk(records: List<MockMinutesServerRecord>): Boolean {
        if (!storeDir.exists() && !storeDir.mkdirs()) return false
        val properties = Properties().apply {
            setProperty(KEY_COUNT, records.size.toString())
            // Records are sorted newest first, so index 0 holds the latest createdAtMs, and the
            // stored count matches the number of indexes written.
            records.sortedByDescending { it.createdAtMs }.forEachIndexed { index, record ->
                putRecord(this, index, record)
            }
        }
        val tempFile = File(storeDir, TEMP_FILE_NAME)
        return try {
            FileOutputStream(tempFile, false).use { output ->
                properties.store(output, null)
                // Forces the bytes to storage before any rename depends on them.
                output.fd.sync()
            }
            // Clears the old backup, moves the current store to the backup, then moves the temp
            // file into place.
            if (backupFile.exists() && !backupFile.delete()) return false
            if (storeFile.exists() && !storeFile.renameTo(backupFile)) return false
            val renamed = tempFile.renameTo(storeFile)
            // On success the backup is dropped. On failure the backup is moved back so the store
            // path still holds the previous data.
            if (renamed) backupFile.delete() else backupFile.renameTo(storeFile)
            renamed
        } catch (_: IOException) {
            false
        } finally {
            // Runs on every path, so a temp file left by a failed write or rename is removed.
            if (tempFile.exists()) tempFile.delete()
        }
    }

    private fun putRecord(
        properties: Properties,
        index: Int,
        record: MockMinutesServerRecord,
    ) {
        val prefix = "$KEY_RECORD_PREFIX$index."
        properties.setProperty(prefix + KEY_TASK_ID, record.taskId.toString())
        properties.setProperty(prefix + KEY_TASK_UUID, record.taskUuid)
        properties.setProperty(prefix + KEY_SERVER_TASK_ID, record.serverTaskId)
        properties.setProperty(prefix + KEY_FILE_ID, record.fileId)
        properties.setProperty(prefix + KEY_SOURCE_ID, record.sourceId)
        properties.setProperty(prefix + KEY_TITLE, record.title)
        properties.setProperty(prefix + KEY_DEVICE_ID, record.deviceId)
        properties.setProperty(prefix + KEY_FID, record.fid.toString())
        properties.setProperty(prefix + KEY_DURATION, record.durationMs.toString())
        properties.setProperty(prefix + KEY_SIZE, record.sizeBytes.toString())
        properties.setProperty(prefix + KEY_CREATED_AT, record.createdAtMs.toString())
        properties.setProperty(prefix + KEY_SERVER_LOCAL_URL, record.serverLocalUrl)
    }
}
