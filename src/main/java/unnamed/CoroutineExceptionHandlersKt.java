/*
 * Routes coroutine failures to a handler stored in the CoroutineContext under ka2.B2:
 * createExceptionHandler wraps a Kotlin function as such an element, and handleCoroutineException
 * looks it up and calls its m0. The exception goes to kotlinx.coroutines.a_2.a instead when no
 * handler is present, merged with the handler's own failure when the handler throws.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineExceptionHandlersKt {
    @NonNull
    public static final ka2 createExceptionHandler(@NonNull final Function2<? super CoroutineContext, ? super Throwable, Unit> handler) {
        ka2.b key = ka2.B2;
        // A context element under the given key whose m0 forwards the context and exception
        // unchanged to the supplied function.
        final class HandlerImpl extends ContextElementBase implements ka2 {
            HandlerImpl(ka2.b handlerKey) {
                super(handlerKey);
            }

            @Override
            public void m0(@NonNull CoroutineContext context, @NonNull Throwable exception) {
                handler.invoke(context, exception);
            }
        }
        return new HandlerImpl(key);
    }

    @NonNull
    public static final Throwable mergeExceptions(@NonNull Throwable exception, @NonNull Throwable handlerEcxeption) {
        // The same instance is returned as is, so a handler that rethrows its input is not wrapped
        // around itself.
        if (exception == handlerEcxeption) {
            return exception;
        }
        // The handler's failure becomes the cause, and the original exception is passed with the
        // wrapper to kotlin.b.a.
        RuntimeException RuntimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerEcxeption);
        kotlin.b.a(RuntimeException, exception);
        return RuntimeException;
    }

    @InternalApi
    public static final void handleCoroutineException(@NonNull final CoroutineContext coroutineContext, @NonNull final Throwable th) {
        try {
            final ka2 coroutineExceptionHandler = coroutineContext.get(ka2.B2);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.m0(coroutineContext, th);
                return;
            }
        } catch (final Throwable th2) {
            kotlinx.coroutines.a_2.a(coroutineContext, mergeExceptions(th, th2));
            return;
        }
        kotlinx.coroutines.a_2.a(coroutineContext, th);
    }
}
