/*
 * Connects a picker card to its bottom sheet dialog's behavior so the card can turn sheet dragging
 * on and off after the dialog exists.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class SheetSetup(private val card: PickerSheetContent) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        // If the dialog has no standard bottom sheet container, setup stops here and the card's
        // listener is left unchanged.
        val sheet = dialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        // Lets the card switch sheet dragging on and off.
        card.stateListener = { draggable -> behavior.setDraggable(draggable) }
    }
}
