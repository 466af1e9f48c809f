/*
 * Base for a stage between an upstream Subscription2 and a downstream Subscriber2 that also serves
 * as the downstream's channel. onSubscribe validates and stores the upstream, keeps it as
 * queueSubscription if it implements ChannelCallback, and then passes itself downstream. From that
 * point, cancel, request, clear, isEmpty and fusion requests are forwarded upstream. The done flag
 * lets at most one terminal signal reach downstream.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class BasicFuseableSubscriber<T, R> implements Subscriber2<T>, ChannelCallback<R> {
    public final Subscriber2<? super R> downstream;
    public boolean done;
    /**
     * This is set only when the upstream also implements ChannelCallback. clear and isEmpty use it
     * without a null check, so they need such an upstream.
     */
    public ChannelCallback<T> queueSubscription;
    public int sourceMode;
    public Subscription2 upstream;


    public BasicFuseableSubscriber(Subscriber2<? super R> actual) {
        this.downstream = actual;
    }

    public boolean beforeDownstream() {
        return true;
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    @Override
    public void clear() {
        this.queueSubscription.clear();
    }

    /**
     * ErrorHandler.rethrowIfFatal sees the throwable first. The upstream is then cancelled before
     * the error is signalled through onError.
     */
    public final void fail(Throwable t) {
        ErrorHandler.rethrowIfFatal(t);
        this.upstream.cancel();
        onError(t);
    }

    public final int requestFusionMode(int mode) {
        ChannelCallback<T> qs = this.queueSubscription;
        // If the bit with value 4 is set in mode, the request is refused with 0. A nonzero answer
        // from upstream is recorded as sourceMode; 0 leaves sourceMode unchanged.
        if (qs != null && (mode & 4) == 0) {
            int m = qs.requestFusion(mode);
            if (m != 0) {
                this.sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return this.queueSubscription.isEmpty();
    }

    /**
     * Both offer overloads throw, so values can never be pushed into this channel from outside.
     */
    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        // A repeated completion is dropped, so downstream sees onComplete at most once.
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // An error arriving after termination goes to the global RxJavaPlugins handler instead of
        // downstream.
        if (this.done) {
            RxJavaPlugins.onError(t);
            return;
        }
        this.done = true;
        this.downstream.onError(t);
    }

    @Override
    public final void onSubscribe(Subscription2 s) {
        // A second subscription is rejected by SubscriptionHelper.validate, so upstream is set
        // once.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof ChannelCallback) {
                this.queueSubscription = (ChannelCallback) s;
            }
            this.downstream.onSubscribe(this);
        }
    }

    public void onStart() {
    }

    @Override
    public void request(long n) {
        this.upstream.request(n);
    }

    @Override
    public final boolean offer(R v1, R v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
