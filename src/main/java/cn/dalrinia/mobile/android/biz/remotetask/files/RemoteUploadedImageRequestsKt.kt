/*
 * Rebuilds an image viewer request against the current chat rows. It keeps only the original pages
 * that still exist with the same key, source id, type and name, and finds the selected page among
 * them. It returns null when the original selection is out of range or no longer matches.
 */
@file:JvmName("RemoteUploadedImageRequestsKt")

package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.ui.ChatImagePageCatalog
import unnamed.ChatMarkdownFileReferenceParser
import unnamed.ChatMessageFile
import unnamed.PageEntry
import unnamed.PageGroup
import unnamed.QWImageViewerRequest

internal fun mergeImagePages(
    selectedRequest: QWImageViewerRequest,
    rows: List<ChatRow>,
    streamId: String,
): QWImageViewerRequest? {
    // This is null when initialIndex is out of range for pages.
    val selectedPage = selectedRequest.pages.getOrNull(selectedRequest.initialIndex) ?: return null
    val pagesByKey = mutableMapOf<String, PageEntry>()
    for (row in rows) {
        // Only user attachments and artifact files are scanned, and the string tags which scope
        // the page is built for.
        val scope = when (row) {
            is ChatRow.User -> "user" to row.attachments.map { attachment -> attachment.file }
            is ChatRow.ArtifactRow -> "artifact" to row.files
            else -> continue
        }
        // The index counts only image-rendering files. A file with neither an artifact id nor a
        // barnPath is skipped but still uses up its index.
        scope.second.filter(ChatMessageFile::rendersAsImage).forEachIndexed { index, file ->
            if (file.remoteArtifactId == null && file.barnPath.isBlank()) return@forEachIndexed
            val page = ChatImagePageCatalog.buildAttachmentPage(
                row.key,
                index,
                file,
                null,
                streamId,
                scope.first,
            )
            pagesByKey[page.key] = page
        }
    }
    // Markdown pages are added last, so on a key clash they replace attachment pages.
    pagesByKey += ChatImagePageCatalog().buildPageGroups(
        rows.filterIsInstance<ChatRow.MarkdownRow>(),
        streamId,
        ChatMarkdownFileReferenceParser::parse,
    ).flatMap(PageGroup::pages).associateBy(PageEntry::key)
    // Original order is kept. For example, if the pages were [A, B, C] and B is gone, the result
    // is [A, C], and a selection of C moves from index 2 to 1.
    val pages = selectedRequest.pages.mapNotNull { page ->
        pagesByKey[page.key]?.takeIf {
            it.sourceId == page.sourceId && it.sourceType == page.sourceType && it.sourceName == page.sourceName
        }
    }
    val selectedIndex = pages.indexOfFirst {
        it.key == selectedPage.key &&
            it.sourceId == selectedPage.sourceId &&
            it.sourceType == selectedPage.sourceType &&
            it.sourceName == selectedPage.sourceName
    }
    if (selectedIndex < 0) return null
    return QWImageViewerRequest(pages, selectedIndex, selectedRequest.initialDrawable)
}
