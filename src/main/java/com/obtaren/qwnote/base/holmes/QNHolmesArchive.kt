/*
 * Builds a Holmes diagnostic ZIP for the local calendar day that contains a timestamp, then keeps
 * a private copy in app storage. archive works out the day range, asks HolmesUploader for a file,
 * checks that file, and copies it under filesDir/holmes_upload with a unique name. Once the
 * uploader has returned a file, that file is deleted in every case. One lock makes calls run one
 * at a time. Expected failures come back as Failure values with a reason instead of being thrown.
 */
package com.obtaren.qwnote.base.holmes

import com.alibaba.android.holmes.upload.HolmesUploader
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import unnamed.QNHolmesFidRange

object QNHolmesArchive {
    private const val ARCHIVE_DIR = "holmes_upload"
    private const val ZIP_EXTENSION = "zip"
    private val archiveLock = Any()

    @JvmStatic
    @JvmOverloads
    fun archive(
        nowMillis: Long,
        zone: TimeZone = TimeZone.getDefault(),
        extraFids: List<String> = emptyList(),
    ): QNHolmesArchiveResult = synchronized(archiveLock) {
        val context = QNHolmes.applicationOrNull()
            ?: return QNHolmesArchiveResult.Failure("Holmes is not initialized")
        val range = calculateDayRange(nowMillis, zone)
        // Blank and repeated fids are dropped. If none are left, the untagged createFile call is
        // used.
        val extras = extraFids.filter { it.isNotBlank() }.distinct()
        val archive = if (extras.isEmpty()) {
            HolmesUploader().createFile(range.start, range.end)
        } else {
            HolmesUploader().createFileWithTags(range.start, range.end, *extras.toTypedArray())
        }
        if (archive == null) {
            return QNHolmesArchiveResult.Failure("Holmes archive is null")
        }
        try {
            if (!archive.isFile) {
                return QNHolmesArchiveResult.Failure("Holmes archive does not exist")
            }
            // A file without a zip extension is taken as an error, and its text becomes the
            // failure reason.
            if (!archive.extension.endsWith(ZIP_EXTENSION, ignoreCase = true)) {
                return QNHolmesArchiveResult.Failure(archive.readFailureReason())
            }
            val directory = File(context.filesDir, ARCHIVE_DIR)
            if (!directory.isDirectory && !directory.mkdirs()) {
                return QNHolmesArchiveResult.Failure("Unable to create Holmes archive directory")
            }
            val dayLabel = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US,
            ).apply { timeZone = zone }.format(Date(range.start))
            val owned = File(
                directory,
                "qwennote_holmes_${dayLabel}_${UUID.randomUUID()}.$ZIP_EXTENSION",
            )
            try {
                // The destination name holds a random UUID, so copyTo, which does not overwrite by
                // default, should find no file already there.
                archive.copyTo(owned)
            } catch (error: IOException) {
                // This removes any partial copy, so a failed call leaves nothing behind in the
                // archive directory.
                owned.delete()
                return QNHolmesArchiveResult.Failure(
                    "Unable to copy Holmes archive: ${error.message.orEmpty()}"
                )
            }
            QNHolmesArchiveResult.Success(owned, range.start, range.end)
        } finally {
            // This deletes only the uploader's file. On Success, the caller owns the copy and is
            // responsible for it.
            archive.delete()
        }
    }

    /**
     * Start is local midnight. End is the next midnight minus 1 ms, so both ends are included. In
     * UTC, nowMillis 90,000,000 gives start 86,400,000 and end 172,799,999. Moving forward by
     * calendar day means a daylight-saving change makes the range 23 or 25 hours long.
     */
    internal fun calculateDayRange(nowMillis: Long, zone: TimeZone): QNHolmesFidRange {
        val start = Calendar.getInstance(zone).apply {
            timeInMillis = nowMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val end = (start.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, 1)
        }
        return QNHolmesFidRange(start.timeInMillis, end.timeInMillis - 1)
    }

    private fun File.readFailureReason(): String = try {
        // An empty or blank body falls back to a generic message.
        readText().trim().ifBlank { "Holmes returned a non-zip file" }
    } catch (error: IOException) {
        "Holmes returned a non-zip file: ${error.message.orEmpty()}"
    }
}
