/*
 * Declares reactive-streams style subscriber callbacks for subscription, items, error and
 * completion.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface Subscriber2<T> {

  void onSubscribe(Subscription subscription);

  void onNext(T t);

  void onError(Throwable throwable);

  void onComplete();
}
