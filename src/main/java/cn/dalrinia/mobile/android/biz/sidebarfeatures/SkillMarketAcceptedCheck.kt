/*
 * A no-argument predicate that asks ConversationStateHolder whether the given reference matches
 * under the source scope's workspace generation; it is handed to dispatchDelivery as
 * acceptedCheck.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope

internal class SkillMarketAcceptedCheck(
    private val sourceScope: HomeNavigationScope,
    private val reference: SkillUseReference,
) : () -> Boolean {
    override fun invoke(): Boolean =
        ConversationStateHolder.matchesReference(
            expectedWorkspaceGeneration = sourceScope.workspaceGeneration,
            reference = reference,
        )
}
