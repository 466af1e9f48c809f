/*
 * Adapts the core ChatComposerBridge to the app's ChatComposerService. Most calls check the closed
 * flag and enabledProvider, translate the composer context into the bridge's context type and
 * forward to the bridge. Attachment candidates are tracked in ownedCandidates from the start of
 * their upload until the bridge stops retaining them; at that point their release callback runs.
 * refreshSnapshot keeps each entry bound to the context whose draft lists it. Bridge events become
 * draft snapshots delivered to observers on the supplied scope. sendDraft registers a sender under
 * a fresh command id that the bridge reaches through sendFrozen, and shutdown is final.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import android.os.Looper
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentCandidate
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentFailure
import cn.dalrinia.mobile.android.biz.chat.model.ChatComposerRealtimeState
import cn.dalrinia.mobile.android.biz.chat.model.ChatComposerTurnState
import cn.dalrinia.mobile.android.biz.chat.model.ChatTaskStatus
import cn.dalrinia.mobile.android.biz.chat.model.ChatToolTurnState
import com.alibaba.dalrinia.core.ChatComposerAttachmentRecoveryAction
import com.alibaba.dalrinia.core.ChatComposerAttachmentUpload
import com.alibaba.dalrinia.core.ChatComposerBridge
import com.alibaba.dalrinia.core.ChatEvent2 as ChatComposerBridgeContext
import com.alibaba.dalrinia.core.MessagePart as ChatComposerDraftAttachment
import com.alibaba.dalrinia.core.ChatComposerDraftInsertionStatus
import com.alibaba.dalrinia.core.ChatComposerDraftResult
import com.alibaba.dalrinia.core.ChatComposerFailure
import com.alibaba.dalrinia.core.ChatFileUploadBridge
import com.alibaba.dalrinia.core.ChatListeningAttachmentSkipReason
import com.alibaba.dalrinia.core.queueCapacity as chatComposerPendingCount
import com.alibaba.dalrinia.core.getListeningSubmissionRejection as chatListeningAttachmentSkipReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import unnamed.ChatComposerStopCommand
import unnamed.ChatComposerService
import unnamed.ChatComposerAttachmentInput
import unnamed.ChatComposerDraftContent
import unnamed.ChatComposerDraftInsertionOutcome
import unnamed.ChatComposerSnapshot
import unnamed.ChatComposerSubmit
import unnamed.ChatExecutionProjection
import unnamed.IdGenerator
import unnamed.RustChatListeningMappingsKt
import unnamed.ChatComposerSnapshot2 as ChatComposerDraftSnapshot
import unnamed.EventSink3 as ChatComposerEventSink
import unnamed.SessionAction as ChatComposerContextRef
import unnamed.TurnRequest as ChatComposerEffectState
import unnamed.UploadOptions as ChatComposerUploadReader
import unnamed.CreatedChatSession as ChatComposerSubmissionResult
import unnamed.ResourceManager as ChatComposerStopListener
import unnamed.Submission as ChatComposerSubmission

/**
 * `ChatComposerService` 的实现，经由 `ChatComposerBridge` 管理草稿与附件上传。
 */
