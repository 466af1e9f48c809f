/*
 * A click listener that dismisses the dialog held in the shared reference, and does nothing while
 * that reference is still null.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class DismissDialogClickListener(
    private val dialogRef: Ref.ObjectRef<BottomSheetDialog>,
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) { dialogRef.element?.dismiss() }
}
