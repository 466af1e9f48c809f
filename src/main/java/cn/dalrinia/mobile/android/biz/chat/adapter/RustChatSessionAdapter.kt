/*
 * Adapts a native chat session to the ChatSession interface. Each native call becomes a Result2,
 * which reports CLOSED once the adapter is closed or isAvailable() returns false. A thrown call
 * becomes SERVICE_UNAVAILABLE or a mapped client failure. Suspending calls go through request and
 * synchronous ones through runIfAvailable, while the presentation helpers fall back to plain
 * values on RuntimeException. The mutex serializes subscribe, recoverClient, close and discard,
 * and the lock guards the gates set and the current subscription. After the first close or discard
 * the adapter stays closed and keeps returning that first result.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import cn.dalrinia.mobile.android.base.lifecycle.ProcessLifecycleState
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import cn.dalrinia.mobile.android.biz.chat.model.ChatTurnState
import cn.dalrinia.mobile.android.biz.chat.model.ConversationOpenMode

import com.alibaba.dalrinia.core.ChatClientFailure
import com.alibaba.dalrinia.core.ChatOpenMode as CoreChatOpenMode
import com.alibaba.dalrinia.core.SessionFailure
import com.alibaba.dalrinia.core.chatToolSkipDeadlineMs
import com.alibaba.dalrinia.core.isChatToolSkipped
import com.alibaba.dalrinia.core.loadGroupTimeline
import com.alibaba.dalrinia.core.presentToolArtifacts
import com.alibaba.dalrinia.core.chatToolIconWithStatus as toolIconWithStatus

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlin.coroutines.cancellation.CancellationException

import unnamed.ChatArtifactPresentation2
import unnamed.ChatCreateRequest2
import unnamed.ChatEvent
import unnamed.ChatMessageFile
import unnamed.ChatPermissionDecision2
import unnamed.ChatPrompt
import unnamed.ChatQuestionIntent
import unnamed.ChatRenderItem
import unnamed.ChatSession
import unnamed.ChatToolPresentation
import unnamed.ChatUserMessagePresentation2
import unnamed.NativeSession
import unnamed.NativeToolRequest
import unnamed.PromptEntry
import unnamed.Result2
import unnamed.Shutdownable7
import unnamed.ChatSessionListener as SubscribeRequest
import unnamed.ToolPresentationInput
import kotlinx.coroutines.CoroutineScope
import unnamed.toLogAttributes
import unnamed.toToolIcon
import unnamed.toToolPhase

/**
 * The adapter owns the session: closeSession shuts it down and then either closes or releases it.
 * failureHook runs only during the first close or discard, because later calls return early.
 */
