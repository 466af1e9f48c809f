/*
 * Immutable record of one login transition: kind is required, while recovery, failure and
 * resendAfterSeconds may be null. The main constructor and copy reject a null kind by calling
 * getClass(), which throws NullPointerException. Two bitmask helpers fill in arguments. The mask
 * constructor replaces chosen optional arguments with null, while copyWithDefaults keeps chosen
 * fields from an existing instance. equals, hashCode and toString all cover the same four fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.LoginRecoveryDirective;
import cn.dalrinia.mobile.android.base.session.LoginTransitionKind;

import kotlin.UInt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginTransition {

    @NonNull
    public final LoginTransitionKind kind;

    @Nullable
    public final LoginRecoveryDirective recovery;

    @Nullable
    public final LoginFailure failure;

    @Nullable
    public final UInt resendAfterSeconds;

    /**
     * A set bit means use the default null instead of the argument: 2 recovery, 4 failure, 8
     * resendAfterSeconds. Bit 1 is not read, since kind has no default. For example mask 6 nulls
     * recovery and failure and keeps the given resendAfterSeconds.
     */
    public LoginTransition(LoginTransitionKind kind, LoginRecoveryDirective recovery, LoginFailure failure, UInt resendAfterSeconds, int mask, DefaultConstructorMarker marker) {
        this(kind, (mask & 2) != 0 ? null : recovery, (mask & 4) != 0 ? null : failure, (mask & 8) != 0 ? null : resendAfterSeconds);
    }

    /**
     * Here a set bit has the opposite sense and keeps this instance's value instead of the
     * argument: 1 kind, 2 recovery, 4 failure, 8 resendAfterSeconds. Mask 14 therefore changes
     * only kind, and mask 0 takes every argument as given.
     */
    public static LoginTransition copyWithDefaults(LoginTransition loginTransition, LoginTransitionKind kind, LoginRecoveryDirective recovery, LoginFailure failure, UInt resendAfterSeconds, int mask, Object marker) {
        return loginTransition.copy((mask & 1) != 0 ? loginTransition.kind : kind, (mask & 2) != 0 ? loginTransition.recovery : recovery, (mask & 4) != 0 ? loginTransition.failure : failure, (mask & 8) != 0 ? loginTransition.resendAfterSeconds : resendAfterSeconds);
    }

    @NonNull
    public final LoginTransitionKind getKind() {
        return this.kind;
    }

    @Nullable
    public final LoginRecoveryDirective getRecovery() {
        return this.recovery;
    }

    @Nullable
    public final LoginFailure getFailure() {
        return this.failure;
    }

    @Nullable
    public final UInt getResendAfterSeconds() {
        return this.resendAfterSeconds;
    }

    @NonNull
    public final LoginTransition copy(@NonNull LoginTransitionKind kind, @Nullable LoginRecoveryDirective recovery, @Nullable LoginFailure failure, @Nullable UInt resendAfterSeconds) {
        kind.getClass();
        return new LoginTransition(kind, recovery, failure, resendAfterSeconds);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginTransition)) {
            return false;
        }
        LoginTransition that = (LoginTransition) other;
        // kind and recovery are compared by reference; failure and resendAfterSeconds use
        // Intrinsics.areEqual, which treats two nulls as equal.
        return this.kind == that.kind && this.recovery == that.recovery && Intrinsics.areEqual(this.failure, that.failure) && Intrinsics.areEqual(this.resendAfterSeconds, that.resendAfterSeconds);
    }

    @NonNull
    public final LoginTransitionKind component1() {
        return this.kind;
    }

    @Nullable
    public final LoginRecoveryDirective component2() {
        return this.recovery;
    }

    @Nullable
    public final LoginFailure component3() {
        return this.failure;
    }

    @Nullable
    public final UInt component4() {
        return this.resendAfterSeconds;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain in field order that adds 0 for each null field; it must keep using
        // the same fields as equals.
        int kindHash = this.kind.hashCode() * 31;
        LoginRecoveryDirective loginRecoveryDirective = this.recovery;
        int recoveryHash = (kindHash + (loginRecoveryDirective == null ? 0 : loginRecoveryDirective.hashCode())) * 31;
        LoginFailure loginFailure = this.failure;
        int failureHash = (recoveryHash + (loginFailure == null ? 0 : loginFailure.hashCode())) * 31;
        UInt uInt = this.resendAfterSeconds;
        return failureHash + (uInt != null ? uInt.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        return "LoginTransition(kind=" + this.kind + ", recovery=" + this.recovery + ", failure=" + this.failure + ", resendAfterSeconds=" + this.resendAfterSeconds + ")";
    }

    /**
     * The marker is never read; this only forwards to the four-argument constructor.
     */
    public LoginTransition(LoginTransitionKind kind, LoginRecoveryDirective recovery, LoginFailure failure, UInt resendAfterSeconds, DefaultConstructorMarker marker) {
        this(kind, recovery, failure, resendAfterSeconds);
    }

    public LoginTransition(LoginTransitionKind kind, LoginRecoveryDirective recovery, LoginFailure failure, UInt resendAfterSeconds) {
        kind.getClass();
        this.kind = kind;
        this.recovery = recovery;
        this.failure = failure;
        this.resendAfterSeconds = resendAfterSeconds;
    }
}
