/*
 * Turns each assistant chat row into one or more Markdown rows and caches the work per message id,
 * so unchanged messages and unchanged blocks keep their earlier row objects. projectRows drives
 * the flow: it drops all cached documents when the session changes, calls buildDocument for new or
 * changed messages, and evicts ids that are no longer present. buildDocument gets blocks from the
 * optional renderer or the parser, then splitBlock breaks large tables into slices. When the
 * message is not streaming, mergeInlineBlocks joins runs of text blocks into one row. The cache
 * holds mutable state without locking, so calls must not overlap.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownParser
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatMarkdownTablePresentation
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import unnamed.ChatMarkdownProjection
import unnamed.ImageLink
import unnamed.MarkdownBlockItem
import unnamed.MarkdownPreviewBlockMapper

/** Owns Markdown projection state; callers only pass plain rows. */
class ChatMarkdownProjectionCache(
    private val renderer: ((
        messageId: String,
        generation: ULong,
        markdown: String,
        isStreaming: Boolean,
    ) -> ChatMarkdownProjection)? = null,
) {
    /**
     * One message's cached projection. source and streaming decide whether the whole document can
     * be reused. blocks keeps the raw parse result, which may be empty, rather than the fallback
     * paragraph.
     */
    private data class CachedDocument(
        val source: String,
        val streaming: Boolean,
        val blocks: List<ChatMarkdownBlock>,
        val fragments: List<CachedBlock>,
        val rows: List<ChatRow.MarkdownRow>,
    )

    /**
     * Cached output for one source block: its display slices and the typed block they came from.
     * It is reused only when both still compare equal.
     */
    private data class CachedBlock(
        val block: ChatMarkdownBlock,
        val displays: List<DisplayBlock>,
        val typedBlock: MarkdownBlockItem? = null,
    )

    /**
     * Wrapping the id lets a null session id differ from the "no session yet" state, where the
     * session field itself is null.
     */
    private data class SessionIdentity(val sessionId: String?)
    /**
     * Content of one output row. blockIndex..blockEndIndex is the span of source blocks after
     * merging, and sliceIndex numbers the slices of a split table.
     */
    private data class DisplayBlock(
        val blockIndex: Int,
        val blockEndIndex: Int = blockIndex,
        val sliceIndex: Int,
        val block: ChatMarkdownBlock,
        val followingBlocks: List<ChatMarkdownBlock> = emptyList(),
        val tablePresentation: ChatMarkdownTablePresentation = ChatMarkdownTablePresentation(),
        val typedBlocks: List<MarkdownBlockItem>? = null,
    ) {
        /**
         * The first block followed by any merged blocks. Its last element becomes the
         * previousBlock of the next row.
         */
        val blocks = listOf(block) + followingBlocks
        /**
         * Computed only when first read, which happens only when a new MarkdownRow is built. NONE
         * mode adds no synchronization.
         */
        val images: List<ImageLink> by lazy(LazyThreadSafetyMode.NONE) {
            ChatImagePageCatalog.buildMarkdownSyntax(blocks) { _, _ -> null }
        }
    }

    private var session: SessionIdentity? = null
    /**
     * Generation counter passed to the renderer. It grows on every render call and is not reset by
     * clear.
     */
    private var nextId = 0L
    /**
     * Keyed by message id, and pruned to the ids in the latest projectRows call.
     */
    private val documents = LinkedHashMap<String, CachedDocument>()

    /**
     * Rows that are not assistant rows pass through unchanged and in their original order. Each
     * assistant row is replaced by its document's Markdown rows. Cancellation is checked per row.
     * If it fires, the documents already rebuilt stay cached but stale ids are not evicted.
     */
    suspend fun projectRows(sessionId: String?, rows: List<ChatRow>): List<ChatRow> {
        val context = currentCoroutineContext()
        val activeSession = SessionIdentity(sessionId)
        if (session != activeSession) {
            documents.clear()
            session = activeSession
        }
        val liveMessageIds = linkedSetOf<String>()
        val projected = ArrayList<ChatRow>(rows.size)
        for (row in rows) {
            context.ensureActive()
            if (row !is ChatRow.AssistantRow) {
                projected += row
                continue
            }
            liveMessageIds += row.messageId
            val cached = documents[row.messageId]
            // A change to either markdown or streaming forces a rebuild, because merging and table
            // copy text both depend on streaming.
            val document = if (cached != null && cached.source == row.markdown && cached.streaming == row.streaming) {
                cached
            } else {
                buildDocument(row, cached).also { documents[row.messageId] = it }
            }
            projected += document.rows
        }
        val result = projected.toList()
        // Runs after the loop so that every id seen in this call survives.
        documents.keys.retainAll(liveMessageIds)
        return result
    }

    fun clear() {
        documents.clear()
        session = null
    }

    private fun buildDocument(row: ChatRow.AssistantRow, cached: CachedDocument?): CachedDocument {
        // With a renderer, each rebuild gets a fresh generation and typed blocks from the mapper.
        // Without one, typedProjection is null and the parser is used.
        val typedProjection = renderer?.let { render ->
            render(row.messageId, (++nextId).toULong(), row.markdown, row.streaming)
                .blocks
                .map(MarkdownPreviewBlockMapper.INSTANCE::mapBlock)
        }
        // When only streaming changed, the cached parse is reused instead of parsing again.
        val sourceBlocks = typedProjection?.map { it.block }
            ?: if (cached?.source == row.markdown) cached.blocks else ChatMarkdownParser.parseMarkdown(row.markdown).blocks
        // If nothing parses, the whole markdown is shown as one paragraph so the message still
        // gets a row.
        val blocks = sourceBlocks.ifEmpty { listOf(ChatMarkdownBlock.ParagraphBlock(row.markdown)) }
        val fragments = ArrayList<CachedBlock>(blocks.size)
        for (index in blocks.indices) {
            val typedBlock = typedProjection?.getOrNull(index)
            // A fragment is reused by position when its block and typed block are equal. Tables
            // also need the same streaming flag, since their copy text depends on it.
            val reusable = cached?.fragments?.getOrNull(index)?.takeIf {
                it.block == blocks[index] &&
                    it.typedBlock == typedBlock &&
                    (cached.streaming == row.streaming || blocks[index] !is ChatMarkdownBlock.TableBlock)
            }
            fragments += reusable ?: CachedBlock(
                blocks[index],
                splitBlock(row.messageId, index, blocks[index], row.streaming, typedBlock),
                typedBlock,
            )
        }
        // While streaming, each block stays its own row. Merging happens only once the message is
        // final.
        val displays = fragments.flatMap { it.displays }.let { if (row.streaming) it else mergeInlineBlocks(it) }
        // Old rows are looked up by key so that an unchanged row keeps the same instance.
        val previousRows = cached?.rows?.associateBy { it.key }.orEmpty()
        val rendered = ArrayList<ChatRow.MarkdownRow>(displays.size)
        // Running image count across rows, stored as each row's sliceIndex. For example, rows
        // holding 2, 0 and 3 images get 0, 2 and 2.
        var imageIndex = 0
        for (index in displays.indices) {
            val display = displays[index]
            // A merged group is keyed by its first block, so merging changes which keys exist.
            val key = blockKey(row.messageId, display.blockIndex, display.sliceIndex)
            val previous = displays.getOrNull(index - 1)?.blocks?.last()
            val isFirst = index == 0
            val isLast = index == displays.lastIndex
            // The old row is reused only if every input matches. images is not compared because it
            // follows from block and followingBlocks.
            val current = previousRows[key]?.takeIf {
                it.block == display.block &&
                    it.blockEndIndex == display.blockEndIndex &&
                    it.followingBlocks == display.followingBlocks &&
                    it.typedBlocks == display.typedBlocks &&
                    it.previousBlock == previous &&
                    it.isFirst == isFirst &&
                    it.isLast == isLast &&
                    it.isStreaming == row.streaming &&
                    it.sliceIndex == imageIndex &&
                    it.tablePresentation == display.tablePresentation
            } ?: ChatRow.MarkdownRow(
                key = key,
                messageId = row.messageId,
                blockIndex = display.blockIndex,
                blockEndIndex = display.blockEndIndex,
                block = display.block,
                followingBlocks = display.followingBlocks,
                previousBlock = previous,
                isFirst = isFirst,
                isLast = isLast,
                isStreaming = row.streaming,
                sliceIndex = imageIndex,
                images = display.images,
                tablePresentation = display.tablePresentation,
                typedBlocks = display.typedBlocks,
            )
            // Uses the images of the row actually kept, whether reused or new.
            imageIndex += current.images.size
            rendered += current
        }
        // Stores sourceBlocks, not the fallback list, so an empty parse falls back again on the
        // next rebuild.
        return CachedDocument(row.markdown, row.streaming, sourceBlocks, fragments, rendered)
    }

    private fun splitBlock(
        messageId: String,
        blockIndex: Int,
        block: ChatMarkdownBlock,
        streaming: Boolean,
        typedBlock: MarkdownBlockItem? = null,
    ): List<DisplayBlock> = buildList {
        // Only a table with rows is sliced. Every other block becomes a single display.
        if (block is ChatMarkdownBlock.TableBlock && block.rows.isNotEmpty()) {
            // The widest row sets the column count, which is at least 1.
            val columns = block.rows.maxOfOrNull { it.size }?.takeIf { it >= 1 } ?: 1
            // Caps each slice at 48 cells and 16 rows. For example, 3 columns give 16 rows, 5
            // columns give 9, and 100 columns give 1.
            val rowsPerSlice = (MAX_SLICE_CELLS / columns).coerceAtLeast(1).coerceAtMost(MAX_SLICE_ROWS)
            // Swaps cell text for the typed inline text in row-major order, keeping the original
            // cell when inlines run out.
            val cellCacheRows = typedBlock?.let { projection ->
                var cellIndex = 0
                block.rows.map { row -> row.map { cell -> projection.inlines.getOrNull(cellIndex++)?.text ?: cell } }
            } ?: block.rows
            val preferredColumns = mergeColumns(cellCacheRows, columns)
            val slices = block.rows.chunked(rowsPerSlice)
            // Copy text uses tabs between cells and newlines between rows. It is built only for a
            // final message and attached only to slice 0.
            val copyText = if (streaming) {
                null
            } else {
                block.rows.joinToString("\n") { row -> row.joinToString("\t") }
            }
            // Each slice takes as many inlines as it has cells, which assumes one inline per cell
            // in row-major order.
            var inlineOffset = 0
            slices.forEachIndexed { sliceIndex, rows ->
                val sliceBlock = ChatMarkdownBlock.TableBlock(rows, block.alignments)
                val sliceInlineCount = rows.sumOf { it.size }
                val sliceProjection = typedBlock?.copy(
                    block = sliceBlock,
                    inlines = typedBlock.inlines.drop(inlineOffset).take(sliceInlineCount),
                )
                inlineOffset += sliceInlineCount
                // All slices share one table key and preferred column text, and carry flags for
                // first, continuation and last slice.
                add(DisplayBlock(
                    blockIndex = blockIndex,
                    sliceIndex = sliceIndex,
                    block = sliceBlock,
                    tablePresentation = ChatMarkdownTablePresentation(
                        tableKey(messageId, blockIndex),
                        sliceIndex == 0,
                        sliceIndex > 0,
                        sliceIndex == slices.lastIndex,
                        preferredColumns,
                        copyText.takeIf { sliceIndex == 0 },
                    ),
                    typedBlocks = sliceProjection?.let(::listOf),
                ))
            }
        } else {
            add(DisplayBlock(blockIndex, sliceIndex = 0, block = block, typedBlocks = typedBlock?.let(::listOf)))
        }
    }

    /**
     * For each column, picks the visually widest cell among the rows that have that column, or an
     * empty string. On ties, maxByOrNull keeps the first.
     */
    private fun mergeColumns(rows: List<List<String>>, columns: Int): List<String> =
        buildList(columns) {
            repeat(columns) { column ->
                add(rows.mapNotNull { it.getOrNull(column) }.maxByOrNull(::measureWidth) ?: "")
            }
        }

    /**
     * Walks by code point, so a surrogate pair counts once: 1 column for narrow characters, 2 for
     * wide ones.
     */
    private fun measureWidth(text: String): Int {
        var width = 0
        var index = 0
        while (index < text.length) {
            val code = Character.codePointAt(text, index)
            width += if (isWideCodePoint(code)) 2 else 1
            index += Character.charCount(code)
        }
        return width
    }

    // Code points that take two columns (CJK, Hangul, fullwidth forms, emoji).
    private fun isWideCodePoint(code: Int): Boolean =
        code in 0x1100..0x115F || code in 0x2329..0x232A || code in 0x2E80..0xA4CF ||
            code in 0xAC00..0xD7A3 || code in 0xF900..0xFAFF || code in 0xFE10..0xFE19 ||
            code in 0xFE30..0xFE6F || code in 0xFF00..0xFF60 || code in 0xFFE0..0xFFE6 ||
            code in 0x1F300..0x1FAFF || code in 0x20000..0x3FFFD

    /**
     * Collapses each run of consecutive inline blocks into the run's first display, which then
     * carries the rest as followingBlocks and extends blockEndIndex. Non-inline blocks break a
     * run.
     */
    private fun mergeInlineBlocks(blocks: List<DisplayBlock>): List<DisplayBlock> {
        val merged = ArrayList<DisplayBlock>()
        var index = 0
        while (index < blocks.size) {
            val block = blocks[index]
            if (!isInlineBlock(block.block)) {
                merged += block
                index++
                continue
            }
            val renderBlocks = mutableListOf(block.block)
            val mergedTypedBlocks = block.typedBlocks?.toMutableList()
            var endIndex = block.blockEndIndex
            index++
            while (index < blocks.size &&
                blocks[index].sliceIndex == 0 &&
                isInlineBlock(blocks[index].block)
            ) {
                renderBlocks += blocks[index].block
                val nextTypedBlocks = blocks[index].typedBlocks
                // If the first block has no typed blocks the merged list stays null. A later block
                // without typed blocks adds nothing.
                if (nextTypedBlocks != null && mergedTypedBlocks != null) {
                    mergedTypedBlocks.addAll(nextTypedBlocks)
                }
                endIndex = blocks[index].blockEndIndex
                index++
            }
            merged += block.copy(
                blockEndIndex = endIndex,
                followingBlocks = renderBlocks.drop(1),
                typedBlocks = mergedTypedBlocks,
            )
        }
        return merged
    }

    private fun isInlineBlock(block: ChatMarkdownBlock): Boolean =
        block is ChatMarkdownBlock.ParagraphBlock ||
            block is ChatMarkdownBlock.Heading ||
            block is ChatMarkdownBlock.ListBlock ||
            block is ChatMarkdownBlock.QuoteBlock

    /**
     * The length prefix stops an id containing colons from producing the same key as a different
     * id.
     */
    private fun blockKey(messageId: String, blockIndex: Int, sliceIndex: Int) =
        "assistant-markdown-block:${messageId.length}:$messageId:$blockIndex:$sliceIndex"

    private fun tableKey(messageId: String, blockIndex: Int) =
        "assistant-markdown-table:${messageId.length}:$messageId:$blockIndex"

    /**
     * Without a renderer, rows are returned unchanged. With one, each assistant row becomes a
     * single unparsed paragraph row whose key matches block 0 slice 0, and the cache is left
     * untouched.
     */
    fun toPlainRows(rows: List<ChatRow>): List<ChatRow> = rows.map { row ->
        if (row is ChatRow.AssistantRow && renderer != null) {
            val paragraph = ChatMarkdownBlock.ParagraphBlock(row.markdown)
            ChatRow.MarkdownRow(
                key = blockKey(row.messageId, 0, 0),
                messageId = row.messageId,
                blockIndex = 0,
                block = paragraph,
                previousBlock = null,
                isFirst = true,
                isLast = true,
                isStreaming = row.streaming,
                sliceIndex = 0,
                images = emptyList(),
                typedBlocks = listOf(MarkdownBlockItem(paragraph, emptyList(), null)),
            )
        } else {
            row
        }
    }

    companion object {
        /**
         * Slice limits used in splitBlock to compute rowsPerSlice.
         */
        const val MAX_SLICE_CELLS = 48
        const val MAX_SLICE_ROWS = 16
    }
}
