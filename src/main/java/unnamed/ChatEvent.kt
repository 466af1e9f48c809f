package unnamed

import cn.dalrinia.mobile.android.biz.chat.model.ChatActivityIndicatorState
import cn.dalrinia.mobile.android.biz.chat.model.ChatConnectionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatExecutionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import cn.dalrinia.mobile.android.biz.chat.model.ChatOrdinaryInputState
import cn.dalrinia.mobile.android.biz.chat.model.ChatRestartAcpState
import cn.dalrinia.mobile.android.biz.chat.model.ChatSandboxState
import cn.dalrinia.mobile.android.biz.chat.model.ChatTurnState

/**
 * A snapshot of the conversation a chat session shows, at one revision: its items and turn, the
 * connection, execution, sandbox, input, restart and activity states, and where older history
 * continues. Some screens read the session id as conversationId, the restart state as
 * restartState and the activity state as activityIndicator.
 */
data class ChatEvent(
    val sessionId: String,
    val revision: ULong,
    val items: List<ChatItem>,
    val turnState: ChatTurnState,
    val activeTurnId: String?,
    val connectionState: ChatConnectionState,
    val executionState: ChatExecutionState,
    val executionProjection: ChatExecutionProjection,
    val sandboxState: ChatSandboxState,
    val ordinaryInputState: ChatOrdinaryInputState,
    val restartAcpState: ChatRestartAcpState,
    val activityIndicatorState: ChatActivityIndicatorState,
    val nextCursor: String?,
    val hasMoreHistory: Boolean,
) {
    val conversationId: String get() = sessionId

    val restartState: ChatRestartAcpState get() = restartAcpState

    val activityIndicator: ChatActivityIndicatorState get() = activityIndicatorState
}
