package cn.dalrinia.mobile.android.biz.artifacts.adapter

import cn.dalrinia.mobile.android.biz.artifacts.model.ArtifactListeningSourcePart
import com.alibaba.dalrinia.core.ChatListeningPresentationOrigin
import com.alibaba.dalrinia.core.ChatListeningSourcePart
import com.alibaba.dalrinia.core.chatRendersMimeAsImage
import unnamed.ArtifactListeningPresentation
import unnamed.ArtifactListeningSource
import unnamed.DownloadEntry
import unnamed.SessionFileEntry

/**
 * The image check is a parameter so it can be replaced; it defaults to the chat rendering rule.
 */
internal fun SessionFileEntry.toArtifactDirectoryEntry(
  isImage: (String) -> Boolean = ::chatRendersMimeAsImage,
): DownloadEntry {
  // Listening entries are never flagged as images, even with an image MIME type, and a null MIME
  // type is never an image.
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
        // This when has no else branch, so a new presentation origin must be mapped here before
        // the code compiles.
        ChatListeningPresentationOrigin.LOCAL_SELECTION -> ArtifactListeningPresentation(
          taskUuid = presentation.taskUuid,
          title = presentation.title,
          cover = presentation.cover,
        )
      }
    },
    listeningSource = listeningProvenance?.let { provenance ->
      ArtifactListeningSource(
        taskUuid = provenance.taskUuid,
        title = provenance.title,
        source = when (provenance.source) {
          ChatListeningSourcePart.TRANSCRIPT -> ArtifactListeningSourcePart.TRANSCRIPT
          ChatListeningSourcePart.SUMMARY -> ArtifactListeningSourcePart.SUMMARY
        },
      )
    },
  )
}
