/*
 * Holds a scope and a use reference. Each time it is invoked, it asks ConversationStateHolder
 * whether the reference can be delivered under the scope's workspace generation as read at that
 * moment.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import unnamed.ExpertSuiteUseReference

internal class ExpertSuiteDeliverCheck(
    private val scope: HomeNavigationScope,
    private val reference: ExpertSuiteUseReference
) : () -> Boolean {
    override fun invoke(): Boolean {
        return ConversationStateHolder.canDeliver(scope.workspaceGeneration, reference)
    }
}
