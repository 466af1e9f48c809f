package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.util.concurrent.ExecutionList;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static utility methods for adapting a {@link Future} to a {@link ListenableFuture}.
 */
@Beta
@GwtCompatible
@NonnullByDefault
public final class ListenableFutures {

  /**
   * Returns a {@link ListenableFuture} which forwards all its method calls to the
   * provided delegate. If the delegate is already an instance of {@link ListenableFuture}, it is simply cast
   * and returned. Otherwise it is wrapped in an adapter that waits for the delegate on the default
   * adapter executor before running the listeners added with {@link ListenableFuture#addListener}.
   */
  public static <V> ListenableFuture<V> toListenableFuture(Future<V> delegate) {
    return delegate instanceof ListenableFuture
        ? (ListenableFuture<V>) delegate : new ListenableFutureAdapter<V>(
            delegate);
  }

  /**
   * Returns a {@link ListenableFuture} which forwards all its method calls to the
   * provided delegate. If the delegate is already an instance of {@link ListenableFuture}, it is simply cast
   * and returned. Otherwise it is wrapped in an adapter that waits for the delegate on the passed in
   * <code>adapterExecutor</code> rather than the default one.
   */
  public static <V> ListenableFuture<V> toListenableFutureWith(Future<V> delegate, Executor adapterExecutor) {
    // Checked for null even when the delegate is returned as is and the executor goes unused.
    adapterExecutor.getClass();
    return delegate instanceof ListenableFuture
        ? (ListenableFuture<V>) delegate : new ListenableFutureAdapter<V>(
            delegate, adapterExecutor);
  }

  /**
   * Runs its listeners once, after the delegate completes. The thread that waits for completion is
   * only claimed when the first listener is added.
   */
  public static class ListenableFutureAdapter<V> extends
      ForwardingFuture2<V> implements ListenableFuture<V> {

    /** Daemon thread factory for the default adapter executor. */
    public static final ThreadFactory DEFAULT_THREAD_FACTORY;
    public static final Executor DEFAULT_EXECUTOR;
    public final ExecutionList listeners = new ExecutionList();
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final Future<V> delegate;
    public final Executor executor;

    static {
      ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
      // Daemon threads, so a wait on a delegate that never finishes cannot keep the JVM alive.
      builder.daemon = Boolean.TRUE;
      builder.setNameFormat("ListenableFutureAdapter-thread-%d");
      DEFAULT_THREAD_FACTORY = ThreadFactoryBuilder.doBuild(builder);
      // The cached pool grows by one thread for each adapter still waiting, and reuses idle
      // threads.
      DEFAULT_EXECUTOR = Executors.newCachedThreadPool(DEFAULT_THREAD_FACTORY);
    }

    public ListenableFutureAdapter(Future<V> delegate) {
      this(delegate, DEFAULT_EXECUTOR);
    }

    public ListenableFutureAdapter(Future<V> delegate, Executor adapterExecutor) {
      super(0);
      // Null arguments fail here, at construction, rather than later in addListener.
      delegate.getClass();
      this.delegate = delegate;
      adapterExecutor.getClass();
      this.executor = adapterExecutor;
    }

    @Override
    public Future<V> getDelegateFuture() {
      return delegate;
    }

    @Override
    public Object delegate() {
      return getDelegateFuture();
    }

    @Override
    public void addListener(Runnable listener, Executor exec) {
      // The listener is added before the wait starts, so it is included even when execute() runs
      // at once. Listeners added after execute() run immediately.
      listeners.add(listener, exec);
      // When a listener is first added, we run a task that will wait for the delegate to finish,
      // and when it is done will run the listeners.
      if (started.compareAndSet(false, true)) {
        if (delegate.isDone()) {
          // If the delegate is already done, run the execution list immediately on the current
          // thread.
          listeners.execute();
        } else {
          executor.execute(() -> {
              // The outcome is ignored because listeners only need the completion signal. They
              // read the result or failure from the future themselves.
              try {
                // wait for the delegate to be done
                UninterruptibleFutures.getUninterruptibly(delegate);
              } catch (Throwable t) {
                // ignore exceptions
              }
              listeners.execute();
            });
        }
      }
    }
  }
}
