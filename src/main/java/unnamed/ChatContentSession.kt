package unnamed

import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure

/**
 * Read access to the content of one chat: the current window, older history before an anchor,
 * history near a revision, the parts of one message, and change observation. close returns the
 * read failure met, if any.
 */
interface ChatContentSession {

    fun current(): Result<ChatContentHistory>

    suspend fun older(anchor: String): Result<ChatContentHistory>

    suspend fun near(revision: ULong, anchor: String): Result<ChatContentHistory>

    suspend fun parts(messageId: String): Result<ChatContentPartPage>

    fun observe(listener: ChatContentSink): Result<ReadFailureSource>

    suspend fun close(): ChatContentReadFailure?
}
