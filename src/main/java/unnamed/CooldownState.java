package unnamed;

/**
 * A verification code cooldown as the login screens keep it (copied from the core's PhoneCodeCooldown): the seconds left before a new code may be sent, and whether a new code may be sent now. Compared by value.
 */
public final class CooldownState {

    public final int remaining;
    public final boolean canResend;

    public CooldownState(int remaining, boolean canResend) {
        this.remaining = remaining;
        this.canResend = canResend;
    }

    public int getRemaining() {
        return remaining;
    }

    public boolean getCanResend() {
        return canResend;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CooldownState)) {
            return false;
        }
        CooldownState that = (CooldownState) other;
        return remaining == that.remaining && canResend == that.canResend;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(remaining) * 31 + Boolean.hashCode(canResend);
    }

    @Override
    public String toString() {
        return "CooldownState(remaining=" + remaining + ", canResend=" + canResend + ")";
    }
}
