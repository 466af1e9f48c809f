/*
 * Drives the home screen's status from the workspace's account profile stream. Each load observes
 * the profile and maps every result to LOADING, READY or FAILED, building or updating the profile
 * panel as it goes. On the first result that is not an authentication failure, it subscribes to
 * workspace events, and the first event triggers another profile load. Request ids and generation
 * counters turn callbacks from superseded loads or subscriptions into no-ops. The holder also
 * keeps one-shot handoffs for a configuration presentation and a remote account, and releases all
 * of it on close.
 */
package cn.dalrinia.mobile.android.biz.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceChoice
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceFailureKind
import unnamed.DesktopRemoteSessionRef
import unnamed.EmptyStatePageStateHolder
import unnamed.Preconditions
import unnamed.StringTriple

internal class HomeStateHolder(
    private val workspace: DirectoryModel,
    initialOnUnauthenticated: () -> Unit,
) : ViewModel(), AutoCloseable {
    enum class Status { LOADING, READY, FAILED }

    data class ConfigurationPresentation(
        val workspaceGeneration: Long,
        val remoteDetail: DesktopRemoteSessionRef?,
        val sidebarPresented: Boolean,
    )

    /**
     * The setter ignores assignments after close, so close must install the empty handler before
     * it sets closed.
     */
    private var onUnauthenticated = initialOnUnauthenticated
        set(value) {
            if (!closed) field = value
        }

    private var closed = false
    private var pendingConfig: ConfigurationPresentation? = null
    private var remoteAccount: RemoteAccountAccess? = null
    /**
     * Incremented by every load; only the profile observer of the latest request may act on
     * results.
     */
    private var requestId = 0L
    private var refreshTask: DirectoryModel.WorkspaceSubscription? = null
    private var loadTask: DirectoryModel.WorkspaceSubscription? = null
    /**
     * Bumped by each replacing load, each startLoad and close; a workspace subscription acts only
     * while its captured value still matches.
     */
    private var generation = 0L
    /**
     * Set once a workspace event has triggered a reload; lets a settled result with no entry
     * become FAILED instead of staying LOADING.
     */
    private var fallbackPending = false
    private var listenerId = 0L
    private val listeners = LinkedHashMap<Long, (Status) -> Unit>()
    internal var profilePanel: EmptyStatePageStateHolder? = null
    var status = Status.LOADING
        private set

    init {
        // Starts observing at construction, replacing any profile, so the first status comes
        // without a caller having to ask.
        load(true)
    }

    fun updateOnUnauthenticated(handler: () -> Unit) {
        onUnauthenticated = handler
    }

    fun presentConfiguration(
        workspaceGeneration: Long,
        remote: DesktopRemoteSessionRef?,
        sidebarPresented: Boolean,
    ) {
        if (closed) return
        pendingConfig = ConfigurationPresentation(workspaceGeneration, remote, sidebarPresented)
    }

    /**
     * One-shot: the pending value is cleared even when the generation does not match, so a stale
     * presentation is dropped rather than kept for a later call.
     */
    fun takeConfiguration(workspaceGeneration: Long): ConfigurationPresentation? {
        val value = pendingConfig
        pendingConfig = null
        return if (!closed && value?.workspaceGeneration == workspaceGeneration) value else null
    }

    fun attachRemoteAccount(access: RemoteAccountAccess?) {
        // Ownership passes to this holder: the previous account is closed unless it is the same
        // instance, and after close the new one is closed at once and not kept.
        remoteAccount?.takeIf { it !== access }?.close()
        remoteAccount = if (closed) null else access
        if (closed) access?.close()
    }

    /**
     * Ownership passes to the caller; an account that is unavailable, or that is taken after
     * close, is closed here and null is returned.
     */
    fun takeRemoteAccount(): RemoteAccountAccess? {
        val access = remoteAccount
        remoteAccount = null
        if (access != null && !closed && access.isAvailable()) return access
        access?.close()
        return null
    }

    val profile: EmptyStatePageStateHolder? get() = profilePanel

    /**
     * The listener is called once with the current status before this returns, and the returned
     * handle unregisters it; after close nothing is registered.
     */
    fun addStatusListener(listener: (Status) -> Unit): AutoCloseable {
        if (closed) return NoOpCloseable.EMPTY
        val id = listenerId++
        listeners[id] = listener
        listener(status)
        return AutoCloseable { listeners.remove(id) }
    }

    /**
     * Re-observes the profile while keeping the panel, the generation and any running workspace
     * subscription.
     */
    fun refresh() = load(replaceProfile = false)

    fun reload() = load(replaceProfile = true)

    fun retry() {
        // Only a FAILED holder retries, and it does so as a replacing load.
        if (!closed && status == Status.FAILED) load(replaceProfile = true)
    }

    private fun isCurrentRequest(request: Long): Boolean = !closed && request == requestId

    /**
     * Every load cancels the previous profile observer; a replacing load also bumps the
     * generation, drops the workspace subscription and clears the fallback flag, so a fresh
     * subscription starts after its first usable result.
     */
    private fun load(replaceProfile: Boolean) {
        val request = ++requestId
        if (replaceProfile) {
            ++generation
            loadTask?.cancel()
            loadTask = null
            fallbackPending = false
        }
        refreshTask?.cancel()
        refreshTask = null
        // The subscription is started once, after the first result that is not an authentication failure.
        var starterPending = replaceProfile
        val task = workspace.observeAccountProfile(object : DirectoryModel.ResultListener {
            override fun onLoad(result: DirectoryModel.LoadResult) {
                if (!isCurrentRequest(request)) return
                handleResult(result)
                if (isCurrentRequest(request) && starterPending &&
                    result.refreshFailure != WorkspaceFailureKind.UNAUTHENTICATED
                ) {
                    starterPending = false
                    startLoad()
                }
            }
        })
        // Results may arrive during observeAccountProfile and start another load or close the
        // holder; this request is then stale, and its task is cancelled instead of kept.
        if (!isCurrentRequest(request)) task.cancel() else refreshTask = task
    }

    /**
     * Example: init gives request 1 and generation 1. A refreshing result with no entry shows
     * LOADING and calls this, so generation becomes 2. The first event sets fallbackPending and
     * loads as request 2. A settled result with no entry then shows FAILED.
     */
    private fun startLoad() {
        loadTask?.cancel()
        loadTask = null
        val current = ++generation
        fallbackPending = false
        if (profilePanel == null) updateStatus(Status.LOADING)
        var completed = false
        val task = workspace.subscribe(object : DirectoryModel.WorkspaceListener<WorkspaceChoice> {
            override fun onEvent(event: DirectoryModel.WorkspaceEvent<WorkspaceChoice>) {
                completed = true
                if (closed || current != generation) return
                loadTask = null
                fallbackPending = true
                load(replaceProfile = false)
            }
        })
        // The event may fire inside subscribe, leaving completed true; that subscription has
        // already done its work, so it is cancelled rather than stored.
        if (completed || closed || current != generation) task.cancel() else loadTask = task
    }

    private fun handleResult(result: DirectoryModel.LoadResult) {
        // An entry wins even if the result also reports a failure, so the cached profile stays
        // shown.
        result.entry?.let {
            showProfile(it)
            return
        }
        // Without an entry the panel is closed before any status change, so READY never outlives
        // the profile.
        profilePanel?.close()
        profilePanel = null
        if (result.refreshFailure == WorkspaceFailureKind.UNAUTHENTICATED) {
            onUnauthenticated()
            return
        }
        // FAILED only once the result is no longer refreshing and there is a failure or a pending
        // fallback; otherwise LOADING.
        updateStatus(if (!result.refreshing && (result.refreshFailure != null || fallbackPending)) Status.FAILED else Status.LOADING)
    }

    private fun showProfile(entry: DirectoryModel.DirectoryEntry) {
        // The panel is built once; afterwards setForm runs only when the account, the display name
        // or the avatar differs.
        val form = StringTriple(entry.account, entry.displayName, entry.avatarUrl)
        val panel = profilePanel
        if (panel == null) {
            profilePanel = EmptyStatePageStateHolder(form) { onUnauthenticated() }
        } else if (
            panel.state.profile.first != form.first || panel.state.profile.second != form.second || panel.state.profile.third != form.third
        ) {
            panel.setForm(form)
        }
        updateStatus(Status.READY)
    }

    private fun updateStatus(value: Status) {
        if (closed || status == value) return
        status = value
        // Iterates a copy so a listener may add or remove listeners while it is being notified.
        listeners.values.toList().forEach { it(value) }
    }

    override fun onCleared() {
        close()
        super.onCleared()
    }

    override fun close() {
        // Idempotent. Bumping the generation stales any pending workspace callback, and
        // isCurrentRequest checks closed, so late profile results are ignored as well.
        if (closed) return
        onUnauthenticated = {}
        closed = true
        pendingConfig = null
        remoteAccount?.close()
        remoteAccount = null
        generation++
        refreshTask?.cancel()
        refreshTask = null
        loadTask?.cancel()
        loadTask = null
        profilePanel?.close()
        profilePanel = null
        listeners.clear()
    }

    class Factory(
        private val workspace: DirectoryModel,
        private val onUnauthenticated: () -> Unit,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only HomeStateHolder is built; any other class is reported through
            // Preconditions.fail.
            if (modelClass == HomeStateHolder::class.java) {
                return HomeStateHolder(workspace, onUnauthenticated) as T
            }
            Preconditions.fail("HomeStateHolder factory cannot create " + modelClass.name)
            return null as T
        }
    }

    private class NoOpCloseable : AutoCloseable {
        override fun close() = Unit
        companion object { val EMPTY = NoOpCloseable() }
    }
}
