/*
 * Collects upstream items into a collection and emits it whenever the current boundary Observable
 * signals, then opens a fresh buffer and subscribes to a newly supplied boundary.
 * BufferBoundarySubscriber owns the open buffer under its own monitor, a queue of finished
 * buffers, and an AtomicReference to the active BoundaryObserver. Each BoundaryObserver acts only
 * on its first signal by calling parent.next, which swaps buffer and boundary together. Upstream
 * completion flushes the last buffer, and any error disposes everything before reaching
 * downstream.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.queue.MpscLinkedQueue;
import io.reactivex.observers.DisposableObserver;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableBufferBoundary<T, U extends Collection<? super T>, B> extends UpstreamObservable<T, U> {
    public final Callable<? extends Subscribable2<B>> boundarySupplier;
    public final Callable<U> bufferSupplier;

    public ObservableBufferBoundary(Subscribable2<T> source,
                                    Callable<? extends Subscribable2<B>> boundarySupplier, Callable<U> bufferSupplier) {
        super(source);
        this.boundarySupplier = boundarySupplier;
        this.bufferSupplier = bufferSupplier;
    }

    @Override
    public void subscribeActual(Observer<? super U> t) {
        source.subscribe(new BufferBoundarySubscriber<T, U, B>(
                new SerializedObserver2<U>(t, false), bufferSupplier, boundarySupplier));
    }

    public static final class BufferBoundarySubscriber<T, U extends Collection<? super T>, B> extends QueueDrainObserver<T, U, U> implements Observer<T>, Disposable {
        public final Callable<U> bufferSupplier;

        public final Callable<? extends Subscribable2<B>> boundarySupplier;

        public Disposable upstream;

        /**
         * Holds the active BoundaryObserver; once disposed through DisposableHelper it holds the
         * disposed marker, which stops next from installing new boundaries.
         */
        public final AtomicReference<Disposable> boundaryRef;

        /**
         * The open buffer; it is null after completion and is only read or replaced while holding
         * this object's lock.
         */
        public U buffer;

        public BufferBoundarySubscriber(Observer<? super U> actual, Callable<U> bufferSupplier, Callable<? extends Subscribable2<B>> boundarySupplier) {
            super(actual, new MpscLinkedQueue<U>());
            this.boundarySupplier = boundarySupplier;
            this.bufferSupplier = bufferSupplier;
            this.boundaryRef = new AtomicReference<Disposable>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe, so buffer and boundary are set up only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                Observer<? super U> actual = this.downstream;

                U b;

                try {
                    // If the supplier throws or returns null, done is set, upstream is disposed,
                    // and EmptyDisposable.error gives downstream a disposable and then the error.
                    b = (U)Checks3.requireNonNull(bufferSupplier.call(), "The buffer supplied is null");
                } catch (Throwable e) {
                    ErrorHandler.throwIfFatal(e);
                    done = true;
                    d.dispose();
                    EmptyDisposable.error(e, actual);
                    return;
                }

                this.buffer = b;

                Subscribable2<B> boundary;

                try {
                    boundary = (Subscribable2<B>)Checks3.requireNonNull(boundarySupplier.call(), "The boundary publisher supplied is null");
                } catch (Throwable ex) {
                    ErrorHandler.throwIfFatal(ex);
                    done = true;
                    d.dispose();
                    EmptyDisposable.error(ex, actual);
                    return;
                }

                BoundaryObserver<T, U, B> bs = new BoundaryObserver<T, U, B>(this);
                // Stored before downstream sees onSubscribe, so a dispose made inside that call
                // also reaches the boundary observer.
                boundaryRef.set(bs);

                actual.onSubscribe(this);

                // If downstream disposed during onSubscribe, done is already true and the boundary
                // is never subscribed.
                if (!done) {
                    boundary.subscribe(bs);
                }
            }
        }

        @Override
        public void onNext(T t) {
            // Items that arrive after completion, when buffer is null, are dropped.
            synchronized (this) {
                U b = buffer;
                if (b != null) {
                    b.add(t);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // Disposing first stops upstream and the boundary, so no buffer follows the error.
            dispose();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            U b;
            // Reading and nulling the buffer under the lock lets only one caller flush it, and
            // makes later onNext calls see null.
            synchronized (this) {
                b = buffer;
                if (b == null) {
                    return;
                }
                buffer = null;
            }
            // The final buffer is queued and done is set before draining, so the drain sees both
            // the item and the finished state.
            queue.offer(b);
            done = true;
            if (enter()) {
                QueueDrainHelper.drainObserver(queue, downstream, false, this, this);
            }
        }

        @Override
        public void dispose() {
            // done also serves as the disposed flag, which isDisposed returns, so a second dispose
            // does nothing.
            if (!done) {
                done = true;
                upstream.dispose();
                disposeBoundary();

                if (enter()) {
                    queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return done;
        }

        public void next() {
            U next;
            try {
                // A failing buffer supplier goes through dispose, which stops upstream and the
                // boundary, before onError.
                next = (U)Checks3.requireNonNull(bufferSupplier.call(), "The buffer supplied is null");
            } catch (Throwable ex) {
                ErrorHandler.throwIfFatal(ex);
                dispose();
                downstream.onError(ex);
                return;
            }

            Subscribable2<B> boundary;

            try {
                boundary = (Subscribable2<B>)Checks3.requireNonNull(boundarySupplier.call(), "The boundary publisher supplied is null");
            } catch (Throwable ex) {
                ErrorHandler.throwIfFatal(ex);
                done = true;
                upstream.dispose();
                downstream.onError(ex);
                return;
            }

            BoundaryObserver<T, U, B> bs = new BoundaryObserver<T, U, B>(this);
            // Swap in the new boundary only if no other swap happened in between
            Disposable current = boundaryRef.get();
            // Returns without emitting if the subscriber was disposed or another call already
            // replaced the boundary; the freshly supplied buffer is then discarded.
            if (DisposableHelper.isDisposed(current) || !boundaryRef.compareAndSet(current, bs)) {
                return;
            }

            U b;

            synchronized (this) {
                b = buffer;
                // Null means completion already flushed the buffer, so there is nothing left to
                // emit.
                if (b == null) {
                    return;
                }
                buffer = next;
            }

            // The buffer swap under the lock came first, so items arriving from here on land in
            // next; the old buffer b is then emitted or queued.
            boundary.subscribe(bs);

            emitOrEnqueue(b, false, this);
        }

        public void disposeBoundary() {
            DisposableHelper.dispose(boundaryRef);
        }

        /**
         * Called by the drain for each finished buffer; the observer argument is unused, and
         * downstream receives the value.
         */
        @Override
        public void accept(Observer<? super U> observer, U v) {
            downstream.onNext(v);
        }
    }

    /**
     * Watches one boundary Observable; its done flag lets only the first signal act.
     */
    public static final class BoundaryObserver<T, U extends Collection<? super T>, B> extends DisposableObserver<B> {

        public final BufferBoundarySubscriber<T, U, B> parent;

        public boolean done;

        public BoundaryObserver(BufferBoundarySubscriber<T, U, B> parent) {
            this.parent = parent;
        }

        /**
         * The first item disposes this observer and closes the buffer through next; any later
         * items are ignored.
         */
        @Override
        public void onNext(B t) {
            if (done) {
                return;
            }
            done = true;
            dispose();
            parent.next();
        }

        /**
         * An error that comes after the first signal cannot reach the parent, so it goes to
         * RxJavaPlugins.onError.
         */
        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            parent.onError(t);
        }

        /**
         * Completing without an item also closes the current buffer through next, just as an item
         * does.
         */
        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            parent.next();
        }
    }
}
