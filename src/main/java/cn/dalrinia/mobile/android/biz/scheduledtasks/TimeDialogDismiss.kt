/*
 * A callback that dismisses the bottom-sheet dialog it was given, each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class TimeDialogDismiss(private val dialog: BottomSheetDialog) : () -> Unit {
    override fun invoke() = dialog.dismiss()
}
