/*
 * Shows a popup list of attachment sources above an anchor view and sends every way of closing it
 * through one path that notifies the host. show closes any open menu, builds one row per item,
 * stores the popup and host together, and places the popup so its bottom edge meets the anchor's
 * top. close clears that shared state first, then reports updateSecondaryVisibility(false, 0) and
 * onDismissed with a reason. The top-level helpers give each row press feedback from raw touch
 * events and decide whether a touch counts as inside a view.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import unnamed.PressFeedback

/**
 * The attachment source menu of the remote-task and home composers: one row per source (file,
 * photo, camera) in a popup above the host's attachment anchor. The host hides the keyboard and
 * the content under the menu while it is open; onDismissed tells it how the menu closed.
 */
class AttachmentSourceMenu {

    interface AnchorHost {
        fun getInputView(): View
        fun getAttachmentAnchor(): View
        fun dismissAttachmentMenu()
        fun updateSecondaryVisibility(hasSecondary: Boolean, y: Int)
        /**
         * Has an empty default body, so a host only overrides it if it needs the close reason.
         */
        fun onDismissed(animated: Boolean, reason: Int) {}
    }

    class MenuItem(val labelRes: Int, val icon: QWDesignAsset, val action: () -> Unit)

    /**
     * popup and host are set together in show and cleared together in close; a non-null popup
     * means a menu is open, and an identity check against it tells whether a given window is still
     * the current one.
     */
    private var popup: PopupWindow? = null
    private var host: AnchorHost? = null

    fun show(host: AnchorHost, items: List<MenuItem>) {
        // Closing first keeps at most one menu open; a menu still open is reported to its host as
        // REASON_CANCELLED.
        dismiss(false)
        val anchor = host.getAttachmentAnchor()
        val context = anchor.context
        val density = context.resources.displayMetrics.density
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (8 * density).toInt()
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(context.getColor(R.color.qw_bg_normal))
                cornerRadius = 16 * density
            }
        }
        val window = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        for (item in items) {
            list.addView(createRow(context, item, density) {
                // The menu closes before the action runs, so popup and host are already null and
                // an action that opens a new menu is not undone by this close.
                close(window, true, REASON_SELECTED)
                item.action()
            })
        }
        window.isOutsideTouchable = true
        // Back or an outside touch closes the menu without a choice.
        window.setOnDismissListener { if (popup === window) close(window, false, REASON_CANCELLED) }
        this.popup = window
        this.host = host
        host.dismissAttachmentMenu()
        // The popup is not laid out yet, so measuring with UNSPECIFIED gives the content height
        // needed to place it above the anchor.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Example: anchor top at 900 and menu height 300 put the popup at 600; a menu taller than
        // 900 is clamped to 0 instead of starting above the window.
        val y = (location[1] - list.measuredHeight).coerceAtLeast(0)
        window.showAtLocation(host.getInputView(), Gravity.NO_GRAVITY, location[0], y)
        host.updateSecondaryVisibility(true, y)
    }

    /**
     * Does nothing when no menu is open; otherwise the close is always reported as
     * REASON_CANCELLED.
     */
    fun dismiss(animated: Boolean) {
        val window = popup ?: return
        close(window, animated, REASON_CANCELLED)
    }

    /**
     * Ignores windows that are no longer current, and keeps a copy of host before clearing it so
     * the callbacks still reach the host that owned this menu.
     */
    private fun close(window: PopupWindow, animated: Boolean, reason: Int) {
        if (popup !== window) return
        val closing = host
        popup = null
        host = null
        // Setting the style just before dismiss decides whether the exit animates; 0 means no
        // animation.
        window.animationStyle = if (animated) android.R.style.Animation_Dialog else 0
        window.dismiss()
        closing?.updateSecondaryVisibility(false, 0)
        closing?.onDismissed(animated, reason)
    }

    private fun createRow(context: Context, item: MenuItem, density: Float, onClick: () -> Unit): View =
        LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val padding = (10 * density).toInt()
            // The end padding is twice the other sides.
            setPadding(padding, padding, padding * 2, padding)
            addView(QWIcon(context).apply { designAsset = item.icon }, LinearLayout.LayoutParams((20 * density).toInt(), (20 * density).toInt()))
            addView(TextView(context).apply {
                setText(item.labelRes)
                setTextColor(context.getColor(R.color.qw_text_primary))
                setPadding(padding, 0, 0, 0)
            })
            // The row is both the touch view and the feedback view, and uses the default
            // rectangular touch target.
            installAttachmentPressFeedback(this, this, onAccepted = onClick)
        }

    companion object {
        /** onDismissed's reason: closed without a choice (back, outside touch, dismiss). */
        const val REASON_CANCELLED = 0

        /** onDismissed's reason: closed because a source was chosen. */
        const val REASON_SELECTED = 1
    }
}

internal fun isHapticsEnabled(context: Context): Boolean =
    PressFeedback.isAnimationEnabled(context)

internal fun Context.isAnimationEnabled(): Boolean =
    PressFeedback.isAnimationEnabled(this)

/**
 * Replaces the view's click and touch listeners. The touch listener consumes every event, so a
 * touch clicks only through performClick on ACTION_UP, which reaches onAccepted through the click
 * listener.
 */
internal fun installAttachmentPressFeedback(
    view: View,
    feedbackView: View,
    hasTouchTarget: (View, MotionEvent) -> Boolean = ::isWithinTouchTarget,
    onCancelled: (() -> Unit)? = null,
    onAccepted: () -> Unit
) {
    // Captured by the listener, so each installed view tracks its own press.
    var isPressed = false
    view.setOnClickListener { onAccepted() }
    view.setOnTouchListener { targetView, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = hasTouchTarget(targetView, event)
                if (isPressed) {
                    PressFeedback.animatePress(targetView.context, feedbackView, pressed = true)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Once the finger leaves the target the press is dropped, and moving back in does
                // not restore it.
                if (isPressed && !hasTouchTarget(targetView, event)) {
                    isPressed = false
                    PressFeedback.animatePress(targetView.context, feedbackView, pressed = false)
                }
            }
            MotionEvent.ACTION_UP -> {
                // A click needs the press to survive from down to up inside hasTouchTarget, while
                // onCancelled uses the plain rectangle. With a circular hasTouchTarget, a release
                // in a corner of the view calls onCancelled, not a click.
                val performsClick = isPressed && hasTouchTarget(targetView, event)
                val withinTouchTarget = isWithinTouchTarget(targetView, event)
                isPressed = false
                PressFeedback.animatePress(targetView.context, feedbackView, pressed = false)
                if (performsClick) {
                    targetView.performClick()
                } else if (withinTouchTarget) {
                    onCancelled?.invoke()
                }
            }
            // A cancelled gesture only resets the visual state; neither callback runs.
            MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                PressFeedback.animatePress(targetView.context, feedbackView, pressed = false)
            }
        }
        true
    }
}

/**
 * Compares squared distance from the view's center, with event coordinates local to the view.
 * Example: 100x100 view, radius 50, touch at (90, 90) gives 40²+40² = 3200 > 2500, so false.
 */
internal fun isWithinRadius(view: View, event: MotionEvent, radius: Float): Boolean {
    val centerX = view.width / 2f
    val centerY = view.height / 2f
    return (event.x - centerX) * (event.x - centerX) + (event.y - centerY) * (event.y - centerY) <= radius * radius
}

/**
 * Bounds are half-open: x equal to width is outside.
 */
internal fun isWithinTouchTarget(view: View, event: MotionEvent): Boolean =
    event.x >= 0f && event.x < view.width && event.y >= 0f && event.y < view.height
