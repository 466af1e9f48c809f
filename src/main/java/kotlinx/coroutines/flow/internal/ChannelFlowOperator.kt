package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import unnamed.ChannelSender
import unnamed.ChannelSenderCollector
import unnamed.Flow
import unnamed.FlowCollector
import unnamed.undispatchedCollector
import unnamed.withContextUndispatched

/**
 * Base for operators that can run without a channel of their own: collectTo writes upstream
 * elements straight into a collector.
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val upstream: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * Called both directly with the downstream collector and through a channel wrapper, so it must
     * deliver every element only through scope.
     */
    abstract suspend fun collectTo(scope: FlowCollector<T>)

    /**
     * Adapts the channel into a collector so one collectTo implementation serves both the direct
     * and the channel path.
     */
    override suspend fun collectChannel(channel: ChannelSender<T>) = collectTo(ChannelSenderCollector(channel))

    override suspend fun collect(collector: FlowCollector<T>) {
        // Only the capacity value -3 may skip the channel; any other capacity takes the generic
        // path below.
        if (capacity == -3) { // shortcut for optional arguments
            val collectContext = coroutineContext
            val newContext = collectContext + context // compute resulting context
            when (newContext) {
                // An equal context needs no switch, so collection stays in the caller's coroutine.
                collectContext -> return collectTo(collector) // fast-path -- don't do anything if the context did not change
                else -> when {
                    // same dispatchers -- call underlying implementation directly
                    newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor] ->
                        return collectWithContextUndispatched(collector, newContext)
                }
            }
        }
        // slow-path -- generic ChannelFlow collection
        return super.collect(collector)
    }

    /**
     * Used when the dispatchers match but other elements differ: upstream runs in newContext on
     * the current thread with no dispatch and no channel.
     */
    private suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        newContext: CoroutineContext
    ) {
        // the upstream runs in newContext, while the collector keeps the caller's context
        val originalContextCollector = collector.undispatchedCollector(coroutineContext)
        // Emissions go through the wrapped collector, so the downstream still sees the caller's
        // context.
        return withContextUndispatched(newContext, originalContextCollector) { collectTo(it) }
    }

    // debug toString
    override fun toString(): String = "$upstream -> ${super.toString()}"
}
