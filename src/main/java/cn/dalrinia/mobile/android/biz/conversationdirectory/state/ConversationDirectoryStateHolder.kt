/*
 * Keeps the UI state of a conversation directory as a ViewModel that can also be closed by hand.
 * After `start`, it attaches a listener to the session provider. Each newer snapshot becomes a
 * ConversationDirectoryUiState pushed to registered listeners, and one-shot effects are queued for
 * the UI to take. UI calls go to the attached controller on a private coroutine scope, each
 * guarded by the `closed` flag. Foreground and pending facts reach the controller through two
 * conflated channels read by worker coroutines. `beginClose` runs the one-time shutdown, which
 * gives a stored controller a final `fetchConversations` call before the close completion is
 * marked done.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.lifecycle.AndroidProcessLifecycleEvents
import cn.dalrinia.mobile.android.base.lifecycle.ProcessLifecycleState
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import cn.dalrinia.mobile.android.biz.conversationdirectory.adapter.AndroidConversationDirectoryFactory
import cn.dalrinia.mobile.android.biz.conversationdirectory.contract.ConversationDirectoryAvailability
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryEffect
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationRenameInputError
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationSidebarEntry
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationTaskMenuAction
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ConversationDirectoryCallback
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryUpdate as ConversationDirectorySnapshot
import unnamed.ConversationDirectoryUiState
import unnamed.ConversationSidebarActions
import unnamed.ExperimentalApi
import unnamed.ProcessLifecycleEvents
import unnamed.ConversationDirectoryFactory as SessionProvider
import unnamed.ShutdownHandle2 as ShutdownHandle
import cn.dalrinia.mobile.android.biz.conversationdirectory.state.SnapshotListener
import cn.dalrinia.mobile.android.biz.conversationdirectory.state.confirmRename as confirmRenameWith
import unnamed.ToggleTracker
import unnamed.closeQuietly
import unnamed.ConversationDirectoryModelsKt.isUnauthenticated
import unnamed.toLogAttributes

/**
 * Every field is a plain unsynchronized var. Without `parentScope`, the scope runs on
 * Dispatchers.Main.immediate, so its coroutines and the callers share the main thread.
 */
