/*
 * Sets the dialog window's dim amount to each reported fraction, and does nothing while the dialog
 * has no window.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import com.google.android.material.bottomsheet.BottomSheetDialog

class DimAmountListener(
    private val dialog: BottomSheetDialog
) : (Float) -> Unit {
    override fun invoke(fraction: Float) {
        dialog.window?.setDimAmount(fraction)
    }
}
