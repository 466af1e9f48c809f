/*
 * Captures a home scope and a use reference so delivery can be checked again later. Each call asks
 * ConversationStateHolder whether the reference can still be delivered under the scope's workspace
 * generation, read at call time.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import unnamed.ExpertSuiteUseReference

internal class ExpertSuiteAcceptedCheck(
    private val sourceScope: HomeNavigationScope,
    private val reference: ExpertSuiteUseReference
) : () -> Boolean {
    override fun invoke(): Boolean {
        return ConversationStateHolder.canDeliver(sourceScope.workspaceGeneration, reference)
    }
}
