/*
 * Invoking this action dismisses the bottom sheet dialog it was built with.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class MinuteDialogDismissAction(private val dialog: BottomSheetDialog) : () -> Unit {
    override fun invoke() { dialog.dismiss() }
}
