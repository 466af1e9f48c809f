/*
 * Holds one button's label and optional click listener.
 */
package com.obtaren.qwnote.ui.dialog

import android.content.DialogInterface

internal data class QNLongAlertDialogAction(
    val text: CharSequence,
    val listener: DialogInterface.OnClickListener?,
)
