package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction2
import java.lang.ref.WeakReference

// Clears the model choice under the same lease and draft checks as picking one.
internal class ScheduledTaskEditorSheetOpenModelPickerPicker2(
    private val owner: WeakReference<ScheduledTaskEditorSheet>,
    private val lease: Any,
    private val expectedDraft: ULong,
) : () -> Unit {
    override fun invoke() {
        val s = owner.get() ?: return
        // A cleared or replaced lease, or a different draft, drops the clear.
        if (s.isDismissed || s.modelPickerLease !== lease) return
        val draft = s.draft ?: return
        if (draft.taskId.toULong() != expectedDraft) return
        // ClearModel carries no draft id, so the checks above are its only guard.
        s.onAction(ScheduledTaskAction2.ClearModel)
    }
}