@ExperimentalApi
class ConversationDirectoryStateHolder(
    private val sessionProvider: SessionProvider,
    private val availability: ConversationDirectoryAvailability,
    private val onClosed: () -> Unit,
    private val shutdownRegistry: SignedInResourceShutdownRegistry? = null,
    private val directoryId: Long = 0L,
    private val lifecycleEvents: ProcessLifecycleEvents = NoOpLifecycleSubscriber,
    parentScope: CoroutineScope? = null,
) : ViewModel(), AutoCloseable, ConversationDirectoryCallback {
    /**
     * Built only through `createFactory`, so the context it holds is always the application
     * context.
     */
    class Factory private constructor(
        private val context: Context,
        private val onClosed: () -> Unit,
        private val shutdownRegistry: SignedInResourceShutdownRegistry?,
        private val directoryId: Long,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this exact class is accepted; any other class, subclasses included, throws.
            if (modelClass != ConversationDirectoryStateHolder::class.java) {
                throw IllegalArgumentException("ConversationDirectoryStateHolder factory cannot create ${modelClass.name}")
            }
            // Passes no parentScope, so the created holder's scope runs on
            // Dispatchers.Main.immediate, and availability is always ENABLED.
            @Suppress("UNCHECKED_CAST")
            return ConversationDirectoryStateHolder(
                AndroidConversationDirectoryFactory.create(context),
                ConversationDirectoryAvailability.ENABLED,
                onClosed,
                shutdownRegistry,
                directoryId,
                AndroidProcessLifecycleEvents(),
            ) as T
        }

        companion object {
            fun createFactory(
                context: Context,
                onClosed: () -> Unit,
                shutdownRegistry: SignedInResourceShutdownRegistry? = null,
                directoryId: Long = 0L,
            ): Factory {
                return Factory(context.applicationContext, onClosed, shutdownRegistry, directoryId)
            }

            /**
             * Returns null outside DalriNiaApplication or when no store exists for the id.
             * Repeated calls for one store get the same instance, and `start` ignores the repeats.
             */
            fun shared(context: Context, directoryId: Long): ConversationDirectoryStateHolder? {
                // Returns null when the application is not a DalriNiaApplication.
                val application = context.applicationContext as? DalriNiaApplication ?: return null
                val dependencies = application.dependencies
                // ViewModelProvider keys the holder by class inside this store, so all calls for
                // one store id share one holder until the store is cleared.
                val store = dependencies.sessionTracker.storeFor(directoryId) ?: return null
                // onClosed is the session gate's `requestSignOut`, so `notifyCompleted` on this
                // holder requests a sign-out.
                val factory = createFactory(
                    application,
                    dependencies.sessionGate::requestSignOut,
                    dependencies.shutdownRegistry,
                    directoryId,
                )
                // `start` runs on every call, but its `started` flag makes each repeat a no-op.
                return ViewModelProvider(store, factory)[ConversationDirectoryStateHolder::class.java]
                    .also { it.start() }
            }
        }
    }

    /**
     * Shared do-nothing handle, returned by the no-op lifecycle source and by `addStateListener`
     * after close.
     */
    private object EmptyCloseable : AutoCloseable {
        override fun close() = Unit
    }

    // Used when no process lifecycle source is supplied.
    private object NoOpLifecycleSubscriber : ProcessLifecycleEvents {
        /**
         * The listener is never called, so `foreground` stays false for the holder's whole life.
         */
        override fun observe(listener: (ProcessLifecycleState) -> Unit): AutoCloseable {
            return EmptyCloseable
        }
    }

    /**
     * SupervisorJob keeps one failing child from cancelling the others. Because it replaces any
     * Job in the parent context, this scope is not a child of the parent's job and ends through
     * `scope.cancel` in `beginClose`.
     */
    private val scope = CoroutineScope((parentScope?.coroutineContext ?: Dispatchers.Main.immediate) + SupervisorJob())
    /**
     * Stays null until `attach` returns a controller while the holder is still open. `beginClose`
     * sets it back to null. Every forwarding method is a no-op while it is null.
     */
    private var controller: ConversationSidebarActions? = null
    /**
     * Set once by `start`, so later calls to `start` return at once.
     */
    private var started = false
    /**
     * Set first thing in `beginClose` and never reset. Nearly every public method checks it.
     */
    internal var closed = false
    /**
     * Holds the single completion that every call to `beginClose` returns.
     */
    private var closeCompletion: CompletableDeferred<Unit>? = null
    /**
     * Makes sure `onClosed` runs at most once.
     */
    private var completionNotified = false
    private var foreground = false
    /**
     * False until the first `selectConversation`. Before that, `deliverActiveSelection` sends
     * nothing.
     */
    private var selectionRequested = false
    /**
     * Goes up on each selection request. A queued delivery whose version no longer matches is
     * dropped.
     */
    private var selectionVersion = 0L
    /**
     * Highest revision applied so far, compared as unsigned. It is null until the first snapshot
     * is applied, which `resumeIfFresh` relies on.
     */
    private var lastRevision: Long? = null
    private var lastEffectId: Long? = null
    /**
     * Blocks duplicate page requests. It is cleared by an applied snapshot or by a command that
     * was not delivered.
     */
    private var nextPageRequested = false
    /**
     * Cached `pendingTokens.isNotEmpty()`, so the channel is signalled only when the answer flips.
     */
    private var hasPending = false
    private var nextListenerId = 0L
    /**
     * Keyed by ids from `nextListenerId`, in registration order. The same lambda added twice gets
     * two entries.
     */
    private val listeners = LinkedHashMap<Long, (ConversationDirectoryUiState) -> Unit>()
    /**
     * FIFO of effects not yet taken. Its head is mirrored in `state.nextEffect`.
     */
    private val effects = ArrayDeque<ConversationDirectoryEffect>()
    private val pendingTokens = LinkedHashSet<Any>()
    /**
     * CONFLATED turns several sends before the worker runs into one wake-up. The worker reads the
     * current field, so only the latest value is sent.
     */
    private val foregroundChannel = Channel<Unit>(Channel.CONFLATED)
    private val pendingChannel = Channel<Unit>(Channel.CONFLATED)
    private var observation: AutoCloseable? = null
    private var subscription: ShutdownHandle? = null
    /**
     * Each tracker gets lambdas that read `foreground` and the controller and call into the
     * controller null-safely, so they do nothing before attach or after close.
     */
    private val sidebarPanelExposure = ToggleTracker(
        { foreground },
        { controller?.hasSelection() == true },
        { controller?.notifyChanged() },
        { controller?.showEmptyState() },
    )
    private val taskMenuExposure = ToggleTracker(
        { foreground },
        { controller?.isEditing() == true },
        { controller?.reload() },
        { controller?.open() },
    )
    private val deleteConfirmExposure = ToggleTracker(
        { foreground },
        { controller?.isTaskMenuOpen() == true },
        { controller?.expandAll() },
        { controller?.refresh() },
    )
    /**
     * Passed to `sessionProvider.attach`. It receives snapshots, refreshing changes and completion
     * from the provider.
     */
    private val listener = object : SnapshotListener {
        override fun onSnapshot(snapshot: ConversationDirectorySnapshot) {
            if (!closed) applySnapshot(snapshot)
        }

        override fun onRefreshingChanged(refreshing: Boolean) {
            if (!closed) {
                val current = state
                // Acts only before the first read finishes. It sets `initialReadFinished` to true,
                // so later calls are ignored. Arguments are positional, in the same order as in
                // `applySnapshot`. For example, with initialLoading true and refreshing false, the
                // result is initialLoading false and initialFailureVisible true.
                if (!current.initialReadFinished) {
                    publishState(
                        current.copy(
                            current.available,
                            current.pinnedRows,
                            current.recentRows,
                            current.selectedSessionId,
                            current.initialLoading && refreshing,
                            true,
                            current.refreshing,
                            current.loadingNextPage,
                            current.pinnedLoading,
                            current.initialFailureVisible || !refreshing,
                            current.refreshFailureVisible,
                            current.nextPageFailureVisible,
                            current.hasNextPage,
                            current.pendingDeletion,
                            current.deleteFailureVisible,
                            current.pinFailureVisible,
                            current.renameFailureVisible,
                            current.pendingRename,
                            current.renameInputError,
                            current.pinnedSectionCollapsed,
                            current.nextEffect,
                            current.revision,
                            current.qwennoteRecording,
                            current.selectedEntry,
                        ),
                    )
                }
            }
        }

        override fun onCompleted() {
            notifyCompleted()
        }
    }

    /**
     * Clearing the ViewModel starts the same shutdown as `close()`.
     */
    override fun onCleared() {
        beginClose()
        super.onCleared()
    }

    override fun close() {
        beginClose()
    }

    /**
     * The first state has every list empty, flag false, value null and revision 0. `available` is
     * true only for ENABLED.
     */
    var state: ConversationDirectoryUiState = ConversationDirectoryUiState(
        availability == ConversationDirectoryAvailability.ENABLED, emptyList(), emptyList(), null, false, false, false,
        false, false, false, false, false, false, null, false, false, false, null, null, false, null, 0L, false, null,
    )
        private set

    init {
        // A current generation registers a shutdown hook that suspends until close completes. A
        // registry whose generation has moved on closes the holder during construction, so the
        // steps below are skipped.
        if (shutdownRegistry != null && shutdownRegistry.isCurrentGeneration(directoryId)) {
            subscription = shutdownRegistry.register(
                directoryId,
                SignedInResourceShutdownPhase.DIRECTORY_AND_TITLE,
            ) { awaitClosed() }
        } else if (shutdownRegistry != null) {
            beginClose()
        }
        if (!closed && availability == ConversationDirectoryAvailability.ENABLED) {
            // Process state is observed only for an enabled, open holder. The handle is released
            // in `beginClose`.
            observation = lifecycleEvents.observe(::onProcessStateChanged)
            // Both workers start now but block on their channels. Nothing is forwarded until a
            // controller exists.
            launchFactWorkers()
        }
    }

    /**
     * Resumes only after a stored controller's final `fetchConversations` call has returned, or at
     * once if there was no controller.
     */
    suspend fun awaitClosed() {
        beginClose().await()
    }

    /**
     * The listener is called with the current state right away. After close, it gets that last
     * state once and is not kept.
     */
    fun addStateListener(listener: (ConversationDirectoryUiState) -> Unit): AutoCloseable {
        if (closed) {
            listener(state)
            return EmptyCloseable
        }
        val id = nextListenerId++
        listeners[id] = listener
        listener(state)
        return AutoCloseable { listeners.remove(id) }
    }

    fun start() {
        // Repeat calls, calls after close and calls on a disabled holder all return without
        // attaching.
        if (closed || started || availability != ConversationDirectoryAvailability.ENABLED) {
            return
        }
        started = true
        scope.launch {
            // Closed while `attach` was suspended: the controller is never stored, but it still
            // gets the same final `fetchConversations` call that beginClose gives a stored
            // controller, even when the scope has already been cancelled.
            val attached = withContext(NonCancellable) {
                sessionProvider.attach(listener).also { if (closed) it?.fetchConversations() }
            }
            if (closed) {
                return@launch
            }
            controller = attached
            // A null controller means no directory is available. `available` is set to false and
            // `initialReadFinished` to true, and nothing else is attached.
            if (attached == null) {
                publishState(state.copy(false, state.pinnedRows, state.recentRows, state.selectedSessionId, state.initialLoading, true, state.refreshing, state.loadingNextPage, state.pinnedLoading, state.initialFailureVisible, state.refreshFailureVisible, state.nextPageFailureVisible, state.hasNextPage, state.pendingDeletion, state.deleteFailureVisible, state.pinFailureVisible, state.renameFailureVisible, state.pendingRename, state.renameInputError, state.pinnedSectionCollapsed, state.nextEffect, state.revision, state.qwennoteRecording, state.selectedEntry))
            } else {
                // `setPendingToken` and `onProcessStateChanged` send only once a controller
                // exists. These sends deliver any facts recorded before attach.
                foregroundChannel.trySend(Unit)
                pendingChannel.trySend(Unit)
                // Replays a selection made before attach. The version is the current one, so it
                // passes the staleness check.
                deliverActiveSelection(state.selectedSessionId, selectionVersion)
                resetExposures()
                attached.syncConversations()
            }
        }
    }

    /**
     * These callback methods each forward to the controller only while open. Before attach the
     * call is skipped, and the event is not queued.
     */
    override fun onSessionRenamed(sessionId: String) {
        if (!closed) controller?.removeEntry(sessionId)
    }

    override fun onSessionDeleted(sessionId: String) {
        if (!closed) controller?.selectConversation(sessionId)
    }

    override fun onRefresh() {
        if (!closed) taskMenuExposure.reset()
    }

    override fun onSidebarEntrySelected(entry: ConversationSidebarEntry) {
        if (!closed) controller?.addEntry(entry)
    }

    override fun onLoadingChanged(loading: Boolean) {
        if (!closed) taskMenuExposure.setEnabled(loading)
    }

    override fun onTaskMenuAction(sessionId: String, action: ConversationTaskMenuAction) {
        if (!closed) controller?.performTaskMenuAction(sessionId, action)
    }

    fun setSidebarOpen(open: Boolean) {
        if (!closed) sidebarPanelExposure.setEnabled(open)
    }

    fun closeSidebarPanel() {
        if (!closed) sidebarPanelExposure.reset()
    }

    fun dismissSidebar() {
        if (!closed) controller?.dismissSidebar()
    }

    fun closeDeleteConfirm() {
        if (!closed) deleteConfirmExposure.reset()
    }

    fun setDeleteConfirmPending(pending: Boolean) {
        if (!closed) deleteConfirmExposure.setEnabled(pending)
    }

    /**
     * Tokens are a set compared with equals, so adding the same token twice counts once. For
     * example, with A and B pending, removing A keeps `hasPending` true and sends nothing.
     */
    fun setPendingToken(token: Any, pending: Boolean) {
        if (closed) return
        if (pending) pendingTokens.add(token) else pendingTokens.remove(token)
        val nextPending = pendingTokens.isNotEmpty()
        if (hasPending != nextPending) {
            hasPending = nextPending
            if (controller != null) pendingChannel.trySend(Unit)
        }
    }

    /**
     * False when closed or before attach.
     */
    fun hasTaskFlag(sessionId: String): Boolean = !closed && controller?.isSelected(sessionId) == true

    fun isPinned(sessionId: String): Boolean = !closed && controller?.isPinned(sessionId) == true

    fun markScheduleGroupRead(groupId: String) {
        // Inside the block, the innermost receiver is the controller, so this call reaches the
        // controller member that returns Boolean, not this method. The same holds for the other
        // `mustSettleCommand` blocks.
        mustSettleCommand("markScheduleGroupRead") { markScheduleGroupRead(groupId) }
    }

    fun resumeAndRefresh() {
        mustSettleCommand("resumeAndRefresh") { resumeAndRefresh() }
    }

    fun resumeIfFresh() {
        // Runs only while no snapshot has been applied yet.
        if (lastRevision == null) {
            resumeAndRefresh()
        }
    }

    fun refreshIfIdle() {
        // Acts only when no state listener is registered.
        if (!closed && listeners.isEmpty()) controller?.clearEntries()
    }

    fun flushController() {
        if (!closed) controller?.saveState()
    }

    fun clearController() {
        if (!closed) controller?.collapse()
    }

    fun togglePinnedSection() {
        if (!closed) controller?.clearSelection()
    }

    fun cancelRename() {
        if (!closed) controller?.restoreState()
    }

    fun cancelDelete() {
        if (!closed) controller?.scrollToTop()
    }

    /**
     * Captures the controller at call time and runs the block later on the scope, skipping it if
     * the holder closed in between. No result or rejection is reported.
     */
    fun command(block: suspend ConversationSidebarActions.() -> Unit) {
        val current = controller
        if (closed || current == null) return
        scope.launch { if (!closed) current.block() }
    }

    fun takeNextEffect(): ConversationDirectoryEffect? {
        if (closed) return null
        val effect = effects.removeFirstOrNull() ?: return null
        // Pops the head and republishes with the new head as `nextEffect`. For example, the queue
        // [e1, e2] returns e1 and shows e2. An empty queue returns null and publishes nothing.
        publishState(state.copy(state.available, state.pinnedRows, state.recentRows, state.selectedSessionId, state.initialLoading, state.initialReadFinished, state.refreshing, state.loadingNextPage, state.pinnedLoading, state.initialFailureVisible, state.refreshFailureVisible, state.nextPageFailureVisible, state.hasNextPage, state.pendingDeletion, state.deleteFailureVisible, state.pinFailureVisible, state.renameFailureVisible, state.pendingRename, state.renameInputError, state.pinnedSectionCollapsed, effects.firstOrNull(), state.revision, state.qwennoteRecording, state.selectedEntry))
        return effect
    }

    fun loadNextPage() {
        val current = state
        // A request goes out only when there is a next page, no load or failure is showing, and no
        // earlier request is still open.
        if (
            current.hasNextPage &&
            !current.loadingNextPage &&
            !current.nextPageFailureVisible &&
            !nextPageRequested
        ) {
            nextPageRequested = true
            // If the command is not delivered, the gate reopens right away. Otherwise it stays
            // closed until the next applied snapshot.
            mustSettleCommand("loadNextPage", resetsNextPageGate = true) {
                loadNextPage()
            }
        }
    }

    fun retryNextPage() {
        // A retry needs a visible page failure and no open request.
        if (!state.nextPageFailureVisible || nextPageRequested) {
            return
        }
        nextPageRequested = true
        mustSettleCommand("retryNextPage", resetsNextPageGate = true) {
            retryNextPage()
        }
    }

    fun selectConversation(sessionId: String?) {
        // Once a selection has been requested, asking again for the id already selected is
        // ignored.
        if (closed || (selectionRequested && state.selectedSessionId == sessionId)) return
        selectionRequested = true
        // Bumping the version makes any earlier queued delivery stale. For example, selecting "a"
        // (v1) and then "b" (v2) makes the v1 coroutine skip its call.
        val version = ++selectionVersion
        // State is republished only when the id changes, but delivery to the controller happens
        // either way.
        if (state.selectedSessionId != sessionId) {
            publishState(state.copy(state.available, state.pinnedRows, state.recentRows, sessionId, state.initialLoading, state.initialReadFinished, state.refreshing, state.loadingNextPage, state.pinnedLoading, state.initialFailureVisible, state.refreshFailureVisible, state.nextPageFailureVisible, state.hasNextPage, state.pendingDeletion, state.deleteFailureVisible, state.pinFailureVisible, state.renameFailureVisible, state.pendingRename, state.renameInputError, state.pinnedSectionCollapsed, state.nextEffect, state.revision, state.qwennoteRecording, state.selectedEntry))
        }
        deliverActiveSelection(sessionId, version)
    }

    fun confirmDelete() {
        command { confirmDelete() }
    }

    fun retryInitial() {
        command { retryInitial() }
    }

    fun confirmRename(
        sessionId: String,
        onResult: (ConversationRenameInputError?) -> Unit,
    ) {
        val current = controller
        // When closed or not yet attached, the callback gets INVALID at once, on the caller's
        // thread.
        if (closed || current == null) {
            onResult(ConversationRenameInputError.INVALID)
            return
        }
        scope.launch { confirmRenameWith(current, sessionId, onResult) }
    }

    fun requestPin(sessionId: String, pinned: Boolean) {
        command { requestPin(sessionId, pinned) }
    }

    /**
     * Idempotent: later calls return the first completion and do nothing else. `closed` is set
     * before anything is released, so guarded paths stop at once. Closing the channels ends both
     * worker loops.
     */
    fun beginClose(): CompletableDeferred<Unit> {
        closeCompletion?.let { return it }
        val completion = CompletableDeferred<Unit>()
        closeCompletion = completion
        closed = true
        observation?.closeQuietly()
        observation = null
        foregroundChannel.close()
        pendingChannel.close()
        subscription?.close()
        subscription = null
        listeners.clear()
        pendingTokens.clear()
        effects.clear()
        val current = controller
        controller = null
        // With no controller, the completion finishes at once and the scope is cancelled. This
        // drops queued commands and deliveries.
        if (current == null) {
            completion.complete(Unit)
            scope.cancel()
        } else {
            // With a controller, its final `fetchConversations` runs non-cancellably before the
            // completion finishes. Only then is the scope cancelled.
            scope.launch {
                withContext(NonCancellable) {
                    current.fetchConversations()
                    completion.complete(Unit)
                }
                scope.cancel()
            }
        }
        return completion
    }

    private fun mustSettleCommand(
        name: String,
        resetsNextPageGate: Boolean = false,
        block: suspend ConversationSidebarActions.() -> Boolean,
    ) {
        // After close, it returns silently. Before attach, and when the controller's block returns
        // false, it logs the failure.
        if (closed) return
        val current = controller
        if (current == null) {
            reportCommandNotDelivered(name, resetsNextPageGate, "access_not_ready")
            return
        }
        scope.launch {
            if (!closed && !current.block()) {
                reportCommandNotDelivered(name, resetsNextPageGate, "adapter_rejected")
            }
        }
    }

    private fun reportCommandNotDelivered(name: String, resetsNextPageGate: Boolean, reason: String) {
        // Reopens the page gate only for the page commands, so another request can be made.
        if (resetsNextPageGate) nextPageRequested = false
        Log.warn(
            "目录命令未送达核心层",
            "conversation_directory",
            toLogAttributes(
                "command" to name,
                "reason" to reason,
            ),
        )
        // Republishes the unchanged state, so listeners get a call after the gate has changed.
        publishState(state)
    }

    // Forwards the latest foreground and pending facts, skipping values the controller already accepted.
    private fun launchFactWorkers() {
        // `lastSubmitted` moves only when the controller accepts a value. For example, if
        // `toggleSearchMode(true)` returns false, the next signal sends true again, while an
        // accepted value is not resent.
        scope.launch {
            var lastSubmitted: Boolean? = null
            // The loop ends when `beginClose` closes the channel.
            for (ignored in foregroundChannel) {
                val current = controller
                if (current != null) {
                    val value = foreground
                    if (lastSubmitted != value && current.toggleSearchMode(value)) {
                        lastSubmitted = value
                    }
                }
            }
        }
        // Same pattern as the foreground worker, for the pending fact and `toggleEditMode`.
        scope.launch {
            var lastSubmitted: Boolean? = null
            for (ignored in pendingChannel) {
                val current = controller
                if (current != null) {
                    val value = hasPending
                    if (lastSubmitted != value && current.toggleEditMode(value)) {
                        lastSubmitted = value
                    }
                }
            }
        }
    }

    private fun deliverActiveSelection(sessionId: String?, version: Long) {
        val current = controller
        // The checks run before launching, and again inside the coroutine, because the controller
        // or version may change before it runs.
        if (current == null || closed || !selectionRequested || version != selectionVersion) {
            return
        }
        scope.launch {
            if (!closed && controller === current && version == selectionVersion) {
                current.findConversation(sessionId)
            }
        }
    }

    private fun onProcessStateChanged(processState: ProcessLifecycleState) {
        if (closed) return
        // Any state other than FOREGROUND counts as background. Nothing happens unless the value
        // changes.
        val nextForeground = processState == ProcessLifecycleState.FOREGROUND
        if (foreground != nextForeground) {
            foreground = nextForeground
            if (controller != null) foregroundChannel.trySend(Unit)
            resetExposures()
        }
    }

    /**
     * Called when foreground changes and after attach, so each tracker re-reads its inputs.
     */
    private fun resetExposures() {
        sidebarPanelExposure.update()
        taskMenuExposure.update()
        deleteConfirmExposure.update()
    }

    private fun applySnapshot(snapshot: ConversationDirectorySnapshot) {
        val fact = snapshot.fact
        // Revisions and effect sequences are compared as unsigned values.
        if (
            lastRevision != null &&
            java.lang.Long.compareUnsigned(fact.revision, lastRevision!!) <= 0
        ) {
            return
        }
        lastRevision = fact.revision
        // Every applied snapshot reopens the page gate.
        nextPageRequested = false
        // Effects are appended only when their sequence is above the highest seen. For example,
        // with last 7 and a snapshot holding 6, 8, 8, 9, only 8 and 9 are queued.
        snapshot.effects.forEach { effect ->
            val last = lastEffectId
            if (last == null || java.lang.Long.compareUnsigned(effect.sequence, last) > 0) {
                lastEffectId = effect.sequence
                effects.addLast(effect)
            }
        }
        // An unauthenticated fact requests completion without publishing. Its revision and effects
        // have already been recorded.
        if (isUnauthenticated(fact)) {
            notifyCompleted()
            return
        }
        // `available` is forced to true. Selection and `initialReadFinished` are kept from the
        // current state, and each failure object becomes a visibility flag. The last two fields
        // are reset on every snapshot.
        publishState(
            ConversationDirectoryUiState(
                true,
                fact.pinnedRows,
                fact.recentRows,
                state.selectedSessionId,
                fact.initialLoading,
                state.initialReadFinished,
                fact.refreshing,
                fact.loadingNextPage,
                fact.pinnedLoading,
                fact.initialFailure != null,
                fact.refreshFailure != null,
                fact.nextPageFailure != null,
                fact.hasNextPage,
                fact.pendingDeletion,
                fact.deleteFailure != null,
                fact.pinFailure != null,
                fact.renameFailure != null,
                fact.pendingRename,
                fact.renameInputError,
                fact.pinnedSectionCollapsed,
                effects.firstOrNull(),
                fact.revision,
                false,
                null,
            ),
        )
    }

    private fun publishState(value: ConversationDirectoryUiState) {
        // After close, state is frozen.
        if (closed) return
        state = value
        // Iterates over a copy, so a listener may add or remove listeners while being notified.
        listeners.values.toList().forEach { it(value) }
    }

    private fun notifyCompleted() {
        // `onClosed` runs at most once and never after close. Both the provider's completion and
        // an unauthenticated snapshot lead here.
        if (!closed && !completionNotified) {
            completionNotified = true
            onClosed()
        }
    }
}
