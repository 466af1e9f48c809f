/*
 * Describes a minutes list request: which tab, which source filters, and where paging resumes
 * through a string offset and a numeric local cursor. The defaults form a first-page query: recent
 * tab, all sources, offset "0", cursor 0 and 20 items.
 */
package com.obtaren.qwnote.paas.home.model

data class MinutesListQuery(
    val tabId: String = TAB_RECENT,
    val sourceConditionIds: List<String> = listOf(SOURCE_ALL),
    val offset: String = FIRST_OFFSET,
    /**
     * 本地分页游标；首页传 [FIRST_LOCAL_CURSOR]（=0）。
     */
    val localCursor: Long = FIRST_LOCAL_CURSOR,
    val pageSize: Int = DEFAULT_PAGE_SIZE,
) {
    companion object {
        const val DEFAULT_PAGE_SIZE = 20
        /**
         * The offset is a string, so the first page is "0" rather than a number.
         */
        const val FIRST_OFFSET = "0"

        /**
         * 本地分页首页游标。
         */
        const val FIRST_LOCAL_CURSOR = 0L
        const val TAB_RECENT = "noLimit"

        const val TAB_CREATED = "created"
        const val TAB_COLLECTED = "collected"
        const val TAB_SHARED = "shared"
        const val SOURCE_ALL = "all"
        const val SOURCE_A1 = "hardware"
    }
}
