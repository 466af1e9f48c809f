/*
 * Immutable value pairing a scheduled task's destination with the time it was decided. Both fields
 * take part in equals, hashCode and toString. So the same destination decided at another time
 * counts as a different state.
 */
package unnamed;

import com.alibaba.dalrinia.core.ScheduledTaskDestination;
import java.util.Objects;

/**
 * Where a scheduled task opens, and when that was decided.
 */
public final class NavigationState {

    public final long timestamp;
    public final ScheduledTaskDestination destination;

    public NavigationState(long timestamp, ScheduledTaskDestination destination) {
        this.timestamp = timestamp;
        this.destination = destination;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ScheduledTaskDestination getDestination() {
        return destination;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigationState)) {
            return false;
        }
        NavigationState other = (NavigationState) obj;
        // The primitive timestamp is compared first. The destination goes through Objects.equals,
        // so a null destination equals only null, and for any other value the destination type's
        // own equals decides.
        return timestamp == other.timestamp && Objects.equals(destination, other.destination);
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, destination);
    }

    @Override
    public String toString() {
        return "NavigationState(" + "timestamp=" + timestamp + ", " + "destination=" + destination + ')';
    }
}
