/*
 * Wraps a bottom sheet dialog so that invoking this action dismisses that dialog.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DateDialogDismissAction(private val dialog: BottomSheetDialog) : () -> Unit {
    override fun invoke() { dialog.dismiss() }
}
