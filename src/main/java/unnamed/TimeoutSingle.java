/*
 * Races the source against a timer scheduled on the scheduler, with an AtomicBoolean deciding
 * which signal wins. If the source finishes first, the shared CompositeDisposable is disposed,
 * which cancels the timer, and the result goes downstream. If the timer wins, the source
 * subscription is dropped and either the fallback's outcome is relayed or a TimeoutException is
 * raised.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Either returns the result from the current {@link Single} or signals the
 * fallback Single if the current Single times out.
 *
 * @param <T> the value type
 */
public final class TimeoutSingle<T> extends Single<T> {
    public final ItemSource<T>                source;

    public final long                              timeout;

    public final TimeUnit                          unit;

    public final Scheduler                         scheduler;

    /**
     * May be null; a timeout then ends in TimeoutException.
     */
    public final ItemSource<? extends T> fallback;

    public TimeoutSingle(ItemSource<T> source,
                         long timeout, TimeUnit unit, Scheduler scheduler, ItemSource<? extends T> fallback) {
        this.source = source;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(final ResultObserver<? super T> observer) {

        CompositeDisposable set = new CompositeDisposable();
        // Handing the composite downstream first lets the observer's dispose cancel the timer,
        // source and fallback alike.
        observer.onSubscribe(set);

        final AtomicBoolean once = new AtomicBoolean();

        Disposable2 timer = scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (once.compareAndSet(false, true)) {
                    if (fallback != null) {
                        // clear disposes the source subscription but leaves the composite open, so
                        // the fallback's disposable can still be added; after dispose, add would
                        // dispose it at once.
                        set.clear();

                        fallback.subscribe(new ResultObserver<T>() {

                            @Override
                            public void onError(Throwable e) {
                                // There is no once check here: the flag is already set, so the
                                // fallback is the only remaining signaller.
                                set.dispose();
                                observer.onError(e);
                            }

                            @Override
                            public void onSubscribe(Disposable2 d) {
                                set.add(d);
                            }

                            @Override
                            public void onSuccess(T value) {
                                set.dispose();
                                observer.onSuccess(value);
                            }

                        });
                    } else {
                        set.dispose();
                        observer.onError(new TimeoutException());
                    }
                }
            }
        }, timeout, unit);
        // The timer joins the composite before the source is subscribed, so a source that succeeds
        // synchronously also disposes the pending timer.
        set.add(timer);

        source.subscribe(new ResultObserver<T>() {

            @Override
            public void onError(Throwable e) {
                // A source signal that arrives after the timer has won finds once set and is
                // dropped.
                if (once.compareAndSet(false, true)) {
                    set.dispose();
                    observer.onError(e);
                }
            }

            @Override
            public void onSubscribe(Disposable2 d) {
                set.add(d);
            }

            @Override
            public void onSuccess(T value) {
                if (once.compareAndSet(false, true)) {
                    set.dispose();
                    observer.onSuccess(value);
                }
            }

        });
    }

}
