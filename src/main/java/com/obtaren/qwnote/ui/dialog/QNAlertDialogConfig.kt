package com.obtaren.qwnote.ui.dialog

import android.view.View

/**
 * 确认弹窗配置
 */
internal data class QNAlertDialogConfig(
  val icon: QNAlertDialogIcon?,
  val title: CharSequence?,
  val message: CharSequence?,
  val customView: View?,
  val checkBox: QNAlertDialogCheckBox?,
  val positiveAction: QNAlertDialogAction?,
  val negativeAction: QNAlertDialogAction?,
  val cancelable: Boolean,
)
