/*
 * Connects Android screens to a scheduled-task workspace bridge: it opens the workspace from the
 * signed-in session, subscribes to its state and republishes that state through LiveData. UI
 * commands go through dispatch, which tracks action waits, advances the generation and runs the
 * bridge call through commandDispatcher on viewModelScope, after the input delivery queue's
 * current tail job. Draft field edits become LocalInput receipts that are delivered in order, so
 * the UI can show the typed text before the bridge confirms it. Results sync the bridge snapshot
 * back, and failures are checked against a FailureScope so stale results raise no pending notice.
 * initialize must run first, because until then bridge is null and isCurrent is false; close tears
 * everything down and is also registered with the shutdown registry.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import com.alibaba.dalrinia.core.ConnectorsWithAuthorization as ConnectorPicker
import com.alibaba.dalrinia.core.ConnectorsLanguage
import com.alibaba.dalrinia.core.openScheduledTaskWorkspace
import com.alibaba.dalrinia.core.ChatSettingItem as DraftFieldEdit
import com.alibaba.dalrinia.core.TaskRef as DraftSeed
import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.Schedule as RuleDraft
import com.alibaba.dalrinia.core.ScheduledDraftIssue
import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskCommand
import com.alibaba.dalrinia.core.ScheduledTaskPage
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceSubscription as WorkspaceSubscription
import kotlinx.coroutines.launch
import unnamed.AuthorizationCallback
import unnamed.ScheduledTaskCommandResult as CommandResult
import unnamed.DraftState
import unnamed.IdGenerator
import unnamed.InstructionPort
import unnamed.PendingNotice
import unnamed.ScheduledTaskDraft as ScheduledDraft
import unnamed.ShutdownHandle2 as ShutdownRegistration
import unnamed.LoginSessionHost
import unnamed.SuspendFetcher
import unnamed.ContentFileInfo as UploadInput
import unnamed.BlobReader as UploadReader
import unnamed.VisitTracker
import unnamed.WorkspaceState
import unnamed.WorkspaceStateListener
import java.util.TimeZone
import java.util.concurrent.CancellationException

/**
 * State is owned here and read or changed on the main thread through LiveData; bridge calls run
 * inside commandDispatcher.run, and every async result re-checks visits, isCurrent and bridge
 * identity before it touches that state.
 */
class RustScheduledTaskWorkspaceAdapter : ViewModel() {
    /**
     * True only while resetEditor's discard is running; queueInput, submitEditor, connectorPicker,
     * upload and the commands in blockedWhileResetting refuse work until the finally block in
     * resetEditor sets it back to false.
     */
    internal var resetting = false
    /**
     * Submission lease held by an in-flight submitEditor; releaseLease drops it when new input is
     * queued, when the shown draft id changes, on reset and on close.
     */
    private var editorLease: ScheduledEditorSubmissionLease? = null
    var homeController: HomeNavigationScope? = null
        private set
    var draftTitle: String? = null
    /**
     * Set only by a successful initialize and nulled by close or a failed open; async paths
     * compare bridge === owner so that results from a replaced bridge are dropped.
     */
    internal var bridge: ScheduledTaskWorkspaceBridge? = null
    private var workspaceLease: WorkspaceSubscription? = null
    private var shutdownHandle: ShutdownRegistration? = null
    private var initialized = false
    /**
     * One-shot flag: sendTitle begins an editor at most once per ViewModel, and a blank title does
     * not use it up.
     */
    private var titleSent = false
    /**
     * Advanced by checkCurrent for commands that change the screen; a FailureScope records it, and
     * isScopeCurrent rejects the scope once the value has moved on.
     */
    internal var generation = 0L
    /**
     * Factory that returns a predicate; createFailureScope calls it for light scopes to capture
     * whether the presentation that issued a command is still showing.
     */
    var currentPresentation: (() -> (() -> Boolean))? = null

