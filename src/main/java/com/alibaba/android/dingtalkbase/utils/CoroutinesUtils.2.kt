package com.alibaba.android.dingtalkbase.utils

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import unnamed.EmptyValue

/**
 * 组合多个数据源，所有数据源都有值之后，任一数据源发生变化时触发 transform 函数重新计算
 */
fun <R> safeCombineInternal(
    sources: Array<Flow<Any?>>,
    transform: suspend (List<Any?>) -> R
): Flow<R> = channelFlow {
    // EmptyValue marks sources that have not emitted yet, so transform only runs once every source
    // has produced at least one value.
    val values = Array<Any?>(sources.size) { EmptyValue }
    coroutineScope {
        sources.forEachIndexed { index, source ->
            launch {
                source.collect { value ->
                    values[index] = value
                    if (values.any { it === EmptyValue }) return@collect
                    // toList passes a snapshot, so later writes into values by other sources
                    // cannot change a list transform is still using.
                    send(transform(values.toList()))
                }
            }
        }
    }
}
