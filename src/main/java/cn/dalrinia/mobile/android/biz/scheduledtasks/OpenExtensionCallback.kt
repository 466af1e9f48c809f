/*
 * Asks the fragment's editor sheet to open an extension, tagged with the navigation scope's
 * workspace generation.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import unnamed.ScheduledExtensionUse

private class OpenExtensionCallback(
    private val fragment: ScheduledTasksFragment,
    private val requestScope: HomeNavigationScope,
) : Lambda<Boolean>(1), Function1<ScheduledExtensionUse, Boolean> {
    /**
     * Yields false when no editor sheet exists or when openExtension does not return true.
     */
    override fun invoke(p0: ScheduledExtensionUse): Boolean =
        fragment.editorSheet?.openExtension(p0, requestScope.workspaceGeneration) == true
}
