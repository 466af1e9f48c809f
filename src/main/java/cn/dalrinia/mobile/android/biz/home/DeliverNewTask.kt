/*
 * Handles a new-task navigation request. It first closes the session routes, then drops the
 * request if the generation, the session-derived scope or the navigation sequence is no longer
 * current. Only after all three guards pass does it reset the history detail, the remote surface
 * and the chat session. It then either animates the empty-state page or stops the profile panel,
 * and finally consumes the pending request.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import unnamed.HomeNavigationRequest

private suspend fun deliverNewTask(
    registry: SignedInResourceShutdownRegistry,
    generation: Long,
    sessions: SessionScope,
    scope: HomeNavigationScope,
    navigation: HomeNavigationState,
    request: HomeNavigationRequest,
    fragment: HomeFragment,
    chat: ConversationStateHolder,
    pageState: HomeStateHolder,
) {
    registry.closeSessionRoutes()
    if (!registry.isCurrentGeneration(generation)) return
    if (HomeNavigationScope.Companion.fromSession(sessions, registry) != scope) return
    if (!navigation.isCurrentSequence(request, scope)) return
    fragment.remoteHistory?.closeDetail()
    fragment.remoteSurface?.resetForConversation()
    chat.closeSession()
    // The transition is applied only when the fragment is resumed; otherwise the profile panel is
    // stopped instead.
    if (fragment.isResumed) {
        fragment.emptyStatePage?.applyNavigationTransition(request.transition)
    } else {
        pageState.profilePanel?.stop()
    }
    navigation.consumeNonePending(request.id, scope)
}
