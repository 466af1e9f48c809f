package unnamed

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolContent
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolIcon
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolPhase

/**
 * A tool call row of the chat as the screen presents it: its row id, the core's id of the tool,
 * its title, icon and phase, and when it started and was last updated (epoch milliseconds); its
 * rich body (loading, unavailable or ready; null when the tool has none) and whether it stands on
 * its own rather than with the tool rows beside it; a failed tool's error line and its error (null
 * while the tool has not failed or its record carries none).
 */
data class ChatTool(
    @JvmField val itemId: String,
    @JvmField val toolId: String,
    @JvmField val title: UiText,
    @JvmField val icon: ChatToolIcon,
    @JvmField val phase: ChatToolPhase,
    @JvmField val startedAtMillis: Long,
    @JvmField val updatedAtMillis: Long,
    @JvmField val richContent: ChatToolContent?,
    @JvmField val isStandalone: Boolean,
    @JvmField val errorText: String? = null,
    @JvmField val error: Any? = null,
)
