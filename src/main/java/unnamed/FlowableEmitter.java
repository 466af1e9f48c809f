package unnamed;

import io.reactivex.functions.Cancellable;

import io.reactivex.disposables.Disposable;

/**
 * Emitter that also exposes the requested amount and lets resources be attached to it.
 *
 * @param <T> the value type
 */
public interface FlowableEmitter<T> extends Subscriber<T> {

    /**
     * @return the current requested amount
     */
    long requested();

    /**
     * @return {@code true} if the downstream has cancelled
     */
    boolean isCancelled();

    /**
     * @return a serialized variant of this emitter
     */
    FlowableEmitter<T> serialize();

    /**
     * Sets the given resource on this emitter.
     *
     * @param resource the resource to set
     */
    void setDisposable(Disposable resource);

    /**
     * Associates the given cancellable resource with this emitter.
     *
     * @param c the cancellable resource to set
     */
    void setCancellable(Cancellable c);
}
