/*
 * Declares the chat client's operations in one interface: connection setup and recovery, prompts
 * and turns, creating and opening chats, answers to questions and permissions, lifecycle,
 * subscriptions and paged content reads. Of the thirty methods, twenty-four are suspend functions.
 * The @Throws annotations split failures into three kinds: ChatClientFailure for client
 * operations, ChatContentReadFailure for content reads and the content subscription, and
 * ChatPromptQueueFailure for getting a prompt queue.
 */
package com.alibaba.dalrinia.core

import unnamed.ChatContentListener
import unnamed.ChatContentPage
import unnamed.ChatContentWindow
import unnamed.ChatCreateRequest
import unnamed.ChatCreated
import unnamed.SubscribeRequest3 as ChatInboundSubscriber
import unnamed.ChatPermissionDecision
import unnamed.ChatQuestionIntent2
import unnamed.ChatQuestionResponse
import unnamed.ChatSnapshot2
import unnamed.ChatUserMessagePresentation
import unnamed.PromptRequest

/**
 * The operations ChatClientBridge offers.
 */
interface ChatBridgeSpec {
    @Throws(ChatClientFailure::class) suspend fun prepareConnection()
    @Throws(ChatClientFailure::class) suspend fun cancelTurn()
    @Throws(ChatClientFailure::class) suspend fun recoverConnection()
    @Throws(ChatClientFailure::class) suspend fun retryPrompt(modelId: String)
    @Throws(ChatClientFailure::class) suspend fun restartAcp()
    @Throws(ChatClientFailure::class) suspend fun sendPrompt(updates: PromptRequest)
    @Throws(ChatClientFailure::class) suspend fun snapshot(): ChatSnapshot2
    @Throws(ChatClientFailure::class) suspend fun createChat(request: ChatCreateRequest): ChatCreated
    @Throws(ChatClientFailure::class) suspend fun applyQuestionIntent(question: ChatQuestionIntent2)
    @Throws(ChatClientFailure::class) suspend fun retryPresentationMetadata()
    @Throws(ChatClientFailure::class) suspend fun retryConnection()
    @Throws(ChatClientFailure::class) suspend fun dismissFailureCard(requestId: String)
    @Throws(ChatClientFailure::class) suspend fun respondToQuestion(response: ChatQuestionResponse)
    @Throws(ChatClientFailure::class) suspend fun respondToPermission(decision: ChatPermissionDecision)
    @Throws(ChatClientFailure::class) suspend fun setLifecycle(lifecycle: AppLifecycle)
    /**
     * Unlike setLifecycle above it, this is not a suspend function, so it can be called outside a
     * coroutine.
     */
    @Throws(ChatClientFailure::class) fun setSkillDisplayLanguage(language: AppLanguage)
    @Throws(ChatClientFailure::class) suspend fun leaveCurrent()
    @Throws(ChatClientFailure::class) suspend fun shutdown()
    @Throws(ChatClientFailure::class) suspend fun subscribe(inbound: ChatInboundSubscriber): ChatSubscription
    /**
     * loadContentParts, loadContentOlder and loadContentNear suspend. contentParts, contentOlder
     * and contentWindow are non-suspending methods that return the same ChatContentPage and
     * ChatContentWindow types.
     */
    @Throws(ChatContentReadFailure::class) suspend fun loadContentParts(sessionUlid: String): ChatContentPage
    @Throws(ChatContentReadFailure::class) fun contentParts(sessionUlid: String): ChatContentPage
    @Throws(ChatContentReadFailure::class) suspend fun loadContentOlder(sessionUlid: String): ChatContentWindow
    @Throws(ChatContentReadFailure::class) fun contentOlder(sessionUlid: String): ChatContentWindow
    /**
     * This is the only read that takes a page-size limit, and the limit comes before the session
     * ULID. Its non-suspending counterpart contentWindow takes no arguments at all.
     */
    @Throws(ChatContentReadFailure::class) suspend fun loadContentNear(pageSizeLimit: Long, sessionUlid: String): ChatContentWindow
    @Throws(ChatContentReadFailure::class) fun contentWindow(): ChatContentWindow
    @Throws(ChatClientFailure::class) fun presentUserMessage(text: String, clientMessageId: String?): ChatUserMessagePresentation
    @Throws(ChatContentReadFailure::class) fun subscribeContent(listener: ChatContentListener): ChatContentSubscription
    /**
     * This is the only method declared to throw ChatPromptQueueFailure rather than a client or
     * content-read failure.
     */
    @Throws(ChatPromptQueueFailure::class) suspend fun promptQueue(requestId: String): ChatPromptQueueBridge
    /**
     * It takes an extra ChatOpenCancellation and returns a Boolean, while openChat below takes
     * only the request id and mode and returns nothing.
     */
    @Throws(ChatClientFailure::class) suspend fun openChatCancellable(requestId: String, mode: ChatOpenMode, cancellation: ChatOpenCancellation): Boolean
    @Throws(ChatClientFailure::class) suspend fun openChat(requestId: String, mode: ChatOpenMode)
}
