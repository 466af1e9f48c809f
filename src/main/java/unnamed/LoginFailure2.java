/*
 * Holds a login failure's kind, recovery directive and optional retry delay in public mutable
 * fields. copy and copy$default return new instances, while the setters and direct field writes
 * change this one in place. equals and hashCode read all three fields, so mutating an instance
 * that sits in a hash-based collection leaves it under a stale hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.LoginFailureKind;
import com.alibaba.dalrinia.core.LoginRecoveryDirective;

import kotlin.UInt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginFailure2 {
    /**
     * Shared companion instance. Companion holds no state, and its three constructors do nothing.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public LoginFailureKind kind;

    @NonNull
    public LoginRecoveryDirective recovery;

    /**
     * Null is allowed, and equals, hashCode and toString each handle it. The value is a boxed
     * Kotlin UInt.
     */
    @Nullable
    public UInt retryAfterSeconds;
    public LoginFailure2(
            @NonNull LoginFailureKind kind,
            @NonNull LoginRecoveryDirective recovery,
            @Nullable UInt retryAfterSeconds){
        this.kind = kind;
        this.recovery = recovery;
        this.retryAfterSeconds = retryAfterSeconds;
    }

    public static LoginFailure2 copy$default(LoginFailure2 failure, LoginFailureKind kind,
            LoginRecoveryDirective recovery, UInt retryAfterSeconds, int mask, Object marker) {
        // Mask bit 1 keeps failure's kind, bit 2 its recovery and bit 4 its retryAfterSeconds; the
        // other fields come from the arguments. For example, mask 5 keeps kind and the retry delay
        // and takes the new recovery.
        return failure.copy((mask & 1) != 0 ? failure.kind : kind,
                (mask & 2) != 0 ? failure.recovery : recovery,
                (mask & 4) != 0 ? failure.retryAfterSeconds : retryAfterSeconds);
    }

    public final @NonNull LoginFailureKind component1() {
        return this.kind;
    }

    public final @NonNull LoginRecoveryDirective component2() {
        return this.recovery;
    }

    public final @Nullable UInt component3() {
        return this.retryAfterSeconds;
    }

    public final @NonNull LoginFailure2 copy(
            @NonNull LoginFailureKind kind,
            @NonNull LoginRecoveryDirective recovery,
            @Nullable UInt retryAfterSeconds) {
        return new LoginFailure2(kind, recovery, retryAfterSeconds);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginFailure2)) {
            return false;
        }
        LoginFailure2 that = (LoginFailure2) other;
        // kind and recovery are compared by reference. The retry delay goes through
        // Equality.areEqual because it may be null.
        if (this.kind != that.kind) {
            return false;
        }
        if (this.recovery != that.recovery) {
            return false;
        }
        if (!Equality.areEqual(this.retryAfterSeconds, that.retryAfterSeconds)) {
            return false;
        }
        return true;
    }

    public final @NonNull LoginFailureKind getKind() {
        return this.kind;
    }

    public final @NonNull LoginRecoveryDirective getRecovery() {
        return this.recovery;
    }

    public final @Nullable UInt getRetryAfterSeconds() {
        return this.retryAfterSeconds;
    }

    @Override
    public int hashCode() {
        // Computes (kind hash * 31 + recovery hash) * 31 + retry hash, with a null retry counting
        // as 0. For example, hashes 1 and 2 with no retry give (31 + 2) * 31 = 1023.
        int result = this.kind.hashCode() * 31;
        int withRecovery = (this.recovery.hashCode() + result) * 31;
        UInt retry = this.retryAfterSeconds;
        return withRecovery + (retry == null ? 0 : retry.hashCode());
    }

    public final void setKind(@NonNull LoginFailureKind kind) {
        this.kind = kind;
    }

    public final void setRecovery(@NonNull LoginRecoveryDirective recovery) {
        this.recovery = recovery;
    }

    public final void setRetryAfterSeconds(@Nullable UInt retryAfterSeconds) {
        this.retryAfterSeconds = retryAfterSeconds;
    }

    @Override
    public @NonNull String toString() {
        // Prints null for an unset retry delay, as Java string concatenation does.
        return "LoginFailure(kind=" + this.kind + ", recovery=" + this.recovery + ", retryAfterSeconds=" + this.retryAfterSeconds + ")";
    }

    public LoginFailure2(LoginFailureKind kind, LoginRecoveryDirective recovery, UInt retryAfterSeconds,
            DefaultConstructorMarker marker) {
        this(kind, recovery, retryAfterSeconds);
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
