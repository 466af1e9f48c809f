package unnamed

import com.alibaba.wukong.im.Message

/**
 * A host's photo fetcher that also serves the messages behind its photos (BrowserRepositoryImpl
 * asks it before the IM service) and hears of their updates.
 */
interface MessageDelegate {
    fun getMessage(messageId: Long): Message?

    fun updateMessage(message: Message)
}
