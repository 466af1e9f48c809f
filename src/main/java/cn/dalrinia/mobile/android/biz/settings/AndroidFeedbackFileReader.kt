package cn.dalrinia.mobile.android.biz.settings

import android.content.ContentResolver
import android.net.Uri
import com.alibaba.dalrinia.core.FeedbackFileReadFailure
import java.io.IOException
import java.io.InputStream
import unnamed.ByteArrayLoader

/**
 * [ByteArrayLoader] reader returning at most `maxBytes` bytes from `offset` of the
 * stream opened for an image id. Stream and IO failures yield no bytes; a non-empty
 * request that yields no bytes throws [FeedbackFileReadFailure.ReadFailed].
 */
class AndroidFeedbackFileReader private constructor(
    private val streamOpener: (imageId: String) -> InputStream?,
) : ByteArrayLoader {
    companion object {
        /** Imports an app-owned input stream regardless of the requested image id. */
        fun forInputStream(open: () -> InputStream?): AndroidFeedbackFileReader =
            AndroidFeedbackFileReader { open() }

        /** Opens only image ids listed in [images]; unknown ids yield no stream. */
        fun from(resolver: ContentResolver, images: Map<String, Uri>): AndroidFeedbackFileReader =
            AndroidFeedbackFileReader { imageId -> images[imageId]?.let { resolver.openInputStream(it) } }
    }

    override fun readBytes(imageId: String, offset: Long, maxBytes: Int): ByteArray {
        // Offsets above Long.MAX_VALUE turn negative here and yield no bytes. maxBytes is capped
        // to the largest array size, so 5_000_000_000 becomes 2_147_483_647.
        val imported = readBytesFrom(
            offset = offset.toLong(),
            maxBytes = maxBytes.toLong().coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
        ) { streamOpener(imageId) }
        // A zero-byte request may return empty. Any other empty result is a failure, including an
        // offset at or past the end of the stream.
        if (imported.isEmpty() && maxBytes != 0) throw FeedbackFileReadFailure.ReadFailed()
        return imported
    }

    fun readSlice(length: Long, maxBytes: Int): ByteArray =
        readBytesFrom(length, maxBytes) { streamOpener("") }

    private fun readBytesFrom(offset: Long, maxBytes: Int, open: () -> InputStream?): ByteArray {
        if (offset < 0 || maxBytes <= 0) return ByteArray(0)
        val stream = try { open() } catch (_: SecurityException) { null } catch (_: IOException) { null } ?: return ByteArray(0)
        return try {
            stream.use { input ->
                var remaining = offset
                while (remaining > 0) {
                    val skipped = input.skip(remaining)
                    // skip may return 0 before the end. Reading one byte tells a stalled skip from
                    // end of stream, and end of stream yields no bytes.
                    if (skipped <= 0) {
                        if (input.read() == -1) return ByteArray(0)
                        remaining -= 1
                    } else {
                        remaining -= skipped
                    }
                }

                val buffer = ByteArray(maxBytes)
                // Only one read is made, so fewer than maxBytes may come back even when more data
                // follows.
                val bytesRead = input.read(buffer, 0, maxBytes)
                if (bytesRead <= 0) ByteArray(0) else buffer.copyOf(bytesRead)
            }
        } catch (_: SecurityException) {
            ByteArray(0)
        } catch (_: IOException) {
            ByteArray(0)
        }
    }
}
