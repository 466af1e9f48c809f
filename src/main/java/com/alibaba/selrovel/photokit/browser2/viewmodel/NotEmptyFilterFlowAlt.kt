/*
 * Public flow wrapper whose collection runs the upstream through a new NotEmptyFilterCollectorAlt
 * per collector, so empty media-state lists never reach subscribers.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.MediaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 筛选空数据
 */
class NotEmptyFilterFlowAlt(
    private val upstream: Flow<List<MediaState>>,
): Flow<List<MediaState>> {
    override suspend fun collect(collector: FlowCollector<List<MediaState>>) {
        upstream.collect(NotEmptyFilterCollectorAlt(collector))
    }
}
