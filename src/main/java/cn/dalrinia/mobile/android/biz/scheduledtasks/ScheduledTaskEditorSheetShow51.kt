/*
 * Callback that turns dragging of the bottom sheet on or off through its behavior.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class ScheduledTaskEditorSheetShow51(
    private val behavior: BottomSheetBehavior<*>,
) : (Boolean) -> Unit {
    override fun invoke(draggable: Boolean) {
        behavior.setDraggable(draggable)
    }
}
