/*
 * Bundles a feedback network check's connection, range and enabled flag in final fields with
 * getters, and compares, hashes and prints all three together.
 */
package unnamed;

import com.alibaba.dalrinia.core.FeedbackNetworkConnection;
import java.util.Objects;

/**
 * A network check of the feedback diagnostics: the connection, the measured range, and whether it is enabled.
 */
public final class FeedbackNetworkRecord {

    public final FeedbackNetworkConnection connection;
    public final Range2 range;
    public final boolean enabled;

    public FeedbackNetworkRecord(FeedbackNetworkConnection connection, Range2 range, boolean enabled) {
        this.connection = connection;
        this.range = range;
        this.enabled = enabled;
    }

    public FeedbackNetworkConnection getConnection() {
        return connection;
    }

    public Range2 getRange() {
        return range;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackNetworkRecord)) {
            return false;
        }
        FeedbackNetworkRecord other = (FeedbackNetworkRecord) obj;
        // The two objects go through Objects.equals, so nulls match nulls; the flag is a primitive
        // compared with ==.
        return Objects.equals(connection, other.connection) && Objects.equals(range, other.range) && enabled == other.enabled;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes enabled to a Boolean, whose hash is 1231 for true and 1237 for false,
        // so two records differing only in the flag hash apart.
        return Objects.hash(connection, range, enabled);
    }

    @Override
    public String toString() {
        return "FeedbackNetworkRecord(" + "connection=" + connection + ", " + "range=" + range + ", " + "enabled=" + enabled + ')';
    }
}
