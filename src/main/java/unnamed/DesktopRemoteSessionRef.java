/*
 * Mutable value holding a remote desktop target, a session id and an event stream id, with the
 * data-class members for copying, destructuring, equality, hashing and printing. The setters
 * change fields that equals and hashCode read. An instance changed while used as a key in a
 * hash-based set or map can therefore no longer be found there.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DesktopRemoteSessionRef {
    /**
     * The companion carries no members. Its three constructors do nothing and differ only in their
     * parameter lists.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public DesktopRemoteTarget target;
    @NonNull
    public String sessionId;
    @NonNull
    public String eventStreamId;

    public DesktopRemoteSessionRef(@NonNull
    DesktopRemoteTarget desktopRemoteTarget, @NonNull
    String str, @NonNull
    String str2) {
        this.target = desktopRemoteTarget;
        this.sessionId = str;
        this.eventStreamId = str2;
    }

    /**
     * Bit 1 of i2 keeps target, bit 2 keeps sessionId and bit 4 keeps eventStreamId. For example,
     * i2 = 5 keeps target and eventStreamId and takes only the new sessionId.
     */
    public static DesktopRemoteSessionRef copy$default(DesktopRemoteSessionRef desktopRemoteSessionRef, DesktopRemoteTarget desktopRemoteTarget, String str, String str2, int i2, Object obj) {
        return desktopRemoteSessionRef.copy((i2 & 1) != 0 ? desktopRemoteSessionRef.target : desktopRemoteTarget, (i2 & 2) != 0 ? desktopRemoteSessionRef.sessionId : str, (i2 & 4) != 0 ? desktopRemoteSessionRef.eventStreamId : str2);
    }

    /**
     * The component methods return target, sessionId and eventStreamId in constructor order, for
     * destructuring.
     */
    @NonNull
    public final DesktopRemoteTarget component1() {
        return this.target;
    }

    @NonNull
    public final String component2() {
        return this.sessionId;
    }

    @NonNull
    public final String component3() {
        return this.eventStreamId;
    }

    @NonNull
    public final DesktopRemoteSessionRef copy(@NonNull
    DesktopRemoteTarget desktopRemoteTarget, @NonNull
    String str, @NonNull
    String str2) {
        return new DesktopRemoteSessionRef(desktopRemoteTarget, str, str2);
    }

    /**
     * Compares target, then sessionId, then eventStreamId through Equality.areEqual. Whether two
     * targets match is therefore decided by DesktopRemoteTarget's own equals.
     */
    @Override
    public boolean equals(@Nullable
    Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesktopRemoteSessionRef)) {
            return false;
        }
        DesktopRemoteSessionRef desktopRemoteSessionRef = (DesktopRemoteSessionRef) obj;
        if (!Equality.areEqual(this.target, desktopRemoteSessionRef.target)) {
            return false;
        }
        if (!Equality.areEqual(this.sessionId, desktopRemoteSessionRef.sessionId)) {
            return false;
        }
        return Equality.areEqual(this.eventStreamId, desktopRemoteSessionRef.eventStreamId);
    }

    @NonNull
    public final String getStreamId() {
        return this.eventStreamId;
    }

    @NonNull
    public final String getSessionIdValue() {
        return this.sessionId;
    }

    @NonNull
    public final DesktopRemoteTarget getTargetValue() {
        return this.target;
    }

    /**
     * Only target.deviceId from the target feeds the hash. Targets sharing a deviceId collide, and
     * equals then tells them apart. A null target, deviceId, sessionId or eventStreamId makes this
     * throw NullPointerException.
     */
    @Override
    public int hashCode() {
        // Folds target.deviceId, then sessionId, then eventStreamId, with multiplier 31.
        return this.eventStreamId.hashCode() + StringHashCombiner.combine(this.sessionId, this.target.deviceId.hashCode() * 31, 31);
    }

    public final void setEventStreamId(@NonNull
    String str) {
        this.eventStreamId = str;
    }

    public final void setSessionId(@NonNull
    String str) {
        this.sessionId = str;
    }

    public final void setTarget(@NonNull
    DesktopRemoteTarget desktopRemoteTarget) {
        this.target = desktopRemoteTarget;
    }

    @Override
    @NonNull
    public String toString() {
        // Builds DesktopRemoteSessionRef(target=..., sessionId=..., eventStreamId=...).
        // StringBuilderUtils.appendClosing receives the last value and the closing parenthesis.
        return StringBuilderUtils.appendClosing(new StringBuilder("DesktopRemoteSessionRef(target=").append(this.target).append(", sessionId=").append(this.sessionId).append(", eventStreamId="), this.eventStreamId, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
