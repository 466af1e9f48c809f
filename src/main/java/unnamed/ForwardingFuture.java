/*
 * Wraps a ListenableFuture and forwards every overridden call to it: results, timed waits, status,
 * cancellation, x0 and D. It holds no state besides the delegate reference.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.jetbrains.annotations.NotNull;

@NotNull
@GwtCompatible
public final class ForwardingFuture<V> extends com.google.common.util.concurrent.i<V> {
   public final ListenableFuture<V> delegate;

   public ForwardingFuture(ListenableFuture<V> delegate) {
      super(0);
      // A null delegate fails here with NullPointerException, so each forwarding call can use the
      // delegate without checks.
      this.delegate = Objects.requireNonNull(delegate);
   }

   @Override
   @ParametricNullness
   public V get() throws InterruptedException, ExecutionException {
      return this.delegate.get();
   }

   @Override
   @ParametricNullness
   public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return this.delegate.get(timeout, unit);
   }

   @Override
   public boolean isDone() {
      return this.delegate.isDone();
   }

   @Override
   public boolean isCancelled() {
      return this.delegate.isCancelled();
   }

   @Override
   public void x0(Runnable listener, Executor exec) {
      this.delegate.x0(listener, exec);
   }

   @Override
   public boolean cancel(boolean mayInterruptIfRunning) {
      // Cancelling through the wrapper cancels the shared delegate itself, and other holders of
      // that future will see the cancellation too.
      return this.delegate.cancel(mayInterruptIfRunning);
   }

   @Override
   public String D() {
      return this.delegate.toString();
   }
}
