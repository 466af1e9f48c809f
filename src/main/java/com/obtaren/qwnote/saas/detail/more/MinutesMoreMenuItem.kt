/*
 * Menu entries are either a clickable Action or a Separator, which becomes a divider drawn above
 * the Action that follows it.
 */
package com.obtaren.qwnote.saas.detail.more

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class MinutesMoreMenuItem {
    data class Action(
        @DrawableRes val iconResId: Int,
        @StringRes val titleResId: Int,
        val isDestructive: Boolean = false,
        @ColorRes val iconColor: Int? = null,
        val onClick: () -> Unit,
    ) : MinutesMoreMenuItem()

    object Separator : MinutesMoreMenuItem()
}
