/*
 * Passes each emitted value downstream only when, cast to a map, it is non-empty; empty maps are
 * dropped.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class FilterNotCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as Map<*, *>).isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
