/*
 * A suspending function that asks the fragment's workspace adapter for a connector picker result
 * for a single draft, yielding a nullable record.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import cn.dalrinia.mobile.android.biz.composerpicker.ScheduledDestination
import com.alibaba.dalrinia.core.ChatPairRecord
import com.alibaba.dalrinia.core.ConnectorsLanguage
import unnamed.ConnectorsScope

private class ConnectorsPickerCoroutine(
    private val fragment: ScheduledTasksFragment,
    private val target: ScheduledDestination.Draft,
    private val language: ConnectorsLanguage,
) : suspend (ConnectorsScope) -> ChatPairRecord? {
    /**
     * The draft id comes from the captured target, and language and scope are passed through
     * unchanged.
     */
    override suspend fun invoke(scope: ConnectorsScope): ChatPairRecord? =
        fragment.workspaceAdapter.connectorPicker(target.draftId, language, scope)
}
