/*
 * Drives a remote task home screen by reading state from the repository taken from taskManager,
 * keeping a little local UI state, and pushing results out through the constructor callbacks. User
 * actions go through runGuarded, which works synchronously, or perform, which launches on a child
 * scope. Both end in refreshSnapshot, which re-reads the repository config, renders the home,
 * search and composer panes, and reacts to finished actions. start must run first, because it
 * hands taskManager, the scope cancellation and the observers to the guard. Closing the guard then
 * ends all of them, and most entry points check guard.checkAvailable before acting.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import android.content.Context
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteHomeDisplay
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteTaskSession
import cn.dalrinia.mobile.android.biz.remotetask.adapter.buildDateRange
import cn.dalrinia.mobile.android.biz.remotetask.adapter.remoteRowKey
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteAccessoryAppearance
import com.alibaba.dalrinia.core.CreateSessionState
import com.alibaba.dalrinia.core.DesktopRemoteHomeFailure
import com.alibaba.dalrinia.core.DirectoryUpdate
import com.alibaba.dalrinia.core.FileAction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ActiveItem
import unnamed.CatalogCommand
import unnamed.ComposerLayout
import unnamed.ComposerSize
import unnamed.ComposerTarget
import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteTaskController
import unnamed.DesktopSession
import unnamed.PromptDraft
import unnamed.RemoteComposerController
import unnamed.RemoteTaskSnapshot2 as RemoteComposerSnapshot
import unnamed.RemoteHomeSnapshot
import unnamed.RemoteSearchSnapshot
import unnamed.ToastThrottle

/**
 * 远程首页控制器（Android）。
 *
 * 负责 Android 侧能力：
 * - 协程生命周期绑定（guard 关闭时取消 scope）
 * - 错误信息经 [RemoteHomeDisplay] 映射为用户可读文本
 * - 已打开任务引用的本地管理
 */
