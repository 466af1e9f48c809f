/*
 * A caller that finds the emitting flag clear sets it under the object lock and delivers to the
 * wrapped subject directly. Otherwise the caller stores a NotificationLite entry in a lazily made
 * BlockBuffer2 and returns. The flag holder replays stored entries through drainQueue, which hands
 * each one to test. A volatile done flag turns away notifications after the first terminal event.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.subjects.Subject;

/** Wraps a subject so that notification calls coming from several threads reach it one at a time. */
public final class SerializedSubject<T> extends Subject<T> implements BlockBuffer2.ItemPredicate<Object> {
    public final Subject<T> downstream;
    
    /**
     * Guarded by this; true while one thread is delivering, so other threads queue instead.
     */
    public boolean emitting;
    public BlockBuffer2<Object> queue;
    /**
     * volatile for the unlocked fast-path checks; set only inside the lock and never cleared.
     */
    public volatile boolean done;

    public SerializedSubject(Subject<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        downstream.subscribe(observer);
    }
    

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        
        synchronized(this) {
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

        // emitting was false, so no queue exists (drainQueue clears emitting only after finding
        // none) and there is nothing to replay.
        downstream.onComplete();
    }
    
    @Override
    public void onError(Throwable t) {
        if (done) {
            // A terminal event after done goes to the RxJavaPlugins error handler, not downstream.
            RxJavaPlugins.onError(t);
            return;
        }
        boolean report = true;
        synchronized(this) {
            if (!done) {
                done = true;
                if (emitting) {
                    BlockBuffer2<Object> q = queue;
                    if (q == null) {
                        q = new BlockBuffer2<Object>(4);
                        queue = q;
                    }
                    q.setFirst(NotificationLite.error(t));
                    return;
                }
                emitting = true;
                report = false;
            }
        }

        // report is still true when another thread set done between the unlocked check and taking
        // the lock.
        if (report) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }
    
    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        
        synchronized(this) {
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
        
        // Replays whatever other threads queued while this value was being delivered.
        drainQueue();
    }
    
    @Override
    public void onSubscribe(Disposable s) {
        boolean cancel = true;
        if (!done) {
            synchronized(this) {
                if (!done) {
                    if (emitting) {
                        BlockBuffer2<Object> q = queue;
                        if (q == null) {
                            q = new BlockBuffer2<Object>(4);
                            queue = q;
                        }
                        q.add(NotificationLite.disposable(s));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                }
            }
        }
        
        if (cancel) {
            // A disposable arriving after termination is disposed at once.
            s.dispose();
        } else {
            downstream.onSubscribe(s);
            drainQueue();
        }
    }
    

    @Override
    public Throwable getThrowable() {
        return downstream.getThrowable();
    }

    @Override
    public boolean t7() {
        return downstream.t7();
    }

    @Override
    public boolean test(Object o) {
        // acceptFull delivers the stored notification to downstream and returns true for a
        // completion or an error.
        return NotificationLite.acceptFull(o, downstream);
    }

    @Override
    public boolean u7() {
        return downstream.u7();
    }

    @Override
    public boolean v7() {
        return downstream.v7();
    }

    /** Call only when emitting is true! */
    public void drainQueue() {
        // Each round takes the whole buffer under the lock and replays it outside the lock, so
        // producers can queue into a new buffer meanwhile. emitting is cleared in the same locked
        // step that finds no buffer, so an entry queued before that step is still picked up.
        for (;;) {
            BlockBuffer2<Object> q;
            synchronized(this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            
            q.forEachUntil(this);
        }
    }
}
