/*
 * Converts menu entries into popup items and shows them below the anchor's end edge. Separator
 * entries produce no item of their own; the Action right after a separator gets
 * showSeparatorBefore instead. A trailing separator draws nothing. Actions without an explicit
 * iconColor get the error color if destructive, else the base color.
 */
package com.obtaren.qwnote.saas.detail.more

import android.view.View
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.popup.QNActionPopupItem
import com.obtaren.qwnote.ui.popup.QNActionPopupItemStyle
import com.obtaren.qwnote.ui.popup.QNActionPopupPlacement
import com.obtaren.qwnote.ui.popup.QNActionPopupWindow
import com.obtaren.qwnote.ui.popup.showQwenNoteActionPopup

object MinutesDetailMorePopup {
    fun show(anchor: View, items: List<MinutesMoreMenuItem>): QNActionPopupWindow? {
        val action =
            items.mapIndexedNotNull { index, item ->
                when (item) {
                    is MinutesMoreMenuItem.Action ->
                        QNActionPopupItem(
                            iconResId = item.iconResId,
                            labelResId = item.titleResId,
                            onClick = item.onClick,
                            fatal = item.isDestructive,
                            showSeparatorBefore = index > 0 && items.getOrNull(index - 1) is MinutesMoreMenuItem.Separator,
                            iconColor = item.iconColor
                                ?: if (item.isDestructive) {
                                    R.color.qwennote_common_error_color
                                } else {
                                    R.color.qwennote_common_level1_base_color
                                },
                        )
                    is MinutesMoreMenuItem.Separator -> null
                }
            }
        // Returns null without showing anything when the list is empty or holds only separators.
        if (action.isEmpty()) return null
        // Converts 10 dp to pixels for the vertical gap, so at density 2.0 the popup sits 20 px
        // below the anchor.
        val gapPx = (10 * anchor.resources.displayMetrics.density).toInt()
        return anchor.showQwenNoteActionPopup(
            items = action,
            placement = QNActionPopupPlacement.BELOW_END,
            itemStyle = QNActionPopupItemStyle.COMPACT,
            xOffsetPx = 0,
            yOffsetPx = gapPx,
        )
    }
}
