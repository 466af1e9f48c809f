package unnamed

import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteActionAccessibility
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteActionTone
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteDisplayState

/**
 * One remote action card as QWChatRemoteActionCardBodyView shows it: the card's id (events carry
 * it), its body state, title and tone, the action buttons under the body, whether the card takes
 * input, and the accessibility texts.
 */
data class RemoteActionCard(
    val id: String,
    val body: ChatRemoteDisplayState,
    val title: String,
    val tone: ChatRemoteActionTone,
    val actions: List<ChatRemoteActionButton>,
    val enabled: Boolean,
    val accessibility: ChatRemoteActionAccessibility,
)
