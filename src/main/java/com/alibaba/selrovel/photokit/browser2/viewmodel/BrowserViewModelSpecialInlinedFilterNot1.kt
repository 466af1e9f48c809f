/*
 * A flow that passes on upstream page-state maps but drops empty ones, by wrapping each downstream
 * collector in the filtering collector.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.PageUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BrowserViewModelSpecialInlinedFilterNot1(
    private val upstream: Flow<Map<Long, PageUiState>>,
) : Flow<Map<Long, PageUiState>> {

    override suspend fun collect(collector: FlowCollector<Map<Long, PageUiState>>) {
        // Each call to collect starts its own upstream collection with a new filter around the
        // given collector.
        upstream.collect(
            BrowserViewModelSpecialInlinedFilterNot12(
                collector,
            ),
        )
    }
}
