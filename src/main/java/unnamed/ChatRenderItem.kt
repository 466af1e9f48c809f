package unnamed

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolGroupStatus

/**
 * One item of the chat timeline as it is drawn, in the core's grouping (chat_group_timeline): a
 * single item, a group of tool calls under one key with the group's status, or a group of items
 * whose artifacts one item presents. Fallback stands for an item whose tool presentation could
 * not be built; it keeps the item's place and id.
 */
interface ChatRenderItem {

    data class Single(val itemId: String) : ChatRenderItem

    data class ToolCallGroup(val key: String, val itemIds: List<String>, val status: ChatToolGroupStatus) : ChatRenderItem

    data class ArtifactGroup(val key: String, val itemIds: List<String>, val artifactItemId: String) : ChatRenderItem

    data class Fallback(val itemId: String) : ChatRenderItem
}
