/*
 * Groups upstream items into collections whose edges are set by a second boundary source. Each
 * item is added to the current collection. Each boundary item swaps in a fresh collection from the
 * supplier and emits the filled one. Completion from either source emits the last collection and
 * completes. Errors from either source cancel both sources and pass the error on. The main
 * subscriber owns the current collection. Upstream and boundary callbacks share it under its lock.
 * Filled collections go through a queue, so they are delivered only as the downstream requests
 * them.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.queue.MpscLinkedQueue;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * @param <T> the element type of the buffers
 * @param <C> the collection type of the buffer items
 * @param <B> the boundary type
 */
public final class BufferBoundary<T, C extends Collection<? super T>, B> extends AbstractFlowableWithUpstream<T, C> {

    public final SubscribableSource<B> boundary;
    public final Callable<C> bufferSupplier;

    public BufferBoundary(SubscribableSource<T> source, SubscribableSource<B> boundary, Callable<C> bufferSupplier) {
        super(source);
        this.boundary = boundary;
        this.bufferSupplier = bufferSupplier;
    }

    @Override
    public void subscribeActual(Subscriber2<? super C> s) {
        // Both sources call into the downstream, possibly from different threads, so every signal
        // goes through a serializing wrapper.
        Subscriber2<? super C> serial = new SerializedSubscriber<C>(s, false);

        BufferBoundaryMainSubscriber<T, C, B> parent = new BufferBoundaryMainSubscriber<>(serial, bufferSupplier, boundary);
        source.subscribe(parent);
    }

    public static final class BufferBoundaryMainSubscriber<T, C extends Collection<? super T>, B>
    extends QueueDrainSubscriber<T, C, C> implements Subscriber2<T>, Subscription, Disposable {

        public final SubscribableSource<B> boundary;

        public final Callable<C> bufferSupplier;

        public Subscription upstream;

        public Disposable boundarySubscription;

        public C buffer;

        public BufferBoundaryMainSubscriber(Subscriber2<? super C> actual,
                Callable<C> bufferSupplier, SubscribableSource<B> boundary) {
            super(actual, new MpscLinkedQueue<C>());
            this.bufferSupplier = bufferSupplier;
            this.boundary = boundary;
        }

        @Override
        public void onSubscribe(Subscription upstream) {
            // A second subscription is rejected here, so the setup below runs once.
            if (SubscriptionHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;

                C b;

                try {
                    b = bufferSupplier.call();
                    Checks3.requireNonNull(b, "The buffer supplied is null");
                } catch (Throwable ex) {
                    ErrorHandler.throwIfFatal(ex);
                    // The downstream is then sent the error through an empty subscription, and the
                    // boundary is never subscribed.
                    cancelled = true;
                    upstream.cancel();
                    EmptySubscription.error(ex, downstream);
                    return;
                }

                buffer = b;

                BufferBoundarySubscriber<T, C, B> bs = new BufferBoundarySubscriber<>(this);
                // Assigned before the downstream sees this subscription, so a cancel issued from
                // inside its onSubscribe can dispose the boundary without meeting a null.
                boundarySubscription = bs;

                downstream.onSubscribe(this);

                // The downstream may cancel during onSubscribe; in that case neither source is
                // started.
                if (!cancelled) {
                    // Items are collected without limit. Backpressure applies only to emitted
                    // collections, through the queue and requestMore.
                    upstream.request(Long.MAX_VALUE);
                    boundary.subscribe(bs);
                }
            }
        }

        @Override
        public void onNext(T t) {
            // The lock is needed because emitBuffer replaces the collection from the boundary
            // thread while items arrive here.
            synchronized (this) {
                C b = buffer;
                if (b != null) {
                    b.add(t);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            cancel();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            C b;
            synchronized (this) {
                b = buffer;
                // A null collection means completion or a failed swap already happened. Either
                // source completing twice therefore emits only once.
                if (b == null) {
                    return;
                }
                buffer = null;
            }

            queue.offer(b);
            // done is set before the drain is entered so the drain can finish the downstream once
            // the queue is empty.
            done = true;
            if (enter()) {
                QueueDrainHelper.drainErrorOnNoRequest(queue, downstream, false, this, this);
            }
        }

        @Override
        public void request(long n) {
            requestMore(n);
        }

        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;
                boundarySubscription.dispose();
                upstream.cancel();

                // The queue is cleared only when no drain is running. A running drain sees
                // cancelled and stops on its own.
                if (enter()) {
                    queue.clear();
                }
            }
        }

        /**
         * The next collection is built outside the lock, and only the swap is locked. If the
         * current collection is already null, the new one is discarded and nothing is emitted.
         */
        public void emitBuffer() {
            C next;
            try {
                next = bufferSupplier.call();
                Checks3.requireNonNull(next, "The buffer supplied is null");
            } catch (Throwable e) {
                ErrorHandler.throwIfFatal(e);
                cancel();
                downstream.onError(e);
                return;
            }

            C b;
            synchronized (this) {
                b = buffer;
                if (b == null) {
                    return;
                }
                buffer = next;

            }
            emitCollection(b, false, this);
        }

        @Override
        public boolean accept(Subscriber2<? super C> a, C v) {
            // Every queued collection is forwarded as is, and the result true is always returned.
            downstream.onNext(v);
            return true;
        }

        @Override
        public void dispose() {
            cancel();
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }
    }

    public static final class BufferBoundarySubscriber<T, C extends Collection<? super T>, B>
    extends DisposableSubscriber<B> {
        public final BufferBoundaryMainSubscriber<T, C, B> parent;

        public BufferBoundarySubscriber(BufferBoundaryMainSubscriber<T, C, B> parent) {
            this.parent = parent;
        }

        /**
         * The boundary item's value is ignored; only its arrival cuts the buffer.
         */
        @Override
        public void onNext(B t) {
            parent.emitBuffer();
        }

        @Override
        public void onError(Throwable t) {
            parent.onError(t);
        }

        @Override
        public void onComplete() {
            parent.onComplete();
        }
    }
}
