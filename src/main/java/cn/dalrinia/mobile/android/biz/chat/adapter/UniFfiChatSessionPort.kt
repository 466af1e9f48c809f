/*
 * Adapts a native Session and a replaceable ChatClientBridge to NativeSession, forwarding most
 * chat calls to whichever bridge is current. replaceClient acquires a new client on the IO
 * dispatcher, checks cancellation and isOpen, and applies the display language. Only after those
 * steps does it swap the field and close the previous bridge. Conversation opens register
 * ChatOpenCancellation tokens in a shared TicketHolder, so cancelOpenChats, shutdown and release
 * can abort an open in flight. configureBridge runs at construction, on foreground, around
 * snapshots and on every replacement, and throws ChatClientFailure.Closed once isOpen reports
 * false.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import com.alibaba.dalrinia.core.AppLanguage
import com.alibaba.dalrinia.core.AppLifecycle
import com.alibaba.dalrinia.core.ChatClientBridge
import com.alibaba.dalrinia.core.ChatClientFailure
import com.alibaba.dalrinia.core.ChatOpenCancellation
import com.alibaba.dalrinia.core.ChatOpenMode
import com.alibaba.dalrinia.core.Session

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import unnamed.ChatClient
import unnamed.ChatContentRepository
import unnamed.ChatCreateRequest
import unnamed.ChatCreated
import unnamed.ChatPermissionDecision
import unnamed.ChatQuestionIntent2
import unnamed.NativeSession
import unnamed.ChatSnapshot2
import unnamed.ChatUserMessagePresentation
import unnamed.PromptRequest
import unnamed.SubscribeRequest3
import unnamed.TicketHolder

internal class UniFfiChatSessionPort(
    private val session: Session,
    private var bridge: ChatClientBridge,
    private val isOpen: () -> Boolean = { true },
    private val language: () -> AppLanguage,
) : NativeSession {
    // The lambda reads the field on each call, so the content port follows the bridge after
    // replaceClient swaps it rather than keeping the one passed at construction.
    val contentPort = UniFfiChatContentPort { bridge }
    private val openCancellations =
        TicketHolder(
            ChatOpenCancellation::cancel,
            ChatOpenCancellation::close,
        )

    // Because configureBridge checks isOpen, constructing a port while isOpen returns false throws
    // ChatClientFailure.Closed.
    init {
        configureBridge(bridge)
    }

    override val content: ChatContentRepository
        get() = contentPort

    override suspend fun prepareConnection() = bridge.prepareConnection()

    override suspend fun recoverClient() {
        // Acquires through session.chatClient(), while ensureReady uses chatClientInstance(); both
        // go through the same swap logic.
        replaceClient { session.chatClient() }
    }

    override suspend fun ensureReady() {
        replaceClient { session.chatClientInstance() }
    }

    override fun presentUserMessage(text: String, clientMessageId: String?): ChatUserMessagePresentation =
        bridge.presentUserMessage(text, clientMessageId)

    override suspend fun dismissFailureCard(itemId: String) = bridge.dismissFailureCard(itemId)

    override suspend fun leaveCurrent() = bridge.leaveCurrent()

    override suspend fun openConversation(sessionId: String, intent: ChatOpenMode) {
        val cancellation = ChatOpenCancellation()
        // Each open registers a fresh token with the holder, so cancelOpenChats acts on the tokens
        // held there.
        openCancellations.replace(cancellation)
        var opened = false
        try {
            opened = withContext(Dispatchers.IO) {
                bridge.openChatCancellable(
                    sessionId,
                    intent,
                    cancellation,
                )
            }
            if (!opened) {
                // A false result from the bridge is surfaced as a coroutine cancellation instead
                // of a normal return, so callers cannot mistake an aborted open for success.
                throw CancellationException("Chat open cancelled")
            }
        } finally {
            // Runs on success, failure and cancellation alike, passing whether the open completed
            // so the holder can treat the token accordingly.
            openCancellations.release(cancellation, opened)
        }
    }

    override suspend fun createChat(request: ChatCreateRequest): ChatCreated =
        bridge.createChat(request)

    override suspend fun subscribe(request: SubscribeRequest3): ChatClient =
        UniFfiChatSubscriptionPort(bridge.subscribe(request))

    override suspend fun setLifecycle(lifecycle: AppLifecycle) {
        // Only FOREGROUND re-applies the language first; if the port is closed, that call throws
        // and the lifecycle change is not forwarded.
        if (lifecycle == AppLifecycle.FOREGROUND) {
            configureBridge(bridge)
        }
        bridge.setLifecycle(lifecycle)
    }

    override suspend fun cancelTurn() = bridge.cancelTurn()

    override suspend fun retryConnection() = bridge.retryConnection()

    override suspend fun retryPresentationMetadata() = bridge.retryPresentationMetadata()

    override suspend fun retryPrompt(clientTurnId: String) = bridge.retryPrompt(clientTurnId)

    override suspend fun respondToPermission(decision: ChatPermissionDecision) = bridge.respondToPermission(decision)

    override suspend fun applyQuestionIntent(intent: ChatQuestionIntent2) = bridge.applyQuestionIntent(intent)

    override suspend fun sendPrompt(prompt: PromptRequest) = bridge.sendPrompt(prompt)

    override suspend fun restartAcp() = bridge.restartAcp()

    override fun cancelOpenChats() {
        openCancellations.cancel()
    }

    override suspend fun shutdown() {
        cancelOpenChats()
        try {
            bridge.shutdown()
        } finally {
            // Closing in finally frees the native client even when bridge.shutdown throws.
            bridge.close()
        }
    }

    override fun setDisplayedConversation(sessionId: String) {
        // The displayed conversation is recorded by calling isFeatureEnabled with true here and
        // false in clearDisplayedConversation; the return value is ignored.
        session.isFeatureEnabled(sessionId, true)
    }

    override fun clearDisplayedConversation(sessionId: String) {
        session.isFeatureEnabled(sessionId, false)
    }

    override suspend fun snapshot(): ChatSnapshot2 {
        // Language is applied both before and after reading the snapshot, and the second apply
        // happens even if the read throws.
        configureBridge(bridge)
        return try {
            bridge.snapshot()
        } finally {
            configureBridge(bridge)
        }
    }

    override suspend fun recoverConnection() = bridge.recoverConnection()

    override fun release() {
        // Unlike shutdown, release skips bridge.shutdown and only cancels pending opens and closes
        // the client.
        cancelOpenChats()
        bridge.close()
    }

    /** Closing the port frees the native client the same way releasing it does. */
    override fun close() = release()

    private suspend fun replaceClient(acquire: suspend () -> ChatClientBridge) {
        // Tracks the acquired client as soon as it exists so it is closed if it is never adopted.
        var candidate: ChatClientBridge? = null
        val replacement: ChatClientBridge
        try {
            replacement = withContext(Dispatchers.IO) { acquire().also { candidate = it } }
            // If the coroutine was cancelled during acquisition, this throws so the catch block
            // closes the unused candidate.
            coroutineContext.ensureActive()
            if (!isOpen()) {
                throw ChatClientFailure.Closed()
            }
            configureBridge(replacement)
        } catch (exception: Throwable) {
            // The candidate is still null when acquire itself threw, so nothing is closed in that
            // case.
            candidate?.close()
            throw exception
        }
        // The field is reassigned before the old bridge is closed, so it never refers to a closed
        // client.
        val old = bridge
        bridge = replacement
        old.close()
    }

    // The parameter shadows the field, so this configures the bridge passed in, which may be a
    // candidate not yet adopted.
    private fun configureBridge(bridge: ChatClientBridge) {
        if (!isOpen()) {
            throw ChatClientFailure.Closed()
        }
        bridge.setSkillDisplayLanguage(language())
    }
}
