/*
 * Pass-through collector: each list it receives, even an empty one, is emitted to the downstream
 * as the same object.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.MediaState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将列表原样转发给下游收集器
 */
internal class PhotoStatesForwarderAlt(
    private val downstream: FlowCollector<List<MediaState>>,
) : FlowCollector<List<MediaState>> {
    override suspend fun emit(value: List<MediaState>) {
        downstream.emit(value)
    }
}
