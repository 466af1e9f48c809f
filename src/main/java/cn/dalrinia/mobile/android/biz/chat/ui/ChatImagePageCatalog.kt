/*
 * Turns chat rows into per-message groups of viewable image pages, drawn from user attachments,
 * artifact files and images found in markdown. buildPageGroups gathers ordered inputs per message
 * key, then either reuses a cached group whose inputs and fallback title match, or rebuilds the
 * group while reusing any page already resolved for an equal input. The cache persists across
 * calls and is pruned to the message keys seen in the latest call; clearCache empties it. Page
 * keys take the form "messageKey/kind/index" or "messageKey/markdown/index".
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import unnamed.ChatImagePage
import unnamed.ChatMarkdownMediaParser
import unnamed.ChatMessageFile
import unnamed.ContentSource
import unnamed.DataSource3
import unnamed.ImageGroup
import unnamed.ImageLink
import unnamed.LinkResult

internal class ChatImagePageCatalog {

    /**
     * One message's last build: the inputs it came from, the fallback title used, the resulting
     * group, and each input's page or null.
     */
    private data class CachedGroup(
        val inputs: List<PageInput>,
        val fallbackTitle: String,
        val group: ImageGroup,
        val pagesByInput: Map<PageInput, ChatImagePage?>,
    )

    /**
     * Keyed by message key; written and pruned only by buildPageGroups.
     */
    private val cachedGroups = mutableMapOf<String, CachedGroup>()

    fun clearCache() {
        cachedGroups.clear()
    }

    fun buildPageGroups(
        rows: List<ChatRow>,
        fallbackTitle: String,
        resolveAttachment: (String, String) -> LinkResult?,
    ): List<ImageGroup> {
        // linkedMapOf keeps first-seen row order, so the returned groups follow the order of the
        // rows.
        val inputsMap = linkedMapOf<String, MutableList<PageInput>>()
        rows.forEach { row ->
            when (row) {
                is ChatRow.User -> {
                    // The index counts only attachments that render as images, so with three
                    // attachments where the second is not an image, the pages get indices 0 and 1.
                    row.attachments.filter { it.file.rendersAsImage }.forEachIndexed { idx, att ->
                        inputsMap.getOrCreateInputs(row.key).add(PageInput.Attachment(idx, att.file, att.localPath, "user"))
                    }
                }
                is ChatRow.MarkdownRow -> {
                    // Indices start at row.imageOffset, e.g. offset 2 with two images gives keys
                    // ending markdown/2 and markdown/3.
                    row.images.forEachIndexed { idx, link ->
                        inputsMap.getOrCreateInputs(row.key).add(PageInput.Markdown(row.imageOffset + idx, link))
                    }
                }
                is ChatRow.ArtifactRow -> {
                    row.files.forEachIndexed { idx, file ->
                        inputsMap.getOrCreateInputs(row.key).add(PageInput.Attachment(idx, file, null, "artifact"))
                    }
                }
                else -> Unit
            }
        }

        val groups = mutableListOf<ImageGroup>()
        inputsMap.forEach { (messageKey, inputs) ->
            val cached = cachedGroups[messageKey]?.takeIf { it.fallbackTitle == fallbackTitle }
            // Input lists compare by data-class equality, so unchanged inputs reuse the same group
            // instance.
            val resolvedGroup = if (cached != null && cached.inputs == inputs) {
                cached.group
            } else {
                // linkedMapOf keeps input order, so the group's pages appear in the same order as
                // the inputs.
                val pagesByInput = inputs.associateWithTo(linkedMapOf()) { input ->
                    // Reuse cached pages, including inputs that resolved to no page.
                    if (cached != null && cached.pagesByInput.containsKey(input)) {
                        cached.pagesByInput[input]
                    } else {
                        when (input) {
                            is PageInput.Attachment -> buildAttachmentPage(messageKey, input.index, input.file, input.localPath, fallbackTitle, input.kind)
                            is PageInput.Markdown -> buildMarkdownPage(
                                messageKey,
                                input.index,
                                input.syntax,
                                fallbackTitle,
                                resolveAttachment,
                            )
                        }
                    }
                }
                // Inputs with no page are dropped from the group but stay in pagesByInput, so they
                // are not resolved again next time.
                ImageGroup(pagesByInput.values.filterNotNull()).also { group ->
                    cachedGroups[messageKey] = CachedGroup(inputs, fallbackTitle, group, pagesByInput)
                }
            }
            // Groups with no pages are still cached but are not returned.
            if (resolvedGroup.pages.isNotEmpty()) groups.add(resolvedGroup)
        }
        // Removes cache entries for messages absent from these rows, so the cache tracks only the
        // current set.
        cachedGroups.keys.retainAll(inputsMap.keys)
        return groups
    }

    /**
     * Both variants are data classes, so their equality decides whether cached pages are reused.
     */
    private sealed interface PageInput {
        data class Attachment(
            val index: Int,
            val file: ChatMessageFile,
            val localPath: String?,
            val kind: String,
        ) : PageInput
        data class Markdown(val index: Int, val syntax: ImageLink) : PageInput
    }

    internal companion object {
        private fun MutableMap<String, MutableList<PageInput>>.getOrCreateInputs(messageKey: String): MutableList<PageInput> =
            getOrPut(messageKey) { mutableListOf() }

        /**
         * Blank displayName falls back to fallbackTitle for the title and leaves saveName null;
         * blank barnPath and mimeType become null.
         */
        fun buildAttachmentPage(
            messageKey: String,
            index: Int,
            file: ChatMessageFile,
            localPath: String?,
            fallbackTitle: String,
            kind: String = "user",
        ): ChatImagePage {
            return ChatImagePage(
                key = "$messageKey/$kind/$index",
                title = file.displayName.ifBlank { fallbackTitle },
                localPath = localPath,
                barnPath = file.barnPath.takeIf(String::isNotBlank),
                remoteArtifactId = file.remoteArtifactId,
                saveName = file.displayName.takeIf(String::isNotBlank),
                mimeType = file.mimeType.takeIf(String::isNotBlank),
            )
        }

        /**
         * Counts images by running the same walk with a resolver that never resolves anything.
         */
        fun markdownImageCount(blocks: List<ChatMarkdownBlock>): Int =
            buildMarkdownSyntax(blocks) { _, _ -> null }.size

        /**
         * Walks blocks depth-first in document order, collecting image blocks and images parsed
         * out of paragraph text; list items are visited recursively and other block types are
         * skipped.
         */
        fun buildMarkdownSyntax(
            blocks: List<ChatMarkdownBlock>,
            resolveAttachment: (String, String) -> LinkResult?,
        ): List<ImageLink> = buildList {
            fun addImage(source: String, alternate: String) {
                add(ImageLink(destination = source, text = alternate))
            }

            fun visit(items: List<ChatMarkdownBlock>) {
                items.forEach { block ->
                    when (block) {
                        is ChatMarkdownBlock.ImageBlock ->
                            addImage(
                                source = block.source,
                                alternate = block.alternate,
                            )
                        is ChatMarkdownBlock.ParagraphBlock -> {
                            // Only ImageSource nodes are kept; resolveAttachment is passed
                            // straight through to the parser.
                            ChatMarkdownMediaParser.INSTANCE.parseNodes(block.source, resolveAttachment)
                                .forEach { node ->
                                    when (node) {
                                        is ContentSource.ImageSource -> addImage(
                                            source = node.source,
                                            alternate = node.alternate,
                                        )
                                        else -> Unit
                                    }
                                }
                        }
                        is ChatMarkdownBlock.ListBlock ->
                            block.items.forEach { item -> visit(item.blocks) }
                        else -> Unit
                    }
                }
            }
            visit(blocks)
        }

        /**
         * Shared with buildMarkdownPage so keys match, e.g. "m1" and 3 give "m1/markdown/3".
         */
        fun markdownKey(messageKey: String, index: Int): String = "$messageKey/markdown/$index"

        /**
         * Remote URLs and barn references yield pages; any other resolved target yields null,
         * which the caller caches but leaves out of the group.
         */
        private fun buildMarkdownPage(
            messageKey: String,
            index: Int,
            syntax: ImageLink,
            fallbackTitle: String,
            resolveAttachment: (String, String) -> LinkResult?,
        ): ChatImagePage? {
            val target = ChatMarkdownMediaParser.INSTANCE.parseLinkOrUrl(syntax.destination, resolveAttachment)
            return when (target) {
                is DataSource3.RemoteSource -> ChatImagePage(
                    key = markdownKey(messageKey, index),
                    title = syntax.text.ifBlank { fallbackTitle },
                    remoteUrl = target.url,
                    saveName = syntax.text.takeIf(String::isNotBlank),
                )
                is DataSource3.BarnSource -> ChatImagePage(
                    key = markdownKey(messageKey, index),
                    title = target.reference.title.ifBlank { syntax.text.ifBlank { fallbackTitle } },
                    barnPath = target.reference.url,
                    saveName = target.reference.title.takeIf(String::isNotBlank),
                    mimeType = target.reference.subtitle.takeIf(String::isNotBlank),
                )
                else -> null
            }
        }
    }
}
