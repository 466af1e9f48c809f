/*
 * Mutable record of an authorization attempt: an attempt id, a connector key, a checking flag and
 * an expiry string, with a setter for every field. equals and hashCode cover all four fields, so
 * changing a field of an instance already stored as a hash key or set element leaves it filed
 * under its old hash. copyWithDefaults builds a new instance, using a bit mask to choose which
 * values come from the existing one, and toString is finished through StringTail.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduledAuthorization {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public long attemptId;

    @NonNull
    public String connectorKey;

    public boolean checking;

    @NonNull
    public String expiresAt;

    public ScheduledAuthorization(long attemptId, String connectorKey, boolean checking, String expiresAt) {
        this.attemptId = attemptId;
        this.connectorKey = connectorKey;
        this.checking = checking;
        this.expiresAt = expiresAt;
    }

    /**
     * Bits 1, 2, 4 and 8 keep the source's attemptId, connectorKey, checking and expiresAt
     * respectively. For example, mask 10 (8 + 2) takes the passed attemptId and checking but the
     * source's connectorKey and expiresAt. The marker is never read.
     */
    public static ScheduledAuthorization copyWithDefaults(ScheduledAuthorization scheduledAuthorization,
            long attemptId, String connectorKey, boolean checking, String expiresAt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            attemptId = scheduledAuthorization.attemptId;
        }
        if ((mask & 2) != 0) {
            connectorKey = scheduledAuthorization.connectorKey;
        }
        if ((mask & 4) != 0) {
            checking = scheduledAuthorization.checking;
        }
        if ((mask & 8) != 0) {
            expiresAt = scheduledAuthorization.expiresAt;
        }
        return scheduledAuthorization.copy(attemptId, connectorKey, checking, expiresAt);
    }

    public final long getAttemptId() {
        return attemptId;
    }

    @NonNull
    public final String getConnectorKey() {
        return connectorKey;
    }

    public final boolean isChecking() {
        return checking;
    }

    @NonNull
    public final String getExpiresAt() {
        return expiresAt;
    }

    @NonNull
    public final ScheduledAuthorization copy(long attemptId, @NonNull String connectorKey, boolean checking,
            @NonNull String expiresAt) {
        return new ScheduledAuthorization(attemptId, connectorKey, checking, expiresAt);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduledAuthorization)) {
            return false;
        }
        ScheduledAuthorization scheduledAuthorization = (ScheduledAuthorization) obj;
        // Returns false at the first differing field, checking attemptId, connectorKey, checking
        // and expiresAt in that order.
        if (attemptId != scheduledAuthorization.attemptId) {
            return false;
        }
        if (!Equality.areEqual(connectorKey, scheduledAuthorization.connectorKey)) {
            return false;
        }
        if (checking != scheduledAuthorization.checking) {
            return false;
        }
        if (!Equality.areEqual(expiresAt, scheduledAuthorization.expiresAt)) {
            return false;
        }
        return true;
    }

    public final long getAttemptIdValue() {
        return attemptId;
    }

    public final boolean isCheckingValue() {
        return checking;
    }

    @Override
    public int hashCode() {
        // Folds the fields in equals' order: attemptId's hash times 31, then connectorKey and
        // checking through StringHash.mix and BooleanHash.mix with 31, and finally expiresAt's
        // hash added without a further multiply. A null expiresAt makes this throw.
        int result = Long.hashCode(attemptId) * 31;
        result = StringHash.mix(connectorKey, result, 31);
        result = BooleanHash.mix(checking, result, 31);
        return expiresAt.hashCode() + result;
    }

    @NonNull
    public final String getConnectorKeyValue() {
        return connectorKey;
    }

    @NonNull
    public final String getExpiresAtValue() {
        return expiresAt;
    }

    public final void setAttemptId(long attemptId) {
        this.attemptId = attemptId;
    }

    public final void setChecking(boolean checking) {
        this.checking = checking;
    }

    public final void setConnectorKey(@NonNull String connectorKey) {
        this.connectorKey = connectorKey;
    }

    public final void setExpiresAt(@NonNull String expiresAt) {
        this.expiresAt = expiresAt;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ScheduledAuthorization(attemptId=");
        LongAppender.appendThen(attemptId, 10, sb, ", connectorKey=");
        return StringTail.finish(sb.append(connectorKey).append(", checking=").append(checking).append(", expiresAt="),
                expiresAt, ')');
    }

    /**
     * Ignores the DefaultConstructorMarker and delegates to the four-argument constructor.
     */
    public ScheduledAuthorization(long attemptId, String connectorKey, boolean checking, String expiresAt,
            DefaultConstructorMarker marker) {
        this(attemptId, connectorKey, checking, expiresAt);
    }

    /**
     * Has no state or methods, and each constructor ignores its argument.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
