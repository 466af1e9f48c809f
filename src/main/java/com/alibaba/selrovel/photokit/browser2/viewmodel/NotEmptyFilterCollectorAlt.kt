/*
 * Collector wrapper that forwards only non-empty media-state lists to its downstream; an empty
 * list is swallowed, so downstream is never called for it.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.MediaState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 筛选空数据
 */
internal class NotEmptyFilterCollectorAlt(
    private val downstream: FlowCollector<List<MediaState>>,
) : FlowCollector<List<MediaState>> {
    override suspend fun emit(value: List<MediaState>) {
        if (!isEmptyMediaStates(value)) {
            downstream.emit(value)
        }
    }
}
