/*
 * Declares a flow that can be fused with a coroutine context, a buffer capacity and an overflow
 * strategy, plus a static helper that fills in omitted arguments before calling fuse.
 */
package unnamed;

import android.annotation.NonNull;
import kotlinx.coroutines.ExperimentalCoroutinesApi;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

@ExperimentalCoroutinesApi
public interface ChannelFlowTransform<T> extends Flow<T> {
    /**
     * Fuses this flow with the given context, capacity and overflow strategy.
     */
    @NonNull
    Flow<T> fuse(@NonNull CoroutineContext context, int capacity, @NonNull BufferOverflow onBufferOverflow);

    final class DefaultImpls {
        /**
         * Bit 1 of i2 picks the empty context, bit 2 sets the capacity to -3 and bit 4 picks
         * SUSPEND; e.g. i2 = 5 replaces the context and the overflow strategy but keeps the
         * caller's capacity i.
         */
        public static Flow fuseDefaults(ChannelFlowTransform channelFlowTransform, CoroutineContext coroutineContext, int i, BufferOverflow BufferOverflow, int i2, Object obj) {
            // A non-null obj is reported through ErrorLogger and returns null without calling
            // fuse.
            if (obj != null) {
                ErrorLogger.report("Super calls with default arguments not supported in this target, function: fuse");
                return null;
            }
            if ((i2 & 1) != 0) {
                coroutineContext = EmptyCoroutineContext.INSTANCE;
            }
            if ((i2 & 2) != 0) {
                i = -3;
            }
            if ((i2 & 4) != 0) {
                BufferOverflow = BufferOverflow.SUSPEND;
            }
            return channelFlowTransform.fuse(coroutineContext, i, BufferOverflow);
        }
    }
}
