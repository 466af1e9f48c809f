package com.obtaren.qwnote.ui.dialog

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * 确认弹窗图标配置
 */
internal data class QNAlertDialogIcon(
  @DrawableRes val drawableRes: Int,
  @ColorRes val colorRes: Int?,
)
