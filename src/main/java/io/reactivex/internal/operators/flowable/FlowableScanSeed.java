/*
 * Emits a running fold of the upstream, starting from a seed value obtained for each subscription
 * and then each accumulated result. subscribeActual obtains the seed and wraps the downstream in
 * ScanSeedSubscriber, which keeps the current accumulation in the inherited value field. Every
 * onNext applies the accumulator and forwards the value held before that step, and onComplete
 * hands the last result to complete. With seed 0, a summing accumulator and items 1, 2, 3,
 * downstream sees 0, 1, 3 and then 6.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;
import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;

import unnamed.PhoneBindingCooldownCodec;
import unnamed.AbstractFlowableWithUpstream;
import unnamed.SubscribableSource;
import unnamed.Checks3;
import unnamed.Subscriber2;
import unnamed.ErrorHandler;

/**
 * Scans the upstream with a seed and emits the intermediate results.
 *
 * @param <T> the upstream element type
 * @param <R> the downstream accumulator element type
 */
public final class FlowableScanSeed<T, R> extends AbstractFlowableWithUpstream<T, R> {
    public final PhoneBindingCooldownCodec<R, ? super T, R> accumulator;

    public final Callable<R> seed;

    public FlowableScanSeed(SubscribableSource<T> source, Callable<R> seed, PhoneBindingCooldownCodec<R, ? super T, R> accumulator) {
        super(source);
        this.accumulator = accumulator;
        this.seed = seed;
    }

    @Override
    public void subscribeActual(Subscriber2<? super R> s) {
        R r;
        try {
            // The seed callable runs on every subscription rather than once at construction.
            r = seed.call();
            Checks3.requireNonNull(r, "The seed supplied is null");
        } catch (Throwable e) {
            ErrorHandler.throwIfFatal(e);
            // A failing or null seed never subscribes upstream, and the downstream receives only
            // the error.
            EmptySubscription.error(e, s);
            return;
        }

        source.subscribe(new ScanSeedSubscriber<T, R>(s, accumulator, r));
    }

    public static final class ScanSeedSubscriber<T, R> extends SinglePostCompleteSubscriber<T, R> {
        private static final long serialVersionUID = -1776795561228106469L;

        final PhoneBindingCooldownCodec<R, ? super T, R> accumulator;

        public ScanSeedSubscriber(Subscriber2<? super R> actual, PhoneBindingCooldownCodec<R, ? super T, R> accumulator, R value) {
            super(actual);
            this.accumulator = accumulator;
            this.value = value;
        }

        @Override
        public void onComplete() {
            complete(value);
        }

        @Override
        public void onError(Throwable t) {
            // Clearing value drops the accumulation, so nothing is left to emit after a failure.
            value = null;
            actual.onError(t);
        }

        // Emits the previous accumulated value; the final one is emitted on completion.
        @Override
        public void onNext(T t) {
            R v = value;
            R next;
            try {
                next = accumulator.apply(v, t);
                Checks3.requireNonNull(next, "The accumulator returned a null value");
            } catch (Throwable ex) {
                ErrorHandler.throwIfFatal(ex);
                // Upstream is cancelled before the error is reported, so no further items reach
                // the accumulator.
                s.cancel();
                onError(ex);
                return;
            }

            value = next;
            // The inherited produced counter is bumped once for every value forwarded downstream.
            produced++;

            actual.onNext(v);
        }
    }
}
