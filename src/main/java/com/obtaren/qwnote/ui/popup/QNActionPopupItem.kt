package com.obtaren.qwnote.ui.popup

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Action popup item descriptor.
 *
 * Each item represents one entry in the action list popup.
 * The [onClick] callback is invoked after the popup is dismissed.
 */
data class QNActionPopupItem(
    /** Icon drawable resource ID. */
    @DrawableRes val iconResId: Int,
    /** Label text resource ID. */
    @StringRes val labelResId: Int,
    /** Click callback. Invoked after the popup is dismissed. */
    val onClick: () -> Unit,
    /** Whether this item uses fatal (destructive) color scheme. */
    val fatal: Boolean = false,
    /** Whether a divider line should be shown above this item. */
    val showSeparatorBefore: Boolean = true,
    /**
     * Override icon color resource ID. When null, list items use the resolved text color.
     */
    @ColorRes val iconColor: Int? = null,
    /**
     * Override text color resource ID. When null, uses the default based on [fatal].
     */
    @ColorRes val textColor: Int? = null,
)
