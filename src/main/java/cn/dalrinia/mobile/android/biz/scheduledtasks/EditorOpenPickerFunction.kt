/*
 * Bound one-argument reference that opens the fragment's composer picker for a given picker kind.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import cn.dalrinia.mobile.android.biz.composerpicker.ComposerPickerKind
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Instances bound to the same fragment compare equal, because reference equality checks owner,
 * name, signature and bound receiver.
 */
private class EditorOpenPickerFunction(
    task: ScheduledTasksFragment,
) : FunctionReferenceImpl(
    1,
    task,
    ScheduledTasksFragment::class.java,
    "openComposerPicker",
    "openComposerPicker(Lcn/dalrinia/mobile/android/biz/composerpicker/ComposerPickerKind;)V",
    0,
),
    Function1<ComposerPickerKind, Unit> {
    override fun invoke(p0: ComposerPickerKind) {
        (this.receiver as ScheduledTasksFragment).openComposerPicker(p0)
    }
}
