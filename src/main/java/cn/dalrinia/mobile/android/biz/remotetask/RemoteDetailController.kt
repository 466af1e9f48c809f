/*
 * Drives a detail page for one remote task. It opens a chat bridge (read-only for history
 * selections) and turns each bridge session snapshot into chat rows, a header and a composer
 * model. It also sends the page's commands back to the bridge: sends, stops, draft edits,
 * permission decisions, widget actions and question answers. Most paths end in update(), which
 * re-reads the session and composer snapshots and hands rows to the markdown projector; the
 * projector's callback publishes through onSnapshot. The shared state guards asynchronous work:
 * currentRef, the gate's displayed/active flags, the read-only state, and the generation and
 * projection counters. Results that arrive after a task switch, a move to read-only or close are
 * dropped. start must run once before answers flow; close finishes through the delivery, which has
 * the page scope, lifecycle, projector and question channel registered with it.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import android.content.Context
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.adapter.toPlainRecord
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatQuestionPanelView
import cn.dalrinia.mobile.android.biz.chat.ui.ChatMarkdownTimelineProjector
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteDisplayedThreads
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteHomeDisplay
import cn.dalrinia.mobile.android.biz.remotetask.adapter.remoteRowKey as describeSection
import cn.dalrinia.mobile.android.biz.remotetask.adapter.remoteChatRows
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentActions
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteAccessoryAppearance
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteComposerPrimaryAction
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteDeviceTone
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteMenuIcon
import com.alibaba.dalrinia.core.DesktopRemoteArtifactListListener as DesktopRemoteArtifactListObserver
import com.alibaba.dalrinia.core.DesktopRemoteArtifactPreviewRequest
import com.alibaba.dalrinia.core.DesktopRemoteChatBridge
import com.alibaba.dalrinia.core.DesktopRemoteChatFailure
import com.alibaba.dalrinia.core.DesktopRemoteConnection
import com.alibaba.dalrinia.core.TurnEvent as DesktopRemoteDelivery
import com.alibaba.dalrinia.core.DesktopRemoteFailure
import com.alibaba.dalrinia.core.DesktopRemoteHistoryReadOnlyReason
import com.alibaba.dalrinia.core.ToolAction as DesktopRemotePermissionKind
import com.alibaba.dalrinia.core.PermissionState as DesktopRemotePermissionStatus
import com.alibaba.dalrinia.core.RemoteChatResult as DesktopRemoteReceipt
import com.alibaba.dalrinia.core.DesktopRemoteRunState
import com.alibaba.dalrinia.core.ClientAction as DesktopRemoteWidgetResult
import com.alibaba.dalrinia.core.DesktopWebsitePermissionPhase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.RemoteControl as RemoteActionModel
import com.alibaba.dalrinia.core.ItemGroup as RemoteArtifactIndex
import com.alibaba.dalrinia.core.TimelineItem
import unnamed.StringTriple2 as RemoteArtifactRoot
import unnamed.RemoteFileTransport as RemoteArtifactSource
import unnamed.ChatSnapshot as RemoteChatSnapshot
import unnamed.RemoteComposerListener
import unnamed.ComposerTarget as RemoteComposerModel
import unnamed.ComposerSnapshot as RemoteComposerState
import unnamed.RemoteDetailSnapshot as RemoteDetailHeader
import unnamed.DesktopRemoteHomeDevice as RemoteDeviceInfo
import unnamed.RemoteDisplayGate
import unnamed.RemoteDisplayedFact
import unnamed.ComposerLayout as RemoteDraftModel
import unnamed.DesktopRemoteHistorySelection as RemoteHistoryContext
import unnamed.DesktopSession as RemoteHistorySession
import unnamed.RemoteInlineError
import unnamed.RemoteMenuItem
import unnamed.ChatPermissionDecision as RemotePermissionDecision
import unnamed.ChatQuestionIntent2 as RemoteQuestionIntent
import unnamed.RemoteQuestionPanelListener
import unnamed.RemoteReadOnlyState
import unnamed.ComposerSize as RemoteSizeRange
import unnamed.PromptDraft as RemoteTaskCandidate
import unnamed.DesktopRemoteTaskActions as RemoteTaskCapabilities
import unnamed.DesktopRemoteSessionRef as RemoteTaskReference
import unnamed.DesktopSession as RemoteTaskSummary
import unnamed.RemoteDetailListener as RemoteToolbarListener
import unnamed.PreparedWidgetAction as RemoteWidgetSelection
import unnamed.deliveryKey
import unnamed.failureKey
import unnamed.needsReceipt
import unnamed.runQuietly
import kotlin.coroutines.cancellation.CancellationException

/**
 * 远程任务详情页的命令边界，处理远程发送、权限和生命周期。
 */
