/*
 * AutoCloseable wrapper that ends an ImConnectionsSubscription by calling shutdown and then close
 * on it, in that order, on every close call.
 */
package unnamed;

import com.alibaba.dalrinia.core.ImConnectionsSubscription;

public final class SubscriptionCloser implements AutoCloseable {

    private final ImConnectionsSubscription subscription;

    public SubscriptionCloser(ImConnectionsSubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public final void close() {
        this.subscription.shutdown();
        this.subscription.close();
    }
}
