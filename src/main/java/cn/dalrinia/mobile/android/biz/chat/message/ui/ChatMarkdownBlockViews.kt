/*
 * Turns parsed chat markdown blocks into Android views, one view per block. createBlockView picks
 * a builder by block kind, and the list builder calls it again for blocks nested in list items.
 * createTypedBlock wraps that dispatch for a MarkdownBlockItem: it builds a formatter that hands
 * out the item's inline data one entry per call, so the order in which text is formatted decides
 * which inline entry each piece gets. The object keeps no state between calls, and sizes are
 * converted from dp with the helpers near the middle.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatMarkdownTablePresentation
import cn.dalrinia.mobile.android.biz.filepreview.MarkdownPreviewInlineFormatter

import com.alibaba.dalrinia.core.OpenAction

import unnamed.ChatMessageFile
import unnamed.FormattedText
import unnamed.LayoutFactory
import unnamed.MarkdownBlockItem
import unnamed.QWImageViewerRequest
import unnamed.LinkResult as QWLinkParseResult
import unnamed.ShapeDrawables
import unnamed.MermaidCheckKt
import unnamed.TextSliceKt

internal object ChatMarkdownBlockViews {
    fun createSelectableText(
        context: Context,
        text: String,
        formatText: (String) -> FormattedText,
    ): ChatMarkdownSelectableTextView =
        ChatMarkdownSelectableTextView(context).apply {
            // The color is set after the text appearance so it wins over any color the style
            // defines.
            setTextAppearance(R.style.TextAppearance_DalriNia_Body)
            setTextColor(context.getColor(R.color.qw_text_primary))
            includeFontPadding = false
            val formatted = formatText(text)
            setText(formatted.text)
            // Link click handling is only installed when the formatter reports links, so plain
            // text keeps the normal selectable-text behavior.
            if (formatted.hasLinks) {
                movementMethod = LinkMovementMethod.getInstance()
                linksClickable = true
                highlightColor = context.getColor(R.color.qw_card_z0)
            }
        }

    /**
     * Dispatches on the block kind; a kind not listed here becomes an empty View, and every
     * callback is passed through unchanged to the builder that needs it.
     */
    fun createBlockView(
        context: Context,
        block: ChatMarkdownBlock,
        formatText: (String) -> FormattedText,
        parseBarnReference: (String, String) -> QWLinkParseResult?,
        requestThumbnail: (String, (ImageSource?) -> Unit) -> AutoCloseable?,
        openFilePreview: (ChatMessageFile) -> Unit,
        openImagePreview: (QWImageViewerRequest) -> Unit,
        alternateText: () -> String,
        presentation: ChatMarkdownTablePresentation = ChatMarkdownTablePresentation(),
        scrollCoordinator: ChatMarkdownTableScrollCoordinator? = null,
        onCopyCell: (String) -> Unit = {},
        useMathWebView: Boolean = true,
    ): View =
        when (block) {
            is ChatMarkdownBlock.ParagraphBlock -> ChatMarkdownParagraphView(context, parseBarnReference, requestThumbnail, openFilePreview, openImagePreview, alternateText).apply {
                bind(block.source, formatText)
            }
            is ChatMarkdownBlock.Heading -> createHeading(context, block.level, block.source, formatText)
            is ChatMarkdownBlock.ListBlock -> createList(context, block, formatText, parseBarnReference, requestThumbnail, openFilePreview, openImagePreview, alternateText, useMathWebView)
            is ChatMarkdownBlock.QuoteBlock -> createQuote(context, block.rows, formatText)
            is ChatMarkdownBlock.CodeBlock -> ChatMarkdownCodeBlockView(context).apply {
                bind(block.language, block.code)
            }
            is ChatMarkdownBlock.TableBlock -> ChatMarkdownTableView(context).apply {
                bind(block, formatText, presentation, scrollCoordinator, onCopyCell)
            }
            is ChatMarkdownBlock.ImageBlock -> ChatMarkdownImageView(context, parseBarnReference, requestThumbnail, openImagePreview).apply {
                bind(block.source, block.alternate, alternateText())
            }
            is ChatMarkdownBlock.MathBlock -> {
                // When useMathWebView is false, math is shown as a text placeholder instead of
                // being rendered in a web view.
                if (useMathWebView) {
                    ChatMathWebView(context).apply {
                        render(block.source, true)
                    }
                } else {
                    createMathView(context, block.source)
                }
            }
            is ChatMarkdownBlock.ThematicBreak -> createDivider(context)
            else -> View(context)
        }

    /**
     * Every call to formatText takes the next entry from item.inlines, or null once they run out.
     * For example, with two inline entries and a quote of three rows, rows one and two get inline
     * data and row three gets null. Each branch below therefore formats its text pieces in
     * document order.
     */
    fun createTypedBlock(
        context: Context,
        item: MarkdownBlockItem,
        callbacks: ChatMarkdownBlockCallbacks,
        onOpenLink: (OpenAction) -> Unit,
        alternateText: () -> String,
        presentation: ChatMarkdownTablePresentation,
        mermaidEnabled: Boolean,
    ): View {
        val inlines = item.inlines.iterator()
        val linkColor = context.getColor(R.color.qw_markdown_link)
        val formatText = { source: String ->
            MarkdownPreviewInlineFormatter.format(source, if (inlines.hasNext()) inlines.next() else null, linkColor, onOpenLink)
        }
        return when (val block = item.block) {
            is ChatMarkdownBlock.CodeBlock -> {
                // Code marked as mermaid gets its own view when mermaid is enabled; any other code
                // block takes the common path.
                if (MermaidCheckKt.isMermaid(block.language, mermaidEnabled)) ChatMermaidBlockView(context)
                else createBlockView(context, block, formatText, callbacks.parseBarnReference, callbacks.requestThumbnail, callbacks.openFilePreview, callbacks.openImagePreview, alternateText, presentation, callbacks.tableScrollCoordinator, callbacks.copyText)
            }
            is ChatMarkdownBlock.ParagraphBlock ->
                item.inlines.firstOrNull()?.let { inline ->
                    ChatMarkdownParagraphView(context, callbacks.parseBarnReference, callbacks.requestThumbnail, callbacks.openFilePreview, callbacks.openImagePreview, alternateText).apply {
                        // The paragraph gets two formatters: one for the whole source and one for
                        // a range from start up to end. The range formatter pairs that substring
                        // with the matching slice of the first inline entry. With no inline
                        // entries, the paragraph falls back to plain selectable text.
                        bind(block.source, formatText) { start, end ->
                            MarkdownPreviewInlineFormatter.format(block.source.substring(start, end), TextSliceKt.sliceText(block.source, inline, start, end), linkColor, onOpenLink)
                        }
                    }
                } ?: createSelectableText(context, block.source, formatText)
            is ChatMarkdownBlock.QuoteBlock -> {
                // Each row is formatted on its own so it consumes its own inline entry. The rows
                // are then joined with newlines.
                val formatted = block.rows.map(formatText)
                val spanned = SpannableStringBuilder().apply {
                    formatted.forEachIndexed { index, item ->
                        if (index > 0) append("\n")
                        append(item.text)
                    }
                }
                // Rows are already formatted one by one, so the joined text is used as is.
                createQuote(context, block.rows) { FormattedText(spanned, formatted.any(FormattedText::hasLinks)) }
            }
            is ChatMarkdownBlock.TableBlock ->
                ChatMarkdownTableView(context).apply {
                    // Cells are formatted ahead of time in row-major order, so inline entries are
                    // consumed left to right and top to bottom. The formatter passed to bind just
                    // wraps the raw text without links.
                    val formattedRows = block.rows.map { row -> row.map(formatText) }
                    bind(
                        block = block,
                        formatText = { source -> FormattedText(source, false) },
                        presentation = presentation,
                        scrollCoordinator = callbacks.tableScrollCoordinator,
                        onCopyCell = callbacks.copyText,
                        rows = formattedRows,
                    )
                }
            is ChatMarkdownBlock.MathBlock ->
                if (item.useMathWebView) {
                    ChatMathWebView(context).apply {
                        render(block.source, true)
                    }
                } else {
                    createMathView(context, block.source)
                }
            else -> createBlockView(context, block, formatText, callbacks.parseBarnReference, callbacks.requestThumbnail, callbacks.openFilePreview, callbacks.openImagePreview, alternateText, presentation, callbacks.tableScrollCoordinator, callbacks.copyText, useMathWebView = item.useMathWebView)
        }
    }

    fun createDivider(
        context: Context,
    ): View =
        View(context).apply {
            setBackgroundColor(context.getColor(R.color.qwdt_color_border_divider_light))
        }

    /**
     * Truncates toward zero. For example, 6 dp at density 2.625 gives 15.75, which becomes 15 px.
     */
    fun dpToPx(context: Context, value: Int): Int =
        (value * context.resources.displayMetrics.density).toInt()

    fun dpToPxFloat(context: Context, value: Float): Float =
        value * context.resources.displayMetrics.density

    /**
     * Uses the body-text setup, then swaps in a heading style. Any text color that style defines
     * replaces the primary color set earlier.
     */
    fun createHeading(
        context: Context,
        level: Int,
        text: String,
        formatText: (String) -> FormattedText,
    ): ChatMarkdownSelectableTextView =
        createSelectableText(context, text, formatText).apply {
            setTextAppearance(
                when (level.coerceIn(1, 6)) {
                    1 -> R.style.TextAppearance_QW_ChatMarkdown_H1
                    2 -> R.style.TextAppearance_QW_ChatMarkdown_H2
                    3 -> R.style.TextAppearance_QW_ChatMarkdown_H3
                    else -> R.style.TextAppearance_QW_ChatMarkdown_H4ToH6
                },
            )
        }

    fun createList(
        context: Context,
        block: ChatMarkdownBlock.ListBlock,
        formatText: (String) -> FormattedText,
        parseReference: (String, String) -> QWLinkParseResult?,
        requestThumbnail: (String, (ImageSource?) -> Unit) -> AutoCloseable?,
        onOpenFile: (ChatMessageFile) -> Unit,
        onOpenImage: (QWImageViewerRequest) -> Unit,
        onOpenLink: () -> String,
        useMathWebView: Boolean = true,
    ): LinearLayout {
        val root =
            LayoutFactory.createLayout(context, LinearLayout.VERTICAL)
        // There is one counter per depth, up to the deepest item. With no items, the array still
        // holds one counter.
        val depths = block.items.maxOfOrNull { it.depth } ?: 0
        val focusedCounters = IntArray(depths.coerceAtLeast(0) + 1)
        block.items.forEachIndexed { index, item ->
            val depth = item.depth.coerceIn(0, focusedCounters.lastIndex)
            // Ordered items set the counter of their depth and restart every deeper counter.
            if (block.ordered) {
                // A number written in the source wins. Otherwise the first item at a depth starts
                // at block.start at the top level or 1 when nested, and later items add one. For
                // example, start 3 with depths 0,1,1,0,1 gives 3., 1., 2., 4., 1.
                focusedCounters[depth] =
                    item.authoredNumber
                        ?: if (focusedCounters[depth] == 0) {
                            if (depth == 0) block.start else 1
                        } else {
                            focusedCounters[depth] + 1
                        }
                // Clearing the deeper counters makes a nested list that follows a new parent item
                // start again from 1.
                for (deeperDepth in depth + 1..focusedCounters.lastIndex) {
                    focusedCounters[deeperDepth] = 0
                }
            }
            // Task items show a checked or empty box even in ordered lists, though their counter
            // still advances. Unordered non-task items get an empty marker because a dot is drawn
            // instead.
            val marker =
                when (item.taskChecked) {
                    true -> "\u2611"
                    false -> "\u2610"
                    null -> if (block.ordered) "${focusedCounters[depth]}." else ""
                }
            root.addView(
                LayoutFactory.createLayout(context, LinearLayout.VERTICAL).apply {
                    // Each depth adds 24 dp of indent, and every item except the last gets a 12 dp
                    // gap below it.
                    setPadding(dpToPx(context, depth * 24), 0, 0, dpToPx(context, if (index == block.items.lastIndex) 0 else 12))
                    addView(
                        LinearLayout(context).apply {
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.TOP
                            addView(
                                createListMarker(context, marker, block.ordered, item.taskChecked),
                                LinearLayout.LayoutParams(dpToPx(context, 24), ViewGroup.LayoutParams.WRAP_CONTENT),
                            )
                            // Zero width with weight 1 lets the text fill whatever the fixed 24 dp
                            // marker column leaves.
                            addView(
                                createSelectableText(context, item.text, formatText),
                                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
                            )
                        },
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                    )
                    // Nested blocks go through createBlockView with the default table presentation
                    // and no scroll coordinator. The onOpenLink supplier fills the alternateText
                    // slot.
                    item.blocks.forEach { nestedBlock ->
                        addView(
                            createBlockView(context, nestedBlock, formatText, parseReference, requestThumbnail, onOpenFile, onOpenImage, onOpenLink, useMathWebView = useMathWebView),
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                marginStart = dpToPx(context, 24)
                                topMargin = dpToPx(context, 16)
                            },
                        )
                    }
                },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            )
        }
        return root
    }

    /**
     * Unordered items that are not tasks get a drawn dot, and the marker string is unused for
     * them. Ordered or task items get a text marker, tinted with the brand color only when the
     * task is checked.
     */
    fun createListMarker(
        context: Context,
        marker: String,
        ordered: Boolean,
        taskChecked: Boolean?,
    ): View =
        if (!ordered && taskChecked == null) {
            FrameLayout(context).apply {
                // The 24 dp minimum height gives the 6 dp dot a box to center in vertically.
                minimumHeight = dpToPx(context, 24)
                val dot =
                    View(context).apply {
                        background =
                            ShapeDrawables.createShape(GradientDrawable.OVAL).also { shape ->
                                shape.setColor(context.getColor(R.color.qw_text_tertiary))
                            }
                    }
                addView(
                    dot,
                    FrameLayout.LayoutParams(dpToPx(context, 6), dpToPx(context, 6)).apply {
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        marginStart = dpToPx(context, 5)
                    },
                )
            }
        } else {
            TextView(context).apply {
                setTextAppearance(R.style.TextAppearance_DalriNia_Body)
                text = marker
                setTextColor(context.getColor(if (taskChecked == true) R.color.qw_brand_40 else R.color.qw_text_tertiary))
                includeFontPadding = false
                gravity = Gravity.START
            }
        }

    /**
     * Delegates to the math view's companion to build a text placeholder for the raw source.
     */
    fun createMathView(context: Context, source: String): TextView = ChatMathWebView.Companion().createPlaceholder(context, source)

    fun createQuote(
        context: Context,
        rows: List<String>,
        formatText: (String) -> FormattedText,
    ): FrameLayout =
        FrameLayout(context).apply {
            val formatted =
                ChatMarkdownSelectableTextView(context).apply {
                    setTextAppearance(R.style.TextAppearance_DalriNia_Body)
                    setTextColor(context.getColor(R.color.qw_text_secondary))
                    includeFontPadding = false
                    // All rows are joined with newlines and formatted in one call.
                    val result = formatText(rows.joinToString("\n"))
                    setText(result.text)
                    if (result.hasLinks) {
                        movementMethod = LinkMovementMethod.getInstance()
                        linksClickable = true
                    }
                }
            addView(
                formatted,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // The text is inset 20 dp, and the 4 dp bar added next sits inside that inset
                    // along the start edge.
                    marginStart = dpToPx(context, 20)
                },
            )
            // MATCH_PARENT height stretches the bar to the full height of the quoted text.
            addView(
                View(context).apply {
                    background =
                        GradientDrawable().apply {
                            setColor(context.getColor(R.color.qw_card_z0))
                            cornerRadius = dpToPxFloat(context, 2f)
                        }
                },
                FrameLayout.LayoutParams(dpToPx(context, 4), ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    gravity = Gravity.START
                },
            )
        }
}
