/*
 * Immutable value describing a failed login: its kind, the recovery directive, and an optional
 * retry delay held as a nullable UInt. copy and copyWithDefaults build new instances, and equals
 * and hashCode cover all three fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.LoginFailureKind;
import cn.dalrinia.mobile.android.base.session.LoginRecoveryDirective;

import kotlin.UInt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginFailure {

	@NonNull
	public final LoginFailureKind kind;

	@NonNull
	public final LoginRecoveryDirective recovery;

	@Nullable
	public final UInt retryAfterSeconds;

	/**
	 * Stores the arguments without null checks, though kind and recovery are marked non-null;
	 * hashCode dereferences both.
	 */
	public LoginFailure(LoginFailureKind loginFailureKind, LoginRecoveryDirective loginRecoveryDirective, UInt uInt) {
		this.kind = loginFailureKind;
		this.recovery = loginRecoveryDirective;
		this.retryAfterSeconds = uInt;
	}

	/**
	 * Bit 1 keeps loginFailure.kind, bit 2 its recovery, bit 4 its retryAfterSeconds; a clear bit
	 * takes the argument. For example i = 4 builds a failure with the new kind and recovery but
	 * the original retry delay. obj is ignored.
	 */
	public static LoginFailure copyWithDefaults(LoginFailure loginFailure, LoginFailureKind loginFailureKind, LoginRecoveryDirective loginRecoveryDirective, UInt uInt, int i, Object obj) {
		return loginFailure.copy((i & 1) != 0 ? loginFailure.kind : loginFailureKind, (i & 2) != 0 ? loginFailure.recovery : loginRecoveryDirective, (i & 4) != 0 ? loginFailure.retryAfterSeconds : uInt);
	}

	@NonNull
	public final LoginFailureKind getKind() {
		return this.kind;
	}

	@NonNull
	public final LoginRecoveryDirective getRecovery() {
		return this.recovery;
	}

	@Nullable
	public final UInt getRetryAfterSeconds() {
		return this.retryAfterSeconds;
	}

	@NonNull
	public final LoginFailure copy(@NonNull LoginFailureKind loginFailureKind, @NonNull LoginRecoveryDirective loginRecoveryDirective, @Nullable UInt uInt) {
		return new LoginFailure(loginFailureKind, loginRecoveryDirective, uInt);
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LoginFailure)) {
			return false;
		}
		LoginFailure loginFailure = (LoginFailure) obj;
		// kind and recovery compare by reference with ==; retryAfterSeconds goes through
		// Equality.areEqual.
		return this.kind == loginFailure.kind && this.recovery == loginFailure.recovery && Equality.areEqual(this.retryAfterSeconds, loginFailure.retryAfterSeconds);
	}

	@NonNull
	public final LoginFailureKind getFailureKind() {
		return this.kind;
	}

	@NonNull
	public final LoginRecoveryDirective getDirective() {
		return this.recovery;
	}

	@Nullable
	public final UInt getRetryAfter() {
		return this.retryAfterSeconds;
	}

	@Override
	public int hashCode() {
		// Folds with 31 as (kind * 31 + recovery) * 31 + retry, where retry counts as 0 when null.
		// With hashes 2 and 3 and no retry: (2 * 31 + 3) * 31 = 65 * 31 = 2015.
		int hashCode = ((this.kind.hashCode() * 31) + this.recovery.hashCode()) * 31;
		UInt uInt = this.retryAfterSeconds;
		// A UInt hashes as the raw int it holds.
		return hashCode + (uInt == null ? 0 : uInt.hashCode());
	}

	@Override
	@NonNull
	public String toString() {
		return "LoginFailure(kind=" + this.kind + ", recovery=" + this.recovery + ", retryAfterSeconds=" + this.retryAfterSeconds + ")";
	}

	/**
	 * The marker is ignored; this simply forwards all three arguments.
	 */
	public LoginFailure(LoginFailureKind loginFailureKind, LoginRecoveryDirective loginRecoveryDirective, UInt uInt, DefaultConstructorMarker constructorMarker) {
		this(loginFailureKind, loginRecoveryDirective, uInt);
	}

	public LoginFailure(LoginFailureKind loginFailureKind, LoginRecoveryDirective loginRecoveryDirective, UInt uInt, int i, DefaultConstructorMarker constructorMarker) {
		// Bit 4 of i replaces uInt with null; other bits are ignored, so i = 4 yields no retry
		// delay.
		this(loginFailureKind, loginRecoveryDirective, (i & 4) != 0 ? null : uInt);
	}
}
