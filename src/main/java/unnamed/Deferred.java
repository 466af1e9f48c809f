/*
 * Declares a Job that finishes with a result of type T, exposed through a suspending await, a
 * select clause and experimental accessors for the completed value or failure. DeferredDefaults
 * supplies static bodies for the inherited Job and CoroutineContext.Element members. Apart from
 * cancel and plusJob, each of them delegates to CoroutineContext.Element.DefaultImpls.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.DeprecationLevel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.selects.SelectClause1;

public interface Deferred<T> extends Job {


    /**
     * Java form of a suspending call: the continuation receives the value, and the returned object
     * is either the value or the coroutine suspension marker.
     */
    @Nullable
    Object await(@NonNull Continuation<? super T> continuation);


    /**
     * Lets a select expression wait on this result alongside other clauses.
     */
    @NonNull
    SelectClause1<T> getOnAwait();

    @ExperimentalApi
    @Nullable
    Throwable getCompletionExceptionOrNull();


    @ExperimentalApi
    T getCompleted();

    final class DeferredDefaults {

        @kotlin.Deprecated(
                level = DeprecationLevel.HIDDEN,
                message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
        )
        public static void cancel(Deferred d) {
            // Cancels with a null cause, giving the behaviour of the parameterless cancel.
            d.cancel(null);
        }

        @NonNull
        public static <T> CoroutineContext minusKey(@NonNull Deferred<? extends T> deferred, @NonNull CoroutineContext.Key<?> key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(deferred, key);
        }

        @kotlin.Deprecated(
                level = DeprecationLevel.ERROR,
                message = "Operator '+' on two Job objects is meaningless. Job is a coroutine context element and `+` is a set-sum operator for coroutine contexts. The job to the right of `+` just replaces the job the left of `+`."
        )
        @NonNull
        public static <T> Job plusJob(@NonNull Deferred<? extends T> deferred, @NonNull Job other) {
            return other;
        }

        @NonNull
        public static <T> CoroutineContext plusContext(@NonNull Deferred<? extends T> deferred, @NonNull CoroutineContext context) {
            // Delegates to the default element implementation, so key collisions are resolved as
            // for any context element.
            return CoroutineContext.Element.DefaultImpls.plus(deferred, context);
        }

        @Nullable
        public static <T, E extends CoroutineContext.Element> E get(@NonNull Deferred<? extends T> deferred, @NonNull CoroutineContext.Key<E> key) {
            return CoroutineContext.Element.DefaultImpls.get(deferred, key);
        }

        public static <T, R> R fold(@NonNull Deferred<? extends T> deferred, R initial, @NonNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.DefaultImpls.fold(deferred, initial, operation);
        }
    }
}