internal class RemoteDetailController(
    context: Context,
    private val access: RemoteAccountAccess,
    device: RemoteTaskSummary,
    selected: RemoteTaskCandidate?,
    scope: CoroutineScope,
    private val onDetail: (RemoteTaskReference) -> Unit,
    private val onSnapshot: (RemoteTaskReference, RemoteDetailHeader, RemoteComposerModel, List<ChatRow>, Map<String, ULong>) -> Unit,
    private val onMessage: (String?) -> Unit,
    private val onClose: () -> Unit,
    private val onTitle: (String) -> Unit,
    private val initialSession: RemoteHistoryContext? = null,
    private val onForeground: (Boolean) -> Unit = {},
    private val onDisplay: (RemoteTaskReference, Boolean, Boolean) -> Unit = { _, _, _ -> },
    private val onPermission: (RemoteTaskReference, String) -> Unit = { _, _ -> },
    private val onAdapter: (RemoteWebsitePermissionAdapter?) -> Unit = {},
) : RemoteComposerListener, RemoteToolbarListener, AutoCloseable {
    // Mutable only so updateSummary can swap in a newer summary; that method accepts only a
    // summary with the same reference, so device.reference stays fixed for the controller's life.
    private var device = device
    private val display = RemoteHomeDisplay(context)
    internal val bridgeRoot = access.session.getDesktopRemote()
    // If opening the chat throws, the release runs on the caller's scope parameter, not the page's
    // own scope, which is declared further down and is not built yet. NonCancellable lets the
    // release and the bridge-root close finish even if that scope is cancelled. The original
    // exception is then rethrown, so constructing the controller fails.
    internal val chatBridge: DesktopRemoteChatBridge =
        try {
            // A history selection with a read-only reason gets a read-only chat that ignores the
            // selected candidate; every other page opens a chat with the candidate, which may be
            // null.
            if (initialSession?.readOnlyReason != null) {
                bridgeRoot.readOnlyChat(device.reference)
            } else {
                bridgeRoot.chat(device.reference, selected)
            }
        } catch (error: Exception) {
            // The reserved candidate is released even though the page could not open a chat.
            scope.launch(NonCancellable) {
                try {
                    bridgeRoot.releaseCandidate()
                } catch (_: Exception) {
                    Log.warn("remote candidate release failed", "remote")
                } finally {
                    runQuietly(RemoteDetailControllerBridgeClose(bridgeRoot))
                }
            }
            throw error
        }
    // Holds the read-only state: the history reason given here and by updateHistory, plus the
    // snapshot's readOnly flag that update() writes into historyOnly; isReadOnly() is what blocks
    // commands.
    private val pending = RemoteReadOnlyState(initialSession?.readOnlyReason)
    private var sessionRef: RemoteHistorySession? = initialSession?.session
    // A child scope whose SupervisorJob is parented to the caller's Job. One failing launched
    // command does not cancel its siblings, cancelling the caller still cancels the page's work,
    // and the scope.cancel registered in init stops only this page's coroutines.
    private val scope = CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]))
    // Nearly every entry point first asks this delivery checkAvailable(); it is given the page
    // scope, a check on whether account access is closed, and onClose.
    internal val delivery = RemotePageDelivery(this.scope, { access.isClosed() }, onClose)
    private val projector = ChatMarkdownTimelineProjector(RemoteDetailProjector)
    // Unlimited capacity means the question listener's trySend never fails for lack of room. The
    // loop launched in start() drains it one answer at a time, in arrival order, each paired with
    // the reference captured when its listener was made.
    private val results = Channel<Pair<RemoteTaskReference, RemoteQuestionIntent>>(Channel.UNLIMITED)
    // Set only for a fresh, non-history chat opened with a selected candidate; update() raises
    // onDisplay's second flag while the snapshot still has this reference, the page is not
    // read-only and the lifecycle has not attached.
    private val initialRef: RemoteTaskReference? =
        if (selected != null && initialSession == null) device.reference else null
    private var currentRef = device.reference
    // Entering and leaving register this page's thread with RemoteDisplayedThreads through the
    // account access; the gate wraps it and reportDisplayedFact drives it per task id.
    private val displayedFact =
        RemoteDisplayedFact(
            { RemoteDisplayedThreads.enter(access, it) },
            { RemoteDisplayedThreads.leave(access, it) },
        )
    private val gate = RemoteDisplayGate(displayedFact)
    // A fresh token on every resetPermissionConfiguration; a permission lookup captures it at
    // launch and keeps its result only if the same object is still current, so lookups started
    // before a reset are ignored.
    private var generation = Any()
    // Bumped when the active flag changes, when the page becomes read-only, when the snapshot
    // reference changes, and on close. Widget confirmations capture it and deliver their result
    // only if it has not moved.
    private var actionGeneration = 0L
    // Item id to the revision whose lookup has been launched; recording it before the launch keeps
    // repeated updates from starting a second lookup for the same revision.
    private val permissionKeys = mutableMapOf<String, ULong>()
    // Item id to the revision whose lookup returned a detail; only these can be opened, and a copy
    // goes out with each onSnapshot.
    private val permissionRevisions = mutableMapOf<String, ULong>()
    private var capabilities: RemoteTaskCapabilities? = null
    private var adapter: RemoteWebsitePermissionAdapter? = null
    private var chatSession: RemoteTaskEntry? = null
    private var widgetError: RemoteInlineError? = null
    // Incremented by each update() pass and by close; a projector callback publishes only if its
    // captured id is still the latest.
    private var projectionId = 0L
    // True when a lifecycle error arrives before the lifecycle has attached; cleared on attach and
    // passed to onDisplay as its third flag.
    private var lifecycleFailed = false
    // Sequence last consumed by the most recent snapshot, stamped on inline errors raised by
    // lifecycle failures.
    private var lastClock: ULong = 0UL
    // The last draft text this page wrote through the bridge; the bridge's composer snapshot
    // carries the task, version and editability, not the text.
    private var draftText = ""
    // On attach: ready follows the flag, the displayed fact is re-reported and the page redrawn.
    // On error: the failure counts as a lifecycle failure only if the page was never ready, and
    // the generic failure text becomes the inline error.
    private val lifecycle =
        RemoteChatLifecycle(
            RemoteDetailLifecycle(this) { attached: Boolean ->
                ready = attached
                if (attached) lifecycleFailed = false
                reportDisplayedFact()
                update()
            },
            this.scope,
            { access.isClosed() },
            { _: Exception ->
                lifecycleFailed = !ready
                widgetError = RemoteInlineError(display.resolveString(R.string.remote_home_failed), lastClock)
                update()
            },
        )
    // True once the latest projection has been published; with ready and delivery availability it
    // decides what reportDisplayedFact reports.
    private var projected = false
    private var ready = false
    private var started = false
    private var deviceAvailable = false

    // Registered with the delivery in this order: the page scope, the lifecycle, the projector,
    // then the question channel.
    init {
        delivery.track(AutoCloseable { this.scope.cancel() })
        delivery.track(lifecycle)
        delivery.track(projector)
        delivery.track(AutoCloseable { results.cancel() })
    }

    // Throws Closed when the page is unavailable; the listener ignores the index it receives and
    // just calls onChanged, and the returned closer ends the bridge subscription.
    suspend fun subscribeArtifactList(onChanged: () -> Unit): AutoCloseable {
        if (!delivery.checkAvailable()) throw DesktopRemoteFailure.Closed()
        val subscription = chatBridge.subscribe(ArtifactListListener(onChanged))
        return RemoteDetailControllerSubscriptionCloser(subscription)
    }

    fun refresh() {
        if (delivery.checkAvailable()) update()
    }

    // Throws Closed rather than returning an empty index when the page is unavailable.
    fun artifactIndex(): RemoteArtifactIndex {
        if (!delivery.checkAvailable()) throw DesktopRemoteFailure.Closed()
        return chatBridge.listSessions()
    }

    // Each account change is posted through the delivery, and the subscription is tracked there so
    // it ends with the page. A failure to subscribe is only logged, so the page runs on without
    // device updates. start() calls this only for non-history pages.
    fun observeDetailDevice() {
        try {
            delivery.track(
                access.subscribe {
                    delivery.post {
                        // Only a device snapshot that lists this page's device counts as
                        // available. An existing entry is still refreshed when the device
                        // disappears.
                        deviceAvailable =
                            listOfNotNull(access.devices.primary, access.devices.secondary)
                                .any { page -> page.devices.any { it.id == device.reference.device.id } }
                        if (deviceAvailable || chatSession != null) update()
                    }
                },
            )
        } catch (_: Exception) {
            Log.warn("remote detail device observation unavailable", "remote")
        }
    }

    // Runs only while the page is active, neither the page nor the snapshot is read-only, and the
    // connection is LIVE; in any other state all lookups are reset.
    fun refreshPermissionConfiguration(h: RemoteChatSnapshot) {
        if (gate.active && !pending.isReadOnly() && !h.readOnly && h.connection == DesktopRemoteConnection.LIVE) {
            // Only configuration-kind permissions (Dws, the one with a configuration link) that
            // are pending (Loaded) or requested (Submitting) qualify. toMap() keeps the last
            // revision if an id repeats.
            val requests =
                h.chat.items.mapNotNull { row ->
                    val request = (row as? TimelineItem.PermissionRequest)?.permission
                    val status = request?.phase
                    if (request?.content is DesktopRemotePermissionKind.Dws &&
                        (status is DesktopRemotePermissionStatus.Loaded || status is DesktopRemotePermissionStatus.Submitting)
                    ) {
                        request.itemId to request.decisionRevision.toULong()
                    } else {
                        null
                    }
                }.toMap()
            // Keeps only ids still requested at the same revision. Example: permissionKeys {a:3},
            // requests {a:4} drops a, so the loop below launches a lookup for revision 4.
            permissionKeys.keys.retainAll(
                requests.filter { permissionKeys[it.key] == it.value }.keys,
            )
            permissionRevisions.keys.retainAll(
                requests.filter { permissionRevisions[it.key] == it.value }.keys,
            )
            requests.forEach { (id, revision) ->
                if (permissionKeys[id] != revision) {
                    permissionKeys[id] = revision
                    val owner = generation
                    // CancellationException is rethrown so scope cancellation ends the lookup; any
                    // other failure counts as a null detail.
                    scope.launch {
                        val detail =
                            try {
                                chatBridge.getResponse(id, revision.toLong())
                            } catch (e: CancellationException) {
                                throw e
                            } catch (_: Exception) {
                                null
                            }
                        // Kept only if the page can still act, no reset happened since launch, and
                        // this revision is still the one launched. A null detail leaves the id out
                        // of permissionRevisions, so the configuration cannot be opened.
                        if (canAct() && generation == owner && permissionKeys[id] == revision) {
                            if (detail != null) {
                                permissionRevisions[id] = revision
                                update()
                            }
                        }
                    }
                }
            }
        } else {
            resetPermissionConfiguration()
        }
    }

    // Replacing the token invalidates every lookup and open already in flight; clearing both maps
    // means the next refresh starts lookups again from scratch.
    fun resetPermissionConfiguration() {
        generation = Any()
        permissionKeys.clear()
        permissionRevisions.clear()
    }

    // Accepts only a revision that an earlier lookup confirmed and that equals the one asked for,
    // then fetches the detail again. A null detail removes the mark, redraws the page so
    // onSnapshot stops carrying it, and calls unavailable; otherwise open gets the detail string.
    // Results after a reset or a revision change are dropped.
    fun openPermissionConfiguration(
        itemId: String,
        revision: ULong,
        open: (String) -> Unit,
        unavailable: () -> Unit,
    ) {
        if (!canAct()) return
        val mark = permissionRevisions[itemId] ?: return
        if (mark != revision) return
        val owner = generation
        scope.launch {
            try {
                val detail = chatBridge.getResponse(itemId, revision.toLong())
                if (canAct() && generation == owner && permissionRevisions[itemId] == revision) {
                    if (detail == null) {
                        permissionRevisions.remove(itemId)
                        update()
                        unavailable()
                    } else {
                        open(detail)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                if (canAct() && generation == owner && permissionRevisions[itemId] == revision) unavailable()
            }
        }
    }

    // The confirmation runs on the IO dispatcher and its result is handed over on Main.immediate.
    // completed runs only if the page can still act and actionGeneration is unchanged. onFailure
    // needs only an active gate, an available page and the same generation, not a live snapshot.
    fun confirmWidgetAction(
        actionId: String,
        onFailure: () -> Unit = {},
        completed: (DesktopRemoteWidgetResult) -> Unit,
    ) {
        if (!canAct()) return
        val mark = actionGeneration
        scope.launch {
            try {
                val result = withContext(Dispatchers.IO, ConfirmWidgetResult(this@RemoteDetailController, actionId)::invoke)
                withContext(Dispatchers.Main.immediate) {
                    if (canAct() && actionGeneration == mark) completed(result)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                withContext(Dispatchers.Main.immediate) {
                    if (gate.active && delivery.checkAvailable() && actionGeneration == mark) onFailure()
                }
            }
        }
    }

    // Runs synchronously on the caller's thread; the revision is converted to Long for the bridge,
    // and onReady runs only if the page can still act after the call returns.
    fun openWidgetLink(
        id: String,
        mark: ULong,
        onReady: (String) -> Unit,
        onFailure: () -> Unit,
    ) {
        if (!canAct()) return
        try {
            val answer = chatBridge.buildPath(id, mark.toLong())
            if (canAct()) onReady(answer) else return
        } catch (_: Exception) {
            if (gate.active && delivery.checkAvailable()) onFailure()
        }
    }

    // The decision first goes to switchRealmSafely. A non-null result starts a website permission
    // flow: it is wrapped in an adapter and published only if the page is still on the same
    // reference, and otherwise closed at once. A null result means an ordinary decision, sent
    // through command after the same checks. A preparation failure shows the invalid-response
    // message.
    fun permission(decision: RemotePermissionDecision) {
        if (!canAct()) return
        val reference = currentRef
        val prepared =
            try {
                chatBridge.switchRealmSafely(decision)
            } catch (_: Exception) {
                onMessage(display.resolveString(R.string.chat_remote_permission_website_access_invalid_response))
                Log.warn("remote website preparation unavailable", "remote")
                return
            }
        if (prepared != null) {
            val value = RemoteWebsitePermissionAdapter(prepared)
            if (canAct() && reference == currentRef) {
                adapter = value
                onAdapter(value)
            } else {
                value.close()
            }
            return
        }
        scope.launch {
            if (canAct() && reference == currentRef) command { chatBridge.updatePermission(decision) }
        }
    }

    // Each call reads a fresh session from the bridge through liveSnapshot, so it is false
    // whenever the gate is inactive, the page or snapshot is read-only, or the read fails.
    fun canAct(): Boolean = gate.active && liveSnapshot() != null

    // requireTask throws Closed unless the reference is current and the composer's task is taskId
    // and editable; each returned piece is bound to the same bridge actions, controller, reference
    // and task id.
    fun captureAttachmentActions(
        reference: RemoteTaskReference,
        taskId: String,
    ): RemoteAttachmentActions {
        requireTask(reference, taskId)
        val actions = RemoteAttachmentActions.forChat(chatBridge, taskId)
        return RemoteAttachmentActions(
            CaptureAttachmentLoad(actions, this, reference, taskId)::invoke,
            CaptureAttachmentAttach(actions, this, reference, taskId)::invoke,
            CaptureAttachmentSelect(actions, this, reference, taskId)::invoke,
            // Null (not this editor's) once the page moved to another reference.
            CaptureAttachmentHasAttachment(reference, this, actions),
        )
    }

    // The attachment action pieces' names: the target check each action runs first, and the page's
    // current reference.
    fun activateAttachmentTarget(
        reference: RemoteTaskReference,
        editorId: String,
    ) = requireTask(reference, editorId)

    // Follows the snapshot reference that update() last stored, not the constructor's device
    // reference.
    val activeReference: RemoteTaskReference get() = currentRef

    /**
     * The composer's attachments for the page's strip: the chat's current turn attachments while the
     * reference is current, the session live and the composer's task is editorId (else null). The
     * follow-up state carries them as the home composer's record does (revision, attachments,
     * remaining selectable count, whether more can be added): read by position.
     */
    fun composerAttachments(
        reference: RemoteTaskReference,
        editorId: String,
    ): RemoteComposerAttachments? {
        // Null unless the reference is current, the session is live and the composer's task is
        // editorId.
        val state = taskState(reference, editorId) ?: return null
        val followUp =
            try {
                // A failed session read yields null, so the strip shows nothing rather than stale
                // attachments.
                chatBridge.getSession().followUp
            } catch (_: Exception) {
                return null
            }
        return RemoteComposerAttachments(editorId, followUp.currentTurn, state.editable, followUp.locked, followUp.fps)
    }

    /** This page's own task is selected again: shown (onDetail) and refreshed; another task's reference is ignored. */
    fun select(reference: RemoteTaskReference) {
        // Also ignored when the page is unavailable.
        if (!delivery.checkAvailable() || reference != device.reference) return
        onDetail(reference)
        update()
    }

    /** Back inside the detail: a website permission request that is up is dismissed. True when one was. */
    fun handleBackPressed(): Boolean {
        val current = adapter ?: return false
        dismissWebsitePermission(current)
        return true
    }

    // Throws Closed when the page is unavailable; otherwise returns what openAuthorization
    // returns.
    suspend fun reloadHistory() {
        if (!delivery.checkAvailable()) throw DesktopRemoteFailure.Closed()
        return chatBridge.openAuthorization()
    }

    // The reference is captured when the listener is built, so an answer from a panel made for an
    // earlier reference is dropped; accepted answers wait in results, and the start() loop checks
    // them again before sending.
    fun questionListener(row: ChatRow.QuestionPanelRow): ChatQuestionPanelView.Listener {
        val reference = currentRef
        return RemoteQuestionPanelListener(row.question.toolCallId, row.draft?.currentPageIndex) { intent ->
            if (canAct() && reference == currentRef) results.trySend(reference to intent)
        }
    }

    // DELETED reuses the delete-success string; no history reason gives null.
    fun readOnlyMessage(): String? =
        when (pending.reason) {
            DesktopRemoteHistoryReadOnlyReason.ARCHIVED -> display.resolveString(R.string.sidebar_remote_history_read_only_archived)
            DesktopRemoteHistoryReadOnlyReason.OFFLINE -> display.resolveString(R.string.sidebar_remote_history_read_only_offline)
            DesktopRemoteHistoryReadOnlyReason.UNKNOWN_PRESENCE -> display.resolveString(R.string.sidebar_remote_history_read_only_unknown)
            DesktopRemoteHistoryReadOnlyReason.DELETED -> display.resolveString(R.string.sidebar_delete_success)
            null -> null
        }

    // The draft is written against the bridge's own current task id and version rather than the
    // editor's. On success the inline error is cleared; on failure it returns false and leaves
    // error handling to the caller.
    fun saveDraft(draft: String): Boolean =
        try {
            val state = chatBridge.composerSnapshot()
            chatBridge.editDraft(state.taskId, draft, state.version)
            draftText = draft
            widgetError = null
            true
        } catch (_: Exception) {
            false
        }

    // The inline error is cleared and the page redrawn before the lifecycle retries, so the old
    // error is gone from the page first.
    fun retry() {
        if (!delivery.checkAvailable()) return
        widgetError = null
        update()
        lifecycle.retry()
    }

    // No checks here; command() returns without effect when the page cannot act.
    fun retryPrompt(clientTurnId: String) {
        scope.launch {
            command(RemoteDetailControllerRetryPrompt(this@RemoteDetailController, clientTurnId)::invoke)
        }
    }

    // Needs only an available page, not canAct, so a widget can be dismissed while read-only or
    // disconnected.
    fun dismissWidget(id: String) {
        if (!delivery.checkAvailable()) return
        try {
            chatBridge.close(id)
        } catch (_: Exception) {
            showWidgetActionFailure()
        }
    }

    // Null both when the page cannot act and when creating the selection fails; only the failure
    // shows a message.
    fun selectWidgetOption(
        id: String,
        revision: ULong,
        optionID: String,
    ): RemoteWidgetSelection? =
        if (!canAct()) {
            null
        } else {
            try {
                chatBridge.createWatch(id, revision.toLong(), optionID)
            } catch (_: Exception) {
                showWidgetActionFailure()
                null
            }
        }

    @Throws(DesktopRemoteFailure::class)
    fun artifactPreview(
        loadedID: String,
        original: RemoteArtifactSource,
    ): DesktopRemoteArtifactPreviewRequest {
        if (!delivery.checkAvailable()) throw DesktopRemoteFailure.Closed()
        return chatBridge.createReference(loadedID, original)
    }

    fun cachedArtifactPreview(
        loadedID: String,
        original: RemoteArtifactSource,
    ): DesktopRemoteArtifactPreviewRequest? =
        if (delivery.checkAvailable()) chatBridge.artifactListPreview(loadedID, original) else null

    // Returns an empty list instead of throwing when the page is unavailable.
    @Throws(DesktopRemoteFailure::class)
    fun artifactRoots(): List<RemoteArtifactRoot> =
        if (delivery.checkAvailable()) chatBridge.resolveBlock() else emptyList()

    fun closeIfCurrent(returnRef: RemoteTaskReference) {
        if (delivery.checkAvailable() && returnRef == device.reference) onClose()
    }

    // Ignored for non-history pages and for sessions on another device. Entering read-only bumps
    // actionGeneration, resets permission lookups and dismisses any website permission.
    // onForeground always gets the new read-only flag, and the page redraws only after start.
    fun updateHistory(
        session: RemoteHistorySession,
        reason: DesktopRemoteHistoryReadOnlyReason?,
        selectedArtifacts: RemoteTaskCapabilities?,
    ) {
        if (!delivery.checkAvailable() || initialSession == null || session.ref.device != device.reference.device) return
        val wasPending = pending.isReadOnly()
        sessionRef = session
        pending.update(reason)
        capabilities = selectedArtifacts
        if (pending.isReadOnly() && !wasPending) {
            actionGeneration++
            resetPermissionConfiguration()
            dismissWebsitePermission()
        }
        onForeground(pending.isReadOnly())
        if (started) update()
    }

    fun updateSummary(latest: RemoteTaskSummary) {
        if (delivery.checkAvailable() && latest.reference == device.reference) {
            device = latest
            update()
        }
    }

    // A second call does nothing. An unavailable page throws Closed, and a failure writing the
    // unsent draft propagates before started is set. Account changes re-announce onDetail for the
    // current reference, non-history pages also watch the device, and the question loop starts
    // before the lifecycle.
    fun start(
        displayedThread: Boolean,
        unsent: String?,
        active: Boolean = displayedThread,
    ) {
        if (started) return
        if (!delivery.checkAvailable()) throw DesktopRemoteFailure.Closed()
        if (unsent != null && !pending.isReadOnly()) {
            val state = chatBridge.composerSnapshot()
            chatBridge.editDraft(state.taskId, unsent, state.version)
            draftText = unsent
        }
        started = true
        gate.displayed = displayedThread
        gate.active = active
        delivery.track(access.subscribe { delivery.post { onDetail(currentRef) } })
        if (initialSession == null) observeDetailDevice()
        scope.launch {
            // The loop variable shadows the pending property. The loop ends when the page becomes
            // unavailable or the channel or scope is cancelled; answers for another reference, or
            // sent while the page cannot act, are skipped.
            for (pending in results) {
                if (!delivery.checkAvailable()) break
                val (owner, intent) = pending
                if (!canAct() || owner != currentRef) continue
                command(RemoteDetailControllerSendIntent(this@RemoteDetailController, intent)::invoke)
            }
        }
        lifecycle.start(gate.displayed)
    }

    fun setVisibility(
        displayedThread: Boolean,
        active: Boolean = displayedThread,
    ) {
        // actionGeneration moves only when the active flag changes, so pending widget completions
        // are dropped on activation or deactivation but not on a displayed-only change.
        val track = gate.active != active
        if (track) actionGeneration++
        gate.displayed = displayedThread
        gate.active = active
        reportDisplayedFact()
        // An inactive page drops permission lookups and any website permission flow.
        if (!gate.active) {
            resetPermissionConfiguration()
            dismissWebsitePermission()
        }
        lifecycle.setForeground(gate.displayed)
        if (started && delivery.checkAvailable()) update()
    }

    // The projection and action counters move so late projector callbacks and widget completions
    // are dropped; delivery.close comes last, after the displayed fact and permission state are
    // cleared.
    override fun close() {
        gate.update(false)
        reportDisplayedFact()
        resetPermissionConfiguration()
        dismissWebsitePermission()
        projectionId++
        actionGeneration++
        delivery.close()
    }

    override fun onBack() {
        onClose()
    }

    override fun onSuggestionSelected(text: String) {
    }

    // loaded_files and open_sidebar pass even when the page cannot act, for example while
    // read-only; every other action needs canAct.
    override fun onAction(action: String) {
        if (delivery.checkAvailable() && (action == "loaded_files" || action == "open_sidebar" || canAct())) {
            onTitle(action)
        }
    }

    override fun onMentionSelected(text: String) {
    }

    override fun onVoicePressed() {}

    // A negative version is saved through saveDraft against the bridge's current version.
    // Otherwise the editor's version is used, and an INVALID_INPUT chat failure gets one retry
    // through saveDraft. Any other failure, or a failed retry, shows the rejected message. Every
    // path ends in update().
    override fun onDraftChanged(
        taskId: String,
        text: String,
        version: Long,
    ) {
        if (!canAct()) return
        if (version < 0L) {
            if (!saveDraft(text)) {
                widgetError = RemoteInlineError(display.resolveString(R.string.remote_delivery_rejected))
            }
            update()
            return
        }
        try {
            chatBridge.editDraft(taskId, text, version)
            draftText = text
            widgetError = null
        } catch (failure: DesktopRemoteFailure.Chat) {
            if (failure.failure != DesktopRemoteChatFailure.INVALID_INPUT || !saveDraft(text)) {
                widgetError = RemoteInlineError(display.resolveString(R.string.remote_delivery_rejected))
            }
        } catch (_: Exception) {
            widgetError = RemoteInlineError(display.resolveString(R.string.remote_delivery_rejected))
        }
        update()
    }

    override fun stop() {
        scope.launch {
            command(RemoteDetailControllerStop(this@RemoteDetailController)::invoke)
        }
    }

    override fun submit(editorId: String) {
        scope.launch {
            command(RemoteDetailControllerSubmit(this@RemoteDetailController, editorId)::invoke)
        }
    }

    override fun onAttachmentPressed() {}

    // Returns without effect when the page cannot act. The inline error is cleared before the
    // operation, so only this command's failure shows. Cancellation is rethrown and skips the
    // redraw.
    private suspend fun command(operation: suspend () -> Unit) {
        if (!canAct()) return
        widgetError = null
        try {
            operation()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            if (delivery.checkAvailable()) widgetError = RemoteInlineError(display.resolveString(R.string.remote_delivery_rejected))
        }
        if (delivery.checkAvailable()) update()
    }

    // Every command, visibility change and summary or history change ends here. It also runs at
    // the end of each lifecycle callback.
    private fun update() {
        if (!delivery.checkAvailable()) return
        try {
            val snapshot = chatBridge.getSession()
            if (!delivery.checkAvailable()) return
            // A snapshot for another device or task means the bridge no longer serves this page,
            // so it closes itself and asks to be closed.
            if (
                snapshot.reference.device != device.reference.device ||
                snapshot.reference.taskId != device.reference.taskId
            ) {
                close()
                onClose()
                return
            }
            // A snapshot that makes the page read-only resets actions the same way updateHistory
            // does.
            val previous = pending.isReadOnly()
            pending.historyOnly = snapshot.readOnly
            if (pending.isReadOnly() && !previous) {
                actionGeneration++
                resetPermissionConfiguration()
                dismissWebsitePermission()
            }
            onForeground(pending.isReadOnly())
            // The reference is compared whole, so it can change here even though device and task
            // id already matched above.
            val detailChanged = currentRef != snapshot.reference
            currentRef = snapshot.reference
            // Captured before onDetail and other callbacks, which can re-enter update(); a nested
            // pass moves projectionId, and this pass then stops at the check below.
            val projection = ++projectionId
            if (detailChanged) {
                actionGeneration++
                resetPermissionConfiguration()
                dismissWebsitePermission()
                onDetail(snapshot.reference)
                projected = false
                reportDisplayedFact()
            }
            if (!delivery.checkAvailable() || projection != projectionId) return
            // An adapter whose phase cannot be read, or has reached resolved, expired or
            // dismissed, is torn down.
            adapter?.let { value ->
                val phase =
                    try {
                        value.bridge.snapshot().phase
                    } catch (_: Exception) {
                        null
                    }
                if (
                    phase == null ||
                    phase == DesktopWebsitePermissionPhase.RESOLVED ||
                    phase == DesktopWebsitePermissionPhase.EXPIRED ||
                    phase == DesktopWebsitePermissionPhase.DISMISSED
                ) {
                    dismissWebsitePermission(value)
                }
            }
            val updated = chatBridge.composerSnapshot()
            lastClock = snapshot.lastConsumedSeq.toULong()
            refreshPermissionConfiguration(snapshot)
            // refresh may return null, which clears the inline error.
            widgetError = widgetError?.refresh(snapshot.lastConsumedSeq.toULong(), snapshot.connection)
            // Each row from the snapshot may be replaced and then followed by its receipt row.
            // Permission rows get their last flag set when the page is read-only or the connection
            // is not LIVE. Question panels become plain question rows while read-only.
            val rows =
                remoteChatRows(
                    snapshot.chat.toPlainRecord(),
                    System.currentTimeMillis(),
                    snapshot.chat.items.filterIsInstance<TimelineItem.File>(),
                    snapshot.runtimeNotices,
                    { display.failureText(failureKey(it)) },
                    snapshot.resultProcessGroups,
                    snapshot.sessionArtifactsEntry,
                ).flatMap { row ->
                    val resolved =
                        when {
                            row is ChatRow.PermissionRow ->
                                row.copy(
                                    permission =
                                        row.permission.copy(
                                            row.permission.itemId, row.permission.toolCallId, row.permission.title, row.permission.options, row.permission.phase, row.permission.decisionRevision, row.permission.content,
                                            pending.isReadOnly() || snapshot.connection != DesktopRemoteConnection.LIVE,
                                        ),
                                )
                            row is ChatRow.QuestionPanelRow && pending.isReadOnly() ->
                                ChatRow.QuestionRow(row.question.itemId, row.question)
                            else -> row
                        }
                    listOfNotNull(resolved, receiptRow(resolved, snapshot))
                }
            // The second flag marks the first load of a fresh page with a selected candidate that
            // is still waiting for the lifecycle; the third is the lifecycle failure.
            onDisplay(
                snapshot.reference,
                snapshot.reference == initialRef &&
                    !pending.isReadOnly() &&
                    !ready,
                lifecycleFailed,
            )
            onPermission(snapshot.reference, deliveryKey(snapshot.delivery))
            // Only non-history pages read the current account session; history pages keep
            // chatSession null.
            val session = if (initialSession == null) access.current() else null
            val entry = session?.let { RemoteTaskEntry.from(it, device.reference) }
            chatSession = entry
            // History pages show the selected history device (updateHistory keeps the same device).
            val history = initialSession?.device?.takeIf { sessionRef != null }
            val toolbar =
                if (history != null) {
                    display.toDeviceItem(RemoteDeviceInfo(history.target.deviceId, history.name ?: "", history.presence))
                } else {
                    session?.device?.takeIf { it.id == device.reference.device.id }?.let { display.toDeviceItem(it) }
                }
            // Only the first message in this order shows: the inline error, then a delivery marked
            // unknown or rejected, then the stop receipt, then the connection state. Example: LIVE
            // connection, no delivery problem, stop receipt Pending gives the delivery-unknown
            // text.
            val error =
                widgetError?.message ?: when (snapshot.delivery) {
                    is DesktopRemoteDelivery.ResultUnknownEvent -> display.resolveString(R.string.remote_delivery_unknown)
                    is DesktopRemoteDelivery.RejectedEvent -> display.resolveString(R.string.remote_delivery_rejected)
                    else ->
                        when (snapshot.cancelAck) {
                            is DesktopRemoteReceipt.Rejected -> display.resolveString(R.string.chat_stop_toast_failed)
                            is DesktopRemoteReceipt.Pending -> display.resolveString(R.string.remote_delivery_unknown)
                            else ->
                                when (snapshot.connection) {
                                    DesktopRemoteConnection.RECONNECTING -> display.resolveString(R.string.chat_connection_reconnecting)
                                    DesktopRemoteConnection.FAILED -> display.resolveString(R.string.remote_home_failed)
                                    else -> null
                                }
                        }
                }
            onMessage(error)
            // History pages use capabilities from updateHistory; other pages use the current
            // session's entry.
            val selectedArtifacts = if (initialSession != null) capabilities else entry?.capabilities
            // No menu while read-only. The files entry follows canAct, and delete is enabled only
            // when the capabilities allow archiving.
            val actions =
                if (pending.isReadOnly()) {
                    emptyList()
                } else {
                    listOf(
                        RemoteMenuItem(
                            "artifacts",
                            display.resolveString(R.string.preview_all_files_entry),
                            RemoteMenuIcon.artifacts,
                            canAct(),
                            false,
                        ),
                        RemoteMenuItem(
                            "delete",
                            display.resolveString(R.string.common_delete),
                            RemoteMenuIcon.delete,
                            selectedArtifacts != null && selectedArtifacts.canArchive,
                            true,
                        ),
                    )
                }
            // The read-only message wins; otherwise run-state text appears only for ERROR.
            val statusNote =
                readOnlyMessage()
                    ?: display.toRunStateText(snapshot.runState).takeIf { snapshot.runState == DesktopRemoteRunState.ERROR }
            val header =
                RemoteDetailHeader(
                    describeSection(snapshot.reference),
                    device.title ?: "",
                    toolbar,
                    statusNote,
                    display.createAction(R.string.toolbar_back_accessibility_label),
                    actions,
                    // The page fills the new-task control, sidebar and workspace slots it owns.
                    null,
                    false,
                    null,
                )
            // The composer's flags come from the chat snapshot: stopping while a stop request has
            // no answer yet, stop while the runtime runs or waits on a decision, send while the
            // composer takes edits over a live connection.
            val stopping = snapshot.cancelAck is DesktopRemoteReceipt.Pending
            val canStop = snapshot.runState == DesktopRemoteRunState.RUNNING || snapshot.runState == DesktopRemoteRunState.ACTION_REQUIRED
            val canSend = updated.editable && snapshot.connection == DesktopRemoteConnection.LIVE
            // Pending beats stop, which beats send. Example: stop receipt Pending and runState
            // RUNNING gives pending.
            val primary =
                when {
                    stopping -> RemoteComposerPrimaryAction.pending
                    canStop -> RemoteComposerPrimaryAction.stop
                    else -> RemoteComposerPrimaryAction.send
                }
            val action =
                when (primary) {
                    RemoteComposerPrimaryAction.send ->
                        display.createAction(R.string.remote_composer_send, canSend && !pending.isReadOnly())
                    RemoteComposerPrimaryAction.stop ->
                        display.createAction(R.string.chat_action_stop, canStop && !pending.isReadOnly())
                    RemoteComposerPrimaryAction.pending ->
                        RemoteActionModel(display.resolveString(R.string.chat_action_stop), true, false, true, null)
                }
            // The stop-accepted note shows only when no error message takes its place.
            val note =
                if (error == null && snapshot.cancelAck is DesktopRemoteReceipt.Accepted) {
                    display.resolveString(R.string.remote_follow_up_stop_accepted)
                } else {
                    null
                }
            // Edits are allowed only if the composer is editable and the page is not read-only.
            // The placeholder switches to the offline text when the toolbar device's tone is
            // offline.
            val accepted =
                RemoteComposerModel(
                    RemoteDraftModel(updated.taskId, draftText, updated.version),
                    updated.editable && !pending.isReadOnly(),
                    display.resolveString(
                        if (toolbar?.tone == RemoteDeviceTone.offline) {
                            R.string.remote_composer_current_computer_offline
                        } else {
                            R.string.remote_detail_follow_up
                        },
                    ),
                    listOfNotNull(toolbar),
                    device.reference.device.id,
                    display.resolveString(R.string.remote_composer_target),
                    false,
                    true,
                    action,
                    display.createAction(R.string.remote_composer_model, false, false),
                    display.createAction(R.string.remote_composer_voice, false, false),
                    RemoteAccessoryAppearance.hidden,
                    note,
                    RemoteSizeRange(180.0, 280.0),
                    primary,
                    false,
                )
            // Projection completes asynchronously. Its result is published only if the page is
            // still available, on the same reference, and this is still the latest pass; only then
            // is the page marked projected.
            projector.requestProjection(describeSection(snapshot.reference), rows) {
                if (delivery.checkAvailable() && currentRef == snapshot.reference && projection == projectionId) {
                    projected = true
                    reportDisplayedFact()
                    onSnapshot(snapshot.reference, header, accepted, it, permissionRevisions.toMap())
                }
            }
        } catch (_: Exception) {
            onMessage(display.resolveString(R.string.remote_home_failed))
            Log.warn("remote detail snapshot unavailable", "remote")
            projected = false
            reportDisplayedFact()
        }
    }

    // The task counts as displayed only when the lifecycle has attached, the latest projection is
    // published and the page is available; a reporting failure is only logged.
    private fun reportDisplayedFact() {
        try {
            gate.report(currentRef.taskId, ready && projected && delivery.checkAvailable())
        } catch (_: Exception) {
            Log.warn("remote displayed fact unavailable", "remote")
        }
    }

    // With an argument, it acts only if that exact adapter (by identity) is still current, so a
    // stale adapter cannot tear down a newer one. Listeners hear null before the adapter is
    // closed.
    fun dismissWebsitePermission(permission: RemoteWebsitePermissionAdapter? = null) {
        val value = adapter ?: return
        if (permission != null && value !== permission) return
        adapter = null
        onAdapter(null)
        value.close()
    }

    private fun showWidgetActionFailure() {
        onMessage(display.resolveString(R.string.remote_delivery_rejected))
        Log.warn("remote widget action unavailable", "remote")
    }

    fun isActive(): Boolean = gate.active

    fun isReadOnly(): Boolean = pending.isReadOnly()

    // Throws Closed when the reference is not current or the composer's task is not taskId or not
    // editable.
    private fun requireTask(
        reference: RemoteTaskReference,
        taskId: String,
    ) {
        val state = taskState(reference, taskId)
        if (state == null || !state.editable) throw DesktopRemoteFailure.Closed()
    }

    // The reference must be current, the live snapshot must be for that reference, and the
    // composer's task must be taskId. currentRef is checked again after reading the composer, and
    // a failed read gives null.
    fun taskState(
        reference: RemoteTaskReference,
        taskId: String,
    ): RemoteComposerState? {
        if (reference != currentRef) return null
        val live = liveSnapshot()?.takeIf { it.reference == reference } ?: return null
        try {
            val state = chatBridge.composerSnapshot()
            if (state.taskId == taskId && live.reference == currentRef) return state
        } catch (_: Exception) {
        }
        return null
    }

    // Null while the page is unavailable or read-only, when the snapshot itself is read-only, or
    // when the read fails.
    fun liveSnapshot(): RemoteChatSnapshot? {
        if (!delivery.checkAvailable() || pending.isReadOnly()) return null
        return try {
            chatBridge.getSession().takeIf { !it.readOnly }
        } catch (_: Exception) {
            null
        }
    }

    // Permission rows that need no receipt get none. Otherwise the first receipt with the same
    // toolCallId is used, and only Rejected or Pending yield a status row. Its id is the row's id
    // plus ":receipt", so it stays distinct from the row it follows.
    fun receiptRow(
        row: ChatRow,
        snapshot: RemoteChatSnapshot,
    ): ChatRow? {
        val tool = row as? ChatRow.PermissionRow
        if (tool != null && !needsReceipt(tool.permission)) return null
        val receipt =
            when (row) {
                is ChatRow.QuestionPanelRow ->
                    snapshot.questionReceipts
                        .firstOrNull { it.toolCallId == row.question.toolCallId }
                        ?.response
                is ChatRow.PermissionRow ->
                    snapshot.permissions
                        .firstOrNull { it.toolCallId == row.permission.toolCallId }
                        ?.response
                else -> null
            }
        val text =
            when (receipt) {
                is DesktopRemoteReceipt.Rejected ->
                    display.resolveString(
                        if (tool != null) {
                            R.string.remote_permission_rejected
                        } else {
                            R.string.remote_question_rejected
                        },
                    )
                is DesktopRemoteReceipt.Pending ->
                    display.resolveString(
                        if (tool != null) {
                            R.string.remote_permission_unconfirmed
                        } else {
                            R.string.remote_question_unconfirmed
                        },
                    )
                else -> null
            } ?: return null
        return ChatRow.StatusRow("${row.id}:receipt", text)
    }

    // Ignores the index it receives and only signals that the artifact list changed.
    private class ArtifactListListener(
        private val onChanged: () -> Unit,
    ) : DesktopRemoteArtifactListObserver {
        override fun onSnapshot(snapshot: RemoteArtifactIndex) {
            onChanged()
        }
    }
}
