package unnamed

import com.alibaba.dalrinia.core.AppLifecycle
import com.alibaba.dalrinia.core.ChatOpenMode

/** The native chat client as the chat session adapter drives it: connection and recovery, opening, creating and leaving conversations, prompts and turns, permissions and questions, the snapshot and the subscription, and shutting it down. */
interface ChatSessionPort {
    val content: ChatContentRepository

    suspend fun prepareConnection()

    suspend fun recoverClient()

    suspend fun ensureReady()

    fun presentUserMessage(text: String, clientMessageId: String?): ChatUserMessagePresentation

    suspend fun dismissFailureCard(itemId: String)

    suspend fun leaveCurrent()

    suspend fun openConversation(sessionId: String, intent: ChatOpenMode)

    suspend fun createChat(request: ChatCreateRequest): ChatCreated

    suspend fun subscribe(request: SubscribeRequest3): ChatClient

    suspend fun setLifecycle(lifecycle: AppLifecycle)

    suspend fun cancelTurn()

    suspend fun retryConnection()

    suspend fun retryPresentationMetadata()

    suspend fun retryPrompt(clientTurnId: String)

    suspend fun respondToPermission(decision: ChatPermissionDecision)

    suspend fun applyQuestionIntent(intent: ChatQuestionIntent2)

    suspend fun sendPrompt(prompt: PromptRequest)

    suspend fun restartAcp()

    fun cancelOpenChats()

    suspend fun shutdown()

    fun setDisplayedConversation(sessionId: String)

    fun clearDisplayedConversation(sessionId: String)

    suspend fun snapshot(): ChatSnapshot2

    suspend fun recoverConnection()

    fun release()
}
