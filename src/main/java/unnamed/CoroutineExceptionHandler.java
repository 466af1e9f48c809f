/*
 * Declares a coroutine context element that receives exceptions, together with KEY, the key used
 * to find such an element in a context. handleException declares the two reflection exceptions, so
 * Java callers must catch or declare them. Key2.INSTANCE is the one key object that KEY refers to.
 * DefaultImpls gives Java code static fold, get, minusKey and plus helpers, each forwarding to
 * CoroutineContext.Element.DefaultImpls with the handler as the element.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine context element that handles uncaught exceptions.
 */
public interface CoroutineExceptionHandler extends CoroutineContext.Element {
    /**
     * Key for [CoroutineExceptionHandler] instance in the coroutine context.
     */
    @NonNull
    Key2 KEY = Key2.INSTANCE;

    /**
     * Handles an uncaught exception in the given context.
     */
    void handleException(@NonNull CoroutineContext context, @NonNull Throwable exception)
            throws IllegalAccessException, InvocationTargetException;

    /**
     * Key for [CoroutineExceptionHandler] instance in the coroutine context.
     */
    public final class Key2 implements CoroutineContext.Key<CoroutineExceptionHandler> {
        /**
         * A single shared instance, so every lookup by KEY uses the same key object.
         */
        public static final Key2 INSTANCE = new Key2(0);

        public Key2() {
        }

        public Key2(int i) {
        }
    }

    final class DefaultImpls {
        public static <R> R fold(@NonNull CoroutineExceptionHandler handler, R initial,
                @NonNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.DefaultImpls.fold(handler, initial, operation);
        }

        @Nullable
        public static <E extends CoroutineContext.Element> E get(@NonNull CoroutineExceptionHandler handler,
                @NonNull CoroutineContext.Key<E> key) {
            // Following Kotlin's element default, get returns the handler when key is its key and
            // null otherwise.
            return CoroutineContext.Element.DefaultImpls.get(handler, key);
        }

        @NonNull
        public static CoroutineContext minusKey(@NonNull CoroutineExceptionHandler handler,
                @NonNull CoroutineContext.Key<?> key) {
            // Following Kotlin's element default, minusKey gives an empty context when key matches
            // the handler's key, or the handler itself when it does not.
            return CoroutineContext.Element.DefaultImpls.minusKey(handler, key);
        }

        @NonNull
        public static CoroutineContext plus(@NonNull CoroutineExceptionHandler handler,
                @NonNull CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(handler, context);
        }
    }
}
