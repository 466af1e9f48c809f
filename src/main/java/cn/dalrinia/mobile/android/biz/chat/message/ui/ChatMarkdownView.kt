/*
 * Renders one chat message's text as a vertical stack of child views, one per markdown block, or
 * as a single selectable TextView for plain text. Each bind call builds a MessageItem snapshot and
 * compares it with the last one; children are rebuilt only when the snapshot differs, and
 * discarded children are always released through releaseView first. bind reparses the source and
 * keeps the views of an unchanged leading run of blocks, while bindBlock rebuilds its slice from a
 * pre-parsed binding. After bind and bindBlock, the selectable text views are collected again, and
 * isTextHit and handleLongPress use that list to route long presses to the caller's handler.
 * endSelection runs before children are removed, so the selection callback still sees the old
 * views.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownParser
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatMarkdownTablePresentation
import cn.dalrinia.mobile.android.biz.chat.ui.ChatImagePageCatalog
import com.alibaba.dalrinia.core.OpenAction
import unnamed.ChatMarkdownBlockBinding
import unnamed.ChatMessageFile
import unnamed.ChatTextSegment
import unnamed.FormattedText
import unnamed.LayoutFactory
import unnamed.LinkResult
import unnamed.MarkdownBlockItem
import unnamed.QWImageViewerRequest
import unnamed.MermaidCheckKt

class ChatMarkdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Holds one child per rendered block, in block order. render relies on child index matching
     * block index when it keeps a reused prefix.
     */
    private val container = LayoutFactory.createLayout(context, LinearLayout.VERTICAL)
    /**
     * Snapshot from the last bind. Equality with the next snapshot decides whether to rebuild. It
     * is null before the first bind and after clear, so the next bind always counts as changed.
     */
    private var block: MessageItem? = null
    /**
     * Blocks currently shown. render diffs new parses against this list, and clearChildren empties
     * it so the next render starts from index 0.
     */
    private var blocks: List<ChatMarkdownBlock> = emptyList()
    /**
     * Only bindBlock writes this field; bind reads streaming from its snapshot instead.
     */
    private var streaming: Boolean = false
    private var selectionEnabled: Boolean = false
    /**
     * This handler and selectionCallback are non-null only while selectionEnabled is true;
     * updateSelection and resetSelection keep them in step.
     */
    private var longPressHandler: ((List<TextView>, Int, Int) -> Boolean)? = null
    private var selectionCallback: ((View) -> Unit)? = null
    private var selectableViews: List<TextView> = emptyList()
    /**
     * Incremented by every clearChildren. renderBlock captures the value so that typed-link clicks
     * from views it has since discarded are dropped.
     */
    private var generation: Long = 0L
    /**
     * Scratch rect shared by isTextHit and handleLongPress. Each getGlobalVisibleRect call
     * overwrites it, so it holds only the last view queried.
     */
    private val visibleRect = Rect()

    init {
        addView(
            container,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
        // 8dp top and 16dp bottom; at density 2.0 that is 16px and 32px.
        setPadding(0, toPx(8), 0, toPx(16))
        clipChildren = false
    }

    fun bind(
        itemId: String,
        source: String,
        streaming: Boolean = true,
        onLongPress: (List<TextView>, Int, Int) -> Boolean = { _, _, _ -> false },
        onSelectionChanged: (View) -> Unit = {},
        onOpenLink: (Uri) -> Unit,
        parseBarnReference: (String, String) -> LinkResult?,
        requestThumbnail: (String, (ImageSource) -> Unit) -> AutoCloseable,
        openFilePreview: (ChatMessageFile) -> Unit = {},
        openImagePreview: (QWImageViewerRequest) -> Unit = {},
    ) {
        val next = MessageItem.Markdown(itemId, source, streaming)
        val changed = block != next
        if (changed) {
            // Ends selection before any children are cleared, so the callback receives the views
            // about to be released.
            endSelection()
            val previous = block
            // Only these cases wipe all children; otherwise the old views stay and render reuses
            // the common prefix. The streaming-end case exists because math views are built with
            // useMathWebView = !streaming, so an unchanged math block kept in the prefix would
            // otherwise keep its streaming-time view.
            when {
                previous !is MessageItem.Markdown -> clearChildren()
                previous.itemId != itemId -> clearChildren()
                previous.streaming && !streaming && blocks.any { it is ChatMarkdownBlock.MathBlock } -> clearChildren()
            }
        }
        // Padding is reapplied on every call because bindBlock sets different padding and may have
        // been the last bind on this view.
        setPadding(0, toPx(8), 0, toPx(16))
        if (changed) {
            render(
                itemId,
                source,
                streaming,
                onOpenLink,
                parseBarnReference,
                requestThumbnail,
                openFilePreview,
                openImagePreview,
            )
        }
        block = next
        // Selection is enabled only when the message has finished streaming and the source is
        // non-empty.
        updateSelection(container, !streaming && source.isNotEmpty(), onLongPress, onSelectionChanged)
        // Empty source hides the view even though cleared children are not re-added.
        visibility = if (source.isEmpty()) GONE else VISIBLE
    }

    fun bindBlock(binding: ChatMarkdownBlockBinding, callbacks: ChatMarkdownBlockCallbacks) {
        val next = MessageItem.Block(
            itemId = binding.itemId,
            blocks = binding.allBlocks,
            imageStartIndex = binding.imageStartIndex,
            tablePresentation = binding.tablePresentation,
            typedBlocks = binding.typedBlocks,
            streaming = binding.streaming,
        )
        // Unlike bind, a changed snapshot always clears everything and rebuilds the whole slice;
        // no prefix is reused here.
        val changed = block != next
        if (changed) {
            endSelection()
            clearChildren()
            renderBlock(binding, callbacks)
        } else if (binding.streaming != streaming) {
            for (index in 0 until container.childCount) {
                (container.getChildAt(index) as? ChatMermaidBlockView)?.renderIfReady()
            }
        }
        streaming = binding.streaming
        block = next
        // Top padding in dp: 8 for the first slice, 0 when a table continues from the previous
        // slice so the pieces join, otherwise the gap from the previous block. With no previous
        // block, spacingBetween(block, block) matches no pair rule and gives 16. For example, a
        // previous ListBlock followed by a ParagraphBlock gives 24.
        val top = when {
            binding.first -> 8
            binding.tablePresentation.continuesPreviousSlice -> 0
            else -> spacingBetween(binding.previousBlock ?: binding.block, binding.block)
        }
        // Only the last slice gets the 16dp bottom padding.
        setPadding(0, toPx(top), 0, if (binding.last) toPx(16) else 0)
        updateSelection(container, !binding.streaming, callbacks.openTextSelection, callbacks.invalidateTextSelection)
        // Visible if any block is not an empty paragraph. A single ParagraphBlock with empty
        // source, or an empty list, gives GONE.
        val hasVisibleBlock = binding.allBlocks.any { current ->
            current !is ChatMarkdownBlock.ParagraphBlock || current.source.isNotEmpty()
        }
        visibility = if (hasVisibleBlock) VISIBLE else GONE
    }

    fun bindPlainText(
        itemId: String,
        segment: ChatTextSegment,
        onOpenLink: (Uri) -> Unit,
        parseBarnReference: (String, String) -> LinkResult?,
        requestThumbnail: (String, (ImageSource) -> Unit) -> AutoCloseable,
        openFilePreview: (ChatMessageFile) -> Unit,
        openImagePreview: (QWImageViewerRequest) -> Unit,
    ) {
        // Markdown segments go through bind, which treats an incomplete segment as still
        // streaming.
        if (segment.markdown) {
            bind(
                itemId = itemId,
                source = segment.text,
                streaming = !segment.complete,
                onOpenLink = onOpenLink,
                parseBarnReference = parseBarnReference,
                requestThumbnail = requestThumbnail,
                openFilePreview = openFilePreview,
                openImagePreview = openImagePreview,
            )
            return
        }
        val next = MessageItem.PlainText(itemId, segment.text)
        // Rebuilt only when the id or text changes. updateSelection is not called here, so after a
        // change the selection state stays as endSelection reset it.
        if (block != next) {
            endSelection()
            clearChildren()
            setPadding(0, toPx(8), 0, toPx(16))
            container.addView(
                TextView(context).apply {
                    text = segment.text
                    setTextAppearance(R.style.TextAppearance_DalriNia_Body)
                    includeFontPadding = false
                    setTextColor(resolveColor(R.color.qw_text_primary))
                    setTextIsSelectable(true)
                },
            )
        }
        block = next
        visibility = if (segment.text.isEmpty()) GONE else VISIBLE
    }

    private fun render(
        itemId: String,
        source: String,
        streaming: Boolean,
        openLink: (Uri) -> Unit,
        parseBarnReference: (String, String) -> LinkResult?,
        requestThumbnail: (String, (ImageSource) -> Unit) -> AutoCloseable,
        openFilePreview: (ChatMessageFile) -> Unit,
        openImagePreview: (QWImageViewerRequest) -> Unit,
    ) {
        // The whole source is parsed on every call; reuse happens at the view level only.
        val parsed = ChatMarkdownParser.parseMarkdown(source)
        val format = { text: String ->
            ChatMarkdownInlineFormatter.format(
                source = text,
                linkColor = resolveColor(R.color.qw_markdown_link),
                mentionColor = resolveColor(R.color.qw_card_accent),
                memoryColor = resolveColor(R.color.qw_text_accent_primary),
                onLinkClick = openLink,
            )
        }
        // Example: old [P1, P2] and new [P1, P2x, C] give common = 1. The child at index 1 is
        // released and removed, then views for P2x and C are appended. This works because each
        // block adds exactly one child.
        val common = commonPrefixLength(blocks, parsed.blocks)
        removeTrailingViews(common)
        // Images in the kept prefix keep their identities; new ones continue after them.
        var imageIndex = ChatImagePageCatalog.markdownImageCount(parsed.blocks.take(common))
        // Each call returns the next key and advances the counter. If the kept blocks hold 2
        // images, the first new image gets index 2.
        val nextImageIdentity = {
            ChatImagePageCatalog.markdownKey(itemId, imageIndex).also { imageIndex += 1 }
        }
        parsed.blocks.drop(common).forEachIndexed { offset, block ->
            val params = if (block is ChatMarkdownBlock.ThematicBreak) {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (resources.displayMetrics.density * 0.5f).toInt().coerceAtLeast(1),
                )
            } else {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            // The gap is measured from the preceding block in the new list, which may sit in the
            // kept prefix. Only the very first block gets no margin.
            params.topMargin = if (offset + common > 0) {
                toPx(spacingBetween(parsed.blocks[offset + common - 1], block))
            } else {
                0
            }
            val view = ChatMarkdownBlockViews.createBlockView(
                context = context,
                block = block,
                formatText = format,
                parseBarnReference = parseBarnReference,
                requestThumbnail = requestThumbnail,
                openFilePreview = openFilePreview,
                openImagePreview = openImagePreview,
                alternateText = nextImageIdentity,
                useMathWebView = !streaming,
            )
            container.addView(view, params)
        }
        // Recorded so the next render can diff against this parse.
        blocks = parsed.blocks
    }

    /**
     * Builds the same inline formatter that render creates inline. Colours are resolved again on
     * every formatted string.
     */
    private fun markdownFormatter(openLink: (Uri) -> Unit): (String) -> FormattedText = { text: String ->
        ChatMarkdownInlineFormatter.format(
            source = text,
            linkColor = resolveColor(R.color.qw_markdown_link),
            mentionColor = resolveColor(R.color.qw_card_accent),
            memoryColor = resolveColor(R.color.qw_text_accent_primary),
            onLinkClick = openLink,
        )
    }

    private fun renderBlock(binding: ChatMarkdownBlockBinding, callbacks: ChatMarkdownBlockCallbacks) {
        val parsed = binding.allBlocks
        val formatter = markdownFormatter(callbacks.openLink)
        // Captured per render. After clearChildren bumps the field, the comparison fails and
        // clicks from these views do nothing.
        val generation = this.generation
        // Links from views of an older render are ignored.
        val openTypedLink = { action: OpenAction ->
            if (generation == this.generation) {
                callbacks.openTypedMarkdownLink(action)
            }
        }
        // Image keys continue from the binding's start index and are keyed by messageId, not
        // itemId, so numbering runs on across slices of one message.
        var imageIndex = binding.imageStartIndex
        val nextImageIdentity = {
            ChatImagePageCatalog.markdownKey(binding.messageId, imageIndex).also { imageIndex += 1 }
        }
        parsed.forEachIndexed { index, block ->
            val typed = binding.typedBlocks?.getOrNull(index)
            val params = if (block is ChatMarkdownBlock.ThematicBreak) {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (resources.displayMetrics.density * 0.5f).toInt().coerceAtLeast(1),
                )
            } else {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            // The first block of a slice gets no margin; the gap before a slice comes from
            // bindBlock's top padding instead.
            if (index > 0) {
                params.topMargin = toPx(spacingBetween(parsed[index - 1], block))
            }
            // Precedence: a typed item wins, then a code block that isMermaid accepts for the
            // current streaming state, then the generic block view.
            val view = when {
                typed != null -> ChatMarkdownBlockViews.createTypedBlock(
                    context = context,
                    item = typed,
                    callbacks = callbacks,
                    onOpenLink = openTypedLink,
                    alternateText = nextImageIdentity,
                    presentation = binding.tablePresentation,
                    mermaidEnabled = binding.streaming,
                )
                block is ChatMarkdownBlock.CodeBlock &&
                    MermaidCheckKt.isMermaid(block.language, binding.streaming) ->
                    ChatMermaidBlockView(context)
                else -> ChatMarkdownBlockViews.createBlockView(
                    context = context,
                    block = block,
                    formatText = formatter,
                    parseBarnReference = callbacks.parseBarnReference,
                    requestThumbnail = callbacks.requestThumbnail,
                    openFilePreview = callbacks.openFilePreview,
                    openImagePreview = callbacks.openImagePreview,
                    alternateText = nextImageIdentity,
                    presentation = binding.tablePresentation,
                    scrollCoordinator = callbacks.tableScrollCoordinator,
                    onCopyCell = callbacks.copyText,
                    useMathWebView = !binding.streaming,
                )
            }
            // Checking the view's type covers a ChatMermaidBlockView from either branch, as long
            // as the block is a code block.
            if (view is ChatMermaidBlockView && block is ChatMarkdownBlock.CodeBlock) {
                view.bind(
                    key = binding.itemId,
                    block = block,
                    streaming = binding.streaming,
                )
            }
            container.addView(view, params)
        }
        blocks = parsed
    }

    /**
     * Counts leading blocks that are equal by equals. The result is 0 when either list is empty or
     * the first blocks differ.
     */
    private fun commonPrefixLength(
        oldBlocks: List<ChatMarkdownBlock>,
        newBlocks: List<ChatMarkdownBlock>,
    ): Int {
        var index = 0
        while (index < oldBlocks.size && index < newBlocks.size && oldBlocks[index] == newBlocks[index]) {
            index += 1
        }
        return index
    }

    private fun removeTrailingViews(fromInclusive: Int) {
        // Clamped so that a start past the end removes nothing and a negative start removes
        // everything.
        val start = fromInclusive.coerceIn(0, container.childCount)
        // Walks backwards so each removal leaves the lower indices still to be visited unchanged;
        // each child is released before it is detached.
        for (index in container.childCount - 1 downTo start) {
            releaseView(container.getChildAt(index))
            container.removeViewAt(index)
        }
    }

    /**
     * Returns dp. These three ordered pairs get 24 and every other pair gets 16, including
     * same-type pairs.
     */
    private fun spacingBetween(
        previous: ChatMarkdownBlock,
        current: ChatMarkdownBlock,
    ): Int = when {
        previous is ChatMarkdownBlock.TableBlock && current is ChatMarkdownBlock.QuoteBlock -> 24
        previous is ChatMarkdownBlock.QuoteBlock && current is ChatMarkdownBlock.Heading -> 24
        previous is ChatMarkdownBlock.ListBlock && current is ChatMarkdownBlock.ParagraphBlock -> 24
        else -> 16
    }

    fun clear() {
        endSelection()
        block = null
        clearChildren()
        visibility = GONE
    }

    private fun clearChildren() {
        // Bumping the counter invalidates the link lambdas captured by earlier renderBlock calls.
        generation += 1L
        for (index in 0 until container.childCount) {
            releaseView(container.getChildAt(index))
        }
        container.removeAllViews()
        blocks = emptyList()
    }

    private fun resetSelection() {
        selectionEnabled = false
        selectableViews = emptyList()
        longPressHandler = null
        selectionCallback = null
    }

    /**
     * Depth-first and in order. It does not descend into a selectable text view, so nested ones
     * inside it are not collected.
     */
    private fun collectSelectable(view: View, output: MutableList<ChatMarkdownSelectableTextView>) {
        when (view) {
            is ChatMarkdownSelectableTextView -> {
                output.add(view)
            }
            is ViewGroup -> {
                for (index in 0 until view.childCount) {
                    collectSelectable(view.getChildAt(index), output)
                }
            }
        }
    }

    private fun resolveColor(colorRes: Int): Int {
        return context.getColor(colorRes)
    }

    private fun updateSelection(
        view: View,
        enabled: Boolean,
        handler: ((List<TextView>, Int, Int) -> Boolean)?,
        callback: ((View) -> Unit)?,
    ) {
        // Views with empty text are dropped. If none remain, selection stays off even when enabled
        // is true, and the handler and callback are discarded.
        selectableViews = mutableListOf<ChatMarkdownSelectableTextView>().apply {
            collectSelectable(view, this)
        }.filter { textView -> textView.text.isNotEmpty() }
        selectionEnabled = enabled && selectableViews.isNotEmpty()
        longPressHandler = if (selectionEnabled) handler else null
        selectionCallback = if (selectionEnabled) callback else null
    }

    /**
     * Truncates toward zero. For example, 16dp at density 2.625 is 42.0, giving 42px.
     */
    private fun toPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    private fun endSelection() {
        // The callback runs for this view and then for each selectable view, but only if selection
        // was enabled; all state is cleared either way.
        selectionCallback?.let { callback ->
            callback(this)
            selectableViews.forEach(callback)
        }
        resetSelection()
    }

    /**
     * Whether the screen point ([x], [y], as handleLongPress takes them) lies on text: inside one
     * of the selectable text views' visible area and within the horizontal extent of the line
     * under it (a press beside a short line is not a text hit).
     */
    fun isTextHit(x: Int, y: Int): Boolean {
        if (!isAttachedToWindow) return false
        val location = IntArray(2)
        return selectableViews.any { textView ->
            val layout = textView.layout
            if (layout == null || !textView.getGlobalVisibleRect(visibleRect) || !visibleRect.contains(x, y)) {
                return@any false
            }
            textView.getLocationOnScreen(location)
            // Converts screen coordinates to layout space by subtracting the view's screen origin
            // and total padding, then adding scroll. For example, y = 500, a view top at 400, 10px
            // top padding and no scroll give localY 90.
            val localY = y - location[1] - textView.totalPaddingTop + textView.scrollY
            val localX = (x - location[0] - textView.totalPaddingLeft + textView.scrollX).toFloat()
            // Points above or below the text are rejected first, since getLineForVertical would
            // otherwise map them to the first or last line.
            if (localY < 0 || localY > layout.height) return@any false
            val line = layout.getLineForVertical(localY)
            localX >= layout.getLineLeft(line) && localX <= layout.getLineRight(line)
        }
    }

    fun handleLongPress(x: Int, y: Int): Boolean {
        // The press must fall inside this view's visible area. visibleRect is then reused for the
        // per-view checks below.
        val insideView = getGlobalVisibleRect(visibleRect) && visibleRect.contains(x, y)
        if (!selectionEnabled || !isAttachedToWindow || !insideView) return false
        // When the last block of a block binding is a table, only the first selectable view under
        // the press is passed to the handler. If none is under it, the list is empty and the press
        // is not consumed.
        val activeTable = (block as? MessageItem.Block)
            ?.blocks
            ?.lastOrNull() is ChatMarkdownBlock.TableBlock
        val candidates = when {
            activeTable -> selectableViews.firstOrNull { textView ->
                textView.getGlobalVisibleRect(visibleRect) && visibleRect.contains(x, y)
            }?.let { listOf(it) } ?: emptyList()
            else -> selectableViews
        }
        // Consumed only when the handler returns true; haptic feedback fires just in that case.
        val consumed = candidates.isNotEmpty() &&
            longPressHandler?.invoke(candidates, x, y) == true
        if (consumed) performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        return consumed
    }

    /**
     * Post-order: descendants are released before the view itself. Types not listed are left
     * alone.
     */
    private fun releaseView(view: View) {
        when (view) {
            is ViewGroup -> {
                for (index in 0 until view.childCount) releaseView(view.getChildAt(index))
            }
        }
        when (view) {
            is ChatMarkdownCodeBlockView -> view.clear()
            is ChatMarkdownTableView -> view.reset()
            is ChatMarkdownParagraphView -> view.clearChildren()
            is ChatMarkdownImageView -> view.unbind()
        }
    }

    /**
     * Snapshot of what a bind showed. Data-class equality, including list contents for blocks and
     * typed blocks, decides whether bind, bindBlock or bindPlainText rebuilds.
     */
    private sealed interface MessageItem {
        val itemId: String

        data class Markdown(
            override val itemId: String,
            val source: String,
            val streaming: Boolean,
        ) : MessageItem

        data class PlainText(
            override val itemId: String,
            val source: String,
        ) : MessageItem

        data class Block(
            override val itemId: String,
            val blocks: List<ChatMarkdownBlock>,
            val imageStartIndex: Int,
            val tablePresentation: ChatMarkdownTablePresentation,
            val typedBlocks: List<MarkdownBlockItem>?,
            val streaming: Boolean,
        ) : MessageItem
    }
}
