/*
 * Makes a FlowableProcessor safe to feed from several threads by serializing its incoming signals.
 * Whichever caller takes the emitting flag under the lock delivers its signal directly and then
 * drains; callers arriving meanwhile wrap their signal with NotificationLite and add it to a
 * lazily created BlockBuffer2 for the emitter to replay. The volatile done flag lets late signals
 * return without locking once a terminal signal has been accepted. Subscribing and the state
 * queries go straight to the wrapped processor.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.processors.FlowableProcessor;

/**
 * A {@link FlowableProcessor} that processes events serially.
 *
 * <p>This type synchronizes on itself.
 *
 * @param <T> The type of the event. The downstream receives a {@code T}-signal.
 */
public final class SerializedProcessor<T> extends FlowableProcessor<T> {
    public final FlowableProcessor<T> downstream;


    /**
     * Guarded by this; true while one thread owns delivery to downstream.
     */
    public boolean emitting;

    /**
     * Guarded by this; null when nothing is waiting, and constructed with 4 on first use.
     */
    public BlockBuffer2<Object> queue;

    public volatile boolean done;

    /** Creates a new instance of this processor by wrapping the reference. */
    public SerializedProcessor(FlowableProcessor<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(FlowSubscription s) {
        // A subscription arriving after a terminal signal is cancelled at once instead of
        // forwarded.
        boolean cancel = true;
        if (!done) {
            synchronized (this) {
                if (!done) {
                    if (emitting) {
                        BlockBuffer2<Object> q = queue;
                        if (q == null) {
                            q = new BlockBuffer2<Object>(4);
                            queue = q;
                        }
                        q.add(NotificationLite.subscription(s));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                }
            }
        }
        if (cancel) {
            s.cancel();
            return;
        }

        downstream.onSubscribe(s);
        drainQueue();
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                BlockBuffer2<Object> q = queue;
                if (q == null) {
                    q = new BlockBuffer2<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }
        downstream.onNext(t);
        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
        } else {
            boolean report;
            synchronized (this) {
                if (done) {
                    report = true;
                } else {
                    // done is set even when the error is only queued, so later signals are dropped
                    // or, for errors, sent to RxJavaPlugins.
                    done = true;
                    if (emitting) {
                        BlockBuffer2<Object> q = queue;
                        if (q == null) {
                            q = new BlockBuffer2<Object>(4);
                            queue = q;
                        }
                        // Stored with setFirst instead of add, unlike the other queued signals.
                        q.setFirst(NotificationLite.error(t));
                        return;
                    }
                    report = false;
                    emitting = true;
                }
            }
            // Another terminal signal won the race; this error goes to RxJavaPlugins, not downstream.
            if (report) {
                RxJavaPlugins.onError(t);
                return;
            }
            downstream.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            if (emitting) {
                BlockBuffer2<Object> q = queue;
                if (q == null) {
                    q = new BlockBuffer2<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }

        // No drain follows: done is already true, so later signals return early and nothing more
        // is queued.
        downstream.onComplete();
    }

    /**
     * Takes the whole queue under the lock and replays it outside, so signals arriving during
     * replay start a new queue for the next round; emitting is cleared only when a round finds no
     * queue, which keeps a second thread from delivering concurrently.
     */
    public void drainQueue() {
        for (;;) {
            BlockBuffer2<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            q.replayTo(downstream);
        }
    }

    @Override
    public Throwable L7() {
        return downstream.L7();
    }

    @Override
    public boolean M7() {
        return downstream.M7();
    }

    @Override
    public boolean N7() {
        return downstream.N7();
    }

    @Override
    public boolean O7() {
        return downstream.O7();
    }

    /**
     * Subscribers attach directly to the wrapped processor; only incoming signals pass through the
     * serialization above.
     */
    @Override
    public void u5(Subscriber2<? super T> s) {
        downstream.subscribe(s);
    }
}
