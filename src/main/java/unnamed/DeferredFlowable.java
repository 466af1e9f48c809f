/*
 * A Flowable that calls the supplier again for each subscriber and subscribes that subscriber to
 * the source it returns. Any exception from the supplier or the null check reaches the subscriber
 * through EmptySubscription.error instead.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;

public final class DeferredFlowable<T> extends Flowable<T> {

  public final Callable<? extends SubscribableSource<? extends T>> supplier;

  public DeferredFlowable(Callable<? extends SubscribableSource<? extends T>> supplier) {
    this.supplier = supplier;
  }

  @Override
  public void subscribeActual(Subscriber2<? super T> s) {
    SubscribableSource<? extends T> pub;

    try {
      Object o = supplier.call();
      NullGuard.requireNonNull(o, "The publisher supplied is null");
      pub = (SubscribableSource<? extends T>) o;
    } catch (Throwable t) {
      ErrorGuard.throwIfFatal(t);
      EmptySubscription.error(t, s);
      return;
    }

    // This call sits outside the try, so errors thrown by the source's own subscribe are not
    // reported as supplier failures.
    pub.subscribe(s);
  }
}
