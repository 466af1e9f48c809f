/*
 * Declares a subscription contract with demand requests, fusion-mode negotiation, conditional item
 * delivery and status queries.
 */
package unnamed;

public interface FuseableSubscription<T, U> {

    long request(long n);

    int requestFusion(int mode);

    boolean tryOnNext(Subscriber2<? super U> subscriber, T data);

    boolean isDone();

    boolean isCancelled();

    long requested();

    boolean isEmpty();

    Throwable getError();
}
