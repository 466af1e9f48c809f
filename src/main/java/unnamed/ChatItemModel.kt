package unnamed

import cn.dalrinia.mobile.android.biz.chat.model.ChatContentAttachmentCoverage
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentCompleteness
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentItemKind
import cn.dalrinia.mobile.android.biz.chat.model.ChatUserDelivery

/**
 * One entry of a chat's content as the screen shows it: its id and place, kind and completeness,
 * its parts, the artifacts of its turn, and for a user message its delivery, client turn id and
 * files; nextToolCursor is where the next page of its tool output starts.
 */
data class ChatItemModel(
    val attachmentCoverage: ChatContentAttachmentCoverage,
    val itemId: String,
    val actorPosition: Long,
    val kind: ChatContentItemKind,
    val completeness: ChatContentCompleteness,
    val parts: List<ChatContentPart>,
    val artifactPage: ChatTurnModel?,
    val userDelivery: ChatUserDelivery?,
    val userClientTurnId: String?,
    val userFiles: List<ChatItemEntryModel>,
    val nextToolCursor: String?,
)
