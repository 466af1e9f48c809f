/*
 * Describes one selectable row with a check mark shown when selected.
 */
package com.obtaren.qwnote.ui.popup

import androidx.annotation.StringRes

data class QNActionPopupSelectorItem(
    @StringRes val labelResId: Int,
    val selected: Boolean,
    val onClick: () -> Unit,
)
