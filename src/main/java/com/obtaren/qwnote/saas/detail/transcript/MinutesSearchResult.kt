/*
 * Holds result items with mutable cursors; lastIndex starts at -1, below any valid list index.
 */
package com.obtaren.qwnote.saas.detail.transcript

data class MinutesSearchResult(
    var resultList: List<MinutesSearchResultItem>,
    var curIndex: Int = 0,
    var lastIndex: Int = -1,
)
