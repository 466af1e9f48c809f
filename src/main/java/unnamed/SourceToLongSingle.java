/*
 * Turns an UpstreamSource into a Single<Long> that emits 1 when the source delivers a value and 0
 * when it completes empty, and passes errors on. J0 subscribes the source with a
 * LongSingleObserver wrapping its argument. That observer hands itself downstream as the
 * Disposable and marks upstream DISPOSED on any terminal event.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.Single;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SourceToLongSingle<T> extends Single<Long> implements SourceProvider2<T> {
  public final UpstreamSource<T> source;

  public SourceToLongSingle(UpstreamSource<T> source) {
    this.source = source;
  }

  @Override
  public UpstreamSource<T> source() {
    return source;
  }

  @Override
  public void J0(ResultObserver<? super Long> t) {
    source.subscribe(new LongSingleObserver(t));
  }

  public static final class LongSingleObserver implements UpstreamObserver<Object>, Disposable {

    public final ResultObserver<? super Long> downstream;

    public Disposable upstream;

    public LongSingleObserver(ResultObserver<? super Long> downstream) {
      this.downstream = downstream;
    }

    @Override
    public void dispose() {
      upstream.dispose();
      upstream = DisposableHelper.DISPOSED;
    }

    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }

    @Override
    public void onSubscribe(Disposable d) {
      // DisposableHelper.validate refuses a second upstream, so the downstream gets onSubscribe
      // only once.
      if (DisposableHelper.validate(this.upstream, d)) {
        this.upstream = d;
        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onSuccess(Object value) {
      // The value itself is ignored; only its arrival counts.
      upstream = DisposableHelper.DISPOSED;
      downstream.onSuccess(1L);
    }

    @Override
    public void onError(Throwable e) {
      upstream = DisposableHelper.DISPOSED;
      downstream.onError(e);
    }

    @Override
    public void onComplete() {
      upstream = DisposableHelper.DISPOSED;
      downstream.onSuccess(0L);
    }
  }

}
