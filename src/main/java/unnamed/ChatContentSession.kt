package unnamed

import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure

/**
 * Read access to the content of one chat: the current window, older history before an anchor,
 * history near a revision, the parts of one message, and change observation. close returns the
 * read failure met, if any.
 */
interface ChatContentSession {

    fun current(): ChatContentResult<ChatContentHistory>

    suspend fun older(anchor: String): ChatContentResult<ChatContentHistory>

    suspend fun near(revision: ULong, anchor: String): ChatContentResult<ChatContentHistory>

    suspend fun parts(messageId: String): ChatContentResult<ChatContentPartPage>

    fun observe(listener: ChatContentSink): ChatContentResult<ReadFailureSource>

    suspend fun close(): ChatContentReadFailure?
}
