/*
 * Collector that hands every media-state list, empty ones included, straight to its downstream,
 * unlike the not-empty filters.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.MediaState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将列表原样转发给下游收集器
 */
internal class PhotoStatesForwarder(
    private val downstream: FlowCollector<List<MediaState>>
) : FlowCollector<List<MediaState>> {
    override suspend fun emit(value: List<MediaState>) {
        downstream.emit(value)
    }
}
