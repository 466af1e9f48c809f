package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * A base Subscriber implementation that has support for handling an
 * upstream ChannelCallback source and performing fusion against it.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class BaseFuseableSubscriber<T, R> implements TryOnNextObserver<T>, ChannelCallback<R> {
    /**
     * The downstream subscriber.
     */
    public final TryOnNextObserver<? super R> downstream;

    /**
     * The upstream subscription.
     */
    public FlowSubscription upstream;

    /**
     * The upstream ChannelCallback if not null.
     */
    public ChannelCallback<T> queueSubscription;

    /**
     * Indicates the upstream has completed.
     */
    public boolean done;

    /**
     * The established fusion mode of the upstream.
     */
    public int sourceMode;

    /**
     * Construct a downstream-wrapping subscriber.
     *
     * @param downstream the downstream TryOnNextObserver
     */
    public BaseFuseableSubscriber(TryOnNextObserver<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSubscribe(FlowSubscription s) {

        // A second subscription is rejected and the first one kept.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            // queueSubscription stays null for a non-fuseable upstream. isEmpty and clear then
            // have no queue to call, so they need a fuseable upstream.
            if (s instanceof ChannelCallback) {
                this.queueSubscription = (ChannelCallback<T>) s;
            }

            // Passes itself downstream, so request, cancel and the queue calls go through this
            // subscriber.
            if (beforeDownstream()) {
                downstream.onSubscribe(this);
                afterDownstream();
            }
        }
    }

    /**
     * Hook for subclasses.
     *
     * @return true by default
     */
    public boolean beforeDownstream() {
        return true;
    }

    /**
     * Reports the error, cancels the upstream and signals the error via onError.
     *
     * @param t the error to signal, not null
     */
    public final void fail(Throwable t) {
        // Upstream is cancelled before the error goes downstream, so no more items arrive after
        // it.
        ErrorHandler.handle(t);
        upstream.cancel();
        onError(t);
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void afterDownstream() {

    }

    @Override
    public void onError(Throwable t) {
        // done guarantees a single terminal signal; a second error goes to RxJavaPlugins.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public final boolean offer(R e) {
        // Downstream may only poll this queue; offering into it is never allowed.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R e1, R e2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean isEmpty() {
        return queueSubscription.isEmpty();
    }

    @Override
    public void clear() {
        queueSubscription.clear();
    }

    /**
     * Requests fusion from the upstream ChannelCallback unless bit 4 is set in the
     * requested mode, and remembers the established mode.
     *
     * @return the established fusion mode, 0 if none
     */
    public final int requestFusion2(int mode) {
        // A requested mode with bit 4 set gets 0, meaning no fusion. sourceMode changes only when
        // upstream grants a nonzero mode.
        FuseableQueue qs = queueSubscription;
        if (qs != null && (mode & 4) == 0) {
            int m = qs.requestFusion(mode);
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }
}
