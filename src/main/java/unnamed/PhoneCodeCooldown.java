/*
 * A mutable value for a phone-code resend cooldown that holds the seconds remaining and whether
 * resending is allowed. It follows the Kotlin data-class shape, with componentN accessors for
 * destructuring, copy and copy$default for copying with defaults, and equals, hashCode and
 * toString over both fields. Because the fields are public and have setters, changing them after
 * an instance is stored as a hash key changes its hashCode.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PhoneCodeCooldown {

    @NonNull
    public static final Companion companion = new Companion(0);
    public boolean canResend;
    public int remainingSeconds;

    public PhoneCodeCooldown(int remainingSeconds, boolean canResend) {
        this.remainingSeconds = remainingSeconds;
        this.canResend = canResend;
    }

    /**
     * A set mask bit replaces the passed argument with this object's value: bit 1 for
     * remainingSeconds and bit 2 for canResend. For example, mask 2 with remainingSeconds 30
     * yields (30, the original canResend). The marker argument is not read.
     */
    public static PhoneCodeCooldown copy$default(PhoneCodeCooldown phoneCodeCooldown, int remainingSeconds,
        boolean canResend, int mask, Object marker) {
        if ((mask & 1) != 0) {
            remainingSeconds = phoneCodeCooldown.remainingSeconds;
        }
        if ((mask & 2) != 0) {
            canResend = phoneCodeCooldown.canResend;
        }
        return phoneCodeCooldown.copy(remainingSeconds, canResend);
    }

    public final int component1() {
        return this.remainingSeconds;
    }

    public final boolean component2() {
        return this.canResend;
    }

    @NonNull
    public final PhoneCodeCooldown copy(int remainingSeconds, boolean canResend) {
        return new PhoneCodeCooldown(remainingSeconds, canResend);
    }

    /**
     * The same reference is equal at once; otherwise the other object must be a PhoneCodeCooldown
     * with both fields matching.
     */
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (!(obj instanceof PhoneCodeCooldown)) {
                return false;
            }
            PhoneCodeCooldown phoneCodeCooldown = (PhoneCodeCooldown) obj;
            if (this.remainingSeconds != phoneCodeCooldown.remainingSeconds
                || this.canResend != phoneCodeCooldown.canResend) {
                return false;
            }
        }
        return true;
    }

    public final boolean getCanResend() {
        return this.canResend;
    }

    public final int getRemainingSeconds() {
        return this.remainingSeconds;
    }

    public int hashCode() {
        // Worked example: remainingSeconds 5 and canResend true give 5 * 31 = 155, plus
        // Boolean.hashCode(true) = 1231, for 1386.
        int hashCode = Integer.hashCode(this.remainingSeconds) * 31;
        return Boolean.hashCode(this.canResend) + hashCode;
    }

    public final void setCanResend(boolean canResend) {
        this.canResend = canResend;
    }

    public final void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("PhoneCodeCooldown(remainingSeconds=");
        sb.append(this.remainingSeconds);
        sb.append(", canResend=");
        sb.append(this.canResend);
        sb.append(')');
        return sb.toString();
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(int ignored) {
            this();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The marker argument is ignored; this delegates to the two-argument constructor.
     */
    public PhoneCodeCooldown(int remainingSeconds, boolean canResend, DefaultConstructorMarker defaultConstructorMarker) {
        this(remainingSeconds, canResend);
    }
}
