package com.obtaren.qwnote.saas.detail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One export menu entry: icon and title are resource ids, and onClick holds its action.
 */
data class MinutesExportOptionItem(
    @param:DrawableRes val iconRes: Int,
    @param:StringRes val titleRes: Int,
    val onClick: () -> Unit,
)
