package unnamed;

import com.alibaba.dalrinia.core.ErrorKind;
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceSubscription;

import java.util.Objects;

/**
 * What the scheduled task workspace's subscribeView(listener) hands back: the subscription (null
 * when it failed) and the workspace failure — the shape of the session history's
 * ScheduledSessionHistorySubscriptionResult; the adapter keeps .subscription as its lease.
 */
public final class ViewSubscription {
    public final ScheduledTaskWorkspaceSubscription subscription;
    public final ErrorKind failure;

    public ViewSubscription(ScheduledTaskWorkspaceSubscription subscription, ErrorKind failure) {
        this.subscription = subscription;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewSubscription)) {
            return false;
        }
        ViewSubscription that = (ViewSubscription) other;
        return Objects.equals(subscription, that.subscription) && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(subscription, failure);
    }

    @Override
    public String toString() {
        return "ViewSubscription(subscription=" + subscription + ", failure=" + failure + ')';
    }
}
