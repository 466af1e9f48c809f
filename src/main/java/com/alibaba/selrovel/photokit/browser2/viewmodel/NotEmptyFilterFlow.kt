/*
 * A flow that filters out empty media-state lists: each collect call subscribes to the upstream
 * through a fresh NotEmptyFilterCollector wrapping the caller's collector.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.MediaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 筛选空数据
 */
internal class NotEmptyFilterFlow(
    private val upstream: Flow<List<MediaState>>
): Flow<List<MediaState>> {
    override suspend fun collect(collector: FlowCollector<List<MediaState>>) {
        upstream.collect(NotEmptyFilterCollector(collector))
    }
}
