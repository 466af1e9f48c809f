/*
 * Clears the model picker's lease and pending pick, but only while this picker still holds the
 * lease.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import java.lang.ref.WeakReference

internal class ScheduledTaskEditorSheetOpenModelPickerPicker3(
    private val owner: WeakReference<ScheduledTaskEditorSheet>,
    private val lease: Any,
) : () -> Unit {
    override fun invoke() {
        val s = owner.get() ?: return
        // A newer picker's lease stays in place.
        if (s.modelPickerLease !== lease) return
        s.modelPickerLease = null
        s.pendingModelPick = null
    }
}