    val stateLiveData = MutableLiveData<WorkspaceState>()
    val closedLiveData = MutableLiveData(false)
    val outcomeLiveData = MutableLiveData<ErrorKind>()
    val pendingOutcomeLiveData = MutableLiveData<PendingNotice>()
    val visits = VisitTracker()
    val pages: MutableSet<ScheduledTaskPage> = LinkedHashSet()
    /**
     * Random per ViewModel, so creation and recommendation ids from different instances cannot
     * collide; for example, draft 42 gives "scheduled-creation-<nonce>-42".
     */
    private val sessionNonce: String = IdGenerator.newId()
    private val actionWait = ScheduledTaskActionWait()
    val waitLiveData = MutableLiveData<ScheduledTaskActionWait.Wait?>(null)
    val draftStateLiveData = MutableLiveData(DraftState())
    /**
     * Local copies of draft edits, keyed by draft id and field; publishDraftState reads them back
     * to echo unsent text and sending state.
     */
    internal val inputReceipts = ScheduledTaskInputReceipts<LocalInput>()
    /**
     * Starts as always false, so every guarded path stops until initialize replaces it with a
     * check of the session lease and the shutdown generation.
     */
    internal var isCurrent: () -> Boolean = { false }
    private val mainHandler = Handler(Looper.getMainLooper())
    internal val commandDispatcher = ScheduledTaskCommandDispatcher()
    /**
     * Serialises delivery of queued inputs; dispatch and submitEditor join its tailJob so their
     * commands run after the edits queued before them.
     */
    private val deliveryQueue = ScheduledTaskInputDeliveryQueue()
    val primarySelection = ScheduledTaskFileSelection()
    val secondarySelection = ScheduledTaskFileSelection()
    val localAttachmentSources = ScheduledTaskLocalAttachmentSources()

    /**
     * Reads the instruction from the local draft state, so it includes unsent edits; save queues
     * an Instruction change for the shown draft and does nothing when no draft is open.
     */
    val instructionPort: InstructionPort = object : InstructionPort {
        override fun sourceText(): String {
            return draftStateLiveData.value?.instruction.orEmpty()
        }

        override fun save(instruction: String) {
            val draftId = stateLiveData.value?.draft?.id?.toULong() ?: return
            dispatchInputForDraft(
                draftId,
                ScheduledTaskCommand.ChangeDraft(DraftFieldEdit.Instruction(instruction)),
            ) {}
        }
    }

    /**
     * Snapshot of what was current when a command started; isScopeCurrent later compares it to
     * decide whether a failure may still raise a pending notice. A null draft or presentation
     * means that check is skipped.
     */
    data class FailureScope(
        val visit: Long,
        val generation: Long,
        val draft: ULong?,
        val presentationCurrent: (() -> Boolean)?,
    )

    /**
     * field is the receipt key (name, instruction, rule_kind and so on); command is called with
     * the draft at delivery time, so rule edits are computed against the latest rule; delivered
     * runs only when the bridge reports no failure.
     */
    data class LocalInput(
        val draftId: ULong,
        val field: String,
        val text: String?,
        val command: (ScheduledDraft) -> ScheduledTaskCommand,
        val delivered: (ULong) -> Unit,
    )

    /**
     * Ties bridge and subscription teardown to the ViewModel's lifetime.
     */
    public override fun onCleared() {
        close()
    }

    fun close() {
        // visits.isOpen makes close idempotent; once visits.close runs, every later guard that
        // checks isOpen fails, so in-flight coroutines drop their results.
        if (!visits.isOpen()) return
        clearPendingAction()
        pages.clear()
        visits.close()
        currentPresentation = null
        pendingOutcomeLiveData.value = null
        releaseLease()
        inputReceipts.updateId(null)
        draftStateLiveData.value = DraftState()
        closedLiveData.value = true
        homeController = null
        primarySelection.clearBatch()
        secondarySelection.clearBatch()
        localAttachmentSources.clear()
        // The subscription is torn down before the bridge, and the shutdown registration is closed
        // last, so close does not run again through the registry.
        workspaceLease?.destroy()
        workspaceLease?.close()
        workspaceLease = null
        bridge?.closeOwner()
        bridge?.close()
        bridge = null
        shutdownHandle?.close()
        shutdownHandle = null
        stateLiveData.value = null
    }

    fun releaseLease() {
        editorLease?.release()
        editorLease = null
    }

    // Commands that change what is on screen start a new generation, so older failure scopes go stale.
    private fun checkCurrent(command: ScheduledTaskCommand) {
        val changes = command is ScheduledTaskCommand.SelectPage ||
            command is ScheduledTaskCommand.PerformTaskAction ||
            command is ScheduledTaskCommand.BeginEditor ||
            command is ScheduledTaskCommand.SaveDraft ||
            command is ScheduledTaskCommand.Cancel ||
            command is ScheduledTaskCommand.Confirm ||
            command is ScheduledTaskCommand.CloseEditor ||
            command is ScheduledTaskCommand.Submit ||
            command is ScheduledTaskCommand.Dismiss ||
            command is ScheduledTaskCommand.Close ||
            command is ScheduledTaskCommand.Clear ||
            command is ScheduledTaskCommand.ConfirmDiscard
        if (!changes) return
        generation++
    }

