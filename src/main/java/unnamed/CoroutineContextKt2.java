/*
 * Returns a coroutine context computed from the given dispatcher element and the dispatcher that
 * DispatcherHolder supplies.
 */
package unnamed;

import java.util.Objects;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineContextKt2 {
    public static CoroutineContext plusDispatcher(ContextElement scope, ContextElement dispatcher) {
        CoroutineDispatcher defaultIO = DispatcherHolder.getDispatcher();
        // scope is only null-checked here; a null scope throws NullPointerException.
        Objects.requireNonNull(scope);
        return CoroutineContext.a_2.a_3.d(dispatcher, defaultIO);
    }
}
