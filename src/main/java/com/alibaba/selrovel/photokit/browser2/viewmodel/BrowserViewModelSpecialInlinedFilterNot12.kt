/*
 * A collector that forwards a page-state map downstream only when it holds at least one entry.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.PageUiState
import kotlinx.coroutines.flow.FlowCollector

class BrowserViewModelSpecialInlinedFilterNot12(
    private val downstream: FlowCollector<Map<Long, PageUiState>>,
) : FlowCollector<Map<Long, PageUiState>> {

    override suspend fun emit(map: Map<Long, PageUiState>) {
        // Empty maps are dropped here, so the downstream collector never receives one from this
        // collector.
        if (map.isNotEmpty()) {
            downstream.emit(map)
        }
    }
}