class RustChatComposerAdapter(
    bridge: ChatFileUploadBridge?,
    private val scope: CoroutineScope,
    private val enabledProvider: () -> Boolean,
) : ChatComposerService {

    /**
     * Guards the ownedCandidates bookkeeping and the close transition. JVM monitors are reentrant,
     * so methods holding it may call refreshSnapshot and discardOwnedCandidates, which take it
     * again.
     */
    private val lock = Any()
    /**
     * Maps an attachment id to its candidate and the context it currently belongs to. An entry
     * lives from startUpload until discardOwnedCandidates or shutdown releases it. While the map
     * is empty, refreshSnapshot skips the bridge entirely.
     */
    private val ownedCandidates = ConcurrentHashMap<String, OwnedCandidate>()
    /**
     * Separate scope in which sendFrozen runs senders. shutdown cancels it, so a sender still
     * running ends as ChatComposerFailure.Closed.
     */
    private val workScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Maps a command id to the sender of the sendDraft call currently in flight under that id.
     * sendFrozen serves a submission only if its id is found here.
     */
    private val pendingSenders = ConcurrentHashMap<String, suspend (ChatComposerSubmission) -> ChatComposerSubmissionResult>()
    /**
     * Observers are keyed by a counter id so each AutoCloseable removes exactly its own entry.
     * Insertion order is the notification order.
     */
    private val listeners = LinkedHashMap<Long, (ChatComposerDraftSnapshot) -> Unit>()
    private var nextListenerId = 0L
    /**
     * Set once by shutdown and never cleared. The early checks read it without the lock, hence
     * volatile.
     */
    @Volatile private var closed = false

    /**
     * Transport hooks that the bridge calls for submissions. Both submission hooks route to
     * sendFrozen.
     */
    private val transportCallback = object : ChatComposerStopListener {
        override fun createResource(submission: ChatComposerSubmission): ChatComposerSubmissionResult =
            sendFrozen(submission)

        // Every stop command is refused with TransportRejected.
        override fun addListener(command: ChatComposerStopCommand) {
            throw ChatComposerFailure.TransportRejected()
        }

        // Takes the same path as createResource but drops the result. Failures still propagate as
        // exceptions.
        override fun releaseResource(submission: ChatComposerSubmission) { sendFrozen(submission) }
    }

    private val listener = object : ChatComposerEventSink {
        // Rebinding runs synchronously on the bridge's calling thread. Observer delivery is
        // deferred to the supplied scope and re-checks closed and enabledProvider there, so an
        // event arriving after shutdown or while disabled reaches no observer.
        override fun onEvent(snapshot: ChatComposerSnapshot) {
            refreshSnapshot()
            scope.launch {
                if (closed || !enabledProvider()) return@launch
                val draft = snapshot.toDraftSnapshot()
                // Iterates over a copy, so an observer may close its registration or add another
                // during delivery.
                listeners.values.toList().forEach { it(draft) }
            }
        }
    }
    /**
     * The third argument is the constructor's upload bridge parameter, which this property shadows
     * inside its own initializer.
     */
    private val bridge = ChatComposerBridge(transportCallback, listener, bridge, null)

    /**
     * Registers the candidate as owned before handing it to the bridge. If uploadAttachment
     * throws, an entry is still there for the finally block of runRegisteredUpload to discard.
     */
    private fun startUpload(context: ChatComposerContextRef, candidate: ChatAttachmentCandidate): ChatComposerAttachmentUpload {
        ownedCandidates[candidate.attachmentId] = OwnedCandidate(context, candidate)
        // A negative byte count is sent as 0, so -1 becomes 0. Each call also gets a fresh id from
        // IdGenerator.
        return bridge.uploadAttachment(
            ChatComposerAttachmentInput(
                context.toBridge(),
                candidate.attachmentId,
                candidate.fileName,
                candidate.byteCount.takeIf { it >= 0L } ?: 0L,
                candidate.mimeType,
                IdGenerator.generate(),
            ),
            CandidateChunkReader(candidate),
        )
    }

    /**
     * After shutdown the returned handle does nothing and the observer is never stored.
     */
    override fun addDraftObserver(observer: (ChatComposerDraftSnapshot) -> Unit): AutoCloseable {
        if (closed) return AutoCloseable { }
        val id = nextListenerId++
        listeners[id] = observer
        return AutoCloseable { listeners.remove(id) }
    }

    override fun createAttachment(context: ChatComposerContextRef, contentLength: Long, text: String, index: Int, owner: ChatComposerDraftContent): ChatComposerDraftInsertionOutcome {
        // A closed or disabled adapter reports OWNER_CLOSED with no payload instead of reaching
        // the bridge.
        if (closed || !enabledProvider()) return ChatComposerDraftInsertionOutcome(ChatComposerDraftInsertionStatus.OWNER_CLOSED, null)
        return bridge.createMessage(context.toBridge(), contentLength, text, index, owner)
    }

    override fun clearDraft(context: ChatComposerContextRef) {
        synchronized(lock) {
            if (closed) return
            // Ownership is refreshed both before and after the cancel so contexts match what the
            // bridge holds at each point.
            refreshSnapshot()
            // Captures every owned candidate, of any context, before the cancel. After
            // cancelUpload the bridge decides which of them it still retains, and only the rest
            // are released.
            val fallback = ownedCandidates.toMap()
            bridge.cancelUpload(context.toBridge())
            refreshSnapshot()
            discardOwnedCandidates(fallback)
        }
    }

    /**
     * Yields an empty string rather than failing when closed or disabled.
     */
    override fun getDraftText(context: ChatComposerContextRef): String =
        if (closed || !enabledProvider()) "" else bridge.getDraftText(context.toBridge())

    override fun updateDraft(context: ChatComposerContextRef, text: String, content: ChatComposerDraftContent): ChatComposerDraftResult {
        if (closed || !enabledProvider()) return ChatComposerDraftResult.OWNER_CLOSED
        refreshSnapshot()
        // Only candidates owned by this context can be released, and only when the bridge applied
        // the update. Any other result keeps them owned.
        val fallback = ownedCandidates.filterValues { it.context == context }
        val result = bridge.updateDraft(context.toBridge(), text, content)
        if (result == ChatComposerDraftResult.APPLIED) {
            refreshSnapshot()
            discardOwnedCandidates(fallback)
        }
        return result
    }

    override fun replaceAttachments(context: ChatComposerContextRef, textByteLength: Long, attachments: List<ChatComposerDraftAttachment>): ChatComposerDraftResult =
        if (closed || !enabledProvider()) ChatComposerDraftResult.OWNER_CLOSED
        else bridge.saveDraftAttachments(context.toBridge(), textByteLength, attachments)

    /**
     * The start runs under the lock. When closed or disabled, the candidate is released at once
     * and the null start makes runRegisteredUpload report UNAVAILABLE.
     */
    override suspend fun addAttachment(context: ChatComposerContextRef, candidate: ChatAttachmentCandidate): ChatAttachmentFailure? =
        runRegisteredUpload(candidate.attachmentId) {
            synchronized(lock) {
                if (closed || !enabledProvider()) {
                    candidate.release.invoke()
                    null
                }
                else startUpload(context, candidate)
            }
        }

    /**
     * A throwing bridge removal counts as false. Either way, the candidate is afterwards released
     * unless the bridge still retains it.
     */
    override fun removeAttachment(context: ChatComposerContextRef, attachmentId: String): Boolean {
        synchronized(lock) {
            if (closed) return false
            refreshSnapshot()
            val draft = bridge.openDraftSession(context.toBridge(), false)
            // If the draft lists the attachment, ownership first moves to this context so the
            // discard below matches the current entry.
            if (draft.attachments.any { it.attachmentId == attachmentId }) rebindOwnedCandidate(context, attachmentId)
            return runCatching { bridge.removeAttachment(context.toBridge(), attachmentId) }.getOrDefault(false).also {
                refreshSnapshot()
                ownedCandidates[attachmentId]?.let { discardOwnedCandidates(mapOf(attachmentId to it)) }
            }
        }
    }

    override suspend fun retryAttachment(context: ChatComposerContextRef, attachmentId: String): ChatAttachmentFailure? =
        runRegisteredUpload(attachmentId) {
            synchronized(lock) {
                // A retry needs four things: the draft lists the attachment, its recovery action
                // is RETRY, the candidate is still owned and the bridge removes the old entry. Any
                // miss yields UNAVAILABLE. Otherwise the same candidate is uploaded again under
                // its id.
                if (closed || !enabledProvider()) return@synchronized null
                refreshSnapshot()
                val attachment = bridge.openDraftSession(context.toBridge(), false).attachments
                    .firstOrNull { it.attachmentId == attachmentId }
                    ?: return@synchronized null
                if (attachment.recoveryAction != ChatComposerAttachmentRecoveryAction.RETRY) return@synchronized null
                val owned = rebindOwnedCandidate(context, attachmentId) ?: return@synchronized null
                if (!bridge.removeAttachment(context.toBridge(), attachmentId)) return@synchronized null
                startUpload(context, owned.candidate)
            }
        }

    /**
     * The operation runs on the caller's thread and only the upload's run moves to the IO
     * dispatcher. A null start maps to UNAVAILABLE, failures from either step map to
     * ChatAttachmentFailure values, and success returns null. The finally always closes a started
     * upload and offers the candidate for release, so the adapter keeps no candidate past its
     * upload unless the bridge retains it.
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun runRegisteredUpload(
        attachmentId: String,
        operation: () -> ChatComposerAttachmentUpload?,
    ): ChatAttachmentFailure? {
        var upload: ChatComposerAttachmentUpload? = null
        return try {
            val uploaded = operation() ?: return ChatAttachmentFailure.UNAVAILABLE
            upload = uploaded
            withContext(Dispatchers.IO) { uploaded.run() }
            null
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (failure: ChatComposerFailure.TooManyAttachments) {
            ChatAttachmentFailure.TOO_MANY
        } catch (failure: ChatComposerFailure.FileTooLarge) {
            ChatAttachmentFailure.FILE_TOO_LARGE
        } catch (failure: ChatComposerFailure.LocalSourceUnavailable) {
            ChatAttachmentFailure.UNAVAILABLE
        } catch (failure: ChatComposerFailure.QueueFull) {
            ChatAttachmentFailure.TOO_MANY
        } catch (failure: ChatComposerFailure.UploadInProgress) {
            ChatAttachmentFailure.UPLOAD_IN_PROGRESS
        } catch (failure: ChatComposerFailure.TransportRejected) {
            ChatAttachmentFailure.UPLOAD_FAILED
        } catch (failure: ChatComposerFailure) {
            ChatAttachmentFailure.UNAVAILABLE
        } catch (failure: RuntimeException) {
            ChatAttachmentFailure.UNAVAILABLE
        } finally {
            upload?.close()
            discardOwnedCandidate(attachmentId)
        }
    }

    /**
     * Only whether the context is a follow-up and the listening flag decide the result. A null
     * skip reason means no failure.
     */
    override fun findFailure(context: ChatComposerContextRef, listening: Boolean): ChatAttachmentFailure? {
        if (closed || !enabledProvider()) return ChatAttachmentFailure.UNAVAILABLE
        return try {
            val reason: ChatListeningAttachmentSkipReason? =
                chatListeningAttachmentSkipReason(context is ChatComposerContextRef.FollowUp, listening)
            reason?.let(RustChatListeningMappingsKt::toAttachmentFailure)
        } catch (failure: RuntimeException) {
            ChatAttachmentFailure.UNAVAILABLE
        }
    }

    /**
     * Unlike most calls here, this one checks neither closed nor enabledProvider.
     */
    override fun getSession(context: ChatComposerContextRef, forceRefresh: Boolean): ChatComposerDraftSnapshot {
        refreshSnapshot()
        return bridge.openDraftSession(context.toBridge(), forceRefresh).toDraftSnapshot()
    }

    /**
     * Projects the execution state into the core's turn request and returns the bridge's answer.
     * Returns false when closed or disabled.
     */
    override fun applyPolicy(context: ChatComposerContextRef, textByteLength: Long, state: ChatExecutionProjection): Boolean =
        if (closed || !enabledProvider()) false
        else bridge.sendTurn(context.toBridge(), textByteLength, state.toRealtimeState())

    /**
     * Comes straight from the core's top-level function, with no closed or enabled check and no
     * per-context input.
     */
    override fun getPendingCount(): Int = chatComposerPendingCount()

    /**
     * Returns false when closed or disabled, without asking the bridge.
     */
    override fun hasDraft(context: ChatComposerContextRef, text: String): Boolean =
        !closed && enabledProvider() && bridge.hasDraft(context.toBridge(), text)

    /**
     * Only the first call proceeds. Owned candidates are taken and cleared under the lock but
     * released last, after the bridge has been shut down and closed. A bridge.shutdown failure is
     * ignored so close and the releases still run.
     */
    override fun shutdown() {
        val releases = synchronized(lock) {
            if (closed) return
            closed = true
            ownedCandidates.values.toList().also { ownedCandidates.clear() }
        }
        workScope.cancel()
        pendingSenders.clear()
        listeners.clear()
        runCatching { bridge.shutdown() }
        bridge.close()
        releases.forEach { it.candidate.release.invoke() }
    }

    /**
     * Loads text into the draft through the bridge. Returns OWNER_CLOSED when closed or disabled.
     */
    override fun restoreDraft(context: ChatComposerContextRef, text: String): ChatComposerDraftResult =
        if (closed || !enabledProvider()) ChatComposerDraftResult.OWNER_CLOSED
        else bridge.loadDraft(context.toBridge(), text)

    private fun sendFrozen(submission: ChatComposerSubmission): ChatComposerSubmissionResult {
        // Calls on the main thread are refused. The caller blocks in runBlocking while the sender
        // runs in workScope, whose dispatcher is the main thread, so a suspending sender could not
        // resume there.
        if (Looper.myLooper() == Looper.getMainLooper() || closed || !enabledProvider()) throw ChatComposerFailure.TransportRejected()
        // A submission whose id has no registered sender, such as one outside any sendDraft call,
        // is rejected.
        val sender = pendingSenders[submission.id] ?: throw ChatComposerFailure.TransportRejected()
        return try {
            runBlocking {
                withContext(workScope.coroutineContext) {
                    // Checked again after switching, since shutdown may happen between the first
                    // check and the dispatch.
                    if (closed || !enabledProvider()) throw ChatComposerFailure.TransportRejected()
                    sender(submission)
                }
            }
        } catch (cause: CancellationException) {
            throw ChatComposerFailure.Closed()
        }
    }

    override suspend fun sendDraft(
        context: ChatComposerContextRef,
        text: String,
        modelId: String,
        sendBlocks: (ChatComposerSubmission, Continuation<ChatComposerSubmissionResult>) -> Any,
    ): ChatComposerFailure? {
        // A closed or disabled adapter returns Closed as a value. Bridge failures below are also
        // returned, and null means the turn completed.
        if (closed || !enabledProvider()) return ChatComposerFailure.Closed()
        val commandId = IdGenerator.generate()
        // Registered before submitCommand, because the bridge may call createResource with this id
        // during the submit.
        // The interface hands the sender over in its compiled form (a continuation-taking function).
        pendingSenders[commandId] = { submission -> suspendCoroutineUninterceptedOrReturn { sendBlocks(submission, it) } }
        return try {
            withContext(Dispatchers.IO) {
                // Blocks an IO thread until the bridge finishes the turn. Meanwhile the bridge may
                // call sendFrozen with a submission carrying commandId.
                bridge.fetchTurnResult(ChatComposerSubmit(commandId, context.toBridge(), text, modelId))
            }
            null
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (failure: ChatComposerFailure) {
            failure
        } finally {
            // Removed on every exit, so a later transport callback for this id is rejected.
            pendingSenders.remove(commandId)
        }
    }

    /**
     * Rebinds owned candidates to the context that each follow-up session's draft now reports,
     * matching by attachment id. Only sessions that some owned candidate currently belongs to are
     * opened, but any owned candidate they list is rebound. Returns null with no rebinding when
     * closed, when nothing is owned or when the default draft cannot be opened. A follow-up
     * session that fails to open is skipped.
     */
    private fun refreshSnapshot(): ChatComposerSnapshot? {
        synchronized(lock) {
            if (closed || ownedCandidates.isEmpty()) return null
            val snapshot = runCatching { bridge.openDraftSession(ChatComposerBridgeContext.Dismissed.INSTANCE, false) }.getOrNull()
                ?: return null
            // 按各后续会话的草稿重新绑定附件归属
            ownedCandidates.values
                .mapNotNull { (it.context as? ChatComposerContextRef.FollowUp)?.sessionId }
                .distinct()
                .forEach { sessionId ->
                    val followUp = runCatching {
                        bridge.openDraftSession(ChatComposerBridgeContext.FollowUp(sessionId), false)
                    }.getOrNull() ?: return@forEach
                    val context = followUp.context.toComposerContext()
                    followUp.attachments.forEach { attachment ->
                        ownedCandidates.computeIfPresent(attachment.attachmentId) { _, owned ->
                            if (owned.context == context) owned else owned.copy(context = context)
                        }
                    }
                }
            return snapshot
        }
    }

    /**
     * Runs after each upload attempt. It refreshes first so the ownership entry compared below is
     * current.
     */
    private fun discardOwnedCandidate(candidateId: String) {
        synchronized(lock) {
            refreshSnapshot()
            ownedCandidates[candidateId]?.let { discardOwnedCandidates(mapOf(candidateId to it)) }
        }
    }

    /**
     * Returns the updated entry, or null when the id is not owned. An entry already in this
     * context is kept as is.
     */
    private fun rebindOwnedCandidate(context: ChatComposerContextRef, candidateId: String): OwnedCandidate? =
        ownedCandidates.computeIfPresent(candidateId) { _, owned ->
            if (owned.context == context) owned else owned.copy(context = context)
        }

    /**
     * Releases each given candidate that normalizeIds does not report as retained and whose map
     * entry still equals the given one. If normalizeIds fails, nothing is released and everything
     * stays owned.
     */
    private fun discardOwnedCandidates(candidates: Map<String, OwnedCandidate>) {
        synchronized(lock) {
            if (candidates.isEmpty()) return
            val retained = try {
                bridge.normalizeIds(candidates.keys.toList()).toSet()
            } catch (failure: ChatComposerFailure) {
                return
            } catch (failure: RuntimeException) {
                return
            }
            candidates.forEach { (candidateId, owned) ->
                if (candidateId in retained || !ownedCandidates.remove(candidateId, owned)) return@forEach
                owned.candidate.release.invoke()
            }
        }
    }

    /**
     * Pairs a candidate with the composer context that currently owns it. The context changes only
     * through copy in the rebinding paths.
     */
    private data class OwnedCandidate(
        val context: ChatComposerContextRef,
        val candidate: ChatAttachmentCandidate,
    )

    /**
     * Serves the bridge's chunk reads from the candidate's own reader.
     */
    private class CandidateChunkReader(
        private val candidate: ChatAttachmentCandidate,
    ) : ChatComposerUploadReader {
        /**
         * A length beyond Int range is clamped, so 3_000_000_000 becomes 2_147_483_647. The offset
         * passes through unchanged.
         */
        override fun read(offset: Long, length: Long): ByteArray = candidate.reader.read(
            offset = offset,
            length = length.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
        )
    }

    /**
     * Each attachment carries its owned candidate while the adapter still holds one, and null
     * otherwise. The offline flag is true only for a DraftRetainedOffline failure.
     */
    private fun ChatComposerSnapshot.toDraftSnapshot(): ChatComposerDraftSnapshot =
        ChatComposerDraftSnapshot(
            context.toComposerContext(),
            attachments.map { attachment -> RustChatListeningMappingsKt.toAttachmentModel(attachment, ownedCandidates[attachment.attachmentId]?.candidate) },
            when (submissionDecision) {
                // Each core decision maps to the app decision of the same name.
                com.alibaba.dalrinia.core.ChatComposerSubmissionDecision.ALLOWED -> cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision.ALLOWED
                com.alibaba.dalrinia.core.ChatComposerSubmissionDecision.RAW_REFERENCE_TEXT -> cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision.RAW_REFERENCE_TEXT
                com.alibaba.dalrinia.core.ChatComposerSubmissionDecision.MISSING_CONTENT -> cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision.MISSING_CONTENT
                com.alibaba.dalrinia.core.ChatComposerSubmissionDecision.UPLOAD_IN_PROGRESS -> cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision.UPLOAD_IN_PROGRESS
                com.alibaba.dalrinia.core.ChatComposerSubmissionDecision.COMMAND_IN_FLIGHT -> cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision.COMMAND_IN_FLIGHT
                com.alibaba.dalrinia.core.ChatComposerSubmissionDecision.QUEUE_FULL -> cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision.QUEUE_FULL
                com.alibaba.dalrinia.core.ChatComposerSubmissionDecision.TURN_RUNNING_QUEUE_DISABLED -> cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision.TURN_RUNNING_QUEUE_DISABLED
                com.alibaba.dalrinia.core.ChatComposerSubmissionDecision.CLOSED -> cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision.CLOSED
            },
            submissionFailure is ChatComposerFailure.DraftRetainedOffline,
            draftText,
            draftContent,
            draftRevision,
        )

    /**
     * Only a follow-up keeps its session id. Every other context maps to the bridge's Dismissed
     * instance.
     */
    private fun ChatComposerContextRef.toBridge(): ChatComposerBridgeContext = when (this) {
        is ChatComposerContextRef.FollowUp -> ChatComposerBridgeContext.FollowUp(sessionId)
        else -> ChatComposerBridgeContext.Dismissed.INSTANCE
    }

    /**
     * Every non-follow-up bridge context comes back as Default.DEFAULT, so Dismissed and Default
     * correspond in both directions.
     */
    private fun ChatComposerBridgeContext.toComposerContext(): ChatComposerContextRef = when (this) {
        is ChatComposerBridgeContext.FollowUp -> ChatComposerContextRef.FollowUp(sessionId)
        else -> ChatComposerContextRef.Default.DEFAULT
    }

    // The projection holds the core's states already: the core's execution projection slot for slot.
    private fun ChatExecutionProjection.toRealtimeState(): ChatComposerEffectState = ChatComposerEffectState(
        sessionGeneration,
        executionGeneration,
        composerRealtime,
        composerTurn,
        canStop,
        initialPromptPendingConfirmation,
        toolTurn,
        taskStatus,
    )
}
