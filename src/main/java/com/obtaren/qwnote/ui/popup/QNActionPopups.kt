package com.obtaren.qwnote.ui.popup

import android.view.View

/**
 * Shows an action popup anchored to this view and returns it, so the caller can dismiss it or
 * ask whether it is showing. [quickActions] form the icon row above the list items.
 */
fun View.showQwenNoteActionPopup(
    items: List<QNActionPopupItem>,
    placement: QNActionPopupPlacement,
    itemStyle: QNActionPopupItemStyle = QNActionPopupItemStyle.DEFAULT,
    quickActions: List<QNActionPopupItem> = emptyList(),
    selectorItems: List<QNActionPopupSelectorItem> = emptyList(),
    xOffsetPx: Int? = null,
    yOffsetPx: Int? = null,
    onDismiss: () -> Unit = {},
): QNActionPopupWindow =
    QNActionPopupWindow(
        this,
        items,
        quickActions,
        placement,
        itemStyle,
        selectorItems,
        xOffsetPx,
        yOffsetPx,
        onDismiss,
    ).also { it.show() }
