/*
 * A Future over a TaskController that supports only cancellation. cancel forwards to the delegate
 * once and records it, and isCancelled reports that flag. getResult, getResultWithTimeout and
 * isDone always throw RuntimeException, and both get overloads propagate that exception.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ResultFuture implements Future {
   public boolean cancelled;
   public TaskController delegate;

   public ResultFuture(TaskController delegate) {
      this.delegate = delegate;
   }

   public NetworkResponse2 getResult() throws InterruptedException, ExecutionException {
      throw new RuntimeException("NOT SUPPORT!");
   }

   public NetworkResponse2 getResultWithTimeout(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      throw new RuntimeException("NOT SUPPORT!");
   }

   /**
    * Cancels the delegate only on the first call; later calls just return true, and
    * mayInterruptIfRunning is ignored.
    */
   public boolean cancel(boolean mayInterruptIfRunning) {
      if (!this.cancelled) {
         this.delegate.cancel();
         this.cancelled = true;
      }

      return true;
   }

   public Object get() throws InterruptedException, ExecutionException {
      this.getResult();
      throw null;
   }

   public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      this.getResultWithTimeout(timeout, unit);
      throw null;
   }

   public boolean isCancelled() {
      return this.cancelled;
   }

   public boolean isDone() {
      throw new RuntimeException("NOT SUPPORT!");
   }
}
