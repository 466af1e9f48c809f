/*
 * A Callable that hands back the value fixed at construction on every call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ConstantCallable<T> implements Callable<T> {

  public final T value;

  public ConstantCallable(T value) {
    this.value = value;
  }

  @Override
  public final T call() {
    return value;
  }
}
