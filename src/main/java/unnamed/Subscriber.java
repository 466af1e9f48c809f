/*
 * Receives values one at a time, plus an error signal and a completion signal.
 */
package unnamed;

public interface Subscriber<T> {
    void onNext(T value);

    void onError(Throwable th);

    void onComplete();
}
