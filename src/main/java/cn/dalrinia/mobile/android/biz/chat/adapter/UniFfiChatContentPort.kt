/*
 * Serves the chat content repository by forwarding each call to a Rust client bridge.
 * Subscriptions are wrapped in TransferClientCloser. Window loads, state reads and content reads
 * return the client's results unchanged.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import com.alibaba.dalrinia.core.ChatClientBridge
import com.alibaba.dalrinia.core.ChatContentReadFailure
import unnamed.ChatContent
import unnamed.ChatContentListener
import unnamed.ChatContentRepository
import unnamed.ChatContentWindow
import unnamed.ChatContentSubscription
import unnamed.TransferClientCloser

/**
 * 基于 Chat Rust client 绑定的内容端口，每次调用都通过 provider 取得 client。
 */
class UniFfiChatContentPort(
    private val clientProvider: () -> ChatClientBridge,
) : ChatContentRepository {

    /** 直接使用给定的 client。 */
    constructor(bridge: ChatClientBridge) : this(
        clientProvider = { bridge },
    )

    /**
     * Calls the provider on every access, so each repository call may reach a different client if
     * the provider returns a new one.
     */
    private val client: ChatClientBridge
        get() = clientProvider()

    /**
     * Each call makes a new client subscription, and the caller gets the wrapper around it.
     */
    override fun createChatSession(listener: ChatContentListener): ChatContentSubscription =
        TransferClientCloser(client.subscribeContent(listener))

    override suspend fun loadChatContent(sessionId: String): ChatContentWindow =
        client.loadContentOlder(sessionId)

    override suspend fun loadChatContentAt(
        generation: Long,
        sessionId: String,
    ): ChatContentWindow = client.loadContentNear(generation, sessionId)

    override fun getCurrentState(): ChatContentWindow = client.contentWindow()

    /**
     * The annotation declares ChatContentReadFailure for Java callers; Kotlin callers are not
     * forced to catch it.
     */
    @Throws(ChatContentReadFailure::class)
    override suspend fun readChatContent(requestId: String): ChatContent =
        client.loadContentParts(requestId)
}
