/*
 * A Maybe source that, on each subscription, asks errorSupplier for a Throwable and signals it
 * through onError, never emitting a value or completing.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ErrorCallableMaybe<T> extends Maybe<T> {
   public final Callable<? extends Throwable> errorSupplier;

   public ErrorCallableMaybe(Callable<? extends Throwable> errorSupplier) {
      super();
      this.errorSupplier = errorSupplier;
   }

   @Override
   public void subscribeActual(MaybeObserver<? super T> observer) {
      // The observer gets its disposable before any signal, as the Maybe protocol requires.
      observer.onSubscribe(EmptyDisposable.INSTANCE);

      Throwable error;
      try {
         Object value = this.errorSupplier.call();
         ObjectHelper.requireNonNull(value, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
         error = (Throwable) value;
      } catch (Throwable e) {
         error = e;
         // Fatal errors are rethrown; any other exception from the supplier, or from the null
         // check, becomes the signalled error.
         Exceptions.throwIfFatal(e);
      }

      observer.onError(error);
   }
}
