/*
 * Turns a SubscribableSource into a blocking Iterable. Each iterator() call subscribes a fresh
 * BlockingSubscriber to Flowable.u2(source).f3(), which delivers Notification items. onNext keeps
 * only the newest unconsumed notification and signals a Semaphore. hasNext blocks on that
 * semaphore, takes the notification and holds it in current until next hands its value out.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Flowable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Iterator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

public final class BlockingFlowableIterable<T> implements Iterable<T> {

    public final SubscribableSource<? extends T> source;

    public BlockingFlowableIterable(SubscribableSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        BlockingSubscriber<T> subscriber = new BlockingSubscriber<>();
        Flowable.u2(source).f3().subscribe(subscriber);
        return subscriber;
    }

    public static final class BlockingSubscriber<T> extends DisposableSubscriber<Notification<T>> implements Iterator<T> {

        public Notification<T> current;
        public final Semaphore available = new Semaphore(0);
        public final AtomicReference<Notification<T>> latest = new AtomicReference<>();

        /**
         * A permit is released only when the slot was empty, so at most one is outstanding. For
         * example, onNext(a) then onNext(b) before any hasNext leaves one permit and latest = b,
         * and a is never seen.
         */
        @Override
        public void onNext(Notification<T> t) {
            if (latest.getAndSet(t) == null) {
                available.release();
            }
        }

        @Override
        public void onError(Throwable t) {
            // Errors go to RxJavaPlugins.onError and not to the iterator.
            RxJavaPlugins.onError(t);
        }

        @Override
        public void onComplete() {
        }

        /**
         * Blocks only while no notification is held, and a held completion notification makes
         * every later call return false without blocking. On interruption it disposes the
         * subscription, stores the error in current and rethrows, so later calls throw it again.
         */
        @Override
        public boolean hasNext() {
            if (current != null && NotificationLite.isError(current.value)) {
                throw ExceptionHelper.wrapOrThrow(current.getError());
            }
            if ((current == null || current.isOnNext())
                    && current == null) {
                try {
                    available.acquire();
                } catch (InterruptedException ex) {
                    dispose();
                    current = Notification.createError(ex);
                    throw ExceptionHelper.wrapOrThrow(ex);
                }

                Notification<T> n = latest.getAndSet(null);
                current = n;

                if (NotificationLite.isError(n.value)) {
                    throw ExceptionHelper.wrapOrThrow(n.getError());
                }
            }

            return current.isOnNext();
        }

        /**
         * Clearing current after reading it makes the following hasNext wait for a new
         * notification.
         */
        @Override
        public T next() {
            if (hasNext()) {
                if (current.isOnNext()) {
                    T returnValue = current.getValue();
                    current = null;
                    return returnValue;
                }
            }
            EmptyElementUtil.throwEmpty();
            return null;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Read-only iterator.");
        }
    }
}