class RemoteHomeController(
    private val context: Context,
    private val taskManager: RemoteTaskSession,
    parentScope: CoroutineScope,
    private val render: (
        RemoteHomeSnapshot,
        RemoteSearchSnapshot,
        Boolean,
        ComposerTarget?,
    ) -> Unit,
    private val showStatus: (String?, Boolean) -> Unit,
    private val showMessage: (String?) -> Unit,
    private val onTaskReady: (DesktopSession) -> Unit,
    private val onReferenceGone: (DesktopRemoteSessionRef) -> Unit,
    private val attach: (DesktopSession, String?, PromptDraft?) -> Unit,
    private val promptRename: (String, (String) -> Unit) -> Unit,
    private val confirm: ((() -> Unit) -> Unit),
    private val onClose: () -> Unit,
) : DesktopRemoteTaskController, RemoteComposerController, AutoCloseable {

    /**
     * Turns exceptions into user-readable text, resolves string resources and builds the pane,
     * device and action models passed to render.
     */
    private val display = RemoteHomeDisplay(context)
    /**
     * Fetched once at construction; every task, search and composer operation below goes through
     * this one store.
     */
    private val repository = taskManager.getSourceStore()

    // — 本地状态（仅平台交互逻辑，非渲染）
    private var desktopState: CatalogCommand? = null
    /**
     * Reference of the task currently attached through attach. attachTask sets it, and commitDraft
     * and detailClosed release and clear it. Only one can be held: attachTask throws Busy while a
     * different one is set.
     */
    private var draftReference: DesktopRemoteSessionRef? = null
    /**
     * While true, refreshSnapshot builds a composer target and attaches the session once the task
     * outcome becomes Created. A snapshot with needsConnection resets it.
     */
    private var isComposing: Boolean = false
    /**
     * Set only by openSearch when the home allows searching; cleared by closeSearch or when a
     * snapshot needs a connection.
     */
    var isSearching: Boolean = false
        private set
    /**
     * Last failure text. perform clears it before each operation and runGuarded clears it after a
     * success; refreshSnapshot shows it only while the task is not editable.
     */
    private var errorMessage: String? = null
    /**
     * Starts as null, so the first snapshot never toasts; only a change from false to true calls
     * showOfflineToast.
     */
    private var lastEditable: Boolean? = null
    /**
     * Compared by equality in applyResult, so the same ActiveItem fires onTaskReady or
     * onReferenceGone at most once in a row.
     */
    private var lastResult: ActiveItem? = null

    /** 父 Scope 的子 Scope，guard 关闭时取消 */
    private val scope = CoroutineScope(parentScope.coroutineContext + SupervisorJob(parentScope.coroutineContext[Job]))
    /** 生命周期守卫 */
    private val guard = RemotePageDelivery(scope, taskManager::isClosed, onClose)

    /**
     * Registers resources with the guard before the availability check, so they are still closed
     * together even if the session is already closed. If subscribe throws, the failure text is
     * stored and rendered instead.
     */
    fun start() {
        guard.track(taskManager)
        guard.track(AutoCloseable { scope.cancel() })
        // Observer callbacks are posted through the guard rather than refreshing directly.
        guard.track(taskManager.observe { guard.post { refreshSnapshot() } })
        if (!guard.checkAvailable()) return
        try {
            val subscription = taskManager.subscribe { guard.post { refreshSnapshot() } }
            guard.track(subscription)
            refreshSnapshot()
            // Renders the current state at once, then syncs in the background; perform refreshes
            // again when the sync ends.
            perform { repository.sync() }
        } catch (e: Exception) {
            errorMessage = display.toHomeFailureText(e)
            refreshSnapshot()
        }
    }

    override fun stop() {
    }

    /**
     * Closes the composer before search and returns true only when a layer was actually closed.
     */
    fun dismissTopLayer(): Boolean = when {
        isComposing -> { exitComposer(); true }
        isSearching -> { closeSearch(); true }
        else -> false
    }

    override fun draftChanged(editorId: String, text: String, observedRevision: Long) {
        runGuarded {
            // 仅处理非负修订号
            if (observedRevision >= 0L) {
                repository.updateProgress(editorId, text, observedRevision)
            }
        }
    }

    override fun submit(editorId: String) {
        perform { repository.deleteById(editorId) }
    }

    override fun loadMoreTasks() {
        perform { repository.reload() }
    }

    override fun refreshTasks() {
        perform { repository.flush() }
    }

    override fun changeQuery(s: String) {
        perform { repository.loadFile(s) }
    }

    override fun setQuery(s: String) {
    }

    override fun clear() {
        changeQuery("")
    }

    override fun openSearch() {
        // Does nothing before the first snapshot, because desktopState is still null and the
        // null-safe check fails.
        if (guard.checkAvailable() && desktopState?.home?.canSearch == true) {
            isSearching = true
            refreshSnapshot()
        }
    }

    override fun closeSearch() {
        // The flag is reset before repository.clear, so search stays closed even when clear
        // throws; the failure then shows as errorMessage.
        runGuarded { isSearching = false; repository.clear() }
    }

    override fun retrySearch() {
        perform { repository.pauseAll() }
    }

    override fun newTask() {
        // isComposing is set only after getRecord returns, so a failure leaves the composer
        // closed.
        runGuarded { repository.getRecord(); isComposing = true }
    }

    override fun selectDevice(deviceId: String) {
        perform { repository.readText(deviceId) }
    }

    override fun chooseTarget(deviceId: String) {
        // No-op when the snapshot has no task or editor yet.
        desktopState?.task?.editorId?.let { editorId ->
            perform { repository.findRecord(editorId, deviceId) }
        }
    }

    /**
     * Returns false when the guard is closed, there is no state, the task is explicitly not
     * editable (a null task passes), or no task is attached. On success it releases the attached
     * reference and switches to the composer.
     */
    fun commitDraft(): Boolean {
        if (!guard.checkAvailable()) return false
        val state = desktopState
        if (state == null || state.task?.editable == false) return false
        val ref = draftReference ?: return false
        return try {
            repository.getRecord()
            repository.release(ref)
            draftReference = null
            isComposing = true
            errorMessage = null
            refreshSnapshot()
            true
        } catch (e: Exception) {
            errorMessage = display.toHomeFailureText(e)
            refreshSnapshot()
            false
        }
    }

    /**
     * Does not check the guard itself; refreshSnapshot returns early when it is unavailable.
     */
    override fun exitComposer() {
        isComposing = false
        refreshSnapshot()
    }

    fun detailClosed() {
        runGuarded {
            // Releases the attached task, then refreshTasks launches a background flush that
            // re-renders when it ends.
            draftReference?.let { repository.release(it) }
            draftReference = null
            refreshTasks()
        }
    }

    override fun taskMenu(taskId: String, actionId: String) {
        runGuarded {
            val state = desktopState ?: return@runGuarded
            // 优先使用已打开任务的引用，否则在任务列表与搜索结果中查找
            val currentRef = draftReference
            // The attached reference wins when its row key equals taskId. Otherwise home items are
            // searched before search items, e.g. a task present in both resolves to its home
            // entry.
            val ref = if (currentRef != null && remoteRowKey(currentRef) == taskId) currentRef
                else state.home.home.items.plus(state.home.search.items)
                    .find { remoteRowKey(it.reference) == taskId }?.reference
                ?: return@runGuarded
            // Stream and session are created before the actionId is checked, so an unknown
            // actionId still makes both calls and then does nothing.
            val presentation = repository.createStream(ref)
            val session = repository.createSession(ref)
            when (actionId) {
                "pin" -> { if (!session.canPin) return@runGuarded; prepare(ref, FileAction.Dismiss.INSTANCE) }
                "rename" -> {
                    if (!session.canRename) return@runGuarded
                    // Rename and archive run only if the promptRename or confirm callbacks invoke
                    // their lambdas, so prepare may run long after this runGuarded block has
                    // refreshed.
                    promptRename(presentation.title ?: "") { name -> prepare(ref, FileAction.Rename(name)) }
                }
                "archive" -> {
                    if (!session.canArchive) return@runGuarded
                    confirm { prepare(ref, FileAction.Archive(true)) }
                }
                "delete" -> { if (!session.canArchive) return@runGuarded; prepare(ref, FileAction.Archive(true)) }
            }
        }
    }

    override fun openTask(taskId: String) {
        runGuarded {
            val state = desktopState ?: return@runGuarded
            // Unlike taskMenu, looks only in the list that is showing: search results while search
            // is active, the home list otherwise.
            val tasks = if (state.home.searchActive) state.home.search.items else state.home.home.items
            val reference = tasks.find { remoteRowKey(it.reference) == taskId }?.reference
                ?: return@runGuarded
            val session = repository.createStream(reference)
            // A Busy or attach failure thrown here is caught by runGuarded and shown as
            // errorMessage.
            attachTask(session, null, null)
        }
    }

    fun retryTaskAction() {
        perform { repository.resumeAll() }
    }

    override fun loadMoreResults() {
        loadMoreTasks()
    }

    /**
     * Checks the guard both before launching and inside the coroutine, because it may close in
     * between. CancellationException is rethrown so scope cancellation is not reported as an
     * error.
     */
    private fun perform(operation: suspend () -> Unit) {
        if (!guard.checkAvailable()) return
        scope.launch {
            if (!guard.checkAvailable()) return@launch
            errorMessage = null
            try {
                operation()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (guard.checkAvailable()) errorMessage = display.toHomeFailureText(e)
            }
            if (guard.checkAvailable()) refreshSnapshot()
        }
    }

    private fun runGuarded(operation: () -> Unit) {
        if (!guard.checkAvailable()) return
        // errorMessage is cleared only if the operation returns normally; the snapshot is
        // refreshed either way.
        try { operation(); errorMessage = null } catch (e: Exception) { errorMessage = display.toHomeFailureText(e) }
        refreshSnapshot()
    }

    /** The detail page's rename of its own row (the name is already asked): the same Rename as the row menu's. */
    fun rename(taskId: String, name: String) {
        // Same lookup as taskMenu, but without capability checks; an unknown taskId returns
        // without refreshing.
        val ref = draftReference?.takeIf { remoteRowKey(it) == taskId }
            ?: desktopState?.home?.let { home ->
                home.home.items.plus(home.search.items).find { remoteRowKey(it.reference) == taskId }?.reference
            }
            ?: return
        prepare(ref, FileAction.Rename(name))
    }

    private fun prepare(reference: DesktopRemoteSessionRef, action: FileAction) {
        runGuarded {
            // setCallback runs synchronously and resumeAll runs in the background, so the screen
            // refreshes twice: once after this block and once when resumeAll finishes.
            repository.setCallback(reference, action)
            perform { repository.resumeAll() }
        }
    }

    private fun refreshSnapshot() {
        if (!guard.checkAvailable()) return
        try {
            val state = repository.getConfig()
            val search = repository.createTask(buildDateRange(state.home))
            // Checked again because the two repository calls above may run while the guard closes;
            // no callback fires after that.
            if (!guard.checkAvailable()) return
            val editable = state.task?.editable ?: false

            if (lastEditable == false && editable) ToastThrottle.INSTANCE.showOfflineToast(context)
            lastEditable = editable

            // An editable task hides the message; otherwise the current errorMessage, possibly
            // null, is shown.
            showMessage(if (editable) null else errorMessage)
            desktopState = state
            // A closed home closes this controller and notifies onClose without rendering.
            if (state.home.closed) { close(); onClose(); return }
            if (state.home.needsConnection) {
                isComposing = false
                isSearching = false
            }

            render(
                display.buildPane(state, search, errorMessage),
                display.buildSearchPane(state, search, errorMessage),
                state.home.needsConnection,
                if (isComposing) state.task?.let(::buildComposer) else null,
            )
            applyResult(state.activeItem)
            val task = state.task ?: return
            val outcome = task.outcome
            // Auto-attach only happens while composing and after the outcome reaches Created.
            if (!isComposing || outcome !is CreateSessionState.Created) return

            // The revision goes along only when the initial prompt was rejected, e.g. revision 7
            // becomes "7"; otherwise null. Resetting isComposing afterwards stops later snapshots
            // from attaching again.
            attachTask(
                session = outcome.session,
                revision = task.revision.takeIf { outcome.initialPromptRejected }?.toString(),
                draft = task.initialPrompt,
            )
            isComposing = false
            repository.registerSession(task.editorId, outcome.session.reference)
        } catch (e: Exception) {
            // render did not run on this path, so the message is pushed directly; the log line
            // carries no exception detail.
            errorMessage = display.toHomeFailureText(e)
            showMessage(errorMessage)
            Log.error("remote home snapshot unavailable", target = "remote")
        }
    }

    private fun applyResult(state: ActiveItem?) {
        // Status text and the active flag are updated on every snapshot, even for a repeated
        // state; only the callbacks below are de-duplicated.
        showStatus(
            when (state?.outcome) {
                is DirectoryUpdate.Refreshing -> display.resolveString(R.string.remote_task_result_unknown)
                is DirectoryUpdate.Failed -> display.resolveString(R.string.remote_management_not_submitted)
                else -> null
            },
            state != null && state.active,
        )
        if (state == null || state == lastResult) return
        lastResult = state
        when (val action = state.outcome) {
            is DirectoryUpdate.Updated -> {
                // Both outcomes also launch refreshTasks so the list reflects the change.
                onTaskReady(action.session)
                refreshTasks()
            }
            is DirectoryUpdate.Finished -> {
                onReferenceGone(state.ref)
                refreshTasks()
            }
            else -> Unit
        }
    }

    private fun buildComposer(snapshot: RemoteComposerSnapshot): ComposerTarget {
        val settings = desktopState?.home
        // A Created outcome without rejection maps to null, so the composer message falls back to
        // errorMessage.
        val creationError = when (val outcome = snapshot.outcome) {
            // Core's variants (FfiConverterTypeDesktopRemoteNewTaskOutcome): awaiting = delivery not yet
            // confirmed; a created session whose initial prompt was rejected = rejected delivery.
            is CreateSessionState.AwaitingSession -> R.string.remote_delivery_unknown
            is CreateSessionState.Failed -> R.string.remote_creation_lookup
            is CreateSessionState.Created -> if (outcome.initialPromptRejected) R.string.remote_delivery_rejected else null
            else -> null
        }
        // Device choices come from the current home state and are empty when there is none. Send
        // shows busy while the outcome is Pending; model and voice are always disabled.
        return ComposerTarget(
            editor = ComposerLayout(
                id = snapshot.editorId,
                revision = snapshot.revision,
                text = snapshot.text
            ),
            isEditable = snapshot.editable,
            placeholder = display.resolveString(R.string.remote_composer_placeholder),
            devices = (settings?.devices ?: emptyList()).map { display.toDeviceItem(it) },
            selectedId = snapshot.target.deviceId,
            targetLabel = display.resolveString(R.string.remote_composer_target),
            targetRequired = snapshot.canSubmit,
            enabled = snapshot.canSubmit,
            send = display.createAction(
                R.string.remote_composer_send,
                snapshot.canSubmit,
                busy = snapshot.outcome is CreateSessionState.Pending,
            ),
            model = display.createAction(R.string.remote_composer_model, false, false),
            voice = display.createAction(R.string.remote_composer_voice, false, false),
            accessoryAppearance = RemoteAccessoryAppearance.hidden,
            message = creationError?.let(display::resolveString) ?: errorMessage,
            menuSizing = ComposerSize(minWidth = 220.0, maxWidth = 280.0),
        )
    }

    private fun attachTask(
        session: DesktopSession,
        revision: String?,
        draft: PromptDraft?,
    ) {
        // Attaching the same reference again is a no-op; a different one while another is held
        // throws Busy.
        val ref = session.reference
        if (draftReference == ref) return
        if (draftReference != null) throw DesktopRemoteHomeFailure.Busy()
        // If attach throws, the reference is released and the exception rethrown, leaving
        // draftReference unchanged.
        repository.remove(ref)
        try {
            attach(session, revision, draft)
            draftReference = ref
        } catch (e: Exception) {
            repository.release(ref)
            throw e
        }
    }

    override fun onWait() {
    }

    override fun onRefresh() {
        refreshTasks()
    }

    override fun onReady() {
    }

    /**
     * Closing the guard closes what start tracked: taskManager, the scope cancellation and the
     * subscriptions.
     */
    override fun close() {
        guard.close()
    }
}
