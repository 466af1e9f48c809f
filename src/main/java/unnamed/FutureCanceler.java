package unnamed;

import anet.channel.util.ALog;

import java.util.concurrent.Future;

/**
 * Cancels one request's Future after logging the request tag. NONE wraps no future, so cancelling
 * it does nothing.
 */
public class FutureCanceler implements qr0 {
    public static final FutureCanceler NONE = new FutureCanceler(null, null);

    public final Future<?> future;
    public final String requestTag;

    public FutureCanceler(Future<?> future, String requestTag) {
        this.future = future;
        this.requestTag = requestTag;
    }

    @Override
    public void cancel() {
        if (this.future != null) {
            ALog.g("awcn.FutureCancelable", "cancel request", this.requestTag);
            // Passing true lets the Future interrupt its task if the task is already running.
            this.future.cancel(true);
        }
    }
}
