package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon

/**
 * The long-press menu of a chat message (copy, select text): a row of actions in a popup above the
 * message text, at its start or end edge. One menu at a time; picking an action hides the menu and
 * then runs the action.
 */
class ChatMessageContextMenu(private val context: Context) {

    /** The edge of the message the menu lines up with: a user bubble's end, an answer's start. */
    enum class Alignment { START, END }

    class MenuItem(val label: CharSequence, val icon: QWDesignAsset, val action: () -> Unit)

    private var popup: PopupWindow? = null
    private var anchor: TextView? = null
    private var root: View? = null
    private var alignment = Alignment.START
    private var onHidden: (() -> Unit)? = null

    val isShowing: Boolean get() = popup?.isShowing == true

    /** Shows the menu over [anchor]; false when there is nothing to show or the anchor is not laid out. */
    fun show(
        anchor: TextView,
        alignment: Alignment,
        root: View,
        onDismissed: () -> Unit,
        onHidden: () -> Unit,
        items: List<MenuItem>,
    ): Boolean {
        hideMenu(false)
        if (items.isEmpty() || !anchor.isAttachedToWindow || anchor.width == 0) return false
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            val padding = (8 * density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
            background = GradientDrawable().apply {
                setColor(context.getColor(R.color.qw_text_primary))
                cornerRadius = 12 * density
            }
        }
        val window = PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        for (item in items) {
            row.addView(createItemView(item, density) {
                hideMenu(true)
                item.action()
            })
        }
        this.anchor = anchor
        this.root = root
        this.alignment = alignment
        this.onHidden = onHidden
        window.isOutsideTouchable = true
        // A dismissal by an outside touch or back is the user's; hideMenu reports onHidden itself.
        window.setOnDismissListener {
            if (popup === window) {
                clear()
                onDismissed()
            }
        }
        popup = window
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val (x, y) = positionFor(anchor, row)
        window.showAtLocation(root, Gravity.NO_GRAVITY, x, y)
        return true
    }

    fun hideMenu(animated: Boolean) {
        val window = popup ?: return
        val hidden = onHidden
        window.animationStyle = if (animated) android.R.style.Animation_Dialog else 0
        window.update()
        clear()
        window.dismiss()
        hidden?.invoke()
    }

    fun hide(animated: Boolean) = hideMenu(animated)

    /** A recycled message view takes its menu with it. */
    fun detach(textView: TextView) {
        if (anchor === textView) hideMenu(false)
    }

    /** Follows the message after a scroll or layout; hides when it left the window. */
    fun updatePosition() {
        val window = popup ?: return
        val target = anchor ?: return
        if (!target.isAttachedToWindow) {
            hideMenu(false)
            return
        }
        val (x, y) = positionFor(target, window.contentView)
        window.update(x, y, -1, -1)
    }

    fun onGlobalLayout() = updatePosition()

    fun onGlobalLayoutUpdate() = updatePosition()

    private fun clear() {
        popup = null
        anchor = null
        root = null
        onHidden = null
    }

    /** Above the message when there is room, else below it; lined up with the aligned edge. */
    private fun positionFor(target: View, content: View): Pair<Int, Int> {
        val location = IntArray(2)
        target.getLocationInWindow(location)
        val width = content.measuredWidth
        val height = content.measuredHeight
        val x = when (alignment) {
            Alignment.START -> location[0]
            Alignment.END -> location[0] + target.width - width
        }.coerceAtLeast(0)
        val above = location[1] - height
        val y = if (above >= 0) above else location[1] + target.height
        return x to y
    }

    private fun createItemView(item: MenuItem, density: Float, onClick: () -> Unit): View =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val padding = (8 * density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
            contentDescription = item.label
            addView(QWIcon(context).apply { designAsset = item.icon }, LinearLayout.LayoutParams((20 * density).toInt(), (20 * density).toInt()))
            addView(TextView(context).apply {
                text = item.label
                textSize = 12f
                setTextColor(context.getColor(R.color.qw_bg_normal))
            })
            setOnClickListener { onClick() }
        }
}
