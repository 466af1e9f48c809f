/*
 * Counts the items a source emits and delivers the total as one Long when the source completes, or
 * passes on its error. J0 subscribes a CountObserver that increments on each item, and observe
 * offers the same source as an Observable through CountOperator.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.internal.disposables.DisposableHelper;

public final class CountSingle<T> extends Single<Long> implements ObservableProvider<Long> {
  public final Subscribable2<T> source;

  public CountSingle(Subscribable2<T> subscribable2) {
    this.source = subscribable2;
  }

  @Override
  public void J0(ResultObserver<? super Long> resultObserver) {
    this.source.subscribe(new CountObserver(resultObserver));
  }

  @Override
  public Observable<Long> observe() {
    return RxJavaPlugins.onAssembly(new CountOperator<>(this.source, 0));
  }

  public static final class CountObserver implements Observer<Object>, Disposable {
    /**
     * Example: three onNext calls followed by onComplete deliver 3; a source that completes at
     * once delivers 0.
     */
    public long count;
    public final ResultObserver<? super Long> downstream;
    public Disposable upstream;

    @Override
    public void onNext(Object value) {
      this.count++;
    }

    public CountObserver(ResultObserver<? super Long> resultObserver) {
      this.downstream = resultObserver;
    }

    @Override
    public void onSubscribe(Disposable disposable3) {
      // validate rejects a second subscription while upstream is already set, so downstream
      // receives onSubscribe only once.
      if (DisposableHelper.validate(this.upstream, disposable3)) {
        this.upstream = disposable3;
        this.downstream.onSubscribe(this);
      }
    }

    @Override
    public void onError(Throwable e) {
      // Marks upstream as finished before notifying, so isDisposed reports true afterwards.
      this.upstream = DisposableHelper.DISPOSED;
      this.downstream.onError(e);
    }

    @Override
    public void onComplete() {
      this.upstream = DisposableHelper.DISPOSED;
      this.downstream.onSuccess(Long.valueOf(this.count));
    }

    @Override
    public void dispose() {
      this.upstream.dispose();
      this.upstream = DisposableHelper.DISPOSED;
    }

    @Override
    public boolean isDisposed() {
      return this.upstream.isDisposed();
    }
  }
}
