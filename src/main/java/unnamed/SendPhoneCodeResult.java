/*
 * Holds one nullable unsigned seconds value in the form of a Kotlin data class: equals, hashCode
 * and toString all depend only on that field, and copy builds a new instance rather than changing
 * this one. The Companion holds no state.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.UInt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SendPhoneCodeResult {

	@NonNull
	public static final Companion Companion = new Companion(0);

	@Nullable
	public UInt resendAfterSeconds;

	public SendPhoneCodeResult(UInt resendAfterSeconds) {
		this.resendAfterSeconds = resendAfterSeconds;
	}

	// Synthetic helper for copy() with default arguments.
	public static SendPhoneCodeResult copy$default(SendPhoneCodeResult original, UInt resendAfterSeconds, int mask, Object unused) {
		// Bit 0 of mask marks the argument as omitted, so the original's value is kept; with mask
		// 1 the copy keeps the old field, and with mask 0 it takes the passed argument.
		if ((mask & 1) != 0) {
			resendAfterSeconds = original.resendAfterSeconds;
		}

		return original.copy(resendAfterSeconds);
	}

	@Nullable
	public final UInt component1() {
		return this.resendAfterSeconds;
	}

	@NonNull
	public final SendPhoneCodeResult copy(@Nullable UInt resendAfterSeconds) {
		return new SendPhoneCodeResult(resendAfterSeconds);
	}

	@Nullable
	public final UInt getResendAfterSeconds() {
		return this.resendAfterSeconds;
	}

	public final void setResendAfterSeconds(@Nullable UInt resendAfterSeconds) {
		this.resendAfterSeconds = resendAfterSeconds;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this != other) {
			if (!(other instanceof SendPhoneCodeResult)) {
				return false;
			}

			SendPhoneCodeResult that = (SendPhoneCodeResult)other;
			// Intrinsics.areEqual treats two nulls as equal, so two results that both lack a
			// resend delay compare equal.
			if (!Intrinsics.areEqual(this.resendAfterSeconds, that.resendAfterSeconds)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		UInt value = this.resendAfterSeconds;
		int result;
		// A null field hashes to 0, which stays consistent with equals treating two nulls as
		// equal.
		if (value == null) {
			result = 0;
		} else {
			result = value.hashCode();
		}

		return result;
	}

	@Override
	@NonNull
	public String toString() {
		return "SendPhoneCodeResult(resendAfterSeconds=" + this.resendAfterSeconds + ")";
	}

	/**
	 * The marker argument is ignored; this constructor just delegates to the one-argument
	 * constructor.
	 */
	public SendPhoneCodeResult(UInt resendAfterSeconds, DefaultConstructorMarker marker) {
		this(resendAfterSeconds);
	}

	public static final class Companion {
		public Companion() {}

		public Companion(DefaultConstructorMarker marker) {}

		public Companion(int unused) {}
	}

}
