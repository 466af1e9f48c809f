package unnamed

import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure

/**
 * The chat content port's result (RustChatContentAdapter's `Result`): the value read, or the
 * content-read failure. Not named `Result`: unnamed's own Kotlin files use kotlin.Result, which a
 * same-package `Result` would shadow.
 */
sealed class ChatContentResult<out T> {
    data class Success<out T>(val value: T) : ChatContentResult<T>()

    data class Failure(val failure: ChatContentReadFailure) : ChatContentResult<Nothing>()
}
