package unnamed

import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure

/** Receives the observed content of a chat: each newer history, or the read failure met. */
interface ChatContentSink {

    fun onHistory(history: ChatContentHistory)

    fun onReadFailure(failure: ChatContentReadFailure)
}