    fun sendTitle(title: String) {
        if (!titleSent && !title.isBlank()) {
            titleSent = true
            // Existing seeds count as opening a draft, so this dispatch starts an action wait.
            dispatch(ScheduledTaskCommand.BeginEditor(DraftSeed.Existing(title)))
        }
    }

    /**
     * Ends the wait with this id and republishes whatever wait remains, which may be null or a
     * newer wait.
     */
    fun setTaskIdForDraft(taskId: Long) {
        actionWait.clearById(taskId)
        waitLiveData.value = actionWait.currentWait
    }

    /**
     * Every exit releases the lease exactly once: immediately when there is no bridge or the draft
     * does not match, otherwise in the coroutine's finally block.
     */
    fun submitEditor(
        draftId: ULong,
        lease: ScheduledEditorSubmissionLease,
        onIssue: (ScheduledDraftIssue) -> Unit,
    ) {
        val owner = bridge
        if (owner == null) {
            lease.release()
            return
        }
        // Re-evaluated after joining the queue tail, since the visit, session, bridge or lease may
        // have changed while earlier inputs were delivered.
        val current = {
            visits.isOpen() &&
                isCurrent() &&
                bridge === owner &&
                !resetting &&
                lease.active.get()
        }
        if (current()) {
            val currentDraft = stateLiveData.value?.draft?.id?.toULong()
            if (currentDraft != null && currentDraft == draftId) {
                releaseLease()
                editorLease = lease
                val tail = deliveryQueue.tailJob
                // light=false and current=false give a scope bound to neither the presentation nor
                // the draft, because Submit may end the draft itself.
                val scope = createFailureScope(false, false)
                val receiptCurrent = {
                    if (bridge === owner && !resetting && isScopeCurrent(scope)) {
                        // When the lease is no longer active, the result is still accepted if no
                        // draft is shown any more, so a submit that removed the draft still syncs.
                        lease.active.get() || stateLiveData.value?.draft == null
                    } else {
                        false
                    }
                }
                viewModelScope.launch {
                    try {
                        tail?.join()
                        if (!current()) return@launch
                        // The snapshot is read in the same dispatcher run right after Submit, so
                        // the issue belongs to this submit; only the first issue is reported.
                        val issue = commandDispatcher.run { owner.dispatch(ScheduledTaskCommand.Submit.INSTANCE); owner.viewSnapshot().state?.draft?.issues?.firstOrNull() }
                        if (receiptCurrent()) {
                            syncFromBridge(owner)
                            issue?.let(onIssue)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: RuntimeException) {
                        if (receiptCurrent()) {
                            clearOutcome(scope)
                        }
                    } finally {
                        // Identity check so that a lease installed by a later submit is not
                        // cleared by this one finishing.
                        if (editorLease === lease) {
                            editorLease = null
                        }
                        lease.release()
                    }
                }
                return
            }
        }
        lease.release()
    }

    /**
     * All four visit, session, generation and visit-number checks must pass; then a scope draft
     * must match the shown draft, and a missing presentation predicate counts as current.
     */
    fun isScopeCurrent(scope: FailureScope): Boolean {
        if (visits.isOpen() &&
            isCurrent() &&
            scope.generation == generation &&
            scope.visit == visits.currentVisit()
        ) {
            val draft = scope.draft
            if (draft != null && draft != stateLiveData.value?.draft?.id?.toULong()) {
                return false
            }
            val presentation = scope.presentationCurrent
            if (presentation == null || presentation()) {
                return true
            }
        }
        return false
    }

    /**
     * A matching token clears the pending notice even when visits.consumeNoticeToken refuses it;
     * the error is returned only when the token is consumed.
     */
    fun takePendingOutcome(token: Long): ErrorKind? {
        val pending = pendingOutcomeLiveData.value
        if (pending != null && pending.token == token) {
            pendingOutcomeLiveData.value = null
            val error = pending.error
            if (visits.consumeNoticeToken(token)) {
                return error
            }
        }
        return null
    }

    /**
     * Reports the fixed ErrorKindCaseEleven through applyOutcome; callers use it for unexpected
     * exceptions and failed initialisation, with a null scope when no notice should be raised.
     */
    internal fun clearOutcome(scope: FailureScope?) {
        applyOutcome(ErrorKind.ErrorKindCaseEleven.INSTANCE, scope)
    }

    fun clearPendingAction() {
        actionWait.currentWait = null
        waitLiveData.value = null
    }

    /**
     * Returns null when there is no bridge, the visit is closed, the session is stale, a reset is
     * running, or draftId is not the shown draft; bridge failures and runtime exceptions also
     * yield null. Cancellation still propagates.
     */
    suspend fun connectorPicker(
        draftId: ULong,
        language: ConnectorsLanguage,
        browser: AuthorizationCallback,
    ): ConnectorPicker? {
        return commandDispatcher.run {
            val owner = bridge
            if (owner == null || !visits.isOpen() || !isCurrent()) {
                return@run null
            }
            if (resetting) {
                return@run null
            }
            val currentDraft = stateLiveData.value?.draft?.id?.toULong() ?: return@run null
            if (currentDraft != draftId) {
                return@run null
            }
            try {
                val result = owner.connectorPickerWithAuthorization(draftId.toLong(), language, browser)
                syncFromBridge(owner)
                if (result.failure != null) null else result.value
            } catch (e: CancellationException) {
                throw e
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    /**
     * When the upload cannot start, the local attachment source is removed at once so no stale
     * preview stays behind.
     */
    fun upload(input: UploadInput, reader: UploadReader, draftId: ULong, localSourceId: String) {
        val owner = bridge ?: return
        val scope = createFailureScope(light = false)
        if (!resetting && visits.isOpen() && isCurrent()) {
            val currentDraft = stateLiveData.value?.draft?.id?.toULong()
            if (currentDraft != null && currentDraft == draftId) {
                viewModelScope.launch {
                    try {
                        val result = uploadOffMain(owner, input, reader, draftId, localSourceId)
                        val error = result?.failure
                        if (error != null && visits.isOpen() && isCurrent()) {
                            applyOutcome(error, scope)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: RuntimeException) {
                        if (visits.isOpen() && isCurrent()) {
                            clearOutcome(scope)
                        }
                    }
                }
                return
            }
        }
        localAttachmentSources.removeAttachment(localSourceId)
    }

    /**
     * Re-checks the draft id against the bridge's own snapshot rather than LiveData, because the
     * draft may have changed between launch and this run; on mismatch the local source is dropped
     * and null is returned.
     */
    private suspend fun uploadOffMain(
        owner: ScheduledTaskWorkspaceBridge,
        input: UploadInput,
        reader: UploadReader,
        draftId: ULong,
        localSourceId: String,
    ): CommandResult? {
        return commandDispatcher.run {
            if (visits.isOpen()) {
                val currentDraft = owner.viewSnapshot().state?.draft?.id?.toULong()
                if (currentDraft != null && currentDraft == draftId) {
                    return@run owner.uploadFile(draftId.toLong(), localSourceId, input, reader)
                }
            }
            localAttachmentSources.removeAttachment(localSourceId)
            null
        }
    }

    fun scheduledCreationId(draftId: ULong): String {
        return "scheduled-creation-$sessionNonce-$draftId"
    }

    /**
     * Order matters: clear waits, drop duplicate waiting actions, bump the generation, handle
     * ConfirmDiscard and reset blocking, route draft edits to the input queue, then start a wait
     * and launch the bridge call behind the delivery queue tail.
     */
    fun dispatch(command: ScheduledTaskCommand, finished: (() -> Unit)? = null) {
        val isStartDraft = command is ScheduledTaskCommand.BeginEditor
        // Only BeginEditor with an Existing seed counts as opening a draft; other seeds start no
        // wait.
        val opensDraft = isStartDraft && (command as ScheduledTaskCommand.BeginEditor).source is DraftSeed.Existing
        val taskId = (command as? ScheduledTaskCommand.OpenLatestTaskSession)?.taskId
        val waitsForTask = command is ScheduledTaskCommand.PerformTaskAction || taskId != null
        // && binds tighter than ||, so the wait is cleared when the command reopens the task the
        // current wait is for, or for any RequestCloseEditorWithUnconfirmedInput.
        if (taskId != null && actionWait.currentWait?.latestTaskId == taskId || command is ScheduledTaskCommand.RequestCloseEditorWithUnconfirmedInput) {
            clearPendingAction()
        }
        // A second draft or task opening is dropped while an earlier one is still awaited.
        if ((opensDraft || waitsForTask) && actionWait.isWaiting()) {
            finished?.invoke()
            return
        }
        // These commands leave the current view, so any pending wait is dropped.
        if (command is ScheduledTaskCommand.Close ||
            command is ScheduledTaskCommand.CloseEditor ||
            command is ScheduledTaskCommand.SelectPage
        ) {
            clearPendingAction()
        }
        checkCurrent(command)
        if (command is ScheduledTaskCommand.ConfirmDiscard) {
            // ConfirmDiscard is not sent directly; resetEditor sends it after clearing local input
            // state.
            resetEditor()
            finished?.invoke()
            return
        }
        if (resetting && blockedWhileResetting(command)) {
            finished?.invoke()
            return
        }
        // Draft edits go through the receipt queue instead of a direct bridge call; with no draft
        // open they are dropped.
        if (command is ScheduledTaskCommand.ChangeDraft || command is ScheduledTaskCommand.SelectTimeRule) {
            val draft = stateLiveData.value?.draft
            if (draft != null) {
                dispatchInputForDraft(draft.id.toULong(), command) {}
            }
            finished?.invoke()
            return
        }
        val owner = bridge
        if (owner == null || !visits.isOpen() || !isCurrent()) {
            finished?.invoke()
            return
        }
        val wait = if (!opensDraft && !waitsForTask) {
            null
        } else {
            // start may refuse and return null, and then the command is dropped and finished is
            // still called.
            val started = actionWait.start(waitsForTask, taskId)
            if (started == null) {
                finished?.invoke()
                return
            }
            waitLiveData.value = started
            started
        }
        // Captured before launch, so this command runs after every input queued so far but not
        // after inputs queued later.
        val tail = deliveryQueue.tailJob
        val draftId = stateLiveData.value?.draft?.id?.toULong()
        val pageBound = isStartDraft ||
            command is ScheduledTaskCommand.OpenRecommendedConversation
        // Page-bound commands get light=false, current=false; Retry and SetExecutionFilter get
        // light=false, current=true; all others get both true. For example, Refresh is tied to
        // both the presentation and the draft, while BeginEditor is tied to neither.
        val scope = createFailureScope(
            !pageBound && command !is ScheduledTaskCommand.Retry && command !is ScheduledTaskCommand.SetExecutionFilter,
            !pageBound,
        )
        // These three commands never resync the snapshot on success.
        val projectOnSuccess = command !is ScheduledTaskCommand.AcknowledgeNavigation &&
            command !is ScheduledTaskCommand.LoadExecutionFilterTasks &&
            command !is ScheduledTaskCommand.SetForeground
        val job = viewModelScope.launch {
            try {
                tail?.join()
                val result = dispatchOffMain(owner, command)
                if (!visits.isOpen() || !isCurrent() || bridge !== owner) return@launch
                // The command is done: the wait it started ends (a newer one is kept).
                wait?.let { setTaskIdForDraft(it.id) }
                // Syncs only when no draft was open at dispatch or the same draft is still shown,
                // so a reply cannot overwrite a draft the user has since switched to.
                if (projectOnSuccess && (draftId == null || stateLiveData.value?.draft?.id?.toULong() == draftId)) {
                    syncFromBridge(owner)
                }
                result?.failure?.let { applyOutcome(it, scope) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: RuntimeException) {
                if (visits.isOpen() && isCurrent()) {
                    // Only the wait this command started is cleared; a newer wait is kept.
                    if (wait != null && actionWait.currentWait === wait) {
                        clearPendingAction()
                    }
                    clearOutcome(scope)
                }
            }
        }
        // Runs after the job completes, including by cancellation, and is posted to the main
        // thread.
        if (finished != null) {
            job.invokeOnCompletion {
                mainHandler.post { finished() }
            }
        }
    }

    /**
     * Two independent dispatch calls: if the first starts an action wait, a second command that
     * also waits is dropped by the isWaiting check.
     */
    fun dispatchPair(first: ScheduledTaskCommand, second: ScheduledTaskCommand) {
        dispatch(first)
        dispatch(second)
    }

    fun dispatchInputForDraft(draftId: ULong, command: ScheduledTaskCommand, delivered: (ULong) -> Unit) {
        // Maps each edit to its receipt key; any other ChangeDraft case maps to "time_zone", and
        // commands other than ChangeDraft and SelectTimeRule queue nothing.
        val field = when (command) {
            is ScheduledTaskCommand.ChangeDraft -> when (command.change) {
                is DraftFieldEdit.Name -> "name"
                is DraftFieldEdit.Instruction -> "instruction"
                is DraftFieldEdit.Model -> "model"
                is DraftFieldEdit.TimeRule -> "rule"
                is DraftFieldEdit.IntervalMinutesText -> "interval_minutes"
                else -> "time_zone"
            }
            is ScheduledTaskCommand.SelectTimeRule -> "rule_kind"
            else -> return
        }
        // Only name and instruction carry text, matching the two fields publishDraftState echoes
        // back.
        val text = when (val edit = (command as? ScheduledTaskCommand.ChangeDraft)?.change) {
            is DraftFieldEdit.Name -> edit.value
            is DraftFieldEdit.Instruction -> edit.value
            else -> null
        }
        queueInput(LocalInput(draftId, field, text, { command }, delivered))
    }

    internal suspend fun dispatchOffMain(
        owner: ScheduledTaskWorkspaceBridge,
        command: ScheduledTaskCommand,
    ): CommandResult? {
        return commandDispatcher.run { owner.dispatch(command) }
    }

    /**
     * Does nothing when the selection has no batch; otherwise imports in a coroutine, and a
     * runtime exception reports through clearOutcome when the visit is still current.
     */
    fun importSelectedFiles(
        context: Context,
        uris: List<Uri>,
        selection: ScheduledTaskFileSelection,
    ) {
        val applicationContext = context.applicationContext
        // light=false: the import is not tied to the presentation that opened the picker.
        val scope = createFailureScope(light = false)
        // The batch the picker started for the draft; with none there is nothing to import into.
        val batch = selection.takeBatch() ?: return
        viewModelScope.launch {
            try {
                ImportSelectedFilesLoop(uris, this@RustScheduledTaskWorkspaceAdapter, selection, batch, scope, applicationContext)()
            } catch (e: CancellationException) {
                throw e
            } catch (e: RuntimeException) {
                if (visits.isOpen() && isCurrent()) {
                    clearOutcome(scope)
                }
            }
        }
    }

    /**
     * The key is prefixed, so field "hour" becomes "rule_hour"; update is applied to the draft's
     * rule at delivery, so successive rule edits build on the latest rule and not on a stale copy.
     */
    fun dispatchRuleInput(draftId: ULong, field: String, update: (RuleDraft) -> RuleDraft) {
        queueInput(
            LocalInput(
                draftId,
                "rule_$field",
                null,
                { draft -> ScheduledTaskCommand.ChangeDraft(DraftFieldEdit.TimeRule(update(draft.rule))) },
                {},
            ),
        )
    }

    /**
     * Runs once unless reload resets initialized. Each failure step reports clearOutcome(null),
     * with no scope and so no pending notice, and leaves bridge null so that reload can try again.
     */
    fun initialize(context: Context) {
        if (initialized) return
        initialized = true
        val application = context.applicationContext as? DalriNiaApplication
        if (application == null) {
            clearOutcome(null)
            return
        }
        val dependencies = application.dependencies
        val sessionLease = (dependencies.sessionScope.currentState() as? LeaseState.Available)?.lease
        if (sessionLease == null) {
            clearOutcome(null)
            return
        }
        val session = (sessionLease.host as? LoginSessionHost)?.session
        if (session == null) {
            clearOutcome(null)
            return
        }
        val registry = dependencies.shutdownRegistry
        // Captured once: isCurrent stays true only while this same session lease and shutdown
        // generation are current.
        val generation = registry.currentGeneration()
        homeController = HomeNavigationScope.Companion.fromSession(dependencies.sessionScope, registry)
        isCurrent = { dependencies.sessionScope.isCurrentLease(sessionLease) && registry.isCurrentGeneration(generation) }
        val subscription = try {
            val result = session.openScheduledTaskWorkspace(TimeZone.getDefault().id, dependencies.chatModelSelectionRuntime)
            val opened = result.value
            if (result.failure != null || opened == null) {
                // A partly opened bridge is closed before giving up.
                opened?.closeOwner()
                opened?.close()
                clearOutcome(null)
                return
            }
            bridge = opened
            opened.subscribeView(
                object : WorkspaceStateListener {
                    override fun onState(state: WorkspaceState) {
                        // Bridge callbacks may arrive on any thread; state is applied on the main
                        // thread after the version check.
                        mainHandler.post { applyStateIfCurrent(state) }
                    }
                },
            )?.subscription.also { workspaceLease = it }
        } catch (e: RuntimeException) {
            bridge?.closeOwner()
            bridge?.close()
            bridge = null
            clearOutcome(null)
            return
        }
        val owner = bridge
        try {
            if (subscription == null) {
                owner?.closeOwner()
                bridge?.close()
                bridge = null
                clearOutcome(null)
                return
            }
            // Applies the snapshot at once so the UI does not wait for the first callback.
            owner?.viewSnapshot()?.state?.let { applyStateIfCurrent(it) }
            // Registered for the captured generation, so signing out closes this workspace.
            shutdownHandle = dependencies.shutdownRegistry.register(
                generation,
                SignedInResourceShutdownPhase.WORKSPACE_REQUEST,
                SuspendFetcher { close() },
            )
            dispatch(ScheduledTaskCommand.Reload.INSTANCE)
            return
        } catch (e: RuntimeException) {
        }
        // Reached only when a runtime exception was thrown after the subscription was set up.
        clearOutcome(null)
    }

    private fun applyAction(state: WorkspaceState) {
        if (state.draft != null) {
            // A draft appearing means the draft-opening wait has been satisfied, so completed
            // waits are cleared.
            actionWait.clearCompleted()
            waitLiveData.value = actionWait.currentWait
        }
    }

    private fun applyStateAsDraft(state: WorkspaceState) {
        val previous = stateLiveData.value?.draft?.id
        if (previous != state.draft?.id) {
            // A different draft id ends any submission lease held for the old draft.
            releaseLease()
        }
        inputReceipts.updateId(state.draft?.id?.toLong())
        publishDraftState(state.draft?.id?.toULong())
    }

    /**
     * Draft receipts and local attachments are updated before stateLiveData so observers of the
     * state see matching draft data.
     */
    private fun applyState(state: WorkspaceState) {
        applyStateAsDraft(state)
        updateLocalAttachments(state)
        stateLiveData.value = state
        applyAction(state)
    }

    internal fun publishStateOnMain(state: WorkspaceState) {
        // On the main thread the state is applied directly; from elsewhere it is posted and
        // re-checked with isLatest so that an older posted version cannot overwrite a newer one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyState(state)
            return
        }
        val revision = state.version
        mainHandler.post {
            if (visits.isOpen() && isCurrent() && visits.isLatest(revision)) {
                applyState(state)
            }
        }
    }

    internal fun applyStateIfCurrent(state: WorkspaceState) {
        // visits.accept rejects versions already superseded.
        if (isCurrent() && visits.accept(state.version)) {
            publishStateOnMain(state)
        }
    }

    private fun syncFromBridge(owner: ScheduledTaskWorkspaceBridge) {
        val state = owner.viewSnapshot().state ?: return
        applyStateIfCurrent(state)
    }

    /**
     * The default argument is evaluated at each call, so it uses the draft shown at that moment;
     * the value is assigned only when it differs, to avoid redundant observer updates.
     */
    private fun publishDraftState(draftId: ULong? = stateLiveData.value?.draft?.id?.toULong()) {
        if (!visits.isOpen() || !isCurrent()) return
        val receipts = draftId?.let { inputReceipts.listReceipts(it.toLong()) }.orEmpty()
        val sending = draftId != null && inputReceipts.isActive(draftId.toLong())
        val fileLoading = draftId != null && inputReceipts.hasPending(draftId.toLong())
        val name = receipts.firstOrNull { it.key == "name" }?.payload?.text
        val instruction = receipts.firstOrNull { it.key == "instruction" }?.payload?.text
        val state = DraftState(draftId, sending, fileLoading, name, instruction)
        if (draftStateLiveData.value != state) {
            draftStateLiveData.value = state
        }
    }

    private fun enqueueInput(receipt: ScheduledTaskInputReceipts.Receipt<LocalInput>) {
        // The scope is captured now, and the command is built from the draft at delivery time; a
        // draft change in between drops the input.
        val owner = bridge ?: return
        val scope = createFailureScope(light = false)
        deliveryQueue.enqueue(viewModelScope) {
            val input = receipt.payload
            try {
                val draft = stateLiveData.value?.draft
                if (draft == null || draft.id.toULong() != input.draftId) return@enqueue
                val result = dispatchOffMain(owner, input.command(draft))
                if (!visits.isOpen() || !isCurrent() || bridge !== owner) return@enqueue
                syncFromBridge(owner)
                val error = result?.failure
                if (error != null) {
                    applyOutcome(error, scope)
                } else {
                    // delivered runs only after a successful round trip.
                    input.delivered(input.draftId)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: RuntimeException) {
                if (visits.isOpen() && isCurrent()) {
                    clearOutcome(scope)
                }
            }
        }
    }

    /**
     * Reads the current visit, generation and shown draft; current=false drops the draft binding,
     * and light=false skips the presentation predicate.
     */
    internal fun createFailureScope(light: Boolean = true, current: Boolean = true): FailureScope {
        val visit = visits.currentVisit()
        val generation = generation
        val draftId = stateLiveData.value?.draft?.id?.toULong()
        val draft = if (current) draftId else null
        val presentation = if (light) currentPresentation?.invoke() else null
        return FailureScope(visit, generation, draft, presentation)
    }

    fun recommendationId(draftId: ULong): String {
        return "scheduled-recommendation-$sessionNonce-$draftId"
    }

    private fun queueInput(input: LocalInput) {
        if (!resetting && visits.isOpen() && isCurrent()) {
            val draftId = stateLiveData.value?.draft?.id?.toULong()
            if (draftId != null && draftId == input.draftId) {
                // New input ends any pending submission lease, so the submit does not go ahead
                // past unsent edits.
                releaseLease()
                val receipt = inputReceipts.addReceipt(input.draftId.toLong(), input.field, input)
                publishDraftState()
                enqueueInput(receipt)
            }
        }
    }

    /**
     * While open, outcomeLiveData always gets the outcome; a pending notice is added only for a
     * current scope and a non-zero token from visits.noticeToken.
     */
    internal fun applyOutcome(outcome: ErrorKind, scope: FailureScope?) {
        if (!visits.isOpen()) return
        outcomeLiveData.value = outcome
        if (scope != null && isScopeCurrent(scope)) {
            val token = visits.noticeToken(scope.visit)
            if (token != 0L) {
                pendingOutcomeLiveData.value = PendingNotice(token, outcome)
            }
        }
    }

    /**
     * Loading and paging commands are refused while a discard is running.
     */
    private fun blockedWhileResetting(command: ScheduledTaskCommand): Boolean {
        return command is ScheduledTaskCommand.Refresh ||
            command is ScheduledTaskCommand.SelectPage ||
            command is ScheduledTaskCommand.RequestNextPage ||
            command is ScheduledTaskCommand.Search ||
            command is ScheduledTaskCommand.SetExecutionFilter
    }

    private fun resetEditor() {
        val owner = bridge ?: return
        val draftId = stateLiveData.value?.draft?.id ?: return
        // The scope is captured before the resetting check and carries the default light and
        // current settings.
        val scope = createFailureScope()
        if (resetting || !visits.isOpen() || !isCurrent()) return
        releaseLease()
        resetting = true
        primarySelection.clearBatch()
        secondarySelection.clearBatch()
        localAttachmentSources.clear()
        inputReceipts.updateId(null)
        viewModelScope.launch {
            try {
                deliveryQueue.reset {
                    if (!visits.isOpen() || bridge !== owner) return@reset
                    // Skips the discard if the bridge now shows another draft.
                    if (owner.viewSnapshot().state?.draft?.id != draftId) return@reset
                    val result = dispatchOffMain(owner, ScheduledTaskCommand.ConfirmDiscard.INSTANCE)
                    if (visits.isOpen() && isCurrent() && bridge === owner) {
                        syncFromBridge(owner)
                        result?.failure?.let { applyOutcome(it, scope) }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: RuntimeException) {
                if (visits.isOpen() && isCurrent()) {
                    clearOutcome(scope)
                }
            } finally {
                // Always runs, so resetting is cleared even on failure or cancellation, and the
                // draft state is republished.
                resetting = false
                publishDraftState()
            }
        }
    }

    private fun updateLocalAttachments(state: WorkspaceState) {
        // Keeps local attachment sources only for upload ids still present in the draft; with no
        // draft, all are dropped.
        localAttachmentSources.retainOnly(
            state.draft?.uploads
                .orEmpty()
                .mapNotNull { it.uploadId }
                .toSet(),
        )
    }

    fun reload(context: Context) {
        if (!visits.isOpen()) return
        // With no bridge (initialisation failed or never completed), initialize runs again.
        if (bridge == null) {
            initialized = false
            initialize(context)
            return
        }
        dispatch(ScheduledTaskCommand.Reload.INSTANCE)
    }

    /**
     * Each pending receipt is re-enqueued only when consume accepts it, which keeps a receipt from
     * being enqueued twice.
     */
    fun retryPendingInputs() {
        if (!visits.isOpen() || !isCurrent()) return
        val draftId = stateLiveData.value?.draft?.id ?: return
        inputReceipts.listReceipts(draftId.toLong())
            .filter { it.pending }
            .forEach { receipt ->
                if (inputReceipts.consume(receipt)) {
                    enqueueInput(receipt)
                }
            }
        publishDraftState()
    }

    /**
     * finished is called exactly once: in the coroutine's finally block, or posted with false when
     * there is no usable bridge. It is true only when there is no error and the value is true.
     */
    fun setTaskEnabled(taskId: String, enabled: Boolean, finished: (Boolean) -> Unit) {
        val owner = bridge
        if (owner != null && visits.isOpen() && isCurrent()) {
            val scope = createFailureScope()
            viewModelScope.launch {
                var succeeded = false
                try {
                    val result = commandDispatcher.run { owner.setTaskEnabled(taskId, enabled) }
                    if (visits.isOpen() && isCurrent() && bridge === owner) {
                        val error = result.error
                        if (error != null) {
                            applyOutcome(error, scope)
                        }
                        succeeded = result.error == null && result.value == true
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: RuntimeException) {
                    if (visits.isOpen() && isCurrent() && bridge === owner) {
                        clearOutcome(scope)
                    }
                } finally {
                    finished(succeeded)
                }
            }
            return
        }
        mainHandler.post { finished(false) }
    }
}
