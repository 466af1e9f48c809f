/*
 * RxJava operator on a SingleSource that passes success values through unchanged but turns errors
 * accepted by a predicate into completion. On subscribe it wraps the downstream observer in a
 * PredicateObserver. That observer gives itself to downstream as the Disposable, so dispose and
 * isDisposed reach the upstream subscription.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;

public final class MaybeOnErrorIf<T> extends AbstractObservableOperator<T, T> {

  public final Predicate<? super Throwable> predicate;

  public MaybeOnErrorIf(
      SingleSource<T> upstream,
      Predicate<? super Throwable> predicate) {
    super(upstream);
    this.predicate = predicate;
  }

  @Override
  public void subscribeActual(SingleObserver<? super T> observer) {
    source.subscribe(new PredicateObserver<>(observer, predicate));
  }

  public static final class PredicateObserver<T> implements SingleObserver<T>, Disposable {
    public final SingleObserver<? super T> downstream;
    public final Predicate<? super Throwable> predicate;
    public Disposable upstream;

    public PredicateObserver(SingleObserver<? super T> downstream, Predicate<? super Throwable> predicate) {
      this.downstream = downstream;
      this.predicate = predicate;
    }

    @Override
    public void dispose() {
      upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }

    @Override
    public void onSubscribe(Disposable d) {
      // validate rejects a second subscription: if upstream is already set it disposes d and
      // reports the duplicate, so downstream gets onSubscribe at most once.
      if (DisposableHelper.validate(this.upstream, d)) {
        this.upstream = d;
        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onSuccess(T t) {
      downstream.onSuccess(t);
    }

    @Override
    public void onError(Throwable error) {
      boolean b;
      try {
        b = predicate.test(error);
      } catch (Throwable throwable) {
        ErrorHandler.throwIfFatal(throwable);
        downstream.onError(new CompositeException(error, throwable));
        return;
      }
      // A true result swallows the error: for example, a predicate that accepts IOException turns
      // an upstream IOException into onComplete with no value.
      if (b) {
        downstream.onComplete();
      } else {
        downstream.onError(error);
      }
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }
  }
}
