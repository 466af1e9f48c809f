/*
 * Wraps a downstream collector and drops every empty media-state list, passing each non-empty list
 * through unchanged in the order received.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.MediaState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 筛选空数据
 */
internal class NotEmptyFilterCollector(
    private val downstream: FlowCollector<List<MediaState>>
) : FlowCollector<List<MediaState>> {
    override suspend fun emit(value: List<MediaState>) {
        if (!isEmptyMediaStates(value)) {
            downstream.emit(value)
        }
    }
}
