/*
 * Works like the three-argument block, but feeds four slots to the transform: flows write their
 * latest values into pendingValues, and sending starts only after every slot has been filled.
 */
package com.alibaba.android.dingtalkbase.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import unnamed.EmptyValue

private class SafeCombineBlock3(
    val inputFlows: Array<Flow<Any?>>,
    val pendingValues: Array<Any?>,
    val channel: ProducerScope<Any?>,
    val transform: suspend (Any?, Any?, Any?, Any?) -> Any?,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // invoke returns as soon as all collectors are launched, and the collectors keep running
        // in scope.
        inputFlows.forEachIndexed { index, flow ->
            scope.launch {
                flow.collect { value ->
                    pendingValues[index] = value
                    // wait until every flow has emitted at least once
                    if (pendingValues.any { it === EmptyValue.INSTANCE }) return@collect
                    val args = pendingValues.asList()
                    // Only slots 0 to 3 are read, so pendingValues needs at least four entries.
                    channel.send(transform(args[0], args[1], args[2], args[3]))
                }
            }
        }
    }

}
