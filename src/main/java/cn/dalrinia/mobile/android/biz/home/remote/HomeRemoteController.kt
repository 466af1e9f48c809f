/*
 * Keeps a view of a remote host's home state (snapshot, error text, busy flag, model catalog) and
 * forwards user actions to the bridge from accountAccess, calling onStateChanged after visible
 * changes. Actions run through perform, which is asynchronous and one at a time, or
 * performGuarded, which is synchronous, and both end by re-reading the snapshot in
 * refreshSnapshot. A generation counter, bumped by resetForGlobalNewTask, makes callbacks and
 * coroutines started before a reset stale. start subscribes, close is idempotent and cancels the
 * scope, and most entry points first call isActive, which closes and reports onSessionEnded once
 * the account is unavailable.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import android.content.Context
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteHomeDisplay
import com.alibaba.dalrinia.core.ChatModelCatalogBridge
import com.alibaba.dalrinia.core.DesktopRemoteHomeBridge
import com.alibaba.dalrinia.core.HomeSelectRequest
import com.alibaba.dalrinia.core.HomeTarget
import com.alibaba.dalrinia.core.ManagementAction
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.CatalogCommand
import unnamed.ChatModelCatalog
import unnamed.CommandSink
import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteTarget
import unnamed.RemoteComputer
import unnamed.catalogLanguage
import unnamed.closeQuietly
import unnamed.toChatModelCatalog

/** Owns host home catalog and device state for the remote-control chat home screen. */
class HomeRemoteController(
    private val context: Context,
    val accountAccess: RemoteAccountAccess,
    parentScope: CoroutineScope,
    private val onStateChanged: () -> Unit,
    private val onSessionEnded: () -> Unit,
) : AutoCloseable {
    /**
     * The SupervisorJob is a child of the parent's Job: parent cancellation reaches this scope,
     * while one failed launch does not cancel its siblings and cancelling this scope leaves the
     * parent running.
     */
    private val scope = CoroutineScope(parentScope.coroutineContext + SupervisorJob(parentScope.coroutineContext[Job]))
    private var homeSubscription: AutoCloseable? = null
    private var accountSubscription: AutoCloseable? = null
    /**
     * Captured as owner by async work and compared on completion; any mismatch means a reset
     * happened and the result is dropped.
     */
    private var generation = 0L
    private var catalogBridge: ChatModelCatalogBridge? = null
    private var closed = false

    var snapshot: CatalogCommand? = null
        private set
    var errorMessage: String? = null
        private set
    /**
     * Set by perform before its coroutine starts, so a second action is refused even before the
     * first begins running.
     */
    private var operationPending: Boolean = false
    var catalog: ChatModelCatalog? = null
        private set
    var catalogStatus: ChatUiState.CatalogStatus = ChatUiState.CatalogStatus.LOADING
        private set

    val home: DesktopRemoteHomeBridge get() = accountAccess.home

    val isBusy: Boolean get() = operationPending || newTaskPreparation.isPending
    private val display = RemoteHomeDisplay(context)
    private val newTaskPreparation = RemoteNewTaskPreparation(scope, onStateChanged)
    private var refreshJob: Job? = null

    /**
     * Account changes trigger a snapshot reload on the scope; home observation and catalog loading
     * start next, then an asynchronous host refresh.
     */
    fun start() {
        if (!isActive()) return
        accountSubscription = accountAccess.changes.subscribe { scope.launch { refreshSnapshot() } }
        observeHome(); refreshCatalog()
        perform { accountAccess.home.refresh() }
    }

    private fun observeHome() {
        homeSubscription?.closeQuietly(); homeSubscription = null
        // Pushes from a subscription made before a reset are ignored even if they arrive late,
        // because owner no longer equals generation.
        val owner = generation
        homeSubscription = accountAccess.observeHome(object : CommandSink {
            override fun onSnapshot(snapshot: CatalogCommand) {
                scope.launch { if (owner == generation) refreshSnapshot() }
            }
        })
        // Reads once right away so the screen does not wait for the first push.
        refreshSnapshot()
    }

    fun refreshSnapshot() {
        if (!isActive()) return
        try {
            val fresh = accountAccess.home.snapshot()
            // A signed-out account closes the controller and returns before onStateChanged; on an
            // exception the previous snapshot is kept and only errorMessage changes.
            if (fresh.account.signedOut) {
                close(); onSessionEnded(); return
            }
            snapshot = fresh
        } catch (error: Exception) {
            errorMessage = display.toHomeFailureText(error)
            Log.w("home remote snapshot unavailable", "remote")
        }
        onStateChanged()
    }

    /**
     * Refused while inactive or busy. For example, a submit during a running refresh returns at
     * once without launching anything.
     */
    private fun perform(onFailure: () -> Unit = {}, operation: suspend () -> Unit) {
        if (!isActive() || isBusy) return
        val owner = generation
        val bridgeOwner = accountAccess.home
        operationPending = true; errorMessage = null; onStateChanged()
        scope.launch {
            try {
                // If accountAccess.home now returns a different bridge object, or generation moved
                // on, the operation is skipped but finally still runs.
                if (isActive() && owner == generation && accountAccess.home === bridgeOwner) operation()
            } catch (cancelled: CancellationException) {
                // Rethrown so scope cancellation ends the coroutine instead of being shown as
                // error text.
                throw cancelled
            } catch (error: Exception) {
                if (isActive() && owner == generation) { errorMessage = display.toHomeFailureText(error); onFailure() }
            } finally {
                // Only the current generation clears the flag; after a reset,
                // resetForGlobalNewTask has already cleared it.
                if (isActive() && owner == generation) { operationPending = false; refreshSnapshot() }
            }
        }
    }

    /**
     * Runs on the caller's thread; success clears errorMessage, failure replaces it, and
     * refreshSnapshot then always reloads and notifies.
     */
    private fun performGuarded(operation: () -> Unit) {
        if (!isActive()) return
        try { operation(); errorMessage = null } catch (error: Exception) { errorMessage = display.toHomeFailureText(error) }
        refreshSnapshot()
    }

    fun prepareHomeDraft() {
        if (snapshot?.home?.target !is HomeTarget.Computer) return
        performGuarded { accountAccess.home.prepareHomeDraft() }
    }

    fun submit(origin: DesktopRemoteTarget, confirm: () -> Boolean) {
        val current = snapshot ?: return
        val composer = current.draft ?: return
        // The origin must still match the current snapshot and the draft must allow submitting.
        if (!isActive() || isBusy || !origin.matches(current) || !composer.canSubmit) return
        val state = current.home
        // Nothing is submitted while a task runs, an exit is pending, no computer is targeted, or
        // confirmation is required and refused.
        if (state.running || state.taskExit != null || state.target !is HomeTarget.Computer ||
            (composer.requiresConfirmation && !confirm())) return
        perform { accountAccess.home.submit(origin.id, origin.revision, origin.version) }
    }

    fun selectModel(mode: String, origin: DesktopRemoteTarget) {
        val current = snapshot ?: return
        if (!isActive() || isBusy || !origin.matches(current) || current.home.running || current.home.taskExit != null || current.draft?.modelPicker?.enabled != true) return
        performGuarded { accountAccess.home.selectModel(origin.id, mode, origin.revision, origin.version) }
    }

    fun resetForGlobalNewTask() {
        if (!isActive()) return
        newTaskPreparation.cancel()
        // Order matters: bumping generation makes in-flight work stale, and clearing
        // operationPending lets the nested perform below pass its busy check.
        generation++; operationPending = false; homeSubscription?.closeQuietly(); homeSubscription = null
        performGuarded { accountAccess.resetHome(); observeHome(); perform { accountAccess.home.refresh() } }
    }

    fun openSidebar(): Boolean {
        if (!isActive()) return false
        // A failed read becomes null, which leaves the sidebar closed and sets the failure text.
        val latest = try { accountAccess.home.snapshot() } catch (error: Exception) { null }
        if (latest?.account?.signedOut == true) {
            close(); onSessionEnded(); return false
        }
        latest?.let { snapshot = it }
        val opened = latest?.sidebarLocked == false
        errorMessage = if (opened) null else context.getString(R.string.sidebar_open_failed)
        onStateChanged(); return opened
    }

    /**
     * Not gated by isBusy; a failure is only logged and errorMessage is left unchanged.
     */
    fun refreshDevices() {
        if (!isActive()) return
        scope.launch {
            try {
                accountAccess.refreshDevices()
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                Log.w("home remote device refresh unavailable", "remote")
            }
            refreshSnapshot()
        }
    }

    fun retry() {
        if (!isActive() || isBusy) return
        errorMessage = null
        // Observation is re-established when a reset left no subscription; if that throws, the
        // error is shown and nothing else runs.
        if (homeSubscription == null) try { observeHome() } catch (error: Exception) { reportError(error); return }
        val current = snapshot
        // Chosen in order: a pending sync first, then a missing draft for a selected computer,
        // otherwise a plain reload plus refresh.
        when {
            current?.connection?.needsSync == true -> perform { accountAccess.home.sync() }
            current?.home?.target is HomeTarget.Computer && current?.draft == null -> prepareHomeDraft()
            else -> { refreshSnapshot(); perform { accountAccess.home.refresh() } }
        }
    }

    fun select(request: HomeSelectRequest, observedRevision: Long, isForegroundChat: () -> Boolean) {
        val current = snapshot ?: return
        if (!isActive() || isBusy) return
        val state = current.home
        // observedRevision must equal the current home revision, so a selection made on an
        // outdated view is dropped; isActive is checked again after the foreground callback.
        if (!state.selectable || state.running || state.revision != observedRevision || !isForegroundChat() || !isActive()) return
        perform { accountAccess.home.select(request, observedRevision) }
    }

    fun performManagement(sessionRef: DesktopRemoteSessionRef, action: ManagementAction) {
        if (!isActive() || isBusy) return
        // The management action is applied synchronously; only the follow-up sync runs through
        // perform.
        try { accountAccess.home.applyManagement(sessionRef, action) } catch (error: Exception) { reportError(error); return }
        perform { accountAccess.home.sync() }
    }

    fun edit(editorId: String, text: String, revision: Long) {
        // A negative revision is ignored.
        if (revision >= 0L && isActive()) performGuarded { accountAccess.home.editText(editorId, text, revision) }
    }

    fun dismissTask(taskId: ULong): Boolean {
        // Only the task exit currently shown can be dismissed; any other id returns false without
        // calling the bridge.
        if (!isActive() || snapshot?.home?.taskExit?.taskId != taskId) return false
        return try { accountAccess.home.dismissTaskExit(taskId).also { refreshSnapshot() } } catch (error: Exception) { reportError(error); false }
    }

    fun canSelectComputer(): Boolean {
        val current = snapshot ?: return false
        if (isActive() && !isBusy) {
            val state = current.home
            // The host is asked only when nothing is running, no exit is pending and no target is
            // selected; the host must also report Unselected for this to be true.
            if (!state.running && state.taskExit == null && state.target is HomeTarget.Unselected) {
                return try {
                    accountAccess.home.checkTarget(state.revision) is HomeTarget.Unselected
                } catch (error: Exception) {
                    errorMessage = display.toHomeFailureText(error)
                    onStateChanged()
                    false
                }
            }
        }
        return false
    }

    fun prepareSameComputer(target: RemoteComputer, result: (Boolean) -> Unit): AutoCloseable {
        // Both returned closers do nothing; result(false) has already been delivered
        // synchronously.
        if (!isActive() || isBusy) { result(false); return IdleCloser }
        val latest = snapshot?.home ?: run { result(false); return SkippedCloser }
        val revision = latest.revision
        val originalHome = accountAccess.home; val owner = generation
        errorMessage = null
        // The completion reloads the snapshot only if no reset happened in the meantime.
        return newTaskPreparation.prepare({ accepts -> resolveSame(accepts, target, originalHome, revision, owner) }) {
            result(it)
            if (isActive() && owner == generation) refreshSnapshot()
        }
    }

    private suspend fun resolveSame(
        accepts: () -> Boolean,
        target: RemoteComputer,
        originalHome: DesktopRemoteHomeBridge,
        revision: Long,
        owner: Long,
    ): Boolean {
        return try {
            // When the requested computer is already the target, the current state is read;
            // otherwise it is selected at the captured revision.
            val sameTarget = (snapshot?.home?.target as? HomeTarget.Computer)?.computer == target
            val state = if (sameTarget) {
                originalHome.snapshot().home
            } else {
                originalHome.select(HomeSelectRequest.Computer(target.id), revision)
            }
            var prepared = false
            // The draft is prepared only if the request is still accepted, nothing was reset or
            // replaced, and the resulting target is the requested computer.
            if (accepts() && isActive() && owner == generation && accountAccess.home === originalHome &&
                (state.target as? HomeTarget.Computer)?.computer == target) {
                originalHome.prepareHomeDraft()
                // Checked again after preparing, so a rejection or reset during the call still
                // yields false.
                prepared = accepts() && isActive() && owner == generation && accountAccess.home === originalHome
            }
            prepared
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            if (accepts() && isActive() && owner == generation) errorMessage = display.toHomeFailureText(error)
            false
        }
    }

    fun reportError(error: Exception) { if (isActive()) { errorMessage = display.toHomeFailureText(error); onStateChanged() } }

    fun refreshCatalog() {
        // At most one catalog load runs at a time; a second call while loading is ignored.
        if (!isActive() || refreshJob?.isActive == true) return
        catalogStatus = ChatUiState.CatalogStatus.LOADING; onStateChanged()
        // Started lazily so refreshJob is assigned before the body can clear it, even if the body
        // finishes immediately.
        refreshJob = scope.launch(start = CoroutineStart.LAZY) {
            try {
                // The catalog bridge is created once, reused for later loads and closed in close.
                val bridge = catalogBridge ?: accountAccess.client.chatModelCatalogBridge().also { catalogBridge = it }
                val options = bridge.load(catalogLanguage(context), true).toChatModelCatalog()
                if (!isActive()) return@launch
                catalog = options; catalogStatus = ChatUiState.CatalogStatus.READY
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                if (isActive()) catalogStatus = ChatUiState.CatalogStatus.UNAVAILABLE
            }
            refreshJob = null
            if (isActive()) { refreshSnapshot(); if (!closed) onStateChanged() }
        }.also { it.start() }
    }

    override fun close() {
        if (closed) return
        closed = true
        newTaskPreparation.cancel(); homeSubscription?.closeQuietly(); homeSubscription = null
        accountSubscription?.closeQuietly(); accountSubscription = null
        // The scope is cancelled last, after subscriptions and the catalog bridge have been
        // released.
        catalogBridge?.close(); catalogBridge = null; scope.cancel()
    }

    /**
     * Has side effects: the first time the account is found unavailable, it closes the controller
     * and reports onSessionEnded; once closed, it returns false.
     */
    private fun isActive(): Boolean {
        if (closed) return false
        if (accountAccess.isAvailable()) return true
        close(); onSessionEnded()
        return false
    }

    private object IdleCloser : AutoCloseable { override fun close() = Unit }
    private object SkippedCloser : AutoCloseable { override fun close() = Unit }
}
