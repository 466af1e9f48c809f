package unnamed

/**
 * One item of the chat timeline as it is drawn. Fallback stands for an item whose tool
 * presentation could not be built; it keeps the item's place and id.
 */
interface ChatRenderItem {

    data class Fallback(val itemId: String) : ChatRenderItem
}
