package com.obtaren.qwnote.ui.dialog

import android.widget.CompoundButton

/**
 * 确认弹窗复选框配置
 */
internal data class QNAlertDialogCheckBox(
  val text: CharSequence,
  val checked: Boolean,
  val listener: CompoundButton.OnCheckedChangeListener?,
)
