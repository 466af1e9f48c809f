package com.obtaren.qwnote.saas.detail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One export menu entry: icon and label are resource ids, and action holds what it does.
 */
data class MinutesExportOptionItem(
    @param:DrawableRes val iconRes: Int,
    @param:StringRes val labelRes: Int,
    val action: () -> Unit,
)
