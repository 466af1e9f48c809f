/*
 * States a minutes search can be in: idle, loading, failed, or showing items matched for a
 * keyword, with hasMore marking further results.
 */
package com.obtaren.qwnote.saas.home

import com.obtaren.qwnote.paas.model.MinutesItem

sealed class MinutesSearchResultState {
    object Idle : MinutesSearchResultState()

    object Loading : MinutesSearchResultState()

    object Error : MinutesSearchResultState()

    data class Content(
        val items: List<MinutesItem>,
        val keyword: String,
        val hasMore: Boolean
    ) : MinutesSearchResultState()
}
