/*
 * Wraps a flow of page-state maps keyed by Long so that each collection runs the source through
 * FilterNotCollector, hiding empty maps.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.PageUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterNotFlow(
    private val source: Flow<Map<Long, PageUiState>>
) : Flow<Map<Long, PageUiState>> {
    override suspend fun collect(collector: FlowCollector<Map<Long, PageUiState>>) {
        source.collect(FilterNotCollector(collector))
    }
}
