/*
 * Filters the single value from a SingleSource. Each subscriber gets its own FilterObserver, which
 * forwards the value only when the predicate accepts it. Otherwise it completes empty. The
 * observer also acts as the Disposable handed downstream, so dispose and isDisposed act on the
 * stored upstream.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;

public final class FilterSingle<T> extends AbstractObservableOperator<T, T> {

  public final Predicate<? super T> predicate;

  public FilterSingle(SingleSource<T> source, Predicate<? super T> predicate) {
    super(source);
    this.predicate = predicate;
  }

  @Override
  public void subscribeActual(SingleObserver<? super T> observer) {
    source.subscribe(new FilterObserver<T>(observer, predicate));
  }

  public static final class FilterObserver<T> implements SingleObserver<T>, Disposable {

    public final SingleObserver<? super T> downstream;

    public final Predicate<? super T> predicate;

    public Disposable upstream;

    public FilterObserver(SingleObserver<? super T> downstream, Predicate<? super T> predicate) {
      this.downstream = downstream;
      this.predicate = predicate;
    }

    @Override
    public void dispose() {
      // The field becomes DISPOSED before the old upstream is disposed, so later isDisposed checks
      // see the disposed marker.
      Disposable d = this.upstream;
      this.upstream = DisposableHelper.DISPOSED;
      d.dispose();
    }

    @Override
    public boolean isDisposed() {
      boolean b = upstream.isDisposed();
      return b;
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
      // If validate rejects d, upstream keeps its previous value and downstream gets no
      // onSubscribe.
      if (DisposableHelper.validate(this.upstream, d)) {
        this.upstream = d;
        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onSuccess(T value) {
      boolean b;
      try {
        // A throwing predicate goes through ErrorHandler.throwIfFatal and then reaches downstream
        // as onError only, with no success or completion.
        b = predicate.test(value);
      } catch (Throwable e) {
        ErrorHandler.throwIfFatal(e);
        downstream.onError(e);
        return;
      }
      if (b) {
        downstream.onSuccess(value);
      } else {
        // A rejected value ends the stream with onComplete, not onError. Each path signals
        // downstream exactly once.
        downstream.onComplete();
      }
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }
  }
}
