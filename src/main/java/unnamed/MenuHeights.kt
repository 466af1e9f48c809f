package unnamed

/**
 * Height of the conversation directory's context menu (ConversationContextMenu), in dp.
 * Each item row is 40dp, each section start adds a 20dp divider row, and the menu has 8dp of
 * padding above and below: 3 items with one section start give 140dp of rows, 156dp in all.
 */
object MenuHeights {
    const val ITEM_HEIGHT_DP = 40
    const val DIVIDER_HEIGHT_DP = 20
    const val VERTICAL_PADDING_DP = 16

    fun computeHeight(itemCount: Int, groupCount: Int): Int =
        itemCount.coerceAtLeast(0) * ITEM_HEIGHT_DP +
            groupCount.coerceAtLeast(0) * DIVIDER_HEIGHT_DP +
            VERTICAL_PADDING_DP
}
