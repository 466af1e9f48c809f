package com.obtaren.qwnote.ui.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 底部菜单项
 *
 * 每项包含图标、文本和点击回调
 */
data class QNActionSheetItem(
    /** 图标资源 */
    @DrawableRes val iconResId: Int,
    /** 文本 */
    @StringRes val labelResId: Int,
    /** 点击回调 */
    val onClick: () -> Unit,
)
