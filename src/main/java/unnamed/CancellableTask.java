/*
 * Bundles the handles of one cancellable unit of work (subscription, request, future, listener)
 * with its owner, name, callback and a cancelled flag, all as public fields. Each cancel method
 * reads its handle into a local, cancels it if set and clears the field, so a repeated call finds
 * null and does nothing.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class CancellableTask {
    public volatile AtomicBoolean cancelled = new AtomicBoolean();

    public final TaskOwner owner;

    public volatile Cancelable subscription = null;

    public volatile Request2 request = null;

    public volatile Future future = null;

    public volatile boolean closed = false;

    public volatile Listener2 listener = null;

    public final String name;

    public Callback5 callback;

    public CancellableTask(TaskOwner owner, Callback5 component) {
        this.owner = owner;

        this.name = owner.name;

        this.callback = component;
    }

    public void cancelRequest() {
        // Reading the volatile field once keeps the null check and the cancel call on the same
        // object even if another thread swaps the field in between.
        Request2 request = this.request;
        if (request != null) {
            request.cancel();
            this.request = null;
        }
    }

    public void cancelSubscription() {
        Cancelable subscription = this.subscription;
        if (subscription != null) {
            subscription.cancel();
            this.subscription = null;
        }
    }

    public void cancelFuture() {
        Future future = this.future;
        if (future != null) {
            // true lets the future interrupt its thread if the work is already running.
            future.cancel(true);
            this.future = null;
        }
    }

}
