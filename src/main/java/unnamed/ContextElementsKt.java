/*
 * Lets a coroutine context element answer lookups and removals by key, including keys that cover a
 * family of element types. Both methods treat an AbstractCoroutineContextKey as matching when it
 * reports the element's key as a sub-key and its tryCast accepts the element; any other key
 * matches only when it is the same reference as element.getKey().
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.SinceKotlin;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.d;

public final class ContextElementsKt {
    /**
     * On a match returns the element, or tryCast's result for a family key; otherwise returns
     * null.
     */
    @d
    @SinceKotlin(
            version = "1.3"
    )
    @Nullable
    public static final <E extends CoroutineContext.Element> E getPolymorphicElement(@NonNull CoroutineContext.Element element, @NonNull CoroutineContext.Key<E> key) {
        Object result = null;
        if (key instanceof AbstractCoroutineContextKey) {
            if (((AbstractCoroutineContextKey) key).isSubKey(element.getKey())) {
                CoroutineContext.Element casted = ((AbstractCoroutineContextKey) key).tryCast(element);
                if (casted != null) {
                    return (E) casted;
                }
            }
        } else if ((Object) element.getKey() == key) {
            result = element;
        }

        return (E) result;
    }

    /**
     * Removing a matching key leaves EmptyCoroutineContext; otherwise the element is returned
     * unchanged as its own context.
     */
    @NonNull
    @d
    @SinceKotlin(
            version = "1.3"
    )
    public static final CoroutineContext minusPolymorphicKey(@NonNull CoroutineContext.Element element, @NonNull CoroutineContext.Key<?> key) {
        CoroutineContext context = (CoroutineContext) element;
        Object result;
        if (key instanceof AbstractCoroutineContextKey) {
            if (((AbstractCoroutineContextKey) key).isSubKey(element.getKey()) && ((AbstractCoroutineContextKey) key).tryCast(element) != null) {
                result = (Object) EmptyCoroutineContext.INSTANCE;
            } else {
                result = (Object) context;
            }
        } else if (element.getKey() == key) {
            result = (Object) EmptyCoroutineContext.INSTANCE;
        } else {
            result = (Object) context;
        }

        return (CoroutineContext) result;
    }
}
