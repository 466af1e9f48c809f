/*
 * Holds one dialog button's label, click listener and fatal flag.
 */
package com.obtaren.qwnote.ui.dialog

import android.content.DialogInterface

internal data class QNAlertDialogAction(
  val text: CharSequence,
  val listener: DialogInterface.OnClickListener?,
  val fatal: Boolean = false,
)
