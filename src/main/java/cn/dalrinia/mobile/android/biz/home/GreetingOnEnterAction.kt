/*
 * Sets the conversation view's greeting to the one that the page's greeting provider supplies for
 * the ENTER_HOME trigger.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView

import com.alibaba.dalrinia.core.NewTaskGreetingTrigger

class GreetingOnEnterAction(
    private val view: ConversationView,
    private val page: EmptyStatePageView,
) : Function0<Unit> {
    override fun invoke() {
        // The provider is read from the page on each invocation, not captured when this action is
        // constructed.
        val provider = page.newTaskGreetingProvider
        view.setGreeting(provider.greetingFor(NewTaskGreetingTrigger.ENTER_HOME))
    }
}
