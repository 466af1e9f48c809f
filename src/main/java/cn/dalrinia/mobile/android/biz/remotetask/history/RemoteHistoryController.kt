/*
 * Drives a remote task history list and at most one open detail page over a history bridge. It
 * subscribes for snapshots, pulls the bridge's current snapshot into a UI state it publishes
 * through onStateChanged, and opens, restores, changes and closes the detail page. Three counters
 * (generation, snapshotGeneration, visibilityGeneration) let coroutines on a supervised child
 * scope notice that the selection, the observation or the visibility changed while they ran, so
 * they drop their results. Observation begins with startObserving, foreground and visibility gate
 * refreshes, actions and dialogs, and close is final. Most entry points first call isActive, which
 * also closes the controller once the account is gone.
 */
package cn.dalrinia.mobile.android.biz.remotetask.history

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWInputAlertView
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.ui.AttachmentSourceMenu
import cn.dalrinia.mobile.android.biz.remotetask.RemoteDetailPage
import cn.dalrinia.mobile.android.biz.remotetask.ref
import cn.dalrinia.mobile.android.biz.remotetask.device
import cn.dalrinia.mobile.android.biz.remotetask.id
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess
import cn.dalrinia.mobile.android.biz.remotetask.adapter.remoteRowKey as buildRowKey
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentSelection
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentSourceStore
import com.alibaba.dalrinia.core.RemoteSessionState
import com.alibaba.dalrinia.core.DesktopRemoteHistoryBridge
import com.alibaba.dalrinia.core.DesktopRemoteHistoryReadOnlyReason
import com.alibaba.dalrinia.core.DesktopRemoteHomeFailure
import com.alibaba.dalrinia.core.DevicePresence
import com.alibaba.dalrinia.core.DirectoryUpdate as RemoteActionOutcome
import com.alibaba.dalrinia.core.DesktopRemoteHistorySubscription as RemoteHistorySubscription
import com.alibaba.dalrinia.core.FileAction as RemoteTaskAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActiveItem
import unnamed.DesktopRemoteHistorySelection
import unnamed.DesktopRemoteHistorySnapshot
import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteTarget
import unnamed.DesktopRemoteTaskActions
import unnamed.DesktopSession
import com.alibaba.dalrinia.core.DesktopRemoteHistoryListener as HistorySnapshotObserver
import unnamed.RemoteControl
import unnamed.ToastThrottle
import unnamed.closeQuietly
import unnamed.releaseAll as runSafely
import java.util.concurrent.CancellationException

/**
 * The host wires the list and the detail to its UI through these callbacks. subscribe starts a
 * new-task preparation for a target and returns a handle that can cancel it; its callback reports
 * success or failure.
 */
