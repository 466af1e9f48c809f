/*
 * Drives a seat-guidance screen by asking the gateway for seat access, membership requests and
 * workspace choices, turning each answer into a SeatGuidanceUiState and pushing it to registered
 * listeners. Each action bumps a generation counter into a token, and callbacks check that token
 * first, so results of replaced or closed work are dropped. Only one request runs at a time: its
 * subscription sits in pendingRequest until its callback clears it. A successful switch to the
 * personal workspace also blocks new requests until its deferred step runs. One-shot notices are
 * set next to published states and read once through consumeNotice.
 */
package cn.dalrinia.mobile.android.biz.workspace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import cn.dalrinia.mobile.android.biz.workspace.SeatAccessGateway.SeatAccess
import unnamed.WorkspaceSeatGate

/**
 * Screen-scoped seat driver. It keeps at most one request in flight at a time.
 */
class SeatGuidanceStateHolder(
    private val gateway: WorkspaceSeatGate,
    private val nameResolver: (String?) -> String,
    private val activeCheck: () -> Boolean = { true },
) : ViewModel(), AutoCloseable{
    // Last published state; starts as checking and changes only through publish or the silent
    // reset in acceptResult.
    var uiState: SeatGuidanceUiState = SeatGuidanceUiState.checking()
        private set

    enum class Notice { SUBMITTED, FAILED, MEMBER_STATE_CHANGED, SWITCHED_TO_PERSONAL, SWITCH_FAILED }

    // Incremented by every request start and by close; a callback whose captured token no longer
    // equals it is stale.
    private var generation = 0L
    // Subscription of the asynchronous request now in flight; null when idle or when the callback
    // already ran during the gateway call.
    private var pendingRequest: DirectoryModel.WorkspaceSubscription? = null
    // Set while the deferred step of a completed switch has yet to run.
    private var awaitingDeferredSwitch = false
    // One-shot message for the screen; a later event overwrites an unread one.
    internal var notice: Notice? = null
    private var nextListenerId = 0L
    // Keyed by increasing ids so each registration removes only itself, and dispatch follows
    // registration order.
    private val listeners = LinkedHashMap<Long, (SeatGuidanceUiState) -> Unit>()
    private var closed = false

    // Delivers the current state at once, so a new observer needs no separate read; after close it
    // registers nothing and returns a closeable that does nothing.
    fun observe(listener: (SeatGuidanceUiState) -> Unit): AutoCloseable {
        if (closed) return EmptyCloseable
        val id = nextListenerId
        nextListenerId = id + 1
        listeners[id] = listener
        listener(uiState)
        return AutoCloseable { listeners.remove(id) }
    }

    fun publish(state: SeatGuidanceUiState) {
        if (closed) return
        uiState = state
        // Iterates a copy so a listener may unsubscribe or subscribe during dispatch without
        // breaking the loop.
        for (listener in listeners.values.toList()) listener(state)
    }

    fun refreshAccess() {
        if (!canStartRequest()) return
        val token = ++generation
        // Set inside the callback so trackRequest can tell whether the gateway answered before
        // returning; a subscription that already answered is cancelled instead of kept as pending.
        var completedSynchronously = false
        val subscription = gateway.observeSeatAccess { event ->
            completedSynchronously = true
            if (!acceptResult(token)) return@observeSeatAccess
            val access = event.value
            publish(if (event.succeeded() && access != null) toUiState(access) else SeatGuidanceUiState.hidden())
        }
        trackRequest(subscription, completedSynchronously, token)
    }

    // Shows a rechecking flag while access is queried again; on failure the form is kept and only
    // the flag is cleared.
    fun refreshApproval() {
        if (!canStartRequest()) return
        val state = uiState
        if (state.form != SeatGuidanceUiState.Form.MEMBER_AWAITING_APPROVAL) return
        publish(state.withRechecking(true))
        val token = ++generation
        var completedSynchronously = false
        val subscription = gateway.observeSeatAccess { event ->
            completedSynchronously = true
            if (!acceptResult(token)) return@observeSeatAccess
            val access = event.value
            if (event.succeeded() && access != null) {
                publish(toUiState(access).withRechecking(false))
            } else {
                publish(uiState.withRechecking(false))
            }
        }
        trackRequest(subscription, completedSynchronously, token)
    }

    // Shows MEMBER_REQUESTING until the outcome arrives; any failure goes back to
    // MEMBER_MAY_REQUEST with a FAILED notice.
    fun requestMembership() {
        if (!canStartRequest()) return
        val state = uiState
        if (state.form != SeatGuidanceUiState.Form.MEMBER_MAY_REQUEST) return
        publish(state.withForm(SeatGuidanceUiState.Form.MEMBER_REQUESTING))
        val token = ++generation
        var completedSynchronously = false
        val subscription = gateway.observeRequestOutcome { event ->
            completedSynchronously = true
            if (!acceptResult(token)) return@observeRequestOutcome
            val outcome = event.value
            if (event.succeeded() && outcome != null) when (outcome) {
                SeatAccessGateway.RequestOutcome.PENDING -> {
                    notice = Notice.SUBMITTED
                    publish(uiState.withForm(SeatGuidanceUiState.Form.MEMBER_AWAITING_APPROVAL))
                }
                // Keeps the organization name and switch permission of the current state, with a
                // name resolved from a null path.
                SeatAccessGateway.RequestOutcome.ADMINISTRATOR_MUST_ASSIGN -> publish(
                    SeatGuidanceUiState.administrator(
                        uiState.organizationName,
                        nameResolver(null),
                        uiState.maySwitchToPersonal,
                    ),
                )
                SeatAccessGateway.RequestOutcome.MEMBER_STATE_CHANGED -> {
                    notice = Notice.MEMBER_STATE_CHANGED
                    publish(uiState.withForm(SeatGuidanceUiState.Form.MEMBER_MAY_REQUEST))
                    // Can start because acceptResult already cleared pendingRequest; its newer
                    // token also makes the outer trackRequest cancel this finished subscription.
                    refreshAccess()
                }
            } else {
                notice = Notice.FAILED
                publish(uiState.withForm(SeatGuidanceUiState.Form.MEMBER_MAY_REQUEST))
            }
        }
        trackRequest(subscription, completedSynchronously, token)
    }

    // Two steps: list the workspace choices, then select the first personal one that is selectable
    // and not current. Every failure republishes the captured pre-switch state, which also drops
    // the switching flag.
    fun switchToPersonal() {
        if (!canStartRequest()) return
        val state = uiState
        if (state.form == SeatGuidanceUiState.Form.CHECKING ||
            state.form == SeatGuidanceUiState.Form.HIDDEN ||
            !state.maySwitchToPersonal
        ) return
        publish(state.withSwitchingToPersonal(true))
        val token = ++generation
        var completedSynchronously = false
        val subscription = gateway.list { event ->
            completedSynchronously = true
            if (!acceptResult(token)) return@list
            val choices = event.value
            if (!event.succeeded() || choices == null) {
                notice = Notice.SWITCH_FAILED
                publish(state)
                return@list
            }
            val personal = choices.firstOrNull {
                it.kind == WorkspaceChoice.Kind.PERSONAL && !it.current && it.selectable
            }
            if (personal == null) {
                notice = Notice.SWITCH_FAILED
                publish(state)
                return@list
            }
            // The select callback reuses the outer token, so close or a newer request still
            // invalidates this nested step.
            var switchCompletedSynchronously = false
            val switchSubscription = gateway.select(personal) { result ->
                switchCompletedSynchronously = true
                if (!acceptResult(token)) return@select
                if (result.succeeded() && result.value != null) {
                    // pendingRequest is already null here. awaitingDeferredSwitch holds off any
                    // new request until this block runs.
                    awaitingDeferredSwitch = true
                    gateway.runDeferred {
                        awaitingDeferredSwitch = false
                        if (!acceptResult(token)) return@runDeferred
                        notice = Notice.SWITCHED_TO_PERSONAL
                        publish(state.withSwitchingToPersonal(false))
                        refreshAccess()
                    }
                } else {
                    notice = Notice.SWITCH_FAILED
                    publish(state)
                }
            }
            // Runs inside the list callback after acceptResult cleared pendingRequest, so an
            // asynchronous select becomes the new pending request.
            trackRequest(switchSubscription, switchCompletedSynchronously, token)
        }
        trackRequest(subscription, completedSynchronously, token)
    }

    // Returns the notice and clears it, so each notice is handed out at most once.
    fun consumeNotice(): Notice? = notice.also { notice = null }

    override fun close() {
        if (closed) return
        closed = true
        // Makes every outstanding token stale, so callbacks or deferred blocks arriving later
        // return without effect.
        generation++
        pendingRequest?.cancel()
        pendingRequest = null
        notice = null
        listeners.clear()
    }

    override fun onCleared() { close(); super.onCleared() }

    // Only BLOCKED shows guidance: administrators get a form naming the resolved administration
    // path, members get awaiting-approval when a request is pending, otherwise may-request.
    // Example: BLOCKED, not administrator, pendingRequest true gives MEMBER_AWAITING_APPROVAL.
    fun toUiState(access: SeatAccess): SeatGuidanceUiState = when (access.decision) {
        SeatAccess.Decision.ALLOWED, SeatAccess.Decision.UNDETERMINED -> SeatGuidanceUiState.hidden()
        SeatAccess.Decision.BLOCKED -> if (access.administrator) {
            SeatGuidanceUiState.administrator(
                access.organizationName,
                nameResolver(access.administrationPath),
                access.maySwitchToPersonal,
            )
        } else {
            SeatGuidanceUiState.memberState(
                if (access.pendingRequest) SeatGuidanceUiState.Form.MEMBER_AWAITING_APPROVAL
                else SeatGuidanceUiState.Form.MEMBER_MAY_REQUEST,
                access.organizationName,
                access.maySwitchToPersonal,
            )
        }
    }

    // Refuses while closed, inactive, while a request is pending, or while a completed switch
    // waits for its deferred step.
    private fun canStartRequest(): Boolean =
        !closed && activeCheck() && pendingRequest == null && !awaitingDeferredSwitch

    private fun isCurrentRequest(token: Long): Boolean = !closed && activeCheck() && token == generation

    // Accepts only results of the current generation; when no longer active, resets transient flags silently.
    private fun acceptResult(token: Long): Boolean {
        if (closed || token != generation) return false
        // Cleared for any current result, active or not, so the next request can start.
        pendingRequest = null
        if (activeCheck()) return true
        notice = null
        // Undoes in-progress markers without notifying listeners, so the screen later shows no
        // stale progress; MEMBER_REQUESTING falls back to MEMBER_MAY_REQUEST.
        uiState = uiState.withRechecking(false).withSwitchingToPersonal(false)
        if (uiState.form == SeatGuidanceUiState.Form.MEMBER_REQUESTING) {
            uiState = uiState.withForm(SeatGuidanceUiState.Form.MEMBER_MAY_REQUEST)
        }
        return false
    }

    private fun trackRequest(subscription: DirectoryModel.WorkspaceSubscription, completedSynchronously: Boolean, token: Long) {
        // Cancels when the callback already ran, or when during the gateway call the holder
        // closed, became inactive or moved to a newer token.
        if (completedSynchronously || !isCurrentRequest(token)) subscription.cancel()
        else pendingRequest = subscription
    }

    // Builds the holder with the default activeCheck, which always reports active; any other class
    // is rejected.
    class Factory(private val gateway: WorkspaceSeatGate, private val nameResolver: (String?) -> String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == SeatGuidanceStateHolder::class.java) return SeatGuidanceStateHolder(gateway, nameResolver) as T
            throw IllegalArgumentException("SeatGuidanceStateHolder factory cannot create ${modelClass.name}")
        }
    }
    private object EmptyCloseable : AutoCloseable { override fun close() = Unit }
}
