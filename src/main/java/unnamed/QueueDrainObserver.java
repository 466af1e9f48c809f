package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

/**
 * Drains a queue of values to an Observer, with cancellation, done and error
 * support.
 *
 * <p>Use {@link #enter()} to ensure serialization and
 * {@link #tryAcquire()} for the fast path.
 *
 * @param <T> the upstream value type
 * @param <U> the queue element type
 * @param <V> the emitted value type
 */
public abstract class QueueDrainObserver<T, U, V> extends BaseWip implements Observer<T>, DrainObserverState<U, V> {
    public final Observer<? super V> downstream;
    public final Requester<U> queue;

    /**
     * Flags read by the drain from other threads. error is a plain field, so it must be written
     * before done; the volatile write then publishes it.
     */
    public volatile boolean cancelled;
    public volatile boolean done;
    public Throwable error;

    public QueueDrainObserver(Observer<? super V> actual, Requester<U> queue) {
        // wip starts at 0, meaning no drain is running.
        super(0);
        this.downstream = actual;
        this.queue = queue;
    }

    public void drainIfWip(boolean delayErrors, Disposable cancel) {
        // Only the caller that moves wip from 0 runs the drain. Others only bump it, so the active
        // drain loops again.
        if (enter()) {
            QueueDrainHelper.drainObserver(queue, downstream, delayErrors, cancel, this);
        }
    }

    @Override
    public void accept(Observer<? super V> observer, U value) {
    }

    @Override
    public final int leave(int updateAmount) {
        // Returns the new count; a drain loop may exit only once this reaches 0.
        return wip.addAndGet(updateAmount);
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final boolean isDone() {
        return done;
    }

    @Override
    public final Throwable getError() {
        return error;
    }

    /**
     * Enters the emission drain mode, checking if there is already an active drain going on.
     * @return true if successful, false if there was a concurrent drain
     */
    @Override
    public final boolean enter() {
        return wip.getAndIncrement() == 0;
    }

    /**
     * Tries to enter the drain mode when no other drain is active.
     * @return true if successful, false if there was a concurrent drain
     */
    public final boolean tryAcquire() {
        // The plain read first skips a CAS when a drain is clearly running.
        return wip.get() == 0 && wip.compareAndSet(0, 1);
    }

    /**
     * Emits the value directly if no drain is active, otherwise
     * appends the value to the queue and drains it.
     *
     * @param value the value to dispatch
     */
    public final void emitOrEnqueue(U value, boolean delayError, Disposable disposable) {
        final Observer<? super V> downstream = this.downstream;
        final Requester<U> queue = this.queue;
        // Fast path: no drain is active, so the value is emitted without queueing. If other
        // threads queued items meanwhile, wip stays non-zero after the decrement and this thread
        // drains them.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            accept(downstream, value);
            if (wip.addAndGet(-1) == 0) {
                return;
            }
        } else {
            queue.offer(value);
            // The value is queued before entering, so an active drainer picks it up if enter
            // fails.
            if (!enter()) {
                return;
            }
        }
        QueueDrainHelper.drainObserver(queue, downstream, delayError, disposable, this);
    }


    /**
     * Emits the value directly if no drain is active and the queue is empty,
     * otherwise appends the value to the queue and drains it.
     *
     * @param value the value to dispatch
     */
    public final void emitOrEnqueueIfEmpty(U value, boolean delayError, Disposable disposable) {
        final Observer<? super V> downstream = this.downstream;
        final Requester<U> queue = this.queue;
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            // Emitting directly while items are queued would overtake them. Instead the value goes
            // behind them, and this thread, already holding wip, drains.
            if (queue.isEmpty()) {
                accept(downstream, value);
                if (wip.addAndGet(-1) == 0) {
                    return;
                }
            } else {
                queue.offer(value);
            }

        } else {
            queue.offer(value);
            if (!enter()) {
                return;
            }
        }
        QueueDrainHelper.drainObserver(queue, downstream, delayError, disposable, this);
    }
}
