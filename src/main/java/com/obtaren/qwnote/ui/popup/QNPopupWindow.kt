package com.obtaren.qwnote.ui.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Focusable popup placed against an anchor view (QNActionPopupWindow, the home device list):
 * [placement] puts it above, below or level with the anchor's end (or below its centre); the
 * offsets then move it. A [horizontalInsetPx] keeps it that far from the window's left and right
 * edges, and a MATCH_PARENT width fills the window between those insets. Tapping outside closes it.
 */
class QNPopupWindow(
    private val anchor: View,
    contentView: View,
    private val widthPx: Int,
    private val placement: QNPopupWindowPlacement,
    private val xOffsetPx: Int = 0,
    private val yOffsetPx: Int = 0,
    private val horizontalInsetPx: Int = 0,
) : PopupWindow(contentView, widthPx, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    init {
        // A background is needed for outside touches to dismiss the window.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    fun show() {
        val root = anchor.rootView
        val rootWidth = root.width
        val popupWidth = if (widthPx == ViewGroup.LayoutParams.MATCH_PARENT) {
            (rootWidth - 2 * horizontalInsetPx).coerceAtLeast(0)
        } else {
            widthPx
        }
        width = popupWidth
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val popupHeight = contentView.measuredHeight
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val anchorLeft = location[0]
        val anchorTop = location[1]
        val anchorRight = anchorLeft + anchor.width
        val anchorBottom = anchorTop + anchor.height
        val x = when (placement) {
            QNPopupWindowPlacement.BELOW_CENTER -> anchorLeft + (anchor.width - popupWidth) / 2
            else -> anchorRight - popupWidth
        } + xOffsetPx
        val y = when (placement) {
            QNPopupWindowPlacement.ALIGN_TOP_END -> anchorTop
            QNPopupWindowPlacement.ABOVE_END, QNPopupWindowPlacement.ABOVE_END_OUTSIDE -> anchorTop - popupHeight
            QNPopupWindowPlacement.BELOW_END, QNPopupWindowPlacement.BELOW_CENTER -> anchorBottom
        } + yOffsetPx
        val maxX = (rootWidth - horizontalInsetPx - popupWidth).coerceAtLeast(horizontalInsetPx)
        showAtLocation(anchor, Gravity.TOP or Gravity.START, x.coerceIn(horizontalInsetPx, maxX), y)
    }
}
