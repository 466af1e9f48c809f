package cn.dalrinia.mobile.android.biz.chat.textselection

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import java.text.BreakIterator
import unnamed.TextSelectionHandler

/**
 * Text selection over one or more chat text views (the anchors, in reading order) inside a
 * container: the selected range is highlighted in the anchors, the two handles
 * (ChatTextSelectionHandleLayer, added over the container) move its ends, and a small menu of
 * [Action]s over the selection hands them the selected text. Offsets run through the anchors'
 * texts one after another. A touch outside the handles and the menu, the anchor being recycled,
 * [dismiss] or [close] end it.
 */
class ChatTextSelectionOverlay(private val context: Context) : TextSelectionHandler, AutoCloseable {

    /** One menu entry: its label, and what it does with the selected text. */
    class Action(val label: CharSequence, val onClick: (CharSequence) -> Unit)

    private var anchors: List<TextView> = emptyList()
    private var container: ViewGroup? = null
    private var avoidView: View? = null
    private var bounds: () -> Rect? = { null }
    private var actions: List<Action> = emptyList()
    private var layer: ChatTextSelectionHandleLayer? = null
    private var menu: PopupWindow? = null
    private val highlights = mutableMapOf<TextView, BackgroundColorSpan>()
    private var start = 0
    private var end = 0
    private var dragging = false
    private var scrolling = false
    private var closed = false

