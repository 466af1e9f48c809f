/*
 * Mutable value holding an attempt id and a state string, with equality, hashing, copying and text
 * form in Kotlin data-class style. Because the setters can change both fields, an instance used as
 * a hash key must not be changed while it is stored.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DingTalkAuthRequest {
    @NonNull
    public String attemptId;
    @NonNull
    public String state;
    @NonNull
    public static final Sentinel Companion = new Sentinel(0);

    public DingTalkAuthRequest(@NonNull String attemptId, @NonNull String state) {
        this.attemptId = attemptId;
        this.state = state;
    }

    /**
     * The mask says which arguments to replace with the current values: bit 1 keeps attemptId, bit
     * 2 keeps state. Example: mask 3 returns a copy equal to the original.
     */
    public static DingTalkAuthRequest copy$default(DingTalkAuthRequest dingTalkAuthRequest, String str, String str2, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            str = dingTalkAuthRequest.attemptId;
        }
        if ((i2 & 2) != 0) {
            str2 = dingTalkAuthRequest.state;
        }
        return dingTalkAuthRequest.copy(str, str2);
    }

    @NonNull
    public final String getAttemptId() {
        return this.attemptId;
    }

    @NonNull
    public final String getState() {
        return this.state;
    }

    @NonNull
    public final DingTalkAuthRequest copy(@NonNull String attemptId, @NonNull String state) {
        return new DingTalkAuthRequest(attemptId, state);
    }

    /**
     * Returns the same field as getAttemptId.
     */
    @NonNull
    public final String getAttemptIdValue() {
        return this.attemptId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DingTalkAuthRequest)) {
            return false;
        }
        DingTalkAuthRequest dingTalkAuthRequest = (DingTalkAuthRequest) obj;
        if (!Intrinsics.areEqual(this.attemptId, dingTalkAuthRequest.attemptId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, dingTalkAuthRequest.state)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final String getStateValue() {
        return this.state;
    }

    /**
     * Changing either field changes equals and hashCode results.
     */
    public final void setAttemptId(@NonNull String str) {
        this.attemptId = str;
    }

    public final void setState(@NonNull String str) {
        this.state = str;
    }

    @Override
    public int hashCode() {
        // Equals 31 times the attemptId hash plus the state hash, matching the two fields that
        // equals compares.
        return this.state.hashCode() + (this.attemptId.hashCode() * 31);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DingTalkAuthorizationRequest(attemptId=");
        sb.append(this.attemptId);
        sb.append(", state=");
        // The text has a fixed prefix, then attemptId=..., state=... and a closing parenthesis.
        return StringAppender.appendStringAndChar(sb, this.state, ')');
    }

    public static final class Sentinel {
        public Sentinel() {
        }

        public Sentinel(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Sentinel(int i) {
        }
    }
}
