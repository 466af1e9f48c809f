/*
 * Adapts the native artifact directory bridge to SuspendDataSource, turning each loaded page into
 * an ArtifactDirectoryPage of DownloadEntry values. Both lookups go through request, which yields
 * null when the adapter is closed, the lease is no longer current, or the bridge throws. close is
 * the only place the bridge is released. The shared mapping function decides which entries count
 * as images and converts listening metadata.
 */
package cn.dalrinia.mobile.android.biz.artifacts.adapter

import cn.dalrinia.mobile.android.biz.artifacts.model.ArtifactListeningSourcePart
import com.alibaba.dalrinia.core.ChatArtifactDirectoryBridge
import com.alibaba.dalrinia.core.ChatArtifactDirectoryFailure
import com.alibaba.dalrinia.core.ChatListeningPresentationOrigin
import com.alibaba.dalrinia.core.ChatListeningSourcePart
import com.alibaba.dalrinia.core.rendersMimeAsImage
import unnamed.ArtifactDirectoryPage
import unnamed.ArtifactListeningPresentation
import unnamed.ArtifactListeningSource
import unnamed.DownloadEntry
import unnamed.SessionDirectoryPage
import unnamed.SessionFileEntry
import unnamed.SuspendDataSource
import kotlin.coroutines.cancellation.CancellationException

internal class RustArtifactDirectoryAdapter(
    private val bridge: ChatArtifactDirectoryBridge,
    private val isCurrent: () -> Boolean,
) : SuspendDataSource {

    /**
     * Volatile so that a close on one thread is seen by requests running on others; once true, it
     * never resets.
     */
    @Volatile private var closed = false

    override suspend fun lookup(sessionId: String): ArtifactDirectoryPage? =
        request { bridge.root(sessionId) }

    override suspend fun lookupByKey(sessionId: String, token: String): ArtifactDirectoryPage? =
        request { bridge.directory(sessionId, token) }

    override fun close() {
        // The flag makes a later close call return without touching the bridge again.
        if (closed) return
        closed = true
        bridge.close()
    }

    // Results are discarded when the adapter was closed or the session stopped being current meanwhile.
    private suspend fun request(load: suspend () -> SessionDirectoryPage): ArtifactDirectoryPage? {
        if (closed || !isCurrent()) return null
        val page = try {
            load()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ChatArtifactDirectoryFailure) {
            return null
        } catch (e: RuntimeException) {
            return null
        }
        // Checked again because the lease or the adapter may have changed while the suspended load
        // ran.
        if (closed || !isCurrent()) return null
        return page.toSnapshot()
    }

    private fun SessionDirectoryPage.toSnapshot() = ArtifactDirectoryPage(
        entries.map { it.toArtifactDirectoryEntry() },
        isTruncated,
    )
}
internal fun SessionFileEntry.toArtifactDirectoryEntry(
  isImage: (String) -> Boolean = ::rendersMimeAsImage,
): DownloadEntry {
  // An entry is an image only when it has no listening data and a mime type the predicate accepts.
  // A null mime type gives false, and an entry with listening provenance stays false even when the
  // predicate accepts its mime type.
  val previewedImage = listeningPresentation == null &&
    listeningProvenance == null &&
    mimeType?.let(isImage) == true
  return DownloadEntry(
    token = token,
    name = name,
    isDirectory = isDirectory,
    sizeBytes = size,
    mimeType = mimeType,
    isImage = previewedImage,
    modifiedAt = modifiedAt,
    listeningPresentation = listeningPresentation?.let { presentation ->
      when (presentation.origin) {
        ChatListeningPresentationOrigin.LOCAL_SELECTION -> ArtifactListeningPresentation(
          presentation.taskUuid,
          presentation.title,
          presentation.cover,
        )
      }
    },
    listeningSource = listeningProvenance?.let { provenance ->
      ArtifactListeningSource(
        provenance.taskUuid,
        provenance.title,
        when (provenance.source) {
          ChatListeningSourcePart.TRANSCRIPT -> ArtifactListeningSourcePart.TRANSCRIPT
          ChatListeningSourcePart.SUMMARY -> ArtifactListeningSourcePart.SUMMARY
        },
      )
    },
  )
}
