/*
 * Future extended with addListener, which takes a Runnable and the Executor to run it on.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

@ApiWarning(value="Use the methods in Futures (like immediateFuture) or SettableFuture")
@NonNullByDefault
public interface ListenableFuture<V> extends Future<V> {

    void addListener(Runnable runnable, Executor executor);
}
