/*
 * Drives the workspace picker, running each native call through SettingsRustAccess on a private
 * coroutine scope and reporting state changes to registered listeners. The four selection commands
 * and select() share one activeJob slot and the requestSeq counter. Each new request bumps the
 * counter, and completeRequest drops any result whose id is no longer current. A separate
 * pendingJob fetches the administration link and is cancelled whenever a command or selection
 * starts. close() bumps the counter, cancels both jobs and the scope, and clears listeners; every
 * public entry point returns early afterwards.
 */
package cn.dalrinia.mobile.android.biz.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.WorkspaceSuggestion as Organization

class WorkspacePickerStateHolder(
    private val rustAccess: SettingsRustAccess,
    workspaces: List<SettingsWorkspace>,
    private val onWorkspaceSelected: (SettingsWorkspace) -> Unit,
    private val onUnauthenticated: () -> Unit = {},
    scope: CoroutineScope? = null,
) : AutoCloseable {
    private val supervisorJob = SupervisorJob()
    // Uses the caller's context, or Main.immediate if none is given, but replaces its Job with an
    // unparented SupervisorJob. Cancelling this scope in close() therefore leaves the caller's
    // scope running, and a failing child does not cancel its siblings.
    private val coroutineScope =
        CoroutineScope(
            (scope?.coroutineContext ?: Dispatchers.Main.immediate) + supervisorJob,
        )
    // Copied so later changes to the caller's list cannot affect lookups; getWorkspaces hands out
    // a further copy.
    private val workspaces = workspaces.toList()
    val workspaceItems: List<Organization> = rustAccess.mapWorkspaces(this.workspaces)
    // Keyed by listenerSeq rather than by lambda, so the closeable from addListener removes
    // exactly one registration even when the same lambda is added twice. Insertion order keeps
    // notifications in registration order.
    private val listeners = linkedMapOf<Long, () -> Unit>()
    private var selection = SettingsWorkspaceSelection.idle
    private var selectedWorkspaceId: String? = null
    private var activeJob: Job? = null
    private var pendingJob: Job? = null
    private var commandPending = false
    private var pendingCommand: SelectionCommand? = null
    // Id of the newest request; a completion only counts while its id still equals this value.
    private var requestSeq = 0L
    private var failed = false
    private var listenerSeq = 0L
    private var closed = false

    fun getSelection(): SettingsWorkspaceSelection = selection

    fun getWorkspaces(): List<SettingsWorkspace> = workspaces.toList()

    fun hasPendingJob(): Boolean = pendingJob != null

    fun isCommandPending(): Boolean = commandPending

    fun isConfirmSwitchPending(): Boolean = commandPending && pendingCommand == SelectionCommand.CONFIRM_SWITCH

    fun isSelected(workspace: SettingsWorkspace): Boolean = workspace.identityId == selectedWorkspaceId

    // Reads and resets the flag, so each failure is reported to one caller once.
    fun consumeFailed(): Boolean = failed.also { failed = false }

    fun requestTargetSeat() {
        runSelectionCommand(SelectionCommand.REQUEST_SEAT) {
            rustAccess.requestTargetSeat()
        }
    }

    fun dismissWorkspaceSelection() {
        runSelectionCommand(SelectionCommand.DISMISS) {
            rustAccess.dismissWorkspaceSelection()
        }
    }

    fun recheckTargetSeat() {
        runSelectionCommand(SelectionCommand.RECHECK_SEAT) {
            rustAccess.recheckTargetSeat()
        }
    }

    fun confirmWorkspaceSwitch() {
        runSelectionCommand(SelectionCommand.CONFIRM_SWITCH) {
            rustAccess.confirmWorkspaceSwitch()
        }
    }

    fun copyAdministrationLink(onResult: (String?) -> Unit) {
        // Only one link fetch runs at a time. It does not wait for activeJob, but any later
        // command or selection cancels it.
        if (closed || pendingJob != null) return
        if (selection.stage != SettingsWorkspaceSelection.Stage.ADMINISTRATOR_MUST_ASSIGN) return

        pendingJob = coroutineScope.launch {
            val result = rustAccess.workspaceAdministrationLink()
            // After close, onResult is not called and no notification is sent.
            if (closed) return@launch
            pendingJob = null
            when (result) {
                is SettingsResult.Success -> onResult(result.value)
                is SettingsResult.Failed -> {
                    if (result.reason == SettingsFailure.UNAUTHENTICATED) {
                        onUnauthenticated()
                    }
                    onResult(null)
                }
            }
            notifyListeners()
        }
        // Notifies at once so listeners observe hasPendingJob() becoming true.
        notifyListeners()
    }

    fun select(workspace: SettingsWorkspace) {
        // Resolves the argument against the holder's own copy, so isCurrent and isSelectable come
        // from that snapshot.
        val targetWorkspace = workspaces.firstOrNull { it.identityId == workspace.identityId } ?: return
        if (closed || activeJob != null || targetWorkspace.isCurrent || !targetWorkspace.isSelectable) return

        // The choice is prepared synchronously on the calling thread; only the returned call runs
        // inside the coroutine.
        val choose = rustAccess.prepareWorkspaceChoice(targetWorkspace.identityId)
        cancelPendingJob()
        val requestId = ++requestSeq
        selectedWorkspaceId = targetWorkspace.identityId
        failed = false
        notifyListeners()
        startRequest(requestId) { job ->
            val result = choose()
            // A stale or post-close result is dropped without touching any state.
            if (!completeRequest(job, requestId)) return@startRequest
            if (result is SettingsResult.Success) {
                selectedWorkspaceId = null
                applySelectionState(result.value)
                return@startRequest
            }
            result as SettingsResult.Failed
            selectedWorkspaceId = null
            if (result.reason == SettingsFailure.UNAUTHENTICATED) {
                onUnauthenticated()
                return@startRequest
            }
            failed = true
            notifyListeners()
        }
    }

    fun addListener(listener: () -> Unit): AutoCloseable {
        if (closed) return NoOpCloseable
        val id = listenerSeq++
        listeners[id] = listener
        // A new listener is invoked once immediately so it can read the current state.
        listener()
        return object : AutoCloseable {
            override fun close() {
                listeners.remove(id)
            }
        }
    }

    override fun close() {
        if (closed) return
        closed = true
        // Makes every in-flight request fail its requestId check even if it resumes before
        // cancellation takes effect.
        requestSeq++
        activeJob?.cancel()
        activeJob = null
        pendingJob?.cancel()
        pendingJob = null
        pendingCommand = null
        coroutineScope.cancel()
        listeners.clear()
    }

    enum class SelectionCommand {
        CONFIRM_SWITCH,
        REQUEST_SEAT,
        RECHECK_SEAT,
        DISMISS,
    }

    private fun runSelectionCommand(
        command: SelectionCommand,
        block: suspend () -> SettingsResult<SettingsWorkspaceSelection>,
    ) {
        // While a request is running, new commands are ignored rather than queued.
        if (closed || activeJob != null) return
        cancelPendingJob()
        val requestId = ++requestSeq
        failed = false
        commandPending = true
        pendingCommand = command
        notifyListeners()
        startRequest(requestId) { job ->
            val result = block()
            if (!completeRequest(job, requestId)) return@startRequest
            commandPending = false
            pendingCommand = null
            when (result) {
                is SettingsResult.Success -> {
                    applySelectionState(result.value)
                }
                is SettingsResult.Failed -> {
                    if (result.reason == SettingsFailure.UNAUTHENTICATED) {
                        onUnauthenticated()
                    } else {
                        // Keeps identityId and displayName; only the stage and failure change.
                        selection = selection.copy(
                            SettingsWorkspaceSelection.Stage.FAILED,
                            SettingsWorkspaceSelection.Failure.REQUEST_FAILED,
                            selection.identityId,
                            selection.displayName,
                        )
                        failed = true
                        notifyListeners()
                    }
                }
            }
        }
    }

    private fun startRequest(requestId: Long, block: suspend (Job) -> Unit) {
        var job: Job? = null
        // LAZY start guarantees that job is assigned before the body reads it. With Main.immediate
        // on the main thread, an eager launch would run the body before assignment, find job null
        // and return at once.
        job = coroutineScope.launch(start = CoroutineStart.LAZY) {
            val started = job ?: return@launch
            // Re-checks because close() or a newer request may come between launch and the first
            // run of the body.
            if (closed || requestId != requestSeq) return@launch
            block(started)
        }
        activeJob = job
        job.start()
    }

    private fun completeRequest(job: Job, requestId: Long): Boolean {
        if (closed || requestId != requestSeq) return false
        // Clears the slot only if it still holds this job, so a newer request's job is never
        // cleared.
        if (activeJob === job) activeJob = null
        return true
    }

    private fun applySelectionState(newSelection: SettingsWorkspaceSelection) {
        selection = newSelection
        failed = newSelection.stage == SettingsWorkspaceSelection.Stage.FAILED
        // When the switch target is in the list, an observer callback reports it through
        // onWorkspaceSelected and listeners are not notified here. An unknown or null id falls
        // through to the normal notification.
        if (newSelection.stage == SettingsWorkspaceSelection.Stage.SWITCHING) {
            val newWorkspace = newSelection.identityId?.let { id ->
                workspaces.firstOrNull { it.identityId == id }
            }
            if (newWorkspace != null) {
                rustAccess.addObserver { onWorkspaceSelected(newWorkspace) }
                return
            }
        }
        notifyListeners()
    }

    private fun cancelPendingJob() {
        pendingJob?.cancel()
        pendingJob = null
    }

    private fun notifyListeners() {
        if (closed) return
        // Iterates over a copy so a listener may add or close listeners during notification
        // without breaking the loop.
        listeners.values.toList().forEach { it() }
    }

    // Returned after close so callers can release their registration the same way in both cases.
    private object NoOpCloseable : AutoCloseable {
        override fun close() = Unit
    }
}
