/*
 * Turns a content URI or a camera capture into a ChatAttachmentEntry holding a factory-checked
 * candidate and an optional JPEG preview. For picked URIs, load takes a counted reference on a
 * per-URI read grant before reading, and the entry's release callback gives it back. The grants
 * map and the closed flag are guarded by lock. close revokes only the grants this loader took
 * itself. Camera captures bypass grants, and the photo is closed when its entry is released.
 */
package cn.dalrinia.mobile.android.biz.remotetask.attachments

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import cn.dalrinia.mobile.android.biz.chat.adapter.AndroidAttachmentCandidateFactory
import cn.dalrinia.mobile.android.biz.chat.adapter.AttachmentAction
import com.alibaba.dalrinia.core.ChatAttachmentType
import com.alibaba.dalrinia.core.ChatComposerFailure
import com.alibaba.dalrinia.core.rendersMimeAsImage
import java.io.ByteArrayOutputStream
import unnamed.CaptureTarget as CapturedPhoto
import unnamed.ChatAttachmentEntry

/**
 * Loads picked content URIs and camera captures as composer attachments with small JPEG previews.
 * Holds persistable read grants, counted per URI, until every attachment's source is released
 * or the loader is closed.
 */
class RemoteAttachmentInputLoader(
    private val resolver: ContentResolver,
) : AutoCloseable {
    private val lock = Any()
    private var closed = false
    /**
     * Holds one entry per URI while at least one entry loaded from that URI is unreleased, so
     * repeated loads share a single grant.
     */
    private val grants = linkedMapOf<Uri, Grant>()

    fun load(uri: Uri, type: ChatAttachmentType): ChatAttachmentEntry {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            throw ChatComposerFailure.LocalSourceUnavailable()
        }
        // Taking the grant before the factory reads the URI keeps read access live during the
        // read. This is also where a closed loader throws Closed.
        acquire(uri)
        // Any throw before the return gives the reference back in finally. Once the entry is
        // returned, only its release callback gives it back.
        var handedOff = false
        try {
            val action = AndroidAttachmentCandidateFactory(resolver)
                .createChecked(uri, type, null)
            val attach = action as? AttachmentAction.Attach
            val candidate = attach?.candidate
                ?: throw ChatComposerFailure.LocalSourceUnavailable()
            val preview = if (rendersMimeAsImage(candidate.mimeType)) {
                toJpegBytes(uri)
            } else {
                null
            }
            // The grant is dropped in finally, so the reference is still counted down even if
            // candidate.release throws.
            val complete = candidate.copy(
                release = {
                    try {
                        candidate.release()
                    } finally {
                        release(uri)
                    }
                },
            )
            val entry = ChatAttachmentEntry(complete, preview)
            handedOff = true
            return entry
        } finally {
            if (!handedOff) {
                release(uri)
            }
        }
    }

    /**
     * Only checks closed on entry and never touches grants. Ownership of the photo passes to the
     * entry's release callback, or the photo is closed here on failure.
     */
    fun loadCamera(photo: CapturedPhoto): ChatAttachmentEntry {
        var handedOff = false
        try {
            synchronized(lock) {
                if (closed) {
                    throw ChatComposerFailure.Closed()
                }
            }
            val action = AndroidAttachmentCandidateFactory(resolver)
                .createChecked(photo.uri, ChatAttachmentType.CAMERA, null)
            val attach = action as? AttachmentAction.Attach
            val candidate = attach?.candidate
                ?: throw ChatComposerFailure.LocalSourceUnavailable()
            // A preview is attempted whatever the MIME type, and it may still come back null.
            val preview = toJpegBytes(photo.uri)
            val complete = candidate.copy(
                fileName = "camera.jpg",
                release = {
                    try {
                        candidate.release()
                    } finally {
                        photo.close()
                    }
                },
            )
            val entry = ChatAttachmentEntry(complete, preview)
            handedOff = true
            return entry
        } finally {
            if (!handedOff) {
                photo.close()
            }
        }
    }

    override fun close() {
        synchronized(lock) {
            if (closed) return
            closed = true
            // Clearing the map afterwards means release callbacks on entries that are still held
            // find no grant and return early.
            grants.filterValues { it.owned }.keys.forEach(::revokePermission)
            grants.clear()
        }
    }

    private fun acquire(uri: Uri) {
        synchronized(lock) {
            if (closed) {
                throw ChatComposerFailure.Closed()
            }
            val existing = grants[uri]
            if (existing != null) {
                existing.references++
                return
            }
            // A read grant that is already persisted is recorded as not owned, so releasing or
            // closing never revokes it.
            val preExisting = resolver.persistedUriPermissions.any {
                it.uri == uri && it.isReadPermission
            }
            val acquiredOwnership = if (preExisting) {
                false
            } else {
                try {
                    resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    true
                } catch (e: SecurityException) {
                    // Not persistable: the grant is not owned, so it is never revoked here.
                    false
                }
            }
            grants[uri] = Grant(1, acquiredOwnership)
        }
    }

    private fun release(uri: Uri) {
        synchronized(lock) {
            val existing = grants[uri] ?: return
            // Only when the last reference goes is the entry removed and, if owned, the grant
            // revoked.
            existing.references--
            if (existing.references == 0) {
                grants.remove(uri)
                if (existing.owned) {
                    revokePermission(uri)
                }
            }
        }
    }

    private fun revokePermission(uri: Uri) {
        try {
            resolver.releasePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            // Failures to release the grant are ignored.
        }
    }

    private fun toJpegBytes(uri: Uri): ByteArray? {
        try {
            // The first pass reads only the dimensions, with no pixel allocation. A failed or null
            // stream leaves them at zero or below, giving a null preview.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            resolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null
            }

            var sampleSize = 1
            // Doubles the sample size until both sides fit within 256. For example, 1000x600 needs
            // 4, since 1000/2 is 500 but 1000/4 is 250 and 600/4 is 150.
            while (options.outWidth / sampleSize > 256 || options.outHeight / sampleSize > 256) {
                sampleSize *= 2
            }

            // The stream is opened a second time because the bounds pass already consumed the
            // first one.
            val bitmap = resolver.openInputStream(uri)?.use {
                val bitmapOptions = BitmapFactory.Options().apply {
                    this.inSampleSize = sampleSize
                }
                BitmapFactory.decodeStream(it, null, bitmapOptions)
            } ?: return null

            val data = try {
                ByteArrayOutputStream().use { output ->
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)) {
                        output.toByteArray()
                    } else {
                        null
                    }
                }
            } finally {
                // The bitmap is recycled even when compress throws or fails, since only the bytes
                // are kept.
                bitmap.recycle()
            }
            return data
        } catch (e: Exception) {
            // Any decode or stream error yields no preview instead of failing the load.
            return null
        }
    }

    /**
     * references counts the live entries for a URI. owned marks a grant this loader persisted and
     * so must revoke.
     */
    private data class Grant(
        var references: Int,
        val owned: Boolean,
    )
}
