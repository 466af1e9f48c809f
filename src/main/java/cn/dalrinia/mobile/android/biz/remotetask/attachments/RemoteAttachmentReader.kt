/*
 * Exposes a ChatAttachmentCandidate to the core as an AttachmentReader. read() checks the unsigned
 * offset and count against the candidate's byteCount, reads from candidate.reader and demands
 * exactly count bytes, turning every failure into LocalSourceUnavailable. createReleaseAction()
 * marks the reader released once under lock and returns the closure that releases the candidate.
 */
package cn.dalrinia.mobile.android.biz.remotetask.attachments

import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentCandidate
import com.alibaba.dalrinia.core.ChatComposerFailure
import unnamed.UploadOptions as AttachmentReader

internal class RemoteAttachmentReader(
    private val candidate: ChatAttachmentCandidate,
) : AttachmentReader {
    private val lock = Any()
    private var released = false

    // The core's reader callback passes its two u64 values as raw Long bits.
    override fun read(offsetBits: Long, countBits: Long): ByteArray {
        val offset = offsetBits.toULong()
        val count = countBits.toULong()
        // For example, offsetBits of -1 becomes 2^64-1 and is rejected.
        if (offset > Long.MAX_VALUE.toULong() || count > Int.MAX_VALUE.toULong()) {
            throw ChatComposerFailure.LocalSourceUnavailable()
        }
        // The requested range must lie within the candidate's known size.
        val byteCount = candidate.byteCount
        // Written as count > size - offset so the unsigned sum cannot overflow; for example,
        // byteCount 100, offset 90 and count 20 fail because 20 > 10.
        if (byteCount < 0 || offset > byteCount.toULong() || count > byteCount.toULong() - offset) {
            throw ChatComposerFailure.LocalSourceUnavailable()
        }
        synchronized(lock) {
            if (released) throw ChatComposerFailure.LocalSourceUnavailable()
        }
        return try {
            val bytes = candidate.reader.read(offset.toLong(), count.toInt())
            if (bytes.size != count.toInt()) {
                throw ChatComposerFailure.LocalSourceUnavailable()
            }
            synchronized(lock) {
                // Checked again after the read, so bytes read while a release happened are
                // discarded.
                if (released) throw ChatComposerFailure.LocalSourceUnavailable()
            }
            bytes
        } catch (_: Exception) {
            throw ChatComposerFailure.LocalSourceUnavailable()
        }
    }

    /**
     * Returns null after the first call, so at most one closure ever releases the candidate; reads
     * fail from this call on, even before the closure runs.
     */
    fun createReleaseAction(): (() -> Unit)? =
        synchronized(lock) {
            if (released) {
                null
            } else {
                released = true
                val release: () -> Unit = {
                    try {
                        candidate.release()
                    } catch (_: Exception) {
                    }
                }
                release
            }
        }
}
