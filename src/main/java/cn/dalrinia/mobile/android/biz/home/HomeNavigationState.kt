package cn.dalrinia.mobile.android.biz.home

import androidx.lifecycle.ViewModel
import cn.dalrinia.mobile.android.biz.chat.model.ConversationOpenMode
import unnamed.HomeNavigationRequest
import unnamed.HomeNavigationRequests

/**
 * The home navigation of the host activity, kept across recreation: the scope that owns it, the
 * one pending request, the request being executed and the conversation entries the page exposes
 * for reopening. Only the active owner scope is answered; requests of any other scope are dropped.
 * Used on the main thread.
 */
class HomeNavigationState : ViewModel() {
    private var activeOwner: HomeNavigationScope? = null
    private var pending: HomeNavigationRequest? = null
    private var executing: HomeNavigationRequest? = null
    private var latestStartupAt = Long.MIN_VALUE
    private val entries = LinkedHashMap<Long, HomeNavigationRequest>()
    private val listeners = ArrayList<Pair<HomeNavigationScope, () -> Unit>>()

    private fun owns(scope: HomeNavigationScope): Boolean = scope == activeOwner

    /** A new owner scope drops what the previous one left. */
    fun setActiveOwner(scope: HomeNavigationScope) {
        if (scope == activeOwner) return
        activeOwner = scope
        pending = null
        executing = null
        entries.clear()
        latestStartupAt = Long.MIN_VALUE
    }

    /** A page claims its scope; it becomes the owner when there is none yet. */
    fun claimOwner(scope: HomeNavigationScope) {
        if (activeOwner == null) setActiveOwner(scope)
    }

    /** The page of [scope] is gone: its listeners are dropped. */
    fun releaseOwner(scope: HomeNavigationScope) {
        listeners.removeAll { it.first == scope }
    }

    /** A request parsed from the activity's intent. */
    fun commit(request: HomeNavigationRequest, scope: HomeNavigationScope) = submit(request, scope)

    /** The request replaces any pending one; a conversation request is also kept as an entry. */
    fun submit(request: HomeNavigationRequest, scope: HomeNavigationScope) {
        if (!owns(scope) || request.scope != scope) return
        pending = request
        if (request.destination is HomeRoute.HistoryRoute) entries[request.id] = request
        listeners.filter { it.first == scope }.forEach { it.second() }
    }

    fun selectConversation(conversationId: String, scope: HomeNavigationScope) {
        submit(
            HomeNavigationRequests.create(HomeRoute.HistoryRoute(conversationId, ConversationOpenMode.LIVE), scope),
            scope,
        )
    }

    /** The listener runs on every submitted request of [scope], and at once if one is pending. */
    fun subscribe(scope: HomeNavigationScope, listener: () -> Unit): AutoCloseable {
        val registration = scope to listener
        listeners.add(registration)
        if (owns(scope) && pending != null) listener()
        return AutoCloseable { listeners.remove(registration) }
    }

    /** Removes the pending request; it stays the executing one until completed or consumed. */
    fun takePendingRequest(scope: HomeNavigationScope): HomeNavigationRequest? {
        if (!owns(scope)) return null
        val request = pending ?: return null
        pending = null
        executing = request
        return request
    }

    fun currentRequest(scope: HomeNavigationScope): HomeNavigationRequest? =
        if (owns(scope)) executing ?: pending else null

    fun isCurrentSequence(request: HomeNavigationRequest, scope: HomeNavigationScope): Boolean =
        owns(scope) && executing?.id == request.id

    /** True once: when [requestId] is the executing request and leads to [route]. */
    fun completeRequest(requestId: Long, scope: HomeNavigationScope, route: HomeRoute): Boolean {
        val request = executing
        if (!owns(scope) || request == null || request.id != requestId || request.destination != route) return false
        executing = null
        return true
    }

    fun consumeNonePending(requestId: Long, scope: HomeNavigationScope) {
        completeRequest(requestId, scope, HomeRoute.NoneRoute)
    }

    /** A new request to the entry's destination, or null if the entry is gone. */
    fun requestForEntry(entryId: Long, scope: HomeNavigationScope): HomeNavigationRequest? {
        if (!owns(scope)) return null
        val entry = entries[entryId] ?: return null
        return HomeNavigationRequests.create(entry.destination, scope, entry.transition)
    }

    fun removeEntry(entryId: Long, scope: HomeNavigationScope): Boolean =
        owns(scope) && entries.remove(entryId) != null

    fun resetExposuresOf(scope: HomeNavigationScope) {
        if (owns(scope)) entries.clear()
    }

    /** A startup route is taken only when newer than the last one and nothing else is in flight. */
    fun enqueueStartupRoute(requestedAt: Long, route: HomeRoute, scope: HomeNavigationScope) {
        if (!owns(scope) || requestedAt <= latestStartupAt || pending != null || executing != null) return
        latestStartupAt = requestedAt
        submit(HomeNavigationRequests.create(route, scope), scope)
    }

    override fun onCleared() {
        listeners.clear()
    }
}
