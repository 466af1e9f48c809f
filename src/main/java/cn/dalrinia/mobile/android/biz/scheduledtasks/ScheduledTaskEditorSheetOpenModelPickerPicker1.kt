package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ChatSettingItem
import java.lang.ref.WeakReference

// Applies the picked model only while the sheet is open, still holds this picker's
// lease and shows the same draft.
internal class ScheduledTaskEditorSheetOpenModelPickerPicker1(
    private val owner: WeakReference<ScheduledTaskEditorSheet>,
    private val lease: Any,
    private val expectedDraft: ULong,
) : (String) -> Unit {
    /**
     * The lease is compared by identity, so opening a newer picker makes this callback a no-op.
     */
    override fun invoke(model: String) {
        val s = owner.get() ?: return
        if (s.isDismissed || s.modelPickerLease !== lease) return
        val draft = s.draft ?: return
        if (draft.taskId.toULong() != expectedDraft) return
        // The expected id is passed on, so setModel can check the draft again.
        s.setModel(ChatSettingItem.Model(model), expectedDraft)
    }
}
