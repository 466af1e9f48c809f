/*
 * Yields for a suspending caller: when its continuation has a dispatching interceptor, the
 * continuation is re-dispatched through it. The method returns COROUTINE_SUSPENDED when the caller
 * must wait and Unit when it carries on at once.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.YieldContext;

public final class YieldKt {
    // Lets the dispatcher run other work before the caller goes on; returns COROUTINE_SUSPENDED when it suspends.
    @Nullable
    public static final Object yieldNow(@NonNull Continuation<? super Unit> continuation) {
        Object unitValue;
        Object objD;
        CoroutineContext context = continuation.getContext();
        Checks5.validateContext(context);
        Continuation continuationD = IntrinsicsKt.intercepted(continuation);
        DispatchedContinuation dispatchedContinuation = continuationD instanceof DispatchedContinuation ? (DispatchedContinuation) continuationD : null;
        // Without a DispatchedContinuation there is nothing to yield through, so Unit is returned
        // at once.
        if (dispatchedContinuation == null) {
            unitValue = Unit.INSTANCE;
            objD = unitValue;
        } else {
            // The dispatcher will run the continuation later, so the caller suspends.
            if (dispatchedContinuation.dispatcher.isDispatchNeeded(context)) {
                unitValue = Unit.INSTANCE;
                dispatchedContinuation.dispatchYield(context, unitValue);
                objD = CoroutineSingletons.COROUTINE_SUSPENDED;
            } else {
                // A YieldContext goes along with the dispatch and its dispatcherWasUnconfined flag
                // is read afterwards. When the flag is set, yieldUndispatched decides whether to
                // suspend; otherwise the caller suspends.
                YieldContext yieldContext = new YieldContext();
                unitValue = Unit.INSTANCE;
                dispatchedContinuation.dispatchYield(context.plus(yieldContext), unitValue);
                if (yieldContext.dispatcherWasUnconfined) {
                    objD = DispatchedContinuationKt.yieldUndispatched(dispatchedContinuation) ? CoroutineSingletons.COROUTINE_SUSPENDED : unitValue;
                } else {
                    objD = CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            }
        }
        return objD == CoroutineSingletons.COROUTINE_SUSPENDED ? objD : unitValue;
    }
}
