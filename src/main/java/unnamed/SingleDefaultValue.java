/*
 * Turns a source's item stream into a Single. The last item seen before completion is emitted; if
 * none arrived, defaultValue is emitted; if that is null too, a NoSuchElementException is
 * signalled. Source errors pass straight through. DefaultValueObserver sits between the source and
 * the downstream SingleObserver and doubles as the Disposable handed downstream.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class SingleDefaultValue<T> extends Single<T> {
   public final Subscribable2<T> source;
   public final T defaultValue;

   public SingleDefaultValue(Subscribable2<T> source, T defaultValue) {
      this.source = source;
      this.defaultValue = defaultValue;
   }

   @Override
   public void subscribeActual(SingleObserver<? super T> observer) {
      this.source.subscribe(new DefaultValueObserver<>(observer, this.defaultValue));
   }

   public static final class DefaultValueObserver<T> implements Observer<T>, Disposable {
      public final SingleObserver<? super T> downstream;
      public final T defaultItem;
      public Disposable upstream;
      /**
       * Overwritten by each onNext, so only the last item survives until completion.
       */
      public T value;

      public DefaultValueObserver(SingleObserver<? super T> downstream, T defaultItem) {
         this.downstream = downstream;
         this.defaultItem = defaultItem;
      }

      @Override
      public void dispose() {
         this.upstream.dispose();
         // The DISPOSED sentinel marks this observer as finished for isDisposed.
         this.upstream = DisposableHelper.DISPOSED;
      }

      @Override
      public boolean isDisposed() {
         boolean disposed;
         if(this.upstream == DisposableHelper.DISPOSED) {
            disposed = true;
         } else {
            disposed = false;
         }

         return disposed;
      }

      @Override
      public void onComplete() {
         // Terminal calls also set the sentinel, so isDisposed reports true after completion or
         // error.
         this.upstream = DisposableHelper.DISPOSED;
         T item = this.value;
         if(item != null) {
            this.value = null;
            this.downstream.onSuccess(item);
         } else {
            item = this.defaultItem;
            if(item != null) {
               this.downstream.onSuccess(item);
            } else {
               this.downstream.onError(new NoSuchElementException());
            }
         }

      }

      @Override
      public void onError(Throwable error) {
         this.upstream = DisposableHelper.DISPOSED;
         this.value = null;
         this.downstream.onError(error);
      }

      @Override
      public void onNext(T item) {
         this.value = item;
      }

      @Override
      public void onSubscribe(Disposable disposable) {
         // validate rejects a second subscription, so downstream is notified only for the first
         // upstream.
         if(DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
         }

      }
   }
}