class RustChatSessionAdapter internal constructor(
    private val session: NativeSession,
    private val contentContext: CoroutineScope,
    private val isAvailable: () -> Boolean,
    private val failureHook: () -> Unit = {},
) : ChatSession {
    // Held by subscribe, recoverClient and closeSession, so none of these can interleave; the
    // request-based calls do not take it.
    private val mutex = Mutex()
    // Guards gates and subscription; each synchronized block is short and contains no suspension
    // point.
    private val lock = Any()
    // Gates of the listeners registered through subscribe, kept in insertion order; recoverClient
    // and closeSession close every one of them.
    private val gates = linkedSetOf<SessionListenerGate>()
    // Holds the subscription handed out most recently; a subscription's close callback clears it
    // only while it is still the current one.
    private var subscription: AdapterSubscription? = null
    // Replaced by a fresh adapter after a successful recoverClient; it is closed by both
    // recoverClient and closeSession.
    private var contentAdapter = RustChatContentAdapter(session.content, contentContext, isAvailable)
    private var closed = false
    // Result of the first closeSession, returned unchanged by every later close or discard.
    private var closeFailure: ChatFailure? = null
    // The missing tool deadline is logged only once per adapter.
    private var deadlineWarningLogged = false

    // The gate is registered before ensureReady and the native subscribe, so a close that runs in
    // between still closes it.
    override suspend fun subscribe(listener: SubscribeRequest): Result2<Shutdownable7> =
        mutex.withLock {
            if (closed || !isAvailable()) return@withLock Result2.Failure(ChatFailure.CLOSED)
            // The gate receives the lambda { closed } rather than a value, so it reads the
            // adapter's closed flag at the moment it checks.
            val gate =
                SessionListenerGate(listener, contentContext, isAvailable) { closed }
            synchronized(lock) { gates.add(gate) }
            return@withLock when (
                val result = request {
                    session.ensureReady()
                    session.subscribe(gate)
                }
            ) {
                is Result2.Success -> {
                    // The callback compares by identity, so an older subscription that shuts down
                    // late cannot clear a newer one that replaced it.
                    val owned =
                        AdapterSubscription(result.value, gate, isAvailable) { closed ->
                            synchronized(lock) {
                                gates.remove(gate)
                                if (subscription === closed) subscription = null
                            }
                        }
                    synchronized(lock) { subscription = owned }
                    Result2.Success(owned)
                }
                // Result2 is a Java class with the two cases Success and Failure (not sealed for
                // Kotlin), so the rest is the Failure; it is rebuilt for this function's type.
                else -> {
                    // On failure the gate is closed and removed, so a failed subscribe leaves no
                    // listener registered.
                    gate.close()
                    synchronized(lock) { gates.remove(gate) }
                    val failure = result as Result2.Failure<*>
                    Result2.Failure(failure.failure, failure.serverMessage)
                }
            }
        }

    override suspend fun snapshot(): Result2<ChatEvent> =
        request { session.snapshot().toSessionState() }

    override suspend fun createChat(request: ChatCreateRequest2): Result2<PromptEntry> =
        request { session.createChat(request.toArtifactSnapshot()) }

    override suspend fun openConversation(
        sessionId: String,
        mode: ConversationOpenMode,
    ): Result2<Unit> = request {
        session.openConversation(
            sessionId,
            when (mode) {
                // Because the when is an argument, it must cover every ConversationOpenMode, and a
                // new mode needs a new branch here.
                ConversationOpenMode.LIVE -> CoreChatOpenMode.LIVE
                ConversationOpenMode.HISTORY_ONLY -> CoreChatOpenMode.HISTORY_ONLY
            },
        )
    }

    override suspend fun leaveCurrent(): Result2<Unit> = request { session.leaveCurrent() }

    override suspend fun sendPrompt(prompt: ChatPrompt): Result2<Unit> =
        request { session.sendPrompt(prompt) }

    override suspend fun cancelTurn(): Result2<Unit> =
        request { session.cancelTurn() }

    override suspend fun respondToPermission(decision: ChatPermissionDecision2): Result2<Unit> =
        request { session.respondToPermission(decision.toPlainRecord()) }

    override suspend fun prepareConnection(): Result2<Unit> = request { session.prepareConnection() }

    override suspend fun retryConnection(): Result2<Unit> = request { session.retryConnection() }

    override suspend fun recoverConnection(): Result2<Unit> = request { session.recoverConnection() }

    override suspend fun restartAcp(): Result2<Unit> = request { session.restartAcp() }

    override suspend fun applyQuestionIntent(intent: ChatQuestionIntent): Result2<Unit> =
        request { session.applyQuestionIntent(intent.toActionEvent()) }

    override suspend fun retryPrompt(clientTurnId: String): Result2<Unit> =
        request { session.retryPrompt(clientTurnId) }

    override suspend fun retryPresentationMetadata(): Result2<Unit> =
        request { session.retryPresentationMetadata() }

    // Synchronous, so it is checked for availability only once, before the native call, and is
    // never cancelled.
    override fun presentUserMessage(
        text: String,
        targetSessionId: String?,
    ): Result2<ChatUserMessagePresentation2> =
        runIfAvailable {
            session
                .presentUserMessage(
                    text,
                    targetSessionId,
                ).toMessageState()
        }

    override fun presentToolItems(
        renderItems: List<ChatItem>,
        toolState: ChatTurnState,
        nowEpochMillis: Long,
    ): List<ChatRenderItem> =
        try {
            // A negative clock value is clamped to 0 before toULong, because a negative Long would
            // wrap to a huge unsigned value; for example, -5 becomes 0 rather than 2^64 - 5.
            loadGroupTimeline(
                renderItems.map { it.toWireItem() },
                toolState.toToolTurnState(),
                nowEpochMillis.coerceAtLeast(0).toULong(),
            ).map { it.toStreamEvent() }
        } catch (exception: RuntimeException) {
            // Each item becomes a Fallback with the same itemId, so the output keeps the input's
            // length and order.
            renderItems.map { ChatRenderItem.Fallback(it.itemId) }
        }

    override fun toolPresentation(
        input: ToolPresentationInput,
        toolState: ChatTurnState,
        nowEpochMillis: Long,
    ): ChatToolPresentation =
        try {
            // The start and update times are clamped to 0 in the same way as the clock value.
            val skipped =
                isChatToolSkipped(
                    NativeToolRequest(
                        input.phase.toToolPhase(),
                        input.startedAtMillis.coerceAtLeast(0),
                        input.updatedAtMillis.coerceAtLeast(0),
                        toolState.toToolTurnState(),
                    ),
                    nowEpochMillis.coerceAtLeast(0).toULong(),
                )
            ChatToolPresentation(
                input,
                toolIconWithStatus(input.icon.toToolIcon(), input.phase.toToolPhase(), skipped).toToolIcon(),
                skipped,
            )
        } catch (exception: RuntimeException) {
            // On error the tool keeps its original icon and is treated as not skipped.
            ChatToolPresentation(input, input.icon, false)
        }

    override fun toolDeadlineMs(
        input: ToolPresentationInput,
        toolState: ChatTurnState,
    ): Long? {
        // Unlike the other presentation helpers, this one returns null when closed or unavailable,
        // and so it schedules no refresh.
        if (closed || !isAvailable()) return null
        // A RuntimeException yields null, just as a missing native deadline does; only the first
        // such exception is logged.
        return try { chatToolSkipDeadlineMs(NativeToolRequest(input.phase.toToolPhase(), input.startedAtMillis.coerceAtLeast(0), input.updatedAtMillis.coerceAtLeast(0), toolState.toToolTurnState()))?.toLong()?.coerceAtMost(Long.MAX_VALUE) } catch (exception: RuntimeException) { if (!deadlineWarningLogged) { deadlineWarningLogged = true; Log.warn("chat tool deadline unavailable", "chat", toLogAttributes("phase" to "tool_presentation", "cause" to "rust_deadline_unavailable", "impact" to "scheduled_refresh_unavailable", "recovery" to "next_authority_update")) }; null }
    }

    override fun artifactPresentation(
        artifactGroups: List<List<ChatMessageFile>>,
    ): ChatArtifactPresentation2 =
        try {
            // The flattened files are passed along so that the presentation can refer to every
            // file in its original order.
            presentToolArtifacts(artifactGroups.map { group -> group.map { it.toArtifactFile() } }).toArtifactPresentation(artifactGroups.flatten())
        } catch (exception: RuntimeException) {
            // On error no presentation entries are built, and all files are returned flattened in
            // group order.
            ChatArtifactPresentation2(emptyList(), artifactGroups.flatten())
        }

    override fun clearDisplayedConversation(sessionId: String) {
        // The Result2 is discarded, so a closed adapter or a failing call is silently ignored.
        runIfAvailable { session.clearDisplayedConversation(sessionId) }
    }

    override fun setDisplayedConversation(sessionId: String) {
        runIfAvailable { session.setDisplayedConversation(sessionId) }
    }

    override suspend fun setLifecycle(state: ProcessLifecycleState): Result2<Unit> =
        request { session.setLifecycle(state.toAppLifecycle()) }

    // Every gate and the current subscription are shut down before native recovery, so listeners
    // must subscribe again afterward.
    override suspend fun recoverClient(): Result2<Unit> = mutex.withLock {
        if (closed || !isAvailable()) return@withLock Result2.Failure(ChatFailure.CLOSED)
        // The gates are copied under the lock and closed outside it.
        synchronized(lock) { gates.toList() }.forEach { it.close() }
        // Shutting down the subscription runs its callback, which clears subscription under the
        // lock.
        synchronized(lock) { subscription }?.shutdown()
        contentAdapter.close()
        request { session.recoverClient() }.also {
            // The content adapter is rebuilt only on success; after a failed recovery the closed
            // content adapter remains in place.
            if (it is Result2.Success) contentAdapter = RustChatContentAdapter(session.content, contentContext, isAvailable)
        }
    }

    override val content: RustChatContentAdapter get() = contentAdapter

    override suspend fun close(): ChatFailure? = closeSession(true)

    override suspend fun discard(): ChatFailure? = closeSession(false)

    // The close argument selects session.close when true and session.release when false. The
    // failure that is kept comes from the subscription shutdown first, then from a content
    // failure, then from close or release, then from the hook.
    private suspend fun closeSession(close: Boolean): ChatFailure? =
        mutex.withLock {
            // A repeated call returns the stored result without touching the session again.
            if (closed) return@withLock closeFailure
            // Set before any shutdown step, so gates and in-flight request calls already see the
            // adapter as closed.
            closed = true
            session.shutdown()
            synchronized(lock) { gates.toList() }.forEach { it.close() }
            val contentFailure = contentAdapter.close()
            val owned = synchronized(lock) { subscription }
            var failure = owned?.shutdown()
            // A content failure is reported as SERVICE_UNAVAILABLE, but only when the subscription
            // shutdown reported nothing.
            if (failure == null && contentFailure != null) failure = ChatFailure.SERVICE_UNAVAILABLE
            synchronized(lock) {
                // The identity check keeps a subscription that has already been replaced from
                // clearing the field.
                if (subscription === owned) subscription = null
                gates.clear()
            }
            try {
                if (close) session.close() else session.release()
            } catch (exception: ChatClientFailure) {
                if (failure == null) failure = exception.toClientFailure()
            } catch (exception: RuntimeException) {
                if (failure == null) failure = ChatFailure.SERVICE_UNAVAILABLE
            } finally {
                // The failure hook runs whether or not the native session closed cleanly.
                try {
                    failureHook()
                } catch (exception: RuntimeException) {
                    if (failure == null) failure = ChatFailure.SERVICE_UNAVAILABLE
                }
            }
            closeFailure = failure
            failure
        }

    // Availability is checked both before and after the operation, so a value that arrives after
    // close or loss of availability is dropped and reported as CLOSED.
    private suspend fun <Value> request(operation: suspend () -> Value): Result2<Value> {
        if (closed || !isAvailable()) return Result2.Failure(ChatFailure.CLOSED)
        return try {
            val value = operation()
            if (closed || !isAvailable()) Result2.Failure(ChatFailure.CLOSED) else Result2.Success(value)
        } catch (exception: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of becoming a failure
            // result.
            throw exception
        } catch (exception: SessionFailure) {
            // A SessionFailure raised because the adapter closed during the call is reported as
            // CLOSED rather than as a service error.
            Result2.Failure(if (closed || !isAvailable()) ChatFailure.CLOSED else ChatFailure.SERVICE_UNAVAILABLE)
        } catch (exception: ChatClientFailure) {
            exception.toFailureInfo()
        } catch (exception: RuntimeException) {
            Result2.Failure(ChatFailure.SERVICE_UNAVAILABLE)
        }
    }

    // Synchronous version of request, with a single availability check before the call and no
    // cancellation case.
    private fun <Value> runIfAvailable(operation: () -> Value): Result2<Value> {
        if (closed || !isAvailable()) return Result2.Failure(ChatFailure.CLOSED)
        return try {
            Result2.Success(operation())
        } catch (exception: ChatClientFailure) {
            exception.toFailureInfo()
        } catch (exception: RuntimeException) {
            Result2.Failure(ChatFailure.SERVICE_UNAVAILABLE)
        }
    }

    // Passes through request like the other session calls, so it fails with CLOSED after close.
    override suspend fun dismissFailureCard(itemId: String): Result2<Unit> =
        request { session.dismissFailureCard(itemId) }
}
