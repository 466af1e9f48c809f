/*
 * Implements Future by forwarding cancel, get, isCancelled and isDone to whatever
 * getDelegateFuture() returns at call time, and reports that same future as its ForwardingObject
 * delegate. SimpleForwardingFuture fixes the delegate once at construction and rejects null.
 */
package unnamed;

import com.google.common.collect.ForwardingObject;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.jetbrains.annotations.Blocking;

@NonNullByDefault
@GwtCompatible
public abstract class ForwardingFuture2<V> extends ForwardingObject implements Future<V> {
    /**
     * Called afresh by every forwarding method, so the returned future may differ between calls; a
     * null result makes the forwarding calls throw NullPointerException.
     */
    public abstract Future<? extends V> getDelegateFuture();

    @Override // java.util.concurrent.Future
    @BuilderMethod
    public boolean cancel(boolean mayInterruptIfRunning) {
        return getDelegateFuture().cancel(mayInterruptIfRunning);
    }

    @Override // java.util.concurrent.Future
    @Blocking
    @BuilderMethod
    public V get() throws InterruptedException, ExecutionException {
        return getDelegateFuture().get();
    }

    @Override // java.util.concurrent.Future
    public boolean isCancelled() {
        return getDelegateFuture().isCancelled();
    }

    @Override // java.util.concurrent.Future
    public boolean isDone() {
        return getDelegateFuture().isDone();
    }

    public ForwardingFuture2() {
        super();
    }

    /**
     * The int argument is ignored; this behaves like the no-argument constructor and is the one
     * SimpleForwardingFuture calls.
     */
    public ForwardingFuture2(int i) {
        super();
    }

    public static abstract class SimpleForwardingFuture<V> extends ForwardingFuture2<V> {

        public final Future<V> future;

        @Override // unnamed.ForwardingFuture2
        public final Future<V> getDelegateFuture() {
            return this.future;
        }

        public SimpleForwardingFuture(Future<V> delegate) {
            super(0);
            // getClass() throws NullPointerException for a null delegate before the field is set.
            delegate.getClass();
            this.future = delegate;
        }

        @Override // com.google.common.collect.ForwardingObject
        public Object delegate() {
            return this.future;
        }
    }

    @Override // com.google.common.collect.ForwardingObject
    public Object delegate() {
        return getDelegateFuture();
    }

    @Override // java.util.concurrent.Future
    @Blocking
    @BuilderMethod
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return getDelegateFuture().get(timeout, unit);
    }
}
