/*
 * Turns a content Uri into an attachment decision. The result is Remove when no name or size can
 * be found or anything throws, Clear when the source is empty or fails validation, and otherwise
 * Attach with a candidate. create wraps createChecked, mapping any throwable to Remove and logging
 * only the exception class. The candidate's reader lambda reopens the Uri on every range read, so
 * the provider must stay readable while the candidate lives.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentCandidate
import com.alibaba.dalrinia.core.ChatAttachmentType
import java.io.FileInputStream
import unnamed.AttachmentContentValidator
import unnamed.IdGenerator

internal class AndroidAttachmentCandidateFactory(
    private val resolver: ContentResolver,
) {
    fun create(
        uri: Uri,
        type: ChatAttachmentType,
        initialDisplayName: String? = null,
    ): AttachmentAction = runCatching {
        createChecked(uri, type, initialDisplayName)
    }.getOrElse { throwable ->
        Log.warn(
            "attachment intake failed, treated as unavailable",
            "chat_attachment",
            mapOf("error_type" to throwable::class.java.simpleName),
        )
        AttachmentAction.Remove.instance
    }

    internal fun createChecked(
        uri: Uri,
        type: ChatAttachmentType,
        initialDisplayName: String?,
    ): AttachmentAction {
        val queried = queryNameAndSize(uri)
        // The queried name wins over the caller's name, and if neither exists the source is
        // dropped.
        val displayName = queried.first ?: initialDisplayName ?: return AttachmentAction.Remove.instance
        // A cursor size of -1 means unknown, so the asset descriptor length is tried next and
        // filtered again because it may also be negative; for example, a cursor size of -1 and a
        // descriptor length of 4096 yield 4096.
        val sizeBytes = queried.second.takeIf { it >= 0 }
            ?: resolver.openAssetFileDescriptor(uri, "r")
                ?.use { descriptor -> descriptor.length }
                ?.takeIf { it >= 0 }
            ?: return AttachmentAction.Remove.instance
        // An empty source becomes Clear rather than Remove, before any MIME lookup or validation.
        if (sizeBytes == 0L) return AttachmentAction.Clear.instance
        // The provider's type is preferred, and the extension guess applies only when getType
        // returns null.
        val mimeType = resolver.getType(uri) ?: guessMimeType(displayName)

        if (!AttachmentContentValidator.INSTANCE.isValidAttachment(resolver, uri, mimeType, displayName)) {
            Log.warn(
                message = "attachment rejected as empty or corrupt before upload",
                target = "chat_attachment",
                fields = mapOf(
                    "mime" to mimeType,
                    "bytes" to sizeBytes,
                ),
            )
            return AttachmentAction.Clear.instance
        }

        // The preview string is set only for image MIME types. The cleanup lambda deletes the Uri
        // only when the caller passed a display name, and is a no-op otherwise.
        val candidate = ChatAttachmentCandidate(
            IdGenerator.nextId(),
            displayName,
            sizeBytes,
            mimeType,
            type,
            uri.toString().takeIf { mimeType.startsWith("image/") },
            { offset, length -> readRange(uri, offset, length) },
            if (initialDisplayName == null) {
                { }
            } else {
                { resolver.delete(uri, null, null) }
            },
        )
        return AttachmentAction.Attach(candidate)
    }

    /**
     * Matches the lowercased text after the last dot, so "Photo.JPG" gives image/jpeg, while a
     * name without a dot gives an empty extension and application/octet-stream.
     */
    private fun guessMimeType(fileName: String): String =
        when (fileName.substringAfterLast('.', "").lowercase()) {
            "pdf" -> "application/pdf"
            "txt" -> "text/plain"
            "csv" -> "text/csv"
            "json" -> "application/json"
            "zip" -> "application/zip"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "heic", "heif" -> "image/heic"
            "bmp" -> "image/bmp"
            "mp3" -> "audio/mpeg"
            "wav" -> "audio/x-wav"
            "m4a" -> "audio/mp4"
            "aac" -> "audio/aac"
            "ogg" -> "audio/ogg"
            "flac" -> "audio/flac"
            "mp4", "m4v" -> "video/mp4"
            "mov" -> "video/quicktime"
            "webm" -> "video/webm"
            "mkv" -> "video/x-matroska"
            "3gp" -> "video/3gpp"
            else -> "application/octet-stream"
        }

    /**
     * The result uses a null name and a size of -1 as unknown markers; a null cursor, an empty
     * cursor or any throwable all produce both.
     */
    private fun queryNameAndSize(uri: Uri): Pair<String?, Long> = try {
        resolver.query(
            uri,
            arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
            null,
            null,
            null,
        )?.use { cursor ->
            if (!cursor.moveToFirst()) {
                null to -1L
            } else {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                // A missing column (index -1) and an SQL null are treated the same as unknown.
                val name = if (nameIndex < 0 || cursor.isNull(nameIndex)) {
                    null
                } else {
                    cursor.getString(nameIndex)
                }
                val size = if (sizeIndex < 0 || cursor.isNull(sizeIndex)) {
                    -1L
                } else {
                    cursor.getLong(sizeIndex)
                }
                name to size
            }
        } ?: (null to -1L)
    } catch (error: Throwable) {
        null to -1L
    }

    // Each read opens its own descriptor; sources that cannot seek fall back to skipping bytes.
    private fun readRange(
        uri: Uri,
        offset: Long,
        length: Int,
    ): ByteArray {
        // Negative arguments are logged and return an empty array instead of throwing.
        if (offset < 0 || length < 0) {
            Log.warn(
                message = "attachment read range was invalid; returning no bytes",
                target = "chat_attachment",
                fields = mapOf(
                    "offset" to offset,
                    "length" to length,
                ),
            )
            return ByteArray(0)
        }
        // A null descriptor throws IllegalStateException out to whoever invokes the candidate's
        // reader lambda.
        val descriptor = resolver.openFileDescriptor(uri, "r")
            ?: error("attachment source unavailable")
        return descriptor.use { parcel ->
            FileInputStream(parcel.fileDescriptor).use { stream ->
                try {
                    Os.lseek(parcel.fileDescriptor, offset, OsConstants.SEEK_SET)
                } catch (error: ErrnoException) {
                    // Only ESPIPE, an unseekable descriptor such as a pipe, falls back to
                    // skipping, and any other errno is rethrown. Reaching the end of the source
                    // before the offset yields an empty array.
                    if (error.errno != OsConstants.ESPIPE) throw error
                    if (!stream.skipFully(offset)) return ByteArray(0)
                }
                val buffer = ByteArray(length)
                var totalRead = 0
                // A single read may return fewer bytes than asked, so reading continues until EOF;
                // with a length of 100 and only 40 bytes left, a 40-byte copy is returned.
                while (totalRead < length) {
                    val read = stream.read(buffer, totalRead, length - totalRead)
                    if (read < 0) break
                    totalRead += read
                }
                when {
                    totalRead == length -> buffer
                    else -> buffer.copyOf(totalRead)
                }
            }
        }
    }

    /**
     * Skips by reading into a scratch buffer in chunks of at most DEFAULT_BUFFER_SIZE (8192), so
     * 20000 bytes take reads of 8192, 8192 and 3616. It returns false if EOF arrives first.
     */
    private fun FileInputStream.skipFully(count: Long): Boolean {
        if (count == 0L) return true
        val scratch = ByteArray(DEFAULT_BUFFER_SIZE)
        var remaining = count
        while (remaining > 0) {
            val skipped = read(scratch, 0, minOf(remaining, scratch.size.toLong()).toInt())
            if (skipped <= 0) return false
            remaining -= skipped
        }
        return true
    }
}
