/*
 * Maybe that completes synchronously with its constructor value: l1 gives the vg7 observer an
 * empty disposable and then calls onSuccess, and call returns the same value.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class JustMaybe<T> extends Maybe<T> implements hta<T> {

  public final T value;

  public JustMaybe(T value) {
    this.value = value;
  }

  @Override public T call() { return value; }

  @Override public void l1(vg7<? super T> observer) {
    observer.onSubscribe(EmptyDisposable.INSTANCE);
    observer.onSuccess(value);
  }
}
