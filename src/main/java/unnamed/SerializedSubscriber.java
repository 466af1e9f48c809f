/*
 * Serialises Subscriber2 signals from callers that may run concurrently. Under the object's lock,
 * one caller at a time becomes the emitter and calls downstream directly, while the others wrap
 * their signals with NotificationLite into a BlockBuffer2. After each onNext, the emitter drains
 * the buffers until none remain and then gives up the emitter role. The volatile done flag allows
 * quick checks outside the lock and is checked again inside it.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.NotificationLite;

public final class SerializedSubscriber<T> implements Subscriber2<T>, Subscription2 {
    /**
     * The capacity passed when a new BlockBuffer2 is created (the constructors below use the
     * literal 4).
     */
    public static final int BUFFER_SIZE = 4;
    public final Subscriber2<? super T> downstream;
    public final boolean delayError;
    /**
     * True while some caller is delivering to downstream; it is read and changed only under the
     * lock.
     */
    public boolean emitting;
    public BlockBuffer2<Object> queue;
    public Subscription2 upstream;
    /**
     * done is set inside the lock before a terminal signal is queued or delivered, so later onNext
     * calls return early.
     */
    public volatile boolean done;


    public SerializedSubscriber(Subscriber2<? super T> subscriber2) {
        this(subscriber2, false);
    }

    public SerializedSubscriber(Subscriber2<? super T> subscriber2, boolean delayError) {
        this.downstream = subscriber2;
        this.delayError = delayError;
    }

    public void drainQueue() {
        BlockBuffer2<Object> blockBuffer2;
        while (true) {
            // The whole buffer is taken under the lock and replayed outside it, so other callers
            // can start a new buffer meanwhile. emitting is cleared in the same locked step that
            // finds no buffer, so no queued signal is left undelivered.
            synchronized (this) {
                BlockBuffer2<Object> pending = this.queue;
                if (pending == null) {
                    this.emitting = false;
                    return;
                }
                this.queue = null;
                blockBuffer2 = pending;
            }
            blockBuffer2.replayTo(this.downstream);
        }
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    @Override
    public void onComplete() {
        // Unlocked fast path; the check is repeated under the lock because another caller may
        // terminate in between.
        if (this.done) {
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            // If another caller is emitting, the completion is queued and that emitter delivers it
            // during its drain.
            if (this.emitting) {
                this.done = true;
                BlockBuffer2<Object> blockBuffer2 = this.queue;
                if (blockBuffer2 == null) {
                    blockBuffer2 = new BlockBuffer2<>(4);
                    this.queue = blockBuffer2;
                }
                blockBuffer2.add(NotificationLite.complete());
                return;
            }
            this.done = true;
            this.emitting = true;
        }
        this.downstream.onComplete();
    }

    @Override
    public void onError(Throwable error) {
        boolean alreadyDone;
        // A late error goes to the global RxJavaPlugins handler instead of being lost or delivered
        // twice.
        if (this.done) {
            RxJavaPlugins.onError(error);
            return;
        }
        synchronized (this) {
            if (this.done) {
                alreadyDone = true;
            } else {
                if (this.emitting) {
                    this.done = true;
                    BlockBuffer2<Object> blockBuffer2 = this.queue;
                    if (blockBuffer2 == null) {
                        blockBuffer2 = new BlockBuffer2<>(4);
                        this.queue = blockBuffer2;
                    }
                    Object notification = NotificationLite.error(error);
                    // With delayError the error is added after any buffered items; otherwise it
                    // goes in through setFirst.
                    if (this.delayError) {
                        blockBuffer2.add(notification);
                    } else {
                        blockBuffer2.setFirst(notification);
                    }
                    return;
                }
                this.done = true;
                this.emitting = true;
                alreadyDone = false;
            }
        }
        if (alreadyDone) {
            RxJavaPlugins.onError(error);
        } else {
            this.downstream.onError(error);
        }
    }

    @Override
    public void onNext(T t) {
        if (this.done) {
            return;
        }
        // A null item cancels upstream and is turned into a NullPointerException error signal.
        if (t == null) {
            this.upstream.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            // Items that arrive while another caller is emitting are buffered for that emitter to
            // replay.
            if (this.emitting) {
                BlockBuffer2<Object> blockBuffer2 = this.queue;
                if (blockBuffer2 == null) {
                    blockBuffer2 = new BlockBuffer2<>(4);
                    this.queue = blockBuffer2;
                }
                blockBuffer2.add(NotificationLite.next(t));
                return;
            }
            // This caller becomes the emitter, so it must drain afterwards to deliver anything
            // others buffered in the meantime.
            this.emitting = true;
        }
        this.downstream.onNext(t);
        drainQueue();
    }

    @Override
    public void onSubscribe(Subscription2 subscription) {
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
        this.upstream.request(n);
    }
}
