package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownColumnAlignment
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatMarkdownTablePresentation
import unnamed.FormattedText

/**
 * A Markdown table: a grid of cells that scrolls sideways when wider than the message. Every
 * column takes the width of its widest text (the presentation's column width sources cover the
 * whole table, so the slices of one table line up). Tables bound to the same identity share their
 * sideways scroll through the [ChatMarkdownTableScrollCoordinator]; the one the user drags
 * publishes it. A long press on a cell hands its text to onCopyCell.
 */
class ChatMarkdownTableView(context: Context) : HorizontalScrollView(context) {
    private val grid = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var coordinator: ChatMarkdownTableScrollCoordinator? = null
    private var scrollKey: String? = null
    private var applyingScroll = false

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        addView(grid, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * [rows] are the cells already formatted (then [formatText] only formats the column width
     * sources for measuring); [columnWidthsPx]
     * adds a minimum width per column (e.g. room for inline images).
     */
    fun bind(
        block: ChatMarkdownBlock.TableBlock,
        formatText: (String) -> FormattedText,
        presentation: ChatMarkdownTablePresentation = ChatMarkdownTablePresentation(),
        scrollCoordinator: ChatMarkdownTableScrollCoordinator? = null,
        onCopyCell: (String) -> Unit = {},
        rows: List<List<FormattedText>>? = null,
        columnWidthsPx: List<Int>? = null,
    ) {
        reset()
        val cells = rows ?: block.rows.map { row -> row.map(formatText) }
        val columns = cells.maxOfOrNull { it.size } ?: 0
        val padH = dpToPx(12)
        val padV = dpToPx(8)
        val widths = IntArray(columns) { column ->
            val sources = cells.mapNotNull { it.getOrNull(column)?.text?.toString() } +
                listOfNotNull(presentation.columnWidthSources.getOrNull(column)?.let { formatText(it).text.toString() })
            val measure = cellText(context, "", false)
            val textWidth = sources.maxOfOrNull { measure.paint.measureText(it).toInt() } ?: 0
            maxOf(textWidth.coerceAtMost(dpToPx(MAX_COLUMN_DP)), columnWidthsPx?.getOrNull(column) ?: 0) + 2 * padH
        }
        val divider = context.getColor(R.color.qw_border_light)
        cells.forEachIndexed { index, row ->
            val header = index == 0 && presentation.firstRowIsHeader && !presentation.continuesPreviousSlice
            val line = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            for (column in 0 until columns) {
                val cell = row.getOrNull(column)
                val view = cellText(context, cell?.text ?: "", header).apply {
                    setPadding(padH, padV, padH, padV)
                    gravity = when (block.alignments.getOrNull(column)) {
                        ChatMarkdownColumnAlignment.CENTER -> Gravity.CENTER_HORIZONTAL
                        ChatMarkdownColumnAlignment.END -> Gravity.END
                        else -> Gravity.START
                    } or Gravity.CENTER_VERTICAL
                    if (cell?.hasLinks == true) movementMethod = LinkMovementMethod.getInstance()
                    background = GradientDrawable().apply {
                        setStroke(dpToPx(1).coerceAtLeast(1) / 2 + 1, divider)
                        if (header) setColor(context.getColor(R.color.qw_bg_material))
                    }
                    val plain = cell?.text?.toString().orEmpty()
                    setOnLongClickListener { onCopyCell(plain); true }
                }
                line.addView(view, LinearLayout.LayoutParams(widths[column], ViewGroup.LayoutParams.MATCH_PARENT))
            }
            grid.addView(line, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        coordinator = scrollCoordinator
        scrollCoordinator?.bind(this, presentation.tableIdentity) ?: setScrollOffsetForKey(presentation.tableIdentity, 0)
    }

    /** Takes the key and scrolls to [offset] without publishing it back. */
    fun setScrollOffsetForKey(key: String?, offset: Int) {
        scrollKey = key
        applyScroll(offset)
    }

    fun restoreScrollIfKeyMatches(key: String, offset: Int) {
        if (key == scrollKey) applyScroll(offset)
    }

    /** Leaves the coordinator and drops the cells (before a rebind or when recycled). */
    fun reset() {
        coordinator?.remove(this)
        coordinator = null
        scrollKey = null
        grid.removeAllViews()
        scrollTo(0, 0)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The table the user drags becomes the writer of its key's offset.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) scrollKey?.let { key -> coordinator?.register(this, key) }
        return super.onTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (applyingScroll) return
        val key = scrollKey ?: return
        coordinator?.updateScroll(this, key, l)
    }

    private fun applyScroll(offset: Int) {
        applyingScroll = true
        scrollTo(offset, 0)
        // Before layout the grid has no width yet: scroll again once it is laid out.
        val key = scrollKey
        if (!isLaidOut) post {
            if (scrollKey == key && scrollX != offset) {
                applyingScroll = true
                scrollTo(offset, 0)
                applyingScroll = false
            }
        }
        applyingScroll = false
    }

    private fun cellText(context: Context, text: CharSequence, header: Boolean): TextView =
        TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_DalriNia_Body)
            setTextColor(context.getColor(R.color.qw_text_primary))
            includeFontPadding = false
            if (header) setTypeface(typeface, Typeface.BOLD)
            setText(text)
        }

    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    private companion object {
        const val MAX_COLUMN_DP = 240
    }
}
