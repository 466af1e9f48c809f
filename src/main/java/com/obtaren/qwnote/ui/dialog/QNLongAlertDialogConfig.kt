/*
 * Holds the Builder's collected values, read by the dialog when binding its views.
 */
package com.obtaren.qwnote.ui.dialog

internal data class QNLongAlertDialogConfig(
    val title: CharSequence?,
    val message: CharSequence?,
    val positiveAction: QNLongAlertDialogAction?,
    val negativeAction: QNLongAlertDialogAction?,
    val cancelable: Boolean,
)
