/*
 * Base for a forward subscription that keeps its ForwardMode and a closed flag. Connection state,
 * pausing, unsubscribing, activation and callback binding are left to subclasses.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;

public abstract class ForwardSubscription {
    public boolean closed;
    public ForwardMode forwardMode;

    public ForwardSubscription(ForwardMode forwardMode) {
        this.forwardMode = forwardMode;
    }

    /**
     * Only marks this closed; it does not call unsubscribe.
     */
    public void close() {
        this.closed = true;
    }

    public ForwardMode getForwardMode() {
        return this.forwardMode;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public abstract boolean isConnected();

    public abstract boolean isPaused();

    public abstract void unsubscribe();

    public abstract void setActive(boolean active);

    public abstract void bind(ResultCallback6 callback);

    /**
     * Ignores events by default; subclasses may override this.
     */
    public void onEvent(RemoteStream2 remoteStream) {
    }
}
