/*
 * An ExecutorService whose submit methods return wp6 futures instead of plain Futures, usable in
 * try-with-resources because close delegates to ShutdownHooks.closeExecutor. Its annotation tells
 * tests to use a same-thread executor or decorate a real executor rather than implement this
 * interface.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@ClassMarkerC
@NonNullByDefault
@eg3("Use TestingExecutors.sameThreadScheduledExecutor, or wrap a real Executor from java.util.concurrent.Executors with MoreExecutors.listeningDecorator")
public interface ManagedExecutorService extends ExecutorService, AutoCloseable {

  @Override
  default void close() {
    ShutdownHooks.closeExecutor(this);
  }

  @Override
  wp6<?> submit(Runnable task);

  @Override
  <T> wp6<T> submit(Runnable task, @k79 T result);

  @Override
  <T> wp6<T> submit(Callable<T> task);

  /**
   * The invokeAll overloads keep the plain List<Future<T>> type of ExecutorService rather than
   * narrowing it to wp6.
   */
  @Override
  <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException;

  @Override
  <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException;
}
