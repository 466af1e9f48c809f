/*
 * Holds a span id, a user and a timestamp as final fields. equals and hashCode use all three
 * fields, so records that match on every field can stand in for each other as map keys.
 */
package unnamed;

import com.alibaba.dalrinia.core.UserAuthState;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order FfiConverterTypeSpanRecord writes them.
 * Compared by value.
 */
public final class SpanRecord {
    public final long spanId;
    public final UserAuthState user;
    public final long timestamp;

    public SpanRecord(long spanId, UserAuthState user, long timestamp) {
        this.spanId = spanId;
        this.user = user;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpanRecord)) {
            return false;
        }
        SpanRecord that = (SpanRecord) other;
        // Objects.equals lets two records with null users compare equal.
        return spanId == that.spanId && Objects.equals(user, that.user) && timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the three values and folds them as 31*h + element starting from 1,
        // and a null user counts as 0.
        return Objects.hash(spanId, user, timestamp);
    }

    @Override
    public String toString() {
        return "SpanRecord(spanId=" + spanId + ", user=" + user + ", timestamp=" + timestamp + ')';
    }
}
