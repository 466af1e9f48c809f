/*
 * Tells the picker host's editor sheet that the extension has been closed.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class OpenExtensionDoneAction(
    private val host: ScheduledTasksFragment.TaskComposerPickerHost,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        host.editorSheet.onExtensionClosed()
    }
}
