/*
 * Declares a task that returns a ListenableFuture of its result and may throw.
 */
package unnamed;

@NonNullByDefault
@GwtCompatible
public interface AsyncCallable<V> {
    ListenableFuture<V> call() throws Exception;
}
