/*
 * Represents the minutes list as idle, loading, failed, or showing items with a flag for whether
 * more remain.
 */
package com.obtaren.qwnote.saas.home

import com.obtaren.qwnote.paas.model.MinutesItem

sealed class MinutesListLoadState {
    object Idle : MinutesListLoadState()
    object Loading : MinutesListLoadState()
    object Error : MinutesListLoadState()
    data class Content(
        val items: List<MinutesItem>,
        val hasMore: Boolean
    ) : MinutesListLoadState()
}
