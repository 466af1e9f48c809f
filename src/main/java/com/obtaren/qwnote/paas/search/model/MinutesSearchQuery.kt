/*
 * Describes a search request: an empty offset asks for the first page, and the page size defaults
 * to 20.
 */
package com.obtaren.qwnote.paas.search.model

data class MinutesSearchQuery(
    val keyword: String,
    val offset: String = FIRST_OFFSET,
    val pageSize: Int = DEFAULT_PAGE_SIZE,
) {
    companion object {
        const val FIRST_OFFSET = ""
        const val DEFAULT_PAGE_SIZE = 20
        const val MAX_PAGE_SIZE = 20
    }
}