    /**
     * Selects in [anchors]: the word at [point] (screen coordinates) when [selectWord] is set,
     * else every anchor's whole text. False when nothing could be selected (no text, a closed
     * overlay, or a point on no anchor).
     */
    fun show(
        anchors: List<TextView>,
        container: ViewGroup,
        avoidView: View,
        bounds: () -> Rect?,
        actions: List<Action>,
        point: Point? = null,
        selectWord: Boolean = false,
    ): Boolean {
        dismiss()
        if (closed || anchors.isEmpty() || !container.isAttachedToWindow) return false
        this.anchors = anchors
        this.container = container
        this.avoidView = avoidView
        this.bounds = bounds
        this.actions = actions
        val total = totalLength()
        if (point != null && selectWord) {
            val origin = IntArray(2).also(container::getLocationOnScreen)
            // The word is looked up in the text view under the finger alone.
            val (anchor, base, offset) = hitAt((point.x - origin[0]).toFloat(), (point.y - origin[1]).toFloat())
                ?: return false.also { clearState() }
            val text = anchor.text.toString()
            val words = BreakIterator.getWordInstance()
            words.setText(text)
            val wordEnd = words.following(offset.coerceAtMost(text.length - 1).coerceAtLeast(0)).let { if (it == BreakIterator.DONE) text.length else it }
            val wordStart = words.preceding(wordEnd).let { if (it == BreakIterator.DONE) 0 else it }
            start = base + wordStart
            end = base + wordEnd
        } else {
            start = 0
            end = total
        }
        if (start >= end) return false.also { clearState() }
        val handles = ChatTextSelectionHandleLayer(context, this, { dragging = true; hideMenu() }, { dragging = false; showMenu() })
        container.addView(handles, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        layer = handles
        applyHighlight()
        handles.refreshHandles()
        showMenu()
        return true
    }

    fun isActive(): Boolean = layer != null

    /** Ends the selection: highlight, handles and menu go away. */
    fun dismiss() {
        hideMenu()
        // Within a layout pass (an anchor recycled while the list lays out), the handles leave the
        // container after it, not from under its layout.
        layer?.let { handles ->
            (handles.parent as? ViewGroup)?.let { parent ->
                if (parent.isInLayout) parent.post { parent.removeView(handles) } else parent.removeView(handles)
            }
        }
        clearHighlight()
        clearState()
    }

    override fun close() {
        closed = true
        dismiss()
    }

    /** Sees every touch of the page first: a press outside the handles and the menu ends the selection. */
    fun observe(event: MotionEvent) {
        val handles = layer ?: return
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return
        val origin = IntArray(2).also(handles::getLocationOnScreen)
        if (handles.hitsAnyHandle(event.rawX - origin[0], event.rawY - origin[1])) return
        val menuView = menu?.contentView
        if (menuView != null && menuView.isShown) {
            val rect = Rect()
            menuView.getGlobalVisibleRect(rect)
            if (rect.contains(event.rawX.toInt(), event.rawY.toInt())) return
        }
        dismiss()
    }

    /** The timeline scrolled: the handles follow their text. */
    fun onScrolled() {
        layer?.refreshHandles()
    }

    /** The menu hides while the timeline scrolls and comes back over the selection once it settles. */
    fun onScrollStateChanged(newState: Int) {
        if (layer == null) return
        scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
        if (scrolling) hideMenu() else showMenu()
    }

    /** An anchor view is being recycled: a selection in it ends (true), any other stays (false). */
    fun onAnchorRecycled(view: TextView): Boolean {
        if (layer == null || view !in anchors) return false
        dismiss()
        return true
    }

    override fun hitTest(x: Float, y: Float, radiusPx: Int): Int = offsetAt(x, y).takeIf { it >= 0 } ?: radiusPx

    override fun moveHandle(handle: ChatTextSelectionHandle, deltaX: Int): ChatTextSelectionHandle {
        val target = deltaX.coerceIn(0, totalLength())
        // A handle dragged past the other one becomes that one, so the range never inverts.
        val moved = when {
            handle == ChatTextSelectionHandle.START && target >= end -> {
                start = end
                end = maxOf(target, start + 1).coerceAtMost(totalLength())
                ChatTextSelectionHandle.END
            }
            handle == ChatTextSelectionHandle.END && target <= start -> {
                end = start
                start = minOf(target, end - 1).coerceAtLeast(0)
                ChatTextSelectionHandle.START
            }
            handle == ChatTextSelectionHandle.START -> handle.also { start = target }
            else -> handle.also { end = target }
        }
        applyHighlight()
        return moved
    }

    override fun getSelectionIndex(handle: ChatTextSelectionHandle): Int =
        if (handle == ChatTextSelectionHandle.START) start else end

    /** Writes where [handle]'s end of the selection stands (container coordinates); false when it is out of sight. */
    override fun containsPoint(handle: ChatTextSelectionHandle, point: PointF): Boolean {
        val host = container ?: return false
        val (anchor, local) = locate(if (handle == ChatTextSelectionHandle.START) start else end) ?: return false
        val layout = anchor.layout ?: return false
        val position = positionOf(anchor, host)
        val line = layout.getLineForOffset(local)
        point.set(
            position[0] + anchor.totalPaddingLeft + layout.getPrimaryHorizontal(local),
            (position[1] + anchor.totalPaddingTop + layout.getLineBottom(line)).toFloat(),
        )
        val visible = bounds() ?: return anchor.isShown
        val origin = IntArray(2).also(host::getLocationInWindow)
        return anchor.isShown && visible.contains((origin[0] + point.x).toInt(), (origin[1] + point.y).toInt())
    }

    private fun clearState() {
        layer = null
        anchors = emptyList()
        container = null
        avoidView = null
        actions = emptyList()
        start = 0
        end = 0
        dragging = false
        scrolling = false
    }

    private fun totalLength(): Int = anchors.sumOf { it.text.length }

    private fun allText(): String = anchors.joinToString("") { it.text.toString() }

    private fun selectedText(): CharSequence = allText().substring(start.coerceAtMost(end), end.coerceAtMost(totalLength()))

    /** The anchor holding global [offset] and the offset in it; the last anchor's end for the very end. */
    private fun locate(offset: Int): Pair<TextView, Int>? {
        var base = 0
        anchors.forEachIndexed { index, anchor ->
            val length = anchor.text.length
            if (offset < base + length || index == anchors.lastIndex) return anchor to (offset - base).coerceIn(0, length)
            base += length
        }
        return null
    }

    /** The global offset at a container point: in the anchor whose lines span it (or the nearest), -1 with no laid-out anchor. */
    private fun offsetAt(x: Float, y: Float): Int = hitAt(x, y)?.let { (_, base, offset) -> base + offset } ?: -1

    /** The anchor whose lines span a container point (or the nearest), its global start and the offset in it; null with no laid-out anchor. */
    private fun hitAt(x: Float, y: Float): Triple<TextView, Int, Int>? {
        val host = container ?: return null
        var base = 0
        var best: Triple<TextView, Int, Int>? = null
        var bestDistance = Float.MAX_VALUE
        for (anchor in anchors) {
            val layout = anchor.layout
            if (layout != null && anchor.isShown) {
                val position = positionOf(anchor, host)
                val top = position[1] + anchor.totalPaddingTop
                val bottom = top + layout.height
                val distance = when {
                    y < top -> top - y
                    y > bottom -> y - bottom
                    else -> 0f
                }
                if (distance < bestDistance) {
                    bestDistance = distance
                    val line = layout.getLineForVertical((y - top).toInt().coerceIn(0, layout.height))
                    best = Triple(anchor, base, layout.getOffsetForHorizontal(line, x - position[0] - anchor.totalPaddingLeft))
                }
            }
            base += anchor.text.length
        }
        return best
    }

    /** [view]'s top-left corner in [host]'s coordinates. */
    private fun positionOf(view: View, host: View): IntArray {
        val viewOrigin = IntArray(2).also(view::getLocationInWindow)
        val hostOrigin = IntArray(2).also(host::getLocationInWindow)
        return intArrayOf(viewOrigin[0] - hostOrigin[0], viewOrigin[1] - hostOrigin[1])
    }

    private fun applyHighlight() {
        clearHighlight()
        var base = 0
        for (anchor in anchors) {
            val length = anchor.text.length
            val from = (start - base).coerceIn(0, length)
            val to = (end - base).coerceIn(0, length)
            val text = anchor.text
            if (from < to && text is Spannable) {
                val span = BackgroundColorSpan(context.getColor(R.color.qw_chat_text_selection_fill))
                text.setSpan(span, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                highlights[anchor] = span
            }
            base += length
        }
    }

    private fun clearHighlight() {
        highlights.forEach { (anchor, span) -> (anchor.text as? Spannable)?.removeSpan(span) }
        highlights.clear()
    }

    /** Shows the actions above the selection's start, or below its end when that would cover [avoidView] or leave the screen. */
    private fun showMenu() {
        val host = container ?: return
        if (dragging || scrolling || actions.isEmpty() || layer == null) return
        val popup = menu ?: PopupWindow(
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setBackgroundColor(context.getColor(R.color.qw_toast_background))
            },
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).also { menu = it }
        val row = popup.contentView as LinearLayout
        row.removeAllViews()
        val density = context.resources.displayMetrics.density
        for (action in actions) {
            row.addView(TextView(context).apply {
                text = action.label
                setTextColor(context.getColor(R.color.qw_toast_content))
                val padding = (12 * density).toInt()
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener {
                    val text = selectedText()
                    dismiss()
                    action.onClick(text)
                }
            })
        }
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val startPoint = PointF()
        val endPoint = PointF()
        val origin = IntArray(2).also(host::getLocationInWindow)
        val startShown = containsPoint(ChatTextSelectionHandle.START, startPoint)
        containsPoint(ChatTextSelectionHandle.END, endPoint)
        val lineHeight = locate(start)?.first?.lineHeight ?: 0
        var y = origin[1] + startPoint.y.toInt() - lineHeight - row.measuredHeight
        val avoid = avoidView?.takeIf { it.isShown }?.let { view -> Rect().also { view.getGlobalVisibleRect(it) } }
        if (!startShown || y < 0 || (avoid != null && y < avoid.bottom && y + row.measuredHeight > avoid.top)) {
            y = origin[1] + endPoint.y.toInt() + (24 * density).toInt()
        }
        val x = (origin[0] + startPoint.x.toInt()).coerceAtLeast(0)
        if (popup.isShowing) popup.update(x, y, -1, -1) else popup.showAtLocation(host, Gravity.NO_GRAVITY, x, y)
    }

    private fun hideMenu() {
        menu?.dismiss()
    }
}