internal class RemoteHistoryController(
    private val context: Context,
    internal val accountAccess: RemoteAccountAccess,
    internal val bridge: DesktopRemoteHistoryBridge,
    parentScope: CoroutineScope,
    private val detailBinder: ((Boolean) -> Unit) -> Unit,
    private val onStateChanged: (RemoteHistoryUiState) -> Unit,
    private val onDetailChanged: (RemoteDetailPage?) -> Unit,
    private val onReturnToList: () -> Unit,
    private val onDeleted: () -> Unit,
    private val onNewTask: () -> Unit,
    private val subscribe: (DesktopRemoteTarget, (Boolean) -> Unit) -> AutoCloseable,
    private val attachmentSources: RemoteAttachmentSourceStore,
    private val onAttachmentSelected: (RemoteAttachmentSelection, AttachmentSourceMenu.AnchorHost) -> Unit,
) : AutoCloseable {

    /**
     * Grace before an unknown presence counts as read-only, selectSession attempts allowed per
     * restore, pages a restore may load, and the wall-clock limit on a whole restore.
     */
    companion object {
        const val READONLY_GRACE_MS = 10_000L
        const val RESTORE_ATTEMPTS = 6
        const val PAGE_BUDGET = 5
        const val RESTORE_TIMEOUT_MS = 10_000L
    }

    // Child scope of the host scope, so one failing job does not cancel its siblings.
    private val scope: CoroutineScope =
        CoroutineScope(parentScope.coroutineContext + SupervisorJob(parentScope.coroutineContext[Job]))

    /**
     * The last published state; publishState reuses it as the base while no snapshot has arrived
     * yet.
     */
    private var state: RemoteHistoryUiState = RemoteHistoryUiState()

    private var session: RemoteHistorySubscription? = null
    private var observation: AutoCloseable? = null
    private var snapshot: DesktopRemoteHistorySnapshot? = null
    /**
     * The last task-action event handled, so the same event is not handled twice; leaving the
     * foreground clears it so the event can be handled again on return.
     */
    private var lastSessionEvent: ActiveItem? = null
    private var detailPage: RemoteDetailPage? = null
    private var selectedEntry: DesktopSession? = null
    private var selectedRowKey: String? = null
    /**
     * Reference of a detail being returned to the list; task-action events and failure dialogs for
     * it are ignored until a new action starts.
     */
    private var detachedReference: DesktopRemoteSessionRef? = null
    /**
     * Identity token of the pending new-task preparation; a callback acts only if its own token is
     * still stored here.
     */
    private var pendingPreparation: Any? = null
    /**
     * Bumped by invalidateDetailRestore; open, restore, new-task and open-retry callbacks compare
     * against the value they captured.
     */
    private var generation = 0L
    private var dialog: AlertDialog? = null
    private var inputAlert: QWInputAlertView? = null
    /**
     * Reference whose archive was started from the detail page; once the entry turns archived
     * read-only or a Finished event matches it, finishDelete runs.
     */
    private var pendingAction: DesktopRemoteSessionRef? = null
    private var restoreTarget: DesktopRemoteSessionRef? = null
    private var restoreAttemptsLeft = 0
    /**
     * Offset of the restore page last requested, or null when none is outstanding.
     */
    private var restoreRevision: ULong? = null
    private var pageBudgetLeft = 0
    /**
     * Zero means no restore attempt has started yet, so the next attempt sets the deadline.
     */
    private var restoreDeadline = 0L
    private var restoring = false
    private var foreground = false
    /**
     * Null until the host first reports visibility; refresh runs only when this is true.
     */
    private var visible: Boolean? = null
    /**
     * elapsedRealtime at which an unknown presence was first seen for the open entry.
     */
    private var readOnlySince: Long? = null
    private var graceExpiryJob: Job? = null
    /**
     * Null at first, so the first setForeground call always goes through.
     */
    private var lastForeground: Boolean? = null
    private var readOnlyReason: DesktopRemoteHistoryReadOnlyReason? = null
    /**
     * The detail page that is being returned to the list; while it is set, actions, failure
     * dialogs and snapshot updates to the page are held back.
     */
    private var presentedPage: RemoteDetailPage? = null
    private var returnJob: Job? = null
    private var toast: QWToast? = null
    /**
     * Cancel handle of the pending new-task preparation, closed by invalidateDetailRestore.
     */
    private var pendingActionCancel: AutoCloseable? = null

    /**
     * snapshotFailed is set when bridge.snapshot throws, operationFailed when opening or observing
     * fails, and observeFailed when observation could not start; publishState turns all three into
     * loading.
     */
    private var snapshotFailed = false
    private var refreshing = false
    private var operationFailed = false
    private var observeFailed = false
    private var alert: QWAlertView? = null

    private var closed = false
    /**
     * Bumped per observation start and by refreshIfNewer; stale bridge.open() and refresh
     * completions compare against it.
     */
    private var snapshotGeneration = 0L
    /**
     * Bumped by setForeground and setVisible; a refresh started under an older value skips the
     * bridge call.
     */
    private var visibilityGeneration = 0L

    /** False once closed; closes the controller when the account is no longer available. */
    internal fun isActive(): Boolean {
        if (closed) return false
        if (accountAccess.isAvailable()) return true
        // Closing here sets closed first, so isActive calls made during close return false instead
        // of closing again.
        close()
        return false
    }

    /**
     * Builds the state in two steps: a base taken from the snapshot, or from the previous state
     * with only refreshing replaced, and then the failure flags laid over it. For example, a
     * snapshot whose rows are not loading, together with operationFailed true, is published with
     * loading true and initialReadFinished true.
     */
    private fun publishState() {
        val confirmed = snapshot
        val base = if (confirmed != null) {
            confirmed.toUiState(
                refreshing,
                selectedEntry?.let { buildRowKey(it.ref) },
                detailPage != null,
                selectedRowKey,
            ).let { ui ->
                // The initial read is over once nothing loads any more, or once observation
                // failed (no later snapshot will finish it).
                ui.copy(initialReadFinished = !ui.loading || observeFailed)
            }
        } else {
            state.copy(refreshing = refreshing)
        }
        state = base
        val next = base.copy(
            observationFailed = observeFailed,
            loading = base.loading || operationFailed || snapshotFailed,
        )
        state = next
        onStateChanged(next)
    }

    /**
     * Dismisses the input alert, the alert view and the plain dialog; with nothing shown it does
     * nothing.
     */
    fun cancelAlerts() {
        inputAlert?.dismiss()
        inputAlert = null
        alert?.dismiss()
        alert = null
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Without a session it starts observation. With no failure and nothing loading it only
     * re-requests the devices listed in failedDeviceIds, one launched request each. Otherwise it
     * runs a full refresh.
     */
    fun retryAll() {
        if (!isActive()) return
        if (session == null) {
            startObserving()
            return
        }
        if (!operationFailed && !state.loading) {
            state.failedDeviceIds.forEach { deviceId ->
                perform { bridge.refreshDevice(deviceId) }
            }
            return
        }
        refresh()
    }

    /**
     * Runs only in the foreground while visible, and not while another refresh is running.
     * applySnapshot can close the controller, so the checks are repeated after it.
     */
    fun refresh() {
        if (!isActive() || refreshing || !foreground) return
        if (visible != true) return
        applySnapshot()
        if (!isActive() || !foreground || visible != true) return
        val requestGeneration = snapshotGeneration
        val presentation = visibilityGeneration
        // The revision seen before the request, compared once it completes.
        val previousRevision = snapshot?.let { if (snapshotFailed) null else it.revision.toULong() }
        refreshing = true
        publishState()
        scope.launch {
            var completed = false
            try {
                // The coroutine may start after a foreground or visibility change, so the
                // generation captured before launching is checked again here.
                if (isActive() && foreground && visible == true && presentation == visibilityGeneration) {
                    bridge.refresh()
                    completed = true
                }
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                Log.warn("remote history refresh unavailable", "remote")
            } finally {
                // Reset in finally so that a failed or cancelled refresh does not block later
                // refreshes.
                refreshing = false
                if (isActive()) {
                    applySnapshot()
                    if (completed && isActive()) {
                        refreshIfNewer(requestGeneration, presentation, previousRevision)
                    }
                }
            }
        }
    }

    /**
     * Clears the failure flags only if, since the request, neither the observation nor the
     * visibility changed, and the snapshot moved past the earlier revision and is settled, not
     * pending and without failure. For example, with previous revision 4 and current revision 5,
     * settled, both flags clear; with revision 4 still current nothing changes.
     */
    private fun refreshIfNewer(requestGeneration: Long, presentation: Long, previousRevision: ULong?) {
        val current = snapshot ?: return
        if (requestGeneration == snapshotGeneration && presentation == visibilityGeneration && foreground &&
            visible == true && !snapshotFailed && previousRevision != null &&
            current.revision.toULong() > previousRevision && !current.pending && current.failure == null && current.settled
        ) {
            // Makes any bridge.open() still in flight ignore its own result.
            snapshotGeneration += 1
            operationFailed = false
            observeFailed = false
            publishState()
        }
    }

    fun getUiState(): RemoteHistoryUiState = state

    fun setForeground(value: Boolean) {
        if (!isActive() || lastForeground == value) return
        lastForeground = value
        foreground = value
        // Invalidates refreshes that are in flight for the earlier foreground value.
        visibilityGeneration += 1
        // Leaving the foreground drops pending preparations and dialogs.
        if (!value) {
            invalidateDetailRestore()
            cancelAlerts()
            lastSessionEvent = null
        }
        // Reset the grace timer on any foreground transition.
        readOnlySince = null
        // runGuarded also applies the snapshot afterwards, so the list reflects the bridge's new
        // foreground state.
        cancelGraceJob()
        runGuarded { bridge.setForeground(value) }

        detailPage?.setForeground(value)
        // A return that happened while in the background only detached the page without starting
        // returnJob; coming back to the foreground shows the notice and schedules the close.
        if (value && presentedPage != null && returnJob == null) {
            presentDetailReturn(animated = true)
        }
        // A restore that waited for the foreground resumes here.
        if (value) attemptDetailRestore()
    }

    /** The sidebar panel holding the list expanded or collapsed (home's name): the list is in the foreground only while expanded. */
    fun setPanelExpanded(value: Boolean) = setForeground(value)

    // MARK: visibility / anchor

    fun setVisible(value: Boolean) {
        if (!isActive()) return
        if (visible == value) return
        visible = value
        visibilityGeneration += 1
        if (!value) invalidateDetailRestore()
        runGuarded { bridge.setVisible(value) }
    }

    fun setReadingAnchor(id: String?) {
        if (!isActive()) return
        // An unknown or null id sends a null anchor to the bridge.
        val target = state.rows.find { buildRowKey(it.ref) == id }?.ref
        runGuarded { bridge.setReadingAnchor(target) }
    }

    /** Requests the next page of every loaded catalog that still has one. */
    fun loadMore() {
        if (!isActive()) return
        // Groups whose append is running or has failed are skipped, so a page is not requested
        // twice and a failed page waits for retry; each accepted group gets one launched request.
        val accepted = snapshot?.groups.orEmpty().filter { group ->
            val catalog = group.catalog
            catalog != null &&
                catalog.nextOffset != null &&
                catalog.append != RemoteSessionState.Running.INSTANCE &&
                catalog.append !is RemoteSessionState.Failed
        }
        accepted.forEach { group ->
            perform { bridge.loadMore(group.device.target.deviceId) }
        }
    }

    /**
     * Returns null in the background, for an unknown row key, or when the bridge throws.
     */
    fun getRowCapabilities(key: String): DesktopRemoteTaskActions? {
        if (!isActive() || !foreground) return null
        val reference = state.rows.find { buildRowKey(it.ref) == key }?.ref ?: return null
        return try {
            bridge.taskActions(reference)
        } catch (_: Exception) {
            null
        }
    }

    /** Runs a pin, rename or archive request from a sidebar row. */
    fun performSidebarAction(key: String, action: String) {
        if (!isActive() || !foreground) return
        val row = state.rows.find { buildRowKey(it.ref) == key } ?: return
        val capabilities = try {
            bridge.taskActions(row.ref)
        } catch (_: Exception) {
            return
        }
        when (action) {
            "pin" -> {
                if (!capabilities.canPin) return
                // "pin" sends the Dismiss action.
                startSidebarAction(row.ref, RemoteTaskAction.Dismiss.INSTANCE)
            }
            "rename" -> {
                if (!capabilities.canRename) return
                cancelAlerts()
                val title = row.title ?: ""
                val inputBuilder = QWInputAlertView.Builder(context, object :
                    QWInputAlertView.SubmitHandler {
                        override fun submit(text: String, controller: (CharSequence?) -> Unit) {
                            startSidebarAction(row.ref, RemoteTaskAction.Rename(text))
                            controller.invoke(null)
                        }
                    })
                inputBuilder.title = context.getText(R.string.sidebar_rename_dialog_title)
                inputBuilder.hint = context.getText(R.string.sidebar_rename_dialog_placeholder)
                inputBuilder.initialValue = title
                // Confirmation is enabled only for non-blank text that differs from the current
                // title; with title "Plan", typing "Plan" keeps it disabled.
                inputBuilder.confirmationEnabledWhen = { input -> input.isNotBlank() && input.toString() != title }
                inputBuilder.cancelable = false
                inputAlert = inputBuilder.build().also { it.show() }
            }
            "archive" -> {
                if (!capabilities.canArchive) return
                cancelAlerts()
                val builder = QWAlertView.Builder(context)
                builder.setTitle(context.getText(R.string.sidebar_delete_title))
                builder.setMessage(context.getText(R.string.remote_task_delete_confirmation))
                builder.addAction(QWAlertAction.createSecondary("cancel", context.getText(
                    R.string.common_cancel), true, QWAlertAction.DismissBehavior.DISMISS) {
                    // Each way of closing the alert clears the field, so cancelAlerts does not
                    // dismiss it a second time.
                    alert = null
                })
                builder.addAction(QWAlertAction.createPrimary(
                    "delete", context.getText(R.string.common_delete), true, QWAlertAction.DismissBehavior.DISMISS) {
                    alert = null
                    startSidebarAction(row.ref, RemoteTaskAction.Archive(true))
                }.withColors(
                    context.getColor(R.color.qw_status_error_surface),
                    context.getColor(R.color.qw_status_error)))
                builder.setOnCancel(Runnable { alert = null })
                alert = builder.build().also { it.show() }
            }
        }
    }

    /** Starts an action for a row that is listed or currently selected, unless a detail return is showing. */
    private fun startSidebarAction(reference: DesktopRemoteSessionRef, action: RemoteTaskAction) {
        if (!isActive() || !foreground || presentedPage != null) return
        if (selectedEntry?.ref != reference &&
                state.rows.none { it.ref == reference }) {
            return
        }
        cancelAlerts()
        // Clearing the detached reference lets events for this reference be shown again.
        detachedReference = null
        @Suppress("TooGenericExceptionCaught")
        try {
            bridge.prepareTaskAction(reference, action)
        } catch (_: Exception) {
            showActionFailure(reference, retryable = false, unknown = false)
            return
        }
        perform { bridge.performTaskAction() }
    }

    /**
     * Only the interactive detail page of the current selection handles its toolbar actions; other
     * key strings fall through and do nothing.
     */
    private fun performPageAction(key: String) {
        val page = detailPage ?: return
        val entry = selectedEntry ?: return
        if (!isActive() || !foreground || !page.isInteractive) return

        // A new task is prepared by the host; the detail closes once it reports success.
        if (key == "new_task") {
            if (pendingPreparation != null) return
            val token = Any()
            pendingPreparation = token
            val requestGeneration = generation
            // The callback ignores a result once its token was replaced or cleared, and it closes
            // the detail only if the same page is still open and the generation is unchanged.
            val cancellation = subscribe(entry.ref.device) { success ->
                if (pendingPreparation !== token) return@subscribe
                pendingPreparation = null
                pendingActionCancel = null
                if (success && isActive() && requestGeneration == generation &&
                        detailPage === page) {
                    closeDetail()
                }
            }
            // Keep the handle only while the preparation is still pending.
            if (pendingPreparation === token) pendingActionCancel = cancellation
            return
        }

        val capabilities = try {
            bridge.taskActions(entry.ref)
        } catch (_: Exception) {
            return
        }
        when (key) {
            "delete" -> {
                if (!capabilities.canArchive) return
                // Set before starting so a quick archive outcome is recognized; undone when the
                // action could not start.
                pendingAction = entry.ref
                if (!startAction(entry.ref, RemoteTaskAction.Archive(true))) {
                    pendingAction = null
                }
            }
            "rename" -> {
                if (!capabilities.canRename) return
                cancelAlerts()
                val title = entry.title ?: ""
                val builder = QWInputAlertView.Builder(context, object : QWInputAlertView.SubmitHandler {
                    override fun submit(
                        text: String,
                        controller: (CharSequence?) -> Unit,
                    ) {
                        startAction(entry.ref, RemoteTaskAction.Rename(text))
                        controller.invoke(null)
                    }
                })
                builder.title = context.getText(R.string.sidebar_rename_dialog_title)
                builder.hint = context.getText(R.string.sidebar_rename_dialog_placeholder)
                builder.initialValue = title
                builder.confirmationEnabledWhen = { input -> input.isNotBlank() && input.toString() != title }
                builder.cancelable = false
                inputAlert = builder.build().also { it.show() }
            }
            "pin" -> {
                if (!capabilities.canPin) return
                startAction(entry.ref, RemoteTaskAction.Dismiss.INSTANCE)
            }
            "archive" -> {
                if (!capabilities.canArchive) return
                cancelAlerts()
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.remote_task_archive)
                builder.setMessage(R.string.remote_task_archive_confirmation)
                builder.setNegativeButton(R.string.common_cancel, null)
                // The archive dialog and the "delete" key both send Archive(true); the archive one
                // first asks for confirmation.
                builder.setPositiveButton(R.string.remote_task_archive) { _, _ ->
                    startAction(entry.ref, RemoteTaskAction.Archive(true))
                }
                dialog = builder.show()
            }
        }
    }

    /**
     * Returns false when nothing was started, so callers can undo state they set in advance.
     */
    private fun startAction(reference: DesktopRemoteSessionRef, action: RemoteTaskAction): Boolean {
        // Only the open detail's own selection may be mutated from the page.
        if (!isActive() || !foreground) return false
        if (selectedEntry?.ref != reference) return false
        val page = detailPage
        if (page == null || !page.isInteractive) return false
        cancelAlerts()
        detachedReference = null
        @Suppress("TooGenericExceptionCaught")
        try {
            bridge.prepareTaskAction(reference, action)
        } catch (_: Exception) {
            showActionFailure(reference, retryable = false, unknown = false)
            return false
        }
        perform { bridge.performTaskAction() }
        return true
    }

    // MARK: live session

    override fun close() {
        if (closed) return
        closed = true
        closeDetail()
        runSafely(
            { observation?.let { closeQuietly(it) } },
            { session?.shutdown() },
            { session?.close() },
            bridge::shutdown,
            bridge::close,
        )
        observation = null
        session = null
        scope.cancel()
        snapshot = null
        val next = RemoteHistoryUiState()
        state = next
        onStateChanged(next)
    }

    fun startObserving() {
        if (!isActive()) return
        // The pre-increment invalidates the result of any earlier bridge.open() still running.
        val requestGeneration = ++snapshotGeneration
        try {
            // The session and the account observation are created once; a later start only reruns
            // bridge.open().
            if (session == null) {
                session = bridge.subscribe(object : HistorySnapshotObserver {
                    override fun onSnapshot(snapshot: DesktopRemoteHistorySnapshot) {
                        scope.launch { OpenOnSnapshot(this@RemoteHistoryController).run() }
                    }
                })
                observation = accountAccess.subscribe {
                    scope.launch { if (isActive()) refresh() }
                }
            }
        } catch (_: Exception) {
            // A failure to subscribe sets both flags and skips bridge.open() entirely.
            Log.warn("remote history observation unavailable", "remote")
            observeFailed = true
            operationFailed = true
            publishState()
            return
        }
        operationFailed = false
        scope.launch {
            @Suppress("TooGenericExceptionCaught")
            try {
                bridge.open()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (isActive() && requestGeneration == snapshotGeneration) {
                    // A Devices failure leaves operationFailed false, so only other open failures
                    // mark the list as loading.
                    operationFailed = error !is DesktopRemoteHomeFailure.Devices
                    Log.warn("remote history operation unavailable", "remote")
                }
            }
            // Runs even after a failed open, as long as no newer start happened, so the snapshot
            // and the flags are published either way.
            if (isActive() && requestGeneration == snapshotGeneration) {
                observeFailed = false
                applySnapshot()
                if (isActive()) publishState()
            }
        }
    }

    // MARK: selection + introduction

    fun openRow(key: String) {
        if (!isActive() || !foreground) return
        val reference = state.rows.find { buildRowKey(it.ref) == key }?.ref ?: return
        clearRestore()
        invalidateDetailRestore()
        val requestGeneration = generation
        scope.launch {
            try {
                val detail = bridge.selectSession(reference)
                openDetailPage(detail, requestGeneration)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (isActive() && requestGeneration == generation) {
                    // A deleted task closes the detail and reports the deletion instead of offering a retry.
                    if (error is DesktopRemoteHomeFailure.TaskDeleted) {
                        selectedRowKey = null
                        closeDetail()
                        applySnapshot()
                        if (isActive() && foreground) {
                            Toast.makeText(context, R.string.sidebar_delete_success, Toast.LENGTH_LONG).show()
                            onDeleted()
                        }
                    } else {
                        // Remembering the key keeps the row marked as selected while the retry
                        // dialog is shown.
                        selectedRowKey = key
                        publishState()
                        showOpenFailure(key, requestGeneration)
                    }
                }
            }
        }
    }

    /**
     * Creates the page, then installs it only if the controller is still active and the generation
     * is unchanged; otherwise the page is closed and its reference released, and null is returned.
     * If construction or installation throws, the page is closed unless it was installed, the
     * reference is released unless it was installed, and the error is rethrown.
     */
    private suspend fun openDetailPage(
        selection: DesktopRemoteHistorySelection,
        requestGeneration: Long,
    ): RemoteDetailPage? {
        if (isActive() && foreground && requestGeneration == generation) {
            var page: RemoteDetailPage? = null
            var installed = false
            try {
                val created = RemoteDetailPage(
                    context,
                    scope,
                    accountAccess,
                    selection.session,
                    null,
                    buildNewTaskControl(selection.readOnlyReason == null),
                    null,
                    detailBinder,
                    {
                        // Each page callback checks that this page is still the open detail, so
                        // callbacks from a replaced page do nothing.
                        if (detailPage === page) {
                            returnToList()
                        }
                    },
                    { action: String ->
                        if (detailPage === page) {
                            performPageAction(action)
                        }
                    },
                    selection,
                    {
                        if (detailPage === page) {
                            onNewTask()
                        }
                    },
                    attachmentSources,
                    onAttachmentSelected,
                )
                page = created
                created.setForeground(foreground)
                if (isActive() && requestGeneration == generation) {
                    // The new selection is retained before the old page is closed and the state is
                    // swapped.
                    bridge.retainSelection(selection.session.ref)
                    installed = true
                    clearPresentationState()
                    val old = detailPage
                    pendingPreparation = null
                    detailPage = created
                    selectedEntry = selection.session
                    pendingAction = null
                    readOnlyReason = selection.readOnlyReason
                    readOnlySince = null
                    cancelGraceJob()
                    selectedRowKey = null
                    cancelAlerts()
                    // The old page is closed only after the new page's state is in place, so
                    // callbacks from the old page fail their identity check.
                    old?.close()
                    onDetailChanged(created)
                    applySnapshot()
                    return created
                }
                created.close()
                releaseUnpresentedReference(selection.session.ref, requestGeneration)
                return null
            } catch (error: Exception) {
                val unpresented = page
                if (unpresented != null && unpresented !== detailPage) {
                    unpresented.close()
                }
                if (!installed) {
                    releaseUnpresentedReference(selection.session.ref, requestGeneration)
                }
                throw error
            }
        }
        releaseUnpresentedReference(selection.session.ref, requestGeneration)
        return null
    }

    fun returnToList() {
        closeDetail()
        if (isActive()) {
            onReturnToList()
        }
    }

    // MARK: detail restore

    private fun attemptDetailRestore() {
        val reference = restoreTarget ?: return
        if (restoring || detailPage != null || presentedPage != null || !isActive() || !foreground) return
        // The whole restore is bounded by a deadline taken on the first attempt.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (restoreDeadline == 0L) {
            restoreDeadline = elapsedRealtime + RESTORE_TIMEOUT_MS
        }
        // For example, with the first attempt at t=0 the deadline is 10000, and an attempt at
        // 10001 abandons the restore.
        if (elapsedRealtime > restoreDeadline) {
            abandonRestore("timeout", reference)
            return
        }
        when (val action = resolveAction(snapshot, reference)) {
            RemoteHistoryAction.None -> Unit
            RemoteHistoryAction.Dismiss -> abandonRestore("not_found", reference)
            is RemoteHistoryAction.LoadMore -> requestRestorePage(action, reference)
            RemoteHistoryAction.Retry -> {
                // Blocks overlapping restore attempts while selectSession runs.
                restoring = true
                val requestGeneration = generation
                scope.launch {
                    var settled = true
                    var retryNow = false
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        val result = bridge.selectSession(reference)
                        val page = openDetailPage(result, requestGeneration)
                        if (page == null) {
                            restoreAttemptsLeft -= 1
                            settled = restoreAttemptsLeft <= 0
                            // A rejected open retries immediately until the attempts run out; with
                            // 6 attempts the sixth rejection abandons the restore.
                            retryNow = !settled
                            logRestoreAttempt(
                                outcome = if (settled) "abandoned" else "retry",
                                cause = "rejected",
                                reference = reference,
                            )
                        } else {
                            logRestoreAttempt("restored", "none", reference)
                        }
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Exception) {
                        restoreAttemptsLeft -= 1
                        // After a failure that is not final, no retry is made here; the next
                        // attempt comes from a later applySnapshot or setForeground.
                        settled = isTaskUnavailable(error) || restoreAttemptsLeft <= 0
                        logRestoreAttempt(
                            outcome = if (settled) "abandoned" else "retry",
                            cause = failureReason(error),
                            reference = reference,
                        )
                    } finally {
                        // Cleared before a retry so the nested attempt is not blocked by its own
                        // flag.
                        restoring = false
                        if (settled) {
                            clearRestore()
                        } else if (retryNow) {
                            attemptDetailRestore()
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignored while a detail is open; resets every restore counter and the deadline before the
     * first attempt.
     */
    fun restoreDetail(reference: DesktopRemoteSessionRef) {
        if (isActive() && detailPage == null) {
            restoreTarget = reference
            restoreAttemptsLeft = RESTORE_ATTEMPTS
            pageBudgetLeft = PAGE_BUDGET
            restoreRevision = null
            restoreDeadline = 0L
            attemptDetailRestore()
        }
    }

    private fun requestRestorePage(action: RemoteHistoryAction.LoadMore, reference: DesktopRemoteSessionRef) {
        // One page request per revision, bounded by the page budget; a repeated revision is a no-op.
        if (action.offset == restoreRevision) return
        if (pageBudgetLeft <= 0) {
            abandonRestore("page_budget", reference)
            return
        }
        --pageBudgetLeft
        restoreRevision = action.offset
        logRestoreAttempt("load_more", "not_loaded", reference)
        perform {
            try {
                bridge.loadMore(action.deviceId)
            } finally {
                // Never keep a consumed revision, so a later page for it can be requested again.
                if (restoreRevision == action.offset) {
                    restoreRevision = null
                }
            }
        }
    }

    /**
     * Launches the block on the controller's scope, and only while the controller is active.
     */
    private fun perform(block: suspend () -> Unit) {
        if (!isActive()) return
        scope.launch { PerformOperation(block, this@RemoteHistoryController).run() }
    }

    /**
     * Bumping the generation makes every pending open, restore, new-task and open-retry callback
     * drop its result; the preparation handle is closed as well.
     */
    private fun invalidateDetailRestore() {
        ++generation
        pendingPreparation = null
        val cancellation = pendingActionCancel
        pendingActionCancel = null
        if (cancellation != null) closeQuietly(cancellation)
    }

    private fun abandonRestore(cause: String, reference: DesktopRemoteSessionRef) {
        logRestoreAttempt("abandoned", cause, reference)
        clearRestore()
    }

    private fun clearRestore() {
        restoreTarget = null
        restoreAttemptsLeft = 0
        pageBudgetLeft = 0
        restoreRevision = null
        restoreDeadline = 0L
    }

    /**
     * While a restore is pending with no detail open, the restore target is reported.
     */
    fun currentReference(): DesktopRemoteSessionRef? = selectedEntry?.ref ?: restoreTarget

    private fun logRestoreAttempt(
        outcome: String,
        cause: String,
        reference: DesktopRemoteSessionRef,
    ) {
        // The device group supplies the catalog fields of the log entry; in_rows matches by
        // session id only.
        val group = snapshot?.groups.orEmpty().find { it.host.device.id == reference.device.id }
        Log.info(
            "remote detail restore attempt",
            "remote",
            mapOf(
                "phase" to "locale_restore",
                "outcome" to outcome,
                "cause" to cause,
                "attempts_left" to restoreAttemptsLeft,
                "in_rows" to state.rows.any { it.ref.sessionId == reference.sessionId },
                "catalog_ready" to (group?.catalog != null),
                "has_next_page" to (group?.catalog?.nextOffset != null),
            ),
        )
    }

    /**
     * The snapshot is applied even when the block failed, so the list matches the bridge's current
     * state.
     */
    private fun runGuarded(block: () -> Unit) {
        @Suppress("TooGenericExceptionCaught")
        try {
            block()
        } catch (_: Exception) {
            Log.warn("remote history state unavailable", "remote")
        }
        applySnapshot()
    }

    /** Applies the bridge's current snapshot to the list and the open detail. */
    internal fun applySnapshot() {
        if (!isActive()) return
        val desktopSnapshot: DesktopRemoteHistorySnapshot
        try {
            desktopSnapshot = bridge.snapshot()
        } catch (_: Exception) {
            Log.warn("remote history snapshot unavailable", "remote")
            snapshotFailed = true
            publishState()
            return
        }
        if (desktopSnapshot.terminated) {
            // A terminated snapshot ends the controller.
            close()
            return
        }
        // An older revision never replaces the current snapshot.
        val previous = snapshot
        if (previous != null && desktopSnapshot.revision < previous.revision) return
        snapshot = desktopSnapshot
        snapshotFailed = false
        val entry = selectedEntry
        if (entry != null) {
            val group = desktopSnapshot.groups.find { it.host.device == entry.ref.device }
            if (desktopSnapshot.settled && group == null) {
                presentDetailReturn(animated = true)
                publishState()
                return
            }
            val presented = presentedPage
            if (presented != null && presented === detailPage) {
                publishState()
                return
            }
            if (group != null) {
                val updated = group.catalog?.entries?.find { it.ref == entry.ref }
                // The update is kept if it is newer, or if it has the same revision and the held
                // entry is unconfirmed or the update is confirmed. For example, held revision 3
                // confirmed and update revision 3 unconfirmed keeps the held entry.
                if (updated != null && (updated.revision > entry.revision ||
                        updated.revision == entry.revision && (!entry.confirmed || updated.confirmed))
                ) {
                    selectedEntry = updated
                    detailPage?.updateSession(updated)
                }
                val presence = group.readOnlyRows.find { it.ref == entry.ref }
                val pageReadOnly = resolveReadOnlyReason(presence?.reason)
                if (isArchivedReadOnly(pendingAction, entry.ref, pageReadOnly)) {
                    // An archive started from this page that now shows as archived read-only
                    // completes the delete.
                    finishDelete()
                    return
                }
                val caps =
                    try {
                        bridge.taskActions(entry.ref)
                    } catch (_: Exception) {
                        null
                    }
                // The page's history view: the (latest) entry, its read-only reason and actions.
                detailPage?.showHistory(selectedEntry ?: entry, pageReadOnly, caps)
                detailPage?.setNewTaskControl(buildNewTaskControl(pageReadOnly == null))
                // A read-only entry closes any open dialogs.
                if (pageReadOnly != null) cancelAlerts()
                if (group.host.presence == DevicePresence.OFFLINE ||
                    pageReadOnly == DesktopRemoteHistoryReadOnlyReason.OFFLINE
                ) {
                    // Going offline returns without the returning mark, so in the background the
                    // page stays attached.
                    presentDetailReturn(animated = false)
                }
            }
        }
        publishState()
        updateActiveItem()
        attemptDetailRestore()
    }

    /**
     * Reads the bridge's latest task-action event and handles it once, but only for the selected
     * entry or a listed row.
     */
    private fun updateActiveItem() {
        // A presented detail return handles its own session events.
        if (presentedPage != null) return
        val event = try { bridge.taskActionSnapshot() } catch (_: Exception) { null } ?: return
        if (event.ref == detachedReference || event == lastSessionEvent) return
        // Stored before handling, so the applySnapshot call below, which calls back into this
        // method, stops at the duplicate check.
        lastSessionEvent = event
        val matches = event.ref == selectedEntry?.ref
        if (!matches && state.rows.none { it.ref == event.ref }) return
        when (val outcome = event.outcome) {
            is RemoteActionOutcome.Updated -> if (matches) {
                selectedEntry = outcome.session
                detailPage?.updateSession(outcome.session)
            }
            is RemoteActionOutcome.Finished ->
                if (matches && isMatchingTask(pendingAction, event)) finishDelete() else applySnapshot()
            is RemoteActionOutcome.Refreshing -> showActionFailure(event.ref, event.retryable, unknown = true)
            is RemoteActionOutcome.Failed -> showActionFailure(event.ref, event.retryable, unknown = false)
            else -> Unit
        }
    }

    /**
     * Shown only in the foreground, for a selected or listed reference, and not while a detail is
     * being returned.
     */
    private fun showActionFailure(reference: DesktopRemoteSessionRef, retryable: Boolean, unknown: Boolean) {
        if (!isActive() || !foreground || presentedPage != null || reference == detachedReference) return
        if (selectedEntry?.ref != reference && state.rows.none { it.ref == reference }) return
        cancelAlerts()
        val builder = AlertDialog.Builder(context)
        builder.setMessage(
            if (unknown) {
                // A Refreshing outcome shows the result-unknown message and a Failed outcome the
                // general failure message.
                R.string.remote_task_result_unknown
            } else {
                R.string.remote_home_failed
            },
        )
        builder.setNegativeButton(R.string.common_close, null)
        if (retryable) {
            // The conditions are checked again at click time, because the selection or rows may
            // have changed while the dialog was shown.
            builder.setPositiveButton(R.string.common_retry) { _, _ ->
                if (isActive() && presentedPage == null && reference != detachedReference &&
                    (selectedEntry?.ref == reference || state.rows.any { it.ref == reference })
                ) {
                    perform(ShowActionFailurePrepare(this@RemoteHistoryController)::run)
                }
            }
        }
        dialog = builder.show()
    }

    /**
     * Retry reopens the row only if no newer open, restore or close happened since the failure.
     */
    private fun showOpenFailure(key: String, requestGeneration: Long) {
        if (!foreground) return
        cancelAlerts()
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.sidebar_open_failed)
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.setPositiveButton(R.string.common_retry) { _, _ ->
            if (isActive() && requestGeneration == generation) openRow(key)
        }
        dialog = builder.show()
    }

    private fun buildNewTaskControl(available: Boolean): RemoteControl = RemoteControl(
        context.getString(R.string.toolbar_new_task_accessibility_label),
        true,
        available,
        false,
        if (available) {
            null
        } else {
            context.getString(R.string.remote_runtime_unavailable_action)
        },
    )

    /**
     * Clears any restore and return, invalidates pending callbacks, drops the selection, then
     * closes the page and releases its reference. Also used by close, which is why publishing is
     * skipped once closed.
     */
    fun closeDetail() {
        clearRestore()
        clearPresentationState()
        invalidateDetailRestore()
        pendingPreparation = null
        val oldPage = detailPage
        val oldReference = selectedEntry?.ref
        detailPage = null
        selectedEntry = null
        cancelAlerts()
        oldPage?.close()
        if (oldReference != null) {
            runSafely({ bridge.releaseSelection(oldReference) })
        }
        pendingAction = null
        onDetailChanged(null)
        if (!closed) {
            publishState()
        }
    }

    private fun finishDelete() {
        // Does nothing if the detail is already closed, so a second archive signal does not repeat
        // the toast and callback.
        if (detailPage == null && selectedEntry == null) return
        closeDetail()
        applySnapshot()
        if (isActive() && foreground) {
            Toast.makeText(context, R.string.sidebar_delete_success, Toast.LENGTH_LONG).show()
            onDeleted()
        }
    }

    private fun releaseUnpresentedReference(reference: DesktopRemoteSessionRef?, requestGeneration: Long) {
        // Releases the reference only while the controller is open and the request's generation
        // still matches.
        if (!closed && requestGeneration == generation && reference != null) {
            runSafely({ bridge.releaseSelection(reference) })
        }
    }

    private fun clearPresentationState() {
        returnJob?.cancel()
        returnJob = null
        toast?.dismiss()
        toast = null
        presentedPage = null
    }

    private fun cancelGraceJob() {
        graceExpiryJob?.cancel()
        graceExpiryJob = null
    }

    /**
     * Re-applies the snapshot after the grace period, so an unknown presence can become read-only
     * without waiting for another snapshot.
     */
    private fun scheduleGraceExpiry() {
        graceExpiryJob?.cancel()
        graceExpiryJob = scope.launch {
            delay(READONLY_GRACE_MS)
            if (!isActive()) return@launch
            applySnapshot()
        }
    }

    /**
     * Any reason other than an unknown presence is taken as is and resets the grace timer. An
     * unknown presence passes straight through when a reason was already held; in the background
     * without one it stays null and no timer starts. Otherwise it waits out the grace period:
     * first seen at t=0, it returns null until t=10000, and from then on it returns the unknown
     * presence.
     */
    private fun resolveReadOnlyReason(raw: DesktopRemoteHistoryReadOnlyReason?): DesktopRemoteHistoryReadOnlyReason? {
        if (raw != DesktopRemoteHistoryReadOnlyReason.UNKNOWN_PRESENCE) {
            readOnlySince = null
            cancelGraceJob()
            readOnlyReason = raw
            return raw
        }
        val previous = readOnlyReason
        if (previous != null) {
            readOnlyReason = raw
            return raw
        }
        if (!foreground) return previous
        // An unknown presence only counts as read-only after the grace period.
        val startedAt = readOnlySince ?: SystemClock.elapsedRealtime().also {
            readOnlySince = it
            scheduleGraceExpiry()
        }
        val resolved = if (SystemClock.elapsedRealtime() - startedAt >= READONLY_GRACE_MS) raw else null
        readOnlyReason = resolved
        return resolved
    }

    /**
     * Detaches the open page from updates and actions, then in the foreground shows a notice and
     * closes the detail after 3.5 s. While the return job is pending, repeat calls do nothing. A
     * non-animated call in the background changes nothing, and an animated one only detaches the
     * page.
     */
    private fun presentDetailReturn(animated: Boolean) {
        val page = detailPage ?: return
        if (animated) page.markReturning()
        val presented = presentedPage
        if (presented === page && returnJob != null) return
        if (!foreground && !animated) return
        if (presented !== page) {
            clearPresentationState()
            invalidateDetailRestore()
            cancelAlerts()
            pendingAction = null
            // Events and failures for the detached reference are ignored from now on.
            detachedReference = selectedEntry?.ref
            presentedPage = page
        }
        // In the background only the local detach happens.
        if (!foreground) return
        if (animated || ToastThrottle.INSTANCE.shouldShow()) {
            // The notice is anchored only to a page attached to a window; otherwise no toast is
            // shown.
            val anchor: View? = if (page.isAttachedToWindow) page else null
            toast = anchor?.let { view ->
                val builder = QWToast.Builder(
                    view.rootView,
                    context.getString(R.string.remote_ios_home_offline_title),
                )
                builder.setType(QWToast.Type.NOTICE)
                builder.build().also { it.show() }
            }
        }
        returnJob = scope.launch {
            delay(3_500L)
            if (!isActive()) return@launch
            // A replaced or reopened detail cancels the delayed close.
            if (detailPage !== page || presentedPage !== page) return@launch
            returnJob = null
            closeDetail()
            onDeleted()
        }
    }

}
