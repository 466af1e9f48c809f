/*
 * Every suspend operation returns a Result2 wrapper, except close and discard and their aliases,
 * which return a ChatFailure or null. The presentation and displayed-conversation functions do not
 * suspend. The tool presentation functions take the current time in epoch milliseconds from the
 * caller. The default methods at the end only forward alias names to the core operations, so an
 * implementation supplies the core operations and the aliases follow.
 */
package unnamed

import cn.dalrinia.mobile.android.base.lifecycle.ProcessLifecycleState
import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import cn.dalrinia.mobile.android.biz.chat.model.ChatTurnState
import cn.dalrinia.mobile.android.biz.chat.model.ConversationOpenMode

/**
 * The chat session the conversation screen drives: subscription and snapshots of the current
 * conversation, prompts, turns, permissions, connection recovery, and the presentation helpers.
 * The state holders call some operations by other names; those hand on to the operation itself.
 */
interface ChatSession {

    val content: ChatContentSession

    suspend fun subscribe(listener: ChatSessionListener): Result2<Shutdownable7>

    suspend fun snapshot(): Result2<ChatEvent>

    suspend fun createChat(request: ChatCreateRequest2): Result2<PromptEntry>

    suspend fun openConversation(sessionId: String, mode: ConversationOpenMode): Result2<Unit>

    suspend fun leaveCurrent(): Result2<Unit>

    suspend fun sendPrompt(prompt: ChatPrompt): Result2<Unit>

    suspend fun cancelTurn(): Result2<Unit>

    suspend fun respondToPermission(decision: ChatPermissionDecision2): Result2<Unit>

    suspend fun prepareConnection(): Result2<Unit>

    suspend fun retryConnection(): Result2<Unit>

    suspend fun recoverConnection(): Result2<Unit>

    suspend fun restartAcp(): Result2<Unit>

    suspend fun applyQuestionIntent(intent: ChatQuestionIntent): Result2<Unit>

    suspend fun retryPrompt(clientTurnId: String): Result2<Unit>

    suspend fun retryPresentationMetadata(): Result2<Unit>

    suspend fun dismissFailureCard(itemId: String): Result2<Unit>

    suspend fun setLifecycle(state: ProcessLifecycleState): Result2<Unit>

    suspend fun recoverClient(): Result2<Unit>

    /** Closes the session and shuts its native side down. */
    suspend fun close(): ChatFailure?

    /** Closes the session and leaves its native side running. */
    suspend fun discard(): ChatFailure?

    fun presentUserMessage(text: String, targetSessionId: String?): Result2<ChatUserMessagePresentation2>

    fun presentToolItems(renderItems: List<ChatItem>, toolState: ChatTurnState, nowEpochMillis: Long): List<ChatRenderItem>

    fun toolPresentation(input: ChatTool, toolState: ChatTurnState, nowEpochMillis: Long): ChatToolPresentation

    /**
     * Unlike toolPresentation, takes no current time, and it may return null.
     */
    fun toolDeadlineMs(input: ChatTool, toolState: ChatTurnState): Long?

    fun artifactPresentation(artifactGroups: List<List<ChatMessageFile>>): ChatArtifactPresentation2

    fun clearDisplayedConversation(sessionId: String)

    fun setDisplayedConversation(sessionId: String)

    /**
     * fetchSnapshot, loadTimeline and loadHistory all return snapshot()'s result unchanged.
     */
    suspend fun fetchSnapshot(): Result2<ChatEvent> = snapshot()

    suspend fun loadTimeline(): Result2<ChatEvent> = snapshot()

    suspend fun loadHistory(): Result2<ChatEvent> = snapshot()

    /**
     * Starting a new conversation only leaves the current one. Creating a chat is done by
     * createChat.
     */
    suspend fun startNewConversation(): Result2<Unit> = leaveCurrent()

    /**
     * connect, reconnect and recoverAcp forward, in that order, to prepareConnection,
     * retryConnection and recoverConnection. restartAcp has no alias.
     */
    suspend fun connect(): Result2<Unit> = prepareConnection()

    suspend fun reconnect(): Result2<Unit> = retryConnection()

    suspend fun recoverAcp(): Result2<Unit> = recoverConnection()

    suspend fun cancelGeneration(): Result2<Unit> = cancelTurn()

    suspend fun resendPrompt(clientTurnId: String): Result2<Unit> = retryPrompt(clientTurnId)

    suspend fun loadPresentationMetadata(): Result2<Unit> = retryPresentationMetadata()

    suspend fun respondPermission(decision: ChatPermissionDecision2): Result2<Unit> = respondToPermission(decision)

    suspend fun submitQuestionIntent(intent: ChatQuestionIntent): Result2<Unit> = applyQuestionIntent(intent)

    suspend fun dismissFailure(itemId: String): Result2<Unit> = dismissFailureCard(itemId)

    /**
     * release forwards to close and shutdown forwards to discard. By the comments above, shutdown
     * therefore leaves the native side running, while release shuts it down.
     */
    suspend fun release(): ChatFailure? = close()

    suspend fun shutdown(): ChatFailure? = discard()
}
